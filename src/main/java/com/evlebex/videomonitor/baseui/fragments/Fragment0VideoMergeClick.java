/*
 * Fragment0_ViewBinding sets this listener on main_fragment0_video_merge. The debounce in its
 * ButterKnife base class turns a quick double tap into a single initMyView call.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that passes the clicked view to the fragment's initMyView.
 */
class Fragment0VideoMergeClick extends DebouncingOnClickListener {
  final Fragment0_ViewBinding binding;

  final Fragment0 fragment;

  Fragment0VideoMergeClick(Fragment0_ViewBinding binding, Fragment0 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.initMyView(view);
  }
}
