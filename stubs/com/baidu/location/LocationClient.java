// Stand-in for the Baidu location SDK's client (not served by any registry here): it hands its listeners
// the last known fix of Android's LocationManager (GPS, else network), with the Geocoder's address.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Only sets a flag here, and listeners hear nothing until requestLocation, which calls them at
     * once on the calling thread. In the Baidu SDK, start begins locating and calls back later on
     * its own.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        BDLocation result = locate();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            fix = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            result.locType = BDLocation.TypeGpsLocation;
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                result.locType = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            result.locType = BDLocation.TypeNone;
            return result;
        }
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.radius = fix.getAccuracy();
        result.speed = fix.getSpeed();
        if (option.needAddress) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.addrStr = address.getAddressLine(0);
                }
            } catch (Exception e) {
                result.addrStr = null;
            }
        }
        return result;
    }
}
