package com.skorean.freekoreandrama;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Dtest=StartApp): launches the app against the API
 * stand-in, prints the rows that its first screen shows and saves a picture of that screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        SplashActivity splash = launch();
        RecyclerView list = rows(splash, 1);
        // The rows fill in after loading, so wait until every adapter item has a view.
        waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("row " + i + ": " + ((TextView) list.getChildAt(i).findViewById(R.id.text)).getText());
        }
        View screen = splash.getWindow().getDecorView();
        // NATIVE graphics mode makes the draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative to the working directory; FileOutputStream throws if target/ does not exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
