/*
 * Binds GenerationNearFragment by handing target, finder and source to a GenerationNearUnbinder,
 * which performs the view lookups and later clears them.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GenerationNearFragment_ViewBinder implements ViewBinder<GenerationNearFragment> {
  @Override
  public Unbinder bind(Finder finder, GenerationNearFragment target, Object source) {
    return new GenerationNearUnbinder<>(target, finder, source);
  }

}
