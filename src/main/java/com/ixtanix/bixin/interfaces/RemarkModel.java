package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.message.activity.remark.RemarkPresenterBase;

public interface RemarkModel {
    void requestRemark(String phoneNumber, String name, String tag, RemarkPresenterBase.RemarkCallback callback);
}
