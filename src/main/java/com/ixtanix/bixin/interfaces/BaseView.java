package com.ixtanix.bixin.interfaces;

/**
 *@描述	 基础View
 */
public interface BaseView {
}
