/*
 * Lists nearby carers of one type in a RecyclerView whose data is fetched elsewhere over the
 * EventBus. initData reads the type, registers for events, builds an empty adapter and posts a
 * "RefreshMainDataBean" request for page 0. Results arrive on "MainData", "AddMainData" and
 * "onAddFiled" and are filtered by type. Scroll deltas are re-posted on "moveToolbar" and
 * "moveSlidingTabLayout", and the latter moves GenerationFragment's tab strip. Pull-to-refresh
 * posts the same page 0 request.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.CarerRecyclerAdapter;
import com.ixtanix.bixin.bean.MainDataBean;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.interfaces.BaseView;
import com.ixtanix.bixin.listener.RecyclerViewScrollListener;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.ui.fragment.generation.GenerationPresenterBase;
import com.ixtanix.bixin.ui.fragment.generation.GenerationPresenterImpl;
import com.ixtanix.bixin.utils.DimenUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GenerationNearFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseView {

    @BindView(R.id.recycler_carer)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout_carer)
    SwipeRefreshLayout swipeRefreshLayout;

    private CarerRecyclerAdapter mAdapter;
    private GenerationPresenterBase mPresenter;
    /**
     * Guard for onRefresh; it is true only while that method is posting its request.
     */
    private boolean isRefresh = false;
    /**
     * Stays -1 when the fragment is created through the no-argument constructor without a "type"
     * argument; one recreated by the framework reads it back from its arguments.
     */
    private int type = -1;
    private int page = 0;

    public GenerationNearFragment() {
    }

    /**
     * The type is kept in this field and in the arguments, which outlive a recreation.
     */
    @SuppressLint("ValidFragment")
    public GenerationNearFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    public static GenerationNearFragment newInstance(int type) {
        return new GenerationNearFragment(type);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_generation_near_layout, container, false);
        return mView;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", -1);
        }
        // 注册
        EventBus.getDefault().register(this);
        //presenter初始化
        mPresenter = new GenerationPresenterImpl(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The three spacings are converted from dp to pixels so the gaps keep their size across
        // screen densities.
        mRecyclerView.addItemDecoration(new CarerRecyclerAdapter.SpaceItemDecoration(DimenUtils.dpToPx(mActivity, 15f),
                DimenUtils.dpToPx(mActivity, 15f), DimenUtils.dpToPx(mActivity, 12.25f)));
        // Starts with an empty MainDataBean so the list can render before the first reply arrives.
        mAdapter = new CarerRecyclerAdapter(mActivity, new MainDataBean());
        mRecyclerView.setAdapter(mAdapter);

        // 刷新数据
        MessageEvent event = new MessageEvent();
        event.setName("Refresh");
        event.setPage(0);
        event.setType(type);
        EventBus.getDefault().post(event, "RefreshMainDataBean");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener uses mAdapter and type, so initData must have run before it is attached.
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener(mAdapter, type) {
            @Override
            public void move(int dy) {
                // One event object goes to both tags, so the toolbar and the tab strip receive the
                // same dy.
                MessageEvent event = new MessageEvent();
                event.setDy(dy);
                EventBus.getDefault().post(event, "moveToolbar");
                EventBus.getDefault().post(event, "moveSlidingTabLayout");
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public int getType() {
        return type;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "MainData")
    void onMainDataInit(MainDataBean result) {
        // Every instance applies a result of type -1; any other type is applied only by the
        // fragment with that type. For example, a list of type 1 ignores a result of type 2.
        if (result.getType()==type||result.getType()==-1){
            mAdapter.initData(result);
        }
    }

    @Subscriber(tag = "AddMainData")
    void onAddMainDataChange(MainDataBean carerInfoEntity) {
        // Applies the same type filter as onMainDataInit, but appends a page instead of replacing
        // the list.
        if (carerInfoEntity.getType()==type||carerInfoEntity.getType()==-1) {
            mAdapter.addData(carerInfoEntity);
        }
    }

    @Subscriber(tag = "onAddFiled")
    void onAddMainDataFailed(MainDataBean carerInfoEntity) {
        // Sets the error status for any failure, whatever its type, so scrolling retries.
        mAdapter.changeMoreStatus(CarerRecyclerAdapter.ERROR_MORE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onFinish() {

    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Hides the pull spinner at once; the list itself updates when the "MainData" reply
            // arrives.
            swipeRefreshLayout.setRefreshing(false);
            // 刷新数据
            MessageEvent event = new MessageEvent();
            event.setName("Refresh");
            event.setPage(0);
            event.setType(type);
            EventBus.getDefault().post(event, "RefreshMainDataBean");
            // The flag is cleared before the method returns, so it only blocks a refresh started
            // while this post is being delivered.
            isRefresh = false;
        }
    }

    public void onTick(long millisUntilFinished) {

    }
}
