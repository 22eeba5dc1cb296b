package com.skorean.freekoreandrama;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.api.ApiServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the tests and the start: the API stand-in, the content provider that
 * Android would create at app start, and starting screens by the intents the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected ApiServer api;

    @Before
    public void startHost() throws Exception {
        api = ApiServer.start();
        // Robolectric creates no content providers by itself, and Picasso takes its context from
        // this one; the authority is the package name followed by the provider's own suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.skorean.freekoreandrama.com.squareup.picasso");
    }

    @After
    public void stopHost() {
        // Each test gets a fresh server, which is stopped after it.
        api.stop();
    }

    /** Starts the app from its launcher entry. */
    protected static SplashActivity launch() {
        // The launcher intent, so the test starts the screen the manifest marks as the app's
        // entry.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.skorean.freekoreandrama");
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Opens the category at position from the launcher's list. */
    protected static CategoryItemActivity openCategory(int position) throws Exception {
        SplashActivity splash = launch();
        // The click needs the row's view holder, so position must be among the three rows waited
        // for.
        row(rows(splash, 3), position).performClick();
        return follow(splash);
    }

    /** The episode list of a category's channel, opened through the app. */
    protected static RecyclerView episodes(int category, int channel) throws Exception {
        CategoryItemActivity channels = openCategory(category);
        // Waiting for channel + 1 children makes sure the row at channel has been laid out.
        row(rows(channels, channel + 1), channel).performClick();
        // Returns once the first episode row is shown.
        return rows(follow(channels), 1);
    }

    /** Starts the screen that from asked for last, with that intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity consumes the intent, so each call takes the next start; if
        // nothing was started it gives null and this fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through resume, so onCreate and its load have already begun.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main thread until done holds, while the app's background requests come back. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10000 ms, that is, 10 seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Requests finish on background threads; idling the main looper lets their
            // onPostExecute run, and the sleep gives those threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Waits for the list screen's rows and returns its list. */
    protected static RecyclerView rows(ListScreen screen, int count) throws InterruptedException {
        waitFor(() -> screen.recyclerView.getAdapter() != null && screen.recyclerView.getChildCount() >= count);
        return screen.recyclerView;
    }

    protected static View row(RecyclerView list, int position) {
        // The view holder is null when the position is not laid out, and this then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the list's row, as the screen gets it. */
    protected static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        // The centre of the row in the list's coordinates: a row with left 0 and width 300 gives x
        // = 150.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at one spot, well under the long-press delay, so
        // RecyclerItemClickListener's GestureDetector takes them as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
