package com.evlebex;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

class YuvFeeder implements Runnable {
	final YuvActivity activity;

	YuvFeeder(YuvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The setting yuv.file (a system property) points the feeder at another file.
			this.activity.yuvInputStream = new FileInputStream(new File(
					System.getProperty("yuv.file", "/mnt/shared/Other/test_640_360.yuv")));
			// one frame: Y plane followed by the U and V planes
			final byte[] y = new byte[640 * 360];
			// Each chroma plane is a quarter of Y: 320*180 = 57600 bytes against 230400, so one
			// frame is 345600 bytes.
			final byte[] u = new byte[320 * 180];
			final byte[] v = new byte[320 * 180];
			while (true) {
				int readY = activity.yuvInputStream.read(y);
				int readU = activity.yuvInputStream.read(u);
				int readV = activity.yuvInputStream.read(v);
				// A read of -1 at end of file on any plane ends playback.
				if (readY <= 0 || readU <= 0 || readV <= 0) {
					break;
				}
				activity.yuvRenderer.setFrameData(640, 360, y, u, v);
				// 40 ms per frame paces playback at about 25 fps.
				Thread.sleep(40);
			}
			Log.d("recdebug", "完成");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
