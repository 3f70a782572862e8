/*
 * Overrides the superclass a() callback: after the superclass behaviour runs, the strings "AD" and
 * "AD CLICKED" are handed to the owning GameActivity's tracker.
 */
package com.welnodor.wordpool;

import com.google.analytics.tracking.android.au;

class AdClickListener extends com.google.android.gms.ads.a_2 {
    final GameActivity activity;

    AdClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        activity.tracker.a(au.a("AD", "AD CLICKED", null, null)
                .a());
    }
}
