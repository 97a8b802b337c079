/*
 * Part of the bixin API server stand-in: the user's balance, and the two recharge orders (an Alipay
 * order string, WeChat pay parameters) for the amount sent. Orders are kept unpaid under
 * "recharges"; nothing is paid here, so the balance changes only through orders.
 */
package com.ixtanix.bixin.server;

import static com.ixtanix.bixin.server.BixinServer.body;
import static com.ixtanix.bixin.server.BixinServer.result;
import static com.ixtanix.bixin.server.BixinServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Wallet {

    private Wallet() {
    }

    static void register(final BixinServer s) {
        s.data.add("recharges", new JsonArray());
        s.route("wallet", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            Map<String, Object> wallet = new LinkedHashMap<>();
            wallet.put("money", String.format(Locale.ROOT, "%.2f", user.get("money").getAsDouble()));
            return result(1005, "ok", wallet);
        });
        s.route("recharge/alipay", p -> {
            if (s.user(p) == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            JsonObject order = order(s, p, "1");
            if (order == null) {
                return result(1007, "请添加正确的金额");
            }
            Map<String, String> fields = new TreeMap<>();
            fields.put("out_trade_no", str(order, "id"));
            fields.put("subject", "比心充值");
            fields.put("total_amount", str(order, "money"));
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
            String sign = sign(text.toString(), str(s.data.getAsJsonObject("pay"), "key"));
            StringBuilder answer = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                answer.append(field.getKey()).append('=').append(encode(field.getValue())).append('&');
            }
            return result(1005, "ok", answer.append("sign=").append(sign).toString());
        });
        s.route("recharge/wxpay", p -> {
            if (s.user(p) == null) {
                return result(1006, "登录已失效，请重新登录");
            }
            JsonObject order = order(s, p, "2");
            if (order == null) {
                return result(1007, "请添加正确的金额");
            }
            return result(1005, "ok", wxPay(s, "wx" + str(order, "id")));
        });
    }

    /** WeChat pay parameters for a prepay id, signed with the merchant key. */
    static Map<String, Object> wxPay(BixinServer s, String prepayId) {
        JsonObject pay = s.data.getAsJsonObject("pay");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", str(pay, "wx_appid"));
        fields.put("partnerid", str(pay, "wx_partnerid"));
        fields.put("prepayid", prepayId);
        fields.put("noncestr", s.newToken());
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        text.append("&package=Sign=WXPay");
        Map<String, Object> answer = new LinkedHashMap<>(fields);
        answer.put("sign", sign(text.toString(), str(pay, "key")));
        return answer;
    }

    /** A new unpaid recharge order of the signed-in user for the amount sent, or null. */
    private static JsonObject order(BixinServer s, Map<String, String> p, String type) {
        JsonObject user = s.user(p);
        Double money = Home.number(str(body(p), "money"));
        if (money == null || money <= 0) {
            return null;
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", "R" + s.newId());
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("type", type);
        order.addProperty("money", String.format(Locale.ROOT, "%.2f", money));
        order.addProperty("paid", false);
        s.list("recharges").add(order);
        return order;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the fields and the merchant key, upper-case hex. */
    static String sign(String text, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + "&key=" + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
