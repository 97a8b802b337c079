/*
 * Shows the message tab: a line with the latest system message above RongIM's embedded
 * conversation list, with names and portraits for chat partners fetched from the app's server.
 * initData sets up a MessagePresenterImpl, requests the first page of system messages and
 * configures the list; the presenter answers through the MessageView callbacks. Each incoming
 * RongIM message is passed through mHandler to requestUserInfo. A 1005 reply is stored in
 * UserStore prefs and pushed into RongIM's user cache, and getUserInfo later reads those same
 * prefs. createModel must run before any request, as it does in initData.
 */
package com.ixtanix.bixin.ui.fragment.message;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.SystemMessageBean;
import com.ixtanix.bixin.interfaces.MessageView;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.ui.fragment.message.system.SystemMessageActivity;
import com.ixtanix.bixin.utils.UserStore;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements MessageView, RongIM.UserInfoProvider {
    @BindView(R.id.tv_system_msg)
    TextView mTvMessage;
    /**
     * Created in initData and detached in onDestroy; both request paths go through it.
     */
    private MessagePresenter mPresenter;

    private SystemMessageBean mBean;
    /**
     * Nothing here changes it, so every load asks for page 0.
     */
    private int page = 0;

    private ConversationListFragment mFragment;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_message_layout, container, false);
        return mView;
    }

    @Override
    public void initData() {
        mPresenter = new MessagePresenterImpl(this);
        mPresenter.createModel();
        // Sets the stored chat target to empty strings, so getUserInfo matches no real id until
        // rYSuccess stores a new target.
        SharedPreferences.Editor edit = UserStore.getPrefs(mActivity).edit();
        edit.putString("targetId", "");
        edit.putString("targetname", "");
        edit.putString("targeticon", "");
        edit.apply();
        JSONObject object = new JSONObject();
        try {
            // The page is sent as a string, giving {"page":"0"}.
            object.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPresenter.requestSystemMessages(UserStore.loadUser(mActivity).getId(),
                UserStore.loadUser(mActivity).getAccess_token(), object.toString());

        //设置接收消息的监听器。
        RongIM.setOnReceiveMessageListener(new ReceiveMessageListener());
        //设置会话列表界面操作的监听器。
        enterFragment();
    }

    private void enterFragment() {
        // Bindings are made against the child list fragment's view, so tv_system_msg and
        // system_message must exist inside that view; the binder throws if either is missing.
        mFragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);
        ButterKnife.bind(this, mFragment.getView());

        ConversationListBehavior conversationListBehavior = null;
        try {
            // Reflection needs the public no-argument constructor. If it fails, the exception is
            // only printed and null is registered as the listener.
            conversationListBehavior = ConversationListBehavior.class.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        RongIM.setConversationListBehaviorListener(conversationListBehavior);

        Uri uri = Uri.parse("rong://" + mActivity.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话是否聚合显示
                .build();

        mFragment.setUri(uri);
    }

    @OnClick(R.id.system_message)
    void onClick(View view) {
        // Only system_message is bound to this method, so the binder never reaches the default
        // branch.
        switch (view.getId()) {
            case R.id.system_message:
                startActivity(new Intent(mActivity, SystemMessageActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void rYComplete() {

    }

    @Override
    public void rYFailed() {

    }

    @Override
    public void rYSuccess(RYBean bean) {
        // Only code 1005 is acted on; any other code is ignored.
        if (bean.getCode() == 1005) {
            SharedPreferences.Editor edit = UserStore.getPrefs(mActivity).edit();
            edit.putString("targetId", bean.getData().getId());
            // The remark is used over the nickname when it is present; for example, an empty
            // remark with nickname Sam stores Sam.
            edit.putString("targetname", TextUtils.isEmpty(bean.getData().getRemark()) ? bean.getData().getNickname() : bean.getData().getRemark());
            edit.putString("targeticon", bean.getData().getIcon());
            edit.apply();
            // Registering this fragment as the provider, with caching on, lets RongIM ask
            // getUserInfo for ids it lacks. The next call puts the fetched user straight into that
            // cache.
            RongIM.setUserInfoProvider(this, true);
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(
                    bean.getData().getId(),
                    TextUtils.isEmpty(bean.getData().getRemark()) ? bean.getData().getNickname() : bean.getData().getRemark(),
                    Uri.parse(bean.getData().getIcon())));
        }
    }

    @Override
    public void systemMessageComplete() {

    }

    @Override
    public void systemMessageFailed() {
        // Uses the same placeholder text that systemMessageSuccess shows when it has nothing to
        // display.
        mTvMessage.setText("暂无系统消息");
    }

    @Override
    public void systemMessageSuccess(SystemMessageBean bean) {
        mBean = bean;
        // Only the first entry is shown. The placeholder covers null data, an empty list and a
        // first entry whose info is empty.
        if (bean.getData() != null) {
            if (bean.getData().size() > 0) {
                mTvMessage.setText(TextUtils.isEmpty(mBean.getData().get(0).getInfo()) ? "暂无系统消息" : mBean.getData().get(0).getInfo());
            } else {
                mTvMessage.setText("暂无系统消息");
            }
        } else {
            mTvMessage.setText("暂无系统消息");
        }
    }

    /**
     * Returns the last stored target when userId is its id, else null (rYSuccess puts each sender in
     * RongIM's cache itself), and refreshes the current user's info on every call.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // The current user is rebuilt from UserStore on every lookup, using the RongIM id taken
        // from the stored token.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserStore.loadUser(mActivity).getTokenBean().getData().getRy_id(),
                UserStore.loadUser(mActivity).getNickname(),
                Uri.parse(UserStore.loadUser(mActivity).getIcon())));
        // After initData the stored targetId is empty, so no real id matches until rYSuccess has
        // stored one; userId must not be null.
        if (!userId.equals(UserStore.loadUser(mActivity).getTargetId())) {
            return null;
        }

        return new UserInfo(UserStore.loadUser(mActivity).getTargetId(), UserStore.loadUser(mActivity).getTargetname(), Uri.parse(UserStore.loadUser(mActivity).getTargeticon()));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }

    /**
     * new Handler() binds to the looper of the thread that creates the fragment, so
     * requestUserInfo runs there and not on the thread that calls onReceived.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            io.rong.imlib.model.Message data = (io.rong.imlib.model.Message) msg.obj;
            switch (msg.what) {
                case 0: {
                    JSONObject object = new JSONObject();
                    try {
                        // The message's target id is sent as ry_Id, and the server's reply arrives
                        // in rYSuccess.
                        object.put("ry_Id", data.getTargetId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mPresenter.requestUserInfo(UserStore.loadUser(mActivity).getId(),
                            UserStore.loadUser(mActivity).getAccess_token(), object.toString());
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 消息监听
     */
    private class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left) {
            // Every received message triggers one user lookup. left, the number of messages still
            // to come, is ignored, so a batch of offline messages sends one request per message.
            android.os.Message msg = new android.os.Message();
            msg.obj = message;
            msg.what = 0;
            mHandler.sendMessage(msg);
            return false;
        }
    }
}
