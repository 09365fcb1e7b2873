/*
 * Set by Fragment0_ViewBinding on the front recorder view. ButterKnife's base class drops clicks
 * until its posted re-enable runs on the main thread, so rapid taps reach initMyView only once.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same debounced forwarding as the other home buttons' listeners; the clicked view goes to initMyView.
 */
class Fragment0FrontRecorderClick extends DebouncingOnClickListener {
  final Fragment0_ViewBinding binding;

  final Fragment0 fragment;

  Fragment0FrontRecorderClick(Fragment0_ViewBinding binding, Fragment0 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.initMyView(view);
  }
}
