// Stand-in for AMap search's GeocodeSearch (a client of AMap's servers): reverse geocoding answered
// from the known-places list of the AMap location stand-in (com.amap.api.location.KnownPlaces).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.location.KnownPlaces;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public GeocodeSearch(Context context) {
    }

    /** Admin areas of the nearest known place; that place as the building if within the radius. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint point = query.getPoint();
        if (point == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        KnownPlaces.Place place = KnownPlaces.nearest(point.getLongitude(), point.getLatitude());
        boolean near = KnownPlaces.distance(place, point.getLongitude(), point.getLatitude()) <= query.getRadius();
        return new RegeocodeAddress(place.province, place.city, place.district, near ? place.name : null);
    }
}
