/*
 * Stand-in for the Baidu location SDK's LocationClient (a device): start() hands the listeners one
 * fix on the main thread, read from the system property msjw.location
 * ("lat,lng,province,city,district"), by default a point in 济南市历下区.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private boolean delivered;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        if (delivered) {
            return;
        }
        delivered = true;
        // Only the first start() delivers one fix; the real client repeats fixes per scan span.
        String[] fix = System.getProperty("msjw.location", "36.6657,117.0764,山东省,济南市,历下区").split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]),
                fix[2], fix[3], fix[4]);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        return 0;
    }
}
