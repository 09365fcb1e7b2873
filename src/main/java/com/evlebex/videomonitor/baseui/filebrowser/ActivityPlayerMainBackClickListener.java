/*
 * Click listener for a button of ActivityPlayerMain that forwards each accepted click to
 * onBtnClick.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced: further clicks are dropped until the main thread has handled this one.
 */
class ActivityPlayerMainBackClickListener extends DebouncingOnClickListener {
  final ActivityPlayerMain_ViewBinding binding;
  final ActivityPlayerMain main;

  ActivityPlayerMainBackClickListener(ActivityPlayerMain_ViewBinding binding, ActivityPlayerMain main) {
    this.binding = binding;
    this.main = main;
  }

  @Override
  public void doClick(View view) {
    // The view argument is not used, so every accepted click has the same effect.
    main.onBtnClick();
  }
}
