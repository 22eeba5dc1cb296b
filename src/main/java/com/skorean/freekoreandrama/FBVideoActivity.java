package com.skorean.freekoreandrama;

import com.example.item.PlayListItem;

/** Plays link "videopos" of the episode in the "item" extra. */
public class FBVideoActivity extends FembedVideoActivity {

    @Override
    String videoUrl() {
        PlayListItem item = (PlayListItem) getIntent().getSerializableExtra("item");
        // A missing videopos means link 0; an index past the end of the links throws.
        return item.getArrayListLinks().get(getIntent().getIntExtra("videopos", 0)).getUrl();
    }
}
