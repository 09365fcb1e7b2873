/*
 * Assigns the fragment's recycler view and no-files hint from the inflated layout by id, and
 * throws if either is missing or has the wrong type. unbind sets both fields and its own target to
 * null, so calling it twice throws IllegalStateException.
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

public class FragmentAllVideos_ViewBinding implements Unbinder {
  private FragmentAllVideos target;

  @UiThread
  public FragmentAllVideos_ViewBinding(FragmentAllVideos target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_no_files_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_files_hint, "field 'tv_no_files_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAllVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_no_files_hint = null;
  }
}
