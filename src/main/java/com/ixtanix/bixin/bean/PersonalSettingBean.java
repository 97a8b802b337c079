/*
 * Serializable result wrapping one profile record. nickname, icon and sex can be edited in place,
 * and every other field is read-only. toString shows only the code and the nickname, reads the
 * field directly, and prints null when data is absent.
 */
package com.ixtanix.bixin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人资料：昵称、头像、性别（"0" 男 / "1" 女）、年龄、生日（yyyy-MM-dd）、身高、体重、
 * 车辆与形象认证状态（0 认证中 / 1 认证成功 / 2 认证失败 / 其他 未认证）、车标、车型和形象照片。
 */
public class PersonalSettingBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String nickname;
        private String icon;
        private String sex;
        /**
         * age, height and weight are ints here, so an unset value reads 0 rather than null.
         */
        private int age;
        /**
         * birthday stays a string, and parsing it against the documented pattern is up to the
         * caller.
         */
        private String birthday;
        private int height;
        private int weight;
        /**
         * car and image hold the status codes from the class note; both read 0 when never
         * assigned, which is the in-progress code.
         */
        private int car;
        private int image;
        private String brands_logo;
        private String model;
        private List<String> img;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public int getCar() {
            return car;
        }

        public int getImage() {
            return image;
        }

        public String getBrands_logo() {
            return brands_logo;
        }

        public String getModel() {
            return model;
        }

        public List<String> getImg() {
            return img;
        }
    }

    @Override
    public String toString() {
        return "PersonalSettingBean{code=" + getCode() + ", nickname=" + (data == null ? null : data.nickname) + "}";
    }
}
