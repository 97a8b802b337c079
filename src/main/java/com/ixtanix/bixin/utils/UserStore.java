/*
 * Reads the logged-in user from the private "USER" preferences into a UserBean with an attached
 * TokenBean; writes go through getPrefs by the caller.
 */
package com.ixtanix.bixin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtanix.bixin.bean.TokenBean;
import com.ixtanix.bixin.bean.UserBean;

/**
 * 登录用户的本地存储（SharedPreferences "USER"）。
 */
public class UserStore {

    private static final String NAME = "USER";

    /**
     * 返回用户存储，调用方读取或 edit() 修改；不清空任何内容。
     */
    public static SharedPreferences getPrefs(Context context) {
        // Private mode keeps the file to this app; the same name returns the same preferences from
        // any context.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys fall back to "" for text, 0 for coordinates and -1 for the two authentication
     * states.
     */
    public static UserBean loadUser(Context context) {
        SharedPreferences sp = getPrefs(context);
        UserBean user = new UserBean();
        user.setId(sp.getString("id", ""));
        user.setAccess_token(sp.getString("access_token", ""));
        user.setNickname(sp.getString("nickname", ""));
        user.setIcon(sp.getString("icon", ""));
        user.setPhone(sp.getString("phone", ""));
        user.setDriverSex(sp.getString("driverSex", ""));
        user.setCity(sp.getString("city", ""));
        user.setCityId(sp.getString("cityId", ""));
        user.setCurrentCity(sp.getString("currentCity", ""));
        user.setCurrentPosition(sp.getString("currentPosition", ""));
        // The current address is read from the key "getAddress".
        user.setCurrentAddress(sp.getString("getAddress", ""));
        user.setLongitude(sp.getFloat("longitude", 0f));
        user.setLatitude(sp.getFloat("latitude", 0f));
        user.setCardAuthentication(sp.getInt("CardAuthentication", -1));
        user.setPersonAuthentication(sp.getInt("PersonAuthentication", -1));
        user.setTargetId(sp.getString("targetId", ""));
        user.setTargetname(sp.getString("targetname", ""));
        user.setTargeticon(sp.getString("targeticon", ""));

        // Token fields have their own keys, while nickname and icon are copied from the user so
        // both beans agree.
        TokenBean.DataBean token = new TokenBean.DataBean();
        token.setToken(sp.getString("token", ""));
        token.setRy_id(sp.getString("ry_id", ""));
        token.setRemark(sp.getString("remark", ""));
        token.setNickname(user.getNickname());
        token.setIcon(user.getIcon());
        TokenBean tokenBean = new TokenBean();
        tokenBean.setData(token);
        user.setTokenBean(tokenBean);
        return user;
    }
}
