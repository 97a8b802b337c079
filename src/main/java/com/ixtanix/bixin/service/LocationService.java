/*
 * Keeps the device's location in UserStore's shared preferences. On creation it writes a default
 * city and an empty cityId, then starts an AMap client that reports repeatedly in high-accuracy
 * mode. Each successful fix stores longitude, latitude, the address, district plus area name, and
 * the city with "市" removed. A failed fix puts the default city back. onDestroy releases the
 * client.
 */
package com.ixtanix.bixin.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixtanix.bixin.utils.UserStore;

public class LocationService extends Service {

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private AMapLocationListener locationListener;

    private double longitude;
    private double latitude;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 设置默认城市
        SharedPreferences preferences = UserStore.getPrefs(this);
        // Runs on every creation, so a city saved by an earlier run is replaced by the default
        // until the first fix arrives.
        SharedPreferences.Editor editor = preferences.edit();editor.putString("city", "西安");
        editor.putString("cityId", "");
        editor.apply();
        // 关于定位信息
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps Service's default restart behaviour; location work begins in onCreate, not here.
        return super.onStartCommand(intent, flags, startId);

    }

    private void initLocation() {
        //异步获取定位结果
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fresh editor per callback, written only when the location is non-null.
                SharedPreferences preferences = UserStore.getPrefs(LocationService.this);
                SharedPreferences.Editor edit = preferences.edit();


                if (aMapLocation != null) {
                    //	定位成功回调信息，设置相关消息
                    if (aMapLocation.getErrorCode() == 0) {
                        aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                        Log.i("LocationService", "onLocationChanged: " + latitude);
                        Log.i("LocationService", "onLocationChanged: " + longitude);
                        Log.i("LocationService", "onLocationChanged: " + aMapLocation.getCity());
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                        Log.e("getDistrict",aMapLocation.getDistrict());
                        Log.e("getAoiName",aMapLocation.getAoiName());
                        Log.e("getAddress",aMapLocation.getAddress());

                        // Coordinates are narrowed to float, which keeps about seven significant
                        // digits, e.g. 108.93984 stays close to 108.9398.
                        edit.putFloat("longitude", (float) longitude);
                        edit.putString("getAddress", aMapLocation.getAddress());
                        // Both "getAddress" and "currentCity" receive the full address string.
                        edit.putString("currentCity", aMapLocation.getAddress());
                        edit.putString("currentPosition", aMapLocation.getDistrict() + aMapLocation.getAoiName());
                        edit.putFloat("latitude", (float) latitude);
                        // Skips a city given as the text "null" or as an empty string, so "西安市" is
                        // stored as "西安".
                        if (!aMapLocation.getCity().equals("null")  &&  !TextUtils.isEmpty(aMapLocation.getCity())) {
                            edit.putString("city", aMapLocation.getCity().replace("市", ""));
                        }
                    } else {
                        //定位失败
                        Log.i("LocationService", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Only city is reset on failure; coordinates and addresses keep their last
                        // successful values.
                        edit.putString("city", "西安");
                    }
                    // apply writes asynchronously, so a reader right after the callback may still
                    // see older values.
                    edit.apply();
                }
            }
        };
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address data is needed for getCity, getDistrict, getAoiName and getAddress above; the
        // options that follow make location continuous, every 30000 ms.
        locationOption.setNeedAddress(true);
        //关闭单次定位
        locationOption.setOnceLocation(false);
        //开启wifi定位刷新
        locationOption.setWifiActiveScan(true);
        //不开启模拟定位
        locationOption.setMockEnable(false);
        //每隔30秒定位一次

        locationOption.setInterval(30000);
        //给定位客户端对象设置定位参数

        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the client that initLocation created in onCreate.
        locationClient.onDestroy();
    }
}
