/*
 * Event carrying one enabled flag, fixed at construction with no setter.
 */
package com.evlebex.videomonitor.eventbus;

public class EventToggle {
    private boolean enabled;
    public EventToggle(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean getEnabled(){
        return this.enabled;
    }
}
