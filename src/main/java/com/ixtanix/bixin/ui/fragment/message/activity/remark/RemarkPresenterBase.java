/*
 * Declares the package-private sendRemark that RemarkActivity calls, and the RemarkCallback
 * through which a model reports success, failure and completion.
 */
package com.ixtanix.bixin.ui.fragment.message.activity.remark;

import com.ixtanix.bixin.bean.BaseBean;

public abstract class RemarkPresenterBase {

    public interface RemarkCallback {
        void onSuccess(BaseBean bean);

        void onFailed( );

        void onComplete();
    }
    
	abstract void sendRemark(String userId, String token,String data);

}
