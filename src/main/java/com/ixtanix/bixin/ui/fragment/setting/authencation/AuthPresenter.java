/*
 * Declares the verification steps a screen drives: init, request a code for a phone, submit phone
 * and code, then destroy.
 */
package com.ixtanix.bixin.ui.fragment.setting.authencation;

import android.widget.TextView;

public abstract class AuthPresenter {

    //请求验证码
    protected abstract void requestCode(TextView view, String phone);

    //初始化
    protected abstract void init();

    //注销
    protected abstract void destroy();

    //提交验证码
    protected abstract void submitCode(String phone, String code);

}
