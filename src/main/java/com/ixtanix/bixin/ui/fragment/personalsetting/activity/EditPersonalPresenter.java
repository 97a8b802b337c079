/*
 * Presenter for the profile edit screen. It keeps the view it was given as a ViewMarker, builds
 * its own DefaultRequestModel as the RequestMarker model and declares no other methods.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity;

import com.ixtanix.bixin.interfaces.DefaultRequestModel;
import com.ixtanix.bixin.interfaces.RequestMarker;
import com.ixtanix.bixin.interfaces.ViewMarker;

public class EditPersonalPresenter extends BasePersonalPresenter {
    private ViewMarker view;
    private RequestMarker model;

    public EditPersonalPresenter(ViewMarker view) {
        this.view = view;
        this.model = new DefaultRequestModel();
    }


}
