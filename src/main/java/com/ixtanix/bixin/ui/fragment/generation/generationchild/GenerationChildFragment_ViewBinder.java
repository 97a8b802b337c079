/*
 * Binds GenerationChildFragment by handing target, finder and source to a GenerationChildUnbinder,
 * which performs the view lookups.
 */
package com.ixtanix.bixin.ui.fragment.generation.generationchild;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GenerationChildFragment_ViewBinder implements ViewBinder<GenerationChildFragment> {
  @Override
  public Unbinder bind(Finder finder, GenerationChildFragment target, Object source) {
    return new GenerationChildUnbinder<>(target, finder, source);
  }

}
