package com.galrinia;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evlebex.huawei.R;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the front camera preview, passes each NV21 preview frame to a VideoEncoder and sends every
 * encoded chunk over UDP.
 */
public class TestCodecActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        VideoEncoder.EncodedFrameListener{

    private static final String TAG = "TestCodecActivity";

    private static final String SERVER_IP = "192.168.6.217";
    static final int SERVER_PORT = 5500;
    private SurfaceView surfaceView;
    private Camera camera;

    private VideoEncoder encoder;

    private boolean previewing = false;

    DatagramSocket socket;
    InetAddress serverAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_codec);

        surfaceView = findViewById(R.id.camera_surfaceview);
        surfaceView.getHolder().addCallback(this);

        try {
            // The settings udp.host and udp.port (system properties) point the datagrams elsewhere.
            serverAddress = InetAddress.getByName(System.getProperty("udp.host", SERVER_IP));
            socket = new DatagramSocket();
        }catch (Exception e){
            e.printStackTrace();
        }

        // A single worker thread sends packets in the order the chunks were encoded, and keeps
        // network work off the thread that delivers preview frames.
        executor = Executors.newSingleThreadExecutor();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        executor.shutdown();
        if (socket != null) {
            socket.close();
        }
    }

    //摄像头采集的数据送硬件编码
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame is encoded before the array goes back to the camera, because the camera may
        // overwrite a buffer once it is returned.
        encoder.encodeFrame(data);
        camera.addCallbackBuffer(data);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change always restarts, and stopPreview also releases the camera, so startPreview
        // opens it again.
        if (previewing){
            stopPreview();
        }

        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
    }

    private void startPreview(){
        if (camera == null) {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            Camera.Size size = parameters.getPreviewSize();
            // NV21 uses 12 bits per pixel, so 640x480 needs 640*480*12/8 = 460800 bytes.
            int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;

            // The encoder is created once with the first preview size and kept across preview
            // restarts. Only onDestroy releases it.
            if (encoder == null) {
                //码率用2Mbps(2000*1000)左右
                encoder = new VideoEncoder(size.width, size.height, 2000*1000, 15, this);
            }

            // Only one buffer is queued, so the camera drops any frame that arrives while that
            // buffer is out in onPreviewFrame.
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallbackWithBuffer(this);
            camera.setParameters(parameters);
            camera.startPreview();

            previewing = true;
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * The camera is released in every case. previewing only decides whether the callback and
     * preview must be stopped first.
     */
    private void stopPreview(){
        if (camera != null) {
            if (previewing) {
                previewing = false;
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }

    }


    //编码好的数据通过UDP发送
    private ExecutorService executor;

    @Override
    public void onEncodedFrame(byte[] data) {
        // Each encoded chunk becomes one datagram.
        executor.execute(new UdpSender(this, data));
    }

}
