/*
 * Carries differently shaped events in one mutable class. All eight fields start at null or 0 and
 * each has a setter, so a receiver must read only the fields its sender set.
 */
package com.ixtanix.bixin.bean;

import com.amap.api.maps.model.LatLng;

/**
 * EventBus 事件的载体。
 */
public class MessageEvent {

    private String id;
    private String name;
    private String address;
    /**
     * A map coordinate object held by reference; null until setLatLng is called.
     */
    private LatLng latLng;
    /**
     * type, page and dy are ints, so an unset value cannot be told apart from a real 0.
     */
    private int type;
    private int page;
    private int dy;
    private CityChooseBean.DataBean chooseBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getDy() {
        return dy;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public CityChooseBean.DataBean getChooseBean() {
        return chooseBean;
    }

    public void setChooseBean(CityChooseBean.DataBean chooseBean) {
        this.chooseBean = chooseBean;
    }

    @Override
    public String toString() {
        // latLng and chooseBean are left out, and null strings print as "null".
        return "MessageEvent{id=" + id + ", name=" + name + ", address=" + address + ", type=" + type
                + ", page=" + page + ", dy=" + dy + "}";
    }
}
