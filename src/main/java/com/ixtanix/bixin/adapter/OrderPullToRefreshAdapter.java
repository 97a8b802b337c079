/*
 * Binds one order row for each OrderBean.DataBean through BaseQuickAdapter's convert. Each call
 * wires the head-image click, loads the icon with Glide, maps the state code to a status label and
 * fills in the name, time and both addresses. A fixed text replaces an empty service time or end
 * address. Head clicks go to the OnHeadClickListener along with the row's holder and item.
 */
package com.ixtanix.bixin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.OrderBean;

import java.util.List;

public class OrderPullToRefreshAdapter extends BaseQuickAdapter<OrderBean.DataBean, BaseViewHolder> {
    private OnHeadClickListener mOnHeadClickListener;

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.mOnHeadClickListener = listener;
    }

    public OrderPullToRefreshAdapter(int layoutResId, List<OrderBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderBean.DataBean item) {
        // A new listener is set on each convert, so a click on a reused row reports the item bound
        // most recently.
        helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeadClickListener != null) {
                    mOnHeadClickListener.onHeadClick(helper, item);
                }
            }
        });

        // The load belongs to iv_head: binding the row again cancels the earlier load, and the
        // default head shows until this item's bitmap is set.
        Glide.with(mContext.getApplicationContext()).load(item.getIcon())
                .asBitmap()
                .placeholder(R.mipmap.ic_default)
                .into((ImageView) helper.getView(R.id.iv_head));

        // Maps codes "0" to "3" to status labels; no other code writes to tv_state.
        switch (item.getState()) {
            case "0":
                helper.setText(R.id.tv_state, "已付款");
                break;
            case "1":
                helper.setText(R.id.tv_state, "进行中");
                break;
            case "2":
                helper.setText(R.id.tv_state, "已取消");
                break;
            case "3":
                helper.setText(R.id.tv_state, "已完成");
                break;
        }

        helper.setText(R.id.tv_name, item.getNickname());
        // TextUtils.isEmpty treats null and "" alike, so both show the fixed "sooner the better"
        // text.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getService()) ? "越快越好" : item.getService());
        helper.setText(R.id.tv_start, item.getStart_address());
        // A null or empty end address shows the fixed "no definite destination" text instead.
        helper.setText(R.id.tv_end, TextUtils.isEmpty(item.getEnd_address()) ? "没有明确目的地" : item.getEnd_address());
    }

    public interface OnHeadClickListener {
        void onHeadClick(BaseViewHolder helper, OrderBean.DataBean item);
    }

}
