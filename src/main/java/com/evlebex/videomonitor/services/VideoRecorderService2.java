/*
 * Keeps a floating window whose SurfaceView preview drives recording: when its surface appears the
 * camera opens and a MediaRecorder segment starts, a delayed handler message 1 rolls over to a new
 * segment after each interval, and when the surface goes away the segment is stored and the camera
 * released. startRecording and finishRecording share camera, mediaRecorder, tempFilePath and
 * recordStartTime, and must alternate, since finishRecording stores the path and start time set by
 * the last startRecording. The window is added once in onCreate and only resized afterwards, by
 * start intents and EventWindowSize events.
 */
package com.evlebex.videomonitor.services;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.MyApplication;
import com.amap.api.location.AMapLocationClient;
import com.evlebex.common.AppConstants;
import com.evlebex.common.ProcessUtils;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.videomonitor.myutils.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Records the camera without watermark (android MediaRecorder over a SurfaceView preview) in
 * segments of Settings2.getRecordInterval() into AppConstants.VIDEO_DIR, with the same window,
 * records, GPS rows and events as VideoRecorderService. Recording runs while the preview surface
 * exists.
 */
public class VideoRecorderService2 extends Service implements SurfaceHolder.Callback, Handler.Callback {

    /**
     * Path and start time of the segment being recorded; set by startRecording and read by
     * finishRecording when it stores the segment.
     */
    String tempFilePath;
    Date recordStartTime;
    GpsObjectDao gpsDao;
    SurfaceView service_video_camera_view;

    /**
     * Built on the main thread in the service's construction, so segment rollover runs on the same
     * thread as the surface callbacks.
     */
    private final Handler handler = new Handler(this);
    private WindowManager windowManager;
    private View windowView;
    private WindowManager.LayoutParams windowParams;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private AMapLocationClient locationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gpsDao = MyApplication.getInstance().getDaoSession().getGpsObjectDao();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowView = LayoutInflater.from(this).inflate(R.layout.service_video_recorder2, null);
        service_video_camera_view = windowView.findViewById(R.id.service_video_camera_view);
        service_video_camera_view.getHolder().addCallback(this);
        service_video_camera_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null) {
                    // Made unclickable before autofocus starts, so further taps cannot issue
                    // overlapping autofocus requests while this one runs.
                    v.setClickable(false);
                    camera.autoFocus(new RecorderFocusCallback2(VideoRecorderService2.this));
                }
            }
        });
        windowView.findViewById(R.id.service_video_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        // The window is added here once at 1 by 1; all later sizing goes through showWindow rather
        // than adding it again.
        windowParams = VideoRecorderService.overlayParams(1, 1);
        windowManager.addView(windowView, windowParams);
        HermesEventBus.getDefault().register(this);
        // Status 1 with true announces that this recorder is running; onDestroy posts the matching
        // false.
        HermesEventBus.getDefault().post(new Events.EventRecordStatus(1, true));
        // Started only when absent, so a recreated service does not ask for a second guard start;
        // onDestroy stops it again.
        if (!ProcessUtils.isServiceRunning(this, VideoGuardService2.class)) {
            startService(new Intent(this, VideoGuardService2.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which counts as no extra and keeps the window
        // at 0 by 0.
        boolean show = intent != null && intent.getBooleanExtra(VideoRecorderService.EXTRA_SHOW_VIEW, false);
        if (show) {
            showWindow(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        } else {
            showWindow(0, 0);
        }
        return START_STICKY;
    }

    /** As VideoRecorderService.showWindow: full size, or one pixel with the bubble. */
    private void showWindow(int width, int height) {
        VideoRecorderService.showWindow(this, windowManager, windowView, windowParams, width, height);
    }

    /**
     * Delivered on the main thread, where window changes must happen, and takes the same path as a
     * start command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWindowSize(Events.EventWindowSize event) {
        showWindow(event.getWidth(), event.getHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any failure here leaves no camera and no recording; the service keeps running until the
        // surface is created again or it is stopped.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            return;
        }
        startRecording();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // finishRecording must run first because it locks the camera, which releaseCamera would
        // already have released and nulled.
        finishRecording();
        releaseCamera();
    }

    /** Message 1 ends the segment and starts the next. */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            finishRecording();
            startRecording();
        }
        // Returning false lets the Handler run its own handleMessage as well, which does nothing
        // for a plain Handler.
        return false;
    }

    private void startRecording() {
        recordStartTime = new Date();
        // Each segment gets a file named by its start time in FORMAT_1; mkdirs creates the folder
        // if it is missing and does nothing if it exists.
        tempFilePath = AppConstants.VIDEO_DIR + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) + ".mp4";
        new File(AppConstants.VIDEO_DIR).mkdirs();
        // MediaRecorder can only use the camera after the app unlocks it; finishRecording and the
        // error path below lock it again.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // These calls follow MediaRecorder's required order: sources, then output format, then
        // encoders and parameters, then prepare and start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoSize(Settings2.getVideoResolution().getWidth(), Settings2.getVideoResolution().getHeight());
        mediaRecorder.setVideoFrameRate(Settings2.getVideoFramerate());
        mediaRecorder.setVideoEncodingBitRate(Settings2.getVideoBitrate());
        mediaRecorder.setOutputFile(tempFilePath);
        mediaRecorder.setPreviewDisplay(service_video_camera_view.getHolder().getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            // No next segment is scheduled on this path, so recording stays stopped until the
            // surface is created again.
            camera.lock();
            return;
        }
        // The location client is made once and reused across segments; only onDestroy stops it.
        if (locationClient == null && Settings2.isGpsOn()) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(new RecorderLocationListener2(this));
            locationClient.startLocation();
        }
        // Example: with the default interval of 30 minutes, message 1 fires 1,800,000 ms after
        // this segment starts.
        handler.sendEmptyMessageDelayed(1, Settings2.getRecordInterval());
    }

    /** Ends the current segment, if any, and stores it as a VIDEO record. */
    private void finishRecording() {
        // Dropping the pending message first means a stop is never followed by a stray rollover
        // and a segment is not finished twice.
        handler.removeMessages(1);
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop throws when nothing has been recorded yet; release and lock still run, so the
            // camera goes back to the app either way.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame arrived: the file holds no video, but the record is kept.
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        camera.lock();
        VideoRecorderService.storeSegment(tempFilePath, recordStartTime);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Delegates to VideoRecorderService so both recorders use the same GPS status texts.
     */
    String getGpsStatusMessage(int gpsStatus) {
        return VideoRecorderService.gpsStatusMessage(this, gpsStatus);
    }

    /** As VideoRecorderService.onDestroy; EventStopVideoActivity2 closes ActivityVideoRecorder2. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, VideoGuardService2.class));
        stopService(new Intent(this, FloatingRecService.class));
        HermesEventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // finishRecording must precede releaseCamera because it locks the camera; once both have
        // run, a later surfaceDestroyed finds mediaRecorder and camera null and does nothing.
        finishRecording();
        releaseCamera();
        handler.removeCallbacksAndMessages(null);
        windowManager.removeView(windowView);
        HermesEventBus.getDefault().post(new Events.EventRecordStatus(1, false));
        HermesEventBus.getDefault().post(new Events.EventRecordingStop());
        HermesEventBus.getDefault().post(new Events.EventStopVideoActivity2());
    }
}
