/*
 * A lazily created singleton shares one LocationClient and a list of waiting listeners.
 * requestLocation adds the caller and starts the client. The first report stops the client and
 * hands that same location to every listener waiting at that moment, so calls made while a fix is
 * underway just join the list.
 */
package cn.bramevik.suiyu.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import cn.bramevik.suiyu.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One-off location fixes through the Baidu location client: each request gets the next report
 * (BD09 coordinates with the city and address), then the client stops until asked again.
 */
public class BdLocationUtil {

    public interface MyLocationListener {
        void myLocation(BDLocation location);
    }

    private static BdLocationUtil instance;

    private LocationClient client;
    private final List<MyLocationListener> pending = new ArrayList<>();

    private BdLocationUtil() {
    }

    public static synchronized BdLocationUtil getInstance() {
        if (instance == null) {
            instance = new BdLocationUtil();
        }
        return instance;
    }

    public void requestLocation(MyLocationListener listener) {
        if (client == null) {
            client = new LocationClient(MyApplication.application);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            // A scan span of 0 asks the Baidu client for a single fix rather than periodic
            // reports.
            option.setScanSpan(0);
            client.setLocOption(option);
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    client.stop();
                    // The list is copied and cleared before the callbacks run. A listener that
                    // calls requestLocation again is then queued for the next fix instead of being
                    // served this one or changing the list during the loop.
                    List<MyLocationListener> listeners = new ArrayList<>(pending);
                    pending.clear();
                    for (MyLocationListener l : listeners) {
                        l.myLocation(location);
                    }
                }
            });
        }
        pending.add(listener);
        client.start();
    }
}
