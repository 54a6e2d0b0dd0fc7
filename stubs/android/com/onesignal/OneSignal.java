// Stand-in for the push SDK entry point. No push service: initialising keeps the application
// context, and the device state's user id is an id made once per install and kept in the SDK's own
// preferences.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class OneSignal {
    static Context appContext;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    // No push service here: the app id is not used.
    public static void setAppId(String id) {
    }

    // The device state, or null while the SDK has no context yet.
    public static OSDeviceState getDeviceState() {
        if (appContext == null) {
            Log.d("OneSignal", "OneSignal.initWithContext has not been called. Could not get OSDeviceState");
            return null;
        }
        android.content.SharedPreferences preferences = appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String userId = preferences.getString("token", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("token", userId).apply();
        }
        return new OSDeviceState(userId);
    }
}
