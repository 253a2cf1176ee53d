/*
 * Stand-in for the Baidu Location SDK's LocationClient (com.baidu.location), which no registry
 * serves. The location service is a device: this package is a plain stand-in that lets the app's
 * code run. It reports the location this machine is given through Java system properties:
 *   suiyu.location.lat, suiyu.location.lng  latitude and longitude in degrees (both needed for a fix)
 *   suiyu.location.city, suiyu.location.citycode, suiyu.location.addr  city name, city code, address
 * Without both coordinates every report has loc type BDLocation.TypeNone (no fix).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Reports a location on start, and again every scan span while started if one is set. */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = BDLocation.fromSystemProperties(option);
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan > 0) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
