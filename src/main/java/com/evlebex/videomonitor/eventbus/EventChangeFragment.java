/*
 * Event asking for a switch to the screen named by one FragmentIndex value;
 * EventPoster.postFragmentChange wraps an index in it and posts it on HermesEventBus.
 */
package com.evlebex.videomonitor.eventbus;

public class EventChangeFragment{

    public enum FragmentIndex {
        FRAGMENT_VIDEO_RECORDER,
        FRAGMENT_AUDIO_RECORDER,
        FRAGMENT_FILE_BROWSER,
        FRAGMENT_FILE_SETTING,
        FRAGMENT_FILE_BROWSER_VIDEO,
        FRAGMENT_FILE_BROWSER_AUDIO,
        FRAGMENT_FILE_BROWSER_PICTURE,
        FRAGMENT_FILE_BROWSER_ALL,
        FRAGMENT_AMAP_GPS
    }

    private FragmentIndex index;

    public EventChangeFragment(FragmentIndex index) {
        this.index = index;
    }

    public FragmentIndex getIndex() {
        return index;
    }
}
