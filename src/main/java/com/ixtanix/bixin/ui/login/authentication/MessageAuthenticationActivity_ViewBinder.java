/*
 * Implements ButterKnife's ViewBinder for MessageAuthenticationActivity by building the binding,
 * which does every view lookup and serves as the returned Unbinder.
 */
package com.ixtanix.bixin.ui.login.authentication;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageAuthenticationActivity_ViewBinder implements ViewBinder<MessageAuthenticationActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageAuthenticationActivity target, Object source) {
    return new MessageAuthenticationActivityBinding<>(target, finder, source);
  }
}
