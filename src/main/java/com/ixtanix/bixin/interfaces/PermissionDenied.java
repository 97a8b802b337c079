/*
 * Only methods may carry it; RUNTIME retention keeps it readable by reflection while the app runs.
 */
package com.ixtanix.bixin.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 权限被拒绝后调用的方法，requestCode 与申请时相同；运行时标记于方法之上，由 PermissionHelper 通过反射读取
 ***/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
    int requestCode();
}
