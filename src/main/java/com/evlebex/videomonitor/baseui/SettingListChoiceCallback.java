/*
 * Single-choice dialog callback that saves the chosen item's string, looked up by position in
 * items, under key in the KEY_USER_SETTING preferences.
 */
package com.evlebex.videomonitor.baseui;

import android.view.View;

import com.MyApplication;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.common.Settings2;

import java.util.List;

class SettingListChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
    final ActivitySetting setting;
    final String key;
    final List items;

    SettingListChoiceCallback(ActivitySetting setting, String key, List items) {
        this.setting = setting;
        this.key = key;
        this.items = items;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
        // items must hold Strings in the dialog's order; a non-String throws ClassCastException
        // and a position past its end throws IndexOutOfBoundsException. Returning true accepts the
        // selection.
        Settings2.putStringPref(MyApplication.getContext(), "KEY_USER_SETTING", key, (String) items.get(position));
        return true;
    }
}
