/*
 * Passes each data chunk from a DataProvider, with its length, to the fragment's encoder as audio,
 * dropping the chunk while that encoder is null.
 */
package com.evlebex.videomonitor.baseui;

import com.evlebex.push.DataProvider;

class FrontFrameListener implements DataProvider.DataListener {

    final FragmentVRecorderFront fragment;

    FrontFrameListener(FragmentVRecorderFront fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(byte[] data, int length) {
        // The encoder field is read on each call, so data arriving before it is set or after it is
        // cleared is discarded.
        if (fragment.encoder != null) {
            fragment.encoder.feedAudio(data, length);
        }
    }
}
