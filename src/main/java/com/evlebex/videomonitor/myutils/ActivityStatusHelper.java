/*
 * Changes only the window of the activity passed in, and only on Android 5.0 or later.
 */
package com.evlebex.videomonitor.myutils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.evlebex.huawei.R;

/** Gives a main screen's status bar the app's dark primary colour. */
public class ActivityStatusHelper {

    public static void init(Activity activity) {
        // setStatusBarColor exists from API 21; on older devices the bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds itself, or the colour set next is
            // not applied.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
