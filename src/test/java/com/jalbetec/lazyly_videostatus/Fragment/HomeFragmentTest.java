/*
 * Runs MainActivity under Robolectric against the backend from BackendTest and checks
 * HomeFragment, the pager's first page. The tests cover one full-height row per video, playback
 * that follows taps, lifecycle, pager switches and scrolling, and the like, favourite, share and
 * save buttons with their server counts. launch waits for the first player and for all requests.
 * The helpers read the row and data at home.currentPage, so each check acts on the row the
 * fragment treats as current. Signed-out, failed-download, non-JSON, interstitial and no-network
 * cases build the activity the same way.
 */
package com.jalbetec.lazyly_videostatus.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalbetec.lazyly_videostatus.Activity.MainActivity;
import com.jalbetec.lazyly_videostatus.Activity.No_net_Screen;
import com.jalbetec.lazyly_videostatus.BackendTest;
import com.jalbetec.lazyly_videostatus.Model.VideoData;
import com.jalbetec.lazyly_videostatus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class HomeFragmentTest extends BackendTest {

    /**
     * The controller is kept so that tests can later drive pause, stop, start and resume.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    HomeFragment home;

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The fragment is looked up in the activity's fragment manager, so setup must already have
        // let the pager create it.
        home = fragment(activity, HomeFragment.class);
        waitFor(() -> home.privious_player != null);
        settle();
    }

    private View page() {
        return home.layoutManager.findViewByPosition(home.currentPage);
    }

    /**
     * Assumes that list positions and row positions match, so the data at currentPage is the video
     * shown on the current row.
     */
    private VideoData video() {
        return home.data_list.get(home.currentPage);
    }

    private String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        page().findViewById(id).performClick();
        settle();
    }

    private void nextPage() {
        // Scrolls by exactly one view height; rows are full height, so this moves to the next
        // video, and idle runs the callbacks that switch players.
        home.r_view.scrollBy(0, home.r_view.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends down and up 10 ms apart at one point; the caller passes downTime so that two taps can
     * be placed 100 ms apart for a double tap.
     */
    private static void tap(View view, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void launchShowsHomeAndSearchAsPages() {
        launch();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Instantiating item 1 checks that the second page is the search grid without switching to
        // it.
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof SearchFragment);
        assertTrue(home.is_visible_to_user);
    }

    @Test
    public void feedShowsEachVideoOnceOnFullPagesAndAgainAfterRefresh() throws Exception {
        launch();
        // The backend's data has seven videos, and the id set must also reach seven, so none is
        // repeated.
        assertEquals(7, home.r_view.getAdapter().getItemCount());
        Set<String> ids = new HashSet<>();
        for (VideoData data : home.data_list) {
            ids.add(data.getId());
        }
        assertEquals(7, ids.size());
        // Each row is exactly as tall as the list, one video per screen.
        assertEquals(home.r_view.getHeight(), page().getHeight());
        assertEquals(video().getName(), text(R.id.txtTitle));
        assertEquals(video().getCount().getLike_count(), text(R.id.like_txt));
        assertEquals(video().getCount().getFavorite_count(), text(R.id.fav_txt));
        assertEquals(video().getCount().getShare_count(), text(R.id.share_txt));

        // The listener sits in the private mListener field, so reflection calls onRefresh
        // directly, as a swipe would, after the spinner is turned on.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        home.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefreshLayout)).onRefresh();
        settle();
        assertEquals(7, home.r_view.getAdapter().getItemCount());
        // After the refresh the spinner is off, the same seven rows are back, and a current row is
        // laid out.
        assertFalse(home.swipeRefreshLayout.isRefreshing());
        assertNotNull(page());
        assertEquals(video().getName(), text(R.id.txtTitle));
    }

    @Test
    public void playbackFollowsTapsBufferingPagesAndVisibility() {
        launch();
        SimpleExoPlayer first = home.privious_player;
        assertTrue(first.getPlayWhenReady());
        // The progress bar shows while the first clip buffers and is gone after 500 ms of
        // main-looper time.
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, home.progressBar.getVisibility());

        tap(page().findViewById(R.id.click_img), SystemClock.uptimeMillis());
        assertFalse(first.getPlayWhenReady());
        assertEquals(View.VISIBLE, home.pause_palyer.getVisibility());
        // The 500 ms gap keeps the two taps from being taken as the double tap tested below, which
        // likes the video instead of pausing it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(page().findViewById(R.id.click_img), SystemClock.uptimeMillis());
        assertTrue(first.getPlayWhenReady());
        assertEquals(View.GONE, home.pause_palyer.getVisibility());

        // Pausing and stopping the activity stops playback, and starting and resuming restarts it.
        controller.pause().stop();
        assertFalse(first.getPlayWhenReady());
        controller.start().resume();
        assertTrue(first.getPlayWhenReady());
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // Leaving the home page for the search page pauses playback, and coming back resumes it.
        pager.setCurrentItem(1, false);
        assertFalse(first.getPlayWhenReady());
        pager.setCurrentItem(0, false);
        assertTrue(first.getPlayWhenReady());

        nextPage();
        // A page move creates a new player, and the old one is left idle.
        assertNotSame(first, home.privious_player);
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertTrue(home.privious_player.getPlayWhenReady());
        assertEquals(video().getName(), text(R.id.txtTitle));
    }

    @Test
    public void doubleTapLikesAndPlaysTheAnimation() throws Exception {
        signIn("7");
        launch();
        String id = video().getId();
        int likes = Integer.parseInt(serverCount(id, "like_count"));
        long time = SystemClock.uptimeMillis();
        // Two taps 100 ms apart count as a double tap: playback keeps going and the like animation
        // shows.
        tap(page().findViewById(R.id.click_img), time);
        tap(page().findViewById(R.id.click_img), time + 100);
        assertTrue(home.privious_player.getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.likeani.getVisibility());
        settle();
        // The double tap sends a like, so the count on the server and in the row rises by one and
        // the like icon shows.
        assertEquals(String.valueOf(likes + 1), serverCount(id, "like_count"));
        assertEquals(View.VISIBLE, page().findViewById(R.id.like_img).getVisibility());
        assertEquals(String.valueOf(likes + 1), text(R.id.like_txt));
        // After one second of main-looper time the animation is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.likeani.getVisibility());
    }

    @Test
    public void likeAndUnlikeReachTheServer() throws Exception {
        signIn("7");
        launch();
        String id = video().getId();
        int likes = Integer.parseInt(serverCount(id, "like_count"));
        // With n likes, the tap on dislike_img gives n+1 and the tap on like_img gives n again.
        assertToggles(page(), R.id.dislike_img, R.id.like_img, R.id.like_txt, id, String.valueOf(likes + 1), "like_count");
        assertToggles(page(), R.id.like_img, R.id.dislike_img, R.id.like_txt, id, String.valueOf(likes), "like_count");
    }

    @Test
    public void signedOutActionsPauseAndAskToLogInButSendNothing() throws Exception {
        launch();
        String id = video().getId();
        String likes = serverCount(id, "like_count");
        String favs = serverCount(id, "favorite_count");
        // The starting icons of the four actions; each must pause playback and open the login
        // prompt.
        int[] actions = {R.id.dislike_img, R.id.unfav_img, R.id.share_img, R.id.save_img};
        for (int action : actions) {
            // Playback is turned back on each round, so every action's pause is checked from a
            // playing state.
            home.privious_player.setPlayWhenReady(true);
            click(action);
            assertFalse(home.privious_player.getPlayWhenReady());
            assertTrue(home.alertDialog.isShowing());
            // hide keeps the same dialog object for the next round to show again.
            home.alertDialog.hide();
        }
        assertEquals(likes, serverCount(id, "like_count"));
        assertEquals(favs, serverCount(id, "favorite_count"));
        // dislike_img still shows, so no like was made locally either.
        assertEquals(View.VISIBLE, page().findViewById(R.id.dislike_img).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void favouriteAndUnfavouriteReachTheServer() throws Exception {
        signIn("7");
        launch();
        String id = video().getId();
        int favs = Integer.parseInt(serverCount(id, "favorite_count"));
        assertToggles(page(), R.id.unfav_img, R.id.fav_img, R.id.fav_txt, id, String.valueOf(favs + 1), "favorite_count");
        assertToggles(page(), R.id.fav_img, R.id.unfav_img, R.id.fav_txt, id, String.valueOf(favs), "favorite_count");
    }

    @Test
    public void shareDownloadsOpensChooserAndCountsTheShare() throws Exception {
        signIn("7");
        launch();
        String id = video().getId();
        int shares = Integer.parseInt(serverCount(id, "share_count"));
        // The share copy is named after the video, inside the app's share folder.
        File made = fresh(SHARE_DIR + video().getName() + ".mp4");
        click(R.id.share_img);
        // The download runs off the main thread, so the test waits for the chooser to start before
        // checking the file and the count.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        settle();
        assertTrue(made.length() > 0);
        assertSharedThroughProvider(activity);
        assertEquals(String.valueOf(shares + 1), serverCount(id, "share_count"));
        assertEquals(String.valueOf(shares + 1), text(R.id.share_txt));

        // A second share is one more share, not one for each earlier download too.
        click(R.id.share_img);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        settle();
        assertSharedThroughProvider(activity);
        // Once the second chooser is taken nothing else is queued: one tap gives one chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Two taps in total, so the count is the starting value plus two.
        assertEquals(String.valueOf(shares + 2), serverCount(id, "share_count"));
    }

    @Test
    public void saveDownloadsToTheSaveFolderAndShowsTheSaveAnimation() {
        signIn("7");
        launch();
        // The saved copy goes into the Lazy.ly folder under the video's name.
        File made = fresh(SAVE_DIR + video().getName() + ".mp4");
        click(R.id.save_img);
        AlertDialog saved = waitForSaveAnimation();
        assertTrue(made.length() > 0);
        assertTrue(saved.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(saved.isShowing());
    }

    @Test
    public void aFailedSaveOrShareClosesItsDialog() {
        signIn("7");
        launch();
        backend.stop();
        assertDownloadFails(page().findViewById(R.id.save_img));
        assertDownloadFails(page().findViewById(R.id.share_img));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFeedAnswerThatIsNotJsonLeavesTheFeedEmpty() throws Exception {
        serveNotJson();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = fragment(activity, HomeFragment.class);
        settle();
        // The non-JSON answer leaves the list without an adapter.
        assertNull(home.r_view.getAdapter());
    }

    @Test
    public void anInterstitialFollowsEveryFifthPlayer() throws Exception {
        launch();
        // interstitial is private, so reflection reads it.
        Field interstitial = HomeFragment.class.getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        // Three page moves bring count to 4 with no interstitial; the next move resets count to 0
        // and creates one.
        for (int i = 0; i < 3; i++) {
            nextPage();
        }
        assertEquals(4, home.count);
        assertNull(interstitial.get(home));
        nextPage();
        assertEquals(0, home.count);
        assertNotNull(interstitial.get(home));
    }

    @Test
    public void noNetworkAtStartOpensTheNoNetScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, launch must hand over to No_net_Screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(No_net_Screen.class.getName(), next.getComponent().getClassName());
        // MainActivity finishes itself after starting the no-network screen.
        assertTrue(activity.isFinishing());
    }
}
