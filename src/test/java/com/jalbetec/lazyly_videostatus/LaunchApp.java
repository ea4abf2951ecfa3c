/*
 * The Backend is created and started before the activity, so the feed's first request finds it. A
 * finally block stops the backend, which frees the port even when the wait or the file write
 * fails. The native graphics mode makes drawing the decor view into a Bitmap produce real pixels
 * rather than a blank image.
 */
package com.jalbetec.lazyly_videostatus;

import static com.jalbetec.lazyly_videostatus.BackendTest.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.lazyly_videostatus.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * Not part of the suite: the README's start command. Starts the backend stand-in, launches
 * MainActivity under Robolectric, prints what the home page shows and saves a screenshot to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend(Backend.DEFAULT_PORT, new File(Backend.DEFAULT_DATA_FILE));
        backend.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final RecyclerView feed = activity.findViewById(R.id.r_view);
            // The wait covers an adapter, a laid-out child and a non-empty title, so the title is
            // filled in before it is printed.
            waitFor(() -> feed.getAdapter() != null && feed.getChildCount() > 0
                    && ((TextView) feed.getChildAt(0).findViewById(R.id.txtTitle)).length() > 0);
            View page = feed.getChildAt(0);
            System.out.println("Home feed: " + feed.getAdapter().getItemCount() + " videos; showing \""
                    + ((TextView) page.findViewById(R.id.txtTitle)).getText() + "\" with "
                    + ((TextView) page.findViewById(R.id.like_txt)).getText() + " likes, "
                    + ((TextView) page.findViewById(R.id.fav_txt)).getText() + " favourites, "
                    + ((TextView) page.findViewById(R.id.share_txt)).getText() + " shares");
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and the quality of 100 has no
            // effect because PNG is lossless.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so a missing target folder makes the
            // FileOutputStream throw.
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");
        } finally {
            backend.stop();
        }
    }
}
