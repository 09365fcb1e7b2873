/*
 * Binds frg_files_video_recycler from R.id.frg_files_media_recycler, and tv_no_files_hint by its
 * own id, throwing if either view is missing or has the wrong type. unbind nulls both fields and
 * the stored target, so a second call throws IllegalStateException.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class FragmentCutVideos_ViewBinding implements Unbinder {
  private FragmentCutVideos target;

  @UiThread
  public FragmentCutVideos_ViewBinding(FragmentCutVideos target, View source) {
    this.target = target;

    target.frg_files_video_recycler = Utils.findRequiredViewAsType(source, R.id.frg_files_media_recycler, "field 'frg_files_video_recycler'", RecyclerView.class);
    target.tv_no_files_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_files_hint, "field 'tv_no_files_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCutVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frg_files_video_recycler = null;
    target.tv_no_files_hint = null;
  }
}
