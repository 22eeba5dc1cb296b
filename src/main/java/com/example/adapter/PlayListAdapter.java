/*
 * Shows a playlist in a RecyclerView, slotting a Facebook native ad into every tenth position
 * while ads are on, and a progress row for paging. A scroll listener calls the load-more callback
 * once and then waits until setLoaded clears the flag. Tapping a row opens a dialog listing that
 * playlist's links. Tapping a link hands the row and link indexes to the interstitial loader,
 * which was built with interAdListener. That listener fires a background request and starts a
 * player activity chosen by Constant.type. The ad flag decides item count, view types and the
 * mapping from adapter position to list index, so these must agree.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.item.PlayListItem;
import com.example.util.BannerAds;
import com.example.util.Constant;
import com.example.util.InterAdListener;
import com.example.util.JsonUtils;
import com.example.util.LoadInterAd;
import com.example.util.OnLoadMoreListener;
import com.example.util.RecyclerItemClickListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.skorean.freekoreandrama.DailyMotionVideoActivity;
import com.skorean.freekoreandrama.FBVideoActivity;
import com.skorean.freekoreandrama.FembedVideoActivity;
import com.skorean.freekoreandrama.R;
import com.skorean.freekoreandrama.VideoFeedBackActivity;
import com.skorean.freekoreandrama.YtPlayActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Row positions and dataList indexes differ whenever isAdLoaded is true, so any index taken from a
 * position must go through the same shift used in onBindViewHolder.
 */
public class PlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and read on every bind and count, so the caller adds new pages to this
     * list and then notifies the adapter.
     */
    private ArrayList<PlayListItem> dataList;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * VIEW_ITEM, VIEW_PROG and AD_TYPE (0) are the three view type codes; they must stay distinct
     * for onCreateViewHolder to pick the right layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 2;
    /**
     * Set true once load-more fires and cleared only by setLoaded, which keeps one scroll burst
     * from requesting several pages.
     */
    private boolean loading;
    private int lastVisibleItem;
    /**
     * With 1, load-more fires once the last visible position is at least total count minus one,
     * that is, when the final row is on screen.
     */
    private int visibleThreshold = 1;
    private int totalItemCount;
    /**
     * Passed to the YouTube player together with the row position.
     */
    private String PlayListId;

    /**
     * Read by getItemCount, getItemViewType and onBindViewHolder, so changing it reshapes every
     * position.
     */
    private Boolean isAdLoaded = false;

    private static final int AD_TYPE = 0;
    /**
     * Ad slots are positions 9, 19, 29 and so on, where position + 1 is a multiple of 10.
     */
    private static final int AD_DISPLAY_FREQUENCY = 10;
    /**
     * Ads already shown, indexed by slot number (position / 10), so a rebound slot shows the same
     * ad instead of drawing a new one.
     */
    private ArrayList<NativeAd> mAdItems;
    private NativeAdsManager mNativeAdsManager;
    /**
     * Created with interAdListener, the callback that opens the chosen link.
     */
    private LoadInterAd loadInterAd;

    /**
     * The RecyclerView must already have its layout manager; if it is not a LinearLayoutManager no
     * scroll listener is added and load-more never fires.
     */
    public PlayListAdapter(Context mContext, ArrayList<PlayListItem> dataList, RecyclerView recyclerView, String id, NativeAdsManager mNativeAdsManager, Boolean isAdLoaded) {
        this.dataList = dataList;
        this.mContext = mContext;
        PlayListId = id;
        this.isAdLoaded = isAdLoaded;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Re-read on each scroll event, since the count grows as pages and ads are
                    // added.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 30 items the check passes once position 29 is visible (30 <=
                    // 29 + 1).
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so setLoaded is still needed
                        // before the next trigger.
                        loading = true;
                    }
                }
            });
        }
        mAdItems = new ArrayList<>();
        this.mNativeAdsManager = mNativeAdsManager;
        // Needs interAdListener to be initialised already; field initialisers run before the
        // constructor body, so it is not null here.
        loadInterAd = new LoadInterAd(mContext, interAdListener);
    }

    /**
     * Chooses the layout by view type code; any code other than item or ad, including VIEW_PROG,
     * gets the progress bar layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_playlist, parent, false);
            return new ContentViewHolder(view);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_ad_fb, parent, false);
            return new NativeAdHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Content rows map their position to a list index and wire row, feedback and share clicks; ad
     * rows reuse or fetch a native ad; the footer spins indeterminately.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_ITEM) {
            try {
                ContentViewHolder h = (ContentViewHolder) holder;

                // Turns an adapter position into a dataList index by removing one ad slot for
                // every 10 positions, e.g. position 12 maps to index 11. The shift applies whenever
                // ads are on, whether or not the slots before have been bound.
                position = isAdLoaded ? position - (position / AD_DISPLAY_FREQUENCY) : position;

                // An index past the list end throws here and lands in the catch below.
                PlayListItem singleItem = dataList.get(position);
                h.text.setText(singleItem.getPlaylistName());

                Picasso.get()
                        .load(singleItem.getPlaylistImageurl())
                        .into(h.image);

                // Copied to a final local so the click listener keeps this row's list index, not
                // the adapter position.
                final int index = position;

                h.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLinksDialog(index);
                    }
                });

                // Feedback is offered only for the "Fembed" and "FVideo" sources; other sources
                // hide the icon.
                if (Constant.type.equals("Fembed") || Constant.type.equals("FVideo")) {
                    h.imageFeedback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, VideoFeedBackActivity.class);
                            intent.putExtra("item", singleItem);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    h.imageFeedback.setVisibility(View.GONE);
                }

                h.imageShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        // Share text joins the playlist name, the app name and a store page
                        // address built from this app's package name.
                        i.putExtra(Intent.EXTRA_TEXT, "Hey, watch  \n" + singleItem.getPlaylistName() + "\n Download App :- \n" + mContext.getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                        i.setType("text/plain");
                        mContext.startActivity(i);
                    }
                });

            } catch (Exception e) {
                // Any failure while binding a row is only printed, and the holder keeps whatever
                // views it showed before.
                e.printStackTrace();
            }
        } else if (holder.getItemViewType() == AD_TYPE) {
            NativeAd mAd;
            final int count_ad_items = mAdItems.size();
            // Slot number for this ad position: position 9 gives 0, position 19 gives 1.
            int position_for_ad = position / AD_DISPLAY_FREQUENCY;
            // A slot already in the cache reuses its ad; otherwise the manager's next ad is
            // appended, so the cache grows in the order slots are first bound.
            if (count_ad_items > position_for_ad) {
                mAd = mAdItems.get(position_for_ad);
            } else {
                mAd = mNativeAdsManager.nextNativeAd();
                mAdItems.add(mAd);
            }

            NativeAdHolder nHolder = (NativeAdHolder) holder;
            // Recycled holders may still carry an options view from an earlier ad, so the
            // container is emptied before anything is added.
            nHolder.adChoicesContainer.removeAllViews();

            // The manager can hand back null, in which case the slot's views stay as they were.
            if (mAd != null) {
                AdOptionsView adOptionsView = new AdOptionsView(mContext, mAd, nHolder.nativeAdLayout);
                nHolder.adChoicesContainer.removeAllViews();
                nHolder.adChoicesContainer.addView(adOptionsView, 0);

                // Set the Text.
                nHolder.tvAdTitle.setText(mAd.getAdvertiserName());
                nHolder.tvAdBody.setText(mAd.getAdBodyText());
                nHolder.tvAdSocialContext.setText(mAd.getAdSocialContext());
                // The button stays in the layout as INVISIBLE rather than GONE, so the ad keeps
                // its height when there is no call to action.
                nHolder.btnAdCallToAction.setVisibility(mAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nHolder.btnAdCallToAction.setText(mAd.getAdCallToAction());
                nHolder.tvAdSponsoredLabel.setText(mAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and call-to-action button are registered as clickable; body and
                // social text do not open the ad.
                clickableViews.add(nHolder.tvAdTitle);
                clickableViews.add(nHolder.btnAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                mAd.registerViewForInteraction(
                        nHolder.nativeAdLayout, nHolder.mvAdMedia, nHolder.ivAdIcon, clickableViews);
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Example with ads on: 10 items give 10 + 9 / 9 = 11 positions, position 9 being the ad; 0
     * items give 0 + (-1) / 9 = 0, as integer division rounds toward zero.
     */
    @Override
    public int getItemCount() {
        // With ads on, one slot comes after every 9 rows, bound or not, and none after the last.
        // The progress position equal to this count never falls inside it.
        return dataList.size() + (isAdLoaded ? (dataList.size() - 1) / (AD_DISPLAY_FREQUENCY - 1) : 0);
    }

    /**
     * With ads on, the ad test runs first, so an ad position is never reported as content or
     * progress.
     */
    @Override
    public int getItemViewType(int position) {
        if (isAdLoaded) {
            if ((position + 1) % AD_DISPLAY_FREQUENCY == 0)
                return AD_TYPE;
            else if (position == getItemCount())
                return VIEW_PROG;
            else
                return VIEW_ITEM;
        } else {
            // With ads off the progress position is list size plus cached ad count, which is the
            // list size when no ads have been cached.
            if (position == dataList.size() + mAdItems.size()) {
                return VIEW_PROG;
            } else {
                return VIEW_ITEM;
            }
        }
    }

    /**
     * Changes the count, types and index mapping of every position at once, so the list must be
     * redrawn after calling this.
     */
    public void setAdLoaded(Boolean adLoaded) {
        isAdLoaded = adLoaded;
    }

    /**
     * Called from the scroll listener when the end is reached; may be set after construction.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        onLoadMoreListener = loadMoreListener;
    }

    /**
     * Call once a page has been added or the load has ended, or scrolling will never request
     * again.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Holds the thumbnail, title, share and feedback views of one playlist row.
     */
    public class ContentViewHolder extends ItemRowHolder {
        ImageView image;
        public TextView text;
        LinearLayout lyt_parent;
        ImageView imageShare;
        ImageView imageFeedback;

        ContentViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            lyt_parent = itemView.findViewById(R.id.rootLayout);
            imageShare = itemView.findViewById(R.id.imageShare);
            imageFeedback = itemView.findViewById(R.id.imageFeedback);
        }
    }

    /**
     * Footer row with an indeterminate progress bar shown while the next page loads.
     */
    public class ProgressViewHolder extends ItemRowHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Common base for the content and progress holders.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder {

        ItemRowHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the views of the native ad layout; nativeAdLayout is the container the ad is
     * registered against and the options view is tied to.
     */
    private static class NativeAdHolder extends RecyclerView.ViewHolder {
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        LinearLayout adChoicesContainer;
        Button btnAdCallToAction;
        LinearLayout ll_main;
        TextView tvAdSponsoredLabel;
        MediaView ivAdIcon;
        NativeAdLayout nativeAdLayout;

        NativeAdHolder(View itemView) {
            super(itemView);
            mvAdMedia = itemView.findViewById(R.id.native_ad_media);
            tvAdTitle = itemView.findViewById(R.id.native_ad_title);
            tvAdBody = itemView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            ll_main = itemView.findViewById(R.id.ad_unit);
            nativeAdLayout = itemView.findViewById(R.id.native_ad_container);
        }
    }

    /**
     * position is the dataList index of the tapped row and pos the index of the chosen link within
     * that row's links; the type argument is not read, Constant.type is.
     */
    private InterAdListener interAdListener = new InterAdListener() {
        @Override
        public void onClick(int position, int pos, String type) {
            // The cast requires mContext to be an Activity, otherwise this throws before any
            // player opens.
            if (JsonUtils.isNetworkAvailable((Activity) mContext)) {
                new LoadViewed().execute(Constant.SINGLE_PLAYLIST_URL + Constant.playlist_id);
            }

            Intent intent = null;
            // YouTube gets the playlist id and row index; Dailymotion and the default (Fembed)
            // player get the chosen link's URL; FVideo gets the whole item plus the link index.
            switch (Constant.type) {
                case "Youtube":
                    intent = new Intent(mContext, YtPlayActivity.class);
                    intent.putExtra("PId", PlayListId);
                    intent.putExtra("position", position);
                    break;
                case "Dailymotion":
                    intent = new Intent(mContext, DailyMotionVideoActivity.class);
                    intent.putExtra("id", dataList.get(position).getArrayListLinks().get(pos).getUrl());
                    break;
                case "FVideo":
                    intent = new Intent(mContext, FBVideoActivity.class);
                    intent.putExtra("item", dataList.get(position));
                    intent.putExtra("videopos", pos);
                    break;
                default:
                    intent = new Intent(mContext, FembedVideoActivity.class);
                    intent.putExtra("id", dataList.get(position).getArrayListLinks().get(pos).getUrl());
                    break;
            }
            mContext.startActivity(intent);
        }
    };

    /**
     * pos is a dataList index, not an adapter position; the dialog lists that item's links and
     * stays open after a link is tapped.
     */
    public void openLinksDialog(int pos) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_playlist);

        final RecyclerView rvLinks = dialog.findViewById(R.id.rv_links);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        LinearLayout llAdView = dialog.findViewById(R.id.ll_adView);

        BannerAds.ShowBannerAds(mContext, llAdView);

        rvLinks.setLayoutManager(new LinearLayoutManager(mContext));
        // The links adapter reads the item's own link list, so indexes from its clicks match
        // getArrayListLinks in interAdListener.
        LinksAdapter linksAdapter = new LinksAdapter(mContext, dataList.get(pos).getArrayListLinks());
        rvLinks.setAdapter(linksAdapter);

        rvLinks.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes row index, link index and current source type to the interstitial loader.
                loadInterAd.showInterAd(pos, position, Constant.type);
            }
        }));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Copies the current window attributes so only width and height change: full screen width,
        // height fitted to content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(layoutParams);
        // A transparent window background lets the layout's own background and corners show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Written to the live attributes after setAttributes, before show, so the animation
        // applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();
    }

    /**
     * Requests the given URL on a background thread via JsonUtils; only doInBackground is
     * overridden, so the fetched text is not passed on to anything here.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadViewed extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }
    }
}
