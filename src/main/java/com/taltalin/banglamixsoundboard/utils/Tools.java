/*
 * Colours an activity's status bar with a colour given by resource id.
 */
package com.taltalin.banglamixsoundboard.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class Tools {

    public static void setSystemBarColor(Activity act, int color) {
        act.getWindow().setStatusBarColor(ContextCompat.getColor(act, color));
    }
}
