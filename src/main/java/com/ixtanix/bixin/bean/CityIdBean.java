/*
 * Holds one id-and-name city entry; its nested type matches CityChooseBean's entry field for field
 * but is a distinct class.
 */
package com.ixtanix.bixin.bean;

/**
 * 按城市名查到的城市 id。
 */
public class CityIdBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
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
