/*
 * Creates the detail activity's unbinder, whose constructor does all the binding immediately.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GenerationDetailsActivity_ViewBinder implements ViewBinder<GenerationDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, GenerationDetailsActivity target, Object source) {
    return new GenerationDetailsActivity_Unbinder<>(target, finder, source);
  }
}
