package com.evlebex.push;

/**
 * Told by VideoPusher how its connection to the RTMP server goes; called off the UI thread.
 */
public interface ConnectListener {

    void onConnectSuccess();

    void onConnecting();

    void onConnectFail(String msg);
}
