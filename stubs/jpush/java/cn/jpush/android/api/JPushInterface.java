/*
 * STAND-IN for the JPush SDK (cn.jpush.android.api.JPushInterface), which no public registry
 * serves. Only the members the app calls exist. Nothing talks to the JPush servers: init records
 * that the SDK was started and getRegistrationID then answers a per-install id made on this device,
 * so the app's device-token registration (POST /api/v1/user/device-token) runs against the backend.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static volatile boolean initialized;
    private static volatile boolean stopped;
    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Empty until init ran, then a stable id for this install. */
    public static String getRegistrationID(Context context) {
        if (!initialized) return "";
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
