package com.example.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One episode, passed whole as the "item" extra, so it and everything in its links must stay
 * Serializable.
 */
public class PlayListItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String playlistName;
    private String playlistImageurl;
    private ArrayList<ItemLinks> arrayListLinks;

    /**
     * The links list is kept as given, not copied; FBVideoActivity picks one of them by
     * "videopos".
     */
    public PlayListItem(String id, String playlistName, String playlistImageurl, ArrayList<ItemLinks> arrayListLinks) {
        this.id = id;
        this.playlistName = playlistName;
        this.playlistImageurl = playlistImageurl;
        this.arrayListLinks = arrayListLinks;
    }

    public String getId() {
        return id;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public String getPlaylistImageurl() {
        return playlistImageurl;
    }

    public ArrayList<ItemLinks> getArrayListLinks() {
        return arrayListLinks;
    }
}
