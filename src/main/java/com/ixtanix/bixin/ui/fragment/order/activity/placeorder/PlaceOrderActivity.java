/*
 * Runs the screen for booking a driver's service and paying for it. On creation it asks the
 * presenter for a price quote and keeps it in mBean. The user then picks addresses through the
 * address chooser, whose picks come back as EventBus events tagged "type", and a service through
 * ServiceChooseActivity, which answers in onActivityResult. The user also sets a time and a
 * duration, then confirms with a payment type. Balance payment submits the order at once. WeChat
 * payment first asks for a prepay order, launches the SDK, and submits the order only when an
 * event tagged "WXPaySuccess" arrives. The prices shown and sent are derived from mBean,
 * serviceTime and the chosen reduction.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.PleaceOrderChargeBean;
import com.ixtanix.bixin.bean.ServiceBean;
import com.ixtanix.bixin.bean.WXBean;
import com.ixtanix.bixin.interfaces.PlaceOrderView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.poi.PoiChooseAddressActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.servicechoose.ServiceChooseActivity;
import com.ixtanix.bixin.utils.StatusBarUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.ChangeNumView;
import com.ixtanix.bixin.widget.timerdialog.TimePickerDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PlaceOrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, PlaceOrderView, ChangeNumView.OnNumChangeListener {
    /**
     * onActivityResult compares the result code, not the request code, with this value to decide
     * that a service was chosen.
     */
    public static final int RESULT_SERVICE_CHOSEN = 1711021225;

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.cb_pay_0)
    CheckBox mCbBalance;
    @BindView(R.id.cb_pay_2)
    CheckBox mCbWeChat;

    @BindView(R.id.tv_address_submit)
    TextView mTvAddressSubmit;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_place_order_service)
    TextView mTvService;
    @BindView(R.id.tv_place_order_all)
    TextView mTvAll;
    @BindView(R.id.change_num)
    ChangeNumView changeNumView;
    @BindView(R.id.tv_generation)
    TextView mTvGeneration;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_pay_money)
    TextView mTvBalance;
    @BindView(R.id.ll_place_order_reduction)
    LinearLayout llReduction;
    @BindView(R.id.tv_place_order_reduction)
    TextView tvReduction;
    private String endAddress;
    /**
     * Holds the start city from the stored user, or the name from a chosen start address;
     * makeOrder requires it to be non-empty.
     */
    private String startAddress;

    private EventBus mEventBus;
    /**
     * Set to "1" or "2" just before the address chooser opens, so onAddressChosen knows which row
     * the returned address fills.
     */
    private String addressType;
    /**
     * Stays at -1 until a quote arrives; makeOrder turns any value of zero or below into null, so
     * the order check fails before pricing.
     */
    private double allPay = -1;
    /**
     * Extra note from the service chooser, sent as "comment" with the order; empty until a service
     * with a note is chosen.
     */
    private String comment = "";
    /**
     * Quote from the server, null until onOrderChargeSuccess; its charge field is rewritten in
     * place by the markup there and by changeService.
     */
    private PleaceOrderChargeBean mBean;
    /**
     * Placeholder with id 0 is set in initData, so an order placed without choosing a service
     * sends service_id "0".
     */
    private ServiceBean.BeanData.Info info;
    /**
     * Service duration in units counted by changeNumView; starts at 1 and scales the charge in
     * every price calculation.
     */
    private int serviceTime = 1;

    private PlaceOrderPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setWindowLightMode(getWindow(), true);

        setContentView(R.layout.activity_place_order_new);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter = new PlaceOrderPresenterImpl(this);
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        initData();
    }

    /**
     * Created in initData and used only in onWXPaySuccess to check that the WeChat app is
     * installed and to send the pay request.
     */
    IWXAPI api;

    private void initData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mTitle.setText(getString(R.string.order));
        // The start address is prefilled only when city and position are non-empty and both
        // coordinates are above zero; otherwise the start tag stays null and confirming asks the
        // user to pick a start.
        if (!TextUtils.isEmpty(UserStore.loadUser(this).getCurrentCity())
                && !TextUtils.isEmpty(UserStore.loadUser(this).getCurrentPosition())
                && UserStore.loadUser(this).getLatitude() > 0 && UserStore.loadUser(this).getLongitude() > 0) {
            mTvAddress.setText(UserStore.loadUser(this).getCurrentPosition());
            LatLng latLng = new LatLng(UserStore.loadUser(this).getLatitude(), UserStore.loadUser(this).getLongitude());
            // The coordinates live in the view's tag; makeOrder and placeOrder read latitude and
            // longitude back from it.
            mTvAddress.setTag(latLng);
            startAddress = UserStore.loadUser(this).getCurrentCity();
        }
        // Dismissed by onOrderChargeSuccess or orderChargeError when the quote request ends.
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId", "" + getIntent().getStringExtra("driverId"));
            jsonObject.put("orderId", "" + getIntent().getStringExtra("orderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info = new ServiceBean.BeanData.Info();
        info.setId(0);
        // The quote request carries the driverId and orderId extras; its answer arrives through
        // the presenter in onOrderChargeSuccess.
        mPresenter.getOrderCharge(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), jsonObject.toString());
    }

    @Override
    public void initEvent() {
        // Both checkboxes share one handler, which makes them act as a single-choice pair.
        changeNumView.setChangeListener(this);
        mCbBalance.setOnCheckedChangeListener(this);
        mCbWeChat.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.tv_address, R.id.tv_address_submit, R.id.tv_time, R.id.tv_immediate_payment, R.id.tv_place_order_service, R.id.left_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                addressType = "1";
                startActivity(new Intent(this, PoiChooseAddressActivity.class));
                break;
            case R.id.tv_address_submit:
                addressType = "2";
                startActivity(new Intent(this, PoiChooseAddressActivity.class));
                break;
            case R.id.tv_time:
                startTime();
                break;
            case R.id.tv_immediate_payment://确认支付
                // Checking the start tag here matters because makeOrder reads tag.latitude without
                // its own null check.
                LatLng tag = (LatLng) mTvAddress.getTag();
                String driverId = getIntent().getStringExtra("driverId");
                if (tag == null)
                    showToast("请选择起始位置");
                else if (driverId == null)
                    showToast("信息错误");
                else
                    checkPayType();
                break;
            case R.id.tv_place_order_service://选择服务
                String driverId1 = getIntent().getStringExtra("driverId");
                if (driverId1 != null) {
                    Intent intent = new Intent(this, ServiceChooseActivity.class);
                    intent.putExtra("driverId", driverId1);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen service and note are taken only when the extra holds a service; changeService
        // still drops it if no quote has arrived yet.
        switch (resultCode) {
            case RESULT_SERVICE_CHOSEN:
                ServiceBean.BeanData.Info info = (ServiceBean.BeanData.Info) data.getSerializableExtra(ServiceChooseActivity.SERVICE_DATA);
                if (info != null) {
                    comment = data.getStringExtra(ServiceChooseActivity.SERVICE_OTHER);
                    changeService(info);
                }
                break;
        }
        Log.e("onActivityResult", "code" + resultCode);
    }

    /**
     * 改变服务时长的回调
     */
    @Override
    public void onNumChange(int num) {
        serviceTime = num;
        if (mBean == null) {//价格未到，到时按时长计算
            return;
        }
        allPay = mBean.getData().getCharge() * num - mBean.getData().getReduction().getMoney();
        mTvAll.setText(String.format("￥%.2f元", allPay));
        mTvGeneration.setText(String.format("￥%.2f元", mBean.getData().getCharge() * num));
    }

    /**
     * 检查支付方式
     */
    private void checkPayType() {
        if (makeOrder()) {
            if (mCbBalance.isChecked()) {
                placeOrder();
            } else if (mCbWeChat.isChecked()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("money", String.format("%.2f", allPay));
                    jsonObject.put("type", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.payOrder(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), jsonObject.toString());

            }
        }
    }


    /**
     * 检查订单信息是否完整
     */
    private boolean makeOrder() {
        // Passes six values to the presenter, which fails on the first empty one. A non-positive
        // allPay or serviceTime is mapped to null so it counts as missing; for example, allPay -1
        // before the quote fails.
        LatLng tag = (LatLng) mTvAddress.getTag();
        return mPresenter.checkOrderInfo(startAddress
                , tag.latitude + ""
                , tag.longitude + ""
                , getIntent().getStringExtra("driverId")
                , allPay <= 0 ? null : allPay + ""
                , serviceTime > 0 ? serviceTime + "" : null);
    }


    /**
     * 改变服务
     */
    private void changeService(ServiceBean.BeanData.Info info) {
        if (mBean == null) {//价格未到，服务无从计价
            return;
        }
        // Assigned only after the mBean check, so a service chosen before the quote arrives is
        // dropped completely.
        this.info = info;
        double num = 1.2 * info.getFee() / info.getLtime();
        mBean.getData().setCharge(Math.ceil(num));
        mTvService.setText(info.getServer_name());
        changeNumView.setMinTime(info.getLtime());
        changeNumView.setNum(info.getLtime());
    }


    /**
     * 选择时间
     */
    private void startTime() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this);
        Calendar calendar = Calendar.getInstance();
        timePickerDialog.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePickerDialog.setMinute(calendar.get(Calendar.MINUTE));
        timePickerDialog.init();
        timePickerDialog.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                if (!TextUtils.isEmpty(time)) {
                    String[] split = time.split(":");
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Hour and minute below 10 get a leading zero for display only; the Calendar
                    // gets the parsed numbers.
                    String hour = Integer.parseInt(split[0]) < 10 ? "0" + split[0] : split[0];
                    String minute = Integer.parseInt(split[1]) < 10 ? "0" + split[1] : split[1];
                    String date = year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分";
                    // Seconds and milliseconds keep the current values from getInstance, so only
                    // the date, hour and minute are replaced.
                    calendar.set(calendar.get(Calendar.YEAR)
                            , calendar.get(Calendar.MONTH)
                            , calendar.get(Calendar.DAY_OF_MONTH)
                            , Integer.parseInt(split[0])
                            , Integer.parseInt(split[1]));
                    long timeMillis = calendar.getTimeInMillis();
                    Log.e("timeMillis", "" + calendar.getTimeInMillis());
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.e("currentTimeMillis", "" + System.currentTimeMillis());
                    // 允许比当前时间早三分钟以内
                    if (timeMillis - (currentTimeMillis - 180000L) > 0) {
                        // This text is what placeOrder later sends as "service".
                        mTvTime.setText(date);
                    } else {
                        showToast("时间选择不合理");
                    }
                }
            }
        });
        timePickerDialog.show();
    }

    @Subscriber(tag = "type")
    public void onAddressChosen(MessageEvent messageEvent) {
        Log.e("MessageEvent", messageEvent.toString());
        if (addressType.equals("1")) {
            mTvAddress.setText(messageEvent.getAddress());
            mTvAddress.setTag(messageEvent.getLatLng());
            startAddress = messageEvent.getName();
        } else {
            mTvAddressSubmit.setText(messageEvent.getAddress());
            mTvAddressSubmit.setTag(messageEvent.getLatLng());
            endAddress = messageEvent.getName();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取成功的回调
     */
    @Override
    public void onSuccess(BaseBean httpBean) {
        dismissProgressDialog();
        if (httpBean.getCode() == 1022) {
            EventBus.getDefault().post(new MessageEvent(), "finishGenerationDetailsActivity");
        } else {
            EventBus.getDefault().post(new MessageEvent(), "refreshList");
        }
        this.finish();
        showToast(this, httpBean.getMessage());
    }

    /**
     * 获取失败的回调
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        showToast(this, "下单失败");
    }

    /**
     * 获取完成的回调
     */
    @Override
    public void onCompleted() {

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onOrderChargeSuccess(PleaceOrderChargeBean bean) {
        if (bean.getData() == null) {//没有计价（如登录已失效），不留下
            dismissProgressDialog();
            return;
        }
        mBean = bean;


        if (mBean.getData().getReduction() == null) {
            // An empty Reduction replaces a missing one so that later getReduction() calls in the
            // price and order code have an object; the reduction row is hidden.
            mBean.getData().setReduction(new PleaceOrderChargeBean.DataBean.Reduction());
            llReduction.setVisibility(View.GONE);
        } else {
            tvReduction.setText("立减" + mBean.getData().getReduction().getMoney() + "元");
        }
        //进位最小计价
        mBean.getData().setCharge(Math.ceil(mBean.getData().getCharge() * 1.2));
        allPay = Math.ceil(mBean.getData().getCharge() * serviceTime - mBean.getData().getReduction().getMoney());
        mTvGeneration.setText(String.format("￥%.2f元", Math.ceil(mBean.getData().getCharge() * serviceTime)));
        mTvAll.setText(String.format("￥%.2f元", allPay));
        mTvBalance.setText(String.format("可用余额：￥%.2f", mBean.getData().getMoney()));
        changeNumView.setMinTime(1);
        dismissProgressDialog();
    }

    @Override
    public void orderChargeError(Throwable e) {
        dismissProgressDialog();
    }

    @Override
    public void onOrderChargeCompleted() {

    }

    @Override
    public void showToast(String s) {
        showToast(this, s);
    }

    /**
     * 下单的post请求
     */
    public void placeOrder() {
        LatLng tag = (LatLng) mTvAddress.getTag();
        LatLng tagSubmit = (LatLng) mTvAddressSubmit.getTag();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId", getIntent().getStringExtra("driverId"));
            jsonObject.put("start_address", mTvAddress.getText().toString());
            jsonObject.put("lat_start", tag.latitude + "");
            jsonObject.put("lng_start", tag.longitude + "");
            jsonObject.put("end_address", mTvAddressSubmit.getText().toString() + "");
            jsonObject.put("lat_end", tagSubmit == null ? "" : tagSubmit.latitude + "");
            jsonObject.put("lng_end", tagSubmit == null ? "" : tagSubmit.longitude + "");
            jsonObject.put("service", mTvTime.getText().toString() + "");
            jsonObject.put("driving", allPay + "");
            jsonObject.put("service_id", info.getId() + "");
            jsonObject.put("service_time", serviceTime + "");
            jsonObject.put("reduction_id", mBean.getData().getReduction().getId());
            jsonObject.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("pleaceOrder", jsonObject.toString());
        mPresenter.placeOrder(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), jsonObject.toString());
    }

    @Override
    public void onWXPayCompleted() {

    }

    @Override
    public void onWXPayError() {
        showToast(this, "支付失败");
    }

    @Override
    public void onWXPaySuccess(WXBean wxBean) {
        // The app id is saved under "WXID" before the install check, so it is stored even when the
        // pay request is not sent.
        SharedPreferences sp = UserStore.getPrefs(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("WXID", wxBean.getData().getAppid());
        editor.apply();
        //判断是否安装微信
        if (!api.isWXAppInstalled()) {
            showToast(this, "您没有安装微信");
        } else {
            showToast(this, "微信支付");
            PayReq req = new PayReq();
            req.appId = wxBean.getData().getAppid();
            req.partnerId = wxBean.getData().getPartnerid();
            req.prepayId = wxBean.getData().getPrepayid();
            // The package value is the fixed string the WeChat pay request expects; the other
            // fields come from the server's prepay answer, with the timestamp turned into a
            // string.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxBean.getData().getNoncestr();
            req.timeStamp = wxBean.getData().getTimestamp() + "";
            req.sign = wxBean.getData().getSign();
            api.sendReq(req);
        }
    }


    @Subscriber(tag = "WXPaySuccess")
    void WXPaySuccess(String s) {
        placeOrder();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mCbBalance.setChecked(false);
            mCbWeChat.setChecked(false);
            switch (buttonView.getId()) {
                case R.id.cb_pay_0://余额支付
                    mCbBalance.setChecked(true);
                    mTvPayType.setText("余额支付");
                    break;
                case R.id.cb_pay_2://微信支付
                    mCbWeChat.setChecked(true);
                    mTvPayType.setText("微信支付");
                    break;
            }
        }
    }
}
