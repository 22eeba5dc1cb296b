package com.skorean.freekoreandrama;

/** Plays the YouTube playlist "PId" from the video at "position". */
public class YtPlayActivity extends FembedVideoActivity {

    @Override
    String videoUrl() {
        // A missing position gives index 0; PId goes into the url as given.
        return "https://www.youtube.com/embed/videoseries?list=" + getIntent().getStringExtra("PId")
                + "&index=" + getIntent().getIntExtra("position", 0);
    }
}
