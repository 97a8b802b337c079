/*
 * Shows a list of cities, fills it from a presenter, and reports the city the user taps to the
 * rest of the app. onCreate binds the views, creates the presenter and its repository, builds the
 * RecyclerView around mList, then asks for the city list. The presenter answers through
 * cityChooseDataList, which appends to mList and refreshes the adapter. A tap stores the city name
 * and id in the user preferences, posts an EventBus event tagged "city" and closes the screen.
 * onDestroy detaches the presenter, which cancels the repository's work.
 */
package com.ixtanix.bixin.ui.activity.city;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.CityChooseAdapter;
import com.ixtanix.bixin.bean.CityChooseBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.interfaces.CityChooseView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.indexbar.IndexBar;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CityChooseActivity extends BaseActivity implements CityChooseView {
    @BindView(R.id.left_back)
    TextView mLeftBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_index)
    TextView mTvIndex;
    @BindView(R.id.ll_index)
    LinearLayout mLlIndex;
    @BindView(R.id.indexbar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    private LinearLayoutManager mLayoutManager;
    private CityChooseAdapter mAdapter;
    private CityChoosePresenter mChoosePresenter;

    /**
     * The same list instance is handed to the adapter, so adding to it and notifying the adapter
     * updates the screen, and click positions index straight into it.
     */
    private List<CityChooseBean.DataBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        ButterKnife.bind(this);
        mChoosePresenter = new CityChoosePresenterImpl(this);
        // The repository has to exist before initData calls loadCityList, because the presenter
        // sends its request through it.
        mChoosePresenter.createRepository();
        // Created before initView because the adapter is built around this exact list object.
        mList = new ArrayList<>();
        initView();
        initData();
    }

    public void initView() {
        initRecyclerView();
    }

    private void initData() {
        mTitle.setText(getResources().getString(R.string.city_choose));
        // Strips every 市 character from the saved city name, so 上海市 is shown as 上海 after the
        // label.
        mTvLocation.setText("定位城市：" + UserStore.loadUser(this).getCity().replace("市", ""));
        mChoosePresenter.loadCityList();
    }

    @OnClick(R.id.left_back)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    public void initEvent() {
        // Needs mAdapter, which initRecyclerView creates during onCreate.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setChooseBean(mList.get(position));
                // The chosen city's name and id go into the user preferences before the event is
                // posted, so a subscriber may read either source.
                SharedPreferences.Editor sharedPreferencesEditor = UserStore.getPrefs(CityChooseActivity.this).edit();
                sharedPreferencesEditor.putString("city", mList.get(position).getCity());
                sharedPreferencesEditor.putString("cityId",mList.get(position).getId());
                // apply writes the preferences asynchronously and does not block the click.
                sharedPreferencesEditor.apply();
                // The tag "city" limits delivery to subscribers registered under that tag.
                EventBus.getDefault().post(messageEvent, "city");
                finish();
            }
        });
    }

    @Override
    public void cityChooseDataList(CityChooseBean data) {
        initCityData(data);
    }

    @Override
    public void onErr(Throwable e) {

    }

    @Override
    public void onCompleted() {

    }

    private void initCityData(CityChooseBean data) {
        // Appends to whatever the list already holds, so a repeated delivery adds the cities
        // again.
        mList.addAll(data.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreate, so the null check only matters if onCreate did not
        // get that far.
        if (mChoosePresenter != null) {
            mChoosePresenter.detachView();
        }
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mLayoutManager);
        mAdapter = new CityChooseAdapter(R.layout.item_city_choose, mList);
        mRv.setAdapter(mAdapter);
    }
}
