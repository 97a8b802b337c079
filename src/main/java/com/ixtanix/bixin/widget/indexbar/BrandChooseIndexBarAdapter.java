/*
 * Shows one flat list of Entity rows in a RecyclerView: rows with isIndex set become letter
 * headers, and the rest become brand rows with a logo and a name. getItemViewType picks the type
 * from that flag, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills it. The list given to the constructor is held by reference and passed whole to the click
 * listener along with the clicked position.
 */
package com.ixtanix.bixin.widget.indexbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtanix.bixin.R;

import java.util.List;

/**
 * Brand list with a header row before each first-letter group. View type 0 is a section header,
 * 1 a brand; only brand rows report clicks.
 */
public class BrandChooseIndexBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any type other than TYPE_INDEX is inflated as a brand row.
     */
    private static final int TYPE_INDEX = 0;
    private static final int TYPE_CONTENT = 1;

    private Context mContext;
    private List<Entity> mData;
    private OnItemClickListener mOnItemClickListener;

    public BrandChooseIndexBarAdapter(Context context, List<Entity> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isIndex() ? TYPE_INDEX : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_INDEX) {
            return new IndexViewHolder(inflater.inflate(R.layout.item_brand_index_layout, parent, false));
        }
        return new ContentViewHolder(inflater.inflate(R.layout.item_brand_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Entity entity = mData.get(position);
        // Binding tests the holder class instead of the view type; the two agree because only
        // TYPE_INDEX creates an IndexViewHolder.
        if (holder instanceof IndexViewHolder) {
            ((IndexViewHolder) holder).tvIndex.setText(entity.getFirst_num());
            return;
        }
        final ContentViewHolder contentHolder = (ContentViewHolder) holder;
        contentHolder.tvName.setText(entity.getName());
        // Glide loads the logo asynchronously and cancels a pending load into the same ImageView
        // when the holder is rebound.
        Glide.with(mContext).load(entity.getBrands_logo()).into(contentHolder.ivLogo);
        // A fresh listener is set on every bind, replacing the one left by the row this holder
        // showed before.
        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it reflects the row's current place in the adapter.
                    mOnItemClickListener.onItemClick(contentHolder, contentHolder.getAdapterPosition(), mData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;

        public IndexViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ContentViewHolder holder, int position, List<Entity> allData);
    }
}
