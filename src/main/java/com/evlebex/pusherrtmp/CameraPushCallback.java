/*
 * Forwards the encoder's output to the owning CameraRtmpActivity's VideoPusher: SPS/PPS headers,
 * video frames with their key-frame flag, and audio chunks. Media-time reports are ignored.
 */
package com.evlebex.pusherrtmp;

import com.evlebex.push.BaseEncoder;

class CameraPushCallback implements BaseEncoder.OnMediaInfoListener {

    @Override
    public void onSpsPps(byte[] sps, byte[] pps) {
        // The pusher is reached through connectListener.owner on each call, so the field's current
        // value is used.
        connectListener.owner.pusher.pushSpsPps(sps, pps);
    }

    @Override
    public void onVideoData(byte[] data, boolean keyFrame) {
        connectListener.owner.pusher.pushVideoData(data, keyFrame);
    }

    @Override
    public void onMediaTime(int time) {

    }

    @Override
    public void onAudioData(byte[] data) {
        connectListener.owner.pusher.pushAudioData(data);
    }

    /**
     * This is the listener that created this callback in onConnectSuccess, and its owner field
     * leads to the activity.
     */
    CameraConnectListener connectListener;

    CameraPushCallback(CameraConnectListener connectListener){
        this.connectListener = connectListener;
    }
}
