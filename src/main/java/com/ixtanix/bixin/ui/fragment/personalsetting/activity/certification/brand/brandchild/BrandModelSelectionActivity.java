/*
 * Lists the models of one brand and passes the tapped one on to the card certification editor.
 * onCreate reads the chosen brand from the "entity" extra and starts the load through
 * BrandModelSelectionPresenter, using the stored user's id and token. It then builds the list. The
 * presenter answers through the BrandChooseChildCallback methods, which hide the progress dialog
 * and then either fill the list or show a toast. A tap opens CardCertificationEditActivity with
 * the brand and the model and closes this screen.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.adapter.BrandModelSelectionAdapter;
import com.ixtanix.bixin.bean.BrandChooseChildBean;
import com.ixtanix.bixin.interfaces.BrandChooseChildCallback;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.CardCertificationEditActivity;
import com.ixtanix.bixin.utils.DimenUtils;
import com.ixtanix.bixin.utils.RecyclerViewItemDecoration;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.indexbar.Entity;

import java.util.ArrayList;
import java.util.List;

public class BrandModelSelectionActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BrandChooseChildCallback {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Holds the loaded models. It is handed to the adapter in initRecycler, and item positions
     * index into it.
     */
    private List<BrandChooseChildBean.DataBean> mList;
    private BrandModelSelectionAdapter mAdapter;
    private BrandModelPresenter mBrandModelSelectionPresenter;
    /**
     * Brand passed in by the caller; its id selects which models are loaded.
     */
    private Entity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_model_selection2);
        mList = new ArrayList<>();
        // The presenter needs only this activity as its callback, so it can be built before the
        // views are bound.
        mBrandModelSelectionPresenter = new BrandModelSelectionPresenter(this);
        mEntity = (Entity) getIntent().getSerializableExtra("entity");
        // Binding has to come before initData, which writes to mTitle.
        ButterKnife.bind(this);
        // initData starts the request before initRecycler creates mAdapter, and onSuccess uses
        // mAdapter, so the result must arrive after onCreate has returned.
        initData();
        initRecycler();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        mAdapter = new BrandModelSelectionAdapter(R.layout.textview_layout, mList);
        mRecycler.setAdapter(mAdapter);
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(this, RecyclerViewItemDecoration.HORIZONTAL_LINE, DimenUtils.dpToPx(this, 1),
                ContextCompat.getColor(this, R.color.main_gray));
        mRecycler.addItemDecoration(decoration);
    }

    @OnClick(R.id.left_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                BrandModelSelectionActivity.this.finish();
                break;
        }
    }

    private void initData() {
        mTitle.setText(getResources().getString(R.string.brand_model_selection));
        // Dismissed when onSuccess or Error arrives.
        showProgressDialog();
        // Arguments go in the order person id, brand id, token; the presenter reorders them for
        // the model.
        mBrandModelSelectionPresenter.loadBrandModels(UserStore.loadUser(this).getId(), mEntity.getId(), UserStore.loadUser(this).getAccess_token());
    }

    @Override
    public void initEvent() {
        // Uses mAdapter, so it can only run after initRecycler has set it.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onSuccess(BrandChooseChildBean brandChooseChildBean) {
        dismissProgressDialog();
        // Appends rather than replaces, so a second onSuccess would add its models after those
        // already listed.
        mList.addAll(brandChooseChildBean.getData());
        Log.e("mListBrandChoose", brandChooseChildBean.toString());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        // Only the toast is shown; the list keeps whatever it held, which is nothing if no load
        // has succeeded.
        showToast(this, "获取车型失败");
    }

    @Override
    public void onCompleted() {

    }

    /**
     * 条目点击事件监听
     *
     * @param adapter  BaseQuickAdapter对象
     * @param view     点击条目的View对象
     * @param position 点击条目的位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The brand is read again from the intent and sent under "entry", and the tapped model
        // under "entryChild". finish() takes this screen off the stack, so going back from the
        // editor skips it.
        startActivity(new Intent(this, CardCertificationEditActivity.class)
                .putExtra("entry", getIntent().getSerializableExtra("entity"))
                .putExtra("entryChild", mList.get(position)));
        finish();
    }
}
