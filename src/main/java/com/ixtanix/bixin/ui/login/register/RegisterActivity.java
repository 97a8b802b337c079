/*
 * Registration screen built on the message authentication flow: it forces the "register" action
 * into the intent and fills in a default title and button text when the caller gave none.
 */
package com.ixtanix.bixin.ui.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.login.authentication.MessageAuthenticationActivity;

/**
 * 注册（微信登录后为绑定手机号）：短信验证同 MessageAuthenticationActivity，显示用户协议一行，
 * 验证通过后到 RegisterPasswordActivity 设置密码。
 */
public class RegisterActivity extends MessageAuthenticationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Changes the activity's own intent before super.onCreate, so the base reads "register"
        // even if the caller set another action.
        Intent intent = getIntent().putExtra("action", "register");
        if (!intent.hasExtra("title")) {
            // 微信登录进入时没有 "title"/"next"
            intent.putExtra("title", getString(R.string.bindRegisters)).putExtra("next", "下一步");
        }
        // Must come after the extras are set, since the base class reads them during its onCreate.
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll).setVisibility(View.VISIBLE);
    }
}
