/*
 * Fills a drawer menu from two parallel fixed arrays: each position takes its label from titles
 * and its left icon from drawables. onCreateViewHolder records the parent's Context, and
 * setTextViewDrawable later uses it to load icons, so a holder must be created before any bind.
 * Clicking a row's text passes the holder and position to the registered listener, if there is
 * one.
 */
package com.ixtanix.bixin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtanix.bixin.R;

public class MainDrawerRecyclerViewAdapter extends RecyclerView.Adapter<MainDrawerRecyclerViewAdapter.MainDrawerViewHolder> {

    /**
     * titles.length sets the row count, and drawables is read at the same index. Both arrays must
     * keep the same length and order, or a bind would throw or pair a label with the wrong icon.
     */
    private String[] titles = {"代驾", "消息", "订单", "钱包", "帮助", "成为司机", "设置"};
    private int[] drawables = {R.mipmap.car, R.mipmap.message, R.mipmap.order, R.mipmap.wallet, R.mipmap.help, R.mipmap.change, R.mipmap.set};
    private OnDrawerItemClickListener mOnClickListener;
    private Context mContext;

    public void setOnClickListener(OnDrawerItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public MainDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for setTextViewDrawable, and null until the first holder is created.
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_item_layout, parent, false);
        return new MainDrawerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MainDrawerViewHolder holder, final int position) {
        holder.tv_item.setText(titles[position]);
        setTextViewDrawable(holder.tv_item, drawables[position]);
        holder.tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // position is the value captured when this row was last bound.
                    mOnClickListener.onItemClick(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public void setTextViewDrawable(TextView textView, int drawable) {
        Drawable leftDrawable = mContext.getResources().getDrawable(drawable);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
        // used. It goes in the left slot.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        textView.setCompoundDrawables(leftDrawable, null, null, null);
    }

    public class MainDrawerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item)
        TextView tv_item;

        public MainDrawerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDrawerItemClickListener {
        void onItemClick(MainDrawerViewHolder holder, int position);
    }

}
