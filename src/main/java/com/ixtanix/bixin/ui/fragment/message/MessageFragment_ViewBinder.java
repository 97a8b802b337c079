/*
 * Used by ButterKnife.bind for MessageFragment; each bind call builds a new
 * MessageFragment_Unbinder, which does the binding in its constructor.
 */
package com.ixtanix.bixin.ui.fragment.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageFragment_ViewBinder implements ViewBinder<MessageFragment> {
  @Override
  public Unbinder bind(Finder finder, MessageFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MessageFragment target, Object source) {
    return new MessageFragment_Unbinder<>(target, finder, source);
  }
}
