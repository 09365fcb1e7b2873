/*
 * Passes the tapped view to Fragment2.onItemClicked, which every item shares. Repeat taps are
 * filtered by the debounce in ButterKnife's base class before doClick is reached.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced item listener forwarding the clicked view to the fragment's onItemClicked handler.
 */
class Fragment2VideoResolutionClick extends DebouncingOnClickListener {
  final Fragment2_ViewBinding binding;

  final Fragment2 fragment;

  Fragment2VideoResolutionClick(Fragment2_ViewBinding binding, Fragment2 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onItemClicked(view);
  }
}
