/*
 * A thin adapter from the view's click to Fragment2.onItemClicked. The ButterKnife base class
 * calls doClick only for clicks that pass its debounce, which all its listeners share.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes each debounced click's view straight into the fragment's onItemClicked method.
 */
class Fragment2TipsClick extends DebouncingOnClickListener {
  final Fragment2_ViewBinding binding;

  final Fragment2 fragment;

  Fragment2TipsClick(Fragment2_ViewBinding binding, Fragment2 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onItemClicked(view);
  }
}
