// Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): it has no ads, and
// answers every request with "no fill".
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
