package com.example.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.skorean.freekoreandrama.AppHost;
import com.skorean.freekoreandrama.PlayListActivity;
import com.skorean.freekoreandrama.R;
import com.skorean.freekoreandrama.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UtilTest extends AppHost {

    /** An activity whose isRTL string says "true". */
    public static class RtlActivity extends Activity {
        private Resources resources;

        @Override
        public Resources getResources() {
            // Made once and kept, so every lookup sees the same override.
            if (resources == null) {
                Resources app = super.getResources();
                // A Resources that answers only isRTL differently; every other string comes from
                // the app as built.
                resources = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.isRTL ? "true" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void layoutFlipsOnlyWhenIsRtlIsTrue() {
        // The shipped resources leave the launcher left to right.
        SplashActivity splash = launch();
        assertEquals(View.LAYOUT_DIRECTION_LTR, splash.getWindow().getDecorView().getLayoutDirection());
        Activity rtl = Robolectric.buildActivity(RtlActivity.class).setup().get();
        // Called here because RtlActivity does not call it itself.
        IsRTL.ifSupported(rtl);
        assertEquals(View.LAYOUT_DIRECTION_RTL, rtl.getWindow().getDecorView().getLayoutDirection());
    }

    private Intent notify(NotificationExtenderExample service, String externalLink, String playlistId) throws Exception {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        result.payload.body = "New episode";
        // A null link means no additional data at all, not a JSON object holding nulls.
        result.payload.additionalData = externalLink == null ? null : new JSONObject().put("playlist_id", playlistId).put("external_link", externalLink);
        // true means the service shows the notification itself.
        assertTrue(service.onNotificationProcessing(result));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service always posts under NOTIFICATION_ID, so each call replaces the one before and
        // this reads the newest.
        Notification notification = shadowOf(manager).getNotification(NotificationExtenderExample.NOTIFICATION_ID);
        assertEquals("yt_channel_ch_1", notification.getChannelId());
        assertEquals(service.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New episode", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent's saved intent is what tapping the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void notificationOpensWhatItsPayloadSays() throws Exception {
        NotificationExtenderExample service = Robolectric.buildService(NotificationExtenderExample.class).get();

        Intent plain = notify(service, null, null);
        assertEquals(SplashActivity.class.getName(), plain.getComponent().getClassName());

        // A real link opens in whatever app handles ACTION_VIEW for it.
        Intent link = notify(service, "https://video.example/news", "0");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://video.example/news", link.getDataString());

        // external_link "false" means no link; playlist_id "0" then opens only the launcher,
        // without noti.
        Intent home = notify(service, "false", "0");
        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.getBooleanExtra("noti", true));

        // Any other playlist_id sets noti, and SplashActivity passes the id on to the episode
        // screen.
        Intent playlist = notify(service, "false", "12");
        assertTrue(playlist.getBooleanExtra("noti", false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, playlist).setup().get();
        PlayListActivity episodes = follow(splash);
        // The id must also land in the shared Constant field, because PlayListActivity reads it
        // from there.
        assertEquals("12", Constant.playlist_id);
        assertEquals("12", episodes.getIntent().getStringExtra("Id"));
    }
}
