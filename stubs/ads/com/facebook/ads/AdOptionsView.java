// Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): it has no ads, and
// answers every request with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    /**
     * Arguments ignored; the SDK shows the ad's AdChoices icon.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
