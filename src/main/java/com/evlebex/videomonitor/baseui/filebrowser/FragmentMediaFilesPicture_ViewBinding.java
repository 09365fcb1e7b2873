/*
 * Assigns FragmentMediaFilesPicture's hint text and recycler fields from views found by id under
 * the given root, and nulls them in unbind. Each lookup throws when the id is missing or the view
 * has another type, naming the field in the message.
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

public class FragmentMediaFilesPicture_ViewBinding implements Unbinder {
  private FragmentMediaFilesPicture target;

  @UiThread
  public FragmentMediaFilesPicture_ViewBinding(FragmentMediaFilesPicture target, View source) {
    this.target = target;

    target.tv_no_files_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_files_hint, "field 'tv_no_files_hint'", TextView.class);
    target.frg_files_video_recycler = Utils.findRequiredViewAsType(source, R.id.frg_files_media_recycler, "field 'frg_files_video_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMediaFilesPicture target = this.target;
    // After the first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no_files_hint = null;
    target.frg_files_video_recycler = null;
  }
}
