// Part of the AMap stand-ins (location and search): the small list of places they know, in place of
// AMap's servers, and the nearest-place lookup both use.
package com.amap.api.location;

public final class KnownPlaces {

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String address;
        public final double longitude;
        public final double latitude;

        Place(String name, String province, String city, String district, String address, double longitude, double latitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = address;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    public static final Place[] PLACES = {
            new Place("钟楼", "陕西省", "西安市", "碑林区", "东大街与西大街交汇处", 108.9474, 34.2610),
            new Place("大雁塔", "陕西省", "西安市", "雁塔区", "雁塔路", 108.9642, 34.2185),
            new Place("陕西历史博物馆", "陕西省", "西安市", "雁塔区", "小寨东路91号", 108.9555, 34.2243),
            new Place("小寨", "陕西省", "西安市", "雁塔区", "长安中路", 108.9472, 34.2235),
            new Place("西安火车站", "陕西省", "西安市", "新城区", "环城北路东段", 108.9612, 34.2780),
            new Place("天安门", "北京市", "北京市", "东城区", "东长安街", 116.3975, 39.9087),
            new Place("王府井", "北京市", "北京市", "东城区", "王府井大街", 116.4109, 39.9148),
            new Place("北京西站", "北京市", "北京市", "丰台区", "莲花池东路118号", 116.3220, 39.8949),
            new Place("中关村", "北京市", "北京市", "海淀区", "中关村大街", 116.3164, 39.9834),
    };

    private KnownPlaces() {
    }

    /**
     * Where AMap searches its whole map, this picks among the nine places above, so a point far
     * from all of them still gets the closest one listed. On equal distances the strict comparison
     * keeps the earlier place.
     */
    public static Place nearest(double longitude, double latitude) {
        Place best = PLACES[0];
        for (Place p : PLACES) {
            if (distance(p, longitude, latitude) < distance(best, longitude, latitude)) {
                best = p;
            }
        }
        return best;
    }

    /** Distance in metres (equirectangular approximation, fine at city scale). */
    public static double distance(Place p, double longitude, double latitude) {
        double x = Math.toRadians(longitude - p.longitude) * Math.cos(Math.toRadians((latitude + p.latitude) / 2));
        double y = Math.toRadians(latitude - p.latitude);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
