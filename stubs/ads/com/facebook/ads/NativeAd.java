// Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): it has no ads, and
// answers every request with "no fill".
package com.facebook.ads;

import android.view.View;

import java.util.List;

/** A served native ad. This stand-in never serves one, so nothing extends it. */
public abstract class NativeAd implements Ad {

    public abstract String getAdvertiserName();

    public abstract String getAdBodyText();

    public abstract String getAdSocialContext();

    public abstract boolean hasCallToAction();

    public abstract String getAdCallToAction();

    public abstract String getSponsoredTranslation();

    public abstract void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews);
}
