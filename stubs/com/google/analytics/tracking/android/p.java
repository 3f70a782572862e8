/*
 * Stand-in for the analytics tracker of the Google Analytics SDK, which no registry serves under
 * this name. It sends nothing anywhere: every hit is written to the log, tag "Analytics".
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class p {
    private static p instance;

    /** The app's one tracker. */
    public static p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** An activity starts. */
    public void a(Activity activity) {
        Log.i("Analytics", "start " + activity.getClass().getSimpleName());
    }

    /** An activity stops. */
    public void b(Activity activity) {
        Log.i("Analytics", "stop " + activity.getClass().getSimpleName());
    }

    /** Sends one hit with all its fields. */
    public void a(Map hit) {
        Log.i("Analytics", "hit " + new TreeMap(hit));
    }
}
