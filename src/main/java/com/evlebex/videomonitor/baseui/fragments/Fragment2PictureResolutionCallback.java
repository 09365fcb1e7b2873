/*
 * Single-choice callback for a MaterialDialogs list. The chosen entry of items is written as a
 * string preference under settingKey in KEY_USER_SETTING, through the application instance, so the
 * write does not depend on the dialog's activity.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import com.MyApplication;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.common.Settings2;

import java.util.List;

class Fragment2PictureResolutionCallback implements MaterialDialog.ListCallbackSingleChoice {
  final Fragment2 fragment;

  final String settingKey;

  final List items;

  Fragment2PictureResolutionCallback(Fragment2 fragment, String settingKey, List items) {
    this.fragment = fragment;

    this.settingKey = settingKey;

    this.items = items;
  }

  @Override
  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    // Saves the item text at position which, not the index, so items must hold Strings matching
    // the dialog's list order.
    Settings2.putStringPref(MyApplication.getInstance(), "KEY_USER_SETTING", settingKey, (String) items.get(which));
    // Returning true accepts the choice.
    return true;
  }
}
