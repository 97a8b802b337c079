/*
 * Result holding one version record, an int v_num and two strings, explain and down_url, all
 * read-only.
 */
package com.ixtanix.bixin.bean;

/**
 * 最新版本信息：版本号、更新说明（以 "&&" 分行）和下载地址。
 */
public class VersionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int v_num;
        /**
         * The string is stored unsplit, and splitting it on "&&" is left to the caller.
         */
        private String explain;
        private String down_url;

        public int getV_num() {
            return v_num;
        }

        public String getExplain() {
            return explain;
        }

        public String getDown_url() {
            return down_url;
        }
    }
}
