package com.skorean.freekoreandrama;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.adapter.PlayListAdapter;
import com.example.item.ItemLinks;
import com.example.item.PlayListItem;
import com.example.util.Constant;
import com.example.util.OnLoadMoreListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The episodes of the channel in Constant.playlist_id, a page at a time: scrolling to the end
 * loads the next page, and an empty page ends the loading.
 */
public class PlayListActivity extends ListScreen {

    private final ArrayList<PlayListItem> list = new ArrayList<>();
    private PlayListAdapter adapter;
    /**
     * The page asked for last; page 1 is the url without a page parameter.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Constant.playlist_id is shared state set by whoever opens this screen; the "Id" extra
        // only goes to the adapter.
        load(Constant.SINGLE_PLAYLIST_URL + Constant.playlist_id);
    }

    @Override
    void onLoaded(JSONArray array) throws JSONException {
        if (adapter != null && array.length() == 0) {
            // No more pages: the adapter is left loading, so it asks for none.
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Every episode needs a links array, and each link needs a title and a url; a missing
            // one throws and stops the page at that episode.
            JSONArray links = object.getJSONArray("links");
            ArrayList<ItemLinks> itemLinks = new ArrayList<>();
            for (int j = 0; j < links.length(); j++) {
                itemLinks.add(new ItemLinks(links.getJSONObject(j).getString("title"), links.getJSONObject(j).getString("url")));
            }
            list.add(new PlayListItem(object.getString("id"), object.getString("name"),
                    Constant.IMAGE_PATH + object.getString("image"), itemLinks));
        }
        if (adapter == null) {
            // The adapter is made with the first page, so that an empty list can't ask for page 2 first.
            adapter = new PlayListAdapter(this, list, recyclerView, getIntent().getStringExtra("Id"), nativeAdsManager, isAdLoaded);
            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // page is raised before the url is built, so after page 1 the first load-more
                    // asks for page=2. A failed load gives an empty array and so also ends the
                    // paging.
                    load(Constant.SINGLE_PLAYLIST_URL + Constant.playlist_id + "&page=" + ++page);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // The new rows are shown first; setLoaded then lets the adapter ask for the next page.
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }
    }

    @Override
    void onAdLoaded() {
        if (adapter != null) {
            adapter.setAdLoaded(true);
        }
    }
}
