/*
 * Connects the generation detail view to its model. Each request method passes the arguments and
 * this presenter, as the callback, to the model. Each callback method relays the result unchanged
 * to the matching view method. The model exists only after createModel, and destroy releases it.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild.activity;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.GenerationDetailBean;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.ZanBean;
import com.ixtanix.bixin.interfaces.GenerationDetailView;
import com.ixtanix.bixin.interfaces.GenerationDetailsModel;
import com.ixtanix.bixin.interfaces.GenerationDetailsModelImpl;

/**
 * Being its own callback, the presenter is the single object through which every model result
 * reaches the view.
 */
public class GenerationDetailsPresenter extends BaseGenerationPresenter implements BaseGenerationPresenter.GenerationDetailCallback {
    private GenerationDetailView view;
    private GenerationDetailsModel model;

    public GenerationDetailsPresenter(GenerationDetailView view) {
        this.view = view;
    }


    /**
     * createModel must run before any request method, because model is null until then and these
     * calls would throw NullPointerException.
     */
    @Override
    void loadDetail(String userId, String accessToken, String body) {
        model.loadDetail(userId, accessToken, body, this);
    }

    @Override
    void reportGeneration(String userId, String accessToken, String body) {
        model.report(userId, accessToken, body, this);
    }


    @Override
	public void connectRy(String userId, String accessToken, String body) {
		model.loadRy(userId,accessToken,body,this);

	}

    @Override
    void zanGeneration(String userId, String accessToken, String body) {
        model.zan(userId, accessToken, body, this);
    }

    /**
     * The callback methods do no translation; for example, a detail failure reaches the view as
     * onError with the same throwable.
     */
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

    /**
     * The null check makes destroy harmless if createModel never ran, such as when the screen
     * closes early.
     */
    @Override
    public void destroy() {
        if (model!=null) {
            model.release();
        }
    }
}
