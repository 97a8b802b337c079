/*
 * Shows picked images plus, while fewer than maxImgCount are held, one trailing add tile.
 * setImages copies the given list, appends an empty ImageItem as that tile and records this in
 * isAdded, which getImages and bind both read to tell the tile from real images. The first real
 * image shows the iv_main marker, and every real image shows a delete button. A delete click
 * reports the position bound to that row. A row click reports that position, or IMAGE_ITEM_ADD for
 * the tile.
 */
package com.ixtanix.bixin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.utils.DrawableUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapterMain extends RecyclerView.Adapter<ImagePickerAdapterMain.SelectedPicViewHolder> {
    private int maxImgCount;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;
    /**
     * True exactly when the last entry of mData is the placeholder tile rather than a picked
     * image.
     */
    private boolean isAdded;
    /**
     * Reported to OnMainItemClickListener in place of a position when the add tile is clicked.
     */
    public final static int IMAGE_ITEM_ADD = -1;
    private OnMainItemClickListener listener;
    private OnDeleteClickListener onDeleteClickListener;

    public void setOnItemClickListener(OnMainItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // getItemCount reads mData, so this counts the copied images before any tile is added.
        // With maxImgCount 9, eight images gain a tile (nine rows), while nine images do not.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (isAdded) {
            // Drops the trailing tile and returns a new list. With [a, b, tile] the caller gets
            // [a, b].
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            // With no tile present, the adapter's own mData list is returned, not a copy.
            return mData;
        }
    }


    public ImagePickerAdapterMain(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        // maxImgCount is assigned first because setImages compares the image count against it.
        this.setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_list__icon, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnDeleteClickListener {
        void onDelete(View view, int position);
    }

    public interface OnMainItemClickListener {
        void onMainItemClick(View view, int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private ImageView iv_main;
        private ImageView iv_del;
        /**
         * Holds the value a row click reports: the bound position, or IMAGE_ITEM_ADD for the tile.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);

            iv_img = itemView.findViewById(R.id.iv_img);
            iv_main = itemView.findViewById(R.id.iv_main);
            iv_del = itemView.findViewById(R.id.iv_del);
        }

        /**
         * Both click listeners are replaced on every bind, so they always carry the position from
         * the latest bind of this holder.
         */
        public void bind(final int position) {
            ImageItem item = mData.get(position);
            // The tile is only ever the last row, and only while isAdded is set. Its empty
            // ImageItem is fetched above but never drawn.
            if (isAdded && position == getItemCount() - 1) {
                if (position == 0) {
                    iv_img.setImageResource(R.mipmap.edit_personal_add);
                } else {
                    iv_img.setImageResource(R.mipmap.edit_personal_add);
                }
                iv_main.setVisibility(View.GONE);
                iv_del.setVisibility(View.GONE);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                // Only position 0 shows the iv_main marker. A reused holder is reset to GONE at
                // every other position.
                if (position == 0) {
                    iv_main.setVisibility(View.VISIBLE);
                } else {
                    iv_main.setVisibility(View.GONE);
                }
                iv_del.setVisibility(View.VISIBLE);
                // Loads with the application Context rather than mContext.
                DrawableUtils.loadImage(mContext.getApplicationContext(), item.path, iv_img);
                clickPosition = position;
            }

            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickListener != null) {
                        // Reports position even though clickPosition exists. The tile's delete
                        // button is hidden, so this only fires for real images.
                        onDeleteClickListener.onDelete(v, position);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMainItemClick(v, clickPosition);
                    }
                }
            });
        }
    }


}
