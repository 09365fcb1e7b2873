package com.evlebex.videomonitor.baseui;

import android.support.v4.view.ViewPager;

/**
 * A swipe that settles on a page selects that page's bottom entry and title.
 */
class MainActivity2TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity2_Tab tab;

    MainActivity2TabPageChangeListener(MainActivity2_Tab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tab.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
