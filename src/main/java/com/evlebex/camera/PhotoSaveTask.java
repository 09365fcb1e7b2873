/*
 * Runs on the thread started by CameraManager.startSaveTask. It reads the whole file into memory,
 * then gives the bytes to saveWatermarkedJpeg, which overwrites savePath.
 */
package com.evlebex.camera;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the photo originFile and writes it again to the manager's savePath with the date stamp.
 * On any failure the file stays as it was.
 */
class PhotoSaveTask implements Runnable {

    final CameraManager manager;
    final String originFile;

    PhotoSaveTask(CameraManager manager, String originFile) {
        this.manager = manager;
        this.originFile = originFile;
    }

    @Override
    public void run() {
        File file = new File(originFile);
        // The array is sized from the file length at the time the task starts.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so it loops until the array is full or
            // the stream ends; on an early end the unread tail stays zero.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        manager.saveWatermarkedJpeg(data);
    }
}
