/*
 * Lets the user pick an address on an AMap map or from keyword tips, and posts the choice over
 * EventBus. onCreate binds the views, creates a PoiAddressPresenter that reports back through the
 * AddressSearchView methods, and starts a one-time location fix. It then centres the map and a
 * marker on the stored user coordinates and searches tips for the stored address. Each camera move
 * reverse-geocodes the centre on a worker thread, shows the address on the marker and, 300 ms
 * later, searches tips for it. Typing searches instead and moves the camera to the first tip with
 * a point; the shared isSearch flag decides which path a result takes.
 */
package com.ixtanix.bixin.ui.fragment.order.activity.placeorder.poi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.PoiAddressAdapter;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.UserBean;
import com.ixtanix.bixin.interfaces.AddressSearchView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.UserStore;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置搜索
 */

public class PoiChooseAddressActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, BaseQuickAdapter.OnItemClickListener, AddressSearchView {


    /**
     * The map view must get onCreate, onResume, onPause, onSaveInstanceState and onDestroy from
     * this activity's matching callbacks.
     */
    @BindView(R.id.map_view)
    MapView mMapView;   //地图容器
    /**
     * Taken from mMapView in onCreate, so it is null until then.
     */
    AMap mMap;
    @BindView(R.id.ed_key)
    EditText mEdKey;    //搜索location
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;   //位置列表

    /**
     * Built on mTipList itself, so the list must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private PoiAddressAdapter mAdapter;
    private PoiAddressPresenter mChooseAddressPresenter;//位置
    /**
     * The single marker; it is kept at the map centre and its snippet holds the last
     * reverse-geocoded address.
     */
    private Marker mMarker;
    private MarkerOptions mMarkerOptions;

    /**
     * Backs both the list shown and the positions used in onItemClick.
     */
    private List<Tip> mTipList;

    /**
     * Set true on each text edit, and reset to false 300 ms after a camera-move geocode finishes.
     */
    private boolean isSearch = false;    //判断搜索还是地图移动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_choose_address);
        // Views must be bound before mMapView is touched below.
        ButterKnife.bind(this);
        // The map view gets the saved state before getMap, so the map exists for setUpMap.
        mMapView.onCreate(savedInstanceState);// 地图，实例化地图
        mMap = mMapView.getMap();
        mEdKey.setVisibility(View.VISIBLE);
        mTipList = new ArrayList<>();
        // The activity serves as both the callback view and the context for AMap requests.
        mChooseAddressPresenter = new PoiAddressPresenter(this, this);//初始化Presenter对象

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new PoiAddressAdapter(this, mTipList);
        mRecyclerView.setAdapter(mAdapter);
        // The fix it starts only stores a city name; it does not move the map.
        initLocation();
        initData();
        // Runs last because it needs mMap, the presenter and the adapter created above.
        setUpMap();
    }

    private void setUpMap() {
        UserBean user = UserStore.loadUser(PoiChooseAddressActivity.this);
        double latitude = user.getLatitude();
        double longitude = user.getLongitude();
        // 15.5 is the zoom used by every camera move in this activity.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.5f));//设置地图显示以及显示放大倍数

        mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(new LatLng(latitude, longitude));
        mMarkerOptions.title("当前位置");
        mMarkerOptions.visible(true);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.poi_choose_localtion));
        mMarkerOptions.icon(bitmapDescriptor);// 设置标记
        // The marker is added here before any camera listener exists, since onCameraChange
        // dereferences mMarker.
        mMarker = mMap.addMarker(mMarkerOptions);
        mMap.setOnCameraChangeListener(this);
        // The my-location layer and button are off, so the centred marker is the only position
        // shown.
        mMap.setMyLocationEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        // Marker clicks go to onMarkerClick, which only hides the info window.
        mMap.setOnMarkerClickListener(this);
        // isSearch is still false here, so this first result fills the list without moving the
        // camera.
        mChooseAddressPresenter.searchTips(UserStore.loadUser(this).getCurrentAddress(), UserStore.loadUser(this).getCity());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        //当activity暂停时,地图view的数据集合 mapView.onPause(); 不可省略

    }

    public void initLocation() {
        mChooseAddressPresenter.startLocation();
    }

    @Override
    public void setLocation(AMapLocation location) {
        // The fix's city is saved under "city" in the private "USER" preferences; an empty city
        // stores a fixed default name instead. apply() writes asynchronously.
        SharedPreferences preferences = getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        if (TextUtils.isEmpty(location.getCity())) {
            editor.putString("city", "西安");
        } else {
            editor.putString("city", location.getCity());
        }
        editor.apply();
    }


    private void initData() {
    }


    @OnClick({
            R.id.left_back,
    })
    void onClick(View view) {
        // Only the back view is wired, and it just closes the screen.
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    public void initEvent() {
        // Row taps go to onItemClick, which reads mTipList at the tapped position.
        mAdapter.setOnItemClickListener(this);  //地点item点击
        mEdKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke empties the list at once, so old tips vanish while the new search
                // is pending.
                mTipList.clear();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting to empty text, marks the next result as a typed
                // search and sends a query in the stored city.
                isSearch = true;
                mChooseAddressPresenter.searchTips(s.toString(), UserStore.loadUser(PoiChooseAddressActivity.this).getCity());
            }
        });//文本输入监听
    }


    /**
     * 搜索位置回调
     *
     * @param tipsList
     */
    @Override
    public void onSuccess(List<Tip> tipsList) {
        // An empty tip list leaves the list as it is, though a text edit will already have cleared
        // it.
        dismissProgressDialog();
        if (tipsList.size() > 0) {
            // Only a typed search moves the camera, and only to a first tip with a point. This
            // moveCamera also fires onCameraChange, which sees isSearch true, skips its own tip
            // search and resets the flag.
            if (isSearch && tipsList.get(0).getPoint() != null) {  //如果是搜索出来的，摇到第一位（关键字提示没有坐标）

                mMarker.hideInfoWindow();

                final LatLng latLng = new LatLng(tipsList.get(0).getPoint().getLatitude(), tipsList.get(0).getPoint().getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.5f));//设置地图显示以及显示放大倍数
                // getFromLocation blocks on a network request, so it runs on a new thread rather
                // than the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GeocodeSearch geocodeSearch = new GeocodeSearch(PoiChooseAddressActivity.this);
                        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                        // Searches within a 1000-metre radius of the point, in AMap coordinates.
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
                        RegeocodeAddress regeocodeAddress = null;
                        try {
                            regeocodeAddress = geocodeSearch.getFromLocation(query);
                        } catch (AMapException e) {
                            e.printStackTrace();
                        }
                        // regeocodeAddress stays null if the request threw, and then the marker
                        // keeps its old text.
                        if (regeocodeAddress != null) {
                            //街道号码 格式：【Province】【city】【district】【township】【building】
                            StringBuffer stringBuffer = new StringBuffer();
                            String province = regeocodeAddress.getProvince();//省或直辖市名
                            String city = regeocodeAddress.getCity();       //城市名
                            String district = regeocodeAddress.getDistrict();//区域或县名
                            String township = regeocodeAddress.getTownship();// 街道
                            List<RegeocodeRoad> roads = regeocodeAddress.getRoads();
                            String roadName = null;
                            if (roads != null && roads.size() > 0) {
                                RegeocodeRoad road = roads.get(0);
                                if (road != null) {
                                    roadName = roads.get(0).getName();
                                }
                            }
                            StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                            String number = null;   //门牌号
                            if (streetNumber != null) {
                                number = streetNumber.getNumber();
                            }
                            String building = regeocodeAddress.getBuilding();//POI名称

                            // Parts are joined without separators in order province, city,
                            // district, township, road, number. The city is skipped when it equals
                            // the province, so P, C, D, T, R, N gives "PCDTRN", and P, P, D gives
                            // "PD".
                            if (province != null)
                                stringBuffer.append(province);
                            if (city != null && !province.equals(city))
                                stringBuffer.append(city);
                            if (district != null)
                                stringBuffer.append(district);
                            if (township != null) {
                                stringBuffer.append(township);
                            }

                            if (roadName != null)
                                stringBuffer.append(roadName);
                            if (number != null)
                                stringBuffer.append(number);

                            //查询结果为 无结果 roadName、houseNumber、buildingNumber都为null，此时将building 也就是 poi 显示告诉用户即可；
                            if (roadName == null && number == null && building != null) {
                                // With no road or number, the building name plus a "nearby" suffix
                                // is appended, unless it just repeats the district.
                                if (!district.equals(building)) {
                                    stringBuffer.append(building + "附近");
                                }
                            }
                            Log.e("stringBuffer", stringBuffer.toString());

                            mMarker.setSnippet(stringBuffer.toString());//默认名字

                            // Showing the info window touches the map, so it is posted to the UI
                            // thread.
                            PoiChooseAddressActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMarker.showInfoWindow();
                                }
                            });

                        }
                    }
                }).start();
            }
            // The list is refilled from every non-empty result, whether or not the camera moved.
            mTipList.clear();
            mTipList.addAll(tipsList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onCompleted() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        //当activity执行onResume时执行mapView.onResume( ) ,实现地图生命周期管理

    }

    @Override
    protected void onDestroy() {
        // The presenter's client and the map view are released after the base teardown.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑eventbus
        mChooseAddressPresenter.stopLocation();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map keeps its own state in the bundle so onCreate can restore it.
        mMapView.onSaveInstanceState(outState);
    }


    //实现AMap.OnCameraChangeListener接口的两个方法
    // 当地图发生变化的时候会触发该方法
    @Override
    public void onCameraChange(final CameraPosition cameraPosition) {
        // Each camera change, including ones during a drag, starts its own geocode thread, and the
        // last to finish sets the snippet.
        final LatLng latLng = cameraPosition.target;
        mMarker.setPosition(latLng);
        mMarker.hideInfoWindow();
        // The marker is pinned to the pixel centre of the map view, so it stays under the
        // crosshair while the map moves.
        mMarker.setPositionByPixels((int) (mMapView.getX() + mMapView.getWidth() / 2), (int) (mMapView.getY() + mMapView.getHeight() / 2));
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeocodeSearch geocodeSearch = new GeocodeSearch(PoiChooseAddressActivity.this);
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
                RegeocodeAddress regeocodeAddress = null;
                try {
                    regeocodeAddress = geocodeSearch.getFromLocation(query);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                // Builds the same address text as in onSuccess.
                if (regeocodeAddress != null) {
                    //街道号码 格式：【Province】【city】【district】【township】【building】
                    StringBuffer stringBuffer = new StringBuffer();
                    String province = regeocodeAddress.getProvince();//省或直辖市名
                    String city = regeocodeAddress.getCity();       //城市名
                    String district = regeocodeAddress.getDistrict();//区域或县名
                    String township = regeocodeAddress.getTownship();// 街道
                    List<RegeocodeRoad> roads = regeocodeAddress.getRoads();
                    String roadName = null;
                    if (roads != null && roads.size() > 0) {
                        RegeocodeRoad road = roads.get(0);
                        if (road != null) {
                            roadName = roads.get(0).getName();
                        }
                    }
                    StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                    String number = null;   //门牌号
                    if (streetNumber != null) {
                        number = streetNumber.getNumber();
                    }
                    String building = regeocodeAddress.getBuilding();//POI名称

                    if (province != null)
                        stringBuffer.append(province);
                    if (city != null && !province.equals(city))
                        stringBuffer.append(city);
                    if (district != null)
                        stringBuffer.append(district);
                    if (township != null) {
                        stringBuffer.append(township);
                    }

                    if (roadName != null)
                        stringBuffer.append(roadName);
                    if (number != null)
                        stringBuffer.append(number);

                    //查询结果为 无结果 roadName、houseNumber、buildingNumber都为null，此时将building 也就是 poi 显示告诉用户即可；
                    if (roadName == null && number == null && building != null) {
                        if (!district.equals(building)) {
                            stringBuffer.append(building + "附近");
                        }
                    }
                    Log.e("stringBuffer", stringBuffer.toString());

                    mMarker.setSnippet(stringBuffer.toString());//默认名字

                    // A final copy of the house number is needed for use inside the inner
                    // runnables.
                    final String numberValue = number;

                    // On the UI thread, the Handler created below binds to the main looper, so the
                    // delayed search and the isSearch reset run there.
                    PoiChooseAddressActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // After 300 ms, searches tips for the built address with the house
                            // number removed, unless a typed search moved the camera (its results
                            // stay), and resets isSearch so these results don't move the camera
                            // again. Example: "…路12号" with number "12号" searches "…路".
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isSearch) {
                                        String keyword = numberValue == null ? stringBuffer.toString() : stringBuffer.toString().replace(numberValue, "");
                                        mChooseAddressPresenter.searchTips(keyword, UserStore.loadUser(PoiChooseAddressActivity.this).getCity());
                                    }
                                    isSearch = false;
                                }
                            }, 300);
                            // The info window shows at once, before the delayed tip search.
                            mMarker.showInfoWindow();
                        }
                    });

                }
            }
        }).start();
    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }


    /**
     * Returning true tells the map the click is handled, so its default marker-click behaviour
     * does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mMarker.isInfoWindowShown()) {
            mMarker.hideInfoWindow();
        }
        return true;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LatLonPoint point = mTipList.get(position).getPoint();
        MessageEvent messageEvent = new MessageEvent();
        // The event's name is district, name and address joined; its address omits the district.
        messageEvent.setName(mTipList.get(position).getDistrict() + mTipList.get(position).getName() + mTipList.get(position).getAddress());
        // A keyword tip has no point: the place goes back without coordinates.
        messageEvent.setLatLng(point == null ? null : new LatLng(point.getLatitude(), point.getLongitude()));
        messageEvent.setAddress(mTipList.get(position).getName() + mTipList.get(position).getAddress());
        // Posted with the tag "type", so it reaches only subscribers registered under that tag;
        // the screen then closes.
        EventBus.getDefault().post(messageEvent, "type");
        finish();
    }


}
