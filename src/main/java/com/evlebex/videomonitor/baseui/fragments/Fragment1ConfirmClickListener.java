/*
 * Passes a click to the fragment's onConfirm method. ButterKnife's DebouncingOnClickListener base
 * class drops taps that arrive in quick succession.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Fragment1ConfirmClickListener extends DebouncingOnClickListener {
  final Fragment1_ViewBinding binding;

  final Fragment1 fragment;

  Fragment1ConfirmClickListener(Fragment1_ViewBinding binding, Fragment1 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onConfirm();
  }
}
