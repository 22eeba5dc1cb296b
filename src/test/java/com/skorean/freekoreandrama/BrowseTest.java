/*
 * Checks the browse path through the running app: the launcher's category list, each category's
 * channels and the screen each channel opens, the favourite heart, and paged episode loading. Taps
 * go to views the app inflated, and each result is read back from the started intent, the Constant
 * statics, the favourite table or the request counts kept by api. The last test builds the three
 * list adapters directly to pin down where their ad slots fall and which row each later position
 * shows.
 */
package com.skorean.freekoreandrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adapter.CategoryAdapter;
import com.example.adapter.ChannelAdapter;
import com.example.adapter.PlayListAdapter;
import com.example.db.DatabaseHelper;
import com.example.item.ItemCategory;
import com.example.item.ItemChannel;
import com.example.item.ItemLinks;
import com.example.item.PlayListItem;
import com.example.util.Constant;
import com.facebook.ads.NativeAdsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class BrowseTest extends AppHost {

    /**
     * Every list in these tests, whether on an app screen or from an adapter built here, puts its
     * row title in R.id.text.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void launcherListsCategoriesAndOpensOne() throws Exception {
        SplashActivity splash = launch();
        RecyclerView list = rows(splash, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Romance", text(row(list, 0)));
        assertEquals("Comedy", text(row(list, 2)));

        // The row at position 1 is Thriller, yet the Id extra is "2", so the extra carries the
        // category's own id as text and not its position.
        row(list, 1).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(CategoryItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("Id"));
        assertEquals("Thriller", intent.getStringExtra("name"));
    }

    @Test
    public void channelTapOpensTheScreenOfItsType() throws Exception {
        CategoryItemActivity romance = openCategory(0);
        assertEquals("Romance", romance.getTitle());
        RecyclerView list = rows(romance, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // Each line gives the title, Constant.playlist_id, Constant.type, the screen started, and
        // the Id and type extras. Fembed passes the channel id with a type extra. Youtube and
        // Dailymotion pass the playlist value and no type extra, which reads back as null.
        String[][] expected = {
                {"Spring Letters", "11", "Youtube", "PlayListActivity", "PLspring", null},
                {"Harbour Lights", "12", "Fembed", "FembedListActivity", "12", "Fembed"},
                {"Paper Moon", "13", "Dailymotion", "DailyMotionListActivity", "x7moon", null}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], text(row(list, i)));
            row(list, i).performClick();
            // The click overwrites these statics on every row, so they are checked before the next
            // row is clicked.
            assertEquals(expected[i][1], Constant.playlist_id);
            assertEquals(expected[i][2], Constant.type);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click started.
            Intent intent = shadowOf(romance).getNextStartedActivity();
            assertEquals(getClass().getPackage().getName() + "." + expected[i][3], intent.getComponent().getClassName());
            assertEquals(expected[i][4], intent.getStringExtra("Id"));
            assertEquals(expected[i][5], intent.getStringExtra("type"));
            assertEquals(expected[i][0], intent.getStringExtra("name"));
        }

        RecyclerView thriller = rows(openCategory(1), 1);
        assertEquals(1, thriller.getAdapter().getItemCount());
        row(thriller, 0).performClick();
        // The list's context is the category screen that hosts it, so that screen's started
        // intents are the ones read here.
        Intent intent = shadowOf((Activity) thriller.getContext()).getNextStartedActivity();
        assertEquals(FBListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("21", intent.getStringExtra("Id"));
        assertEquals("FVideo", intent.getStringExtra("type"));
    }

    @Test
    public void heartStoresAndRemovesTheChannel() throws Exception {
        CategoryItemActivity romance = openCategory(0);
        // Row 1 is Harbour Lights, whose channel id is 12.
        View heart = row(rows(romance, 3), 1).findViewById(R.id.imageFavourite);
        // A helper opened on the same context reads the same database that the heart writes to.
        DatabaseHelper db = new DatabaseHelper(romance);
        assertEquals(View.VISIBLE, heart.getVisibility());

        heart.performClick();
        assertEquals(romance.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());
        // Exactly one row proves that a single tap stores the channel once, with its id, title,
        // playlist and type.
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM favourite", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            assertEquals("12", cursor.getString(cursor.getColumnIndexOrThrow("id")));
            assertEquals("Harbour Lights", cursor.getString(cursor.getColumnIndexOrThrow("title")));
            assertEquals("harbour", cursor.getString(cursor.getColumnIndexOrThrow("playlist")));
            assertEquals("Fembed", cursor.getString(cursor.getColumnIndexOrThrow("playlist_type")));
        }
        // A stored favourite switches the heart to the hover drawable.
        assertEquals(R.drawable.ic_favourite_hover, shadowOf(((ImageView) heart).getDrawable()).getCreatedFromResId());

        // The second tap on the same heart removes the channel, so the heart toggles.
        heart.performClick();
        assertFalse(db.getFavouriteById("12"));
        assertEquals(romance.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() throws Exception {
        // The server sends 5 episodes per page. Page 1 of playlist 12 holds rows 0 to 4, and the
        // first request sets its count to 1.
        RecyclerView list = episodes(0, 1);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Harbour Lights 1", text(row(list, 0)));
        assertEquals(1, (int) api.views.get("12"));

        list.scrollToPosition(4);
        // Loading runs off the main thread, so the test waits for the second request and does not
        // assert at once.
        waitFor(() -> api.views.get("12") == 2);
        // Scrolling while page 2 is on its way asks for nothing more.
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        // Page 2 brings indexes 5 and 6 (5 + 2 = 7 rows), which also shows that playlist 12 has
        // exactly 7 episodes.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(2, (int) api.views.get("12"));

        // Page 3 is empty: it ends the loading, so scrolling again asks for nothing.
        list.scrollToPosition(6);
        // Page 3 asks for indexes 10 to min(15, 7), which yields nothing, and the count of 3
        // confirms the request was made.
        waitFor(() -> api.views.get("12") == 3);
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        // Row 6 may not be laid out yet when the request count reaches 3, so the test waits for
        // its holder before reading it.
        waitFor(() -> list.findViewHolderForAdapterPosition(6) != null);
        assertEquals("Harbour Lights 7", text(row(list, 6)));
        assertEquals(3, (int) api.views.get("12"));
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void adSlotsAndTheRowsAfterThem() {
        // A plain Activity gives the adapters a context without any of the app's screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // NativeAdsManager here never loads an ad and nextNativeAd always returns null, so every
        // ad slot stays empty.
        NativeAdsManager ads = new NativeAdsManager(activity, "", 5);
        ArrayList<ItemCategory> categories = new ArrayList<>();
        ArrayList<ItemChannel> channels = new ArrayList<>();
        ArrayList<PlayListItem> episodes = new ArrayList<>();
        String image = Constant.IMAGE_PATH + "row.png";
        for (int i = 0; i < 12; i++) {
            categories.add(new ItemCategory(i, "row " + i, image));
            channels.add(new ItemChannel("" + i, "row " + i, image, "", "Youtube", "1"));
            episodes.add(new PlayListItem("" + i, "row " + i, image, new ArrayList<ItemLinks>()));
        }
        // Constant.type is static and earlier clicks leave it set, so it is fixed here before the
        // adapters are built.
        Constant.type = "Youtube";
        RecyclerView.Adapter<?>[] adapters = {new CategoryAdapter(activity, categories, ads, true),
                new ChannelAdapter(activity, channels, false, ads, true),
                new PlayListAdapter(activity, episodes, parent, "", ads, true)};
        // These are the first ad positions for the category, channel and episode adapters.
        int[] adSlots = {6, 9, 9};
        for (int a = 0; a < adapters.length; a++) {
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapters[a];
            int slot = adSlots[a];
            int adType = adapter.getItemViewType(slot);
            // The ad view type must differ from both neighbours and recur slot + 1 positions
            // later, for example at 6 and 13 for categories, or at 9 and 19 for the other two.
            assertNotEquals(adType, adapter.getItemViewType(slot - 1));
            assertNotEquals(adType, adapter.getItemViewType(slot + 1));
            assertEquals(adType, adapter.getItemViewType(2 * slot + 1));

            // The count holds every ad slot before any is bound, so the last row is in the list.
            assertEquals(13, adapter.getItemCount());
            // Positions 0 to 12 hold 12 rows plus one ad slot (at 6 or at 9), so position 12 is an
            // ordinary row.
            assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(12));
            RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
            // A row past an ad slot may be bound before the slot is, as when a list is restored mid-way.
            adapter.bindViewHolder(row, 12);
            // One ad slot comes before position 12, so it shows row 11.
            assertEquals("row 11", text(row.itemView));
            adapter.bindViewHolder(row, slot - 1);
            assertEquals("row " + (slot - 1), text(row.itemView));
            // Binding an empty ad slot must leave the count at 13.
            adapter.bindViewHolder(adapter.createViewHolder(parent, adType), slot);
            assertEquals(13, adapter.getItemCount());
            adapter.bindViewHolder(row, slot + 1);
            // The position just past the slot is shifted by one and shows row slot, for example
            // row 6 at position 7.
            assertEquals("row " + slot, text(row.itemView));
        }
    }
}
