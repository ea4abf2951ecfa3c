/*
 * Drives VideoActivity under Robolectric against the local backend started by BackendTest,
 * choosing the feed through the TAB, SEARCHKEY and POS preferences before the activity is built.
 * The tests cover the LIKE, FAV and SEARCH feeds, and the pause, like, favourite, share and save
 * buttons for signed-in and signed-out users. They also cover failed downloads, feed answers that
 * are not JSON, and a video name that would climb out of the save folder. serverCount reads the
 * counts back over HTTP, so each check compares the row's text with the backend's state.
 */
package com.jalbetec.lazyly_videostatus.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalbetec.lazyly_videostatus.BackendTest;
import com.jalbetec.lazyly_videostatus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

public class VideoActivityTest extends BackendTest {

    /**
     * The backend serves this file as clip1.mp4, and saved or shared copies are compared byte for
     * byte with it.
     */
    private static final File CLIP1 = new File("stubs/backend/media/clip1.mp4");

    /**
     * Supplies per-test temporary files; only the test that swaps in its own video list uses it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Opens the feed for a TAB at POS 0 (SEARCH with the empty query) once its player is up. */
    private static VideoActivity open(String tab) {
        db().putString("TAB", tab);
        db().putString("SEARCHKEY", "");
        db().putInt("POS", 0);
        // setup runs create, start and resume. The feed answer arrives on another thread, so the
        // wait spins the main looper until the first player exists, and settle then lets the
        // remaining requests finish.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        waitFor(() -> activity.privious_player != null);
        settle();
        return activity;
    }

    private static View page(VideoActivity activity) {
        // currentPage is the position the activity treats as on screen; the layout manager returns
        // its row view, or null if that row is not laid out.
        return activity.layoutManager.findViewByPosition(activity.currentPage);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets a download that should not have started show itself, if it did. */
    private static void pauseBriefly() throws InterruptedException {
        // A fixed sleep is used here because the callers check that nothing happened, so there is
        // no condition to wait for.
        Thread.sleep(500);
        settle();
    }

    @Test
    public void likeTabShowsTheUsersLikedVideos() throws Exception {
        signIn("5");
        post("like", "user_id", "5", "is_like", "1", "video_id", "3");
        post("like", "user_id", "5", "is_like", "1", "video_id", "6");
        post("like", "user_id", "8", "is_like", "1", "video_id", "1");
        VideoActivity activity = open("LIKE");

        // Two rows: only user 5's likes of videos 3 and 6 count, and user 8's like of video 1 is
        // left out.
        assertEquals(2, activity.r_view.getAdapter().getItemCount());
        assertEquals("City Lights", text(page(activity), R.id.txtTitle));
        // The like icon shows because every row in this feed is one the user liked.
        assertEquals(View.VISIBLE, page(activity).findViewById(R.id.like_img).getVisibility());
    }

    @Test
    public void favTabShowsTheUsersFavourites() throws Exception {
        signIn("5");
        post("favorite", "user_id", "5", "is_favorite", "1", "video_id", "7");
        post("favorite", "user_id", "8", "is_favorite", "1", "video_id", "1");
        VideoActivity activity = open("FAV");

        // Only user 5's single favourite, video 7, is listed; user 8's favourite is ignored.
        assertEquals(1, activity.r_view.getAdapter().getItemCount());
        assertEquals("Quiet Lake", text(page(activity), R.id.txtTitle));
        assertEquals(View.VISIBLE, page(activity).findViewById(R.id.fav_img).getVisibility());
    }

    @Test
    public void signedInRowPausesLikesAndFavourites() throws Exception {
        signIn("1");
        VideoActivity activity = open("SEARCH");
        View row = page(activity);
        assertEquals("Sunrise Beach", text(row, R.id.txtTitle));

        // click_img toggles playback: the first tap pauses and shows the pause icon, and the
        // second tap resumes and hides it.
        row.findViewById(R.id.click_img).performClick();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.pause_palyer.getVisibility());
        row.findViewById(R.id.click_img).performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.GONE, activity.pause_palyer.getVisibility());

        // Each call taps one icon and expects its partner to replace it. The like count goes from
        // 3 to 4 and back to 3, and the favourite count from 1 to 2 and back to 1, both in the row
        // and on the server.
        assertToggles(row, R.id.dislike_img, R.id.like_img, R.id.like_txt, "1", "4", "like_count");
        assertToggles(row, R.id.like_img, R.id.dislike_img, R.id.like_txt, "1", "3", "like_count");
        assertToggles(row, R.id.unfav_img, R.id.fav_img, R.id.fav_txt, "1", "2", "favorite_count");
        assertToggles(row, R.id.fav_img, R.id.unfav_img, R.id.fav_txt, "1", "1", "favorite_count");
    }

    @Test
    public void signedInRowSharesAndSaves() throws Exception {
        // fresh asserts that the paths do not exist yet and registers them for deletion after the
        // test.
        File shared = fresh(SHARE_DIR + "Sunrise Beach.mp4");
        File saved = fresh(SAVE_DIR + "Sunrise Beach.mp4");
        signIn("1");
        VideoActivity activity = open("SEARCH");
        View row = page(activity);

        row.findViewById(R.id.share_img).performClick();
        // The share count turns from 2 to 3 once the share is recorded; settle then waits for the
        // rest of the calls.
        waitFor(() -> text(row, R.id.share_txt).equals("3"));
        settle();
        assertEquals("3", serverCount("1", "share_count"));
        assertArrayEquals(Files.readAllBytes(CLIP1.toPath()), Files.readAllBytes(shared.toPath()));
        assertSharedThroughProvider(activity);

        row.findViewById(R.id.save_img).performClick();
        // The save shows an animation dialog; after one second of main-looper time the animation
        // is hidden and the dialog is closed.
        AlertDialog done = waitForSaveAnimation();
        assertTrue(done.isShowing());
        assertArrayEquals(Files.readAllBytes(CLIP1.toPath()), Files.readAllBytes(saved.toPath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, done.findViewById(R.id.save_ani).getVisibility());
        assertFalse(done.isShowing());
        // The save was not taken for another share.
        assertEquals("3", serverCount("1", "share_count"));
        // The chooser from the share was already taken at the earlier check, so any activity
        // started here would come from the save.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedSaveOrShareClosesItsDialog() {
        signIn("1");
        VideoActivity activity = open("SEARCH");
        // Stopping the backend makes both downloads fail, and each must close its loading dialog
        // and show a toast.
        backend.stop();
        assertDownloadFails(page(activity).findViewById(R.id.save_img));
        assertDownloadFails(page(activity).findViewById(R.id.share_img));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feedAnswersThatAreNotJsonLoadNothing() throws Exception {
        signIn("5");
        // Every request now gets an HTML page, so the feed parse fails for each tab.
        serveNotJson();
        for (String tab : new String[] {"LIKE", "FAV", "SEARCH"}) {
            db().putString("TAB", tab);
            // open is not used, because it waits for a player, and none is created when the feed
            // fails.
            VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
            settle();
            assertNull(activity.r_view.getAdapter());
        }
    }

    @Test
    public void signedOutRowActionsOnlyPause() throws Exception {
        File shared = fresh(SHARE_DIR + "Sunrise Beach.mp4");
        File saved = fresh(SAVE_DIR + "Sunrise Beach.mp4");
        // No signIn call, so LOGIN reads as false, TinyDB's default.
        VideoActivity activity = open("SEARCH");
        View row = page(activity);

        for (int id : new int[] {R.id.dislike_img, R.id.like_img, R.id.unfav_img, R.id.fav_img,
                R.id.share_img, R.id.save_img}) {
            // Each round starts with playback on, because the click_img tap at the end of the
            // previous round resumed it.
            assertTrue(activity.player.getPlayWhenReady());
            row.findViewById(id).performClick();
            assertFalse(activity.player.getPlayWhenReady());
            assertEquals(View.VISIBLE, activity.pause_palyer.getVisibility());
            row.findViewById(R.id.click_img).performClick();
        }
        pauseBriefly();
        // The counts stay at 3 likes, 1 favourite and 2 shares: signed-out taps send nothing and
        // write no files.
        assertEquals("3", serverCount("1", "like_count"));
        assertEquals("1", serverCount("1", "favorite_count"));
        assertEquals("2", serverCount("1", "share_count"));
        assertEquals("3", text(row, R.id.like_txt));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(shared.exists() || saved.exists());
    }

    @Test
    public void unknownOrEmptyTabLoadsNothing() {
        // Both the empty string and an unrecognised value must leave the activity without an
        // adapter or a player.
        for (String tab : new String[] {"", "HOME"}) {
            db().putString("TAB", tab);
            VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
            settle();
            assertNull(activity.r_view.getAdapter());
            assertNull(activity.player);
        }
    }

    @Test
    public void saveRefusesANameThatLeavesTheFolder() throws Exception {
        File data = temp.newFile("videos.json");
        // One video named ../escape; the save path built from the name would point one folder
        // above the save folder.
        Files.write(data.toPath(), ("[{\"id\": \"1\", \"name\": \"../escape\", \"video\": \"clip1.mp4\","
                + " \"image\": \"thumb1.png\", \"video_type\": \"status\", \"language\": \"English\","
                + " \"like_count\": \"0\", \"favorite_count\": \"0\", \"share_count\": \"0\"}]").getBytes());
        File media = temp.newFolder("media");
        Files.copy(CLIP1.toPath(), new File(media, "clip1.mp4").toPath());
        backend.stop();
        // Replaces the default backend with one serving this list, on the same port.
        backend = new Backend(Backend.DEFAULT_PORT, data);
        backend.start();
        // SAVE_DIR plus ../escape.mp4 resolves to this file, one level up from Lazy.ly.
        File outside = fresh("/storage/emulated/0/escape.mp4");
        File inside = fresh(SAVE_DIR + "escape.mp4");
        signIn("1");
        VideoActivity activity = open("SEARCH");

        page(activity).findViewById(R.id.save_img).performClick();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.findViewById(R.id.loading_ani) != null);
        // The loading dialog is created but is not left showing, so the save ends before any
        // download.
        assertFalse(loading.isShowing());
        pauseBriefly();
        assertFalse(outside.exists() || inside.exists());
        // The save folder may be absent, but if it exists it must hold nothing.
        assertFalse(new File(SAVE_DIR).exists() && new File(SAVE_DIR).list().length > 0);
    }
}
