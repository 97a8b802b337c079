// Stand-in for AMap location's AMapLocation: one position fix, with the address of the nearest known
// place (see KnownPlaces).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String district = "";
    private String aoiName = "";
    private String address = "";

    AMapLocation() {
        super("lbs");
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * This stub always answers GPS, whatever produced the fix, while AMap reports the real source,
     * such as Wi-Fi or the cell network.
     */
    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }

    void setPlace(KnownPlaces.Place place) {
        city = place.city;
        district = place.district;
        aoiName = place.name;
        address = place.province + (place.province.equals(place.city) ? "" : place.city) + place.district + place.address + "靠近" + place.name;
    }
}
