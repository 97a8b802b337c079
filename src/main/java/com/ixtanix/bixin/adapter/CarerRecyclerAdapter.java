/*
 * Shows carer entries from a MainDataBean, followed by one footer row that reports the load-more
 * state. The caller fills it with initData for the first page and then addData for each later
 * page. Both set load_more_status from the page size: 10 or more rows means more may follow, and
 * addData also advances page. changeMoreStatus lets the caller show loading or error in the footer
 * while a request runs. getItemCount and getItemViewType together reserve the last position for
 * the footer. The nested SpaceItemDecoration pads rows and pushes the first one down by a tab bar
 * height.
 */
package com.ixtanix.bixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtanix.bixin.R;
import com.ixtanix.bixin.base.BaseApplication;
import com.ixtanix.bixin.bean.MainDataBean;
import com.ixtanix.bixin.ui.fragment.generation.generationchild.activity.GenerationDetailsActivity;
import com.ixtanix.bixin.utils.DimenUtils;
import com.ixtanix.bixin.utils.LabelSplitter;
import com.ixtanix.bixin.utils.PasswordUtils;
import com.ixtanix.bixin.widget.LabelTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CarerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    MainDataBean mainDataBean;

    LayoutInflater mLayoutInflater;

    final static int TYPE_ITEM = 0;
    final static int TYPE_FOOTER = 1;

    /**
     * Eight label background colours, paired by index with labelTextColors, so both arrays must
     * keep the same length and order.
     */
    final int[] labelBackgrounds = {
            R.color.label1,
            R.color.label2,
            R.color.label3,
            R.color.label4,
            R.color.label5,
            R.color.label6,
            R.color.label7,
            R.color.label8
    };

    final int[] labelTextColors = {
            R.color.labelText1,
            R.color.labelText2,
            R.color.labelText3,
            R.color.labelText4,
            R.color.labelText5,
            R.color.labelText6,
            R.color.labelText7,
            R.color.labelText8
    };

    public CarerRecyclerAdapter(Context context, MainDataBean data) {
        this.context = context;
        mainDataBean = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields TYPE_ITEM or TYPE_FOOTER; any other viewType would leave
        // this null.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == TYPE_ITEM) {
            view = mLayoutInflater.inflate(R.layout.item_carer_list, parent, false);
            viewHolder = new CarerItemsViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = mLayoutInflater.inflate(R.layout.recycyler_foot, parent, false);
            viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row positions index the list directly, which holds because the footer is always the last
        // position and every row comes before it.
        if (holder instanceof CarerItemsViewHolder) {
            final MainDataBean.DataBean.ListBean item = mainDataBean.getData().getList().get(position);
            // A null or empty km counts as 0 and so shows as nearby; a non-numeric value makes
            // parseDouble throw NumberFormatException.
            Double distanceDouble = 0D;
            if (item.getKm() != null && !item.getKm().isEmpty()){
                distanceDouble = Double.parseDouble(item.getKm().trim());
            }

            // Values of 1000 or more are divided by 1000 before formatting, e.g. km "2500" gives
            // formatDistance(2.5) inside the distance text, while "850" shows 附近. Below, the space
            // tag is hidden only when isjob plus islike is 0, and a null sex or "1" picks the
            // women icon. Counts over 99 show as 99+ (150 gives 99+条评论, 42 gives 42条评论). The
            // charge keeps the text before its first dot, using an escaped dot because split takes
            // a regex, so "35.50" shows 35 and null shows empty.
            String distanceAndTimeSrc = distanceDouble.intValue() >= 1000 ? "距离" + PasswordUtils.formatDistance(distanceDouble / 1000) + "km" : "附近";
            ((CarerItemsViewHolder) holder).spaceTextView.setVisibility(item.getIsjob() + item.getIslike() == 0 ? View.GONE : View.VISIBLE);
            ((CarerItemsViewHolder) holder).nameTextView.setText(item.getNickname());
            ((CarerItemsViewHolder) holder).sexImageView.setImageResource(item.getSex() == null || item.getSex().equals("1") ? R.mipmap.women : R.mipmap.men);
            ((CarerItemsViewHolder) holder).distanceAndTimeTextView.setText(distanceAndTimeSrc);
            ((CarerItemsViewHolder) holder).scoreTextView.setText("100分");
            ((CarerItemsViewHolder) holder).commentTextView.setText(item.getNum() > 99 ? "99+条评论" : item.getNum() + "条评论");
            ((CarerItemsViewHolder) holder).startTextView.setText(item.getCharge() != null ? item.getCharge().split("\\.")[0] : "");
            ((CarerItemsViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is set on every bind, so a recycled holder opens details for
                    // the item bound last; the nickname goes in as the title extra and the id as
                    // driverId.
                    context.startActivity(new Intent(context, GenerationDetailsActivity.class).putExtra("title", item.getNickname()).putExtra("driverId", item.getId()));
                }
            });
            // Disk caching is off, so the icon is never stored in Glide's disk cache; the next
            // call rounds only the top-left and bottom-left corners by 4dp.
            Glide.with(context).load(item.getIcon()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(((CarerItemsViewHolder) holder).iconImageView);
            ((CarerItemsViewHolder) holder).iconImageView.setCornerRadius(DimenUtils.dpToPx(context, 4), 0, DimenUtils.dpToPx(context, 4), 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = ((CarerItemsViewHolder) holder).linearLayoutService;
            // Holders are recycled, so the previous row's labels must be removed before the new
            // ones are added, or they would pile up.
            linearLayout.removeAllViews();
            List<String> labels = LabelSplitter.splitLabels(item.getServer(), 10);
            for (int i = 0; i < labels.size(); i++) {
                // Each label view is given its index i along with its text.
                linearLayout.addView(new LabelTextView(context,labels.get(i),i));
            }
            Log.e("onBindViewHolder",item.toString());
        }


        // The footer text follows load_more_status; a value outside the four constants leaves the
        // footer as it was last bound.
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (load_more_status) {
                case PULLUP_LOAD_MORE://上拉加载更多
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    break;
                // Only the loading state shows the progress bar; the other three states hide it.
                case LOADING_MORE:
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                    footViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case NO_MORE:
                    footViewHolder.foot_view_item_tv.setText("到底了");
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case ERROR_MORE:
                    footViewHolder.foot_view_item_tv.setText("加载错误");
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no data or no list the count is 0, so even the footer is not shown. Otherwise it is
        // list size plus one: 10 rows give 11 with the footer at position 10, and an empty list
        // gives just the footer.
        return mainDataBean.getData() == null || mainDataBean.getData().getList() == null ? 0 : mainDataBean.getData().getList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, e.g. with a count of 11 only position 10 is
        // TYPE_FOOTER.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Holds one row's views, looked up once so onBindViewHolder only sets their content.
     */
    public static class CarerItemsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout, linearLayoutService;
        RoundedImageView iconImageView;
        TextView spaceTextView, nameTextView, distanceAndTimeTextView, scoreTextView, commentTextView, startTextView;
        ImageView sexImageView;

        public CarerItemsViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linear_carer_item);
            linearLayoutService = itemView.findViewById(R.id.linear_carer_item_service);
            iconImageView = itemView.findViewById(R.id.iv_carer_item_icon);
            spaceTextView = itemView.findViewById(R.id.tv_carer_item_space);
            nameTextView = itemView.findViewById(R.id.tv_carer_item_name);
            sexImageView = itemView.findViewById(R.id.iv_carer_item_sex);
            distanceAndTimeTextView = itemView.findViewById(R.id.tv_carer_item_distance_and_time);
            scoreTextView = itemView.findViewById(R.id.tv_carer_item_score);
            commentTextView = itemView.findViewById(R.id.tv_carer_item_comment);
            startTextView = itemView.findViewById(R.id.tv_carer_item_start);
        }
    }

    /**
     * Replaces the whole list and restarts paging at 1. A first page of fewer than 10 rows, or no
     * page at all, means nothing more to load; 10 or more allows pull-up loading.
     */
    public void initData(MainDataBean data) {
        page = 1;
        if (data == null || data.getData() == null || data.getData().getList() == null || data.getData().getList().size() < 10) {
            load_more_status = NO_MORE;
        } else {
            load_more_status = PULLUP_LOAD_MORE;
        }
        // No data is kept as an empty bean, which counts no rows.
        mainDataBean = data == null ? new MainDataBean() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends one more page, and page goes up even when the response is empty. It expects initData
     * to have run with a bean whose data and list are non-null, since new rows are added to that
     * list in place.
     */
    public void addData(MainDataBean data) {
        page++;
        // For a null or empty page only the status changes and the footer is rebound; no rows are added.
        if (data.getData() == null || data.getData().getList() == null || data.getData().getList().size() < 1) {
            load_more_status = NO_MORE;
            notifyDataSetChanged();

        } else {
            if (data.getData().getList().size() < 10) {
                load_more_status = NO_MORE;
            } else {
                load_more_status = PULLUP_LOAD_MORE;
            }
            // pastsize is the footer's old position, so new rows start there. With 10 rows and a
            // page of 10, rows 10 to 19 are inserted and the footer moves to 20, which is
            // getItemCount() - 1.
            int pastsize = mainDataBean.getData().getList().size();
            mainDataBean.getData().getList().addAll(data.getData().getList());
            // The new rows go in before the footer, which is rebound for the new status.
            notifyItemRangeInserted(pastsize, data.getData().getList().size());
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getPage() {
        return page;
    }

    /**
     * page stays 0 until initData sets it to 1.
     */
    int page = 0;
    /**
     * Footer states kept in load_more_status; onBindViewHolder maps each one to its text and
     * progress bar visibility.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_MORE = 2;
    public static final int ERROR_MORE = 3;
    int load_more_status = PULLUP_LOAD_MORE;

    /**
     * Lets the caller set loading or error; notifyDataSetChanged rebinds every row, not only the
     * footer.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
        notifyDataSetChanged();
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        TextView foot_view_item_tv;
        ProgressBar progressBar;

        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = view.findViewById(R.id.tv_foot);
            progressBar = view.findViewById(R.id.pb_foot);
        }
    }

    /**
     * Returns the state last set by initData, addData or changeMoreStatus.
     */
    public int getMoreStatus() {
        return load_more_status;
    }

    /**
     * Applies the same left, right and bottom offsets, in pixels, to every row, and adds a top
     * offset to the row at adapter position 0.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int spaceLeft, spaceRight, spaceBottom;

        public SpaceItemDecoration(int spaceLeft, int spaceRight, int spaceBottom) {
            this.spaceLeft = spaceLeft;
            this.spaceRight = spaceRight;
            this.spaceBottom = spaceBottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first row gets a top gap, of 10dp plus the sliding_tab_height dimension;
            // RecyclerView starts outRect at zero, so other rows keep a top of 0.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DimenUtils.dpToPx(BaseApplication.getContext(), 10) + BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.sliding_tab_height);
            }
            outRect.left = spaceLeft;
            outRect.right = spaceRight;
            outRect.bottom = spaceBottom;
        }
    }
}
