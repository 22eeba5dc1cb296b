package com.skorean.freekoreandrama;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.item.PlayListItem;
import com.example.util.Constant;
import com.example.util.IsRTL;
import com.example.util.JsonUtils;

/** Sends a message about the episode in the "item" extra to the server. */
public class VideoFeedBackActivity extends Activity {

    private PlayListItem item;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsRTL.ifSupported(this);
        setContentView(R.layout.activity_feedback);
        // The "item" extra is required; without it the next line throws.
        item = (PlayListItem) getIntent().getSerializableExtra("item");
        ((TextView) findViewById(R.id.tv_name)).setText(item.getPlaylistName());
        etMessage = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a message of only spaces counts as empty.
                String message = etMessage.getText().toString().trim();
                if (message.isEmpty()) {
                    Toast.makeText(VideoFeedBackActivity.this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // Only the message is encoded; the episode id goes into the url as given.
                    new SendFeedback().execute(Constant.FEEDBACK_VIDEO_URL + item.getId() + "&message=" + Uri.encode(message));
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class SendFeedback extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Any body, even an error message from the server, counts as sent; only a failed
            // request, which gives null, shows the failure text.
            Toast.makeText(VideoFeedBackActivity.this, result != null ? R.string.feedback_sent : R.string.feedback_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
