/*
 * Event carrying no data; subscribers react to its type alone.
 */
package com.evlebex.videomonitor.eventbus;

public class EventEmpty {
    public EventEmpty() {
    }

}
