/*
 * Checks whether a package has a launchable activity and, when startApp is true and at least one
 * activity resolves, opens it through StartActivity before returning the same result.
 */
package com.torlabex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.buongiorno.wrapper.StartActivity;

import java.util.List;

public class AppFinder {

    public static boolean isPackageInstalled(Context context, String packagename, Boolean startApp) {
        PackageManager pm = context.getPackageManager();
        Intent appStartIntent = pm.getLaunchIntentForPackage(packagename);

        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // entry, so false returns without querying.
        if (null == appStartIntent) {
            return false;
        } else {
            List<ResolveInfo> list = pm.queryIntentActivities(appStartIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // A null startApp throws NullPointerException on unboxing.
            if (startApp && list.size() > 0){
                StartActivity.startActivity(context, appStartIntent);
            }
            return list.size() > 0;
        }
    }
}
