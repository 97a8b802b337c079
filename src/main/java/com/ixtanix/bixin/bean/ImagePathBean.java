/*
 * Result that adds one path string to the shared code and message.
 */
package com.ixtanix.bixin.bean;

/**
 * 图片上传结果：data 为服务器保存的图片路径。
 */
public class ImagePathBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
