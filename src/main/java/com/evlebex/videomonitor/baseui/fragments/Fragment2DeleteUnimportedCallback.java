/*
 * Button callback for a MaterialDialogs dialog. Each call runs Fragment2.deleteUnimportedMedia
 * once and ignores the dialog and which arguments, so only the registration decides which button
 * triggers it.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive button of the delete-unimported dialog: calls deleteUnimportedMedia rather than deleting
 * all media like the delete-all one.
 */
class Fragment2DeleteUnimportedCallback implements MaterialDialog.SingleButtonCallback {
  final Fragment2 fragment;

  Fragment2DeleteUnimportedCallback(Fragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    fragment.deleteUnimportedMedia();
  }
}
