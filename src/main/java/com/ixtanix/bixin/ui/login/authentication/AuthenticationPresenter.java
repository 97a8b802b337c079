package com.ixtanix.bixin.ui.login.authentication;

import android.widget.TextView;

public abstract class AuthenticationPresenter {
    public abstract void requestCode(TextView tv_code, String phone);

    public abstract void register();

    public abstract void unregister();

    public abstract void submitCode(String phone, String code);
}
