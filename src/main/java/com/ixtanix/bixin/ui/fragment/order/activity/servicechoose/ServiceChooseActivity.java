/*
 * Lets the user pick one service for an order and hands that pick back to the screen that opened
 * it. On creation it binds views, registers with EventBus and asks ServiceChoosePresenterImpl for
 * the service list, sending the driverId extra as a JSON body. The presenter's model answers
 * through the ServiceChooseCallback methods here. A successful answer adds one ServiceItemView row
 * per entry, and a tap on a row comes back through ServiceSelectListener.onClick, which records
 * the pick and refreshes every row. Submit returns the pick and the free-text field as the
 * activity result, while back closes without setting one.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.servicechoose;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.ServiceBean;
import com.ixtanix.bixin.interfaces.ServiceChooseCallback;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.order.activity.placeorder.PlaceOrderActivity;
import com.ixtanix.bixin.utils.StatusBarUtils;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.ServiceItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ServiceChooseActivity extends BaseActivity implements ServiceChooseCallback, ServiceItemView.ServiceSelectListener {

    /**
     * Keys for the result extras: SERVICE_DATA carries the chosen Info as a Serializable, and
     * SERVICE_OTHER carries the text typed in etOther.
     */
    public static final String SERVICE_DATA = "serviceData";
    public static final String SERVICE_OTHER = "serviceOther";
    ServiceChoosePresenter serviceChoosePresenter;
    @BindView(R.id.ll_service)
    LinearLayout serviceLinearLayout;
    /**
     * Holds one entry per row that onServiceBeanSuccess adds, in list order, and onClick(Info)
     * walks it to push the new choice to each row.
     */
    List<ServiceItemView> itemViews;
    @BindView(R.id.et_service_other)
    EditText etOther;

    @Override
    public void initEvent() {

    }

    @BindView(R.id.bt_service_submit)
    Button btSubmit;

    /**
     * The pick that Submit returns. It is set to the first entry after a successful load and
     * replaced on each row tap.
     */
    ServiceBean.BeanData.Info chosenService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setWindowLightMode(getWindow(), true);

        setContentView(R.layout.activity_service_choose);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(this);


        serviceChoosePresenter = new ServiceChoosePresenterImpl(this);
        initData();
        // Created before the request is sent, because onServiceBeanSuccess appends to it.
        itemViews = new ArrayList<>();
        // The dialog is dismissed by onServiceBeanSuccess or onServiceBeanError, and
        // onServiceBeanCompleted leaves it alone.
        showProgressDialog();
        serviceChoosePresenter.requestServices(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), getJsonObject().toString());
    }

    private void initData() {

    }

    /**
     * Builds the request body as {"driverId": extra}. If the intent has no driverId extra,
     * getStringExtra returns null and org.json's put with a null value removes the key, so the
     * body becomes {}.
     */
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("driverId", getIntent().getStringExtra("driverId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @OnClick({R.id.bt_service_submit, R.id.left_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_service_submit:
                Intent intent = new Intent();
                intent.putExtra(SERVICE_OTHER, etOther.getText().toString());
                Bundle bundle = new Bundle();
                // chosenService stays null until the list loads or a row is clicked, so the caller can
                // receive a null SERVICE_DATA.
                bundle.putSerializable(SERVICE_DATA, chosenService);
                intent.putExtras(bundle);
                setResult(PlaceOrderActivity.RESULT_SERVICE_CHOSEN, intent);
                finish();
                break;
            case R.id.left_back:
                // Finishing without setResult leaves the default cancelled result, so the caller
                // gets no service data.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServiceBeanSuccess(ServiceBean serviceBean) {

        dismissProgressDialog();
        // Only code 1005 builds the rows. Any other code shows a toast and leaves chosenService and the
        // layout untouched.
        if (serviceBean.getCode() == 1005) {
            Log.e("onServiceBeanSuccess", "serviceBean.getData().getList().size()");
            for (int i = 0; i < serviceBean.getData().getList().size(); i++) {
                // Each row gets this activity as its select listener and starts with
                // updateChoice(0) before it is added to the layout.
                ServiceItemView itemView = new ServiceItemView(this, serviceBean.getData().getList().get(i));
                itemView.setServiceSelectListener(this);
                itemView.updateChoice(0);
                serviceLinearLayout.addView(itemView);
                itemViews.add(itemView);
            }
            // The first entry becomes the default pick, so Submit returns it even if the user
            // clicks no row. An empty list leaves no pick.
            if (!serviceBean.getData().getList().isEmpty()) {
                chosenService = serviceBean.getData().getList().get(0);
            }
        } else {
            showToast(this, "数据错误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onServiceBeanError() {

        dismissProgressDialog();
    }

    @Override
    public void onServiceBeanCompleted() {

    }

    @Override
    public void onClick(ServiceBean.BeanData.Info info) {

        // Rows are refreshed with the chosen id rather than the Info itself, and every row
        // receives the same id.
        chosenService = info;

        for (ServiceItemView itemView :
                itemViews) {

            itemView.updateChoice(chosenService.getId());

        }

    }
}
