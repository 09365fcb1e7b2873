/*
 * ViewPager page-change listener built with the ActivityMergeVideo it belongs to; scrolling,
 * selecting or settling a page leaves that activity untouched.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import android.support.v4.view.ViewPager;

/**
 * All three callbacks do nothing, so page changes trigger no merge action.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ActivityMergeVideo activity;

    PageChangeListener(ActivityMergeVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
