package com.ixtanix.bixin.bean;

/**
 * 注册结果：1002/1003 表示手机号已注册成功。
 */
public class RegisterBean extends BaseBean {
}
