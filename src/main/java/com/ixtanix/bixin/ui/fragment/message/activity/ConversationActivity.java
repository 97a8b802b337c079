/*
 * Shows a chat screen for the user named by the launching URI's "targetId" and "title" query
 * parameters, with a header holding that user's portrait, starting price, an order button and a
 * remark menu. onCreate asks MessagePresenter for the target's profile. rYSuccess stores the reply
 * in mBean, mDriverId and mIcon, which the click handlers and the portrait listener read later.
 * After RemarkActivity saves a remark, its "RefreshTitle" event replaces the title here. While the
 * screen is in front, it is RongIM's conversation behaviour listener, so portrait taps in the chat
 * arrive in onUserPortraitClick.
 */
package com.ixtanix.bixin.ui.fragment.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.SystemMessageBean;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.ixtanix.bixin.interfaces.MessageView;
import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.GenerationDetailsActivity;
import com.ixtanix.bixin.ui.fragment.message.MessagePresenter;
import com.ixtanix.bixin.ui.fragment.message.MessagePresenterImpl;
import com.ixtanix.bixin.ui.fragment.message.activity.remark.RemarkActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderActivity;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ConversationActivity extends AppCompatActivity implements MessageView, RongIM.ConversationBehaviorListener {


    /**
     * Filled by rYSuccess with the target's icon, loaded through Glide.
     */
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    private MessagePresenter mPresenter;//p层
    private Conversation.ConversationType mConversationType;//会话类型
    private String mTargetId;
    private String mTargetIds;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;
    /**
     * Last profile reply. It is null until rYSuccess runs, so the remark menu and portrait click
     * check it and its data before use.
     */
    private RYBean mBean;
    /**
     * Title from the launch URI, kept as the fallback title when the profile has no remark.
     */
    private String mTargetTitle;
    /**
     * One Toast reused by showToast, so a new message replaces the visible text instead of
     * queueing another toast.
     */
    private Toast mToast;
    /**
     * Target's icon URL from the profile, forwarded to RemarkActivity as the "mIcon" extra.
     */
    private String mIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        // Lets refreshTitle receive "RefreshTitle" events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mPresenter = new MessagePresenterImpl(this);
        mPresenter.createModel();
        // Request body carries the chat target's id under "ry_Id", e.g. targetId=abc in the URI
        // gives {"ry_Id":"abc"}.
        JSONObject jsonObject = new JSONObject();
        mTargetTitle = getIntent().getData().getQueryParameter("title");
        try {
            jsonObject.put("ry_Id", getIntent().getData().getQueryParameter("targetId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives through rYSuccess. Until then mBean stays null and mDriverId stays empty, so
        // the order and remark buttons only show a failure toast.
        mPresenter.requestUserInfo(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), jsonObject.toString());
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-installs the listener that onPause cleared, so portrait clicks reach this activity
        // again when the user comes back.
        RongIM.setConversationBehaviorListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while another screen is in front, so that no click reaches a closed chat.
        RongIM.setConversationBehaviorListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops "RefreshTitle" delivery and detaches the presenter from this view before the
        // activity goes away.
        EventBus.getDefault().unregister(this);
        mPresenter.detach();
    }

    private void initData() {

        // Shows the URI title at once; rYSuccess may later replace it with the saved remark.
        mTargetTitle = getIntent().getData().getQueryParameter("title");
        mTitle.setText(mTargetTitle);
        mRightMenu.setText(getResources().getString(R.string.remark));
        // Static setter: after this call, this activity receives portrait and message clicks from
        // the chat view. onPause clears it and onResume sets it again.
        RongIM.setConversationBehaviorListener(this);
    }

    /**
     * Attached by ConversationActivityBinding to the order button, the right menu and the back
     * button.
     */
    @OnClick({R.id.tv_order, R.id.right_menu, R.id.left_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order:
                // mDriverId is "" until rYSuccess fills it, so a tap before the profile loads shows a
                // toast instead of opening the order screen.
                if (!TextUtils.isEmpty(mDriverId)) {
                    startActivity(new Intent(this, PlaceOrderActivity.class)
                            .putExtra("driverId", mDriverId));
                } else {
                    showToast(this, "获取信息失败");
                }
                break;
            case R.id.right_menu:
                // Needs both the reply and its data; if either is missing, the same failure toast
                // as the order button is shown.
                if (mBean != null) {
                    if (mBean.getData() != null) {
                        // RemarkActivity reads these under the same keys "ry_Id", "name" and
                        // "mIcon", so renaming a key here needs the same change there.
                        startActivity(new Intent(this, RemarkActivity.class)
                                .putExtra("ry_Id", getIntent().getData().getQueryParameter("targetId"))
                                .putExtra("name", mBean.getData().getNickname())
                        .putExtra("mIcon",mIcon));
                    } else {
                        showToast(this, "获取信息失败");
                    }
                } else {
                    showToast(this, "获取信息失败");
                }
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }

    /**
     * Target's uid from the profile, sent to PlaceOrderActivity as the "driverId" extra.
     */
    private String mDriverId = "";

    @Override
    public void rYSuccess(final RYBean bean) {
        mBean = bean;
        mTitle.setText(TextUtils.isEmpty(bean.getData().getRemark()) ? mTargetTitle : bean.getData().getRemark());
        mDriverId = bean.getData().getUid();
        mIcon=bean.getData().getIcon();
        // Price text is built as 起步价:<charge>元, e.g. charge 30 shows 起步价:30元.
        mTvOrderMoney.setText("起步价:" + bean.getData().getCharge() + "元");
        // Decoded as a Bitmap into a SimpleTarget and set directly on mIvHead. The application
        // context is used for the Glide request.
        Glide.with(getApplicationContext())
                .load(bean.getData().getIcon())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        mIvHead.setImageBitmap(resource);
                    }
                });


    }

    /**
     * Failure leaves mBean null and mDriverId empty, so the order, remark and portrait actions
     * keep showing the failure toast.
     */
    @Override
    public void rYFailed() {

    }

    @Override
    public void rYComplete() {

    }

    /**
     * MessageView's system-message callbacks have no work on this screen.
     */
    @Override
    public void systemMessageSuccess(SystemMessageBean bean) {

    }

    @Override
    public void systemMessageFailed() {

    }

    @Override
    public void systemMessageComplete() {

    }

    /**
     * Receives the name RemarkActivity posts after a successful save, so the title changes without
     * reloading the profile.
     */
    @Subscriber(tag = "RefreshTitle")
    void refreshTitle(MessageEvent event) {
        mTitle.setText(event.getName());

    }

    /**
     * Toast 提示
     */
    public void showToast(Context context, String string) {

        if (mToast == null) {
            mToast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(string);
        }

        mToast.show();
    }

    //用户头像点击监听
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

        // The return value tells RongIM whether the click was handled here. The signed-in user's
        // own portrait returns true and opens nothing.
        if (userInfo.getUserId().equals(UserStore.loadUser(this).getTokenBean().getData().getRy_id())) {
            return true;
        } else {
            if (mBean != null) {
                if (mBean.getData() != null) {
                    // Opens details for mBean's uid, not for the clicked userInfo, so every
                    // portrait other than the user's own leads to the chat target.
                    startActivity(new Intent(this, GenerationDetailsActivity.class)
                            .putExtra("driverId", mBean.getData().getUid())
                            .putExtra("title", mBean.getData().getNickname()));
                } else {
                    showToast(this, "获取信息失败");
                }
            } else {
                showToast(this, "获取信息失败");
            }
            return false;
        }
    }

    /**
     * Long presses and all message and link clicks return false and do nothing here.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
