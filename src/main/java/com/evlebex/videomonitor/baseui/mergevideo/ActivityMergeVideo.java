/*
 * Hosts the video merge screen: a two-page ViewPager with tabs, where page 0 lists videos waiting
 * to be merged and page 1 lists merged results. onCreate binds the views, starts a background
 * clear of the history directory, fills the tab titles, then attaches the adapter, page
 * transformer and tab strip to the pager. The adapter builds each page fragment on first request,
 * keeps it in an activity field and returns that same instance on later calls.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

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

/**
 * @desc desc: 合并视频界面
 */
public class ActivityMergeVideo extends SuperActivity {
    @BindView(R.id.frg_file_browser_tab)
    SlidingTabLayout frg_file_browser_tab;
    @BindView(R.id.frg_file_browser_pager)
    ViewPager frg_file_browser_pager;

    /**
     * Filled in onCreate before the adapter is attached, because getPageTitle reads it by
     * position; indices 0 and 1 match the two pages.
     */
    private final String[] pageTitles = new String[2];// 标题头

    private FragmentCurMerge curMergeFragment;
    private FragmentMergeHistory historyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser_pager);
        // ButterKnife.bind must run before the first use of the two pager fields, which stay null
        // until then.
        ButterKnife.bind(this);

        setupTopBar(getString(R.string.activity_main_video_merge), false);
        // Clearing runs on its own thread and is not awaited, so onCreate carries on while the
        // merge history directory is being emptied.
        clearCacheDirs();
        // Titles are set before setAdapter and setViewPager, because the tab strip reads page
        // titles from the adapter.
        pageTitles[0] = getString(R.string.activity_main_merge_cur);
        pageTitles[1] = getString(R.string.activity_main_merge_history);

        MergePagerAdapter pagerAdapter = new MergePagerAdapter(getSupportFragmentManager());
        frg_file_browser_pager.setAdapter(pagerAdapter);
        // 设置动画
        frg_file_browser_pager.setPageTransformer(true, new FlipHorizontalTransformer());
        // With a limit equal to the page count (2), the page not on screen keeps its fragment
        // view. Both fragments therefore stay registered on the event bus and reload when a merge
        // is saved.
        frg_file_browser_pager.setOffscreenPageLimit(pagerAdapter.getCount());
        frg_file_browser_pager.setCurrentItem(0);
        frg_file_browser_pager.addOnPageChangeListener(new PageChangeListener(this));

        // setViewPager runs last so the tab strip finds the adapter and titles already in place.
        frg_file_browser_tab.setViewPager(frg_file_browser_pager);
    }

    private class MergePagerAdapter extends FragmentPagerAdapter {
        public MergePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // Positions 0 and 1 create their fragment only on first request and reuse it
            // afterwards. No other position is asked for while getCount returns 2.
            switch (position) {
                case 0: {
                    if (curMergeFragment == null) {
                        curMergeFragment = new FragmentCurMerge();
                    }
                    return curMergeFragment;
                }
                case 1: {
                    if (historyFragment == null) {
                        historyFragment = new FragmentMergeHistory();
                    }
                    return historyFragment;
                }
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0..1 would throw ArrayIndexOutOfBoundsException.
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * 清除缓存数据
     */
    private void clearCacheDirs() {
        Thread clearTask = new Thread(new CacheClearTask(this));
        clearTask.start();
    }

}
