/*
 * Only relays the click: Fragment2.onItemClicked receives the tapped view and decides from it what
 * to do. Clicks inside ButterKnife's debounce window are discarded before doClick.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder: the clicked view is handed to the fragment's shared onItemClicked handler.
 */
class Fragment2PictureResolutionClick extends DebouncingOnClickListener {
  final Fragment2_ViewBinding binding;

  final Fragment2 fragment;

  Fragment2PictureResolutionClick(Fragment2_ViewBinding binding, Fragment2 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onItemClicked(view);
  }
}
