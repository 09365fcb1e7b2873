/*
 * Runs one VideoCutter job on its own thread. The constructor builds the cutter from the screen
 * size and handler, run passes the stored paths, time range and quality to cut, and cancel
 * forwards to the cutter.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.os.Handler;

public class VideoCutThread extends Thread {
    public static final int SUCCESS = 0;
    private VideoCutter cutter;
    private String inputPath = null;
    private String outputPath = null;
    private long startTime = 0l;
    private long endTime = 0l;
    private int  quality =0;
    public VideoCutThread(int screenWidth, int screenHeight, Handler handler,
                          String inputPath, String outputPath, long startTime, long endTime, int quality){
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.quality = quality;
        cutter = new VideoCutter(screenWidth,screenHeight,handler);
    }

    public void cancel(){
        if(cutter != null){
            cutter.cancel();
        }
    }

    @Override
    public void run() {
        // Thread is built with no Runnable here, so super.run does nothing and the cut is the
        // whole work.
        super.run();
        cutter.cut(inputPath,outputPath,startTime,endTime,quality);
    }

}
