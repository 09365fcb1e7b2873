package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced settings click: repeat clicks arriving before the pending one runs are dropped; others
 * reach onItemClicked.
 */
class PictureResolutionClickListener extends DebouncingOnClickListener {
  PictureResolutionClickListener(
    ActivitySetting_ViewBinding binding, ActivitySetting target) {
    this.binding = binding;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onItemClicked(view);
  }

  final ActivitySetting_ViewBinding binding;

  final ActivitySetting target;
}
