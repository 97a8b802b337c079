/*
 * Part of the bixin API server stand-in: current version, cities, and the driver lists of a city
 * (0 nearest first, 1 newest first, 2 most liked first), ten a page, with the distance from the
 * position the app sends.
 */
package com.ixtanix.bixin.server;

import static com.ixtanix.bixin.server.BixinServer.body;
import static com.ixtanix.bixin.server.BixinServer.result;
import static com.ixtanix.bixin.server.BixinServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Home {

    static final int PAGE_SIZE = 10;

    private Home() {
    }

    static void register(final BixinServer s) {
        s.route("version", p -> result(1005, "ok", s.data.get("version")));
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
            List<JsonObject> drivers = new ArrayList<>();
            for (JsonElement element : s.list("drivers")) {
                if (str(element.getAsJsonObject(), "city_id").equals(str(in, "city_Id"))) {
                    drivers.add(element.getAsJsonObject());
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

    static String km(JsonObject driver, Double lng, Double lat) {
        return lng == null || lat == null ? "" : String.format("%.2f", distance(driver, lng, lat));
    }

    private static Map<String, Object> row(BixinServer s, JsonObject driver, Double lng, Double lat) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "nickname", "icon", "sex", "charge"}) {
            row.put(key, str(driver, key));
        }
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
