/*
 * Binds WebsActivity's title and WebView fields and its back button on top of
 * BaseActivityUnbinder, whose constructor runs first. The back view gets a debounced listener that
 * forwards to onClick, and unbind clears the fields and that listener.
 */
package com.ixtanix.bixin.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.ui.activity.base.BaseActivityUnbinder;

public class WebsActivityBinding<T extends WebsActivity> extends BaseActivityUnbinder<T> {
  private View backView;

  public WebsActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails with the given description if either view is missing or of the
    // wrong type.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    View view;
    view = finder.findRequiredView(source, R.id.left_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind(), so the clearing below does not depend on what that
    // call does to this.target.
    T target = this.target;
    super.unbind();

    target.mTitle = null;
    target.mWebView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
