package com.galrinia;

import java.net.DatagramPacket;

/**
 * Sends one encoded chunk as a single datagram through the activity's socket. A failed send is
 * only printed, and that chunk is lost.
 */
class UdpSender implements Runnable {

    final byte[] data;
    final  TestCodecActivity activity;

    UdpSender(TestCodecActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            //发送数据
            DatagramPacket packet = new DatagramPacket(data, 0, data.length, activity.serverAddress, Integer.getInteger("udp.port", TestCodecActivity.SERVER_PORT));
            activity.socket.send(packet);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
