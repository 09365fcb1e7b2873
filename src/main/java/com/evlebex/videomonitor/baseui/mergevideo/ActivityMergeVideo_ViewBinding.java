/*
 * Connects ActivityMergeVideo's two pager fields to views from its layout and clears them again on
 * unbind; ButterKnife.bind(activity) uses this class.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlebex.huawei.R;

public class ActivityMergeVideo_ViewBinding implements Unbinder {
  private ActivityMergeVideo target;

  @UiThread
  public ActivityMergeVideo_ViewBinding(ActivityMergeVideo target) {
    // Uses the window's decor view as the root, so both ids are searched in the whole layout set
    // by setContentView, which must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMergeVideo_ViewBinding(ActivityMergeVideo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.frg_file_browser_pager = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_pager, "field 'frg_file_browser_pager'", ViewPager.class);
    target.frg_file_browser_tab = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_tab, "field 'frg_file_browser_tab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMergeVideo target = this.target;
    // A second unbind fails here instead of passing silently, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frg_file_browser_pager = null;
    target.frg_file_browser_tab = null;
  }
}
