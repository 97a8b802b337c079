package com.ixtanix.bixin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Test-only reach into the server stand-in: a new signed-up user, and the payment provider's side. */
public final class ServerData {

    private ServerData() {
    }

    /** Adds a user with a profile and an empty wallet, as after registration; answers the id. */
    public static String addUser(BixinServer s, String phone, String password, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("id", s.newId());
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickname", nickname);
        user.addProperty("icon", "");
        user.add("img", new JsonArray());
        user.addProperty("car", -1);
        user.addProperty("person", -1);
        user.addProperty("money", 0.0);
        s.list("users").add(user);
        return BixinServer.str(user, "id");
    }

    /** The user's newest recharge order (null when none), as the server stored it. */
    public static JsonObject lastRecharge(BixinServer s, String userId) {
        JsonObject last = null;
        for (JsonElement order : s.list("recharges")) {
            if (BixinServer.str(order.getAsJsonObject(), "user_id").equals(userId)) {
                last = order.getAsJsonObject();
            }
        }
        return last;
    }

    /** The payment provider reports the order paid (what neither the app nor PayTask can do here). */
    public static String notifyPaid(BixinServer s, String orderId) throws IOException {
        String sign = Wallet.sign("out_trade_no=" + orderId, BixinServer.str(s.data.getAsJsonObject("pay"), "key"));
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + s.port() + "/recharge/notify").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("out_trade_no=" + URLEncoder.encode(orderId, "UTF-8") + "&sign=" + sign).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(post.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    public static double money(BixinServer s, String userId) {
        return s.find("users", "id", userId).get("money").getAsDouble();
    }

    public static JsonObject user(BixinServer s, String userId) {
        return s.find("users", "id", userId);
    }
}
