package com.example.util;

/**
 * Gets back the arguments given to showInterAd unchanged, after any interstitial.
 */
public interface InterAdListener {
    /** Called once an interstitial is out of the way, with the values given to LoadInterAd.showInterAd. */
    void onClick(int position, int pos, String type);
}
