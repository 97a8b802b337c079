/*
 * Part of the bixin API server stand-in: the signed-in user's system messages (newest first, ten a
 * page), the IM profile behind a ry id (a driver's "ry_id", or "u<id>" for a user) with the remark
 * the signed-in user gave it, and storing such a remark (kept per user under "remarks").
 */
package com.ixtanix.bixin.server;

import static com.ixtanix.bixin.server.BixinServer.body;
import static com.ixtanix.bixin.server.BixinServer.icon;
import static com.ixtanix.bixin.server.BixinServer.result;
import static com.ixtanix.bixin.server.BixinServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Messages {

    static final int PAGE_SIZE = 10;

    private Messages() {
    }

    static void register(final BixinServer s) {
        s.route("messages/system", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement element : s.list("messages")) {
                if (str(element.getAsJsonObject(), "user_id").equals(str(user, "id"))) {
                    mine.add(element.getAsJsonObject());
                }
            }
            mine.sort(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed());
            Double page = Home.number(str(body(p), "page"));
            int first = page == null ? 0 : page.intValue() * PAGE_SIZE;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = first; i < Math.min(mine.size(), first + PAGE_SIZE); i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", str(mine.get(i), "title"));
                row.put("info", str(mine.get(i), "info"));
                row.put("create_time", str(mine.get(i), "time"));
                rows.add(row);
            }
            return result(1005, "ok", rows);
        });
        s.route("im/user", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            String ryId = str(body(p), "ry_Id");
            JsonObject driver = s.find("drivers", "ry_id", ryId);
            JsonObject other = driver != null || !ryId.startsWith("u") ? null : s.find("users", "id", ryId.substring(1));
            if (driver == null && other == null) {
                return result(1007, "该用户不存在");
            }
            JsonObject who = driver != null ? driver : other;
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("id", ryId);
            profile.put("uid", str(who, "id"));
            profile.put("nickname", str(who, "nickname"));
            profile.put("remark", user.has("remarks") ? str(user.getAsJsonObject("remarks"), ryId) : "");
            profile.put("icon", icon(who));
            profile.put("charge", str(who, "charge"));
            return result(1005, "ok", profile);
        });
        s.route("im/remark", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            JsonObject in = body(p);
            String ryId = str(in, "ry_Id");
            boolean known = s.find("drivers", "ry_id", ryId) != null
                    || (ryId.startsWith("u") && s.find("users", "id", ryId.substring(1)) != null);
            if (!known) {
                return result(1007, "该用户不存在");
            }
            if (!user.has("remarks")) {
                user.add("remarks", new JsonObject());
            }
            user.getAsJsonObject("remarks").addProperty(ryId, str(in, "remark"));
            return result(1005, "备注成功");
        });
    }
}
