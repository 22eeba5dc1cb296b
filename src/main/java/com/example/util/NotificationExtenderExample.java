/*
 * Handles incoming push notifications and posts a custom notification for each one in place of the
 * push library's default. onNotificationProcessing copies the body, the big-picture URL and the
 * optional playlist_id and external_link values into instance fields, and sendNotification then
 * reads those fields. That means the fields must be filled before sendNotification runs. Every
 * notification uses the same id, so a new push replaces the one already shown.
 */
package com.example.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.skorean.freekoreandrama.R;
import com.skorean.freekoreandrama.SplashActivity;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationExtenderExample extends NotificationExtenderService {

    public static final int NOTIFICATION_ID = 1;
    /**
     * Shared between the two methods; "0" and "false" serve as markers for a missing playlist and
     * a missing link.
     */
    String id, url, message, bigpicture;
    private String NOTIFICATION_CHANNEL_ID = "yt_channel_ch_1";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        OSNotificationPayload payload = receivedResult.payload;

        message = payload.body;
        bigpicture = payload.bigPicture;
        // Resetting on every push stops values from an earlier payload carrying over to this one.
        id = "0";
        url = "false";

        if (payload.additionalData != null) {
            JSONObject jsonObject = receivedResult.payload.additionalData;
            // optString keeps the marker when the key is absent, so a payload without these keys
            // falls into the plain-launch branch.
            id = jsonObject.optString("playlist_id", id);
            url = jsonObject.optString("external_link", url);
        }
        sendNotification();
        // Returning true tells the push library that display was handled here, so it does not show
        // its own notification.
        return true;
    }

    private void sendNotification() {
        Intent intent;
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O onward; on older versions the builder's
        // channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Video Channel", NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(mChannel);
        }
        // The link takes priority: if a payload has both a link and a playlist_id, it opens the
        // link and ignores the playlist.
        if (!url.equals("false")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else if (!id.equals("0")) {
            intent = new Intent(this, SplashActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("noti", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(this, SplashActivity.class);
            intent.putExtra("noti", false);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the latest push decides where a tap goes.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true).setSound(alarmSound)
                .setLights(Color.RED, 700, 700)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setContentText(message);
        mBuilder.setSmallIcon(getNotificationIcon(mBuilder));
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setTicker(message);
        // The image is downloaded synchronously here, so building the notification waits for the
        // network fetch to finish.
        if (bigpicture != null) {
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(getBitmapFromURL(bigpicture))
                    .setSummaryText(message));
        } else {
            mBuilder.setContentText(message);
        }
        mBuilder.setContentIntent(contentIntent);
        mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        // From Lollipop onward it also sets an accent colour; the icon returned is the same on
        // every version.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        if (useWhiteIcon) {
            notificationBuilder.setColor(getColour());
        }
        return R.mipmap.ic_launcher;
    }

    private int getColour() {
        // ARGB with a 0xFF alpha, so the colour is fully opaque.
        return 0xFFE62118;
    }


    /**
     * Returns null on any IOException; the input stream is closed and the connection disconnected
     * before the method returns.
     */
    public static Bitmap getBitmapFromURL(String imageURL) {
        try {
            URL url = new URL(imageURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

}
