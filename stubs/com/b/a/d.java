/*
 * Stand-in for a third-party start-up SDK that the menu starts, which no registry serves under
 * this name. It only logs that it was started.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

public class d {
    public static void a(Context context) {
        Log.i("StartupSdk", "started for " + context.getPackageName());
    }
}
