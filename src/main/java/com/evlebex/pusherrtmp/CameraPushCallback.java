package com.evlebex.pusherrtmp;

import com.evlebex.push.BaseEncoder;

/**
 * Forwards each encoder output to the activity's pusher, reached through the connect listener that
 * created this callback.
 */
class CameraPushCallback implements BaseEncoder.OnMediaInfoListener {

    @Override
    public void onSpsPps(byte[] data, byte[] headers) {
        owner.owner.pusher.pushSpsPps(data, headers);
    }

    @Override
    public void onVideoData(byte[] data, boolean sync) {
        owner.owner.pusher.pushVideoData(data, sync);
    }

    @Override
    public void onMediaTime(int code) {

    }

    @Override
    public void onAudioData(byte[] data) {
        owner.owner.pusher.pushAudioData(data);
    }

    CameraConnectListener owner;

    CameraPushCallback(CameraConnectListener owner){
        this.owner = owner;
    }
}
