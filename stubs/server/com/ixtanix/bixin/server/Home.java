/*
 * Part of the bixin API server stand-in: current version, cities, and the driver lists of a city, or
 * near the position without one (0 nearest first, 1 newest first, 2 most liked first), ten a page,
 * with the distance in metres from the position the app sends; a driver's details, likes (one per
 * user) and reports; downloads.
 */
package com.ixtanix.bixin.server;

import static com.ixtanix.bixin.server.BixinServer.body;
import static com.ixtanix.bixin.server.BixinServer.icon;
import static com.ixtanix.bixin.server.BixinServer.photos;
import static com.ixtanix.bixin.server.BixinServer.result;
import static com.ixtanix.bixin.server.BixinServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Home {

    static final int PAGE_SIZE = 10;
    /** Kilometres within which a driver is near the position sent. */
    static final double NEAR_KM = 50;

    private Home() {
    }

    static void register(final BixinServer s) {
        s.route("version", p -> result(1005, "ok", s.data.get("version")));
        // a download (the version's address, the driver app): plain bytes made from the file's name
        s.route("download/*", p -> String.join("", Collections.nCopies(100,
                "bixin download " + p.get("@path").substring("download/".length()) + "\n")).getBytes(StandardCharsets.UTF_8));
        s.route("city/list", p -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (JsonElement city : s.list("cities")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", str(city.getAsJsonObject(), "id"));
                row.put("city", str(city.getAsJsonObject(), "city"));
                cities.add(row);
            }
            return result(1005, "ok", cities);
        });
        s.route("city/id", p -> {
            String name = str(body(p), "key").replace("市", "");
            for (JsonElement element : s.list("cities")) {
                JsonObject city = element.getAsJsonObject();
                if (!name.isEmpty() && str(city, "city").replace("市", "").equals(name)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", str(city, "id"));
                    row.put("city", str(city, "city"));
                    return result(1005, "ok", row);
                }
            }
            return result(1007, "该城市暂未开通");
        });
        s.route("drivers", p -> {
            JsonObject in = body(p);
            final Double lng = number(str(in, "lng"));
            final Double lat = number(str(in, "lat"));
            String cityId = str(in, "city_Id");
            List<JsonObject> drivers = new ArrayList<>();
            for (JsonElement element : s.list("drivers")) {
                JsonObject driver = element.getAsJsonObject();
                // without a city id (a first load before the city is known): the drivers near the position sent
                if (cityId.isEmpty() ? lng != null && lat != null && distance(driver, lng, lat) <= NEAR_KM
                        : str(driver, "city_id").equals(cityId)) {
                    drivers.add(driver);
                }
            }
            String type = str(in, "m");
            if ("1".equals(type)) {
                drivers.sort(Comparator.comparing((JsonObject d) -> Integer.parseInt(str(d, "id"))).reversed());
            } else if ("2".equals(type)) {
                drivers.sort(Comparator.comparing((JsonObject d) -> d.get("upvote").getAsInt()).reversed());
            } else if (lng != null && lat != null) {
                drivers.sort(Comparator.comparing((JsonObject d) -> distance(d, lng, lat)));
            }
            int page = in.has("page") ? in.get("page").getAsInt() : 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = page * PAGE_SIZE; i < Math.min(drivers.size(), (page + 1) * PAGE_SIZE); i++) {
                rows.add(row(s, drivers.get(i), lng, lat));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", rows);
            return result(1005, "ok", data);
        });
        s.route("driver/detail", p -> {
            JsonObject in = body(p);
            JsonObject user = s.user(p);
            JsonObject driver = s.find("drivers", "id", str(in, "driverId"));
            if (user == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            if (driver == null) {
                return result(1007, "司机不存在");
            }
            Map<String, Object> row = row(s, driver, number(str(in, "lng")), number(str(in, "lat")));
            for (String key : new String[]{"ry_id", "like", "star", "work", "age", "height", "weight", "upvote"}) {
                row.put(key, str(driver, key));
            }
            List<String> first = new ArrayList<>();
            for (int i = 0; i < driver.getAsJsonArray("label").size(); i++) {
                first.add(String.valueOf(i % 3 + 1));
            }
            row.put("label", driver.get("label"));
            row.put("first", first);
            row.put("img", photos(driver.getAsJsonArray("img")));
            row.put("up", likes(driver).contains(user.get("id")) ? 1 : 0);
            return result(1005, "ok", row);
        });
        s.route("driver/like", p -> {
            JsonObject user = s.user(p);
            JsonObject driver = s.find("drivers", "id", str(body(p), "driverId"));
            if (user == null || driver == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            if (likes(driver).contains(user.get("id"))) {
                return result(1008, "您已点过赞");
            }
            likes(driver).add(user.get("id"));
            driver.addProperty("upvote", driver.get("upvote").getAsInt() + 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upvote", str(driver, "upvote"));
            return result(1005, "点赞成功", data);
        });
        s.route("driver/report", p -> {
            JsonObject user = s.user(p);
            JsonObject driver = s.find("drivers", "id", str(body(p), "driverId"));
            if (user == null || driver == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            if (!s.data.has("reports")) {
                s.data.add("reports", new JsonArray());
            }
            JsonObject report = new JsonObject();
            report.add("user_id", user.get("id"));
            report.add("driver_id", driver.get("id"));
            s.list("reports").add(report);
            return result(1005, "举报成功");
        });
    }

    /** The ids of the users who liked the driver. */
    static JsonArray likes(JsonObject driver) {
        if (!driver.has("liked_by")) {
            driver.add("liked_by", new JsonArray());
        }
        return driver.getAsJsonArray("liked_by");
    }

    static Double number(String text) {
        try {
            return text.isEmpty() ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Kilometres between the driver and the given position (haversine). */
    static double distance(JsonObject driver, double lng, double lat) {
        double dLat = Math.toRadians(driver.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(driver.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(driver.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Metres from the position, as the app reads them; "0" without a position. */
    static String km(JsonObject driver, Double lng, Double lat) {
        return lng == null || lat == null ? "0" : String.valueOf(Math.round(distance(driver, lng, lat) * 1000));
    }

    private static Map<String, Object> row(BixinServer s, JsonObject driver, Double lng, Double lat) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "nickname", "sex", "charge"}) {
            row.put(key, str(driver, key));
        }
        row.put("icon", icon(driver));
        row.put("km", km(driver, lng, lat));
        row.put("c_status", "1");
        row.put("isjob", driver.get("isjob").getAsInt());
        row.put("islike", 0);
        row.put("num", driver.get("num").getAsInt());
        List<String> services = new ArrayList<>();
        for (JsonElement service : driver.getAsJsonArray("services")) {
            services.add(str(service.getAsJsonObject(), "server_name"));
        }
        row.put("server", services);
        return row;
    }
}
