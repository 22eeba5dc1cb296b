package com.skorean.freekoreandrama;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.adapter.ChannelAdapter;
import com.example.item.ItemChannel;
import com.example.util.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The channels of the category "Id", in a grid with the favourite toggle. */
public class CategoryItemActivity extends ListScreen {

    private ChannelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // name and Id are the extras the opener sends; Id is appended to CATEGORY_ITEM_URL as
        // given.
        setTitle(getIntent().getStringExtra("name"));
        recyclerView.setLayoutManager(new GridLayoutManager(this, Constant.NUM_OF_COLUMNS));
        load(Constant.CATEGORY_ITEM_URL + getIntent().getStringExtra("Id"));
    }

    @Override
    void onLoaded(JSONArray array) throws JSONException {
        ArrayList<ItemChannel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // A missing field in any channel throws JSONException, so no adapter is set and the
            // screen stays empty.
            list.add(new ItemChannel(object.getString(Constant.CHANNEL_ID), object.getString(Constant.CHANNEL_TITLE),
                    Constant.IMAGE_PATH + object.getString(Constant.CHANNEL_IMAGE), object.getString(Constant.CHANNEL_URL),
                    object.getString(Constant.CHANNEL_TYPE), object.getString(Constant.CHANNEL_STATUS)));
        }
        // isAdLoaded covers ads that loaded before the list did; onAdLoaded covers the other
        // order.
        adapter = new ChannelAdapter(this, list, true, nativeAdsManager, isAdLoaded);
        recyclerView.setAdapter(adapter);
    }

    @Override
    void onAdLoaded() {
        // Ads can arrive before the list, when there is no adapter yet; the isAdLoaded flag then
        // carries the news.
        if (adapter != null) {
            adapter.setAdLoaded(true);
        }
    }
}
