/*
 * Declares the SMS verification steps a presenter supplies: registering and unregistering for
 * events, requesting a code and submitting it.
 */
package com.ixtanix.bixin.ui.login.authentication;

import android.widget.TextView;

public abstract class AuthenticationPresenter {
    protected abstract void requestCode(TextView codeView, String phone);

    protected abstract void register();

    protected abstract void unregister();

    protected abstract void submitCode(String phone, String code);
}
