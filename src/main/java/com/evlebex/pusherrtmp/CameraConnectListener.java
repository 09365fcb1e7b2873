package com.evlebex.pusherrtmp;

import com.evlebex.push.ConnectListener;
import com.evlebex.push.PushEncoder;
import com.evlebex.videomonitor.myutils.Logger;

/**
 * Follows the pusher's connection state for CameraRtmpActivity and creates the encoder once a
 * connection exists.
 */
class CameraConnectListener implements ConnectListener {

    @Override
    public void onConnectSuccess() {
        // Stop was tapped while connecting: close the connection instead of starting the push.
        if (!owner.pushing) {
            owner.pusher.stopPush();
            return;
        }
        owner.showToast("连接服务器成功，可开始直播了");
        Logger.debug("LivePush", "----------> 链接服务器成功，可以开始推流了");

        // The encoder is built only after the connection succeeds, from the camera view's texture
        // and EGL context, at 1280x720.
        owner.streamer = new PushEncoder(owner, owner.cameraView.getTextureId());
        owner.streamer.initEncoder(owner.cameraView.getEglContext(), 1280, 720);
        // The listener goes on before start, or the SPS/PPS reported first could be missed.
        owner.streamer.setOnMediaInfoListener(new CameraPushCallback(this));
        owner.streamer.start();
    }

    @Override
    public void onConnecting() {
        Logger.debug("LivePush", "----------> 正在连接服务器");
    }

    @Override
    public void onConnectFail(String msg) {
        owner.showToast("连接服务器失败");
        Logger.debug("LivePush", "----------> onConnectFail " + msg);
    }

    CameraRtmpActivity owner;

    CameraConnectListener(CameraRtmpActivity owner){
        this.owner = owner;
    }
}
