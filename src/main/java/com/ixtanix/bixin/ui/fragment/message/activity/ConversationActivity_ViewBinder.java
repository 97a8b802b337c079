/*
 * Binds a ConversationActivity by constructing a ConversationActivityBinding. That constructor
 * does every view lookup and listener setup, and the binding is returned as the Unbinder that
 * later clears them.
 */
package com.ixtanix.bixin.ui.fragment.message.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ConversationActivity_ViewBinder implements ViewBinder<ConversationActivity> {
  @Override public Unbinder bind(Finder finder, ConversationActivity target, Object source) {
    return new ConversationActivityBinding<>(target, finder, source);
  }
}
