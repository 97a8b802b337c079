// Stand-in for AMap search's Inputtips (a client of AMap's servers): suggestions from the known-places
// list of the AMap location stand-in, delivered on the main thread with AMap's success code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.KnownPlaces;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = search(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }

    /**
     * Places whose name or address contains the keyword, or whose name the keyword contains (a full
     * address such as "陕西省西安市雁塔区大雁塔附近"). With the city limit, only places of that city
     * ("西安" and "西安市" both name 西安市).
     */
    private static List<Tip> search(InputtipsQuery query) {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (keyword.isEmpty()) {
            return tips;
        }
        String city = query.getCity() == null ? "" : trimCity(query.getCity());
        for (KnownPlaces.Place p : KnownPlaces.PLACES) {
            if (query.getCityLimit() && !TextUtils.isEmpty(city) && !trimCity(p.city).equals(city)) {
                continue;
            }
            if (p.name.contains(keyword) || p.address.contains(keyword) || keyword.contains(p.name)) {
                String district = p.province + (p.province.equals(p.city) ? "" : p.city) + p.district;
                tips.add(new Tip(p.name, district, p.address, new LatLonPoint(p.latitude, p.longitude)));
            }
        }
        return tips;
    }

    private static String trimCity(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
