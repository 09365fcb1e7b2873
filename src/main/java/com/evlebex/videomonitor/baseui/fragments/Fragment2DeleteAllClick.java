/*
 * Deletes nothing itself; it forwards the click and the tapped view to Fragment2.onItemClicked.
 * The ButterKnife base class drops repeat taps until its posted re-enable runs.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Another debounced forwarder into onItemClicked; the clicked view is passed through unchanged.
 */
class Fragment2DeleteAllClick extends DebouncingOnClickListener {
  final Fragment2_ViewBinding binding;

  final Fragment2 fragment;

  Fragment2DeleteAllClick(Fragment2_ViewBinding binding, Fragment2 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onItemClicked(view);
  }
}
