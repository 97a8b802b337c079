/*
 * Mutable holder for one carousel page, with three string fields that are each read and written
 * through a matching getter and setter and stay null until set.
 */
package com.ixtanix.bixin.bean;

/**
 * 轮播图的一页。
 */
public class ADInfo {

    private String id;
    private String url;
    private String href;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
