// Stand-in for AMap location's AMapLocationClient (a device): reports the position given by the
// system property "bixin.location" ("lng,lat"; default 108.9480,34.2632 in Xi'an) with the address of
// the nearest known place, on the main thread, once or every interval ms.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String POSITION_PROPERTY = "bixin.location";
    private static final String DEFAULT_POSITION = "108.9480,34.2632";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate(option.isNeedAddress());
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * The context is ignored here: positions come only from the system property, never from the
     * device's location providers.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate(boolean needAddress) {
        AMapLocation location = new AMapLocation();
        String setting = System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION);
        double longitude;
        double latitude;
        try {
            String[] parts = setting.split(",");
            longitude = Double.parseDouble(parts[0].trim());
            latitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            location.setErrorCode(6);
            location.setErrorInfo("unreadable position setting " + POSITION_PROPERTY + "=" + setting);
            return location;
        }
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        if (needAddress) {
            location.setPlace(KnownPlaces.nearest(longitude, latitude));
        }
        return location;
    }
}
