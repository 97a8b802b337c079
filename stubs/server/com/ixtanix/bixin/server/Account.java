/*
 * Part of the bixin API server stand-in: time, sign-in, IM token, register, password reset,
 * WeChat sign-in and phone binding, and WeChat's two OAuth calls.
 */
package com.ixtanix.bixin.server;

import static com.ixtanix.bixin.server.BixinServer.body;
import static com.ixtanix.bixin.server.BixinServer.icon;
import static com.ixtanix.bixin.server.BixinServer.result;
import static com.ixtanix.bixin.server.BixinServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class Account {

    private Account() {
    }

    static void register(final BixinServer s) {
        s.route("time", p -> {
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("timestamp", System.currentTimeMillis() / 1000);
            time.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return result(1005, "ok", time);
        });
        s.route("login", p -> {
            JsonObject in = body(p);
            JsonObject user = s.find("users", "phone", str(in, "phone"));
            if (user == null || str(in, "phone").isEmpty()) {
                return result(1013, "该账号不存在");
            }
            if (!str(user, "password").equals(str(in, "password"))) {
                return result(1012, "密码错误");
            }
            user.addProperty("device_num", str(in, "device_num"));
            return result(1011, "登录成功", signIn(s, user));
        });
        s.route("token", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", "rong-u" + str(user, "id"));
            token.put("ry_id", "u" + str(user, "id"));
            token.put("remark", str(user, "nickname"));
            token.put("nickname", str(user, "nickname"));
            token.put("icon", icon(user));
            return result(1005, "ok", token);
        });
        s.route("register", p -> {
            JsonObject in = body(p);
            if (s.find("users", "phone", str(in, "phone")) != null) {
                return result(1004, "该手机号已注册");
            }
            JsonObject user = newUser(s);
            user.addProperty("phone", str(in, "phone"));
            user.addProperty("password", str(in, "password"));
            return result(1002, "注册成功");
        });
        s.route("password/reset", p -> {
            JsonObject in = body(p);
            JsonObject user = s.find("users", "phone", str(in, "phone"));
            if (user == null || str(in, "phone").isEmpty()) {
                return result(1013, "该账号不存在");
            }
            user.addProperty("password", str(in, "password"));
            return result(1005, "密码修改成功");
        });
        s.route("wx/login", p -> {
            JsonObject in = body(p);
            JsonObject user = s.find("users", "unionid", str(in, "unionid"));
            if (user == null) {
                user = newUser(s);
                user.addProperty("unionid", str(in, "unionid"));
                user.addProperty("phone", "");
                user.addProperty("nickname", str(in, "nickname"));
                user.addProperty("icon", str(in, "icon"));
                user.addProperty("sex", str(in, "sex"));
            }
            Map<String, Object> answer = signIn(s, user);
            answer.put("sex", str(user, "sex"));
            return result(1011, "登录成功", answer);
        });
        s.route("wx/bind", p -> {
            JsonObject in = body(p);
            JsonObject user = s.find("users", "id", str(in, "userId"));
            JsonObject owner = s.find("users", "phone", str(in, "phone"));
            if (user == null || (owner != null && owner != user)) {
                return result(1051, "该手机号已被绑定");
            }
            user.addProperty("phone", str(in, "phone"));
            user.addProperty("password", str(in, "password"));
            return result(1050, "绑定成功");
        });
        // WeChat's OAuth (sign-in stand-in): any code gets a token; the profile follows from the openid.
        s.route("sns/oauth2/access_token", p -> {
            // Unlike WeChat's real token call, which also needs the app id and secret and answers
            // an error code for a bad or reused code, this stub checks nothing and gives back only
            // these two fields.
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("access_token", "wx-at-" + p.get("code"));
            token.put("openid", "openid-" + p.get("code"));
            return token;
        });
        // Unlike WeChat's real user-info call, which checks the access token and answers an error
        // code for a bad one, this stub ignores any token and gives every openid a fixed sex of 1
        // and an empty picture address.
        s.route("sns/userinfo", p -> {
            String code = String.valueOf(p.get("openid")).replace("openid-", "");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("openid", p.get("openid"));
            info.put("unionid", "wx-union-" + code);
            info.put("nickname", "微信用户" + code);
            info.put("headimgurl", "");
            info.put("sex", 1);
            return info;
        });
    }

    /** A new user with an empty profile and wallet, as registration makes it. */
    static JsonObject newUser(BixinServer s) {
        JsonObject user = new JsonObject();
        user.addProperty("id", s.newId());
        user.addProperty("nickname", "");
        user.addProperty("icon", "");
        user.add("img", new JsonArray());
        user.addProperty("car", -1);
        user.addProperty("person", -1);
        user.addProperty("money", 0.0);
        s.list("users").add(user);
        return user;
    }

    /** A new access token; "state" only once the profile has a nickname. */
    private static Map<String, Object> signIn(BixinServer s, JsonObject user) {
        user.addProperty("access_token", s.newToken());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", str(user, "id"));
        data.put("access_token", str(user, "access_token"));
        data.put("nickname", str(user, "nickname"));
        data.put("icon", icon(user));
        data.put("phone", str(user, "phone"));
        data.put("state", str(user, "nickname").isEmpty() ? null : "1");
        return data;
    }
}
