/*
 * Robolectric tests of SearchFragment inside MainActivity. Each test launches the activity afresh,
 * finds the fragment and drives its search field, search icon, Enter key and grid tiles. The
 * helpers read the grid only through the adapter's item count and the view holders already laid
 * out, so a test waits for the tiles it needs before reading their labels. A search runs on a
 * click of the icon or on Enter, and text typed without either leaves the grid as it was, which
 * the tile test relies on. The last test follows the started intent into VideoActivity and checks
 * which feed page opens.
 */
package com.jalbetec.lazyly_videostatus.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.lazyly_videostatus.Activity.MainActivity;
import com.jalbetec.lazyly_videostatus.Activity.VideoActivity;
import com.jalbetec.lazyly_videostatus.BackendTest;
import com.jalbetec.lazyly_videostatus.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchFragmentTest extends BackendTest {

    /**
     * Both fields are set anew by launch() before each test, so no test sees another's activity or
     * fragment.
     */
    private MainActivity activity;
    private SearchFragment search;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so the pager and its
        // fragments exist before the fragment is looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        search = fragment(activity, SearchFragment.class);
        assertNotNull("SearchFragment in the pager", search);
    }

    /** The grid's tile at a position, once laid out (null before). */
    private View tile(int position) {
        RecyclerView.ViewHolder holder = search.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Gives -1 while the grid has no adapter, which keeps that state apart from an adapter holding
     * zero items, the no-match case.
     */
    private int tiles() {
        RecyclerView.Adapter<?> adapter = search.recyclerView.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Clicking the icon starts the search, and settle() runs before the caller asserts, so tests
     * below can check the grid right after this call without waiting.
     */
    private void typeAndTapSearch(String query) {
        search.search_txt.setText(query);
        search.search_img.performClick();
        settle();
    }

    @Test
    public void gridLoadsAtOnceThenSearchIconAndEnterShowMatches() throws Exception {
        // All 7 tiles with the server's like counts and a Glide thumbnail.
        waitFor(() -> tiles() == 7 && tile(1) != null);
        // Labels read "<n> Likes", here 3 for the first video and 5 for the second.
        assertEquals("3 Likes", ((TextView) tile(0).findViewById(R.id.like_txt)).getText().toString());
        assertEquals("5 Likes", ((TextView) tile(1).findViewById(R.id.like_txt)).getText().toString());
        ImageView thumb = tile(0).findViewById(R.id.cat_img);
        // The thumbnail arrives after the label, so its drawable gets a wait of its own.
        waitFor(() -> thumb.getDrawable() != null);

        // A like by user 9 on video 2 is posted before searching, so the 6 expected on the second
        // "beach" tile, one more than the 5 shown in the full grid, requires the search to load
        // current counts.
        post("like", "user_id", "9", "is_like", "1", "video_id", "2");
        typeAndTapSearch("beach");
        waitFor(() -> tile(1) != null);
        assertEquals(2, tiles());
        assertEquals("6 Likes", ((TextView) tile(1).findViewById(R.id.like_txt)).getText().toString());

        search.search_txt.setText("sun");
        // Only the ACTION_DOWN of Enter is sent, and that alone must run the search, which for
        // "sun" gives 3 tiles.
        search.search_txt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(3, tiles());
    }

    @Test
    public void noMatchShowsNoDataLabelUntilAMatchingQuery() {
        waitFor(() -> tiles() == 7);
        typeAndTapSearch("nothing like this");
        // With no match, the no_data label shows, the adapter has zero items and the grid lays out
        // no child views.
        assertEquals(View.VISIBLE, search.no_data.getVisibility());
        assertEquals(0, tiles());
        assertEquals(0, search.recyclerView.getChildCount());

        // A later matching query must hide the label again, so an empty result does not leave it
        // showing.
        typeAndTapSearch("lake");
        assertEquals(View.GONE, search.no_data.getVisibility());
        assertEquals(1, tiles());
    }

    @Test
    public void tappingATileOpensItsVideo() {
        waitFor(() -> tiles() == 7);
        typeAndTapSearch("beach");
        waitFor(() -> tile(1) != null);
        // Typed but not searched: the grid still shows "beach".
        search.search_txt.setText("lake");
        // The click must use the query whose results are shown, "beach", not the text now in the
        // field, as the stored TAB, SEARCHKEY and POS values check.
        tile(1).performClick();

        assertEquals("SEARCH", db().getString("TAB"));
        assertEquals("beach", db().getString("SEARCHKEY"));
        assertEquals(1, db().getInt("POS"));
        // The shadow records the activity the click started, and its intent is reused below to
        // build that activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        RecyclerView feed = video.findViewById(R.id.r_view);
        waitFor(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        settle();
        // The page in view is the row whose top is at the top of the feed.
        View page = null;
        // All children are checked because the feed may lay out more than one row, and the last
        // child whose top is 0 is kept.
        for (int i = 0; i < feed.getChildCount(); i++) {
            View child = feed.getChildAt(i);
            if (child.getTop() == 0) page = child;
        }
        assertNotNull("a page in view", page);
        // Position 1 and the title "Sunset Beach" tie the page in view to the tapped "beach" tile.
        assertEquals(1, feed.getLayoutManager().getPosition(page));
        assertEquals("Sunset Beach", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
    }
}
