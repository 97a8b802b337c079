/*
 * Gives ButterKnife its ViewBinder for RegisterPasswordActivity; bind and createBinding both
 * return a new RegisterPasswordBinder, which does the real field lookups and click wiring.
 */
package com.ixtanix.bixin.ui.login.register.registerchild;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPasswordActivity_ViewBinder
  implements ViewBinder<RegisterPasswordActivity>
{
  @Override
  public Unbinder bind(Finder finder, RegisterPasswordActivity target, Object source)
  {
    return createBinding(finder, target, source);
  }
  
  public Unbinder createBinding(Finder finder, RegisterPasswordActivity target, Object source)
  {
    return new RegisterPasswordBinder<>(target, finder, source);
  }
}
