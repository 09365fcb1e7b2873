/*
 * Hosts the video editor as two swipeable pages with a tab strip: page 0 is FragmentAllVideos and
 * page 1 is FragmentCutVideos. onCreate binds the views, sets up the top bar, starts cache
 * clearing on a background thread, fills the page titles and then wires the adapter, page
 * transformer and tabs. The adapter creates each fragment on first request and keeps it in an
 * activity field.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.SuperActivity;
import com.evlebex.widgets.vpagertransforms.FlipHorizontalTransformer;

public class ActivityVideoEditor extends SuperActivity {

    @BindView(R.id.frg_file_browser_pager) ViewPager frg_file_browser_pager;
    @BindView(R.id.frg_file_browser_tab) SlidingTabLayout frg_file_browser_tab;

    /**
     * The length of this array (2) is the adapter's page count, so adding a page means growing it
     * and adding a case to getItem.
     */
    private final String[] pageTitles = new String[2];
    private FragmentAllVideos allVideosFragment;
    private FragmentCutVideos cutVideosFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser_pager);
        ButterKnife.bind(this);
        setupTopBar(getString(R.string.activity_main_video_editor), false);
        // The clearing runs on a new thread, so onCreate returns without waiting for it.
        clearCacheDirs();

        // The titles must be set before setViewPager below, because the tab strip reads them
        // through getPageTitle.
        pageTitles[0] = getString(R.string.activity_veditor_all);
        pageTitles[1] = getString(R.string.activity_veditor_history);

        EditorPagerAdapter editorPagerAdapter = new EditorPagerAdapter(getSupportFragmentManager());
        frg_file_browser_pager.setAdapter(editorPagerAdapter);
        frg_file_browser_pager.setPageTransformer(true, new FlipHorizontalTransformer());
        // With the limit equal to the page count (2), both pages stay alive and switching tabs
        // never tears down either page's views.
        frg_file_browser_pager.setOffscreenPageLimit(editorPagerAdapter.getCount());
        frg_file_browser_pager.setCurrentItem(0);
        frg_file_browser_pager.addOnPageChangeListener(new EditorPageChangeListener(this));
        frg_file_browser_tab.setViewPager(frg_file_browser_pager);
    }

    private void clearCacheDirs() {
        Thread clearTask = new Thread(new CacheClearTask(this));
        clearTask.start();
    }

    private final class EditorPagerAdapter extends FragmentPagerAdapter {
        public EditorPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    if(allVideosFragment == null) allVideosFragment = new FragmentAllVideos();
                    return allVideosFragment;
                case 1:
                    if(cutVideosFragment == null) cutVideosFragment = new FragmentCutVideos();
                    return cutVideosFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }
    }
}
