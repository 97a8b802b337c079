/*
 * Binds a PersonalSettingFragment: bind forwards to bindFragment, which returns a new
 * PersonalSettingFragmentBinder that can later unbind it once.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalSettingFragment_ViewBinder implements ViewBinder<PersonalSettingFragment> {
    @Override
    public Unbinder bind(Finder finder, PersonalSettingFragment target, Object source) {
        return bindFragment(finder, target, source);
    }

    public Unbinder bindFragment(Finder finder, PersonalSettingFragment target, Object source){
        return new PersonalSettingFragmentBinder<>(target, finder, source);
    }
}
