// Stand-in for the Baidu location SDK's LocationClient (map/LocationHelper). start() takes the newest
// last known fix from Android's LocationManager (GPS if asked, network, passive; coordinates as given,
// not converted) and place names from Android's Geocoder, and posts one report per start() to the
// listeners on the main thread. No fix: no report. getGeocoder gives tests the Geocoder to shadow.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationClientOption option;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;
    private static Geocoder geocoder;
    private static Context geoContext;

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context;
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        Location fix = lastFix();
        if (fix == null) return;
        final BDLocation loc = new BDLocation();
        loc.latitude = fix.getLatitude();
        loc.longitude = fix.getLongitude();
        if (option.isNeedAddress) fillAddress(loc);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private Location lastFix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location best = null;
        for (String p : providers) {
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider may not be read (no permission) or does not exist
            }
        }
        return best;
    }

    private void fillAddress(BDLocation loc) {
        try {
            List<Address> list = getGeocoder(context).getFromLocation(loc.latitude, loc.longitude, 1);
            if (list == null || list.isEmpty()) return;
            Address a = list.get(0);
            loc.addrStr = text(a.getAddressLine(0));
            loc.streetNumber = text(a.getSubThoroughfare());
            loc.street = text(a.getThoroughfare());
            loc.district = text(a.getSubLocality());
            loc.city = text(a.getLocality());
            loc.province = text(a.getAdminArea());
            loc.adCode = text(a.getPostalCode());
        } catch (Exception e) {
            // no geocoder service or no answer: the place names stay empty
        }
    }

    /** The one Geocoder place names come from, per application context. */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoder == null || geoContext != app) geocoder = new Geocoder(geoContext = app);
        return geocoder;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
