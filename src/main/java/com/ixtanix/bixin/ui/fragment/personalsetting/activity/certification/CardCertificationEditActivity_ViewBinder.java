/*
 * bind delegates to bindActivity, which builds a CardCertificationEditActivityBinder over the
 * given Finder and source and returns it as the Unbinder.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardCertificationEditActivity_ViewBinder implements ViewBinder<CardCertificationEditActivity> {
  @Override
  public Unbinder bind(Finder finder, CardCertificationEditActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CardCertificationEditActivity target, Object source) {
    return new CardCertificationEditActivityBinder<>(target, finder, source);
  }
}
