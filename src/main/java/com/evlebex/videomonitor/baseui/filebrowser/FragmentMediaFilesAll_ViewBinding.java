/*
 * Binding for FragmentMediaFilesAll. It assigns the hint text view and the recycler from the
 * inflated root passed to ButterKnife.bind, and sets both back to null on unbind. There are no
 * click listeners to detach.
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

public class FragmentMediaFilesAll_ViewBinding implements Unbinder {
  private FragmentMediaFilesAll target;

  @UiThread public FragmentMediaFilesAll_ViewBinding(FragmentMediaFilesAll target, View source) {
    this.target = target;

    target.tv_no_files_hint =
        Utils.findRequiredViewAsType(source, R.id.tv_no_files_hint, "field 'tv_no_files_hint'", TextView.class);
    target.frg_files_video_recycler =
        Utils.findRequiredViewAsType(source, R.id.frg_files_media_recycler, "field 'frg_files_video_recycler'", RecyclerView.class);
  }

  @CallSuper @Override public void unbind() {
    FragmentMediaFilesAll target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no_files_hint = null;
    target.frg_files_video_recycler = null;
  }
}
