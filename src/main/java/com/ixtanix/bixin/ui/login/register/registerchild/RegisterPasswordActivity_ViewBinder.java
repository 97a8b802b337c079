package com.ixtanix.bixin.ui.login.register.registerchild;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this class by the activity's name plus "_ViewBinder" and passes it the
 * activity as the target.
 */
public final class RegisterPasswordActivity_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder paramFinder, Object paramTarget, Object paramObject)
  {
    return createBinding(paramFinder, (RegisterPasswordActivity) paramTarget, paramObject);
  }
  
  public Unbinder createBinding(Finder paramFinder, RegisterPasswordActivity paramRegisterPasswordActivity, Object paramObject)
  {
    return new RegisterPasswordBinder<>(paramRegisterPasswordActivity, paramFinder, paramObject);
  }
}
