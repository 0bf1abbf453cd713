// Stand-in for Google Analytics' tracker: it sends no hit to any service and logs each one instead.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", hit + " screen: " + screenName);
    }
}
