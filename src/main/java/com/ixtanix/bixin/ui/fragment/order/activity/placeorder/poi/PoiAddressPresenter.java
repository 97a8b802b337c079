/*
 * Wraps two AMap services for the address picker: input tips limited to one city, and a single
 * high-accuracy device fix. searchTips sends an asynchronous query, and onGetInputtips hands the
 * tips to the AddressSearchView only when the code is 1000. startLocation builds a location client
 * whose result goes to view.setLocation. stopLocation destroys that client and does nothing if
 * startLocation never ran.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder.poi;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.ixtanix.bixin.interfaces.AddressSearchView;

import java.util.List;

/**
 * poi 选择地点
 */

public class PoiAddressPresenter implements AMapLocationListener, Inputtips.InputtipsListener {

    /**
     * Receives both callbacks; it must outlive the pending requests, since they report back to it.
     */
    private AddressSearchView view;
    private Context context;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;


    /**
     * The context is used for the tip queries and, through its application context, for the
     * location client.
     */
    public PoiAddressPresenter(AddressSearchView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * POI 检索
     */
    public void searchTips(String keyword, String city) {
        // 第二个参数是搜索的城市
        InputtipsQuery inputquery = new InputtipsQuery(keyword.toString(), city);
        inputquery.setCityLimit(true);// 限制在当前城市
        // A new Inputtips object is made per call, so overlapping searches may each report back
        // and the last to arrive wins; keyword must be non-null.
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(this);//设置监听器
        inputTips.requestInputtipsAsyn();//发送异步请求
    }


    //重写监听定位方法
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Each fix is passed on unchanged; any filtering is left to the view.
        view.setLocation(location);
    }

    /**
     * 输入提词回调
     *
     * @param tipList
     * @param rCode
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only a successful search (code 1000) carries a list; view.onSuccess calls size() on it.
        if (rCode == 1000) {
            view.onSuccess(tipList);
        }
    }

    //初始化定位配置
    public void startLocation() {
        // The application context keeps the long-lived client from holding on to the activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(PoiAddressPresenter.this); //定位监听
        locationOption = new AMapLocationClientOption(); //定位配置
        //设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否返回地址信息
        locationOption.setNeedAddress(true);
        //是否只定位一次
        locationOption.setOnceLocation(true);
        // With the one-shot option above, the client stops after delivering a single fix.
        locationOption.setOnceLocationLatest(true);
        //设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        // Options take effect only once set on the client before startLocation.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * The client is destroyed rather than just stopped, so a later fix needs startLocation again.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

}
