/*
 * Shows the user's figure images as ViewPager pages, with an upload button whose label and state
 * follow the stored user's authentication status. Image URLs come from the "images" intent extra.
 * The pages are built here and handed, with those URLs, to FigureViewPagerAdapter. Pressing the
 * button, when allowed, opens FigureEditActivity with the same URLs and closes this screen; back
 * just closes it.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.FigureViewPagerAdapter;
import com.ixtanix.bixin.bean.UserBean;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.UserStore;

import java.util.ArrayList;

public class FigureActivity extends BaseActivity implements FigureViewPagerAdapter.OnPagerItemClickListener {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_up)
    TextView mTvUp;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private FigureViewPagerAdapter mFigureViewPagerAdapter;
    private ArrayList<View> mViews;
    private ArrayList<String> mImages;
    private UserBean mBean;
    /**
     * Whether the upload button acts. Set in initData, then checked again in onClick.
     */
    private boolean click = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figure);
        // Binding runs before initData. Attaching a click listener makes tv_up clickable, so the
        // setClickable call in initData comes after it and is not undone.
        ButterKnife.bind(this);
        mBean = UserStore.loadUser(this);
        mImages = getIntent().getStringArrayListExtra("images");
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTitle.setText(getResources().getString(R.string.Image_authentication));
        mViews = new ArrayList<>();
        // Clears any existing children before the new adapter is set.
        mViewpager.removeAllViews();
        // Builds one page per image URL, or one placeholder page when the list is empty, so the
        // pager never has zero pages.
        if (mImages.size() > 0) {
            for (int i = 0; i < mImages.size(); i++) {
                ImageView imageView = new ImageView(this);
                // Each image is a square half the screen width; on a 1080 px wide screen it is 540
                // by 540.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(getScreenWidth() / 2, getScreenWidth() / 2);
                imageParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(imageParams);
                // Image pages stretch the drawable to fill the square, while the single
                // placeholder page below uses CENTER_INSIDE.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Every page's view starts with the camera drawable; the URLs reach the adapter
                // separately.
                imageView.setImageResource(R.mipmap.figure_camera);
                LinearLayout page = new LinearLayout(this);
                page.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                pageParams.gravity = Gravity.CENTER;
                page.setLayoutParams(pageParams);
                page.addView(imageView);
                mViews.add(page);
            }
        } else {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(getScreenWidth() / 2, getScreenWidth() / 2);
            imageParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imageParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.mipmap.figure_camera);
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            pageParams.gravity = Gravity.CENTER;
            page.setLayoutParams(pageParams);
            page.addView(imageView);
            mViews.add(page);
        }
        mFigureViewPagerAdapter = new FigureViewPagerAdapter(mImages, mViews, this);
        mViewpager.setAdapter(mFigureViewPagerAdapter);

        Log.e("mBean", mBean.getPersonAuthentication() + "");
        // Status 0 disables the button only when images exist. Status 0 with no images falls to
        // the last branch and shows the clickable upload state, as does any value other than 1 or
        // 2.
        if (mBean.getPersonAuthentication() == 0 && mImages.size() > 0) {
            mTvUp.setBackgroundResource(R.drawable.bg_grey_round_shape);
            mTvUp.setText("正在认证");
            click = false;

        } else if (mBean.getPersonAuthentication() == 1) {
            mTvUp.setBackgroundResource(R.drawable.bg_orange_bg_round);
            mTvUp.setText("重新认证");
            click = true;
        } else if (mBean.getPersonAuthentication() == 2) {
            mTvUp.setBackgroundResource(R.drawable.bg_orange_bg_round);
            mTvUp.setText("形象认证失败重新上传");
            click = true;
        } else {
            mTvUp.setBackgroundResource(R.drawable.bg_orange_bg_round);
            mTvUp.setText("立即上传");
            click = true;
        }
        mTvUp.setClickable(click);
    }

    @OnClick({R.id.tv_up, R.id.left_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_up:
                if (click) {
                    // The images extra is read again from the intent rather than taken from
                    // mImages.
                    startActivity(new Intent(this, FigureEditActivity.class)
                            .putStringArrayListExtra("images", getIntent().getStringArrayListExtra("images")));
                    FigureActivity.this.finish();
                }
                break;
            case R.id.left_back:
                FigureActivity.this.finish();
                break;
        }
    }

    @Override
    public void initEvent() {
        // Uses the adapter built in initData, so initData must have run first.
        mFigureViewPagerAdapter.setOnPagerItemClickListener(this);
    }

    @Override
    public void onPagerItemClick(ImageView view, int position, ArrayList<String> images) {

    }
}
