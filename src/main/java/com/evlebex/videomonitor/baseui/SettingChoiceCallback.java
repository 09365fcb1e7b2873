package com.evlebex.videomonitor.baseui;

import android.view.View;

import com.MyApplication;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.common.Settings2;

class SettingChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
    final ActivitySetting setting;
    final String key;

    SettingChoiceCallback(ActivitySetting setting, String key) {
        this.setting = setting;
        this.key = key;
    }

    /**
     * Stores the position, not the text, under key in the "KEY_USER_SETTING" store, so
     * reordering the choices changes what saved values mean. Always returns true.
     */
    @Override
    public boolean onSelection(MaterialDialog dialog, View v, int position, CharSequence text) {
        Settings2.putIntPref(MyApplication.getContext(), "KEY_USER_SETTING", key, position);
        return true;
    }
}
