/*
 * ButterKnife-style binding for ActivityPlayerMain. It finds the ViewPager and the back button in
 * the view tree, routes back clicks to the activity, and undoes both on unbind.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class ActivityPlayerMain_ViewBinding implements Unbinder {
  private ActivityPlayerMain target;

  private View backButton;

  @UiThread public ActivityPlayerMain_ViewBinding(ActivityPlayerMain target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ActivityPlayerMain_ViewBinding(final ActivityPlayerMain target, View source) {
    this.target = target;

    target.fragment_player_main_vpager =
        Utils.findRequiredViewAsType(source, R.id.fragment_player_main_vpager, "field 'fragment_player_main_vpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vtnb_back, "method 'onBtnClick'");
    backButton = view;
    view.setOnClickListener(new ActivityPlayerMainBackClickListener(this, target));
  }

  @CallSuper @Override public void unbind() {
    ActivityPlayerMain target = this.target;
    // unbind may run only once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_player_main_vpager = null;

    // The click listener is detached so the back button no longer keeps the listener and its
    // target reachable.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
