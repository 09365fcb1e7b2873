/*
 * Connects ActivitySetting to its layout in the ButterKnife style. It fills the activity's two
 * view fields and gives each of the fourteen clickable rows its own listener object, built from
 * this binding and the activity. The row views are kept in fields so that unbind can detach those
 * listeners later. Construction must come after the activity's content view is set, because every
 * lookup is required and fails when its id is missing from the view tree. unbind reverses this
 * work once and refuses a second call.
 */
package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private ActivitySetting target;

  /**
   * Each view field holds the row found for one id, so unbind can remove the listener set on it.
   */
  private View videoResolutionView;
  private View videoFramerateView;
  private View videoBitrateView;
  private View pictureResolutionView;
  private View pictureWatermarkView;
  private View videoWatermarkView;
  private View recordIntervalView;
  private View outdatedTimeView;
  private View gpsSwitchView;
  private View deleteAllView;
  private View deleteNotImportView;
  private View shareView;
  private View versionView;
  private View tipsView;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(final ActivitySetting target, View source) {
    this.target = target;

    View view;
    // The description strings are used only in the error thrown when a view is missing or has the
    // wrong type.
    target.fragment_setting_version_tv = Utils.findRequiredViewAsType(source, R.id.fragment_setting_version_tv, "field 'fragment_setting_version_tv'", TextView.class);
    target.fragment_setting_tips_linear = Utils.findRequiredViewAsType(source, R.id.fragment_setting_tips_linear, "field 'fragment_setting_tips_linear'", LinearLayout.class);
    // The method name in each description is error text only; the listener class attached next
    // decides what a click does.
    view = Utils.findRequiredView(source, R.id.fragment_setting_video_resolution, "method 'onItemClicked'");
    videoResolutionView = view;
    view.setOnClickListener(new VideoResolutionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_video_framerate, "method 'onItemClicked'");
    videoFramerateView = view;
    view.setOnClickListener(new VideoFramerateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_video_bitrate, "method 'onItemClicked'");
    videoBitrateView = view;
    view.setOnClickListener(new VideoBitrateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_picture_resolution, "method 'onItemClicked'");
    pictureResolutionView = view;
    view.setOnClickListener(new PictureResolutionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_picture_watermark, "method 'onItemClicked'");
    pictureWatermarkView = view;
    view.setOnClickListener(new PictureWatermarkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_video_watermark, "method 'onItemClicked'");
    videoWatermarkView = view;
    view.setOnClickListener(new VideoWatermarkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_record_interval, "method 'onItemClicked'");
    recordIntervalView = view;
    view.setOnClickListener(new RecordIntervalClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_outdated_time, "method 'onItemClicked'");
    outdatedTimeView = view;
    view.setOnClickListener(new OutdatedTimeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_record_gps_switch, "method 'onItemClicked'");
    gpsSwitchView = view;
    view.setOnClickListener(new GpsSwitchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_delete_all, "method 'onItemClicked'");
    deleteAllView = view;
    view.setOnClickListener(new DeleteAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_delete_not_import, "method 'onItemClicked'");
    deleteNotImportView = view;
    view.setOnClickListener(new DeleteNotImportClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_share, "method 'onItemClicked'");
    shareView = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_version, "method 'onItemClicked'");
    versionView = view;
    // The version row also gets a listener, even though onItemClicked has no case for it.
    view.setOnClickListener(new VersionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fragment_setting_tips, "method 'onItemClicked'");
    tipsView = view;
    view.setOnClickListener(new TipsClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySetting target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity's views be released after unbinding.
    target.fragment_setting_version_tv = null;
    target.fragment_setting_tips_linear = null;

    // Each listener is removed before its reference is dropped, so later clicks on these views no
    // longer reach the unbound activity.
    videoResolutionView.setOnClickListener(null);
    videoResolutionView = null;
    videoFramerateView.setOnClickListener(null);
    videoFramerateView = null;
    videoBitrateView.setOnClickListener(null);
    videoBitrateView = null;
    pictureResolutionView.setOnClickListener(null);
    pictureResolutionView = null;
    pictureWatermarkView.setOnClickListener(null);
    pictureWatermarkView = null;
    videoWatermarkView.setOnClickListener(null);
    videoWatermarkView = null;
    recordIntervalView.setOnClickListener(null);
    recordIntervalView = null;
    outdatedTimeView.setOnClickListener(null);
    outdatedTimeView = null;
    gpsSwitchView.setOnClickListener(null);
    gpsSwitchView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    deleteNotImportView.setOnClickListener(null);
    deleteNotImportView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
  }
}
