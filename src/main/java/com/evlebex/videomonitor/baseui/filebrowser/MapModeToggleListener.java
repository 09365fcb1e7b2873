/*
 * Switches FragmentPlayerMPVideo between map and full modes. Each click flips fragment_relative1
 * between VISIBLE and GONE and sets the mode button's label to name the other mode.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import com.evlebex.huawei.R;

class MapModeToggleListener implements View.OnClickListener {
    private final FragmentPlayerMPVideo player;

    MapModeToggleListener(FragmentPlayerMPVideo player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is switched to
        // visible.
        if (player.fragment_relative1.getVisibility() == View.VISIBLE) {
            player.fragment_relative1.setVisibility(View.GONE);
            player.fragment_amap_mode.setText(player.getString(R.string.activity_player_mode_map));
        } else {
            player.fragment_relative1.setVisibility(View.VISIBLE);
            player.fragment_amap_mode.setText(player.getString(R.string.activity_player_mode_full));
        }
    }
}
