package com.skorean.freekoreandrama;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.util.IsRTL;

/** Plays a video page in a WebView: the link url in the "id" extra. */
public class FembedVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsRTL.ifSupported(this);
        setContentView(R.layout.activity_video);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links inside the page open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(videoUrl());
    }

    /**
     * Subclasses override this to build the url from other extras.
     */
    String videoUrl() {
        return getIntent().getStringExtra("id");
    }
}
