/*
 * Holds the access token and openid read from the WeChat OAuth token reply, exposed only through
 * getters.
 */
package com.ixtanix.bixin.bean;

/**
 * 微信 sns/oauth2/access_token 的结果：access_token 与 openid。
 */
public class WxEntryResultCodeBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
