/*
 * Connects TrimVideoActivity's view fields and its two buttons to the layout: the constructor
 * looks each view up by id under the given root, assigns it into the activity's package-visible
 * fields, then installs debounced click forwarders on back and confirm. The two button views are
 * kept so unbind can detach their listeners, and unbind also nulls every field so the activity no
 * longer holds the views.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;
import com.evlebex.widgets.RangeSeekBar;

/**
 * Binds the trim screen's views and its back and confirm clicks. unbind() releases them.
 */
public class TrimVideoActivity_ViewBinding implements Unbinder {
  private TrimVideoActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public TrimVideoActivity_ViewBinding(TrimVideoActivity target) {
    // The activity form uses the window's decor view as the root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrimVideoActivity_ViewBinding(TrimVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or of
    // another type.
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.trim_video_layout, "field 'mRlVideo'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.trim_video_view, "field 'videoView'", VideoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.trim_frames, "field 'mRecyclerView'", RecyclerView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.trim_range_bar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.mIvPosition = Utils.findRequiredViewAsType(source, R.id.trim_position, "field 'mIvPosition'", ImageView.class);
    target.mTvShootTip = Utils.findRequiredViewAsType(source, R.id.trim_tip, "field 'mTvShootTip'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.trim_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new TrimBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.trim_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new TrimConfirmClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TrimVideoActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlVideo = null;
    target.videoView = null;
    target.mRecyclerView = null;
    target.rangeSeekBar = null;
    target.mIvPosition = null;
    target.mTvShootTip = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
