/*
 * Shows channel tiles in a RecyclerView and, when ads are enabled, inserts a native ad slot at
 * every tenth position, using the same index mapping in getItemCount, getItemViewType and
 * onBindViewHolder. The constructor computes a shared tile width in Constant.columnWidth, which
 * each bind applies to the tile image. When isVisible is set, each tile gets a favourite toggle
 * backed by DatabaseHelper. A tap shows an interstitial, stores the channel id and type in
 * Constant, and opens one of four list activities chosen by the channel type. Ads are fetched from
 * the NativeAdsManager on a slot's first bind and then cached by slot number.
 */
package com.example.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.db.DatabaseHelper;
import com.example.item.ItemChannel;
import com.example.util.Constant;
import com.example.util.JsonUtils;
import com.example.util.PopUpAds;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.skorean.freekoreandrama.DailyMotionListActivity;
import com.skorean.freekoreandrama.FBListActivity;
import com.skorean.freekoreandrama.FembedListActivity;
import com.skorean.freekoreandrama.PlayListActivity;
import com.skorean.freekoreandrama.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private ArrayList<ItemChannel> dataList;
    private Context mContext;
    /**
     * Fixed at construction; decides whether the favourite icon is shown and wired on every row.
     */
    private boolean isVisible;
    DatabaseHelper databaseHelper;
    /**
     * Ads indexed by slot number (position / 10), kept so a slot scrolled back into view shows the
     * same ad.
     */
    private ArrayList<NativeAd> mAdItems;
    private NativeAdsManager mNativeAdsManager;
    private Boolean isAdLoaded = false;

    private static final int POST_TYPE = 0;
    public static final int AD_TYPE = 1;
    /**
     * With ads on, positions 9, 19, 29, ... are ad slots. The type, count and row mapping logic
     * all derive from this value.
     */
    private static final int AD_DISPLAY_FREQUENCY =10;

    public ChannelAdapter(Context context, ArrayList<ItemChannel> feedItemList, boolean isVisible, NativeAdsManager nativeAdsManager, Boolean isAdLoaded) {
        this.dataList = feedItemList;
        mContext = context;
        this.isVisible = isVisible;
        mAdItems = new ArrayList<>();
        mNativeAdsManager = nativeAdsManager;
        databaseHelper = new DatabaseHelper(mContext);
        this.isAdLoaded = isAdLoaded;
        // Constant.GRID_PADDING is converted from dp to pixels, so the tile width adapts to screen
        // density.
        float paddingSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Constant.GRID_PADDING, context.getResources().getDisplayMetrics());
        int screenWidth = JsonUtils.getScreenWidth(context);
        // The width is written to a static field that every bind reads. It is the screen width
        // minus four paddings, divided by the column count. For example, a 1080 px screen with 10
        // px padding and 3 columns gives (1080 - 40) / 3 = 346 px.
        Constant.columnWidth = (int) ((screenWidth - 4 * paddingSizePx) / Constant.NUM_OF_COLUMNS);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;
        // Any type other than AD_TYPE is inflated as a channel tile.
        if (viewType != AD_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
            return new ItemRowHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_ad_fb, parent, false);
            return new NativeAdHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == POST_TYPE) {
            int localPosition;
            if (isAdLoaded) {
                // With ads on, the ad slots before the position are removed. For example, position
                // 10 gives 10 - 10/10 = 9, because position 9 is an ad.
                localPosition = position - (position / AD_DISPLAY_FREQUENCY);
            } else {
                localPosition = position;
            }
            
            final ItemRowHolder genreItemHolder = (ItemRowHolder) holder;
            // The index is valid only while getItemCount and getItemViewType agree with the
            // isAdLoaded value used here.
            final ItemChannel singleItem = dataList.get(localPosition);
            genreItemHolder.text.setText(singleItem.getName());

            // Makes the image square at the shared column width computed in the constructor.
            genreItemHolder.image.setLayoutParams(new LinearLayout.LayoutParams(Constant.columnWidth, Constant.columnWidth));
            Picasso.get()
                    .load(singleItem.getImage())
                    .placeholder(R.drawable.placeholder)
                    .into(genreItemHolder.image);

            // When isVisible is false, the favourite icon is neither changed nor given a listener,
            // so it keeps whatever the row layout sets.
            if (isVisible) {
                genreItemHolder.imageFavourite.setVisibility(View.VISIBLE);
                // The icon state is read from the database on each bind, so it reflects changes
                // made from other rows or screens.
                boolean check = databaseHelper.getFavouriteById(String.valueOf(singleItem.getId()));
                if (check) {
                    genreItemHolder.imageFavourite.setImageResource(R.drawable.ic_favourite_hover);
                } else {
                    genreItemHolder.imageFavourite.setImageResource(R.drawable.ic_favourite_1);
                }

                genreItemHolder.imageFavourite.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ContentValues values = new ContentValues();
                        // The database is checked again at tap time instead of reusing the
                        // bind-time value, so repeated taps toggle correctly even though the row
                        // was not rebound.
                        boolean check = databaseHelper.getFavouriteById(String.valueOf(singleItem.getId()));
                        if (check) {
                            databaseHelper.removeFavouriteById(String.valueOf(singleItem.getId()));
                            genreItemHolder.imageFavourite.setImageResource(R.drawable.ic_favourite_1);
                            Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                        } else {
                            values.put("id", String.valueOf(singleItem.getId()));
                            values.put("title", singleItem.getName());
                            values.put("image", singleItem.getImage());
                            values.put("playlist", singleItem.getPlayListId());
                            values.put("playlist_type", singleItem.getType());
                            values.put("playlist_status", singleItem.getStatus());
                            // Stores the id, title, image, playlist id, type and status as one row
                            // in the "favourite" table, and the icon switches to the filled state.
                            databaseHelper.addFavourite("favourite", values, null);
                            genreItemHolder.imageFavourite.setImageResource(R.drawable.ic_favourite_hover);
                            Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            genreItemHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent;
                    // The interstitial is requested before the new screen starts.
                    PopUpAds.ShowInterstitialAds(mContext);
                    // The id and type are also published through static Constant fields, in
                    // addition to the intent extras.
                    Constant.playlist_id = singleItem.getId();
                    Constant.type = singleItem.getType();
                    // Dailymotion and Youtube pass the playlist id as "Id". FVideo and every
                    // unmatched type pass the channel id plus its type, and unmatched types go to
                    // FembedListActivity.
                    switch (Constant.type) {
                        case "Dailymotion":
                            intent = new Intent(mContext, DailyMotionListActivity.class);
                            intent.putExtra("Id", singleItem.getPlayListId());
                            break;
                        case "FVideo":
                            intent = new Intent(mContext, FBListActivity.class);
                            intent.putExtra("Id", singleItem.getId());
                            intent.putExtra("type", singleItem.getType());
                            break;
                        case "Youtube":
                            intent = new Intent(mContext, PlayListActivity.class);
                            intent.putExtra("Id", singleItem.getPlayListId());
                            break;
                        default:
                            intent = new Intent(mContext, FembedListActivity.class);
                            intent.putExtra("Id", singleItem.getId());
                            intent.putExtra("type", singleItem.getType());
                            break;
                    }
                    // Every branch also passes the channel name under "name".
                    intent.putExtra("name", singleItem.getName());
                    mContext.startActivity(intent);
                }
            });

        } else {

            NativeAd nativeAd;
            // position / 10 gives the ad number, so 9 maps to 0 and 19 maps to 1. A cached entry
            // is reused; otherwise the manager's next ad is appended, and a null result is stored
            // and leaves the slot blank.
            if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
                nativeAd = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
            } else {
                nativeAd = mNativeAdsManager.nextNativeAd();
                mAdItems.add(nativeAd);
            }

            NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;

            // Cleared before the null check, so a recycled holder loses the previous ad's options
            // view even when no ad is available.
            nativeAdHolder.adChoicesContainer.removeAllViews();
            if (nativeAd != null) {

                AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdHolder.nativeAdLayout);
                nativeAdHolder.adChoicesContainer.removeAllViews();
                nativeAdHolder.adChoicesContainer.addView(adOptionsView, 0);

                nativeAdHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                nativeAdHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());

                // INVISIBLE keeps the button's space when the ad has no call to action.
                nativeAdHolder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdHolder.tvAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the button are registered as tap targets.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdHolder.tvAdTitle);
                clickableViews.add(nativeAdHolder.btnAdCallToAction);

                nativeAd.registerViewForInteraction(nativeAdHolder.nativeAdLayout, nativeAdHolder.mvAdMedia, nativeAdHolder.ivAdIcon, clickableViews);

            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isAdLoaded) {
            // A position is an ad when position + 1 is a multiple of 10, so 9 and 19 are ads.
            return (position + 1) % AD_DISPLAY_FREQUENCY != 0 ? POST_TYPE : AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // With ads on, one slot comes after every 9 rows, bound or not, and none after the last.
        return dataList.size() + (isAdLoaded ? (dataList.size() - 1) / (AD_DISPLAY_FREQUENCY - 1) : 0);
    }

    /**
     * Only stores the flag. RecyclerView sees the new count and types only when the adapter is
     * next queried, which this method does not trigger.
     */
    public void setAdLoaded(Boolean adLoaded) {
        isAdLoaded = adLoaded;
    }

    /**
     * Holds the tile image, the favourite icon, the name text and the rootLayout container that
     * receives taps.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public TextView text;
        ImageView image, imageFavourite;
        LinearLayout lyt_parent;

        ItemRowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            imageFavourite = view.findViewById(R.id.imageFavourite);
            text = view.findViewById(R.id.text);
            lyt_parent = view.findViewById(R.id.rootLayout);
        }
    }

    /**
     * Holds the native ad layout's views, which onBindViewHolder fills and passes to
     * registerViewForInteraction.
     */
    private static class NativeAdHolder extends RecyclerView.ViewHolder {

        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        MediaView ivAdIcon;
        LinearLayout adChoicesContainer;
        LinearLayout ll_main;
        NativeAdLayout nativeAdLayout;

        NativeAdHolder(View view) {

            super(view);

            mvAdMedia = view.findViewById(R.id.native_ad_media);
            tvAdTitle = view.findViewById(R.id.native_ad_title);
            tvAdBody = view.findViewById(R.id.native_ad_body);
            tvAdSocialContext = view.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = view.findViewById(R.id.native_ad_icon);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            ll_main = view.findViewById(R.id.ad_unit);
            nativeAdLayout = view.findViewById(R.id.native_ad_container);
        }

    }

}
