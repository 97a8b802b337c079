/*
 * Asks for the next page when a list stops scrolling with its last item visible, and passes scroll
 * distances on to a subclass. When scrolling settles, it finds the last visible position for
 * whichever layout manager the list uses and compares it with the item count. The adapter's
 * load-more status gates the request, which is posted on the default EventBus under the tag
 * "AddMainDateBean". onScrolled calls the abstract move with the negated vertical delta, or with a
 * large fixed value while position 0 is visible.
 */
package com.ixtanix.bixin.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

import com.ixtanix.bixin.adapter.CarerRecyclerAdapter;
import com.ixtanix.bixin.bean.MessageEvent;

import org.simple.eventbus.EventBus;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private CarerRecyclerAdapter mAdapter;
    /**
     * Copied into every posted MessageEvent so the subscriber can tell which list is asking.
     */
    private int type;

    public RecyclerViewScrollListener(CarerRecyclerAdapter adapter, int type)
    {
        mAdapter = adapter;
        this.type = type;
    }

    /**
     * Leaves mAdapter null and type 0, yet onScrollStateChanged reads mAdapter whenever the last
     * item is visible.
     */
    public RecyclerViewScrollListener()
    {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checking only at idle runs the bottom test once per gesture or fling, not on every
        // scrolled frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition = -1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid reports one last position per span, so the largest is taken. An
                // unknown layout manager leaves the position at -1.
                int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                lastVisibleItemPosition = findMax(lastPositions);
            }


            // With 20 items the request fires when position 19 is visible. An empty list also
            // matches, because a linear manager reports -1 (RecyclerView.NO_POSITION) and 0 - 1 is
            // -1.
            if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1){
                // 状态判断
                if (mAdapter.getMoreStatus() == CarerRecyclerAdapter.PULLUP_LOAD_MORE||mAdapter.getMoreStatus()==CarerRecyclerAdapter.ERROR_MORE) {
                    // LOADING_MORE is set before posting so that later idle events post nothing more.
                    // Only PULLUP_LOAD_MORE or ERROR_MORE lets a new request through.
                    mAdapter.changeMoreStatus(CarerRecyclerAdapter.LOADING_MORE);

                    MessageEvent messageEvent = new MessageEvent();
                    Log.e("onScrollStateChanged","ItemCount:"+recyclerView.getAdapter().getItemCount()+" page:"+mAdapter.getPage());
                    messageEvent.setName("Refresh");
                    messageEvent.setType(type);
                    messageEvent.setPage(mAdapter.getPage());
                    EventBus.getDefault().post(messageEvent, "AddMainDateBean");
                }
            }
        }
    }

    /**
     * Needs at least one element, which a span count of one or more gives. For example, {7, 9, 8}
     * returns 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // A staggered grid lays position 0 out in its first span, whose first visible item it is then.
        int first = lm instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null)[0]
                : ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        // Any layout manager that is not staggered must be a LinearLayoutManager or a subclass
        // such as GridLayoutManager, or the cast fails. Scrolling down by 12 px gives move(-12).
        if (first == 0)
            move(100000);
        else
            move(-dy);
    }

    /**
     * Receives the value computed in onScrolled: the negated dy, or 100000 while position 0 is
     * visible.
     */
    public abstract void move(final int dy);
}
