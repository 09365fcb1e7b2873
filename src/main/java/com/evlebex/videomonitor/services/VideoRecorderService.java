package com.evlebex.videomonitor.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.MyApplication;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationQualityReport;
import com.evlebex.camera.CameraView;
import com.evlebex.common.AppConstants;
import com.evlebex.common.ProcessUtils;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.push.MicrophoneCapture;
import com.evlebex.recorder2.OverlayRecorder;
import com.evlebex.videomonitor.database.GpsObjectDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.videomonitor.myutils.ScreenUtils;
import com.evlebex.widgets.PureVerticalSeekBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Date;
import java.util.Timer;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Records the camera with the time watermark (OverlayRecorder fed by the CameraView's texture and
 * the microphone) in segments of Settings2.getRecordInterval() into AppConstants.VIDEO_DIR, from
 * start until it is stopped. Its preview lives in an overlay window: full screen while the recorder
 * screen shows, 1x1 (hidden, with the floating bubble) while it does not, so the camera keeps
 * running. Each finished segment becomes a VIDEO record; GPS fixes are stored against the segment
 * being recorded.
 */
public class VideoRecorderService extends Service {

    static final String EXTRA_SHOW_VIEW = "BOOL_RECORDER_SERVICE_EXT_VIEW";

    Handler handler = new Handler(new RecorderHandler(this));
    OverlayRecorder videoEncoder;
    int recordSeconds;
    int recordCount;
    int zoomPercent;
    int zoomLevel;
    String tempFilePath;
    Date recordStartTime;
    long remainSize;
    GpsObjectDao gpsDao;
    Camera.AutoFocusCallback autoFocusCallback = new RecorderFocusCallback(this);

    CameraView service_video_camera_view;
    PureVerticalSeekBar service_video_zoom_seekbar;
    TextView service_video_zoom_alert;
    TextView service_video_toast;

    private WindowManager windowManager;
    private View windowView;
    private WindowManager.LayoutParams windowParams;
    private MicrophoneCapture audioCapture;
    private Timer heartbeat;
    private AMapLocationClient locationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gpsDao = MyApplication.getInstance().getDaoSession().getGpsObjectDao();
        createWindow();
        HermesEventBus.getDefault().register(this);
        HermesEventBus.getDefault().post(new Events.EventRecordStatus(1, true));
        heartbeat = new Timer();
        heartbeat.schedule(new RecorderHeartbeatTask(this), 1000, 1000);
        startRecording();
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(4);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean show = intent != null && intent.getBooleanExtra(EXTRA_SHOW_VIEW, false);
        if (show) {
            showWindow(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        } else {
            showWindow(0, 0);
        }
        return START_STICKY;
    }

    private void createWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowView = LayoutInflater.from(this).inflate(R.layout.service_video_recorder, null);
        service_video_camera_view = windowView.findViewById(R.id.service_video_camera_view);
        service_video_zoom_seekbar = windowView.findViewById(R.id.service_video_zoom_seekbar);
        service_video_zoom_alert = windowView.findViewById(R.id.service_video_zoom_alert);
        service_video_toast = windowView.findViewById(R.id.service_video_toast);
        service_video_zoom_seekbar.setOnSlideChangeListener(new ZoomSeekListener(this));
        service_video_camera_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                handler.sendEmptyMessage(5);
            }
        });
        windowView.findViewById(R.id.service_video_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        windowParams = overlayParams(1, 1);
        windowManager.addView(windowView, windowParams);
    }

    /** Parameters of an overlay window of the given size at the top left of the screen. */
    static WindowManager.LayoutParams overlayParams(int width, int height) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        return params;
    }

    /**
     * Full size while the recorder screen shows; at (0,0) the window shrinks to one pixel (a
     * window of no size would lose its surface and with it the camera) and the bubble shows.
     */
    private void showWindow(int width, int height) {
        showWindow(this, windowManager, windowView, windowParams, width, height);
    }

    static void showWindow(Service service, WindowManager windowManager, View windowView,
                           WindowManager.LayoutParams windowParams, int width, int height) {
        boolean shown = width > 0 && height > 0;
        windowParams.width = shown ? width : 1;
        windowParams.height = shown ? height : 1;
        windowManager.updateViewLayout(windowView, windowParams);
        Intent bubble = new Intent(service, FloatingRecService.class);
        if (shown) {
            service.stopService(bubble);
        } else {
            service.startService(bubble);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWindowSize(Events.EventWindowSize event) {
        showWindow(event.getWidth(), event.getHeight());
    }

    /**
     * Starts the next segment once the preview texture exists (retried every 200 ms until then),
     * and arms its end after Settings2.getRecordInterval().
     */
    void startRecording() {
        if (service_video_camera_view.getTextureId() == 0) {
            handler.sendEmptyMessageDelayed(1, 200);
            return;
        }
        recordStartTime = new Date();
        tempFilePath = AppConstants.VIDEO_DIR + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) + ".mp4";
        videoEncoder = new OverlayRecorder(this, service_video_camera_view.getTextureId());
        videoEncoder.prepare(service_video_camera_view.getEglContext(), tempFilePath,
                Settings2.getVideoResolution().getWidth(), Settings2.getVideoResolution().getHeight(),
                Settings2.getVideoFramerate(), Settings2.getVideoBitrate(), AppConstants.AUDIO_SAMPLE_RATE, 2,
                service_video_camera_view.getPreviewFormats());
        videoEncoder.setProgressListener(new RecorderProgressListener(this));
        videoEncoder.start();
        if (audioCapture == null) {
            audioCapture = new MicrophoneCapture();
            audioCapture.setDataListener(new RecorderDataListener(this));
            audioCapture.start();
        }
        if (locationClient == null && Settings2.isGpsOn()) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(new RecorderLocationListener(this));
            locationClient.startLocation();
        }
        handler.sendEmptyMessageDelayed(1, Settings2.getRecordInterval());
    }

    /** Ends the current segment, if any, and stores it as a VIDEO record. */
    void finishRecording() {
        handler.removeMessages(1);
        if (videoEncoder == null) {
            return;
        }
        OverlayRecorder encoder = videoEncoder;
        videoEncoder = null;
        encoder.stop();
        File file = storeSegment(tempFilePath, recordStartTime);
        handler.obtainMessage(6, getString(R.string.service_video_saved, file.getName())).sendToTarget();
    }

    /** Stores a finished segment as a VIDEO record (name = its path, as its GPS rows) and tells the lists. */
    static File storeSegment(String path, Date startTime) {
        File file = new File(path);
        MediaFileRecord record = new MediaFileRecord(null, MediaFileType.VIDEO, path, file.getName(),
                startTime, new Date(), file.length(), false);
        MyApplication.getInstance().getDaoSession().getTabMediaFileDao().insert(record);
        HermesEventBus.getDefault().post(new Events.EventFileSaved(file));
        return file;
    }

    void ensureGuardService() {
        if (!ProcessUtils.isServiceRunning(this, VideoGuardService.class)) {
            startService(new Intent(this, VideoGuardService.class));
        }
    }

    /** Free bytes where the segments are written. */
    void updateRemainSize() {
        File dir = new File(AppConstants.VIDEO_DIR);
        remainSize = (dir.exists() ? dir : dir.getParentFile()).getUsableSpace();
    }

    int getMaxZoom() {
        return service_video_camera_view.getCamera().getParameters().getMaxZoom();
    }

    String getGpsStatusMessage(int gpsStatus) {
        return gpsStatusMessage(this, gpsStatus);
    }

    public static String gpsStatusMessage(Context context, int gpsStatus) {
        switch (gpsStatus) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                return context.getString(R.string.service_video_gps_ok);
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                return context.getString(R.string.service_video_gps_no_provider);
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                return context.getString(R.string.service_video_gps_off);
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                return context.getString(R.string.service_video_gps_saving);
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                return context.getString(R.string.service_video_gps_no_permission);
            default:
                return context.getString(R.string.service_video_gps_unknown);
        }
    }

    /**
     * A stop (not a kill) also stops the guard, stores the last segment, and closes the recorder
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, VideoGuardService.class));
        stopService(new Intent(this, FloatingRecService.class));
        HermesEventBus.getDefault().unregister(this);
        heartbeat.cancel();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (audioCapture != null) {
            audioCapture.stop();
        }
        finishRecording();
        handler.removeCallbacksAndMessages(null);
        windowManager.removeView(windowView);
        HermesEventBus.getDefault().post(new Events.EventRecordStatus(1, false));
        HermesEventBus.getDefault().post(new Events.EventRecordingStop());
        HermesEventBus.getDefault().post(new Events.EventStopVideoActivity());
    }
}
