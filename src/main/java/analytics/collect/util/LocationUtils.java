/*
 * Answers only from cached fixes. It checks for fine or coarse permission, then asks each enabled
 * provider for its last known location and returns the first non-null one. It never requests a new
 * fix, so the result can be old, or null on a device that has not located recently.
 */
package analytics.collect.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known location of any provider, or null without one or without the permission.
 */
public class LocationUtils {
    private final Context context;

    private LocationUtils(Context context) {
        this.context = context;
    }

    public static LocationUtils getInstance(Context context) {
        return new LocationUtils(context);
    }

    @SuppressWarnings("MissingPermission")
    public Location showLocation() {
        // Either permission is enough. The method returns null only when both are denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Providers are tried in the order getProviders returns them, not by accuracy or age.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (Exception e) {
            // A failure is logged and then treated like having no location.
            CollectLog.error("location failed: " + e.getMessage());
        }
        return null;
    }
}
