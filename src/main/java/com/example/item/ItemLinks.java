package com.example.item;

import java.io.Serializable;

/**
 * One playable link of an episode; it is Serializable so that it can travel inside PlayListItem in
 * an intent extra.
 */
public class ItemLinks implements Serializable {

    private static final long serialVersionUID = 1L;

    private String urlTitle;
    private String url;

    public ItemLinks(String urlTitle, String url) {
        this.urlTitle = urlTitle;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }
}
