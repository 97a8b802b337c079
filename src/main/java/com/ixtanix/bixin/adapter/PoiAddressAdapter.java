/*
 * Lists AMap input Tip items using the item_poi_choose_address layout. Each row's tv shows the
 * tip's name directly followed by its address, with no separator between them.
 */
package com.ixtanix.bixin.adapter;

import android.content.Context;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtanix.bixin.R;

import java.util.List;

public class PoiAddressAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public PoiAddressAdapter(Context context, List<Tip> tips) {
        super(R.layout.item_poi_choose_address, tips);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv, item.getName() + item.getAddress());
    }
}
