/*
 * Empty abstract base class that EditPersonalPresenter extends. It declares no members.
 */
package com.ixtanix.bixin.ui.fragment.personalsetting.activity;

public abstract class BasePersonalPresenter {
}
