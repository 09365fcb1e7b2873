package com.evlebex.videomonitor.baseui.cam2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evlebex.common.AppConstants;
import com.evlebex.common.Resolution;
import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Records the first camera with camera2 into a MediaRecorder MP4 in AppConstants.VIDEO_DIR, sized,
 * paced and rated by Settings2. The record button starts and stops a recording; the preview runs
 * whenever the texture view and the camera are both ready.
 */
public class Camera2VideoFragment extends Fragment implements View.OnClickListener {

    private static final String FRAGMENT_DIALOG = "dialog";

    TextureView textureView;
    Button recordButton;
    CameraDevice cameraDevice;
    CameraCaptureSession previewSession;
    MediaRecorder mediaRecorder;
    boolean isRecordingVideo;
    /**
     * Held while the camera opens or closes, so the fragment is not left before the device is.
     */
    final Semaphore cameraOpenCloseLock = new Semaphore(1);

    private Size previewSize;
    private Size videoSize;
    private int sensorOrientation;
    private CaptureRequest.Builder previewBuilder;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera2_video, container, false);
        textureView = view.findViewById(R.id.camera2_texture);
        recordButton = view.findViewById(R.id.camera2_record);
        recordButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(new CameraSurfaceTextureListener(this));
        }
    }

    @Override
    public void onPause() {
        if (isRecordingVideo) {
            stopRecordingVideo();
        }
        closeCamera();
        backgroundThread.quitSafely();
        backgroundThread = null;
        backgroundHandler = null;
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (isRecordingVideo) {
            stopRecordingVideo();
        } else {
            startRecordingVideo();
        }
    }

    /**
     * Opens the first camera; with none, or none that offers sizes, the ErrorDialog ends the screen.
     */
    void openCamera(int width, int height) {
        Activity activity = getActivity();
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            String[] cameraIds = manager.getCameraIdList();
            StreamConfigurationMap map = null;
            CameraCharacteristics characteristics = null;
            if (cameraIds.length > 0) {
                characteristics = manager.getCameraCharacteristics(cameraIds[0]);
                map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            }
            if (map == null) {
                cameraOpenCloseLock.release();
                ErrorDialog.newInstance(getString(R.string.camera_error))
                        .show(getChildFragmentManager(), FRAGMENT_DIALOG);
                return;
            }
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            previewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class), videoSize);
            configureTransform(width, height);
            mediaRecorder = new MediaRecorder();
            manager.openCamera(cameraIds[0], new CameraDeviceStateCallback(this), null);
        } catch (CameraAccessException e) {
            cameraOpenCloseLock.release();
            ErrorDialog.newInstance(getString(R.string.camera_error))
                    .show(getChildFragmentManager(), FRAGMENT_DIALOG);
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    /**
     * The size set in Settings2 when the camera records it, else the camera's first size.
     */
    private static Size chooseVideoSize(Size[] choices) {
        Resolution resolution = Settings2.getVideoResolution();
        for (Size size : choices) {
            if (size.getWidth() == resolution.getWidth() && size.getHeight() == resolution.getHeight()) {
                return size;
            }
        }
        return choices[0];
    }

    /**
     * The first preview size of the video's aspect ratio, else the first size.
     */
    private static Size choosePreviewSize(Size[] choices, Size aspect) {
        for (Size size : choices) {
            if (size.getWidth() * aspect.getHeight() == size.getHeight() * aspect.getWidth()) {
                return size;
            }
        }
        return choices[0];
    }

    private void closeCamera() {
        try {
            cameraOpenCloseLock.acquire();
            closePreviewSession();
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != mediaRecorder) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    /**
     * A preview-only session on the texture; PreviewSessionStateCallback repeats it once configured.
     */
    void startPreview() {
        if (null == cameraDevice || !textureView.isAvailable() || null == previewSize) {
            return;
        }
        try {
            closePreviewSession();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(texture);
            previewBuilder.addTarget(previewSurface);
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(previewSurface);
            cameraDevice.createCaptureSession(surfaces, new PreviewSessionStateCallback(this), backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the current request (preview, or preview plus recorder) on the session.
     */
    void updatePreview() {
        if (null == cameraDevice) {
            return;
        }
        try {
            previewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            previewSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the preview upright in the view when the screen is in landscape.
     */
    void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (null == textureView || null == previewSize || null == activity) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    private void setUpMediaRecorder() throws IOException {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        new File(AppConstants.VIDEO_DIR).mkdirs();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(AppConstants.VIDEO_DIR
                + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) + ".mp4");
        mediaRecorder.setVideoEncodingBitRate(Settings2.getVideoBitrate());
        mediaRecorder.setVideoFrameRate(Settings2.getVideoFramerate());
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOrientationHint((sensorOrientation - rotation * 90 + 360) % 360);
        mediaRecorder.prepare();
    }

    /**
     * A session on the texture and the recorder's surface; RecordingSessionStateCallback starts the
     * recorder once it is configured.
     */
    private void startRecordingVideo() {
        if (null == cameraDevice || !textureView.isAvailable() || null == previewSize) {
            return;
        }
        try {
            closePreviewSession();
            setUpMediaRecorder();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            previewBuilder.addTarget(previewSurface);
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            previewBuilder.addTarget(recorderSurface);
            cameraDevice.createCaptureSession(surfaces, new RecordingSessionStateCallback(this), backgroundHandler);
        } catch (CameraAccessException | IOException e) {
            e.printStackTrace();
        }
    }

    private void closePreviewSession() {
        if (previewSession != null) {
            previewSession.close();
            previewSession = null;
        }
    }

    private void stopRecordingVideo() {
        isRecordingVideo = false;
        recordButton.setText(R.string.record);
        mediaRecorder.stop();
        mediaRecorder.reset();
        startPreview();
    }

    /**
     * Tells why the camera cannot record; its button ends the screen.
     */
    public static class ErrorDialog extends DialogFragment {

        private static final String ARG_MESSAGE = "message";

        public static ErrorDialog newInstance(String message) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Activity activity = getActivity();
            return new AlertDialog.Builder(activity)
                    .setMessage(getArguments().getString(ARG_MESSAGE))
                    .setPositiveButton(android.R.string.ok, new ErrorDialogClickListener(this, activity))
                    .create();
        }
    }
}
