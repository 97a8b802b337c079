/*
 * Connects SystemMessageActivity to its model. loadSystemMessages passes the request to the model
 * with this object as the callback, and each callback result goes unchanged to the matching view
 * method. initModel has to run before loading or destroy, because both use mModel.
 */
package com.ixtanix.bixin.ui.fragment.message.system;

import com.ixtanix.bixin.bean.SystemMessageBean;
import com.ixtanix.bixin.interfaces.SystemMessageModel;
import com.ixtanix.bixin.interfaces.SystemMessageModelImpl;
import com.ixtanix.bixin.interfaces.SystemMessageView;

public class SystemMessagePresenterImpl extends SystemMessagePresenter implements SystemMessagePresenter.SystemMessageCallback {

    private SystemMessageView mView;
    private SystemMessageModel mModel;

    public SystemMessagePresenterImpl(SystemMessageView view) {
        mView = view;
    }

    @Override
    public void onComplete() {
        mView.systemMessageComplete();
    }

    @Override
    public void onFailure() {
        mView.systemMessageFailed();
    }

    @Override
    public void onSuccess(SystemMessageBean bean) {
        mView.systemMessageSuccess(bean);
    }

    public void loadSystemMessages(String userId, String accessToken,String jsonString){
        mModel.requestSystemMessages(userId,accessToken,jsonString,this);
    }

    @Override
    void initModel() {
        mModel = new SystemMessageModelImpl();
    }

    @Override
    void destroy() {
        mModel.release();
    }
}
