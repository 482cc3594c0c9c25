/*
 * Wraps the Android LocationManager. It checks whether the GPS and network providers are enabled,
 * opens the system location settings when GPS is off, reads last-known fixes, and registers or
 * removes update requests. startLocationService and stopLocationService share one static listener,
 * so stop removes exactly what start added. The listener only prints to standard output, so
 * callers get positions through the last-known-location methods, and any settings screen reports
 * back through the caller's onActivityResult with the given request code.
 */
package com.sf.shop.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

public class LocationUtil {

    /**
     * 如果gps不可用，则打开设置页面
     *
     * @param activity
     */
    public static void openGpsIfNotAvaliable(Activity activity, int requestcode) {
        boolean gps = isGpsProviderAvaliable(activity);

        // Only the GPS provider is checked, so the settings screen opens even when network
        // location is on.
        if (!gps)// 如果Gps模块不可用，进行提示
        {
            Intent intent = new Intent();
            // 提示框
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try {
                activity.startActivityForResult(intent, requestcode);
            } catch (ActivityNotFoundException ex) {
                // Location settings activity not found, show the general settings.
                intent.setAction(Settings.ACTION_SETTINGS);
                // If the general settings screen also cannot be opened, the exception is swallowed
                // and the method returns without showing anything.
                try {
                    activity.startActivityForResult(intent, requestcode);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 判断GPS是否可用
     * @param context
     * @return
     */
    public static boolean isGpsProviderAvaliable(Context context) {
        // 获取系统LocationManager服务
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }
    /**
     * 基站定位是否可用
     * @return
     */
    public static boolean isNetworkProviderAvaliable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    /**
     * 查询定位是否可用
     * @return
     */
    public static boolean isEnabled(Context context) {
        // Either provider being on is enough, and the network provider is not queried when GPS is
        // already enabled.
        return isGpsProviderAvaliable(context)
                || isNetworkProviderAvaliable(context);
    }
    private static final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            System.out.println("onLocationChanged:"+location.getLatitude());
        }

        @Override
        public void onProviderDisabled(String provider) {
            System.out.println("onProviderDisabled:"+provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            System.out.println("onProviderEnabled:"+provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            System.out.println("onStatusChanged:"+status);
        }
    };
    public static void startLocationService(Context context){
        LocationManager mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Updates arrive at most every 60 * 1000 = 60000 ms and after at least 1 metre of
        // movement. Both providers feed the same listener, so their fixes arrive interleaved.
        // Registering without a Looper argument requires a calling thread with a Looper, such as
        // the main thread.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                60 * 1000, 1, mLocationListener);
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                60 * 1000, 1, mLocationListener);

    }

    public static void stopLocationService(Context context){
        LocationManager mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Because both providers were registered with this single listener, one removeUpdates call
        // cancels both registrations.
        mLocationManager.removeUpdates(mLocationListener);

    }

    /**
     * 获取Location by GPS
     */
    public static Location getLocationByGPS(Context context) {
        LocationManager mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // This returns null when the provider has no cached fix yet, for example right after the
        // device starts.
        Location location = mLocationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);

        return location;
    }

    /**
     * 获取Location by network
     */
    public static Location getLocationByNetwork(Context context) {
        LocationManager mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = mLocationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }
    /**
     * 打开定位服务设置
     * @param act
     */
    public static void openLocationSetting(Activity act,int requestCode) {
        // Unlike openGpsIfNotAvaliable, this does no provider check and has no fallback, so an
        // ActivityNotFoundException reaches the caller.
        act.startActivityForResult(
                new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                requestCode);
    }
}
