/*
 * Event carrying one boolean; EventPoster.postFlag posts it on HermesEventBus.
 */
package com.evlebex.videomonitor.eventbus;

public class EventFlag {
    private boolean flag;

    public EventFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag(){
        return this.flag;
    }
}
