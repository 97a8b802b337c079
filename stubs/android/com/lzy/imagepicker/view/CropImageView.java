// Stand-in for lzy ImagePicker's CropImageView: only its crop-frame Style setting is used
// (this stand-in does not crop).
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
