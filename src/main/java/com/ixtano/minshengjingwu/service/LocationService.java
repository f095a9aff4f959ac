/*
 * Gets one Baidu location fix, saves it through BaseActivity.saveLocation and stops itself.
 * Stopping destroys the service, and its onDestroy stops the location client.
 */
package com.ixtano.minshengjingwu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtano.minshengjingwu.activity.BaseActivity;

/**
 * 定位服务: gets one fix and stores it in the AppInfo.LOCATION_INFO preferences, then stops.
 */
public class LocationService extends Service {

    private LocationClient locationClient;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start request that arrives while a client already exists adds nothing, so repeated
        // starts share one pending fix.
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setAddrType("all");
            // bd09ll asks for Baidu's latitude and longitude system, so the stored coordinates are
            // in that system.
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    BaseActivity.saveLocation(LocationService.this, location);
                    stopSelf();
                }
            });
            locationClient.start();
        }
        // START_NOT_STICKY means the system will not restart the service if it is killed before a
        // fix arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
