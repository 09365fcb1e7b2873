/*
 * A Handler that keeps a reference to an FFmpegPlayerActivity and dispatches messages on msg.what.
 * The switch has no cases, so no message does anything beyond the base call.
 */
package com.evlebex.player;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {

    final FFmpegPlayerActivity activity;

    PlayerHandler(FFmpegPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        }
    }

}
