/*
 * Lets the user save a remark, shown as a display name, for a chat contact whose "ry_Id", "name"
 * and "mIcon" arrive as intent extras from ConversationActivity. Saving sends the remark through
 * RemarkPresenter, and the nickname is used when the field is empty. The presenter answers through
 * remarkSuccess or remarkFailed. On success the new name is posted as a "RefreshTitle" event and
 * pushed into RongIM's user info cache. A user info provider that answers with that name for this
 * contact is then installed, and the screen closes.
 */
package com.ixtanix.bixin.ui.fragment.message.activity.remark;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.interfaces.RemarkView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.UserStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * @ 备注
 */
public class RemarkActivity extends BaseActivity implements RemarkView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    @BindView(R.id.ed_name)
    EditText mEdName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Typed as the base class, whose sendRemark is package-private, so only code in this package
     * can call it.
     */
    private RemarkPresenterBase mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter = new RemarkPresenter(this);
        mTitle.setText(getResources().getString(R.string.remark));
        mRightMenu.setText(getResources().getString(R.string.save));
        // E.g. name "Driver01" shows 用户昵称：Driver01; a missing extra shows the text "null".
        mTvName.setText("用户昵称：" + getIntent().getStringExtra("name"));

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.right_menu, R.id.left_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_menu:
                // Body is {"ry_Id": id, "remark": text}. With an empty field and name "Driver01",
                // the remark sent is "Driver01", and a null name gives the string "null".
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ry_Id", getIntent().getStringExtra("ry_Id"));
                    jsonObject.put("remark", TextUtils.isEmpty(mEdName.getText().toString()) ? "" + getIntent().getStringExtra("name") : mEdName.getText().toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog stays up until remarkFailed runs or the success thread dismisses it.
                showProgressDialog();
                mPresenter.sendRemark(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), jsonObject.toString());
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }

    /**
     * Signed-in user's own icon, read in remarkSuccess and used by the provider's
     * setCurrentUserInfo call.
     */
    private Uri mOwnPortrait;

    /**
     * Order of steps: post "RefreshTitle" for ConversationActivity, refresh Rong's cached info for
     * the target, show the server's message, then install a user info provider and close.
     */
    @Override
    public void remarkSuccess(final BaseBean bean) {
        MessageEvent event = new MessageEvent();
        // Uses the same fallback as the request, so the title, the cache and the provider all show
        // the name that was sent.
        event.setName(TextUtils.isEmpty(mEdName.getText().toString()) ? "" + getIntent().getStringExtra("name") : mEdName.getText().toString());
        EventBus.getDefault().post(event, "RefreshTitle");
        mOwnPortrait = Uri.parse(UserStore.loadUser(this).getTokenBean().getData().getIcon());
        // Updates RongIM's cached name and icon for this contact right away, before the provider
        // is installed.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(getIntent().getStringExtra("ry_Id"), TextUtils.isEmpty(mEdName.getText().toString()) ? "" + getIntent().getStringExtra("name") : mEdName.getText().toString(), Uri.parse(getIntent().getStringExtra("mIcon"))));
        showToast(this, bean.getMessage());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument true asks RongIM to cache the info this provider returns.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                    @Override
                    public UserInfo getUserInfo(String userId) {

                        // Each lookup also resets the current user's info to the stored id,
                        // nickname and mOwnPortrait.
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserStore.loadUser(RemarkActivity.this).getTokenBean().getData().getRy_id(), UserStore.loadUser(RemarkActivity.this).getTokenBean().getData().getNickname(), mOwnPortrait));
                        // Answers for the remarked user only; the others' info reaches the cache
                        // from the screens that look them up.
                        if (!userId.equals(getIntent().getStringExtra("ry_Id"))) {
                            return null;
                        }
                        // The name is read from mEdName when RongIM asks, with the same nickname
                        // fallback.
                        return new UserInfo(getIntent().getStringExtra("ry_Id"), TextUtils.isEmpty(mEdName.getText().toString()) ? "" + getIntent().getStringExtra("name") : mEdName.getText().toString(), Uri.parse(getIntent().getStringExtra("mIcon")));

                    }

                }, true);
                dismissProgressDialog();
                finish();
            }
        }).start();

    }

    @Override
    public void remarkFailed() {
        // Only the dialog is dismissed; the screen stays open with the typed text, so the user can
        // save again.
        dismissProgressDialog();
    }

    @Override
    public void remarkComplete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
