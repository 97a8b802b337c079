/*
 * Passes a remark request from RemarkActivity to a RemarkModelImpl and relays the model's result
 * back to the view. The presenter hands itself to the model as the RemarkCallback, so onSuccess,
 * onFailed and onComplete map directly onto remarkSuccess, remarkFailed and remarkComplete.
 */
package com.ixtanix.bixin.ui.fragment.message.activity.remark;

import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.interfaces.RemarkModel;
import com.ixtanix.bixin.interfaces.RemarkModelImpl;
import com.ixtanix.bixin.interfaces.RemarkView;

public class RemarkPresenter extends RemarkPresenterBase implements RemarkPresenterBase.RemarkCallback{

    private RemarkModel model;
    private RemarkView view;

    public RemarkPresenter(RemarkView view ) {
        this.model = new RemarkModelImpl();
        this.view = view;
    }


    @Override
    void sendRemark(String userId, String token, String data) {
        model.requestRemark(userId, token, data,this);
    }

    @Override
    public void onSuccess(BaseBean bean) {
        view.remarkSuccess(bean);
    }
    @Override
    public void onFailed() {
        view.remarkFailed();
    }

    @Override
    public void onComplete() {
        view.remarkComplete();
    }
}
