package com.evlebex.videomonitor.baseui;

import android.support.v4.view.ViewPager;

/**
 * A swipe that settles on a page selects that page's bottom entry and title.
 */
class MainActivity2PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity2 main;

    MainActivity2PageChangeListener(MainActivity2 main) {
        this.main = main;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        main.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
