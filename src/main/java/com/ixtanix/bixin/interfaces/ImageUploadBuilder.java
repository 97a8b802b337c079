/*
 * Collects image files as multipart bodies keyed by field name. getInstance returns a new builder
 * on each call, and build hands back the live map rather than a copy.
 */
package com.ixtanix.bixin.interfaces;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 组装图片上传的 multipart 参数：key 为表单字段名，值为图片文件。
 */
public class ImageUploadBuilder {

    private final Map<String, RequestBody> params = new HashMap<>();

    public static ImageUploadBuilder getInstance() {
        return new ImageUploadBuilder();
    }

    public ImageUploadBuilder addFile(String key, File file) {
        // The key carries the file name into the part header, so field avatar with file a.jpg
        // yields a part named avatar with filename a.jpg. Each part is sent as image/jpeg, and
        // reusing a key replaces the earlier file.
        params.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        return this;
    }

    public Map<String, RequestBody> build() {
        return params;
    }
}
