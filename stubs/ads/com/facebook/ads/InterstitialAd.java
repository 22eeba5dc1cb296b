// Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): it has no ads, and
// answers every request with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports "no fill" to the listener on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    /**
     * Empty here; the SDK shows a loaded ad.
     */
    public void show() {
    }

    public void destroy() {
    }
}
