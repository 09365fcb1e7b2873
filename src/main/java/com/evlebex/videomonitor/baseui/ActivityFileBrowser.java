/*
 * Hosts four media-file fragments in a ViewPager whose tabs come from a SlidingTabLayout found
 * inside the files bar. onCreate fills the tab titles and installs the adapter, page transformer
 * and page-change listener. Only then does it hand the pager to the tab strip, which reads titles
 * through getPageTitle. The adapter creates each fragment on first request and caches it in an
 * activity field. Its page order of video, audio, picture and all must match the titles array.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesAll;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesAudio;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesPicture;
import com.evlebex.videomonitor.baseui.filebrowser.FragmentMediaFilesVideo;
import com.evlebex.widgets.vpagertransforms.FlipHorizontalTransformer;

/**
 * Pager of four media-file lists with a sliding tab strip. onTabSelect and onTabReselect have empty
 * bodies.
 */
public class ActivityFileBrowser extends SuperActivity implements com.flyco.tablayout.listener.OnTabSelectListener
{
    @BindView(R.id.frg_file_browser_pager)
    ViewPager frg_file_browser_pager;
    /**
     * Filled in onCreate before the adapter is set; index i labels the page that getItem(i)
     * returns.
     */
    private final String[] titles = new String[4];
    /**
     * Each fragment is created lazily by the adapter and then reused for the life of the activity.
     */
    private FragmentMediaFilesPicture pictureFragment;
    private FragmentMediaFilesVideo videoFragment;
    private FragmentMediaFilesAudio audioFragment;
    private FragmentMediaFilesAll allFragment;

    @Override
    public void onTabSelect(int position)
    {
    }

    @Override
    public void onTabReselect(int position)
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_file_browser_pager);
        ButterKnife.bind(this);
        // initFilesBar supplies the bar that holds the tab strip, and the strip is looked up
        // inside that bar rather than in the content layout.
        RelativeLayout filesBar = this.initFilesBar();
        this.titles[0] = this.getString(R.string.frg_file_browser_video);
        this.titles[1] = this.getString(R.string.frg_file_browser_audio);
        this.titles[2] = this.getString(R.string.frg_file_browser_picture);
        this.titles[3] = this.getString(R.string.frg_file_browser_all);
        SlidingTabLayout tabLayout = filesBar.findViewById(R.id.frg_file_browser_tab);
        FileBrowserPagerAdapter fileBrowserPagerAdapter = new FileBrowserPagerAdapter(this.getSupportFragmentManager());
        this.frg_file_browser_pager.setAdapter(fileBrowserPagerAdapter);
        this.frg_file_browser_pager.setPageTransformer(true, new FlipHorizontalTransformer());
        // A limit equal to the count, 4, keeps every page alive, so no fragment view is torn down
        // when paging from the first page to the last.
        this.frg_file_browser_pager.setOffscreenPageLimit(fileBrowserPagerAdapter.getCount());
        this.frg_file_browser_pager.setCurrentItem(0);
        this.frg_file_browser_pager.addOnPageChangeListener(new PagerChangeListener(this));
        // The tab strip reads the adapter and its titles, so this call stays after setAdapter and
        // after the titles are filled.
        tabLayout.setViewPager(this.frg_file_browser_pager);
    }

    /**
     * Hands out the cached fragments, and their titles, for positions 0 to 3.
     */
    private final class FileBrowserPagerAdapter extends FragmentPagerAdapter
    {
        public FileBrowserPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int index)
        {
            // An index above 3 yields null; getCount keeps the pager within 0 to 3.
            switch (index)
            {
                case 0:
                {
                    if (videoFragment == null)
                    {
                        videoFragment = new FragmentMediaFilesVideo();
                    }
                    return videoFragment;
                }
                case 1:
                {
                    if (audioFragment == null)
                    {
                        audioFragment = new FragmentMediaFilesAudio();
                    }
                    return audioFragment;
                }
                case 2:
                {
                    if (pictureFragment == null)
                    {
                        pictureFragment = new FragmentMediaFilesPicture();
                    }
                    return pictureFragment;
                }
                case 3:
                {
                    if (allFragment == null)
                    {
                        allFragment = new FragmentMediaFilesAll();
                    }
                    return allFragment;
                }
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int index) {
            // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            return titles[index];
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
