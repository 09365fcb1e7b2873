/*
 * Runnable that scrolls the mScrollContainer of FragmentPlayerMPAudio2 down to its bottom.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

/**
 * Scrolls the debug text to its last line once the new text is laid out.
 */
class ScrollToBottomRunnable implements Runnable {
    private final FragmentPlayerMPAudio2 fragment;

    ScrollToBottomRunnable(FragmentPlayerMPAudio2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The container can be null when this runs, and in that case nothing happens.
        if (fragment.mScrollContainer != null) {
            fragment.mScrollContainer.fullScroll(View.FOCUS_DOWN);
        }
    }
}
