/*
 * Handler that, when a message with code 2 arrives, asks the map fragment to set up its map; other
 * codes only get the base handling.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.os.Handler;
import android.os.Message;

class MapHandler extends Handler {
    final FragmentAMap map;
    MapHandler(FragmentAMap map){
        this.map = map;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
            map.setupMap();
        }
    }
}
