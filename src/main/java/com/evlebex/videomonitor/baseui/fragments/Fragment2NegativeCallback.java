package com.evlebex.videomonitor.baseui.fragments;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Negative button calls deleteUnimportedMedia rather than deleting all media like the positive
 * one.
 */
class Fragment2NegativeCallback implements MaterialDialog.SingleButtonCallback {
  final Fragment2 fragment;

  Fragment2NegativeCallback(Fragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    fragment.deleteUnimportedMedia();
  }
}
