/*
 * Sends the clicked view to Fragment2.onItemClicked and shares nothing from here. Clicks that come
 * before the base class's posted re-enable are discarded.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks with their view to onItemClicked, like the other item listeners.
 */
class Fragment2ShareClick extends DebouncingOnClickListener {
  final Fragment2_ViewBinding binding;

  final Fragment2 fragment;

  Fragment2ShareClick(Fragment2_ViewBinding binding, Fragment2 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onItemClicked(view);
  }
}
