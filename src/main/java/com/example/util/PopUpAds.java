package com.example.util;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PopUpAds {

    /**
     * Counts toward the next interstitial like any other call, with nothing to run afterwards.
     */
    public static void ShowInterstitialAds(Context context) {
        showInterstitial(context, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * While interstitials are on, every AD_COUNT_SHOW_FB-th call shows one. The runnable then runs
     * once that ad is closed or fails, or at once when none is due.
     */
    static void showInterstitial(Context context, final Runnable then) {
        // The counter only grows while interstitials are on, because && skips the ++ otherwise;
        // with AD_COUNT_SHOW_FB at 3, calls 3, 6, 9 and so on show one.
        if (Constant.isFacebookAdInter && ++Constant.AD_COUNT_FB >= Constant.AD_COUNT_SHOW_FB) {
            // The count is reset before the ad loads, so calls made while it loads start the next
            // count.
            Constant.AD_COUNT_FB = 0;
            final InterstitialAd interstitialAd = new InterstitialAd(context, Constant.fbInterId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    done();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    done();
                }

                // Dismissed and error both end here, and the ad is freed before carrying on.
                private void done() {
                    interstitialAd.destroy();
                    then.run();
                }
            });
            // The ad is shown only from onAdLoaded; until it closes or fails, then has not run.
            interstitialAd.loadAd();
        } else {
            then.run();
        }
    }
}
