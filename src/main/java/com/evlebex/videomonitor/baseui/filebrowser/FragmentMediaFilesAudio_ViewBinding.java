/*
 * Wires FragmentMediaFilesAudio's hint text and recycler fields to the views with matching ids
 * under the given root, and sets them back to null on unbind. The constructor expects an inflated
 * view; each lookup throws when its id is missing or the view has another type, naming the field
 * in the message.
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

public class FragmentMediaFilesAudio_ViewBinding implements Unbinder {
  private FragmentMediaFilesAudio target;

  @UiThread
  public FragmentMediaFilesAudio_ViewBinding(FragmentMediaFilesAudio target, View source) {
    this.target = target;

    target.tv_no_files_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_files_hint, "field 'tv_no_files_hint'", TextView.class);
    target.frg_files_video_recycler = Utils.findRequiredViewAsType(source, R.id.frg_files_media_recycler, "field 'frg_files_video_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMediaFilesAudio target = this.target;
    // After the first unbind, target is null, so any repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no_files_hint = null;
    target.frg_files_video_recycler = null;
  }
}
