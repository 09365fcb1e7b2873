/*
 * ButterKnife view binding for ActivityGpsTrack1. The constructor finds six views by id under a
 * source view, checks each one's type and assigns it to the matching activity field. unbind sets
 * those fields back to null and allows only one call.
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

public class ActivityGpsTrack1_ViewBinding implements Unbinder {
  private ActivityGpsTrack1 target;

  @UiThread
  public ActivityGpsTrack1_ViewBinding(ActivityGpsTrack1 target) {
    // Uses the window's decor view as root, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGpsTrack1_ViewBinding(ActivityGpsTrack1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type.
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
    ActivityGpsTrack1 target = this.target;
    // target is cleared below, so a second unbind call fails here instead of nulling fields twice.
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
