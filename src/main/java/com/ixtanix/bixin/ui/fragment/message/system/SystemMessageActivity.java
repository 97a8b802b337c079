/*
 * Shows the signed-in user's system messages as a paged list with swipe-to-refresh and load-more.
 * onCreate binds the views, creates the presenter and its model, asks for page 0, and builds the
 * adapter over mList, which starts with any items from an optional "bean" extra. The presenter
 * calls back into systemMessageSuccess or systemMessageFailed. Those methods replace or extend
 * mList and set the spinner, the load-more footer and the empty view mLlDefault. The page field is
 * shared by loadData and both callbacks: it holds the page last asked for and decides whether a
 * reply replaces the list or is appended to it.
 */
package com.ixtanix.bixin.ui.fragment.message.system;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.SystemMessageAdapter;
import com.ixtanix.bixin.bean.SystemMessageBean;
import com.ixtanix.bixin.interfaces.SystemMessageView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.utils.DimenUtils;
import com.ixtanix.bixin.utils.RecyclerViewItemDecoration;
import com.ixtanix.bixin.utils.UserStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SystemMessageView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ll_default)
    LinearLayout mLlDefault;
    @BindView(R.id.order_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private SystemMessageAdapter mAdapter;
    private List<SystemMessageBean.DataBean> mList;
    private SystemMessagePresenterImpl mPresenter;
    /**
     * Page last requested: 0 after a refresh, one higher after each load-more, and one lower again
     * after a failed load-more.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({R.id.left_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initData() {
        mTitle.setText("系统消息");
        showProgressDialog();
        // The model must exist before loadData, because loadSystemMessages hands the request
        // straight to it.
        mPresenter = new SystemMessagePresenterImpl(this);
        mPresenter.initModel();
        loadData(0);
        initAdapter();
    }

    /**
     * Uses mAdapter, so it can only work once initAdapter has built the adapter.
     */
    @Override
    public void initEvent() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_orange_color));
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * Items from the "bean" extra appear at once. The first page-0 reply with code 1005 clears
     * them and puts the server's list in their place. mList is the same list object the adapter
     * holds, and later replies fill it before calling setNewData.
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        SystemMessageBean passed = (SystemMessageBean) getIntent().getSerializableExtra("bean");
        if (passed != null && passed.getData() != null) {
            mList.addAll(passed.getData());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // 16dp converted to pixels by DimenUtils, then passed to the divider decoration.
        int dividerHeight = DimenUtils.dpToPx(this, 16);
        mAdapter = new SystemMessageAdapter(R.layout.item_system_message_layout, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(this, RecyclerViewItemDecoration.HORIZONTAL_LINE, dividerHeight, ContextCompat.getColor(this, R.color.main_gray)));
    }

    @Override
    public void systemMessageComplete() {

    }

    @Override
    public void systemMessageFailed() {
        dismissProgressDialog();
        // A failed first page only stops the refresh spinner. A failed later page ends load-more,
        // with swipe disabled while the adapter updates, and the page counter goes back to the
        // last page that arrived.
        if (page == 0) {
            // Turning refreshing on and then at once off leaves the spinner stopped, whatever
            // state it was in.
            mSwipeLayout.setRefreshing(true);
            mSwipeLayout.setRefreshing(false);
        } else {
            // Example: a load-more for page 2 fails, or comes back with a code other than 1005.
            // page becomes 1, so the next load-more asks for page 2 again.
            page = page - 1;
            mSwipeLayout.setEnabled(false);
            mAdapter.loadMoreEnd(true);
            mSwipeLayout.setEnabled(true);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * The list changes only when data is non-empty and the code is 1005. Other codes with data
     * hide the empty view, leave the list as it is and end as a failure does. Null data, or an
     * empty first page, shows mLlDefault; empty data turns load-more off. A null bean only
     * dismisses the dialog.
     */
    @Override
    public void systemMessageSuccess(SystemMessageBean bean) {
        dismissProgressDialog();
        if (bean != null) {
            if (bean.getData() != null) {
                if (bean.getData().size() > 0) {
                    mLlDefault.setVisibility(View.GONE);
                    if (bean.getCode() == 1005) {
                        // Page 0 replaces the whole list and turns load-more on. Later pages
                        // append and keep load-more on.
                        if (page == 0) {
                            mList.clear();
                            mList.addAll(bean.getData());
                            mSwipeLayout.setRefreshing(true);
                            mAdapter.setNewData(mList);
                            mAdapter.setEnableLoadMore(true);
                            mSwipeLayout.setRefreshing(false);
                        } else {
                            mList.addAll(bean.getData());
                            mSwipeLayout.setEnabled(false);
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setNewData(mList);
                            mSwipeLayout.setEnabled(true);
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        systemMessageFailed();
                    }
                } else {
                    mSwipeLayout.setRefreshing(true);
                    mSwipeLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(false);
                    mSwipeLayout.setRefreshing(false);
                    mLlDefault.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                }
            } else {
                mSwipeLayout.setRefreshing(true);
                mSwipeLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(false);
                mSwipeLayout.setRefreshing(false);
                mLlDefault.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Swipe-down starts over at page 0; a reply with code 1005 then replaces mList.
     */
    @Override
    public void onRefresh() {
        loadData(0);
    }

    /**
     * State 0 resets page to 0 and any other value adds one, so after a refresh and two load-mores
     * the body is {"page":"2"}. The page number goes as a string, and the user's id and access
     * token from UserStore go with it.
     */
    private void loadData(int state) {
        JSONObject json = new JSONObject();
        if (state == 0) {
            page = 0;
        } else {
            page = page + 1;
        }
        try {
            // A JSONException from put does not stop the request; it is printed and the body is
            // sent as it stands.
            json.put("page", "" + page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.loadSystemMessages(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token(), json.toString());
    }

    /**
     * The adapter calls this when the list is scrolled to its end while load-more is on.
     */
    @Override
    public void onLoadMoreRequested() {
        loadData(1);
    }

    /**
     * The presenter exists only after initData, hence the null check; destroy releases the model.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
