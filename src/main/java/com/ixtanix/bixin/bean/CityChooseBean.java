/*
 * Result holding a list of city entries, each pairing an id with a city name through read-only
 * getters.
 */
package com.ixtanix.bixin.bean;

import java.util.List;

/**
 * 可选城市列表。
 */
public class CityChooseBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String city;

        public String getId() {
            return id;
        }

        public String getCity() {
            return city;
        }
    }
}
