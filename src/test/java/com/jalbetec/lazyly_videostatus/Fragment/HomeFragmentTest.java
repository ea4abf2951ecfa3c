package com.jalbetec.lazyly_videostatus.Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalbetec.lazyly_videostatus.Activity.MainActivity;
import com.jalbetec.lazyly_videostatus.BackendTest;
import com.jalbetec.lazyly_videostatus.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends BackendTest {

    @Test
    public void launchShowsFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        final HomeFragment h = home;
        waitFor(() -> h.privious_player != null);
        System.out.println("items " + h.r_view.getAdapter().getItemCount() + " page " + h.currentPage);
        TextView title = h.layoutManager.findViewByPosition(0).findViewById(R.id.txtTitle);
        System.out.println("title " + title.getText() + " = " + h.data_list.get(0).getName());
    }
}
