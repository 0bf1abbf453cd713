/*
 * Keeps one analytics Tracker for the app, built on first request from the global_tracker XML
 * resource.
 */
package com.taltalin.banglamixsoundboard.utils;

import android.app.Application;

import com.taltalin.banglamixsoundboard.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    /**
     * Null until first requested; synchronization stops parallel first calls from building two.
     */
    private Tracker mTracker;

    /**
     * The app's one tracker, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
