package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.BaseGenerationPresenter;

public interface GenerationDetailsModel {
    void loadDetail(String userId, String accessToken, String json, BaseGenerationPresenter.GenerationPresenterView view);

    void release();

    void report(String userId, String accessToken, String json, BaseGenerationPresenter.GenerationPresenterView view);

    void loadRy(String userId, String accessToken, String json, BaseGenerationPresenter.GenerationPresenterView view);

    void zan(String userId, String accessToken, String json, BaseGenerationPresenter.GenerationPresenterView view);
}
