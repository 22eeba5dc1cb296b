// Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): it has no ads, and
// answers every request with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A banner that never fills, so it shows nothing. */
public class AdView extends LinearLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty; the SDK requests a banner.
     */
    public void loadAd() {
    }
}
