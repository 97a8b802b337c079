/*
 * Standalone record, not a BaseBean, of five read-only user fields; sex is an int, unlike the
 * string sex codes in the profile beans.
 */
package com.ixtanix.bixin.bean;

/**
 * 微信 sns/userinfo 返回的用户信息（sex：1 男，2 女）。
 */
public class UIDBean {
    private String unionid;
    private String openid;
    private String headimgurl;
    private String nickname;
    private int sex;

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }
}
