package com.skorean.freekoreandrama;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.example.util.Constant;
import com.example.util.IsRTL;
import com.example.util.JsonUtils;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the list screens share: a RecyclerView as the whole screen, the native ads that their
 * adapters mix in, and the server's Constant.ARRAY_NAME array loaded in the background.
 */
abstract class ListScreen extends Activity {

    /**
     * Made here before the subclass's own onCreate code runs, so subclasses can set its layout
     * manager right after super.onCreate.
     */
    RecyclerView recyclerView;
    NativeAdsManager nativeAdsManager;
    /**
     * Stays false while native ads are off or fail; adapters made after the ads have loaded are
     * given true.
     */
    boolean isAdLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsRTL.ifSupported(this);
        recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        if (Constant.isFacebookAdNative) {
            // Asks for up to 5 native ads; nativeAdsManager stays null while native ads are off,
            // and that null is what the adapters get.
            nativeAdsManager = new NativeAdsManager(this, Constant.fbNativeId, 5);
            nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // The flag is set first for adapters made later; onAdLoaded tells the adapter
                    // that already exists.
                    isAdLoaded = true;
                    onAdLoaded();
                    // Redraws so that the ads get their slots; before the first load there is no
                    // adapter to redraw.
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                }
            });
            nativeAdsManager.loadAds();
        }
    }

    /** Loads the array at url in the background and hands it to onLoaded; a failed load gives an empty one. */
    void load(String url) {
        // Each call starts its own task; AsyncTask's default executor runs them one after another.
        new LoadArray().execute(url);
    }

    abstract void onLoaded(JSONArray array) throws JSONException;

    /** The native ads have loaded, so the adapter, if there is one yet, may give them slots. */
    abstract void onAdLoaded();

    @SuppressLint("StaticFieldLeak")
    private class LoadArray extends AsyncTask<String, Void, JSONArray> {

        @Override
        protected JSONArray doInBackground(String... params) {
            String json = JsonUtils.getJSONString(params[0]);
            try {
                // No body, bad JSON or no ARRAY_NAME array all give an empty array, so onLoaded
                // never gets null.
                return json == null ? new JSONArray() : new JSONObject(json).getJSONArray(Constant.ARRAY_NAME);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONArray();
            }
        }

        @Override
        protected void onPostExecute(JSONArray array) {
            try {
                // A parse error in onLoaded is only logged; the screen keeps whatever it had.
                onLoaded(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
