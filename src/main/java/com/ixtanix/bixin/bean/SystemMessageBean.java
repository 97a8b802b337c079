/*
 * Serializable result holding a list of messages, each with title, info and create_time as
 * read-only strings.
 */
package com.ixtanix.bixin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息列表，每页一组。
 */
public class SystemMessageBean extends BaseBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String info;
        /**
         * create_time is kept as the raw string, with no parsing or time zone applied here.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
