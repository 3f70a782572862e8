/*
 * Activity base that gets a tracker in onCreate, passes itself to tracker.a, and then sends
 * parameters built from the launch intent's data URI. onStop passes the activity to tracker.b.
 * Subclasses get the protected tracker field to send their own events once onCreate has run.
 */
package com.welnodor.wordpool;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.analytics.tracking.android.au;

import java.util.Map;

/**
 * Base class for Activities where Google Analytics tracking is needed.
 *
 */
public class AnalyticsActivity extends com.google.b.a.a.a_2 {
    protected com.google.analytics.tracking.android.p tracker;

    /**
     * Has three outcomes. A null URI returns the builder's a() result with nothing added. A URI
     * with a utm_source query parameter is passed whole as a string. Otherwise a non-null
     * authority is recorded with &cm=referral and &cs set to that authority. Example: a URI whose
     * host is example.com and that has no utm_source gives cm=referral and cs=example.com.
     */
    Map buildTrackingParams(Uri data) {
        au eventBuilder = new au();
        if (data == null) {
            return eventBuilder.a();
        } else {
            if (data.getQueryParameter("utm_source") != null) {
                eventBuilder.a(data.toString());
            } else if (data.getAuthority() != null) {
                eventBuilder.a("&cm", "referral");
                eventBuilder.a("&cs", data.getAuthority());
            }
            return eventBuilder.a();
        }

    }

    /**
     * Both base-class callbacks are left empty here, so activities built on this class do not
     * react to them unless they override them.
     */
    @Override
    public void a_() {
        // ignore
    }

    @Override
    public void b_() {
        // ignore
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = com.google.analytics.tracking.android.p.a((Context) this);
        tracker.a(this);

        // Any exception from reading the intent or sending the parameters is swallowed, so it
        // cannot abort onCreate.
        try {
            Uri data = getIntent().getData();
            tracker.a(au.b().a(buildTrackingParams(data)).a());
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        tracker.b(this);
    }

}
