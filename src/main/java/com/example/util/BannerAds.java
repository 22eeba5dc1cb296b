package com.example.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class BannerAds {

    /**
     * Appends a banner 50 high to linearLayout and loads it; nothing is added while banners are
     * off.
     */
    public static void ShowBannerAds(Context context, LinearLayout linearLayout) {
        if (Constant.isFacebookAdBanner) {
            AdView adView = new AdView(context, Constant.fbBannerId, AdSize.BANNER_HEIGHT_50);
            linearLayout.addView(adView);
            adView.loadAd();
        }
    }
}
