/*
 * Base FragmentStatePagerAdapter that records each live page fragment by position so callers can
 * fetch it with getFragment, and that turns off the pager's state saving and restoring.
 * instantiateItem adds a fragment to the map and destroyItem removes it, so the map holds only
 * pages the pager currently keeps.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class SmartPagerAdapter extends FragmentStatePagerAdapter{

  private SparseArray<Fragment> fragments = new SparseArray<>();

  public SmartPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public Fragment getFragment(int position) {
    // Returns null for a position whose page is not instantiated.
    return fragments.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removing the entry before super.destroyItem means getFragment stops returning this fragment
    // before its teardown starts.
    fragments.remove(position);

    super.destroyItem(container, position, object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    final Fragment fragment = (Fragment) super.instantiateItem(container, position);

    fragments.put(position, fragment);

    return fragment;
  }

  /**
   * getItem returns null and getCount returns 0 here, so a subclass has to override both for any
   * page to appear.
   */
  @Override
  public Fragment getItem(int position) {
    return null;
  }

  @Override
  public int getCount() {
    return 0;
  }

  /**
   *  关闭状态恢复
   */
  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {}

  /**
   *  关闭状态保存
   */
  @Override
  public Parcelable saveState() {
    return null;
  }
}
