/*
 * Reuses the whole forgot-password flow and changes only the page title through the getPageTitle
 * hook.
 */
package com.ixtanix.bixin.ui.fragment.setting.activity;

import com.ixtanix.bixin.ui.login.forgot.ForgotPasswordActivity;

/**
 * 修改密码：短信验证通过后（"phone"）设置新密码，保存方式与忘记密码相同。
 */
public class ResetPasswordsActivity extends ForgotPasswordActivity {

    @Override
    protected String getPageTitle() {
        return "修改密码";
    }
}
