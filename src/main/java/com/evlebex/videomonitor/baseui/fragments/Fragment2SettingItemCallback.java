/*
 * Single-choice list callback for a MaterialDialog. It stores the chosen row index as an int
 * preference under settingKey, within the KEY_USER_SETTING group, using the application instance
 * as context.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import com.MyApplication;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.common.Settings2;

class Fragment2SettingItemCallback implements MaterialDialog.ListCallbackSingleChoice {
  final Fragment2 fragment;

  final String settingKey;

  Fragment2SettingItemCallback(Fragment2 fragment, String settingKey) {
    this.fragment = fragment;

    this.settingKey = settingKey;
  }

  @Override
  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    // which is the zero-based row index, so picking the third item stores 2.
    Settings2.putIntPref(MyApplication.getInstance(), "KEY_USER_SETTING", settingKey, which);
    // Returning true accepts the choice, so the dialog keeps the new item selected.
    return true;
  }
}
