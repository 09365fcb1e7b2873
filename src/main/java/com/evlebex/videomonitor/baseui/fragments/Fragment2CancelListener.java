/*
 * Cancel listener for a Fragment2 dialog. Its onCancel body is empty, so cancelling the dialog
 * triggers nothing further here.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.content.DialogInterface;

class Fragment2CancelListener implements DialogInterface.OnCancelListener {
  final Fragment2 fragment;

  Fragment2CancelListener(Fragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
  }
}
