package com.skorean.freekoreandrama;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.adapter.CategoryAdapter;
import com.example.item.ItemCategory;
import com.example.util.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The launcher: lists the categories. From a notification with noti=true it opens that playlist too. */
public class SplashActivity extends ListScreen {

    private CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only a notification's intent sets noti; the playlist opens on top of this screen, which
        // still loads its categories underneath.
        if (getIntent().getBooleanExtra("noti", false)) {
            // PlayListActivity reads its playlist from Constant.playlist_id, so the id has to be
            // set before the start.
            Constant.playlist_id = getIntent().getStringExtra("id");
            Intent intent = new Intent(this, PlayListActivity.class);
            intent.putExtra("Id", Constant.playlist_id);
            startActivity(intent);
        }
        load(Constant.CATEGORY_URL);
    }

    @Override
    void onLoaded(JSONArray array) throws JSONException {
        ArrayList<ItemCategory> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // cid must parse as an integer; if it doesn't, this throws, no adapter is set and the
            // list stays empty.
            list.add(new ItemCategory(object.getInt(Constant.CATEGORY_CID), object.getString(Constant.CATEGORY_NAME),
                    Constant.IMAGE_PATH + object.getString(Constant.CATEGORY_IMAGE)));
        }
        adapter = new CategoryAdapter(this, list, nativeAdsManager, isAdLoaded);
        recyclerView.setAdapter(adapter);
    }

    @Override
    void onAdLoaded() {
        if (adapter != null) {
            adapter.setAdLoaded(true);
        }
    }
}
