/*
 * Fragment2.onItemClicked receives the tapped view. The debounce flag in ButterKnife's base class
 * is static, so one accepted tap here also blocks the other items until the main thread re-enables
 * it.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener; onItemClicked receives the view that was clicked, nothing else is done.
 */
class Fragment2VersionClick extends DebouncingOnClickListener {
  final Fragment2_ViewBinding binding;

  final Fragment2 fragment;

  Fragment2VersionClick(Fragment2_ViewBinding binding, Fragment2 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onItemClicked(view);
  }
}
