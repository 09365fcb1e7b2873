/*
 * Attaches FragmentPlayerMain's ViewPager field to the inflated layout and clears it again on
 * unbind. The lookup fails if the layout lacks the pager id or holds another view type there.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class FragmentPlayerMain_ViewBinding implements Unbinder {
  private FragmentPlayerMain target;

  @UiThread
  public FragmentPlayerMain_ViewBinding(FragmentPlayerMain target, View source) {
    this.target = target;

    target.fragment_player_main_vpager = Utils.findRequiredViewAsType(source, R.id.fragment_player_main_vpager, "field 'fragment_player_main_vpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlayerMain target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_player_main_vpager = null;
  }
}
