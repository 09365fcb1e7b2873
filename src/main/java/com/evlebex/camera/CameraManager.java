/*
 * CameraView calls startPreview on its GL thread with its camera texture. openCamera takes the
 * picture size from the stored preference, else a 1920-wide size, else one matching the screen
 * ratio, and picks the preview size by screen ratio. Torch on and off take and release a partial
 * wake lock. Pictures come back through PhotoCallback, which uses writeRawBytes and may start
 * PhotoSaveTask, which calls saveWatermarkedJpeg; all of them write savePath. Methods that read
 * camera parameters assume openCamera succeeded.
 */
package com.evlebex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.PowerManager;

import com.MyApplication;
import com.evlebex.common.Settings2;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.videomonitor.myutils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static com.evlebex.common.AppConstants.FULL_HD_WIDTH;
import static com.evlebex.common.AppConstants.SIZE_SEPARATOR;
import static com.evlebex.common.PrefKeys.PICTURE_RESOLUTION_KEY;
import static com.evlebex.common.PrefKeys.USER_SETTING_KEY;

/**
 * Wraps one legacy android.hardware.Camera. It opens the camera on a SurfaceTexture, picks the
 * picture and preview sizes, toggles the torch and writes captured photos to savePath.
 */
public class CameraManager {

    /**
     * Screen size in pixels; findSizeByScreenRatio swaps the two values on its first call, so
     * screenWidth then holds the longer side.
     */
    private int screenWidth;
    private int screenHeight;
    private SurfaceTexture surfaceTexture;
    /**
     * Null before opening and after closeCamera; CameraView reads it directly to take pictures.
     */
    Camera camera;
    private Camera.Size previewSize;
    /**
     * Records the last torch request, not the camera's actual mode; turnOffFlash acts only while
     * it is true.
     */
    private boolean torchOn = false;
    /**
     * One callback per manager; it reads savePath when the picture arrives, so savePath must be
     * set before takePicture.
     */
    Camera.PictureCallback pictureCallback = new PhotoCallback(this);
    private Context context;
    /**
     * Set by CameraView.takePicture; the raw write and the later watermark pass both write this
     * same file.
     */
    String savePath;
    /**
     * The picture size applied by openCamera, taken from the preference or chosen and then stored
     * there.
     */
    private int pictureWidth, pictureHeight;
    private PowerManager.WakeLock wakeLock;

    public CameraManager(Context context) {
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.screenHeight = ScreenUtils.getScreenHeight(context);
    }

    /**
     * Creates a single partial wake lock on first use, so the CPU keeps running with the torch on
     * while the screen may turn off. Any failure is swallowed so torch toggling never throws from
     * here.
     */
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:WAKE_LOCK_TAG");
            }
            wakeLock.acquire();
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing if the torch was never turned on, because the lock is only created there, or
     * when the lock is not held.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    /**
     * 获得支持的视频尺寸，不支持时返回预览尺寸
     */
    public List<Camera.Size> getSupportedVideoSizes() {
        // Requires an opened camera. A null list means the device reports no separate video sizes,
        // so the preview sizes are used instead.
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedVideoSizes() != null)
            return parameters.getSupportedVideoSizes();
        return parameters.getSupportedPreviewSizes();
    }

    /**
     * Preview is stopped before release. The field is nulled so a second call does nothing and
     * switchCamera can reopen. The torch goes out with the camera, so its wake lock is released.
     */
    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            releaseWakeLock();
        }
    }

    /**
     * torchOn is cleared before any check, even when a later check returns early. The wake lock is
     * released only when the mode was actually changed to off. All exceptions are ignored.
     */
    public void turnOffFlash() {
        try {
            if (this.torchOn) {
                this.torchOn = false;
                if (this.camera == null) {
                    return;
                }
                Camera.Parameters cameraParam = this.camera.getParameters();
                if (cameraParam == null) {
                    return;
                }
                List<String> flashModes = cameraParam.getSupportedFlashModes();
                String flashMode = cameraParam.getFlashMode();
                if (flashModes == null) {
                    return;
                }
                if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    return;
                }
                if (!flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    return;
                }
                cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                this.camera.setParameters(cameraParam);
                releaseWakeLock();
            }
        } catch (Exception e) {

        }
    }

    /**
     * torchOn is set before the support checks, so turnOffFlash will still run its checks later.
     * The wake lock is acquired only after the torch mode is applied.
     */
    public void turnOnFlash() {
        try {
            if (this.camera == null) {
                return;
            }
            this.torchOn = true;
            Camera.Parameters cameraParam = this.camera.getParameters();
            if (cameraParam == null) {
                return;
            }
            List<String> flashModes = cameraParam.getSupportedFlashModes();
            if (flashModes == null) {
                return;
            }
            String flashMode = cameraParam.getFlashMode();
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                return;
            }
            if (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return;
            }
            cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            this.camera.setParameters(cameraParam);
            acquireWakeLock();
        } catch (Exception e) {

        }
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Order matters: open, attach the stored texture, build the parameters, apply them once, then
     * start the preview. Only the IOException from setPreviewTexture is caught; a failure of
     * Camera.open propagates.
     */
    private void openCamera(int cameraId) {
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewTexture(surfaceTexture);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            // Preview frames use NV21, the YUV layout of the legacy camera API.
            parameters.setPreviewFormat(ImageFormat.NV21);
            //图片照片尺寸设置，目前仅设置图片宽高比
            Size pictureSize = findSizeByScreenRatio(parameters.getSupportedPictureSizes());
            pictureWidth = Settings2.getPictureResolution().getWidth();
            pictureHeight = Settings2.getPictureResolution().getHeight();
            // The stored default "0X0" parses to 0 and 0, meaning no size has been chosen yet. A
            // stored size this camera does not support is chosen again as well.
            if (pictureWidth > 0 && pictureHeight > 0 && parameters.getSupportedPictureSizes()
                    .contains(camera.new Size(pictureWidth, pictureHeight))) {
                parameters.setPictureSize(pictureWidth, pictureHeight);
            } else {
                //优先使用全高清照片尺寸
                Size hdPictureSize = findFullHdPictureSize(parameters);
                // Example: with 4000x3000 and 1920x1080 supported, 1920x1080 is taken, whatever
                // the screen ratio.
                if (hdPictureSize != null) {
                    parameters.setPictureSize(hdPictureSize.width, hdPictureSize.height);
                    pictureWidth = hdPictureSize.width;
                    pictureHeight = hdPictureSize.height;
                } else {
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                    pictureWidth = pictureSize.width;
                    pictureHeight = pictureSize.height;
                }
                // Stored as e.g. "1920X1080", so the next open takes the branch above.
                Settings2.putStringPref(MyApplication.getContext(), USER_SETTING_KEY
                        , PICTURE_RESOLUTION_KEY, pictureWidth + SIZE_SEPARATOR + pictureHeight);
            }
            //预览尺寸设置，按屏幕宽高比选择
            Size size = findSizeByScreenRatio(parameters.getSupportedPreviewSizes());
            // Kept so getPreviewSize reports exactly the size the camera was set to.
            parameters.setPreviewSize(size.width, size.height);
            previewSize = size;
            // All settings reach the camera in this one setParameters call, before the preview
            // starts.
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The surface has to be stored first because openCamera attaches it.
     */
    public void startPreview(SurfaceTexture surface, int cameraId) {
        this.surfaceTexture = surface;
        openCamera(cameraId);
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        // Ignored when no camera is open; the callback is then never called.
        if (camera != null)
            camera.autoFocus(callback);
    }

    public Camera getCamera() {
        return camera;
    }

    //寻找宽度为1920的照片尺寸
    private Size findFullHdPictureSize(Camera.Parameters parameters) {
        List<Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        for (int i = 0; i < supportedPictureSizes.size(); i++) {
            Size pictureSize = supportedPictureSizes.get(i);
            // The first entry whose width is FULL_HD_WIDTH wins, whatever its height.
            if (pictureSize.width == FULL_HD_WIDTH) {
                return pictureSize;
            }
        }
        return null;
    }

    /**
     * 根据屏幕宽高比来寻找合适的尺寸，找不到时返回第一个
     */
    private Size findSizeByScreenRatio(List<Size> supportedSizes) {
        // Makes width the longer side, so the screen ratio compares with sizes listed as width by
        // height; the swap is stored in the fields, so later calls skip it.
        if (screenWidth < screenHeight) {
            int tempWidth = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tempWidth;
        }
        for (Size size : supportedSizes) {
            // Example: on a 1920x1080 screen the ratio is 1.7778, so 1280x720 matches and 640x480
            // (1.3333) does not.
            if (size.width * 1.0f / size.height == screenWidth * 1.0f / screenHeight) {
                return size;
            }
        }

        // With no match the first listed size is used, whatever its ratio; an empty list throws
        // IndexOutOfBoundsException here.
        return supportedSizes.get(0);
    }

    /**
     * The current camera is released before opening the new id; the last stored surface texture is
     * reused.
     */
    public void switchCamera(int cameraId) {
        if (camera != null) {
            closeCamera();
        }
        openCamera(cameraId);
    }

    /**
     * Starts a new thread for every call.
     */
    public void startSaveTask(String originFile) {
        Thread saveTaskThread = new Thread(new PhotoSaveTask(this, originFile));
        saveTaskThread.start();
    }

    /**
     * Decodes the JPEG, stamps the current time, re-encodes it at quality 100 to savePath, and
     * returns false on any exception. The close in finally covers failures before the first close;
     * closing a FileOutputStream twice has no effect.
     */
    boolean saveWatermarkedJpeg(byte[] data) {
        String timeStr = DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1);
        Bitmap srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap newBitmap = drawDateWatermark(srcBitmap, timeStr);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(new File(savePath));
            // Re-encoding at quality 100 keeps the added JPEG loss as small as the encoder allows.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the bytes unchanged to savePath; returns false on any exception.
     */
    boolean writeRawBytes(byte[] data) {
        File imageFile = new File(savePath);
        // Opening the stream truncates any existing file, and try-with-resources closes it even
        // when write throws.
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            fileOutputStream.write(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires an opened camera.
     */
    public List<Integer> getPreviewFormats() {
        return camera.getParameters().getSupportedPreviewFormats();
    }

    /**
     * 在位图上画日期水印
     */
    private static Bitmap drawDateWatermark(Bitmap src, String watermark) {
        int w = src.getWidth();
        int h = src.getHeight();
        // A new bitmap with the source's size and config; the source is drawn unchanged and the
        // text goes on top.
        Bitmap newBitmap = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(25);
        paint.setAntiAlias(true);
        // Right-aligned 20 px in from the right and bottom edges: on a photo 1920 wide with text
        // 200 px wide, startX is 1700.
        float startX = w - paint.measureText(watermark) - 20;
        float startY = h - 20;
        canvas.drawText(watermark, startX, startY, paint);
        return newBitmap;
    }
}
