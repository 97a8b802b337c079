// Stand-in for AMap search's StreetNumber: the house number of a reverse-geocoded point.
package com.amap.api.services.geocoder;

public class StreetNumber {

    private final String number;

    StreetNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
