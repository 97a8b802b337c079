/*
 * Shows the stored user's profile and photo carousel, and opens the certification screens.
 * initData registers with EventBus, looks up the carousel fragment and asks
 * PersonalSettingPresenterImpl to load the profile, and a RefreshPersonal event reloads it.
 * onSuccess merges the answer with the stored user, caches fields in UserStore's preferences,
 * fills the text views and images, then rebuilds the carousel from the photo list. The arrow views
 * page the carousel, and the two label views launch FigureActivity or CardCertificationActivity.
 * EventBus is released in onDestroyView.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.ADInfo;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.PersonalSettingBean;
import com.ixtanix.bixin.bean.UserBean;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.ixtanix.bixin.interfaces.PersonalSettingView;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.CardCertificationActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.figure.FigureActivity;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.CircleImageView;
import com.ixtanix.bixin.widget.banner.BannerViewFactory;
import com.ixtanix.bixin.widget.banner.BaseViewPager;
import com.ixtanix.bixin.widget.banner.CycleViewPager;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PersonalSettingFragment extends BaseFragment implements PersonalSettingView {

    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_car_accreditation)
    TextView mTvCarAccreditation;
    @BindView(R.id.tv_image_unauthorized)
    TextView mTvImageUnauthorized;
    @BindView(R.id.iv_right)
    ImageView mIvRight;

    @BindView(R.id.iv_carLogo)
    ImageView mIvCarLogo;
    /**
     * The carousel child fragment, looked up in initData. It is null before then, so the arrow
     * handlers check it.
     */
    CycleViewPager cycleViewPager;
    private PersonalSettingPresenter mPersonalSettingPresenter;
    /**
     * The last successful answer, stored after onSuccess's merge. It is null until the first
     * answer arrives.
     */
    private PersonalSettingBean mPersonalSettingBean;

    /**
     * bannerList holds one entry per photo, while bannerViews holds bannerList.size() + 2 pages
     * (see initializeViewpager).
     */
    private ArrayList<ADInfo> bannerList = new ArrayList<>();
    private ArrayList<ImageView> bannerViews = new ArrayList<>();

    private CycleViewPager.AdClickListener mAdCycleViewListener = (info, position, view) -> {
        if (cycleViewPager.isCycle()) {
            position = position - 1;
        }
    };

    public PersonalSettingBean getPersonalSettingBean() {
        return mPersonalSettingBean;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment__personal_setting_layout, container, false);
        return mView;
    }

    @Override
    public void initData() {
        // Registered before the first load so a RefreshPersonal event can trigger reloads. It is
        // unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        mPersonalSettingPresenter = new PersonalSettingPresenterImpl(this);
        showProgressDialog();
        // Looked up before the request so the carousel already exists when initializeViewpager
        // runs.
        cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // The progress dialog shown above is dismissed in initSuccessData or in onErr.
        mPersonalSettingPresenter.loadPersonalSetting(UserStore.loadUser(mActivity).getId(), UserStore.loadUser(mActivity).getAccess_token());
    }

    @Override
    public void onSuccess(PersonalSettingBean personalSettingBean) {
        // If the server nickname or icon is empty, sex, nickname and icon come from the stored
        // user; every other field keeps the server's data.
        if (TextUtils.isEmpty(personalSettingBean.getData().getNickname()) || TextUtils.isEmpty(personalSettingBean.getData().getIcon())) {
            PersonalSettingBean.DataBean dataBean = personalSettingBean.getData();
            UserBean user = UserStore.loadUser(mActivity);
            dataBean.setSex(user.getDriverSex());
            dataBean.setNickname(user.getNickname());
            dataBean.setIcon(user.getIcon());
        } else {
            // Otherwise the server's nickname, icon and sex are written to the preferences
            // returned by UserStore.getPrefs.
            SharedPreferences.Editor edit = UserStore.getPrefs(mActivity).edit();
            edit.putString("nickname", personalSettingBean.getData().getNickname());
            edit.putString("icon", personalSettingBean.getData().getIcon());
            edit.putString("driverSex", personalSettingBean.getData().getSex());
            edit.apply();
        }
        // Stored after the merge, so getPersonalSettingBean and the photo click see the
        // stored-user fallbacks.
        mPersonalSettingBean = personalSettingBean;
        initSuccessData(personalSettingBean);
        // Runs after initSuccessData. With no photos, the carousel falls back to the icon, which
        // may be the stored user's icon.
        initializeViewpager(personalSettingBean);
    }

    private void initSuccessData(PersonalSettingBean personalSettingBean) {
        dismissProgressDialog();
        SharedPreferences.Editor edit = UserStore.getPrefs(mActivity).edit();
        // Caches the server's car and image authentication values under these two keys.
        edit.putInt("CardAuthentication", personalSettingBean.getData().getCar());
        edit.putInt("PersonAuthentication", personalSettingBean.getData().getImage());
        edit.apply();

        // Sex "0" puts personal_man to the right of the name, and any other value puts
        // personal_woman there.
        setTextViewDrawable(mTvName, personalSettingBean.getData().getSex().equals("0") ? R.mipmap.personal_man : R.mipmap.personal_woman);
        mTvName.setText(personalSettingBean.getData().getNickname());
        // A zero value shows as empty text. Age 0 builds "0岁", which matches, so the view shows
        // "". Age 30 shows "30岁". Height and weight below follow the same rule with their own
        // suffix.
        mTvAge.setText((personalSettingBean.getData().getAge() + "岁").equals("0岁") ? "" : personalSettingBean.getData().getAge() + "岁");
        // Dashes become dots before the zero check. "1990-05-01" shows as "1990.05.01", while
        // "0000-00-00" becomes "0000.00.00" and shows as empty.
        mTvBirthday.setText(personalSettingBean.getData().getBirthday().replaceAll("-",".").equals("0000.00.00") ? "" : personalSettingBean.getData().getBirthday().replaceAll("-","."));
        mTvHeight.setText((personalSettingBean.getData().getHeight() + "cm").equals("0cm") ? "" : personalSettingBean.getData().getHeight() + "cm");
        mTvWeight.setText((personalSettingBean.getData().getWeight() + "kg").equals("0kg") ? "" : personalSettingBean.getData().getWeight() + "kg");
        // The head image is requested with the application context and the car logo with the
        // activity, so Glide ties each load to that context's lifecycle. Each SimpleTarget writes
        // its bitmap straight into its ImageView.
        Glide.with(mActivity.getApplicationContext())
                .load(personalSettingBean.getData().getIcon())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mIvHead.setImageBitmap(resource);
                    }
                });
        UserBean userBean = UserStore.loadUser(mActivity);
        Glide.with(mActivity)
                .load(personalSettingBean.getData().getBrands_logo())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mIvCarLogo.setImageBitmap(resource);
                    }
                });
        // Both labels take their status from the stored user, not from this response, and the
        // presenter's getAuthenticationText turns it into text.
        String cardText = mPersonalSettingPresenter.getAuthenticationText(userBean.getCardAuthentication());
        // A non-empty car model replaces the status text entirely. Otherwise the label is the
        // fixed prefix plus the status.
        mTvCarAccreditation.setText(TextUtils.isEmpty(personalSettingBean.getData().getModel()) ? "车辆" + cardText : personalSettingBean.getData().getModel());
        mTvImageUnauthorized.setText("形象" + mPersonalSettingPresenter.getAuthenticationText(userBean.getPersonAuthentication()));
    }

    @Override
    public void onErr(Throwable throwable) {
        // Only the dialog is closed, so the views keep what the last success showed.
        dismissProgressDialog();
    }

    @Override
    public void onCompleted() {
    }

    private void initializeViewpager(PersonalSettingBean personalSettingBean) {
        // With no data or a null photo list, the carousel is left as it was.
        if (personalSettingBean.getData() != null && personalSettingBean.getData().getImg() != null) {
            // Cleared first so that a reload through refreshPersonal rebuilds the lists instead of
            // appending to them.
            bannerList.clear();
            bannerViews.clear();
            if (personalSettingBean.getData().getImg().size() > 0) {
                for (int i = 0; i < personalSettingBean.getData().getImg().size(); i++) {
                    ADInfo adInfo = new ADInfo();
                    adInfo.setUrl(personalSettingBean.getData().getImg().get(i));
                    adInfo.setId("");
                    adInfo.setHref("");
                    bannerList.add(adInfo);
                }
            } else {
                // An empty photo list still yields one page, which shows the icon URL.
                ADInfo adInfo = new ADInfo();
                adInfo.setUrl(personalSettingBean.getData().getIcon());
                adInfo.setId("");
                adInfo.setHref("");
                bannerList.add(adInfo);
            }
            // Pages are padded for cycling. Photos A, B and C give the views C, A, B, C, A, so the
            // real photos sit at pages 1 to bannerList.size(), and the arrow handlers rely on that
            // numbering.
            bannerViews.add(BannerViewFactory.create(mActivity, bannerList.get(bannerList.size() - 1).getUrl()));
            for (int i = 0; i < bannerList.size(); i++) {
                bannerViews.add(BannerViewFactory.create(mActivity, bannerList.get(i).getUrl()));
            }
            bannerViews.add(BannerViewFactory.create(mActivity, bannerList.get(0).getUrl()));

            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(bannerViews, bannerList, mAdCycleViewListener);
            // 设置轮播
            cycleViewPager.setWheel(false);
            // 设置轮播时间
            cycleViewPager.setTime(2000);
            cycleViewPager.setIndicatorCenter();
            // A single photo hides the indicator, and INVISIBLE keeps the indicator's space in the
            // layout.
            if (bannerList.size() == 1) {
                cycleViewPager.getIndicatorLayout().setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_image_unauthorized, R.id.iv_right, R.id.iv_left, R.id.tv_car_accreditation})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (cycleViewPager != null) {
                    BaseViewPager viewPager = cycleViewPager.getViewPager();
                    if (viewPager != null) {
                        // Steps back one photo (photos are pages 1 to bannerList.size()). From the first it jumps to the last.
                        int item = viewPager.getCurrentItem() - 1 > 0 ? viewPager.getCurrentItem() - 1 : bannerList.size();
                        cycleViewPager.getViewPager().setCurrentItem(item);
                    }
                }
                break;
            case R.id.iv_right:
                if (cycleViewPager != null) {
                    BaseViewPager pager = cycleViewPager.getViewPager();
                    if (pager != null) {
                        // Steps forward one photo. Past the last it goes back to the first, page 1.
                        int item = pager.getCurrentItem() + 1 > bannerList.size() ? 1 : pager.getCurrentItem() + 1;
                        cycleViewPager.getViewPager().setCurrentItem(item);
                    }
                }
                break;
            case R.id.tv_image_unauthorized:
                // Sends a copy of the photo URLs as the "images" extra. Before the first load it
                // sends an empty list.
                ArrayList<String> images = new ArrayList<>();
                if (mPersonalSettingBean != null && mPersonalSettingBean.getData() != null && mPersonalSettingBean.getData().getImg() != null)
                    images.addAll(mPersonalSettingBean.getData().getImg());
                Intent intent = new Intent(mActivity, FigureActivity.class)
                        .putStringArrayListExtra("images", images);
                startActivity(intent);
                break;
            case R.id.tv_car_accreditation:
                startActivity(new Intent(mActivity, CardCertificationActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData. After this, no RefreshPersonal event reaches
        // the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void setTextViewDrawable(TextView textView, int drawableId) {
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first. The drawable goes in the right-hand slot.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Subscriber(tag = "RefreshPersonal")
    void refreshPersonal(MessageEvent messageEvent) {
        showProgressDialog();
        mPersonalSettingPresenter.loadPersonalSetting(UserStore.loadUser(mActivity).getId(), UserStore.loadUser(mActivity).getAccess_token());
    }
}
