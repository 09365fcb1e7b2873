/*
 * Connects FragmentMergeHistory's list and empty-hint fields from the inflated view and nulls them
 * again on unbind.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class FragmentMergeHistory_ViewBinding implements Unbinder {
  private FragmentMergeHistory target;

  @UiThread
  public FragmentMergeHistory_ViewBinding(FragmentMergeHistory target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has a different type, naming the field in
    // the message.
    target.frg_files_video_recycler = Utils.findRequiredViewAsType(source, R.id.frg_files_media_recycler, "field 'frg_files_video_recycler'", RecyclerView.class);
    target.tv_no_files_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_files_hint, "field 'tv_no_files_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMergeHistory target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frg_files_video_recycler = null;
    target.tv_no_files_hint = null;
  }
}
