/*
 * Shows a long toast whose view is a bare TextView with white text on the custom_toast drawable,
 * so callers get one styled message with a single call.
 */
package com.taltalin.banglamixsoundboard.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalin.banglamixsoundboard.R;

public class Classes {

    public static void showToast(Context context, String message) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        TextView tv_msg = new TextView(context);
        tv_msg.setTextColor(Color.WHITE);
        tv_msg.setBackgroundResource(R.drawable.custom_toast);
        tv_msg.setText(message);
        toast.setView(tv_msg);
        toast.show();
    }
}
