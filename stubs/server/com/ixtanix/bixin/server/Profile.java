/*
 * Part of the bixin API server stand-in: the user's profile, saving basic information, image
 * upload (the file is kept in a temporary folder, its path answered, and served), car brands and models, car
 * certification and the figure photos.
 */
package com.ixtanix.bixin.server;

import static com.ixtanix.bixin.server.BixinServer.ICON_HOST;
import static com.ixtanix.bixin.server.BixinServer.body;
import static com.ixtanix.bixin.server.BixinServer.icon;
import static com.ixtanix.bixin.server.BixinServer.photos;
import static com.ixtanix.bixin.server.BixinServer.picture;
import static com.ixtanix.bixin.server.BixinServer.result;
import static com.ixtanix.bixin.server.BixinServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Profile {

    private static final String EXPIRED = "登录已失效，请重新登录";

    private Profile() {
    }

    static void register(final BixinServer s) {
        final Path uploads;
        try {
            uploads = Files.createTempDirectory("bixin-upload");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.route("profile", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, EXPIRED);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nickname", str(user, "nickname"));
            data.put("icon", icon(user));
            data.put("sex", str(user, "sex").isEmpty() ? "0" : str(user, "sex"));
            String birthday = str(user, "birthday").isEmpty() ? "0000-00-00" : str(user, "birthday");
            data.put("birthday", birthday);
            data.put("age", birthday.startsWith("0000") ? 0 : Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
            data.put("height", number(str(user, "height")));
            data.put("weight", number(str(user, "weight")));
            data.put("car", user.get("car").getAsInt());
            data.put("image", user.get("person").getAsInt());
            // The car's logo and model only once the certification has succeeded.
            JsonObject brand = s.find("brands", "id", str(user, "car_brand"));
            JsonObject model = brand == null ? null : model(brand, str(user, "car_model"));
            boolean certified = user.get("car").getAsInt() == 1 && model != null;
            data.put("brands_logo", certified ? picture(ICON_HOST, str(brand, "logo")) : "");
            data.put("model", certified ? str(model, "name") : "");
            data.put("img", photos(user.getAsJsonArray("img")));
            return result(1005, "ok", data);
        });
        s.route("profile/basic", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, EXPIRED);
            }
            JsonObject in = body(p);
            for (String key : new String[]{"nickname", "icon", "sex", "birthday", "height", "weight"}) {
                user.addProperty(key, str(in, key));
            }
            return result(1016, "保存成功");
        });
        s.route("upload", p -> {
            byte[] file = filePart(p.get("@multipart"), p.get("@contentType"));
            if (file == null) {
                return result(1001, "没有收到图片");
            }
            String name = "img" + s.newId() + ".jpg";
            try {
                Files.write(uploads.resolve(name), file);
            } catch (IOException e) {
                return result(1001, "图片保存失败");
            }
            return result(1005, "上传成功", "/upload/" + name);
        });
        s.route("upload/*", p -> BixinServer.file(uploads, p));
        s.route("car/brands", p -> {
            if (s.user(p) == null) {
                return result(1006, EXPIRED);
            }
            List<Map<String, Object>> brands = new ArrayList<>();
            for (JsonElement element : s.list("brands")) {
                JsonObject brand = element.getAsJsonObject();
                Map<String, Object> entity = new LinkedHashMap<>();
                entity.put("id", str(brand, "id"));
                entity.put("name", str(brand, "name"));
                entity.put("brands_logo", picture(ICON_HOST, str(brand, "logo")));
                entity.put("first_num", str(brand, "first_num"));
                brands.add(entity);
            }
            return result(1005, "ok", brands);
        });
        s.route("car/models", p -> {
            if (s.user(p) == null) {
                return result(1006, EXPIRED);
            }
            JsonObject brand = s.find("brands", "id", p.get("brandId"));
            List<Map<String, Object>> models = new ArrayList<>();
            for (JsonElement element : brand == null ? new JsonArray() : brand.getAsJsonArray("models")) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("id", str(element.getAsJsonObject(), "id"));
                model.put("type", str(element.getAsJsonObject(), "name"));
                models.add(model);
            }
            return result(1005, "ok", models);
        });
        s.route("car/certify", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, EXPIRED);
            }
            JsonObject in = body(p);
            JsonObject brand = s.find("brands", "id", str(in, "brandId"));
            if (brand == null || model(brand, str(in, "modelId")) == null || str(in, "img").isEmpty()) {
                return result(1026, "请补全完整车辆认证信息");
            }
            user.addProperty("car_brand", str(in, "brandId"));
            user.addProperty("car_model", str(in, "modelId"));
            user.addProperty("car_img", str(in, "img"));
            user.addProperty("car", 0);
            return result(1025, "提交成功");
        });
        s.route("profile/figure", p -> {
            JsonObject user = s.user(p);
            if (user == null) {
                return result(1006, EXPIRED);
            }
            JsonArray img = new JsonArray();
            for (String path : str(body(p), "img").split(",")) {
                if (!path.isEmpty()) {
                    img.add(path);
                }
            }
            if (img.size() == 0) {
                return result(1001, "请上传形象照片");
            }
            user.add("img", img);
            user.addProperty("person", 0);
            return result(1005, "提交成功");
        });
    }

    private static int number(String value) {
        return value.matches("\\d+") ? Integer.parseInt(value) : 0;
    }

    private static JsonObject model(JsonObject brand, String id) {
        for (JsonElement model : brand.getAsJsonArray("models")) {
            if (str(model.getAsJsonObject(), "id").equals(id)) {
                return model.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bytes of the first part with a file name in a multipart body (kept as ISO-8859-1 text), or null. */
    private static byte[] filePart(String multipart, String contentType) {
        if (multipart == null || contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        for (String part : multipart.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("filename=")) {
                continue;
            }
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.isEmpty() ? null : content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
