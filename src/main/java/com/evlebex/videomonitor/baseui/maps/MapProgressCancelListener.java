/*
 * Cancel listener for a progress dialog of the map fragment, where cancelling adds no extra
 * action.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.content.DialogInterface;

class MapProgressCancelListener implements DialogInterface.OnCancelListener {
    final FragmentAMap map;
    MapProgressCancelListener(FragmentAMap map){
        this.map = map;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
