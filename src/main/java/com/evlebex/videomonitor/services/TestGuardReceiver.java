/*
 * Receives broadcasts for TestGuardService and compares the action with two fixed strings. Any
 * exception is caught and dropped, including the NullPointerException from an intent that has no
 * action.
 */
package com.evlebex.videomonitor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TestGuardReceiver extends BroadcastReceiver {

    final TestGuardService service;

    TestGuardReceiver(TestGuardService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("camera_app_start")) {
            } else if (intent.getAction().equals("camera_app_stop")) {
            } else {

            }
        } catch (Exception ex) {
        }
    }
}
