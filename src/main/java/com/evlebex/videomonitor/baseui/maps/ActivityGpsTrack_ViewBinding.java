/*
 * Wires six views of an ActivityGpsTrack to its fields by looking up each id in a view tree, and
 * later clears them again. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any source view it is given. unbind may run only once: it
 * forgets the target first, so a second call throws IllegalStateException.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evlebex.huawei.R;
import com.xw.repo.BubbleSeekBar;

public class ActivityGpsTrack_ViewBinding implements Unbinder {
  private ActivityGpsTrack target;

  @UiThread
  public ActivityGpsTrack_ViewBinding(ActivityGpsTrack target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGpsTrack_ViewBinding(final ActivityGpsTrack target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another class, and the
    // quoted field name goes into that error.
    target.fragment_amap_gps_ref2 = Utils.findRequiredViewAsType(source, R.id.fragment_amap_gps_ref2, "field 'fragment_amap_gps_ref2'", LinearLayout.class);
    target.fragment_amap_gps_map = Utils.findRequiredViewAsType(source, R.id.fragment_amap_gps_map, "field 'fragment_amap_gps_map'", MapView.class);
    target.fragment_amap_gps_seekbar = Utils.findRequiredViewAsType(source, R.id.fragment_amap_gps_seekbar, "field 'fragment_amap_gps_seekbar'", BubbleSeekBar.class);
    target.fragment_amap_gps_time1 = Utils.findRequiredViewAsType(source, R.id.fragment_amap_gps_time1, "field 'fragment_amap_gps_time1'", TextView.class);
    target.fragment_amap_gps_time2 = Utils.findRequiredViewAsType(source, R.id.fragment_amap_gps_time2, "field 'fragment_amap_gps_time2'", TextView.class);
    target.fragment_amap_gps_time3 = Utils.findRequiredViewAsType(source, R.id.fragment_amap_gps_time3, "field 'fragment_amap_gps_time3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGpsTrack target = this.target;
    // Clearing target before the fields means a repeated unbind stops here and does not touch
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_amap_gps_ref2 = null;
    target.fragment_amap_gps_map = null;
    target.fragment_amap_gps_seekbar = null;
    target.fragment_amap_gps_time1 = null;
    target.fragment_amap_gps_time2 = null;
    target.fragment_amap_gps_time3 = null;
  }
}
