/*
 * Shows car brands grouped under letter headers, with a side index bar and a floating header that
 * tracks the scroll. onCreate binds the views, sets up the RecyclerView over mList and asks
 * BrandChoosePresenter to load brands. When the brands arrive they are appended to mList and
 * regrouped with header entries. The index bar, the adapter and the floating header are then
 * refreshed. Tapping a brand opens BrandModelSelectionActivity with that entity and closes this
 * screen.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.BrandChooseBean;
import com.ixtanix.bixin.interfaces.BrandChooseView;
import com.ixtanix.bixin.ui.activity.base.BaseActivity;
import com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand.brandchild.BrandModelSelectionActivity;
import com.ixtanix.bixin.utils.UserStore;
import com.ixtanix.bixin.widget.indexbar.BrandChooseIndexBarAdapter;
import com.ixtanix.bixin.widget.indexbar.Entity;
import com.ixtanix.bixin.widget.indexbar.IndexBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandChooseAutomobileActivity extends BaseActivity implements BrandChooseView, BrandChooseIndexBarAdapter.OnItemClickListener {

    @BindView(R.id.indexbar)
    IndexBar mIndexBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_index)
    TextView mTvIndex;
    @BindView(R.id.ll_index)
    LinearLayout mLlIndex;
    @BindView(R.id.left_back)
    TextView mLeftBack;
    @BindView(R.id.title)
    TextView mTitle;


    private List<Entity> mList;
    private LinearLayoutManager mLayoutManager;
    private BrandChooseIndexBarAdapter mAdapter;
    private BrandChooseBasePresenter mBrandChoosePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automobile_brand_choose);
        // mList must exist before initView, because initRecyclerView hands it to the adapter.
        mList = new ArrayList<>();
        ButterKnife.bind(this);
        initView();
        initData();
    }


    public void initData() {
        mBrandChoosePresenter = new BrandChoosePresenter(this);
        // The dialog is dismissed in brandChooseDataList on success or in onErr on failure.
        showProgressDialog();
        mBrandChoosePresenter.loadBrands(UserStore.loadUser(this).getId(), UserStore.loadUser(this).getAccess_token());
    }

    public void initView() {
        mTitle.setText(getResources().getString(R.string.automobile_brand));//设置标题;
        initRecyclerView();
    }

    @Override
    public void initEvent() {
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void brandChooseDataList(BrandChooseBean brandChooseBean) {
        dismissProgressDialog();
        mList.addAll(brandChooseBean.getData());
        // The regrouping happens before initFlowIndex, so the floating header reads the first
        // entry of the sorted list, which is a header entry.
        initIndexBar();
        initIndexData();
        initFlowIndex();
    }

    @Override
    public void onErr(Throwable throwable) {
        dismissProgressDialog();
    }

    @Override
    public void onCompleted() {

    }

    private void initIndexData() {
        Map<String, Object> map = convertSortList(mList);
        // sortList is a separate list, so clearing mList first does not lose the regrouped data;
        // mList is refilled in place.
        mList.clear();
        mList.addAll((List<Entity>) map.get("sortList"));
        Object[] indexArr = (Object[]) map.get("keys");
        // The keys come back as Object[] from keySet().toArray(), so each one is copied into a
        // String[] for the index bar.
        String[] indexs = new String[indexArr.length];
        for (int i = 0; i < indexArr.length; i++) {
            indexs[i] = indexArr[i].toString();
        }
        mIndexBar.setIndexs(indexs);  //设置索引数据
        mAdapter.notifyDataSetChanged();
    }

    private void initFlowIndex() {
        mRv.addOnScrollListener(new IndexScrollListener()); //设置悬浮索引滑动监听
        // After regrouping, element 0 is the header for the first sorted key, so that letter is
        // shown when the list is non-empty.
        if (mList.size() > 0) {
            mTvIndex.setText(mList.get(0).getFirst_num());
            mTvIndex.setTextColor(ContextCompat.getColor(this,R.color.main_orange_color));
            mLlIndex.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups items by their uppercased first_num, with null or empty values under "#". Keys are
     * sorted in natural String order, and each group is preceded by a header entity. For example,
     * first_num values b, A, empty and a give the keys #, A and B, because '#' sorts before
     * letters. The resulting sortList is [# header, empty item, A header, A, a, B header, b].
     * Items within a group keep their input order.
     */
    public Map<String, Object> convertSortList(List<Entity> items) {

        //首先把数据按照首字母分类
        HashMap<String, List<Entity>> map = new HashMap<>();
        for (Entity item : items) {
            String key;
            if (TextUtils.isEmpty(item.getFirst_num())) {
                key = "#";
            } else {
                key = item.getFirst_num().toUpperCase();
            }
            if (map.containsKey(key)) { //已存在该分组
                map.get(key).add(item);
            } else { //新增一个分组
                List<Entity> list = new ArrayList<>();
                list.add(item);
                map.put(key, list);
            }
        }

        Object[] keys = map.keySet().toArray();  //得到所有的分组key
        Arrays.sort(keys);  //按分组key排序
        List<Entity> sortList = new ArrayList<>();
        for (Object key : keys) {  //把同一分组的数据放在一起，组之间的间隔为一个索引的高度
            sortList.add(getIndexItem(key.toString()));   //索引
            sortList.addAll(map.get(key.toString()));
        }

        HashMap<String, Object> indexMap = new HashMap<>();
        indexMap.put("sortList", sortList);
        indexMap.put("keys", keys);
        return indexMap;
    }

    /**
     * The header carries the key in first_num, which is what onIndexChanged and the floating
     * header match on.
     */
    private Entity getIndexItem(String tag) {
        Entity entity = new Entity();
        entity.setFirst_num(tag);
        entity.setIndex(true);
        return entity;
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mLayoutManager);  //设置RecyclerView布局管理器
        mAdapter = new BrandChooseIndexBarAdapter(this, mList);
        mRv.setAdapter(mAdapter);
    }

    private void initIndexBar() {
        mIndexBar.setOnIndexChangedListener(new IndexBar.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String str) {
                // A linear search finds the first entry whose first_num equals the touched index
                // exactly. Header entries come before their items, so the header is usually the
                // one found; if nothing matches, the list does not scroll.
                for (int i = 0; i < mList.size(); i++) {
                    if (str.equals(mList.get(i).getFirst_num())) {
                        mLayoutManager.scrollToPositionWithOffset(i, 0); //滑动到对应的item
                        return;
                    }
                }
            }
        });
    }


    /**
     * Pins the section letter at the top and pushes it upward as the next section header arrives.
     */
    private class IndexScrollListener extends RecyclerView.OnScrollListener {

        private int mIndexHeight;
        private int mLastFirstPosition = -1;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The height stays 0 until the first change in scroll state.
            mIndexHeight = mLlIndex.getMeasuredHeight();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int firstPosition = mLayoutManager.findFirstVisibleItemPosition();  //获取第一个可见item的位置
            View nextChildView = mLayoutManager.findViewByPosition(firstPosition + 1);  //观察第二个item是悬浮Header，还是普通item
            if (nextChildView != null) {
                //是否需要刷新悬浮索引
                boolean pushHeaderUp = (nextChildView.getTop() <= mIndexHeight) && isSectionHeader(firstPosition + 1);
                if (pushHeaderUp) {
                    mLlIndex.setY(nextChildView.getTop() - mIndexHeight);
                } else {
                    mLlIndex.setY(0);
                }
            }

            //刷新顶部索引
            if (mLastFirstPosition != firstPosition) {
                mLastFirstPosition = firstPosition;
                String tagStr = mList.get(mLastFirstPosition).getFirst_num();
                // An empty tag is shown as "#", matching the key convertSortList uses for it.
                mTvIndex.setText(TextUtils.isEmpty(tagStr) ? "#" : tagStr.toUpperCase());
            }
        }


        private boolean isSectionHeader(int pos) {
            // This relies on the adapter reporting view type 0 for header entries.
            return mAdapter.getItemViewType(pos) == 0;
        }
    }


    @Override
    public void onItemClick(BrandChooseIndexBarAdapter.ContentViewHolder holder, int position, List<Entity> allData) {
        Log.e("entity", allData.get(position).toString());
        // The entity comes from the adapter's allData at the tapped position. This screen
        // finishes, so going back from model selection does not return here.
        startActivity(new Intent(this, BrandModelSelectionActivity.class)
        .putExtra("entity",allData.get(position)));
        finish();
    }
    @OnClick({R.id.left_back})
    void onClick(View view){
        switch (view.getId()){
            case R.id.left_back:
                finish();
                break;
        }
    }
}
