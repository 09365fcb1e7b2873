/*
 * Shows an RTMP stream in a SurfaceView and sizes that view to the largest box with the video's
 * aspect ratio that fits the window. onCreate binds the views, reads the stream address from the
 * rtmp.url system property (with a fixed default), then calls initPlayer. updateSurfaceSize stores
 * the video size, and onConfigurationChanged calls it again with the stored size after a rotation.
 */
package com.evlebex.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.evlebex.huawei.R;

public class ActivityRtmpPlayer extends AppCompatActivity {
    public static final String TAG = "ActivityRtmpPlayer";
    private String url;
    private Button playButton;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private int videoWidth;
    private int videoHeight;

    private boolean playing=false;

    private void updateSurfaceSize(int videoWidth, int videoHeight) {
        this.videoWidth=videoWidth;
        this.videoHeight=videoHeight;
        // A product of 0 or 1 (an unknown size such as 0x0) keeps the stored values but skips the
        // resize.
        if(this.videoWidth*this.videoHeight <= 1){
            return;
        }
        if(surfaceHolder != null && surfaceView != null){
            int windowWidth=getWindow().getDecorView().getWidth();
            int windowHeight=getWindow().getDecorView().getHeight();
            boolean isPortrait=getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT;
            // Swaps the window sides when they disagree with the orientation, so that in portrait
            // the height is the larger side and in landscape the width is.
            if(windowWidth>windowHeight && isPortrait || windowWidth < windowHeight && !isPortrait){
                int temp=windowHeight;
                windowHeight=windowWidth;
                windowWidth=temp;
            }

            float windowRatio=windowWidth/(float)windowHeight;
            float videoRatio=this.videoWidth/(float)this.videoHeight;
            int finalWidth;
            int finalHeight;
            // Example: a portrait window of 1080x1920 has ratio 0.5625, and a 1280x720 video has
            // ratio 1.78; since 0.5625 < 1.78 the view becomes 1080 wide and 1080/1.78 ≈ 607 high.
            if(windowRatio<videoRatio){
                finalWidth=windowWidth;
                finalHeight=(int)(windowWidth/videoRatio);
            }else{
                finalHeight=windowHeight;
                finalWidth=(int)(videoRatio*windowHeight);
            }

            // The buffer keeps the video's own resolution, and the layout size scales it on
            // screen.
            surfaceHolder.setFixedSize(this.videoWidth,this.videoHeight);
            ViewGroup.LayoutParams layoutParams=surfaceView.getLayoutParams();
            layoutParams.width=finalWidth;
            layoutParams.height=finalHeight;
            surfaceView.setLayoutParams(layoutParams);
            surfaceView.invalidate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the last known video size against the new window dimensions.
        updateSurfaceSize(videoWidth,videoHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rtmp_player);
        playButton=findViewById(R.id.btn_play);

        url=System.getProperty("rtmp.url", "rtmp://192.168.2.210/myapp/mystream");
        surfaceView=findViewById(R.id.surface);
        surfaceHolder=surfaceView.getHolder();

        initPlayer();
    }

    private void initPlayer(){

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
