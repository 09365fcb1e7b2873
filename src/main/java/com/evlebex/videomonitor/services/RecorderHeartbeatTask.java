/*
 * Each time the timer fires, posts an Events.EventIndexChange carrying 1 on the default
 * HermesEventBus. The post comes from the Timer's background thread, not the main thread.
 */
package com.evlebex.videomonitor.services;

import java.util.TimerTask;

import com.evlebex.videomonitor.eventbus.Events;

import xiaofei.library.hermeseventbus.HermesEventBus;

class RecorderHeartbeatTask extends TimerTask {

    final VideoRecorderService service;

    RecorderHeartbeatTask(VideoRecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        HermesEventBus.getDefault().post(new Events.EventIndexChange(1));
    }
}
