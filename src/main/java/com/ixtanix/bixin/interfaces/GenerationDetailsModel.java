package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.BaseGenerationPresenter;

public interface GenerationDetailsModel {
    void loadDetail(String userId, String leaveId, String code, BaseGenerationPresenter.GenerationPresenterView view);

    void release();

    void report(String leaveId, String reasonCode, String userId, BaseGenerationPresenter.GenerationPresenterView view);

    void loadRy(String userId, String number, String customerId, BaseGenerationPresenter.GenerationPresenterView view);

    void zan(String leaveId, String reasonCode, String userId, BaseGenerationPresenter.GenerationPresenterView view);
}
