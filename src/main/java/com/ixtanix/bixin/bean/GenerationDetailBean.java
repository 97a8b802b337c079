/*
 * Result holding one detail record, reached through getData, with read-only getters for fifteen
 * strings, three string lists and three int flags. The result's toString includes code, message
 * and the record. The record's own toString prints only id, nickname, km and charge.
 */
package com.ixtanix.bixin.bean;

import java.util.List;

/**
 * 司机详情。
 */
public class GenerationDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" when data is null instead of throwing, and otherwise
        // calls the record's toString.
        return "GenerationDetailBean{code=" + getCode() + ", message=" + getMessage() + ", data=" + data + "}";
    }

    public static class DataBean {
        private String id;
        private String km;
        private String sex;
        private String like;
        private String star;
        private String work;
        private String icon;
        private String ry_id;
        private String nickname;
        private String charge;
        /**
         * age, height and weight are strings here, while PersonalSettingBean stores the same three
         * as ints, so these values need parsing before arithmetic.
         */
        private String age;
        private String height;
        private String weight;
        private String upvote;
        private String num;
        /**
         * Each list getter returns the stored list itself, which is null if never assigned; check
         * it before iterating.
         */
        private List<String> label;
        private List<String> first;
        private List<String> img;
        /**
         * up, islike and isjob are ints that read 0 when never assigned, so an absent flag looks
         * the same as 0.
         */
        private int up;
        private int islike;
        private int isjob;

        public String getId() {
            return id;
        }

        public String getKm() {
            return km;
        }

        public String getSex() {
            return sex;
        }

        public String getLike() {
            return like;
        }

        public String getStar() {
            return star;
        }

        public String getWork() {
            return work;
        }

        public String getIcon() {
            return icon;
        }

        public String getRy_id() {
            return ry_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCharge() {
            return charge;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getUpvote() {
            return upvote;
        }

        public String getNum() {
            return num;
        }

        public List<String> getLabel() {
            return label;
        }

        public List<String> getFirst() {
            return first;
        }

        public List<String> getImg() {
            return img;
        }

        public int getUp() {
            return up;
        }

        public int getIslike() {
            return islike;
        }

        public int getIsjob() {
            return isjob;
        }

        @Override
        public String toString() {
            return "DataBean{id=" + id + ", nickname=" + nickname + ", km=" + km + ", charge=" + charge + "}";
        }
    }
}
