/*
 * Fills FragmentMediaFilesVideo's hint and recycler fields with the views of those ids under
 * source, and clears both in unbind. A missing or mistyped view makes the constructor throw with
 * the field name in its message.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class FragmentMediaFilesVideo_ViewBinding implements Unbinder {
  private FragmentMediaFilesVideo target;

  @UiThread
  public FragmentMediaFilesVideo_ViewBinding(FragmentMediaFilesVideo target, View source) {
    this.target = target;

    target.tv_no_files_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_files_hint, "field 'tv_no_files_hint'", TextView.class);
    // The field named frg_files_video_recycler is matched to the frg_files_media_recycler id.
    target.frg_files_video_recycler = Utils.findRequiredViewAsType(source, R.id.frg_files_media_recycler, "field 'frg_files_video_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMediaFilesVideo target = this.target;
    // Target is cleared on the first unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no_files_hint = null;
    target.frg_files_video_recycler = null;
  }
}
