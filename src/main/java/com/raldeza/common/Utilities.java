package com.raldeza.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: JSON through Gson, the app's saved values and the hub's address.
 */
public class Utilities {
    /**
     * Key of the connection id the hub gave this driver.
     */
    public static final String CONNECTION_ID = "CONNECTION_ID";
    /**
     * No operator id is given to the driver app, so messages carry none.
     */
    public static final String OPERATOR_USER_ID = "";
    /**
     * Address of the dispatch hub; the API lies under "api/" and the connection under "message".
     */
    public static String HUB_URL = "https://hub.example/";

    private static final String PREFERENCES = "com.raldeza.PREFERENCES";
    /**
     * Mean earth radius; one degree of latitude comes to 3958.8 × π/180 ≈ 69.09 miles.
     */
    private static final double EARTH_RADIUS_MILES = 3958.8;

    public static String getJSON(Object object) {
        return new Gson().toJson(object);
    }

    public static String getJSON(Object object, Class<?> type) {
        return new Gson().toJson(object, type);
    }

    public static <T> T getObjectFromGSON(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static void saveData(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Returns the saved value, or an empty string when nothing was saved under the key.
     */
    public static String getSaveData(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Great-circle distance between two points in degrees: 'M' miles, 'K' kilometres, 'N' nautical
     * miles.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // Haversine term; it stays within 0 to 1 for valid coordinates, so asin below is defined.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double miles = 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
        // Any other unit character, lower case included, gives miles.
        if (unit == 'K') {
            return miles * 1.609344;
        } else if (unit == 'N') {
            return miles * 0.8684;
        }
        return miles;
    }

    public static String getCurrentDate() {
        // Locale.US keeps the digits and the format fixed whatever the device locale; the time is
        // in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
