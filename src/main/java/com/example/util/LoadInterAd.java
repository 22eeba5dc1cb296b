package com.example.util;

import android.content.Context;

/**
 * Puts an interstitial, when one is due, before the listener's click.
 */
public class LoadInterAd {

    private final Context context;
    private final InterAdListener interAdListener;

    public LoadInterAd(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
    }

    /**
     * position, pos and type are only carried through; the listener runs on every call, after the
     * ad has closed or failed when one is due.
     */
    public void showInterAd(final int position, final int pos, final String type) {
        PopUpAds.showInterstitial(context, new Runnable() {
            @Override
            public void run() {
                interAdListener.onClick(position, pos, type);
            }
        });
    }
}
