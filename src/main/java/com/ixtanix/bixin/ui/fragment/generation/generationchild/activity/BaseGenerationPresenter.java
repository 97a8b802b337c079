package com.ixtanix.bixin.ui.fragment.generation.generationchild.activity;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.GenerationDetailBean;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.ZanBean;

public abstract class BaseGenerationPresenter {
    public abstract void createModel();

    public abstract void start();

    abstract void loadDetail(String trek_id, String login_user_id, String token);

    abstract void reportGeneration(String token, String trick_id, String reason);

    abstract void zanGeneration(String token, String trick_id, String reason);

    public abstract void destroy();

    public abstract void connectRy(String token, String trick_id, String reason);

    public interface GenerationPresenterView {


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
