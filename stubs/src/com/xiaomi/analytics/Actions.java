package com.xiaomi.analytics;

/**
 * Stand-in for the Xiaomi analytics SDK (analytics service, not served by a registry): makes actions.
 */
public class Actions {

    public static Action newCustomAction() {
        return new Action();
    }
}
