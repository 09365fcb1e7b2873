/*
 * Handler callback tied to the front recorder fragment that consumes no message: it returns false
 * for each one, so the Handler handles them.
 */
package com.evlebex.videomonitor.baseui;

import android.os.Handler;
import android.os.Message;

class FrontRecorderHandler implements Handler.Callback {
    final FragmentVRecorderFront fragment;

    FrontRecorderHandler(FragmentVRecorderFront fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
