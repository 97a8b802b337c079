/*
 * Binds the help fragment's web view field and clears it again on unbind.
 */
package com.ixtanix.bixin.ui.fragment.help;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.widget.Html5WebView;

public class HelpFragment_Unbinder<T extends HelpFragment> implements Unbinder {
  protected T target;

  public HelpFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", Html5WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
