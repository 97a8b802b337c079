/*
 * Binds the main activity's view fields for ButterKnife and clears them again. The constructor
 * looks up ten views in the given source by id and assigns each one to a field of the target
 * activity. unbind() sets every one of those fields back to null and then drops the target. The
 * binder can therefore be unbound only once: a second call finds no target and throws.
 */
package com.ixtanix.bixin.ui.activity.main;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.widget.CircleImageView;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder
{
    protected T target;

    public MainActivityUnbinder(T target, Finder finder, Object source)
    {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type. The quoted field
        // name is only the text used in that failure message. All ten views must exist in the
        // layout before the activity can be bound.
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRightMenu = finder.findRequiredViewAsType(source, R.id.right_menu, "field 'mRightMenu'", TextView.class);
        target.mAvatarView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mAvatarView'", CircleImageView.class);
        target.mHeadView = finder.findRequiredViewAsType(source, R.id.headView, "field 'mHeadView'", FrameLayout.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mImageBackground = finder.findRequiredViewAsType(source, R.id.imageBackground, "field 'mImageBackground'", ImageView.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.toolLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_toolbar_layout, "field 'toolLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so this check is what turns a
        // repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mRightMenu = null;
        target.mAvatarView = null;
        target.mHeadView = null;
        target.mTvName = null;
        target.mRecyclerView = null;
        target.mImageBackground = null;
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.toolLinearLayout = null;

        // Dropping the target stops the binder from keeping the activity reachable, and it marks
        // these bindings as already cleared.
        this.target = null;
    }
}
