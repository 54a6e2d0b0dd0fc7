// Stand-in for the shortened push SDK entry point. No push service: initialising keeps the
// application context, and the device state's token is an id made once per install and kept in
// the SDK's own preferences.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class g3_2 {
    public static Context b;
    public static String appId;
    public static final Logger t = new Logger();

    // initWithContext
    public static void A(Context context) {
        b = context.getApplicationContext();
    }

    // setAppId
    public static void Q(String id) {
        appId = id;
    }

    // The device's push token.
    public static String m(Context context) {
        android.content.SharedPreferences preferences = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }

    // Whether notifications are enabled.
    public static boolean k(Context context) {
        return true;
    }

    // Whether the user is subscribed.
    public static boolean j(Context context) {
        return appId != null;
    }

    // The email id of the device, none here.
    public static String l(Context context) {
        return null;
    }

    public static final class Logger {
        public void d(String message) {
            Log.d("OneSignal", message);
        }
    }
}
