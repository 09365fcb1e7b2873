package com.evlebex.videomonitor.baseui;

import android.support.v4.view.ViewPager;

/**
 * Every callback is empty, so page changes in the file browser trigger nothing in the activity.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
  final ActivityFileBrowser activity;

  PagerChangeListener(ActivityFileBrowser activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
  }
}
