/*
 * Defines the presenter contract for the generation detail screen. A subclass builds its model in
 * createModel, forwards detail, report, zan and connectRy requests to it, and releases it in
 * destroy. Results come back through the nested callback, which has separate success, failure or
 * completion methods for each kind of request.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild.activity;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.GenerationDetailBean;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.ZanBean;

public abstract class BaseGenerationPresenter {
    public abstract void createModel();

    public abstract void start();

    /**
     * The detail, report and zan hooks are package-private, so only classes in this package can
     * implement or call them; connectRy is public.
     */
    abstract void loadDetail(String userId, String accessToken, String body);

    abstract void reportGeneration(String userId, String accessToken, String body);

    abstract void zanGeneration(String userId, String accessToken, String body);

    public abstract void destroy();

    public abstract void connectRy(String userId, String accessToken, String body);

    public interface GenerationDetailCallback {


        void onDetailSuccess(GenerationDetailBean generationDetailBean);

        void onDetailError(Throwable throwable);

        void onCompleted();

        void onRyComplete();

        void onRyFailed();

        void onRySuccess(RYBean ryBean);

        void onGenerationReportSuccess(BaseBean baseBean);

        void onReportError(Throwable throwable);

        void onReportCompleted();

        void onZanFailed();

        void onZanSuccess(ZanBean zanBean);
    }
}
