package com.example.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.skorean.freekoreandrama.R;

public class IsRTL {

    //ifSupported if rtl is true in strings then apply flip to views
    public static void ifSupported(final Activity activity) {
        // parseBoolean yields true only for "true", ignoring case. Any other value leaves the
        // layout direction unchanged.
        if (Boolean.parseBoolean(activity.getString(R.string.isRTL))) {
            // setLayoutDirection exists from API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
    }
}
