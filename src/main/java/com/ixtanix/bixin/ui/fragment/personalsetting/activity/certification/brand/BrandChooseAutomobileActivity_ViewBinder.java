/*
 * Connects the framework's bind call to BrandChooseAutomobileActivityBinder. The returned Unbinder
 * is what clears the bindings when unbind is called.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity.certification.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandChooseAutomobileActivity_ViewBinder implements ViewBinder<BrandChooseAutomobileActivity>{
@Override
public Unbinder bind(Finder finder, BrandChooseAutomobileActivity target,
        Object source) {
    return bindActivity(finder, target, source);
    }
public Unbinder bindActivity(final Finder finder, final BrandChooseAutomobileActivity target,
        Object source) {
    return new BrandChooseAutomobileActivityBinder<>(target, finder, source);
    }
    }
