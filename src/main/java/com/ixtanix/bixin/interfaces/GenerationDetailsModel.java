/*
 * Contract for the detail screen's network calls. Each of the four requests takes the user id,
 * access token and a JSON body and answers through the same presenter callback, and release ends
 * them.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.BaseGenerationPresenter;

public interface GenerationDetailsModel {
    void loadDetail(String userId, String accessToken, String json, BaseGenerationPresenter.GenerationDetailCallback view);

    void release();

    void report(String userId, String accessToken, String json, BaseGenerationPresenter.GenerationDetailCallback view);

    void loadRy(String userId, String accessToken, String json, BaseGenerationPresenter.GenerationDetailCallback view);

    void zan(String userId, String accessToken, String json, BaseGenerationPresenter.GenerationDetailCallback view);
}
