package com.ixtanix.bixin.ui.fragment.generation.generationchild.activity;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.GenerationDetailBean;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.ZanBean;
import com.ixtanix.bixin.interfaces.GenerationDetailView;
import com.ixtanix.bixin.interfaces.GenerationDetailsModel;
import com.ixtanix.bixin.interfaces.GenerationDetailsModelImpl;

public class GenerationDetailsPresenter extends BaseGenerationPresenter implements BaseGenerationPresenter.GenerationPresenterView {
    private GenerationDetailView view;
    private GenerationDetailsModel model;

    public GenerationDetailsPresenter(GenerationDetailView view) {
        this.view = view;
    }


    @Override
    void loadDetail(String trek_id, String login_user_id, String token) {
        model.loadDetail(trek_id, login_user_id, token, this);
    }

    @Override
    void reportGeneration(String token, String trick_id, String reason) {
        model.report(token, trick_id, reason, this);
    }


    @Override
	public void connectRy(String token, String trick_id, String reason) {
		model.loadRy(token,trick_id,reason,this);

	}

    @Override
    void zanGeneration(String token, String trick_id, String reason) {
        model.zan(token, trick_id, reason, this);
    }

    @Override
    public void onDetailSuccess(GenerationDetailBean generationDetailBean) {
        view.onSuccess(generationDetailBean);
    }

    @Override
    public void onDetailError(Throwable throwable) {
        view.onError(throwable);
    }

    @Override
    public void onCompleted() {
        view.onCompleted();
    }

    @Override
    public void onRyComplete() {
        view.rYComplete();
    }

    @Override
    public void onRyFailed() {
        view.rYFailed();
    }

    @Override
    public void onRySuccess(RYBean ryBean) {
        view.rYSuccess(ryBean);
    }


    @Override
    public void onGenerationReportSuccess(BaseBean baseBean) {
        view.onGenerationReportSuccess(baseBean);
    }

    @Override
    public void onReportError(Throwable throwable) {
        view.reportError(throwable);
    }

    @Override
    public void onReportCompleted() {
        view.onReportCompleted();
    }

    @Override
    public void onZanFailed() {
        view.zanFailed();
    }

    @Override
    public void onZanSuccess(ZanBean zanBean) {
        view.zanSuccess(zanBean);
    }

    @Override
    public void createModel() {
        model=new GenerationDetailsModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (model!=null) {
            model.release();
        }
    }
}
