/*
 * Full-screen player for one video file. On first start the path comes from the DataStore key
 * TO_ACTIVITY_VIDEO_PLAYER, and after recreation it comes from the saved bundle; with no path the
 * activity finishes at once. playPosition keeps the playback point: onPause captures it, and
 * onResume and onPrepared seek back to it, so playback continues where it stopped. Of the
 * EasyVideoPlayer callbacks, only onPrepared has a body.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.SuperActivity;
import com.evlebex.videomonitor.myutils.DataStore;

import java.io.File;

public class VideoPlayerActivity extends SuperActivity implements EasyVideoCallback {

    @BindView(R.id.fragment_player_video_name)
    TextView fragment_player_video_name;

    @BindView(R.id.fragment_player_video_mark)
    ImageView fragment_player_video_mark;

    @BindView(R.id.fragment_player_video_player)
    EasyVideoPlayer fragment_player_video_player;

    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate; the two must match.
     */
    private final String videoUrlKey = "VIDEO_URL";
    private final String videoPosKey = "VIDEO_POS";

    private String videoUrl;
    private int playPosition = 0;

    @OnClick(R.id.vtnb_back)
    public void onBtnClick() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_player_video_mp);
        ButterKnife.bind(this);

        // The saved bundle takes priority over DataStore, so a recreated activity keeps its own
        // video and position.
        if (savedInstanceState != null) {
            playPosition = savedInstanceState.getInt(videoPosKey);
            videoUrl = savedInstanceState.getString(videoUrlKey);
        } else {
            videoUrl = (String) DataStore.get("TO_ACTIVITY_VIDEO_PLAYER");
        }
        // Null means neither source held a path. Returning also skips the view setup below, which
        // needs one.
        if (videoUrl == null) {
            finish();
            return;
        }
        setupTopBar(new File(videoUrl).getName(), true);
        fragment_player_video_name.setText(new File(videoUrl).getName());
        fragment_player_video_player.setCallback(this);
        fragment_player_video_player.setAutoPlay(true);
        fragment_player_video_player.setSource(Uri.parse(videoUrl));
        fragment_player_video_player.setVisibility(View.VISIBLE);
        fragment_player_video_mark.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read before pausing so it records where playback was.
        playPosition = fragment_player_video_player.getCurrentPosition();
        fragment_player_video_player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, possibly before the player is prepared;
        // onPrepared repeats the seek for that case.
        fragment_player_video_player.seekTo(playPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(videoUrlKey, videoUrl);
        // Saves the player's live position, not the playPosition field.
        outState.putInt(videoPosKey, fragment_player_video_player.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onToggleFullscreen(boolean fullscreen) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        // Restores the saved or paused position once the source is ready. On a fresh start
        // playPosition is 0, so playback begins at the start.
        fragment_player_video_player.seekTo(playPosition);
    }

    @Override
    public void onClickVideoFrame(EasyVideoPlayer player) {

    }

}
