/*
 * Mutable record with one getter and setter per field. It groups login identity, city and
 * location, two authentication states, target details and a stored TokenBean. Every setter stores
 * its argument as given, with no checks or derived values. toString prints only id, nickname,
 * phone, city and cityId.
 */
package com.ixtanix.bixin.bean;

/**
 * 本地保存的登录用户、定位和认证状态。
 */
public class UserBean {

    private String id;
    /**
     * Not included in toString, so logging this object leaves the token out.
     */
    private String access_token;
    private String nickname;
    private String icon;
    private String phone;
    private String driverSex;
    /**
     * city, cityId and currentCity are independent strings, and setting one never changes another,
     * so changing the city needs both setCity and setCityId.
     */
    private String city;
    private String cityId;
    private String currentCity;
    /**
     * currentPosition and currentAddress are also separate plain strings, null until set.
     */
    private String currentPosition;
    private String currentAddress;
    /**
     * Coordinates are floats with about seven significant digits. Near 116 the step between values
     * is about 0.0000076, so 116.397128 keeps only about five exact decimals. Both read 0.0 until
     * set.
     */
    private float longitude;
    private float latitude;
    /**
     * Both authentication states are ints that read 0 until set, the same type PersonalSettingBean
     * uses for its car and image states.
     */
    private int cardAuthentication;
    private int personAuthentication;
    /**
     * targetId, targetname and targeticon are set one by one, and nothing here keeps them
     * describing the same target.
     */
    private String targetId;
    private String targetname;
    private String targeticon;
    /**
     * setTokenBean stores the given reference, not a copy, so later changes through TokenBean's
     * setters are visible here.
     */
    private TokenBean tokenBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDriverSex() {
        return driverSex;
    }

    public void setDriverSex(String driverSex) {
        this.driverSex = driverSex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public int getCardAuthentication() {
        return cardAuthentication;
    }

    public void setCardAuthentication(int cardAuthentication) {
        this.cardAuthentication = cardAuthentication;
    }

    public int getPersonAuthentication() {
        return personAuthentication;
    }

    public void setPersonAuthentication(int personAuthentication) {
        this.personAuthentication = personAuthentication;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetname() {
        return targetname;
    }

    public void setTargetname(String targetname) {
        this.targetname = targetname;
    }

    public String getTargeticon() {
        return targeticon;
    }

    public void setTargeticon(String targeticon) {
        this.targeticon = targeticon;
    }

    public TokenBean getTokenBean() {
        return tokenBean;
    }

    public void setTokenBean(TokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    @Override
    public String toString() {
        return "UserBean{id=" + id + ", nickname=" + nickname + ", phone=" + phone + ", city=" + city
                + ", cityId=" + cityId + "}";
    }
}
