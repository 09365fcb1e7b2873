/*
 * Implements ViewPager's three page-change callbacks for Fragment1 with empty bodies. Scrolling,
 * settling or selecting a page therefore triggers no action here.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.support.v4.view.ViewPager;

class Fragment1PageChangeListener implements ViewPager.OnPageChangeListener {
  final Fragment1 fragment;

  Fragment1PageChangeListener(Fragment1 fragment) {
    this.fragment = fragment;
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
