/*
 * bind hands off to bindActivity, which returns a new CardCertificationActivityBinder for the
 * given Finder and source as the Unbinder the caller later uses to release the views.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardCertificationActivity_ViewBinder implements ViewBinder<CardCertificationActivity> {
  @Override
  public Unbinder bind(Finder finder, CardCertificationActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CardCertificationActivity target, Object source) {
    return new CardCertificationActivityBinder<>(target, finder, source);
  }
}
