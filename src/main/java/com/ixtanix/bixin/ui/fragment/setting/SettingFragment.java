/*
 * Settings screen fragment with one action: tapping the change-password entry opens
 * ResetAuthenticationActivity with the title, button text and an "action" of "change" as intent
 * extras. The click reaches onClick through SettingFragment_Unbinder, and initData does nothing.
 */
package com.ixtanix.bixin.ui.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.ui.fragment.setting.authencation.ResetAuthenticationActivity;

/**
 * 设置页（侧边栏第 6 项）：修改密码先短信验证当前手机号。
 */
public class SettingFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container because the fragment host attaches the
        // returned view; it is also kept in the inherited mView.
        mView = inflater.inflate(R.layout.fragment_setting_layout, container, false);
        return mView;
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_change_password)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_password:
                // These three extras are all the target screen gets from here.
                startActivity(new Intent(mActivity, ResetAuthenticationActivity.class)
                        .putExtra("title", "修改密码")
                        .putExtra("next", "下一步")
                        .putExtra("action", "change"));
                break;
        }
    }
}
