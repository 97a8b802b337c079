/*
 * Shows one driver entry from the Serializable "driverInfo" argument: name, distance, starting
 * fee, a verification icon when c_status is "1", and an avatar loaded with Glide. The views come
 * from the fields bound by GenerationChildUnbinder. A tap on the container opens
 * GenerationDetailsActivity with the "title" argument and the driver's id.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.MainDataBean;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.GenerationDetailsActivity;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.widget.RoundImageView;

public class GenerationChildFragment extends BaseFragment {

    @BindView(R.id.imageView)
    RoundImageView mImageView;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_authentication)
    ImageView mIvAuthentication;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_name)
    TextView mTvName;

    private MainDataBean.DataBean.ListBean mInfo;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_generation_child_layout, container, false);
        return mView;
    }

    @Override
    public void initData() {
        // Requires arguments holding a MainDataBean.DataBean.ListBean under "driverInfo"; the cast
        // fails for any other type.
        mInfo = (MainDataBean.DataBean.ListBean) getArguments().getSerializable("driverInfo");
        mTvName.setText(mInfo.getNickname());
        if (mInfo.getKm().equals("0km")) {
            mTvLocation.setVisibility(View.GONE);
        } else {
            mTvLocation.setVisibility(View.VISIBLE);
        }
        // This block decides the final visibility. Any km other than "0" or "0km" is parsed as metres.
        if (mInfo.getKm().equals("0") || mInfo.getKm().equals("0km")) {
            mTvLocation.setVisibility(View.GONE);
        } else {
            // km must be a plain number at this point; a value with a unit, such as "5km", makes
            // parseDouble throw NumberFormatException.
            Double distance = Double.parseDouble(mInfo.getKm());
            // The check uses the truncated value: "800" shows "800m" and "999.9" shows "999m",
            // while "2500" shows formatDistance(2.5) followed by "km".
            if (distance.intValue() >= 1000) {
                mTvLocation.setText(PasswordUtils.formatDistance(distance / 1000) + "km");
            } else {
                mTvLocation.setText(distance.intValue() + "m");
            }
        }
        mTvMoney.setText(" 参考起步费:" + mInfo.getCharge());
        // Only the exact string "1" shows the verification icon; every other value hides it.
        if (!mInfo.getC_status().equals("1")) {
            mIvAuthentication.setVisibility(View.GONE);
        } else {
            mIvAuthentication.setVisibility(View.VISIBLE);
        }
        // The application context ties the request to the app rather than to this fragment. The
        // bitmap may therefore arrive after unbind has set mImageView to null, and the null check
        // below handles that case.
        Glide.with(mActivity.getApplicationContext())
                .load(mInfo.getIcon())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (mImageView != null) {
                            mImageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    @OnClick({R.id.viewGroup})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewGroup:
                // Reads "title" from the arguments again at click time, and takes the id from the
                // entry loaded in initData.
                startActivity(new Intent(mActivity, GenerationDetailsActivity.class)
                        .putExtra("title", getArguments().getString("title"))
                        .putExtra("driverId", mInfo.getId()));
                break;
        }
    }
}
