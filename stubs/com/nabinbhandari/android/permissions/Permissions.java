// Stand-in for the permissions library, which no registry here serves: runs the handler when every
// permission is held, otherwise asks for them and runs nothing.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class Permissions {

    public static void check(Context context, String[] permissions, String rationale, Object options,
                             PermissionHandler handler) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ((Activity) context).requestPermissions(permissions, 1);
                }
                return;
            }
        }
        handler.onGranted();
    }
}
