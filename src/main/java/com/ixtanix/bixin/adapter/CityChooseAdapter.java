/*
 * Shows each city entry as one row by writing its getCity value into the tv_name text view; the
 * list and the row layout are handed to BaseQuickAdapter.
 */
package com.ixtanix.bixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.CityChooseBean;

import java.util.List;

public class CityChooseAdapter extends BaseQuickAdapter<CityChooseBean.DataBean, BaseViewHolder> {

    public CityChooseAdapter(int layoutResId, List<CityChooseBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityChooseBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getCity());
    }
}
