/*
 * Binds a list of brand model entries to rows, writing each entry's getType value into the row's
 * tv text view; the row layout and the list are handed to BaseQuickAdapter in the constructor.
 */
package com.ixtanix.bixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.BrandChooseChildBean;

import java.util.List;

public class BrandModelSelectionAdapter extends BaseQuickAdapter<BrandChooseChildBean.DataBean, BaseViewHolder> {

    public BrandModelSelectionAdapter(int layoutResId, List<BrandChooseChildBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandChooseChildBean.DataBean item) {
        helper.setText(R.id.tv, item.getType());
    }
}
