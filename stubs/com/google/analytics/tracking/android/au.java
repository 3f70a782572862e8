/*
 * Stand-in for the hit builder of the Google Analytics SDK, which no registry serves under this
 * name. It builds the map of fields that the tracker stand-in (p) logs.
 */
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class au {
    private final Map<String, String> fields = new HashMap<String, String>();

    /** Sets one field. */
    public au a(String name, String value) {
        fields.put(name, value);
        return this;
    }

    /** Takes the campaign fields from the utm_ query parameters of a URL. */
    public au a(String url) {
        Uri uri = Uri.parse(url);
        String[][] campaign = { { "utm_source", "&cs" }, { "utm_medium", "&cm" },
                { "utm_campaign", "&cn" }, { "utm_term", "&ck" }, { "utm_content", "&cc" } };
        for (String[] pair : campaign) {
            String value = uri.getQueryParameter(pair[0]);
            if (value != null) {
                fields.put(pair[1], value);
            }
        }
        return this;
    }

    /** Sets all the given fields. */
    public au a(Map values) {
        fields.putAll(values);
        return this;
    }

    public Map a() {
        return new HashMap<String, String>(fields);
    }

    /** Starts an event hit. */
    public static au a(String category, String action, String label, Long value) {
        au builder = new au().a("&t", "event").a("&ec", category).a("&ea", action);
        if (label != null) {
            builder.a("&el", label);
        }
        if (value != null) {
            builder.a("&ev", value.toString());
        }
        return builder;
    }

    /** Starts an app-view hit. */
    public static au b() {
        return new au().a("&t", "appview");
    }
}
