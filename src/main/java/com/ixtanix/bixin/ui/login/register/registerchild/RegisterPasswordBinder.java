/*
 * Fills RegisterPasswordActivity's four view fields and sends taps on tv_next and left_back to its
 * onClick, then undoes all of this in unbind. Every lookup is a required one, so a layout missing
 * any of these ids fails while the binder is built instead of leaving a null field.
 */
package com.ixtanix.bixin.ui.login.register.registerchild;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class RegisterPasswordBinder<T extends RegisterPasswordActivity>
  extends BaseActivityUnbinder<T>
{
  private View nextView;
  private View backView;
  
  public RegisterPasswordBinder(final T target, Finder finder, Object source)
  {
    super(target, finder, source);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mEdPassword = finder.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", EditText.class);
    target.mEdAgainPassword = finder.findRequiredViewAsType(source, R.id.ed_again_password, "field 'mEdAgainPassword'", EditText.class);
    // tv_next is looked up once as a plain View, so the same object serves as both the mTvNext
    // field and the click source.
    View view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    this.nextView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, which keeps a
    // double tap from sending the request twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // left_back gets a listener only and no field; onClick tells the two views apart by id.
    this.backView = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    this.backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    // The target is read into a local before super.unbind() runs, so its fields can still be
    // cleared afterwards.
    T target = this.target;
    super.unbind();
    target.mTitle = null;
    target.mEdPassword = null;
    target.mEdAgainPassword = null;
    target.mTvNext = null;
    this.nextView.setOnClickListener(null);
    this.nextView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
