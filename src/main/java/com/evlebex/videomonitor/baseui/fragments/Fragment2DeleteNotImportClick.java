/*
 * Forwards the tapped view to Fragment2.onItemClicked. The debounce flag lives in ButterKnife's
 * base class and is shared by all its listeners, so this item and the others cannot fire in the
 * same pass.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener that hands the tapped view to the fragment's onItemClicked.
 */
class Fragment2DeleteNotImportClick extends DebouncingOnClickListener {
  final Fragment2_ViewBinding binding;

  final Fragment2 fragment;

  Fragment2DeleteNotImportClick(Fragment2_ViewBinding binding, Fragment2 fragment) {
    this.binding = binding;

    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onItemClicked(view);
  }
}
