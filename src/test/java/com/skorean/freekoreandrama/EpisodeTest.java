/*
 * Checks what an episode row does in the running app: share, feedback and its link dialog. Each
 * tapped link must count a view with the server and open the player that matches the channel type.
 * Results are read from started intents, toasts, the last URL a player's WebView loaded, and the
 * views and feedback maps that api fills per request.
 */
package com.skorean.freekoreandrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EpisodeTest extends AppHost {

    /** Taps the episode, then its link in the dialog, and returns the dialog. */
    private static Dialog tapLink(RecyclerView list, int episode, int link) throws Exception {
        row(list, episode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView links = dialog.findViewById(R.id.rv_links);
        // Link rows appear only after the dialog's list is laid out, so the tap waits until the
        // child at that index exists.
        waitFor(() -> links.getChildCount() > link);
        tap(links, link);
        return dialog;
    }

    private static String played(Activity player) {
        // Every player screen shows its video in R.id.webView, so the last URL loaded there is
        // what played.
        return shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void shareSendsTheEpisodeName() throws Exception {
        RecyclerView list = episodes(0, 1);
        row(list, 0).findViewById(R.id.imageShare).performClick();
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("Harbour Lights 1"));
    }

    @Test
    public void feedbackReachesTheServerForFembedOnly() throws Exception {
        // Channel 0 of Romance is the Youtube channel, and its rows hide the feedback icon.
        assertEquals(View.GONE, row(episodes(0, 0), 0).findViewById(R.id.imageFeedback).getVisibility());

        RecyclerView list = episodes(0, 1);
        View feedbackIcon = row(list, 1).findViewById(R.id.imageFeedback);
        assertEquals(View.VISIBLE, feedbackIcon.getVisibility());
        feedbackIcon.performClick();
        VideoFeedBackActivity feedback = follow((Activity) list.getContext());
        assertEquals("Harbour Lights 2", ((TextView) feedback.findViewById(R.id.tv_name)).getText().toString());

        View send = feedback.findViewById(R.id.btn_send);
        send.performClick();
        // Sending with an empty message shows the empty toast and makes no request.
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_message)).setText("No sound & no picture");
        send.performClick();
        // The send runs off the main thread, so the test waits for the sent toast.
        waitFor(() -> feedback.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, api.feedback.size());
        // Feedback is stored under video id "202", the second episode. The server splits its query
        // on "&", so the full message comes back only if the app encoded the ampersand.
        assertEquals("No sound & no picture", api.feedback.get("202").get(0));
    }

    @Test
    public void linkTapCountsAViewAndPlaysThatLink() throws Exception {
        RecyclerView list = episodes(0, 1);
        Activity screen = (Activity) list.getContext();
        Dialog dialog = tapLink(list, 0, 1);
        RecyclerView links = dialog.findViewById(R.id.rv_links);
        assertEquals(3, links.getAdapter().getItemCount());
        assertEquals("Server 2", ((TextView) row(links, 1).findViewById(R.id.tv_links)).getText().toString());
        // Only the tapped link gets the bg colour, and the others keep no background.
        assertNull(row(links, 0).getBackground());
        assertEquals(screen.getColor(R.color.bg), ((ColorDrawable) row(links, 1).getBackground()).getColor());

        // Tapping a link sends one more playlist_id=12 request, which moves that count from 1 to
        // 2.
        waitFor(() -> api.views.get("12") == 2);
        FembedVideoActivity player = follow(screen);
        // A Fembed link plays its own URL.
        assertEquals("https://video.example/h1b", played(player));

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachChannelTypeHasItsPlayer() throws Exception {
        RecyclerView youtube = episodes(0, 0);
        tapLink(youtube, 1, 0);
        YtPlayActivity yt = follow((Activity) youtube.getContext());
        // Youtube plays an embed of the channel's playlist, and index=1 matches the tapped episode
        // at position 1.
        assertEquals("https://www.youtube.com/embed/videoseries?list=PLspring&index=1", played(yt));

        RecyclerView dailymotion = episodes(0, 2);
        tapLink(dailymotion, 0, 0);
        DailyMotionVideoActivity dm = follow((Activity) dailymotion.getContext());
        assertEquals("https://video.example/m1a", played(dm));

        RecyclerView fvideo = episodes(1, 0);
        tapLink(fvideo, 0, 1);
        FBVideoActivity fb = follow((Activity) fvideo.getContext());
        // The Dailymotion and FVideo players load the chosen link's URL directly.
        assertEquals("https://video.example/n1b", played(fb));
    }
}
