/*
 * Hosts a library screen with Video and Audio tabs over a ViewPager. onCreate binds views, sets
 * the toolbar as the action bar and fills the pager with one fragment per tab. It then links the
 * tab strip to the pager and replaces each tab's view with an icon-and-label view. The boolean
 * extra "screen_name" chooses the starting page: false opens Audio, and true or a missing extra
 * leaves Video.
 */
package com.ralvanex.musiclex.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.fragment.AudioFragment;
import com.ralvanex.musiclex.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class LibraryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Defaults to true so the Video page shows unless the intent says otherwise.
     */
    private boolean showVideoTab = true;

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order here fixes positions, Video at 0 and Audio at 1, which setupTabIcons and the
        // setCurrentItem(1) call in onCreate both assume.
        adapter.addFragment(new VideoFragment(), "Video");
        adapter.addFragment(new AudioFragment(), "Audio");
        viewPager.setAdapter(adapter);
    }

    private void setupTabIcons() {
        // Inflated with no parent; the tab takes it through setCustomView.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("Video");
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_small, 0, 0);
        // getTabAt only returns tabs after setupWithViewPager has created them, which is why
        // onCreate calls this method afterwards.
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("Audio");
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_audio_small, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Library");
        }

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        if (getIntent() != null) {
            showVideoTab = getIntent().getBooleanExtra("screen_name", true);
        }
        if (!showVideoTab)
            viewPager.setCurrentItem(1);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept as two parallel lists that addFragment fills together, so each index refers to the
         * same page in both.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Page count. getItem and getPageTitle index both lists by the same position.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of creating one; FragmentPagerAdapter calls this
            // only when the manager has no fragment for that position yet.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
