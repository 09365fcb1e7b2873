/*
 * Binds ActivityVRecorderFront's camera view and record button, and gives both the record view and
 * the capture view a FrontClickListener. unbind clears those fields and listeners and throws on a
 * second call.
 */
package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.camera.CameraView;
import com.evlebex.huawei.R;

public class ActivityVRecorderFront_ViewBinding implements Unbinder {
  private ActivityVRecorderFront target;

  private View recordView;
  private View captureView;

  @UiThread
  public ActivityVRecorderFront_ViewBinding(ActivityVRecorderFront target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVRecorderFront_ViewBinding(final ActivityVRecorderFront target, View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraview, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btn_record' and method 'clickBtn'");
    // The record view is stored as btn_record after a type check and is also wired for clicks.
    target.btn_record = Utils.castView(view, R.id.btn_record, "field 'btn_record'", Button.class);
    recordView = view;
    view.setOnClickListener(new FrontClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_capture, "method 'clickBtn'");
    captureView = view;
    view.setOnClickListener(new FrontClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVRecorderFront target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.btn_record = null;

    // Listeners are removed before the references are dropped, so these views send no more clicks
    // to the unbound activity.
    recordView.setOnClickListener(null);
    recordView = null;
    captureView.setOnClickListener(null);
    captureView = null;
  }
}
