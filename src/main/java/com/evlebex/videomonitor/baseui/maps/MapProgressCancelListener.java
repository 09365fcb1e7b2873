package com.evlebex.videomonitor.baseui.maps;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Cancel callback for the progress HUD. Cancelling takes no action on the fragment.
 */
class MapProgressCancelListener implements KProgressHUD.a_2 {
    final FragmentAMap map;
    MapProgressCancelListener(FragmentAMap map){
        this.map = map;
    }

    @Override
    public void onCancel() {

    }
}
