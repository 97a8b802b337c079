/*
 * Nickname editor. Save returns the typed text to the caller under "name" with result code 4007
 * and closes, while empty text shows a toast and keeps the screen open. Back closes without
 * setting a result, so the caller receives no data.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;

public class NameEditActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    @BindView(R.id.ed_name)
    EditText mEdName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_edit);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mTitle.setText(getResources().getString(R.string.nickname));
        mRightMenu.setText(getResources().getString(R.string.save));
    }

    @Override
    public void initEvent() {

    }
    @OnClick({R.id.left_back, R.id.right_menu})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_menu:
                // TextUtils.isEmpty checks only for zero length, so a name of just spaces passes.
                if (!TextUtils.isEmpty(mEdName.getText().toString())) {
                    // Result code 4007 matches the request code BasicInformationActivity uses.
                    // That caller checks only the request code and non-null data.
                    setResult(4007,new Intent().putExtra("name",mEdName.getText().toString()));
                    finish();
                }else {
                    showToast(this,"请输入昵称!");
                }

                break;
        }
    }
}
