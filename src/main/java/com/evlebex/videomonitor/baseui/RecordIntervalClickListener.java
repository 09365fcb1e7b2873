package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecordIntervalClickListener extends DebouncingOnClickListener {
  RecordIntervalClickListener(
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
