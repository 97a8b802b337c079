/*
 * Shows the user's orders as a paged list with swipe-to-refresh and load-more, and opens a private
 * RongIM chat when an order's header is tapped. The list reloads from page 0 on each onResume, on
 * a swipe and on a "refreshList" event. "RefreshOrder" events delete or cancel an order in place.
 * Requests go through OrderPresenter to its model, and results come back through
 * onOrderInfoSuccess or onErr. Both use the shared page field to choose between replacing and
 * appending to mOrderBeanList. The fragment also acts as RongIM's user-info provider, answering
 * for the signed-in user and for the order last tapped.
 */
package com.ixtanix.bixin.ui.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.OrderPullToRefreshAdapter;
import com.ixtanix.bixin.bean.MessageEvent;
import com.ixtanix.bixin.bean.OrderBean;
import com.ixtanix.bixin.interfaces.OrderInfoCallback;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.ui.fragment.order.activity.OrderDetailsActivity;
import com.ixtanix.bixin.utils.DimenUtils;
import com.ixtanix.bixin.utils.RecyclerViewItemDecoration;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.ConfirmDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OrderPullToRefreshAdapter.OnHeadClickListener, OrderInfoCallback, RongIM.UserInfoProvider {
    @BindView(R.id.order_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_default)
    LinearLayout mLlDefault;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private List<OrderBean.DataBean> mOrderBeanList;
    private OrderPullToRefreshAdapter mAdapter;
    /**
     * Page last requested: 0 after a reset and one higher per load-more; it is sent as a string in
     * the request body.
     */
    private int page = 0;
    private OrderPresenter mPresenter;
    /**
     * Order whose header was clicked last. getUserInfo answers for its user's id.
     */
    private OrderBean.DataBean mChatOrder;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_order_layout, container, false);
        return mView;
    }

    /**
     * The presenter's model must exist before any loadData call. initAdapter must also run before
     * one, because loadData turns load-more off on mAdapter.
     */
    @Override
    public void initData() {
        mPresenter = new OrderPresenterImpl(this);
        mPresenter.initModel();
        // Registering lets the @Subscriber methods below receive "RefreshOrder" and "refreshList"
        // events; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    /**
     * Each return to this screen, for example back from OrderDetailsActivity, reloads page 0 and
     * replaces the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(0);
    }

    /**
     * Uses mAdapter, so initAdapter has to have run first.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnHeadClickListener(this);
    }

    /**
     * mOrderBeanList is the one list the adapter shows. Replies fill it and pass it to setNewData,
     * and refreshOrder edits it and calls notifyDataSetChanged. The 8dp spacing becomes the
     * divider height between rows.
     */
    private void initAdapter() {
        mOrderBeanList = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.main_orange_color));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int paddingTop = DimenUtils.dpToPx(mActivity, 8);
        mAdapter = new OrderPullToRefreshAdapter(R.layout.item_order__layout, mOrderBeanList);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(mActivity, RecyclerViewItemDecoration.HORIZONTAL_LINE, paddingTop, ContextCompat.getColor(mActivity, R.color.main_gray)));
    }


    @Override
    public void onRefresh() {
        loadData(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(1);
    }

    /**
     * position indexes mOrderBeanList directly; the detail screen gets the order's id, its state
     * and the whole item.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(mActivity, OrderDetailsActivity.class)
                .putExtra("orderId", mOrderBeanList.get(position).getId())
                .putExtra("state", mOrderBeanList.get(position).getState())
                .putExtra("item", mOrderBeanList.get(position))
        );
    }

    /**
     * A null bean is ignored. Null data shows the empty view and turns load-more off. For non-null
     * data, page 0 replaces the list even when it is empty and turns load-more on, while later
     * pages append; an empty later page ends load-more.
     */
    @Override
    public void onOrderInfoSuccess(OrderBean bean) {
        if (bean != null) {
            if (bean.getData() != null) {
                if (bean.getData().size() > 0) {
                    mLlDefault.setVisibility(View.GONE);
                } else {
                    mLlDefault.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                }
                // Page 0 replaces the list even when the reply is empty, so a refresh that comes
                // back empty clears the old rows while mLlDefault shows.
                if (page == 0) {
                    mOrderBeanList.clear();
                    mOrderBeanList.addAll(bean.getData());
                    mSwipeRefreshLayout.setRefreshing(true);
                    mAdapter.setNewData(mOrderBeanList);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mOrderBeanList.addAll(bean.getData());
                    mSwipeRefreshLayout.setEnabled(false);
                    mAdapter.loadMoreEnd(false);
                    mAdapter.setNewData(mOrderBeanList);
                    mSwipeRefreshLayout.setEnabled(true);
                    mAdapter.loadMoreComplete();
                    if (bean.getData().isEmpty()) {
                        mAdapter.loadMoreEnd(false);
                    }
                }
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mLlDefault.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A failed page 0 only stops the spinner and keeps the old rows. A failed later page ends
     * load-more, with swipe turned off while the adapter changes and turned back on afterwards.
     */
    @Override
    public void onErr(Throwable e) {
        if (page == 0) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            mAdapter.loadMoreEnd(true);
            mSwipeRefreshLayout.setEnabled(true);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Nothing runs when the request completes; the success and error callbacks do all the work.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * Unregistering mirrors the register in initData, so no event reaches a fragment whose views
     * are gone. destroy unsubscribes the model's request.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mPresenter.destroy();
    }

    /**
     * State 0 resets to page 0, and any other value advances by one, e.g. a third load-more after
     * a refresh sends {"page":"3"}. Load-more stays off until page 0 has come, so that no later page
     * is asked for (and page 0 taken for it) meanwhile.
     */
    private void loadData(int state) {
        JSONObject json = new JSONObject();
        if (state == 0) {
            page = 0;
            mAdapter.setEnableLoadMore(false);
            try {
                json.put("page", "" + page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            page = page + 1;
            try {
                json.put("page", "" + page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The user's id and access token are read from UserStore for every request.
        mPresenter.loadOrders(UserStore.loadUser(mActivity).getId(), UserStore.loadUser(mActivity).getAccess_token(), json.toString());
    }

    /**
     * Orders are matched by id. "delete" removes the matching order and shows mLlDefault if the
     * list becomes empty. "cancel" sets the state of each matching order to "2". Any other name
     * changes nothing and skips notifyDataSetChanged.
     */
    @Subscriber(tag = "RefreshOrder")
    protected void refreshOrder(MessageEvent messageEvent) {
        if (messageEvent.getName().equals("delete")) {
            for (int i = 0; i < mOrderBeanList.size(); i++) {
                if (mOrderBeanList.get(i).getId().equals(messageEvent.getId())) {
                    mOrderBeanList.remove(i);
                    if (mOrderBeanList.size() == 0) {
                        mLlDefault.setVisibility(View.VISIBLE);
                    } else {
                        mLlDefault.setVisibility(View.GONE);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        if (messageEvent.getName().equals("cancel")) {
            for (int i = 0; i < mOrderBeanList.size(); i++) {
                if (mOrderBeanList.get(i).getId().equals(messageEvent.getId())) {
                    mOrderBeanList.get(i).setState("2");
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any event with this tag, whatever its content, reloads page 0 as a swipe does.
     */
    @Subscriber(tag = "refreshList")
    protected void refreshList(MessageEvent messageEvent) {
        onRefresh();
    }

    /**
     * mChatOrder is set before the asynchronous blacklist check, so getUserInfo can answer for
     * this user once the chat opens. If the user is blacklisted, a confirm dialog offers removal,
     * and the chat follows whether removal succeeds or fails. Otherwise the chat opens at once. An
     * error from the status check does nothing.
     */
    @Override
    public void onHeadClick(BaseViewHolder helper, OrderBean.DataBean item) {
        mChatOrder = item;
        RongIM.getInstance().getBlacklistStatus(item.getRy_id(), new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleBlacklistStatus((RongIMClient.BlacklistStatus) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            public void handleBlacklistStatus(RongIMClient.BlacklistStatus blacklistStatus) {
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.show(mActivity, "是否从黑名单中移除？", "确定");
                    dialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(View v) {
                            dialog.dismiss();
                            RongIM.getInstance().removeFromBlacklist(item.getRy_id(), new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    // A chat opens only when both the RongIM id and the nickname
                                    // are non-empty; its title is the remark if set, otherwise the
                                    // nickname.
                                    if (!TextUtils.isEmpty(item.getRy_id()) && !TextUtils.isEmpty(item.getNickname())) {
                                        // Passing true asks RongIM to cache what getUserInfo
                                        // returns; registering here lets the chat screen ask this
                                        // fragment for names and avatars.
                                        RongIM.setUserInfoProvider(OrderFragment.this, true);
                                        if (RongIM.getInstance() != null) {
                                            // Only after a successful removal is the cache
                                            // refreshed with the remark-or-nickname and the icon,
                                            // before the chat starts.
                                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(item.getRy_id(), TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark(), Uri.parse(item.getIcon())));
                                            RongIM.getInstance().startPrivateChat(mActivity, item.getRy_id(), TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
                                        }
                                    }
                                    Log.d("Generation", "移除黑名单成功");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // A failed removal still opens the chat, but without
                                    // refreshing the cache.
                                    if (!TextUtils.isEmpty(item.getRy_id()) && !TextUtils.isEmpty(item.getNickname())) {
                                        RongIM.setUserInfoProvider(OrderFragment.this, true);
                                        if (RongIM.getInstance() != null) {
                                            RongIM.getInstance().startPrivateChat(mActivity, item.getRy_id(), TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
                                        }
                                    }
                                    Log.d("Generation", "移除黑名单失败");
                                }
                            });
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(item.getRy_id()) && !TextUtils.isEmpty(item.getNickname())) {
                        RongIM.setUserInfoProvider(OrderFragment.this, true);
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startPrivateChat(mActivity, item.getRy_id(), TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the signed-in user's info from UserStore and sets it as RongIM's current user on
     * every call. It returns that info when userId is the user's own RongIM id. It returns the
     * tapped order's user, with nickname rather than remark, when userId matches mChatOrder, and
     * null for anyone else.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo own = new UserInfo(UserStore.loadUser(mActivity).getTokenBean().getData().getRy_id(), UserStore.loadUser(mActivity).getNickname(), Uri.parse(UserStore.loadUser(mActivity).getIcon()));
        RongIM.getInstance().setCurrentUserInfo(own);
        UserInfo info = userId.equals(own.getUserId()) ? own : null;
        // The order check comes second, so if the order's RongIM id equals the user's own, the
        // order's data wins.
        if (mChatOrder != null && userId.equals(mChatOrder.getRy_id())) {
            info = new UserInfo(mChatOrder.getRy_id(), mChatOrder.getNickname(), Uri.parse(mChatOrder.getIcon()));
        }
        return info;
    }
}
