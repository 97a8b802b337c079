/*
 * Shows one driver's profile and lets the current user chat with, like, order, share or report
 * that driver. initData builds a JSON body from the intent's driverId and the stored user's
 * position and asks the presenter for the detail. onSuccess stores it in mBean, fills the header,
 * banner and label rows, then asks the presenter to connect to the IM service; the progress dialog
 * shown at the start is closed only by onError or the IM connect callbacks. Until mBean is set,
 * the chat, share and order clicks do nothing or show a toast. EventBus is registered in onCreate
 * and unregistered in onDestroy so the finish subscriber can close the screen.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.GenerationMultipleItemQuickAdapter;
import com.ixtanix.bixin.bean.ADInfo;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.GenerationDetailBean;
import com.ixtanix.bixin.bean.GenerationMultipleItem;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.ZanBean;
import com.ixtanix.bixin.interfaces.GenerationDetailView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderActivity;
import com.ixtanix.bixin.utils.LabelSplitter;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.utils.StatusBarUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.ConfirmDialog;
import com.ixtanix.bixin.widget.InsufficientBalanceDialog;
import com.ixtanix.bixin.widget.LabelTextView;
import com.ixtanix.bixin.widget.banner.BannerViewFactory;
import com.ixtanix.bixin.widget.banner.CycleViewPager;
import com.mob.MobSDK;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 板块:代驾详情
 */

public class GenerationDetailsActivity extends BaseActivity implements GenerationDetailView, RongIM.UserInfoProvider {

    /**
     * What-codes the share callbacks post to handler, each mapped to one toast there; they only
     * need to be distinct.
     */
    private static final int MSG_SHARE_ERROR = 2;
    private static final int MSG_SHARE_CANCEL = 3;
    private static final int MSG_SHARE_SUCCESS = 1;

    @BindView(R.id.right_menu)
    TextView mRightMenu;
    @BindView(R.id.tv_carer_name)
    TextView mTvName;
    @BindView(R.id.iv_carer_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_carer_age)
    TextView mTvAge;
    @BindView(R.id.tv_carer_height)
    TextView mTvHeight;
    @BindView(R.id.tv_carer_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_carer_like)
    TextView mTvLike;
    @BindView(R.id.tv_carer_work)
    TextView mTvWork;
    @BindView(R.id.tv_carer_star)
    TextView mTvStar;
    @BindView(R.id.ll_generation_tag)
    LinearLayout tagLinearLayout;
    @BindView(R.id.tv_need_driving)
    Button mBtNeed;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_carer_distance_and_time)
    TextView tvDistanceAndTime;
    @BindView(R.id.iv_carer_message_zan)
    ImageView mIvZan;
    @BindView(R.id.tv_carer_message_zan)
    TextView mTvZan;
    @BindView(R.id.tv_carer_common)
    TextView mTvComment;
    @BindView(R.id.tv_carer_start)
    TextView mTvCharge;

    /**
     * Banner fragment found by its layout id in onCreate, before the detail request starts;
     * initializeViewpager fills it when the detail arrives.
     */
    CycleViewPager mCycleViewPager;
    /**
     * Reset to empty in initData; initRecyclerView appends the grouped label rows to it.
     */
    List<GenerationMultipleItem> mItems;
    /**
     * Whether the current user has already liked this driver: set from getUp() in initViewData and
     * to true on a 1005 reply; while it is true the like click sends nothing.
     */
    boolean zan = false;
    /**
     * Created with this view in onCreate, started on every onResume and destroyed in onDestroy.
     */
    private BaseGenerationPresenter mPresenter;
    /**
     * Driver id taken from the loaded detail, not from the intent; it stays null until onSuccess,
     * which the order button checks.
     */
    private String driverId;
    /**
     * Remark from the IM connect reply; when it is non-empty it replaces the driver's nickname as
     * the chat title and cached display name.
     */
    private String mRemark;
    /**
     * Latest loaded detail; null until the first onSuccess, and the chat, share and order clicks
     * check it before use.
     */
    private GenerationDetailBean mBean;
    private InsufficientBalanceDialog mDialog;
    /**
     * The same bean, stored by initRecyclerView; showShare reads the label list for its text from
     * it.
     */
    private GenerationDetailBean mGenerationDetailBean;
    /**
     * Banner page data and the image views built from it; after the first load the view list holds
     * two more entries than the data list.
     */
    private ArrayList<ADInfo> mBannerList = new ArrayList<>();
    private ArrayList<ImageView> mBannerViews = new ArrayList<>();
    private CycleViewPager.AdClickListener mAdCycleViewListener = new CycleViewPager.AdClickListener() {
        @Override
        public void onAdClick(ADInfo info, int position, View imageView) {
            // With cycling on, the pager's position counts the extra leading copy, so one is
            // subtracted to index mBannerList.
            if (mCycleViewPager.isCycle()) {
                position = position - 1;
            }

        }
    };
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SHARE_SUCCESS:
                    showToast(GenerationDetailsActivity.this, "分享成功");
                    break;
                case MSG_SHARE_ERROR:
                    showToast(GenerationDetailsActivity.this, "分享失败");
                    break;
                case MSG_SHARE_CANCEL:
                    showToast(GenerationDetailsActivity.this, "您取消了分享");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the header from the loaded detail and caches the driver id. Hobby and job read as 保密
     * when null or empty, and the star sign when null or equal to the placeholder 星座.
     */
    @SuppressLint("LongLogTag")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViewData(GenerationDetailBean bean) {
        this.driverId = bean.getData().getId();
        Log.e("tv_carer_name", bean.toString());
        // Alpha 0 makes the toolbar background fully transparent over the banner.
        toolbar.getBackground().setAlpha(0);
        mTvCharge.setText("￥ " + bean.getData().getCharge());
        // Both "0km" and "0" show 附近; any other value must parse as a double, read here as metres.
        if (bean.getData().getKm().equals("0km")) {
            tvDistanceAndTime.setText("附近");
        } else if (bean.getData().getKm().equals("0")) {
            tvDistanceAndTime.setText("附近");
        } else {
            Double distance = Double.parseDouble(bean.getData().getKm());
            // Only 1000 m or more shows a distance: e.g. "2500" passes 2.5 to formatDistance and
            // shows 距离 plus that result plus km, while "999.9" truncates to 999 and shows 附近.
            if (distance.intValue() >= 1000) {
                tvDistanceAndTime.setText(String.format("距离%s", PasswordUtils.formatDistance(distance / 1000.0) + "km"));
            } else {
                tvDistanceAndTime.setText("附近");
            }
        }
        Log.e("initViewData", bean.getData().toString());
        mTvName.setText(bean.getData().getNickname());
        // Sex "1" picks the women icon and 她 in the button text below; any other value picks men
        // and 他.
        mIvSex.setImageResource(bean.getData().getSex().equals("1") ? R.mipmap.women : R.mipmap.men);
        mTvAge.setText(bean.getData().getAge() + "岁");
        mTvHeight.setText(bean.getData().getHeight() + "cm");
        mTvWeight.setText(bean.getData().getWeight() + "kg");
        String like = bean.getData().getLike();
        String star = bean.getData().getStar();
        String work = bean.getData().getWork();

        mTvLike.setText(like == null || like.isEmpty() ? "保密" : like);
        mTvStar.setText(star == null || star.equals("星座") ? "保密" : star);
        mTvWork.setText(work == null || work.isEmpty() ? "保密" : work);

        // Old tags are cleared first, so loading the detail again does not duplicate them.
        tagLinearLayout.removeAllViews();
        // Each string LabelSplitter returns becomes one LabelTextView in the tag row.
        List<String> list = LabelSplitter.splitLabels(bean.getData().getLabel(), 16);

        for (int i = 0; i < list.size(); i++) {
            LabelTextView labelTextView = new LabelTextView(GenerationDetailsActivity.this, list.get(i));
            tagLinearLayout.addView(labelTextView);
        }
        mBtNeed.setText(String.format("请%s代驾", bean.getData().getSex().equals("1") ? "她" : "他"));
        // Any non-zero up value counts as already liked.
        zan = bean.getData().getUp() != 0;
        mIvZan.setImageResource(zan ? R.mipmap.yizan : R.mipmap.zan);
        // Prefixing an empty string hands setText the count as text.
        mTvZan.setText("" + bean.getData().getUpvote());
        mTvComment.setText(bean.getData().getNum() + "条评论");
    }

    /**
     * Status bar styling comes before setContentView; ButterKnife binds after it so the views
     * exist. The presenter's model is created before initData sends the request, and the banner
     * fragment is found before any result can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setWindowLightMode(this.getWindow(), true);
        setContentView(R.layout.activity_generation_details2);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter = new GenerationDetailsPresenter(this);
        mPresenter.createModel();
        mCycleViewPager = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        initData();
    }

    // Groups the labels with their types into rows of two or three items
    private void initRecyclerView(GenerationDetailBean bean) {
        mGenerationDetailBean = bean;
        // Only pairs present in both lists are used. The count picks the rows: 1, 2 or 3 give one
        // row of that many; 4 gives two rows of two; 5 gives a row of three and a row of two. A
        // count of 0 or above 5 adds no rows.
        int size = Math.min(bean.getData().getFirst().size(), bean.getData().getLabel().size());
        switch (size) {
            case 1: {
                GenerationMultipleItem item = new GenerationMultipleItem();
                item.setContent1(bean.getData().getLabel().get(0));
                item.setType1(bean.getData().getFirst().get(0));
                // The item type equals the number of label-and-type pairs in the row.
                item.setItemType(1);
                mItems.add(item);
            }
            break;
            case 2: {
                GenerationMultipleItem item = new GenerationMultipleItem();
                item.setContent1(bean.getData().getLabel().get(0));
                item.setType1(bean.getData().getFirst().get(0));
                item.setContent2(bean.getData().getLabel().get(1));
                item.setType2(bean.getData().getFirst().get(1));
                item.setItemType(2);
                mItems.add(item);
            }
            break;
            case 3: {
                GenerationMultipleItem item = new GenerationMultipleItem();
                item.setContent1(bean.getData().getLabel().get(0));
                item.setType1(bean.getData().getFirst().get(0));
                item.setContent2(bean.getData().getLabel().get(1));
                item.setType2(bean.getData().getFirst().get(1));
                item.setContent3(bean.getData().getLabel().get(2));
                item.setType3(bean.getData().getFirst().get(2));
                item.setItemType(3);
                mItems.add(item);

            }
            break;
            // Four pairs split as labels 0–1 and 2–3.
            case 4: {
                GenerationMultipleItem item = new GenerationMultipleItem();
                item.setContent1(bean.getData().getLabel().get(0));
                item.setType1(bean.getData().getFirst().get(0));
                item.setContent2(bean.getData().getLabel().get(1));
                item.setType2(bean.getData().getFirst().get(1));
                item.setItemType(2);
                mItems.add(item);

                GenerationMultipleItem item1 = new GenerationMultipleItem();
                item1.setContent1(bean.getData().getLabel().get(2));
                item1.setType1(bean.getData().getFirst().get(2));
                item1.setContent2(bean.getData().getLabel().get(3));
                item1.setType2(bean.getData().getFirst().get(3));
                item1.setItemType(2);
                mItems.add(item1);

            }
            break;
            // Five pairs split as labels 0–2 and 3–4.
            case 5: {
                GenerationMultipleItem item = new GenerationMultipleItem();
                item.setContent1(bean.getData().getLabel().get(0));
                item.setType1(bean.getData().getFirst().get(0));
                item.setContent2(bean.getData().getLabel().get(1));
                item.setType2(bean.getData().getFirst().get(1));
                item.setContent3(bean.getData().getLabel().get(2));
                item.setType3(bean.getData().getFirst().get(2));
                item.setItemType(3);
                mItems.add(item);

                GenerationMultipleItem item1 = new GenerationMultipleItem();
                item1.setContent1(bean.getData().getLabel().get(3));
                item1.setType1(bean.getData().getFirst().get(3));
                item1.setContent2(bean.getData().getLabel().get(4));
                item1.setType2(bean.getData().getFirst().get(4));
                item1.setItemType(2);
                mItems.add(item1);

            }
            break;

        }
        final GenerationMultipleItemQuickAdapter quickAdapter = new GenerationMultipleItemQuickAdapter(mItems);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * The body always carries driverId. lng and lat are sent as numbers only when both stored
     * coordinates are above zero; otherwise both go as empty strings.
     */
    private void initData() {
        mItems = new ArrayList<>();
        JSONObject object = new JSONObject();
        try {
            // Concatenation turns a missing extra into the text "null" rather than leaving the
            // value out.
            object.put("driverId", "" + this.getIntent().getStringExtra("driverId"));
            if (UserStore.loadUser(this).getLongitude() > 0 && UserStore.loadUser(this).getLatitude() > 0) {
                object.put("lng", UserStore.loadUser(this).getLongitude());
                object.put("lat", UserStore.loadUser(this).getLatitude());
            } else {
                object.put("lng", "");
                object.put("lat", "");
            }
            Log.e("jsonssss", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Not closed by onSuccess, which chains the IM connect; onError, rYFailed or rYSuccess
        // closes it.
        showProgressDialog();
        mPresenter.loadDetail(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), object.toString());
    }


    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_need_driving, R.id.ll_chat, R.id.ll_zan, R.id.right_menu, R.id.ll_gift, R.id.left_back, R.id.right_view})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_menu:
                // 分享, once the detail has loaded
                if (mBean != null) {
                    showShare();
                }
                break;
            case R.id.ll_gift:
                Toast.makeText(this, "暂无此服务", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_chat:
                // Chat needs the driver's IM id from the loaded detail.
                if (mBean == null) {
                    return;
                }
                // The blacklist status is checked first. A blacklisted driver gets a removal
                // prompt, and after confirming, the chat opens whether the removal succeeds or
                // fails. Otherwise the chat opens at once. If the status check fails, nothing
                // happens.
                RongIM.getInstance().getBlacklistStatus(mBean.getData().getRy_id(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                    @Override
                    public void onSuccess(final RongIMClient.BlacklistStatus blacklistStatus) {
                        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                            final ConfirmDialog dialog = new ConfirmDialog();
                            dialog.show(GenerationDetailsActivity.this, "是否从黑名单中移除？", "确定");
                            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(View v) {
                                    dialog.dismiss();
                                    RongIM.getInstance().removeFromBlacklist(mBean.getData().getRy_id(), new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // Only on successful removal is the driver's name and
                                            // icon pushed into the IM user cache before the chat
                                            // opens.
                                            if (!TextUtils.isEmpty(mBean.getData().getRy_id()) && !TextUtils.isEmpty(mBean.getData().getNickname())) {
                                                // Registers this activity's getUserInfo as the IM
                                                // user-info provider, with caching on.
                                                RongIM.setUserInfoProvider(GenerationDetailsActivity.this, true);
                                                if (RongIM.getInstance() != null) {
                                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(mBean.getData().getRy_id(), TextUtils.isEmpty(
                                                            mRemark) ? mBean.getData().getNickname() : mRemark, Uri.parse(mBean.getData().getIcon())));
                                                    // The chat title is the remark when set, else the
                                                    // nickname.
                                                    RongIM.getInstance().startPrivateChat(GenerationDetailsActivity.this, mBean.getData().getRy_id(), TextUtils.isEmpty(mRemark) ? mBean.getData().getNickname() : mRemark);
                                                }
                                            }
                                            Log.d("Generation", "移除黑名单成功");
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            if (!TextUtils.isEmpty(mBean.getData().getRy_id()) && !TextUtils.isEmpty(mBean.getData().getNickname())) {
                                                RongIM.setUserInfoProvider(GenerationDetailsActivity.this, true);
                                                if (RongIM.getInstance() != null) {
                                                    RongIM.getInstance().startPrivateChat(GenerationDetailsActivity.this, mBean.getData().getRy_id(), TextUtils.isEmpty(mRemark) ? mBean.getData().getNickname() : mRemark);
                                                }
                                            }
                                            Log.d("Generation", "移除黑名单失败");
                                        }
                                    });
                                }
                            });
                        } else {
                            // Both the IM id and the nickname are needed to open the chat.
                            if (TextUtils.isEmpty(mBean.getData().getRy_id()) || TextUtils.isEmpty(mBean.getData().getNickname())) {
                                return;
                            }
                            RongIM.setUserInfoProvider(GenerationDetailsActivity.this, true);
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().startPrivateChat(GenerationDetailsActivity.this, mBean.getData().getRy_id(), TextUtils.isEmpty(mRemark) ? mBean.getData().getNickname() : mRemark);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case R.id.ll_zan:
                // A like is sent only while not yet liked; zanSuccess or zanFailed handles the
                // reply.
                if (!zan) {
                    JSONObject object = new JSONObject();
                    try {
                        // This request uses the intent's driverId, not the loaded one.
                        object.put("driverId", "" + this.getIntent().getStringExtra("driverId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPresenter.zanGeneration(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), object.toString());
                }
                break;
            case R.id.tv_need_driving:
                // Ordering needs the loaded detail and its driver id.
                if (TextUtils.isEmpty(driverId) || mBean == null) {
                    showToast(this, "获取司机信息失败");
                } else {

                    // The driver counts as busy when the two flags sum above zero, e.g. islike 0
                    // and isjob 1 give 1 and block the order.
                    if (mBean.getData().getIslike() + mBean.getData().getIsjob() > 0) {
                        showToast(this, "司机正在代驾中，请稍后重试");
                    } else {
                        Intent intent = new Intent(GenerationDetailsActivity.this, PlaceOrderActivity.class);
                        // Passes the id from the loaded detail to the order screen.
                        intent.putExtra("driverId", driverId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.right_view:
                generationReport();
            default:
                break;
        }
    }


    /**
     * Asks for confirmation. On confirm it sends the driver id read from mBean, and
     * onGenerationReportSuccess shows the server's message. Cancelling sends nothing.
     */
    private void generationReport() {
        mDialog = showDialog(this, "举报", "确定举报该司机", "", new BaseActivity.DialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                /*
                 * 举报
                 * */
                JSONObject object = new JSONObject();
                try {
                    object.put("driverId", mBean.getData().getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.reportGeneration(UserStore.loadUser(GenerationDetailsActivity.this).getId(), UserStore.loadUser(GenerationDetailsActivity.this).getAccess_token(), object.toString());
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {

            }
        });
    }


    /**
     * The driver's icon is the only page unless the detail has a non-empty image list, which
     * replaces it. With images A, B, C the views are C, A, B, C, A.
     */
    private void initializeViewpager(GenerationDetailBean bean) {
        ADInfo info = new ADInfo();
        info.setUrl(bean.getData().getIcon());
        info.setId("");
        info.setHref("");
        mBannerList.add(info);

        if (bean.getData() != null && bean.getData().getImg() != null && bean.getData().getImg().size() > 0) {
            mBannerList.clear();
            for (int i = 0; i < bean.getData().getImg().size(); i++) {
                info = new ADInfo();
                info.setUrl(bean.getData().getImg().get(i));
                info.setId("");
                info.setHref("");
                mBannerList.add(info);
            }
        }

        // The last and first pages are repeated at both ends so the pager can loop
        mBannerViews.add(BannerViewFactory.create(this, mBannerList.get(mBannerList.size() - 1).getUrl()));
        for (int i = 0; i < mBannerList.size(); i++) {
            mBannerViews.add(BannerViewFactory.create(GenerationDetailsActivity.this, mBannerList.get(i).getUrl()));
        }
        mBannerViews.add(BannerViewFactory.create(this, mBannerList.get(0).getUrl()));

        // Cycling must be on so the extra end copies are treated as wrap-around pages.
        mCycleViewPager.setCycle(true);
        mCycleViewPager.setData(mBannerViews, mBannerList, mAdCycleViewListener);
        mCycleViewPager.setWheel(true);
        mCycleViewPager.setTime(2000);
        mCycleViewPager.setIndicatorCenter();
    }

    /**
     * Removes the banner fragment, releases the presenter and unregisters from EventBus to pair
     * with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CycleViewPager cycleViewPager = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        if (cycleViewPager != null) {
            getSupportFragmentManager().beginTransaction().remove(cycleViewPager).commit();
        }
        mPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start runs on every resume, including the return from the chat or order screens.
        mPresenter.start();
    }

    /**
     * mBean is set before the views are filled so the click handlers can use it. The IM connect
     * request then carries the driver's IM id, and its reply closes the progress dialog.
     */
    @Override
    public void onSuccess(GenerationDetailBean bean) {
        this.mBean = bean;
        initViewData(bean);
        initializeViewpager(bean);
        initRecyclerView(bean);
        JSONObject object = new JSONObject();
        try {
            object.put("ry_Id", bean.getData().getRy_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.connectRy(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), object.toString());
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void rYComplete() {

    }

    @Override
    public void rYFailed() {
        dismissProgressDialog();
    }

    @Override
    public void rYSuccess(RYBean ryBean) {
        dismissProgressDialog();
        mRemark = ryBean.getData().getRemark();
    }

    @Override
    public void onGenerationReportSuccess(BaseBean baseBean) {
        // Shows the server's message for the report.
        showToast(this, baseBean.getMessage());
    }

    @Override
    public void reportError(Throwable e) {

    }

    @Override
    public void onReportCompleted() {

    }

    @Override
    public void zanFailed() {
        dismissProgressDialog();
        Toast.makeText(this, "点赞失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void zanSuccess(ZanBean zanBean) {
        Log.e("zanSuccess", zanBean.toString());
        // Only code 1005 counts as a successful like: the icon switches and the count comes from
        // the reply. Any other code shows the failure toast and leaves zan false.
        if (zanBean.getCode() == 1005) {
            zan = true;
            mIvZan.setImageResource(zan ? R.mipmap.yizan : R.mipmap.zan);
            mTvZan.setText("" + zanBean.getData().getUpvote());
        } else {
            Toast.makeText(this, "点赞失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // The driver shown here is returned for the driver's id, and null for any other; the
        // current user's info is reset on every call.
        Uri iconUri = Uri.parse(UserStore.loadUser(this).getIcon());
        // The current user's IM id comes from the stored token data; nickname and icon come from
        // the stored user.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserStore.loadUser(this).getTokenBean().getData().getRy_id(), UserStore.loadUser(this).getNickname(), iconUri));
        if (!userId.equals(mBean.getData().getRy_id())) {
            return null;
        }
        Uri driverIconUri = Uri.parse(mBean.getData().getIcon());
        return new UserInfo(mBean.getData().getRy_id(), mBean.getData().getNickname(), driverIconUri);
    }

    /**
     * MobSDK.init is wrapped so a missing SDK class is logged and the share still proceeds. The
     * share uses the driver's icon, a fixed title, the label text and a link built from the
     * intent's driverId.
     */
    private void showShare() {
        try {
            MobSDK.init(this);
        } catch (NoClassDefFoundError e) {
            Log.d("showShare", "NoClassDefFoundError");
        }

        OnekeyShare oks = new OnekeyShare();

        // Needs both mBean and mGenerationDetailBean, which are set only by the first onSuccess;
        // onClick shares only after it.
        oks.setImageUrl(mBean.getData().getIcon());
        oks.disableSSOWhenAuthorize();
        oks.setTitle("主人，今晚我可以为您开车，送您回家哦，快点点我吧");

        // Labels are joined with 、 and followed by a fixed suffix, e.g. labels A and B give
        // A、B的我就在云途，喜欢我就来下单吧.
        StringBuffer stringBuffer = new StringBuffer();
        int size = mGenerationDetailBean.getData().getLabel().size();
        for (int i = 0; i < size; i++) {
            stringBuffer.append(mGenerationDetailBean.getData().getLabel().get(i));
            if (i != size - 1) {
                stringBuffer.append("、");
            }
        }
        stringBuffer.append("的我就在云途，喜欢我就来下单吧");


// 设置分享文本
        oks.setText(stringBuffer.toString());
        //分享的链接
        oks.setUrl("http://share.example/driver/home?driver_id=" + this.getIntent().getStringExtra("driverId"));
        // Each outcome posts one what-code to handler, which turns it into a toast on the UI
        // thread.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // 失败的回调，platform:平台对象，action:表示当前的动作，throwable:异常信息
                //要执行的为UI操作,弹土丝
                handler.sendEmptyMessage(MSG_SHARE_ERROR);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {

                // 成功的回调
                //要执行的为UI操作,弹土丝
                handler.sendEmptyMessage(MSG_SHARE_SUCCESS);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // 取消
                handler.sendEmptyMessage(MSG_SHARE_CANCEL);
            }
        });
// 启动分享GUIs
        oks.show(this);

    }

    /**
     * Runs for events posted with this tag: it forwards an empty event tagged walletAction, then
     * closes this screen.
     */
    @Subscriber(tag = "finishGenerationDetailsActivity")
    void finishGenerationDetailsActivity(MessageEvent event) {
        EventBus.getDefault().post(new MessageEvent(), "walletAction");
        finish();
    }

}
