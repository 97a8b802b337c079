// Stand-in for AMap search's RegeocodeAddress: the address found for a point. The known-places list
// has no road or house-number data, so roads are empty and the street number is null; the building is
// the nearest known place when it lies within the query radius.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String district;
    private final String building;

    RegeocodeAddress(String province, String city, String district, String building) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.building = building;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return "";
    }

    public List<RegeocodeRoad> getRoads() {
        return new ArrayList<>();
    }

    public StreetNumber getStreetNumber() {
        return null;
    }

    public String getBuilding() {
        return building;
    }
}
