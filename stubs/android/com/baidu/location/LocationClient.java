// Stand-in for the Baidu location SDK: the device's position is the one the run gives through the system properties
// location.lat and location.lng (with location.province, location.city, location.district); with none there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Starts locating; the first fix follows on the main thread. Starting a started client does nothing. */
    public void start() {
        if (started) return;
        started = true;
        requestLocation();
    }

    /** Asks a started client for a fresh fix, delivered on the main thread. */
    public void requestLocation() {
        if (!started) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String lat = System.getProperty("location.lat"), lng = System.getProperty("location.lng");
                if (lat == null || lng == null) return;
                BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng));
                if (option.isNeedAddress)
                    location.setAddress(System.getProperty("location.province"), System.getProperty("location.city"),
                            System.getProperty("location.district"));
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }
}
