/*
 * Read-only base result: code reads 0 and message reads null until assigned.
 */
package com.ixtanix.bixin.bean;

/**
 * 服务器返回的通用结果：状态码和消息。
 */
public class BaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
