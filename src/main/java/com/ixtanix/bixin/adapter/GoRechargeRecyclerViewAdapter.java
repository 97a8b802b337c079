/*
 * Lists two fixed payment choices, each a text row with its icon drawn on the left. Rows are
 * inflated from the layout id given to the constructor, and taps go to an optional
 * OnItemClickListener along with the holder and position.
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

/**
 * Fixed list of two payment options. titles and drawables are matched by index and must stay the
 * same length, because getItemCount counts only titles.
 */
public class GoRechargeRecyclerViewAdapter extends RecyclerView.Adapter<GoRechargeRecyclerViewAdapter.RechargeViewHolder> {

    private int layoutId;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private String[] titles = new String[]{"支付宝","微信"};
    private int[] drawables = new int[]{R.mipmap.go_recharge_alipay,R.mipmap.go_recharge_wechat};

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public GoRechargeRecyclerViewAdapter(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
    }


    /**
     * A non-static inner class; ButterKnife.bind fills tv from the R.id.tv view, so the layout
     * passed as layoutId must hold a TextView with that id.
     */
    public  class RechargeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        public TextView tv;

        public RechargeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RechargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RechargeViewHolder holder, final int position) {

        holder.tv.setText(titles[position]);
        // Titles and icons share the position index. setCompoundDrawables uses the drawable's own
        // bounds, so they are set to its minimum size first, or it would draw with empty bounds.
        Drawable drawable = context.getResources().getDrawable(drawables[position]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        holder.tv.setCompoundDrawables(drawable, null, null, null);

        // The listener is replaced on every bind and reports the holder and the position captured
        // at bind time.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(holder,position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(RechargeViewHolder holder,int position);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
