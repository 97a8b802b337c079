/*
 * Shows the signed-in user's wallet balance and opens the recharge screen. initData creates the
 * presenter and its model, and onResume asks the presenter for the balance using the stored user's
 * id and token. Results come back through the WalletDataView callbacks, which write the balance
 * label. Clicking recharge hands the shown balance, without its currency suffix, to
 * RechargeActivity. onDestroy detaches the presenter so that the model's subscriptions are
 * dropped.
 */
package com.ixtanix.bixin.ui.fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.WalletBean;
import com.ixtanix.bixin.interfaces.WalletDataView;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.ui.fragment.wallet.activity.RechargeActivity;
import com.ixtanix.bixin.utils.UserStore;

public class WalletFragment extends BaseFragment implements WalletDataView {

    @BindView(R.id.tv_account_balance)
    TextView mTvAccountBalance;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;

    private WalletPresenterImpl mPresenter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_wallet_layout, container, false);
        return mView;
    }

    @Override
    public void initData() {
        mPresenter = new WalletPresenterImpl(this);
        mPresenter.initModel();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance is fetched again after a recharge. It
        // needs mPresenter from initData and a stored user.
        mPresenter.loadBalance(UserStore.loadUser(mActivity).getId(), UserStore.loadUser(mActivity).getAccess_token());
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick(R.id.tv_recharge)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                // The label holds text such as "12.50元" from onWalletDataList, so removing the
                // suffix sends "12.50".
                startActivity(new Intent(mActivity, RechargeActivity.class)
                        .putExtra("recharge", mTvAccountBalance.getText().toString().replace("元", "")));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }


    @Override
    public void onWalletDataList(WalletBean bean) {
        // Only code 1005 updates the label, and any other code shows the server message instead.
        // An empty money field is shown as "0.00元".
        if (bean.getCode() == 1005) {
            mTvAccountBalance.setText(!TextUtils.isEmpty(bean.getData().getMoney()) ? bean.getData().getMoney() + "元" : "0.00元");
        } else {
            showToast(mActivity, bean.getMessage());
        }
    }

    @Override
    public void onErr(Throwable e) {
        dismissProgressDialog();
    }

    @Override
    public void onCompleted() {

    }
}
