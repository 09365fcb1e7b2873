/*
 * Passes a click to the fragment's onShareButtonClicked method. ButterKnife's
 * DebouncingOnClickListener base class drops taps that arrive in quick succession.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Fragment1_1ShareClickListener extends DebouncingOnClickListener {
  final Fragment1_1_ViewBinding binding;

  final Fragment1_1 fragment;

  Fragment1_1ShareClickListener(Fragment1_1_ViewBinding binding, Fragment1_1 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onShareButtonClicked();
  }
}
