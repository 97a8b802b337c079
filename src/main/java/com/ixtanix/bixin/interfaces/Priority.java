package com.ixtanix.bixin.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 优先级标签，运行时标记于方法之上，可通过反射读取其数值
 ***/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Priority {
    /**
     * No default, so every use must set a value; read through reflection at runtime.
     */
    int priority();
}
