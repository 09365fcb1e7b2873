/*
 * Turns the composer's asynchronous callbacks into a blocking call: a one-count latch is released
 * by whichever of completed, cancelled or failed fires, and a one-element array carries success
 * out of the anonymous listener. Afterwards the volatile cancelled flag, which cancel may set from
 * any thread, decides between deleting the output and reporting success.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.os.Handler;

import com.marvhong.videoeffect.composer.Mp4Composer;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Cuts startTime..endTime (ms) of a video into an output file through the video composer, blocking
 * the calling thread until it is done, and sends VideoCutThread.SUCCESS to the handler on success.
 * A cancelled cut reports nothing and leaves no output.
 */
public class VideoCutter {

    private final Handler handler;
    private volatile boolean cancelled;

    public VideoCutter(int screenWidth, int screenHeight, Handler handler) {
        this.handler = handler;
    }

    public void cut(String inputPath, String outputPath, long startTime, long endTime, int quality) {
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] succeeded = new boolean[1];
        new Mp4Composer(inputPath, outputPath).trim(startTime, endTime).listener(new Mp4Composer.Listener() {
            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onCompleted() {
                succeeded[0] = true;
                done.countDown();
            }

            @Override
            public void onCanceled() {
                done.countDown();
            }

            @Override
            public void onFailed(Exception exception) {
                exception.printStackTrace();
                done.countDown();
            }
        }).start();
        try {
            // Waits with no timeout, so the call returns only after one of the three callbacks
            // fires or the thread is interrupted.
            done.await();
        } catch (InterruptedException e) {
            // An interrupt restores the flag and returns without deleting output or sending a
            // message.
            Thread.currentThread().interrupt();
            return;
        }
        // cancel does not stop the composer; it only makes this check delete whatever was written,
        // and a failed cut neither deletes nor reports.
        if (cancelled) {
            new File(outputPath).delete();
        } else if (succeeded[0]) {
            handler.sendEmptyMessage(VideoCutThread.SUCCESS);
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
