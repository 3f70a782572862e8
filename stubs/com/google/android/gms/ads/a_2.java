/*
 * Stand-in for the ad listener base of the Play services ads SDK, which no registry serves under
 * this name. a() is told when the user clicks the ad.
 */
package com.google.android.gms.ads;

import android.util.Log;

public class a_2 {
    public void a() {
        Log.i("Ads", "ad clicked");
    }
}
