package com.evlebex.videomonitor.eventbus;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * @描述 事件发布
 */
public class EventPoster {

    /**
     * Each call builds a new EventChangeFragment and posts it on the default HermesEventBus.
     */
    public static void postFragmentChange(EventChangeFragment.FragmentIndex index) {
        HermesEventBus.getDefault()
                .post(new EventChangeFragment(index));
    }

    public static void postFlag(boolean flag) {
        HermesEventBus.getDefault()
                .post(new EventFlag(flag));
    }

    /**
     * The arguments keep their order, so width becomes getWidth of the EventWindowSize.
     */
    public static void postWindowSize(int width,int height) {
        HermesEventBus.getDefault()
                .post(new Events.EventWindowSize(width,height));
    }
}
