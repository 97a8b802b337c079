/*
 * Shows one order's details, fetched by order id, and lets the user cancel, delete or re-place the
 * order, open the pricing page, or chat with the order's counterpart. onCreate binds the views,
 * registers with the event bus and creates the presenter, and initView then starts the detail
 * load. Results come back through the OrderDetailCallback methods, which dismiss the progress
 * dialog and fill the views. The loaded bean and two view tags carry state from the load to later
 * clicks: the delete menu's tag holds the order id and the pricing-rules view's tag holds the
 * driver id. A successful cancel or delete posts a "RefreshOrder" event and closes the screen.
 */
package com.ixtanix.bixin.ui.fragment.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.OrderBean;
import com.ixtanix.bixin.bean.OrderDetailBean;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.ixtanix.bixin.interfaces.OrderDetailCallback;
import com.ixtanix.bixin.service.DailogService;
import com.ixtanix.bixin.ui.activity.WebsActivity;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderActivity;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.CircleImageView;
import com.ixtanix.bixin.widget.ConfirmDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the chat library's user info provider, through getUserInfo at the end of the class.
 */
public class OrderDetailsActivity extends BaseActivity implements OrderDetailCallback, RongIM.UserInfoProvider {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_payment_method)
    TextView mTvPaymentMethod;
    @BindView(R.id.tv_driving_fee)
    TextView mTvDrivingFee;
    @BindView(R.id.tv_dispatch_fee)
    TextView mTvDispatchFee;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_valuation_rules)
    TextView mTvValuationRules;
    @BindView(R.id.tv_order_again)
    TextView mTvOrderAgain;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_violate)
    TextView mTvViolate;
    @BindView(R.id.srl)
    ScrollView mSrl;

    @BindView(R.id.rl_violate)
    RelativeLayout mRlViolate;

    /**
     * Created in onCreate and released in onDestroy; every detail, delete and cancel request goes
     * through it.
     */
    private OrderDetailsPresenter mPresenter;
    /**
     * Null until the first detail response arrives, and replaced by each later response; the
     * cancel or re-order click reads its state and id.
     */
    private OrderDetailBean mBean;
    /**
     * Holds whichever confirmation is open; each delete or cancel click replaces it with a new
     * instance, which its own listener then dismisses.
     */
    private ConfirmDialog dialog;
    /**
     * The order list item passed in the "item" extra; it is read only when the avatar is tapped,
     * so getUserInfo can match the counterpart only after that tap.
     */
    private OrderBean.DataBean mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        org.simple.eventbus.EventBus.getDefault().register(this);
        mPresenter = new OrderDetailsPresenterImpl(this);
        initView();

    }

    private void initView() {
        // The delete menu stays hidden until a loaded order is in state "2" or "3", which is also
        // when onSuccess sets the tag that the delete request reads.
        mRightMenu.setVisibility(View.GONE);
        mTitle.setText(getResources().getString(R.string.order_details));
        mRightMenu.setText(getResources().getString(R.string.delete_order));
        showProgressDialog();
        // The progress dialog shown just above is dismissed by whichever detail callback fires,
        // onSuccess or onError; the access token comes from the stored user.
        mPresenter.loadOrderDetail(getIntent().getStringExtra("orderId") + "", UserStore.loadUser(this).getAccess_token());

    }


    @Override
    public void initEvent() {

    }

    /**
     * All five clickable views reach this method through the binder's debouncing listeners.
     */
    @OnClick({R.id.left_back, R.id.iv_head, R.id.right_menu, R.id.tv_order_again, R.id.tv_valuation_rules})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_menu:
                // Delete asks for confirmation first; only onConfirm sends the request.
                dialog = new ConfirmDialog();
                dialog.show(this, "是否删除该订单?", "删除");
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(View v) {
                        dialog.dismiss();
                        JSONObject object = new JSONObject();
                        try {
                            // The menu's tag is the order id stored by onSuccess for states "2"
                            // and "3", so the body sent is {"orderId": <that id>}.
                            object.put("orderId", mRightMenu.getTag());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPresenter.deleteOrder(UserStore.loadUser(OrderDetailsActivity.this).getId(), UserStore.loadUser(OrderDetailsActivity.this).getAccess_token(), object.toString());
                        // Shown after the request is issued and dismissed in onDeleteSuccess or
                        // deleteError.
                        showProgressDialog();
                    }
                });
                break;
            case R.id.tv_order_again:
                // The same button cancels in state "0" and re-orders in other states; in state "1"
                // it is hidden, as it is for any order whose receive flag is not "0".
                if (mBean.getData().getState().equals("0")) {
                    dialog = new ConfirmDialog();
                    // The penalty in the body is the dispatch fee text on screen, so a fee shown
                    // as "10" gives "取消订单将收取10元违约金".
                    dialog.showWithBody(this, "是否取消该订单?", "取消订单将收取" + mTvDispatchFee.getText() + "元违约金", "确认");
                    dialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(View v) {
                            dialog.dismiss();
                            JSONObject object = new JSONObject();
                            try {
                                // Unlike delete, cancel takes the order id from the launch intent,
                                // not from a view tag.
                                object.put("orderId", getIntent().getStringExtra("orderId") + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mPresenter.cancelOrder(UserStore.loadUser(OrderDetailsActivity.this).getId(), UserStore.loadUser(OrderDetailsActivity.this).getAccess_token(), object.toString());
                            showProgressDialog();
                        }
                    });

                } else {
                    // The tag is the driver id set at the end of a successful load; before that it
                    // is null and the tap does nothing. PlaceOrderActivity gets that driver id and
                    // this order's id.
                    if (mTvValuationRules.getTag() != null) {
                        startActivity(new Intent(this, PlaceOrderActivity.class)
                                .putExtra("driverId", (String) mTvValuationRules.getTag())
                                .putExtra("orderId", mBean.getData().getId())
                        );
                    }
                }
                break;
            case R.id.iv_head:
                // This is the only place mItem is assigned.
                mItem = (OrderBean.DataBean) getIntent().getSerializableExtra("item");
                // Checks whether the counterpart is blacklisted before any chat is opened.
                RongIM.getInstance().getBlacklistStatus(mItem.getRy_id(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                    @Override
                    public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                        handleBlacklistStatus(blacklistStatus);
                    }

                    // If the check fails, nothing follows, so no chat opens.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }


                    public void handleBlacklistStatus(RongIMClient.BlacklistStatus blacklistStatus) {

                        // A blacklisted counterpart must be confirmed for removal first; otherwise
                        // the chat opens directly.
                        if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog();
                            confirmDialog.show(OrderDetailsActivity.this, "是否从黑名单中移除？", "确定");
                            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(View v) {
                                    confirmDialog.dismiss();
                                    // The chat opens whether removal succeeds or fails; only the
                                    // success path also refreshes the cached user info.
                                    RongIM.getInstance().removeFromBlacklist(mItem.getRy_id(), new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // A chat starts only when both the chat id and the
                                            // nickname are non-empty; otherwise only the log line
                                            // runs.
                                            if (!TextUtils.isEmpty(mItem.getRy_id()) && !TextUtils.isEmpty(mItem.getNickname())) {
                                                // Registers this activity so that the chat screens
                                                // resolve names and avatars through getUserInfo.
                                                RongIM.setUserInfoProvider(OrderDetailsActivity.this, true);
                                                if (RongIM.getInstance() != null) {
                                                    // The display name prefers the remark: an empty
                                                    // remark with nickname "nick" gives "nick", and a
                                                    // remark "note" gives "note".
                                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(mItem.getRy_id(), TextUtils.isEmpty(mItem.getRemark()) ? mItem.getNickname() : mItem.getRemark(), Uri.parse(mItem.getIcon())));
                                                    RongIM.getInstance().startPrivateChat(OrderDetailsActivity.this, mItem.getRy_id(),
                                                            TextUtils.isEmpty(mItem.getRemark()) ? mItem.getNickname() : mItem.getRemark());
                                                }
                                            }
                                            Log.d("Generation", "移除黑名单成功");
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            if (!TextUtils.isEmpty(mItem.getRy_id()) && !TextUtils.isEmpty(mItem.getNickname())) {
                                                RongIM.setUserInfoProvider(OrderDetailsActivity.this, true);
                                                if (RongIM.getInstance() != null) {
                                                    RongIM.getInstance().startPrivateChat(OrderDetailsActivity.this, mItem.getRy_id(),
                                                            TextUtils.isEmpty(mItem.getRemark()) ? mItem.getNickname() : mItem.getRemark());
                                                }
                                            }
                                            Log.d("Generation", "移除黑名单失败");
                                        }
                                    });
                                }
                            });

                        } else {
                            if (!TextUtils.isEmpty(mItem.getRy_id()) && !TextUtils.isEmpty(mItem.getNickname())) {
                                RongIM.setUserInfoProvider(OrderDetailsActivity.this, true);
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().startPrivateChat(OrderDetailsActivity.this, mItem.getRy_id(),
                                            TextUtils.isEmpty(mItem.getRemark()) ? mItem.getNickname() : mItem.getRemark());
                                }
                            }
                        }

                    }
                });

                break;
            case R.id.tv_valuation_rules:

                // Opens the pricing rules page in WebsActivity with a fixed title and address.
                startActivity(new Intent(this, WebsActivity.class)
                        .putExtra("title", "计价规则")
                        .putExtra("url", "http://admin.company.example/api/valuation-rules"));
        }
    }

    @Override
    public void onSuccess(OrderDetailBean bean) {
        dismissProgressDialog();
        mBean = bean;

        // Runs before the response code check: when the order's is_eval flag is "0", it starts
        // DailogService with the order's id, nickname and icon.
        if (mBean.getData() != null && mBean.getData().getIs_eval().equals("0")) {
            Intent intent = new Intent(this, DailogService.class);
            intent.putExtra("id", mBean.getData().getId());
            intent.putExtra("nickname", mBean.getData().getNickname());
            intent.putExtra("icon", mBean.getData().getIcon());
            startService(intent);
        }


        // Only code 1005 fills the screen; any other code hides the scroll view and the order
        // button and toasts the server message.
        if (mBean.getCode() == 1005) {
            mSrl.setVisibility(View.VISIBLE);
            // Sets the order button per state: "0" shows the cancel label, "1" hides it, and "2"
            // and "3" show the re-order label.
            switch (mBean.getData().getState()) {
                case "0":
                    mTvOrderAgain.setText("取消订单");
                    mTvOrderAgain.setVisibility(View.VISIBLE);

                    break;
                case "1":
                    mTvOrderAgain.setVisibility(View.GONE);
                    break;
                case "2":
                    mTvOrderAgain.setText("重新下单");
                    mTvOrderAgain.setVisibility(View.VISIBLE);

                    break;
                case "3":
                    mTvOrderAgain.setText("重新下单");
                    mTvOrderAgain.setVisibility(View.VISIBLE);

                    break;
            }


            // Runs after the switch, so a receive value other than "0" hides the button even in
            // states "0", "2" and "3".
            if (!mBean.getData().getReceive().equals("0")) {
                mTvOrderAgain.setVisibility(View.GONE);
            }


            mTvName.setText(mBean.getData().getNickname());
            // Loaded with the application context into a SimpleTarget, which puts the bitmap on
            // the avatar view when it is ready.
            Glide.with(getApplicationContext()).load(mBean.getData().getIcon()).asBitmap().into(
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            mIvHead.setImageBitmap(bitmap);
                        }
                    }
            );

            mTvMoney.setText(mBean.getData().getPay_money());
            /**
             *            0已付款；1进行中；2已取消；3已完成
             */
            switch (mBean.getData().getState()) {
                case "0":
                    mTvState.setText("已付款");

                    break;
                case "1":
                    mTvState.setText("进行中");

                    break;
                case "2":
                    mTvState.setText("已取消");
                    // Only cancelled and completed orders show the delete menu, and the tag stored
                    // here is the order id that the delete confirmation sends.
                    mRightMenu.setTag(mBean.getData().getId());
                    mRightMenu.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    mRightMenu.setVisibility(View.VISIBLE);
                    mTvState.setText("已完成");
                    mRightMenu.setTag(mBean.getData().getId());
                    break;
            }

            // The penalty row stays visible only for cancelled orders.
            if (!mBean.getData().getState().equals("2")) {
                mRlViolate.setVisibility(View.GONE);
            }
            mTvDrivingFee.setText(mBean.getData().getDriving());
            mTvDispatchFee.setText(mBean.getData().getDispatch());
            mTvOrderNumber.setText(mBean.getData().getOrder_num());
            mTvViolate.setText(mBean.getData().getViolate());
            // Keeps the driver id for the re-order click in onClick.
            mTvValuationRules.setTag(mBean.getData().getDriver_id());


        } else {
            mSrl.setVisibility(View.GONE);
            mTvOrderAgain.setVisibility(View.GONE);
            showToast(this, mBean.getMessage());
        }

    }

    @Override
    public void onError(Throwable e) {
        // Only the progress dialog is dismissed; the screen keeps its current views and shows no
        // message.
        dismissProgressDialog();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onDeleteSuccess(BaseBean bean) {
        dismissProgressDialog();
        showToast(this, bean.getMessage());
        // The server message is toasted for every code, but only code 1038 refreshes the order
        // list and closes this screen.
        if (bean.getCode() == 1038) {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setName("delete");
            messageEvent.setId(getIntent().getStringExtra("orderId"));
            // Subscribers to the "RefreshOrder" tag receive the name "delete" and this order's id.
            org.simple.eventbus.EventBus.getDefault().post(messageEvent, "RefreshOrder");
            finish();
        }
    }


    @Override
    public void deleteError(Throwable e) {
        dismissProgressDialog();
    }

    @Override
    public void onDeleteCompleted() {

    }

    @Override
    public void onCancelOrderSuccess(BaseBean bean) {
        dismissProgressDialog();
        // Only code 1034 posts the "cancel" refresh event and closes the screen; other codes show
        // no message here, unlike delete.
        if (bean.getCode() == 1034) {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setName("cancel");
            messageEvent.setId(getIntent().getStringExtra("orderId"));
            org.simple.eventbus.EventBus.getDefault().post(messageEvent, "RefreshOrder");
            finish();
        }
    }

    @Override
    public void onCancelOrderCompleted() {

    }

    @Override
    public void onCancelOrderError(Throwable e) {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Releasing the presenter releases its model as well.
            mPresenter.release();
        }
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }


    @Override
    public UserInfo getUserInfo(String userId) {

        // The user's own info is rebuilt from the stored user on every lookup and pushed as the
        // current user info.
        UserInfo own = new UserInfo(UserStore.loadUser(this).getTokenBean().getData().getRy_id(), UserStore.loadUser(this).getNickname(), Uri.parse(UserStore.loadUser(this).getIcon()));
        RongIM.getInstance().setCurrentUserInfo(own);


        // Answers for the id asked: the user's own, or this order's counterpart; else unknown here.
        UserInfo userInfo = userId.equals(own.getUserId()) ? own : null;

        // Matches the counterpart only once mItem is set by an avatar tap; any other id falls
        // through as null.
        if (mItem != null && userId.equals(mItem.getRy_id())) {
            userInfo = new UserInfo(mItem.getRy_id(), mItem.getNickname(), Uri.parse(mItem.getIcon()));
        }
        return userInfo;


    }
}
