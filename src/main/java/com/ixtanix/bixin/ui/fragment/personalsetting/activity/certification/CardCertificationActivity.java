/*
 * Shows the stored user's vehicle-certification state and leads to brand selection. onCreate binds
 * the views and loads the user. initData then maps getCardAuthentication to the upload button's
 * background and text and to the click flag. onClick checks that flag before starting
 * BrandChooseAutomobileActivity.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.UserBean;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.BrandChooseAutomobileActivity;
import com.ixtanix.bixin.utils.UserStore;

public class CardCertificationActivity extends BaseActivity {
    @BindView(R.id.left_back)
    TextView mLeftBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    @BindView(R.id.imageView2)
    ImageView mImageView2;
    @BindView(R.id.tv_up)
    TextView mTvUp;
    private UserBean mBean;
    /**
     * Gates the upload button; initData sets it from the certification state before any click can
     * arrive.
     */
    private boolean click = true;

    @Override
    public void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_certification);
        ButterKnife.bind(this);
        mBean = UserStore.loadUser(this);
        initData();

    }

    private void initData() {
        mTitle.setText(getResources().getString(R.string.card_authentication));
        click = false;
        // State 0 gets the grey background and is the only branch that leaves click false. States
        // 1 and 2, and any other value, get the orange background and enable the button, differing
        // only in text.
        if (mBean.getCardAuthentication() == 0) {
            mTvUp.setBackgroundResource(R.drawable.bg_grey_round_shape);
            mTvUp.setText("车辆正在认证");
            click = false;
        } else if (mBean.getCardAuthentication() == 1) {
            mTvUp.setBackgroundResource(R.drawable.bg_orange_bg_round);
            mTvUp.setText("重新认证");
            click = true;
        } else if (mBean.getCardAuthentication() == 2) {
            mTvUp.setBackgroundResource(R.drawable.bg_orange_bg_round);
            mTvUp.setText("认证失败重新上传");
            click = true;
        } else {
            mTvUp.setBackgroundResource(R.drawable.bg_orange_bg_round);
            mTvUp.setText("立即认证");
            click = true;
        }
    }

    @OnClick({R.id.tv_up, R.id.left_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_up:
                if (click) {
                    startActivity(new Intent(this, BrandChooseAutomobileActivity.class));
                    // This screen finishes after launching the next one, so going back from brand
                    // selection does not return here.
                    finish();
                }
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }
}
