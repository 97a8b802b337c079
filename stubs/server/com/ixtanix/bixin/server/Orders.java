/*
 * Part of the bixin API server stand-in (see BixinServer): a driver's charge (with the driver's
 * reduction) and services, submitting an order paid from the wallet balance, the user's orders ten a
 * page (newest first), an order's details, cancel (penalty: the driver's dispatch fee; the rest goes
 * back to the wallet), delete, rating, and WeChat pay parameters for an order's money.
 */
package com.ixtanix.bixin.server;

import static com.ixtanix.bixin.server.BixinServer.body;
import static com.ixtanix.bixin.server.BixinServer.icon;
import static com.ixtanix.bixin.server.BixinServer.result;
import static com.ixtanix.bixin.server.BixinServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {

    private Orders() {
    }

    static void register(final BixinServer s) {
        s.route("order/charge", p -> {
            JsonObject user = s.user(p);
            JsonObject driver = s.find("drivers", "id", str(body(p), "driverId"));
            if (user == null || driver == null) {
                return result(1036, user == null ? "登录已失效，请重新登录" : "司机不存在");
            }
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("charge", driver.get("charge").getAsDouble());
            charge.put("money", user.get("money").getAsDouble());
            if (driver.get("reduction").getAsDouble() > 0) {
                Map<String, Object> reduction = new LinkedHashMap<>();
                reduction.put("id", "r" + str(driver, "id"));
                reduction.put("money", driver.get("reduction").getAsDouble());
                charge.put("reduction", reduction);
            }
            return result(1005, "ok", charge);
        });
        s.route("driver/services", p -> {
            JsonObject driver = s.find("drivers", "id", str(body(p), "driverId"));
            if (s.user(p) == null || driver == null) {
                return result(1036, "司机不存在");
            }
            Map<String, Object> services = new LinkedHashMap<>();
            services.put("list", driver.getAsJsonArray("services"));
            return result(1005, "ok", services);
        });
        s.route("order/submit", p -> {
            JsonObject in = body(p);
            JsonObject user = s.user(p);
            JsonObject driver = s.find("drivers", "id", str(in, "driverId"));
            Double driving = Home.number(str(in, "driving"));
            if (user == null || driver == null || driving == null || driving <= 0) {
                return result(1036, "订单信息错误");
            }
            double money = user.get("money").getAsDouble();
            if (money < driving) {
                return result(1022, "余额不足，请先充值");
            }
            user.addProperty("money", money - driving);
            JsonObject order = new JsonObject();
            order.addProperty("id", s.newId());
            order.addProperty("order_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(order, "id"));
            order.addProperty("user_id", str(user, "id"));
            order.addProperty("driver_id", str(driver, "id"));
            for (String key : new String[]{"start_address", "lat_start", "lng_start", "end_address", "lat_end", "lng_end",
                    "service", "service_id", "service_time", "reduction_id", "comment"}) {
                order.addProperty(key, str(in, key));
            }
            order.addProperty("state", "0");
            order.addProperty("receive", "0");
            order.addProperty("is_eval", "0");
            order.addProperty("driving", String.format("%.2f", driving));
            order.addProperty("pay_money", String.format("%.2f", driving));
            order.addProperty("dispatch", str(driver, "dispatch"));
            order.addProperty("violate", "0.00");
            s.list("orders").add(order);
            return result(1005, "下单成功");
        });
        s.route("orders", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement element : s.list("orders")) {
                if (str(element.getAsJsonObject(), "user_id").equals(str(user, "id"))) {
                    mine.add(0, element.getAsJsonObject());
                }
            }
            Double page = Home.number(str(body(p), "page"));
            int from = (page == null ? 0 : page.intValue()) * Home.PAGE_SIZE;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = from; i < Math.min(mine.size(), from + Home.PAGE_SIZE); i++) {
                JsonObject order = mine.get(i);
                JsonObject driver = s.find("drivers", "id", str(order, "driver_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", str(order, "id"));
                row.put("state", str(order, "state"));
                row.put("ry_id", str(driver, "ry_id"));
                row.put("nickname", str(driver, "nickname"));
                row.put("remark", user.has("remarks") ? str(user.getAsJsonObject("remarks"), str(driver, "ry_id")) : "");
                row.put("icon", icon(driver));
                for (String key : new String[]{"service", "start_address", "end_address"}) {
                    row.put(key, str(order, key));
                }
                rows.add(row);
            }
            return result(1005, "ok", rows);
        });
        s.route("order/detail", p -> {
            JsonObject order = s.find("orders", "id", p.get("orderId"));
            JsonObject user = order == null ? null : s.find("users", "id", str(order, "user_id"));
            if (user == null || !str(user, "access_token").equals(p.get("token"))) {
                return result(1036, "订单不存在");
            }
            JsonObject driver = s.find("drivers", "id", str(order, "driver_id"));
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String key : new String[]{"id", "is_eval", "state", "receive", "pay_money", "driving", "dispatch",
                    "order_num", "violate", "driver_id"}) {
                detail.put(key, str(order, key));
            }
            detail.put("nickname", str(driver, "nickname"));
            detail.put("icon", icon(driver));
            return result(1005, "ok", detail);
        });
        s.route("order/cancel", p -> {
            JsonObject order = own(s, p);
            if (order == null || !"0".equals(str(order, "state"))) {
                return result(1035, "该订单不能取消");
            }
            JsonObject user = s.user(p);
            double penalty = Math.min(order.get("dispatch").getAsDouble(), order.get("pay_money").getAsDouble());
            order.addProperty("state", "2");
            order.addProperty("violate", String.format("%.2f", penalty));
            user.addProperty("money", user.get("money").getAsDouble() + order.get("pay_money").getAsDouble() - penalty);
            return result(1034, "订单已取消");
        });
        s.route("order/delete", p -> {
            JsonObject order = own(s, p);
            if (order == null || !("2".equals(str(order, "state")) || "3".equals(str(order, "state")))) {
                return result(1039, "该订单不能删除");
            }
            s.list("orders").remove(order);
            return result(1038, "删除成功");
        });
        s.route("rate", p -> {
            JsonObject in = body(p);
            JsonObject order = own(s, p);
            Double grade = Home.number(str(in, "grade"));
            if (order == null || grade == null || grade < 1 || grade > 5) {
                return result(1049, "评价失败");
            }
            order.addProperty("is_eval", "1");
            order.addProperty("grade", grade.intValue());
            order.addProperty("rate_type", str(in, "type"));
            return result(1048, "评价成功");
        });
        s.route("order/wxpay", p -> {
            Double money = Home.number(str(body(p), "money"));
            if (s.user(p) == null || money == null || money <= 0) {
                return result(1036, "支付信息错误");
            }
            return result(1005, "ok", Wallet.wxPay(s, "wx" + s.newToken().substring(0, 24)));
        });
    }

    /** The order named by "orderId" in the body, if it belongs to the signed-in user. */
    private static JsonObject own(BixinServer s, Map<String, String> p) {
        JsonObject user = s.user(p);
        JsonObject order = s.find("orders", "id", str(body(p), "orderId"));
        return user != null && order != null && str(order, "user_id").equals(str(user, "id")) ? order : null;
    }
}
