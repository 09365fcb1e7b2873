/*
 * MaterialDialogs calls onClick for whichever button this callback was registered on.
 * deleteAllMedia runs on every such call, with no check of the action or of the dialog.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive dialog button deletes all media through the fragment; dialog and action are ignored.
 */
class Fragment2DeleteAllCallback implements MaterialDialog.SingleButtonCallback {
  final Fragment2 fragment;

  Fragment2DeleteAllCallback(Fragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    fragment.deleteAllMedia();
  }
}
