// Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): it has no ads, and
// answers every request with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    /**
     * Ignores both arguments; the SDK asks for up to numAdsRequested ads.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Reports "no fill" to the listener on the main thread. */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(AdError.NO_FILL);
            }
        });
    }

    /** No ad is ever loaded, so there is none to hand out. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
