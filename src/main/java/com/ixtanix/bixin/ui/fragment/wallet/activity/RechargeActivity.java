/*
 * Lets the user choose a recharge amount and passes it on to the payment step. The current balance
 * arrives as the "recharge" extra and is shown beside the chosen amount. That amount lives in
 * price and is mirrored in mTvMoney. The minus and plus buttons change it in steps of 100, and the
 * picker dialog sets it to a multiple of 100 up to 9000. The recharge button sends the balance and
 * the amount to GoRechargeActivity only when the amount is positive.
 */
package com.ixtanix.bixin.ui.fragment.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.wallet.activity.recharge.GoRechargeActivity;
import com.ixtanix.bixin.widget.timerdialog.NumberPickerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tv_account_balance)
    TextView mTvAccountBalance;

    @BindView(R.id.tv_money)
    TextView mTvMoney;

    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;

    private String mBalance;
    /**
     * The chosen amount, starting at zero. Every click handler reads and updates it.
     */
    private double price = 0D;

    @Override
    public void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mBalance = getIntent().getStringExtra("recharge");
        mTitle.setText(getResources().getString(R.string.recharge));
        // A missing or empty balance extra is shown as "0.00".
        mTvAccountBalance.setText(TextUtils.isEmpty(mBalance) ? "0.00" : mBalance);
        mTvMoney.setText("0.00");
    }

    @OnClick({R.id.tv_money, R.id.iv_minus, R.id.iv_add, R.id.tv_recharge, R.id.left_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_money:
                showAmountPicker();
                break;
            case R.id.iv_minus:
                String number = "";
                // Subtracts while the amount is above 100; otherwise the amount becomes 0.
                if ((price - 100.00) > 0) {
                    // For price 300 this leaves price at 200.0 and number at "200.0", which the
                    // rounding below shows as "200.0".
                    number = (price -= 100) + "";
                } else {
                    price = 0D;
                    number = "0.00";
                }
                if (number.equals("0.00")) {
                    mTvMoney.setText("0.00");
                } else {
                    BigDecimal b = new BigDecimal(number);
                    double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mTvMoney.setText(f + "");
                }
                break;
            case R.id.iv_add:
                // At the cap, price stays as it is, so repeated clicks cannot go past
                // Integer.MAX_VALUE.
                if ((price + 100) > Integer.MAX_VALUE) {
                    number = price + "";
                } else {
                    number = (price += 100) + "";
                }
                BigDecimal b = new BigDecimal(number);
                double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mTvMoney.setText(f + "");
                break;
            case R.id.tv_recharge:
                // The small threshold treats an amount at or near zero as nothing chosen.
                if (price > 0.0001) {
                    // The raw balance extra is passed on rather than the shown text. finish
                    // removes this screen, so going back does not return to it.
                    startActivity(new Intent(this, GoRechargeActivity.class)
                            .putExtra("recharge", getIntent().getStringExtra("recharge"))
                            .putExtra("money", mTvMoney.getText().toString()));
                    finish();
                } else {
                    showToast(this, "请添加正确的金额");
                }
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }

    //选择充值金额
    public void showAmountPicker() {
        ArrayList<String> amounts = new ArrayList<>();
        // Builds "100", "200" and so on up to "9000", which is ninety options, because the loop
        // stops before 9100.
        for (int i = 100; i < 9100; i = i + 100) {
            amounts.add(i + "");
        }
        NumberPickerDialog<String> picker = new NumberPickerDialog<>(this);
        picker.setOptions(amounts);
        picker.setOnNumberSelectedListener(new NumberPickerDialog.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(int option1, int option2, int option3) {
                // Only the first column index is used. price is set as well, so later plus or
                // minus steps start from the picked amount.
                BigDecimal b = new BigDecimal(amounts.get(option1));
                double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mTvMoney.setText(f + "");
                price = Double.valueOf(amounts.get(option1));
            }
        });
        picker.show();
    }
}
