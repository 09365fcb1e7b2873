/*
 * Connects FragmentCurMerge's three bound views (list, empty hint, merge button) from the inflated
 * fragment view, and nulls them on unbind, which onDestroyView calls.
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
import com.evlebex.widgets.FButton;

public class FragmentCurMerge_ViewBinding implements Unbinder {
  private FragmentCurMerge target;

  @UiThread
  public FragmentCurMerge_ViewBinding(FragmentCurMerge target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or has another type, so all three ids
    // must exist in fragment_files_media_merge.
    target.frg_files_video_recycler = Utils.findRequiredViewAsType(source, R.id.frg_files_media_recycler, "field 'frg_files_video_recycler'", RecyclerView.class);
    target.tv_no_files_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_files_hint, "field 'tv_no_files_hint'", TextView.class);
    target.frg_file_browser_merge = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_merge, "field 'frg_file_browser_merge'", FButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCurMerge target = this.target;
    // Rejects a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frg_files_video_recycler = null;
    target.tv_no_files_hint = null;
    target.frg_file_browser_merge = null;
  }
}
