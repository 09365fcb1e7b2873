/*
 * Fills the activity's @BindView fields from its view tree and clears them again. The one-argument
 * constructor searches the window's decor view. Both fields are looked up by id with
 * findRequiredViewAsType, which throws if a view is absent or has the wrong type. unbind nulls the
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlebex.huawei.R;

public class ActivityVideoEditor_ViewBinding implements Unbinder {
  private ActivityVideoEditor target;

  @UiThread
  public ActivityVideoEditor_ViewBinding(ActivityVideoEditor target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVideoEditor_ViewBinding(ActivityVideoEditor target, View source) {
    this.target = target;

    target.frg_file_browser_pager = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_pager, "field 'frg_file_browser_pager'", ViewPager.class);
    target.frg_file_browser_tab = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_tab, "field 'frg_file_browser_tab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVideoEditor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frg_file_browser_pager = null;
    target.frg_file_browser_tab = null;
  }
}
