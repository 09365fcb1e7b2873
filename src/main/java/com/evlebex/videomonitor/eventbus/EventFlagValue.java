/*
 * Event pairing an on/off flag with a float level.
 */
package com.evlebex.videomonitor.eventbus;

public class EventFlagValue {
    private boolean enabled;  //开关打开标志
    private float level;

    /**
     * Leaves level at 0.0f, so getLevel cannot tell it from an explicit zero.
     */
    public EventFlagValue(boolean enabled) {
        this.enabled = enabled;
    }

    public float getLevel() {
        return level;
    }

    public boolean getEnabled(){
        return this.enabled;
    }

    public EventFlagValue(boolean enabled,float level) {
        this.enabled = enabled;
        this.level = level;
    }
}
