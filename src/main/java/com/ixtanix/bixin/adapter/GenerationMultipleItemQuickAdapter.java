/*
 * Binds rows of one, two or three labels of different types. The item type picks the layout and
 * how many labels get text. Each label's type string picks a coloured icon, which is drawn to the
 * left of its text. The constructor registers a layout for each item type found in the initial
 * data. convert first sets or clears the three icons, then fills in the text.
 */
package com.ixtanix.bixin.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.bean.GenerationMultipleItem;

import java.util.List;

public class GenerationMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<GenerationMultipleItem, BaseViewHolder> {

    public GenerationMultipleItemQuickAdapter(List<GenerationMultipleItem> data) {
        super(data);
        // Types are registered only from the items present at construction. Any type other than 1
        // or 2 registers type 3, and a repeated type maps it to the same layout again.
        for (GenerationMultipleItem multipleItem:data
             ) {
            if (multipleItem.getItemType() == 1){
                addItemType(1, R.layout.item_generation_multiple_one_layout);
            }else if (multipleItem.getItemType() == 2){
                addItemType(2, R.layout.item_generation_multiple_two_layout);
            }else {
                addItemType(3, R.layout.item_generation_multiple_three_layout);

            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GenerationMultipleItem item) {

        // Icons are handled before text. A null or empty type clears that label's icon (rows are recycled).
        Drawable drawable1 = getDrawable(item.getType1());
        Drawable drawable2 = getDrawable(item.getType2());
        Drawable drawable3 = getDrawable(item.getType3());

        if (drawable1 != null){
            // setCompoundDrawables draws with the drawable's current bounds, so they are first set
            // to its minimum size. The else branch clears an icon only when the view is found in
            // this row's layout.
            TextView tv = helper.getView(R.id.tv_labe1);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight()); //setBounds与CompoundDrawables配合使用
            tv.setCompoundDrawables(drawable1, null, null, null); //画在左边
        } else if (helper.getView(R.id.tv_labe1) != null) {
            ((TextView) helper.getView(R.id.tv_labe1)).setCompoundDrawables(null, null, null, null);
        }
        if (drawable2 != null){
            TextView tv = helper.getView(R.id.tv_labe2);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight()); //setBounds与CompoundDrawables配合使用
            tv.setCompoundDrawables(drawable2, null, null, null); //画在左边
        } else if (helper.getView(R.id.tv_labe2) != null) {
            ((TextView) helper.getView(R.id.tv_labe2)).setCompoundDrawables(null, null, null, null);
        }
        if (drawable3 != null){
            TextView tv = helper.getView(R.id.tv_labe3);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight()); //setBounds与CompoundDrawables配合使用
            tv.setCompoundDrawables(drawable3, null, null, null); //画在左边
        } else if (helper.getView(R.id.tv_labe3) != null) {
            ((TextView) helper.getView(R.id.tv_labe3)).setCompoundDrawables(null, null, null, null);
        }
        
        // The view type decides how many labels get text: type 1 fills tv_labe1, type 2 adds
        // tv_labe2, and type 3 fills all three; other view types set no text.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_labe1, item.getContent1());
                break;
            case 2:
                helper.setText(R.id.tv_labe1, item.getContent1());
                helper.setText(R.id.tv_labe2, item.getContent2());

                break;
            case 3:
                helper.setText(R.id.tv_labe1, item.getContent1());
                helper.setText(R.id.tv_labe2, item.getContent2());
                helper.setText(R.id.tv_labe3, item.getContent3());
                break;
        }
    }


    /**
     * Maps a label type string to an icon: "1" orange, "2" yellow, "3" green, and any other
     * non-empty value, such as "7", purple. Null or empty gives null, so convert clears that icon.
     * mContext is the adapter's context from BaseQuickAdapter.
     */
    private Drawable getDrawable(String type) {
        Drawable drawable = null;
        if (TextUtils.isEmpty(type)) {
            return drawable;
        }
        if (type.equals("1")) {
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.label_orange); //导入drawable图片
        } else if (type.equals("2")) {
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.label_yellow); //导入drawable图片
        } else if (type.equals("3")) {
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.label_green); //导入drawable图片

        } else {
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.label_purple); //导入drawable图片

        }
        return drawable;
    }
}
