package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.BaseGenerationPresenter;

public interface GenerationDetailsModel {
    void loadDetail(String userId, String leaveId, String code, BaseGenerationPresenter.GenerationDetailCallback view);

    void release();

    void report(String leaveId, String reasonCode, String userId, BaseGenerationPresenter.GenerationDetailCallback view);

    void loadRy(String userId, String number, String customerId, BaseGenerationPresenter.GenerationDetailCallback view);

    void zan(String leaveId, String reasonCode, String userId, BaseGenerationPresenter.GenerationDetailCallback view);
}
