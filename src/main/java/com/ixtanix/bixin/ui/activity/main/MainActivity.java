/*
 * Hosts the app's main screen: a toolbar, a navigation drawer, and a container where tab fragments
 * are shown by hiding the previous one. It creates a MainPresenter and asks it for main data, the
 * avatar and a version check. Results come back through callbacks that mostly re-post the data on
 * the simple EventBus under string tags such as "MainData" and "AddMainData". Fragments and other
 * screens reach back through @Subscriber methods, which rebuild the request JSON from getMainJson
 * and ask the presenter for more data. The presenter's current fragment decides the toolbar
 * colours and title icons, and what a tap on the title or the right-hand menu does.
 */
package com.ixtanix.bixin.ui.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.MainDrawerRecyclerViewAdapter;
import com.ixtanix.bixin.bean.CityIdBean;
import com.ixtanix.bixin.bean.MainDataBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.PersonalSettingBean;
import com.ixtanix.bixin.bean.VersionBean;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtanix.bixin.interfaces.MainFragmentView;
import com.ixtanix.bixin.service.DailogService;
import com.ixtanix.bixin.ui.activity.base.BaseMainActivity;
import com.ixtanix.bixin.ui.activity.city.CityChooseActivity;
import com.ixtanix.bixin.ui.fragment.driver.DriverFragment;
import com.ixtanix.bixin.ui.fragment.generation.GenerationFragment;
import com.ixtanix.bixin.ui.fragment.help.HelpFragment;
import com.ixtanix.bixin.ui.fragment.message.MessageFragment;
import com.ixtanix.bixin.ui.fragment.order.OrderFragment;
import com.ixtanix.bixin.ui.fragment.personalsetting.PersonalSettingFragment;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic.BasicInformationActivity;
import com.ixtanix.bixin.ui.fragment.setting.SettingFragment;
import com.ixtanix.bixin.ui.fragment.wallet.WalletFragment;
import com.ixtanix.bixin.utils.DrawableUtils;
import com.ixtanix.bixin.utils.StackBlur;
import com.ixtanix.bixin.utils.StatusBarUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.CircleImageView;
import com.ixtanix.bixin.widget.CircularBitmapDrawable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view, as the drawer adapter's row-click listener, and as the click
 * listener for the title, right menu, avatar and header.
 */
public class MainActivity extends BaseMainActivity implements View.OnClickListener, MainDrawerRecyclerViewAdapter.OnDrawerItemClickListener, MainFragmentView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_menu)
    TextView mRightMenu;
    /**
     * Receives the blurred copy of the avatar in refreshPersonal.
     */
    @BindView(R.id.imageBackground)
    ImageView mImageBackground;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.headView)
    FrameLayout mHeadView;
    /**
     * Slid up and down by moveToolbar so the toolbar follows scrolling content.
     */
    @BindView(R.id.ll_toolbar_layout)
    LinearLayout toolLinearLayout;
    @BindView(R.id.imageView)
    CircleImageView mAvatarView;
    /**
     * Created in onCreate. initEvent sets this activity as its row listener, so it must exist
     * before initEvent runs.
     */
    private MainDrawerRecyclerViewAdapter mAdapter;
    /**
     * Created in onCreate with this activity as its view; its current fragment is the only record
     * here of which tab is showing.
     */
    private BasePresenter mMainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(MainActivity.this, true);
        StatusBarUtils.setWindowLightMode(getWindow(), true);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, and before any use of the bound views below.
        ButterKnife.bind(this);
        // Registered before any load starts so that tagged events reach the @Subscriber methods;
        // onDestroy unregisters it.
        org.simple.eventbus.EventBus.getDefault().register(this);
        // The presenter must exist before switchFragment and the load calls below.
        mMainPresenter = new MainPresenter(this);
        mMainPresenter.start();
        setSupportActionBar(mToolbar);
        // A circular default avatar goes in first. The toggle and R.mipmap.more replace it, and
        // onChangeNavigationIcon can later put a circular avatar back.
        mToolbar.setNavigationIcon(new CircularBitmapDrawable(getResources(), DrawableUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_default))));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Set after syncState, which installs the toggle's own indicator as the navigation icon,
        // so this icon is the one that stays.
        mToolbar.setNavigationIcon(R.mipmap.more);
        mTvName.setText(UserStore.loadUser(MainActivity.this).getNickname());
        Log.e("icon", UserStore.loadUser(MainActivity.this).getIcon());
        // No "action" extra means a normal launch to the home tab; any non-empty value opens the
        // order tab instead.
        if (TextUtils.isEmpty(getIntent().getStringExtra("action"))) {
            mMainPresenter.switchFragment(0, GenerationFragment.class);
            // Falls back to a fixed default city when none is stored, and strips 市 from a stored
            // one, so "X市" shows as "X".
            mTitle.setText(TextUtils.isEmpty(UserStore.loadUser(MainActivity.this).getCity()) ? "西安" : UserStore.loadUser(MainActivity.this).getCity().replace("市", ""));
            setTextViewDrawable(mTitle, R.mipmap.xiala, "RIGHT");
            setTextViewDrawable(mRightMenu, R.mipmap.white_message, "LEFT");
            mTitle.setTextColor(getResources().getColor(R.color.whiteText));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
        } else {
            // The order list looks as it does from the drawer's 订单 row.
            showOrderTab();
            mToolbar.setBackgroundColor(getResources().getColor(R.color.whiteText));
            mTitle.setTextColor(getResources().getColor(R.color.blackText));
        }
        mAdapter = new MainDrawerRecyclerViewAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(MainActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // This first load sends only the city name under "key"; later loads build their body with
        // getMainJson.
        JSONObject object = new JSONObject();
        String city = TextUtils.isEmpty(UserStore.loadUser(MainActivity.this).getCity()) ? "西安" : UserStore.loadUser(MainActivity.this).getCity().replace("市", "");
        try {
            object.put("key", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closed by whichever main-data callback calls dismissProgressDialog.
        showProgressDialog();
        // Uses the stored user's id and access token, as every data request in this class does.
        mMainPresenter.loadMainData(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), object.toString());
        Log.e("userBer", UserStore.loadUser(MainActivity.this).toString());
        mMainPresenter.loadHeadIcon(UserStore.loadUser(MainActivity.this).getIcon());
        mMainPresenter.checkVersion(224);
    }

    @Override
    public void initEvent() {
        // The avatar and the header share onClick's personal-settings case; the title and the
        // right menu act according to the current fragment.
        mAvatarView.setOnClickListener(MainActivity.this);
        mRightMenu.setOnClickListener(MainActivity.this);
        mAdapter.setOnClickListener(MainActivity.this);
        mHeadView.setOnClickListener(this);
        mTitle.setOnClickListener(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the activity handles back only when the drawer is
        // closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Handler binds to the main looper, and the 200 ms delay runs the check after onStart
        // returns. Each onStart posts again, so coming back while the intent still holds both
        // extras starts the service again.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The service starts only when both "action" and "id" are non-empty. showMessageTab
                // replaces the intent with one that has no extras, so after it this never fires.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("action")) && !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                    Intent intent = new Intent(getApplicationContext(), DailogService.class);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
                    intent.putExtra("icon", getIntent().getStringExtra("icon"));
                    // A missing notifactionId is sent as 0.
                    intent.putExtra("notifactionId", getIntent().getIntExtra("notifactionId", 0));
                    startService(intent);
                }
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                // The title opens the city chooser only while the home tab shows; elsewhere a tap
                // does nothing.
                if (mMainPresenter.getCurrentFragment() instanceof GenerationFragment) {
                    startActivity(new Intent(MainActivity.this, CityChooseActivity.class));
                }
                break;
            case R.id.imageView:
            case R.id.headView:
                // Position 7 has no case in onItemClick. This path switches to personal settings
                // and gives it a white toolbar with an 编辑 right menu.
                mMainPresenter.switchFragment(7, PersonalSettingFragment.class);
                mTitle.setText("个人设置");
                mTitle.setTextColor(getResources().getColor(R.color.blackText));
                mRightMenu.setText("编辑");
                mToolbar.setBackgroundColor(getResources().getColor(R.color.whiteText));
                clearTextViewDrawable(mRightMenu);
                clearTextViewDrawable(mTitle);
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
                break;
            case R.id.right_menu:
                startMenuIntent();
                break;
        }
    }

    private void startMenuIntent() {
        // The checks are independent, but at most one can match. Any fragment not listed here
        // leaves the right menu doing nothing.
        if (mMainPresenter.getCurrentFragment() instanceof PersonalSettingFragment) {
            PersonalSettingBean personalSettingBean = ((PersonalSettingFragment) mMainPresenter.getCurrentFragment()).getPersonalSettingBean();
            // Hands the fragment's bean and a true flag under "boolean" to the edit screen.
            startActivity(new Intent(MainActivity.this, BasicInformationActivity.class).putExtra("person", personalSettingBean).putExtra("boolean", true));
        }
        if (mMainPresenter.getCurrentFragment() instanceof GenerationFragment) {
            showMessageTab();
        }
        if (mMainPresenter.getCurrentFragment() instanceof OrderFragment) {
            showMessageTab();
        }
    }

    @Override
    public Fragment showFragment(Fragment fragment) {
        // Asking for the fragment that is already showing skips the transaction but still records
        // it as current.
        if (mMainPresenter.getCurrentFragment() != fragment) {
            // Fragments are hidden rather than removed, so each keeps its view and state. A
            // fragment not yet added joins R.id.main_fragment in the same transaction that hides
            // the old one.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                if (mMainPresenter.getCurrentFragment() != null) {
                    transaction.hide(mMainPresenter.getCurrentFragment());
                }
                if (fragment != null) {  //不相等就加进去,再显示
                    transaction.add(R.id.main_fragment, fragment).commit();   //添加某个fragment
                }
            } else {
                if (mMainPresenter.getCurrentFragment() != null) {
                    transaction.hide(mMainPresenter.getCurrentFragment());
                }
                if (fragment != null) {
                    transaction.show(fragment).commit();
                }
            }
        }
        mMainPresenter.setCurrentFragment(fragment);
        return fragment;
    }

    @Override
    public void onCityIdSuccess(CityIdBean cityIdBean) {
        // Only code 1005 counts as success. The city id and name from the response are written to
        // the preferences that UserStore.getPrefs returns.
        if (cityIdBean.getCode() == 1005) {
            SharedPreferences.Editor edit = UserStore.getPrefs(MainActivity.this).edit();
            Log.e("cityId", cityIdBean.getData().getId());
            edit.putString("cityId", cityIdBean.getData().getId());
            edit.putString("city", cityIdBean.getData().getCity());
            edit.apply();
        } else {
            // Any code other than 1005 shows the server's message and leaves the stored city
            // unchanged, but data is still requested below.
            showToast(MainActivity.this, cityIdBean.getMessage());
        }
        // Whether the lookup succeeds or not, main data is requested with type -1. onCityIdFailed
        // does the same, so a failed lookup still loads data.
        mMainPresenter.loadMainDataByType(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), getMainJson().toString(), -1);
    }

    public JSONObject getMainJson() {
        // Each call builds a new object, so callers can add or overwrite "page" and "m" without
        // affecting one another. sex is always 1 and page starts at 0.
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put("city_Id", UserStore.loadUser(MainActivity.this).getCityId());
            mainJson.put("sex", 1);
            mainJson.put("page", 0);
            // Coordinates are sent only when both are above 0; if either is 0 or below, both go as
            // empty strings. Values are sent as strings, not numbers.
            if (UserStore.loadUser(MainActivity.this).getLongitude() > 0 && UserStore.loadUser(MainActivity.this).getLatitude() > 0) {
                mainJson.put("lng", "" + (double) UserStore.loadUser(MainActivity.this).getLongitude());
                mainJson.put("lat", "" + (double) UserStore.loadUser(MainActivity.this).getLatitude());
            } else {
                mainJson.put("lng", "");
                mainJson.put("lat", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainJson;
    }

    @Override
    public void showAppUpDialog(final VersionBean bean) {
        try {
            // Each "&&" in the explanation starts a new line, and every part ends with a newline:
            // "a&&b" becomes "a\nb\n".
            String[] split = bean.getData().getExplain().split("&&");
            String str = "";
            for (String s : split) {
                str += s + "\n";
            }

            // The positive button passes down_url to an ACTION_VIEW intent. The dialog has no
            // negative button.
            final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("有新版本更新").setMessage(str).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri downloadUri = Uri.parse(bean.getData().getDown_url());
                    intent.setData(downloadUri);
                    startActivity(intent);
                }
            }).create();

            dialog.show();

            // Uses reflection to reach AlertDialog's private mAlert controller and its
            // mMessageView, then sets 14 sp text and 1.5x line spacing. This runs after show(),
            // when the dialog's content views have been set up.
            Field alertField = AlertDialog.class.getDeclaredField("mAlert");
            alertField.setAccessible(true);
            Object alertController = alertField.get(dialog);
            Field messageField = alertController.getClass().getDeclaredField("mMessageView");
            messageField.setAccessible(true);
            TextView messageView = (TextView) messageField.get(alertController);
            messageView.setTextSize(14);
            messageView.setLineSpacing(1, 1.5f); // 设置行间距

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCityIdFailed(Throwable e) {
        mMainPresenter.loadMainDataByType(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), getMainJson().toString(), -1);
    }

    @Override
    public void onCityIdComplete() {

    }

    @Override
    public void onMainDataSuccess(MainDataBean mainDataBean) {
        dismissProgressDialog();
        // The data is not used here; it is re-posted under "MainData" to whatever subscribes to
        // that tag.
        org.simple.eventbus.EventBus.getDefault().post(mainDataBean, "MainData");
    }

    @Override
    public void onMainDataFailed(Throwable throwable) {
        dismissProgressDialog();
        // The whole exception message must match exactly. Only that text shows the rate-limit
        // toast; other failures show no message.
        if ("HTTP 429 Too Many Requests".equals(throwable.getMessage())) {
            showToast(MainActivity.this, "请求太过频繁,请稍后重试!");
        }
        // An empty MainDataBean under "onMainFiled" still gives subscribers an event after a
        // failed load.
        org.simple.eventbus.EventBus.getDefault().post(new MainDataBean(), "onMainFiled");
    }

    @Override
    public void onAddMainDataFailed(Throwable throwable) {
        // Unlike onMainDataFailed, this does not call dismissProgressDialog.
        org.simple.eventbus.EventBus.getDefault().post(new MainDataBean(), "onAddFiled");
    }

    @Override
    public void onMainDataComplete() {
    }

    public void onRefreshMainDataSuccess(MainDataBean mainDataBean) {
        dismissProgressDialog();
        // Same as onMainDataSuccess, and the server message is toasted as well.
        org.simple.eventbus.EventBus.getDefault().post(mainDataBean, "MainData");
        showToast(MainActivity.this, mainDataBean.getMessage());
    }

    /**
     * A failed refresh only closes the dialog; unlike onMainDataFailed, no event is posted.
     */
    public void onRefreshMainDataFailed(Throwable e) {
        dismissProgressDialog();
    }

    public void onRefreshMainDataComplete() {

    }

    @Override
    public void onAddMainDataSuccess(MainDataBean mainDataBean) {
        dismissProgressDialog();
        // Posted under "AddMainData", a tag separate from "MainData".
        org.simple.eventbus.EventBus.getDefault().post(mainDataBean, "AddMainData");
    }

    @Override
    public void onChangeNavigationIcon(Bitmap bitmap) {
        // The toolbar gets a circular copy and the drawer avatar gets the plain bitmap.
        mToolbar.setNavigationIcon(new CircularBitmapDrawable(getResources(), bitmap));
        mAvatarView.setImageBitmap(bitmap);
    }

    @Override
    public void onItemClick(MainDrawerRecyclerViewAdapter.MainDrawerViewHolder mainDrawerViewHolder, int position) {
        // Rows 0 to 3 are ignored when their tab already shows; rows 4 to 6 run on every tap.
        if (position == 0 && !(mMainPresenter.getCurrentFragment() instanceof GenerationFragment)) {
            mMainPresenter.switchFragment(0, GenerationFragment.class);
            // Unlike onCreate, 市 is not stripped from the stored city here.
            mTitle.setText(TextUtils.isEmpty(UserStore.loadUser(MainActivity.this).getCity()) ? "西安" : UserStore.loadUser(MainActivity.this).getCity());
            mTitle.setTextColor(getResources().getColor(R.color.whiteText));
            mRightMenu.setText("");
            setTextViewDrawable(mTitle, R.mipmap.xiala, "RIGHT");
            setTextViewDrawable(mRightMenu, R.mipmap.white_message, "LEFT");
            mToolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
        } else if (position == 1 && !(mMainPresenter.getCurrentFragment() instanceof MessageFragment)) {
            showMessageTab();
        } else if (position == 2 && !(mMainPresenter.getCurrentFragment() instanceof OrderFragment)) {
            showOrderTab();
        } else if (position == 3 && !(mMainPresenter.getCurrentFragment() instanceof WalletFragment)) {
            mMainPresenter.removeFragment(3, OrderFragment.class);
            mMainPresenter.switchFragment(3, WalletFragment.class);
            mTitle.setText("钱包");
            mRightMenu.setText("");
            clearTextViewDrawable(mRightMenu);
            clearTextViewDrawable(mTitle);
        } else if (position == 4) {
            mMainPresenter.removeFragment(4, HelpFragment.class);
            mMainPresenter.switchFragment(4, HelpFragment.class);
            mTitle.setText("帮助");
            mRightMenu.setText("");
            clearTextViewDrawable(mTitle);
            clearTextViewDrawable(mRightMenu);
        } else if (position == 5) {
            mMainPresenter.removeFragment(5, DriverFragment.class);
            mMainPresenter.switchFragment(5, DriverFragment.class);
            mTitle.setText("成为司机");
            mRightMenu.setText("");
            clearTextViewDrawable(mRightMenu);
            clearTextViewDrawable(mTitle);
        } else if (position == 6) {
            mMainPresenter.switchFragment(6, SettingFragment.class);
            mTitle.setText("设置");
            mRightMenu.setText("");
            clearTextViewDrawable(mRightMenu);
            clearTextViewDrawable(mTitle);
        }
        // Every tap, even on an ignored row, closes the drawer and re-applies the toolbar style
        // below.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
        // Styling follows whichever fragment is now current. The home tab gets toolbar_bg and both
        // icons; every other tab gets a white toolbar with a black title.
        if (mMainPresenter.getCurrentFragment() instanceof GenerationFragment) {
            setTextViewDrawable(mTitle, R.mipmap.xiala, "RIGHT");
            setTextViewDrawable(mRightMenu, R.mipmap.white_message, "LEFT");
            mToolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
        } else {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.whiteText));
            mTitle.setTextColor(getResources().getColor(R.color.blackText));
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, then event delivery stops, and only then does super
        // tear down the activity.
        mMainPresenter.detachView();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "city")
    void onCityChosen(MessageEvent event) {
        // The title shows the chosen city at once, before any data for it arrives.
        mTitle.setText(event.getChooseBean().getCity());
        // One progress dialog covers all three requests below.
        showProgressDialog();
        JSONObject mainJson = getMainJson();

        // One JSON object is reused. toString() takes a snapshot at each call, so the three
        // requests carry m = 0, 1 and 2 in turn.
        try {
            mainJson.put("m", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mMainPresenter.loadMainDataByType(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), mainJson.toString(), 0);

        try {
            mainJson.put("m", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mMainPresenter.loadMainDataByType(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), mainJson.toString(), 1);

        try {
            mainJson.put("m", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mMainPresenter.loadMainDataByType(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), mainJson.toString(), 2);

    }

    @Subscriber(tag = "RadioButtonChange")
    void onRadioButtonChange(MessageEvent event) {
        showProgressDialog();
        // No "m" is put in this body; the type travels only as the method argument.
        mMainPresenter.loadMainDataByType(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), getMainJson().toString(), event.getType());
    }

    @Subscriber(tag = "RefreshMainDataBean")
    void onRefreshMainDataBean(MessageEvent event) {
        showProgressDialog();
        // Starts from getMainJson and overwrites page and m with the event's values; for example,
        // page 2 and type 1 give "page":2,"m":1.
        JSONObject mainJson = getMainJson();
        try {
            mainJson.put("page", event.getPage());
            mainJson.put("m", event.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The type is passed twice: in the JSON as m and as the method's own argument.
        mMainPresenter.loadMainDataByType(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), mainJson.toString(), event.getType());
    }

    private boolean showMessageTab() {
        mMainPresenter.switchFragment(1, MessageFragment.class);
        mTitle.setText("消息");
        clearTextViewDrawable(mRightMenu);
        mRightMenu.setText("");
        clearTextViewDrawable(mTitle);
        clearTextViewDrawable(mTitle);
        // User info is set only when RongIM has an instance; the stored icon string is parsed as
        // the avatar URI.
        if (RongIM.getInstance() != null) {
            Uri uri = Uri.parse(UserStore.loadUser(MainActivity.this).getIcon());
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserStore.loadUser(MainActivity.this).getTokenBean().getData().getRy_id(), UserStore.loadUser(MainActivity.this).getNickname(), uri));
            // Reached only when RongIM has an instance, so without one the launch intent is kept.
            setIntent(new Intent(Intent.ACTION_VIEW, uri));
        }
        return true;
    }

    @Subscriber(tag = "RefreshHead")
    void refreshPersonal(MessageEvent event) {
        mTvName.setText(UserStore.loadUser(MainActivity.this).getNickname());
        // Loads through the application context, so the request is not tied to this activity's
        // lifecycle. The callback sets the avatar and puts a blurred copy in the header
        // background.
        Glide.with(getApplicationContext()).load(UserStore.loadUser(MainActivity.this).getIcon()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                mAvatarView.setImageBitmap(bitmap);
                Bitmap blurData = StackBlur.blur(bitmap, 10, true);
                mImageBackground.setImageBitmap(blurData);
            }
        });
    }

    @Subscriber(tag = "AddMainDateBean")
    void onAddMainDataBean(MessageEvent event) {
        event.setName("Refresh");
        // Builds the same page/m request as onRefreshMainDataBean but sends it through
        // addMainData. No progress dialog is shown here, though onAddMainDataSuccess dismisses
        // one.
        JSONObject mainJson = getMainJson();
        try {
            mainJson.put("page", event.getPage());
            mainJson.put("m", event.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mMainPresenter.addMainData(UserStore.loadUser(MainActivity.this).getId(), UserStore.loadUser(MainActivity.this).getAccess_token(), mainJson.toString(), event.getType());
    }

    @Subscriber(tag = "walletAction")
    void walletAction(MessageEvent event) {
        // Unlike drawer row 3, this skips both the already-showing check and the removeFragment
        // call.
        showWalletTab();
    }

    // Scrolls the toolbar with the content, keeping its offset between 0 and its height
    @Subscriber(tag = "moveToolbar")
    void moveToolbar(MessageEvent event) {
        // With height 120 and scrollY 100, dy -50 moves the offset to 150, which is clamped to
        // 120; dy 150 moves it to -50, which is clamped to 0.
        toolLinearLayout.scrollBy(0, -event.getDy());
        if (toolLinearLayout.getScrollY() < 0) {
            toolLinearLayout.scrollTo(0, 0);
        } else if (toolLinearLayout.getScrollY() > toolLinearLayout.getHeight()) {
            toolLinearLayout.scrollTo(0, toolLinearLayout.getHeight());
        }
    }

    private void showWalletTab() {
        mMainPresenter.switchFragment(3, WalletFragment.class);
        mTitle.setText("钱包");
        mRightMenu.setText("");
        clearTextViewDrawable(mRightMenu);
        clearTextViewDrawable(mTitle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private boolean showOrderTab() {
        // Used by onCreate and drawer row 2; removeFragment runs before switchFragment each time.
        mMainPresenter.removeFragment(2, OrderFragment.class);
        mMainPresenter.switchFragment(2, OrderFragment.class);
        mTitle.setText("订单");
        mRightMenu.setText("");
        clearTextViewDrawable(mRightMenu);
        clearTextViewDrawable(mTitle);
        // Always returns true, and no caller in this class reads the value.
        return true;
    }

}
