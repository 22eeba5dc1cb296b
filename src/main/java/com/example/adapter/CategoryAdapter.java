/*
 * Shows category rows in a RecyclerView and, when ads are enabled, places a native ad slot at
 * every seventh position. getItemCount, getItemViewType and onBindViewHolder each apply the same
 * spacing rule. Rows are mapped back to list indexes by subtracting the ad slots that come before
 * them. Tapping a row opens CategoryItemActivity for that category. Ads are pulled from the
 * NativeAdsManager the first time a slot is bound and cached, so a slot keeps showing the same ad
 * afterwards.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.item.ItemCategory;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.skorean.freekoreandrama.CategoryItemActivity;
import com.skorean.freekoreandrama.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private ArrayList<ItemCategory> dataList;
    private Context mContext;
    /**
     * Cache of ads indexed by ad slot number (position / 7), so a slot scrolled back into view
     * shows its stored ad instead of taking a new one from the manager.
     */
    private ArrayList<NativeAd> mAdItems;
    private NativeAdsManager mNativeAdsManager;
    /**
     * Decides whether the types, the count and the row lookup reserve ad slots. It can be changed
     * later through setAdLoaded.
     */
    private Boolean isAdLoaded = false;

    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * With ads on, every seventh position (6, 13, 20, ...) is an ad slot. getItemViewType,
     * getItemCount and the index mapping in onBindViewHolder all rely on this one value, so they
     * stay consistent only if all three keep using it.
     */
    private static final int AD_DISPLAY_FREQUENCY = 7;

    /**
     * The list is kept by reference, and the ad cache starts empty, so the first bind of each ad
     * slot fetches from the manager.
     */
    public CategoryAdapter(Context context, ArrayList<ItemCategory> dataList, NativeAdsManager nativeAdsManager, Boolean isAdLoaded) {
        this.dataList = dataList;
        mContext = context;
        mAdItems = new ArrayList<>();
        mNativeAdsManager = nativeAdsManager;
        this.isAdLoaded = isAdLoaded;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;
        // Any type other than AD_TYPE gets the category row layout.
        if (viewType != AD_TYPE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_category, parent, false);
            return new ItemRowHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_ad_fb, parent, false);
            return new NativeAdHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        
        if (holder.getItemViewType() == POST_TYPE) {
            int localPosition;
            // With ads on, the ad slots before the position are subtracted. For example, position 7
            // gives 7 - 7/7 = 6, because position 6 is an ad. With ads off, the list index is the
            // same as the position.
            if (isAdLoaded) {
                localPosition = position - (position / AD_DISPLAY_FREQUENCY);
            } else {
                localPosition = position;
            }

            final ItemRowHolder genreItemHolder = (ItemRowHolder) holder;

            // localPosition stays within the list only while getItemCount and getItemViewType use
            // the same isAdLoaded value as this method.
            final ItemCategory singleItem = dataList.get(localPosition);
            genreItemHolder.text.setText(singleItem.getCategoryName());
            Picasso.get()
                    .load(singleItem.getCategoryImage())
                    .placeholder(R.drawable.placeholder)
                    .into(genreItemHolder.image);

            
            // The listener captures the item bound here, and each bind sets a new one, so a
            // recycled row always opens its current category. The id goes to CategoryItemActivity
            // as a string under "Id", and the name goes under "name".
            genreItemHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CategoryItemActivity.class);
                    intent.putExtra("Id", String.valueOf(singleItem.getCategoryId()));
                    intent.putExtra("name", singleItem.getCategoryName());
                    mContext.startActivity(intent);
                }
            });

           
        } else {

            NativeAd nativeAd;
            // position / 7 gives the slot's ad number, so 6 maps to 0 and 13 maps to 1. If the
            // cache already holds an entry at that index it is reused; otherwise the manager's
            // next ad is appended.
            if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
                nativeAd = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
            } else {
                nativeAd = mNativeAdsManager.nextNativeAd();
                // A null result is still stored, so the slot stays blank.
                mAdItems.add(nativeAd);
            }

            NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;

            // Cleared before the null check, so a recycled ad holder drops the options view of its
            // previous ad even when this slot has no ad.
            nativeAdHolder.adChoicesContainer.removeAllViews();
            if (nativeAd != null) {

                AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdHolder.nativeAdLayout);
                nativeAdHolder.adChoicesContainer.removeAllViews();
                nativeAdHolder.adChoicesContainer.addView(adOptionsView, 0);

                nativeAdHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                nativeAdHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());

                // INVISIBLE rather than GONE, so the button keeps its space in the layout when the
                // ad has no call to action.
                nativeAdHolder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdHolder.tvAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the call-to-action button react to taps; the media and icon
                // views are passed to the ad separately.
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
            // A position is an ad when position + 1 is a multiple of 7, so 6 and 13 are ads and 0
            // to 5 are rows.
            return (position + 1) % AD_DISPLAY_FREQUENCY != 0 ? POST_TYPE : AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // With ads on, one slot comes after every 6 rows, bound or not, and none after the last.
        return dataList.size() + (isAdLoaded ? (dataList.size() - 1) / (AD_DISPLAY_FREQUENCY - 1) : 0);
    }

    /**
     * Only stores the flag. The count, types and row mapping change once RecyclerView queries the
     * adapter again, and this method does not trigger that.
     */
    public void setAdLoaded(Boolean adLoaded) {
        isAdLoaded = adLoaded;
    }

    /**
     * Holds the row's image, its name text and the rootLayout container that receives the tap.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView image;
        LinearLayout lyt_parent;

        ItemRowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            lyt_parent = view.findViewById(R.id.rootLayout);
        }
    }

    /**
     * Holds the views of the native ad layout that onBindViewHolder fills and hands to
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
            nativeAdLayout = view.findViewById(R.id.native_ad_container);
        }
    }

}
