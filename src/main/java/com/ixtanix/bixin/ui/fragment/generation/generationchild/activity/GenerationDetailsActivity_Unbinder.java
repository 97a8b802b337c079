/*
 * Binds the detail activity's views and click handling to its fields, and later unbinds them. The
 * constructor looks up each required view by id, stores the typed view in a target field, and
 * wires the clickable views to the activity's single onClick method. The clickable views are also
 * kept in this object so that unbind can detach their listeners. unbind clears every target field
 * it set and every listener it attached.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

/**
 * Extends the base activity unbinder, so the inherited binding runs first and this class adds the
 * detail-screen views on top of it.
 */
public class GenerationDetailsActivity_Unbinder<T extends GenerationDetailsActivity> extends BaseActivityUnbinder<T> {

  /**
   * These fields hold each view that received a click listener, so unbind can remove that listener
   * even after the target's own fields are nulled.
   */
  private View rightMenuView;
  private View needDrivingView;
  private View leftBackView;
  private View chatView;
  private View rightView;
  private View giftView;
  private View zanView;


  /**
   * Butter Knife's findRequiredView calls throw if an id is missing from the layout, and use the
   * quoted description in the error message. Binding therefore fails at construction, not later on
   * first use.
   */
  public GenerationDetailsActivity_Unbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);
      // For a view that is both a field and a click target, the view is found once, cast to the
      // field type for the activity, and then reused as the listener owner.
      View rightMenu = finder.findRequiredView(source,R.id.right_menu,"field 'mRightMenu' and method 'onClick'");
      target.mRightMenu = finder.castView(rightMenu,R.id.right_menu,"field 'mRightMenu'", TextView.class);
      this.rightMenuView = rightMenu;
      // Butter Knife's DebouncingOnClickListener drops a second click that arrives before the
      // first has been handled. Every handler here calls the same target.onClick, so onClick must
      // branch on the view's id.
      rightMenu.setOnClickListener(new DebouncingOnClickListener(){

        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Views with no click handler are found and type-checked in one call; a wrong widget type in
    // the layout fails here.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",RelativeLayout.class);
    target.mTvCharge = finder.findRequiredViewAsType(source, R.id.tv_carer_start, "field 'mTvCharge'",TextView.class);
    target.tvDistanceAndTime = finder.findRequiredViewAsType(source, R.id.tv_carer_distance_and_time, "field 'tvDistanceAndTime'",TextView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_carer_age, "field 'mTvAge'",TextView.class);
    target.mTvHeight = finder.findRequiredViewAsType(source, R.id.tv_carer_height, "field 'mTvHeight'",TextView.class);
    target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tv_carer_weight, "field 'mTvWeight'",TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_carer_name, "field 'mTvName'",TextView.class);
    target.mTvWork = finder.findRequiredViewAsType(source, R.id.tv_carer_work, "field 'mTvWork'",TextView.class);
    target.mTvStar = finder.findRequiredViewAsType(source, R.id.tv_carer_star, "field 'mTvStar'",TextView.class);
    target.mTvLike = finder.findRequiredViewAsType(source, R.id.tv_carer_like, "field 'mTvLike'",TextView.class);
    target.mIvZan = finder.findRequiredViewAsType(source, R.id.iv_carer_message_zan, "field 'mIvZan'",ImageView.class);
    target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_carer_sex, "field 'mIvSex'",ImageView.class);
    target.tagLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_generation_tag, "field 'tagLinearLayout'",LinearLayout.class);
      View needDriving = finder.findRequiredView(source,R.id.tv_need_driving,"field 'mBtNeed' and method 'onClick'");
      target.mBtNeed = finder.castView(needDriving,R.id.tv_need_driving,"field 'mBtNeed'", Button.class);
      this.needDrivingView = needDriving;
      needDriving.setOnClickListener(new DebouncingOnClickListener(){

        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.mTvZan = finder.findRequiredViewAsType(source, R.id.tv_carer_message_zan, "field 'mTvZan'",TextView.class);
    target.mTvComment = finder.findRequiredViewAsType(source, R.id.tv_carer_common, "field 'mTvComment'",TextView.class);
      // Back, chat, right view, gift and zan are wired only for clicks and have no activity field;
      // the only reference to each is kept in this unbinder.
      View leftBack = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
      this.leftBackView = leftBack;
      leftBack.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View chat = finder.findRequiredView(source, R.id.ll_chat, "method 'onClick'");
    this.chatView = chat;
    chat.setOnClickListener(new DebouncingOnClickListener(){

        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The local rightView shadows the field of the same name, so the "this." prefix is what
      // stores it.
      View rightView = finder.findRequiredView(source,R.id.right_view,"method 'onClick'");
      this.rightView = rightView;
      rightView.setOnClickListener(new DebouncingOnClickListener(){

        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View gift = finder.findRequiredView(source,R.id.ll_gift,"method 'onClick'");
      this.giftView = gift;
      gift.setOnClickListener(new DebouncingOnClickListener(){

        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      View zan = finder.findRequiredView(source,R.id.ll_zan,"method 'onClick'");
      this.zanView = zan;
      zan.setOnClickListener( new DebouncingOnClickListener(){

        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls the activity's view fields so the destroyed view tree is not kept reachable through the
   * activity. It then detaches the listeners, which hold the target through their anonymous
   * classes.
   */
  @Override public void unbind() {
    // The target is copied to a local before super.unbind(), so the field clearing below does not
    // depend on the inherited reference afterwards.
    T target = this.target;
    super.unbind();
    target.mRightMenu = null;
    target.toolbar = null;
    target.mTvCharge = null;
    target.tvDistanceAndTime = null;
    target.mTvAge = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvName = null;
    target.mTvWork = null;
    target.mTvStar = null;
    target.mTvLike = null;
    target.mIvZan = null;
    target.mIvSex = null;
    target.tagLinearLayout = null;
    target.mBtNeed = null;
    target.mTvZan = null;
    target.mTvComment = null;
    // Each listener is removed before its field is nulled; the reverse order would leave no
    // reference through which to remove it.
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    needDrivingView.setOnClickListener(null);
    needDrivingView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    zanView.setOnClickListener(null);
    zanView = null;
  }
}
