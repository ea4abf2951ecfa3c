package com.jalbetec.lazyly_videostatus.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalbetec.lazyly_videostatus.Fragment.HomeFragment;
import com.jalbetec.lazyly_videostatus.Fragment.SearchFragment;
import com.jalbetec.lazyly_videostatus.R;

/**
 * The start: the home feed and the search grid as the two pages of a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.main_pager);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
    }

    // The Facebook login result comes back to the activity; HomeFragment's CallbackManager reads it.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // The one-argument constructor keeps setUserVisibleHint calls, which HomeFragment relies on.
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return HomeFragment.newInstance();
            }
            return SearchFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
