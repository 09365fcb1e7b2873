/*
 * Page-change listener for FragmentPlayerMain's ViewPager. On each selection it fetches the record
 * at that position from the fragment's pagerAdapter and posts it as EventPlayerPageSelected on the
 * HermesEventBus.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.v4.view.ViewPager;

import com.evlebex.videomonitor.eventbus.Events;

import xiaofei.library.hermeseventbus.HermesEventBus;

class PlayerMainPageListener implements ViewPager.OnPageChangeListener {
  final FragmentPlayerMain main;

  PlayerMainPageListener(FragmentPlayerMain main) {
    this.main = main;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
    // pagerAdapter must be set and cover this position, or getMediaFile throws.
    HermesEventBus.getDefault().post(new Events.EventPlayerPageSelected(main.pagerAdapter.getMediaFile(position)));
  }

  @Override
  public void onPageScrollStateChanged(int state) {}
}
