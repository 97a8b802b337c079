/*
 * Runtime-retained method marker that PermissionHelper finds through reflection; requestCode has
 * no default, so each use must name the code it answers.
 */
package com.ixtanix.bixin.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限全部获得后调用的方法，requestCode 与申请时相同；拒绝时调用 {@link PermissionDenied} 标记的方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {
    int requestCode();
}
