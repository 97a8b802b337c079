package com.ixtanix.bixin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Test-only reach into the server stand-in: a new signed-up user, and the payment provider's side. */
public final class ServerData {

    private ServerData() {
    }

    /** Adds a user with a profile and an empty wallet, as after registration; answers the id. */
    public static String addUser(BixinServer s, String phone, String password, String nickname) {
        JsonObject user = Account.newUser(s);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickname", nickname);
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
    public static void markPaid(BixinServer s, String orderId) {
        JsonObject order = s.find("recharges", "id", orderId);
        order.addProperty("paid", true);
        JsonObject user = s.find("users", "id", BixinServer.str(order, "user_id"));
        user.addProperty("money", user.get("money").getAsDouble() + order.get("money").getAsDouble());
    }

    public static double money(BixinServer s, String userId) {
        return s.find("users", "id", userId).get("money").getAsDouble();
    }

    public static JsonObject user(BixinServer s, String userId) {
        return s.find("users", "id", userId);
    }
}
