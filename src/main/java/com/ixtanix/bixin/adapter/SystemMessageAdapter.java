/*
 * Binds each system message to a row of the layout given to the constructor. The body and creation
 * time are shown as they come.
 */
package com.ixtanix.bixin.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.SystemMessageBean;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean, BaseViewHolder> {
    public SystemMessageAdapter(int layoutResId, List<SystemMessageBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean.DataBean item) {
        helper.setText(R.id.tv_body, item.getInfo());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // A null or empty title falls back to the fixed "official message" label.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "官方消息" : item.getTitle());
    }
}
