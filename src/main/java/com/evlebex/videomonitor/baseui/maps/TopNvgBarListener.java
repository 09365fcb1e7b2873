/*
 * Top bar click listener for ActivityGpsTrack2, in which the left, title and right clicks all do
 * nothing.
 */
package com.evlebex.videomonitor.baseui.maps;

import com.evlebex.widgets.TopNvgBar2;

class TopNvgBarListener implements TopNvgBar2.TopBarClickListener {
    final ActivityGpsTrack2 track;
    TopNvgBarListener(ActivityGpsTrack2 track){
        this.track = track;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onRightClick() {

    }
}
