package com.evlebex.videomonitor.baseui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MyApplication;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

/**
 * Plays one media-file record in EasyVideoPlayer and lets the user toggle its finished flag, which
 * is saved through TABMediaFileDao.
 */
public class ActivityPlayerMPVideo extends SuperActivity implements com.afollestad.easyvideoplayer.EasyVideoCallback
{


    @BindView(R.id.fragment_player_video_name)
    TextView fragment_player_video_name;
    @BindView(R.id.fragment_player_video_mark)
    ImageView fragment_player_video_mark;
    @BindView(R.id.fragment_player_video_player)
    EasyVideoPlayer fragment_player_video_player;
    @BindView(R.id.fragment_relative1)
    RelativeLayout fragment_relative1;

    private MediaFileRecord mediaFile;
    private String videoUrl;
    /**
     * -1 means the intent asked for no start position, or a saved state replaced it. See
     * onPrepared.
     */
    private long seekPosition = -1L;
    private TABMediaFileDao mediaFileDao;
    private long mediaId;
    private DaoSession daoSession;
    private final String urlKey = "VIDEO_URL";
    private final String posKey = "VIDEO_POS";
    private final String mediaIdKey = "VIDEO_MEDIA_ID";
    /**
     * Playback position captured in onPause or restored from saved state. onPrepared falls back to
     * it when seekPosition is not positive.
     */
    private int videoPosition = 0;

    @Override
    public void onBuffering(int value)
    {
    }

    @Override
    public void onPreparing(EasyVideoPlayer player)
    {
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri uri)
    {
    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e)
    {
    }

    @Override
    public void onToggleFullscreen(boolean state)
    {
    }

    @Override
    public void onPaused(EasyVideoPlayer player)
    {
    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri uri)
    {
    }

    @Override
    public void onStarted(EasyVideoPlayer player)
    {
        // With autoplay also set in onCreate, this starts playback as soon as onStarted runs.
        this.fragment_player_video_player.start();
    }

    @Override
    public void onCompletion(EasyVideoPlayer player)
    {
    }

    @Override
    public void onPrepared(EasyVideoPlayer player)
    {
        // A positive seekPosition wins on every call; only a restored state resets it. With
        // seekPosition 5000 and videoPosition 12000, playback seeks to 5000. The long is narrowed
        // to int.
        if(this.seekPosition > 0L)
        {
            this.fragment_player_video_player.seekTo((int)this.seekPosition);
        }
        else
        {
            this.fragment_player_video_player.seekTo(this.videoPosition);
        }
    }

    @Override
    public void onClickVideoFrame(EasyVideoPlayer player)
    {
    }

    /**
     * Flips the finished flag and shows a short toast for the new state. The record is then
     * written back and the mark's selected state synced to it.
     */
    @OnClick({R.id.fragment_player_video_mark})
    public void onBtnClick()
    {
        boolean finished = this.mediaFile.getFinished();
        mediaFile.setFinished(!finished);
        Toast.makeText(this, this.mediaFile.getFinished() ? this.getString(R.string.frg_file_browser_mark) : this.getString(R.string.frg_file_browser_unmark), Toast.LENGTH_SHORT).show();
        this.mediaFileDao.update(this.mediaFile);
        this.fragment_player_video_mark.setSelected(this.mediaFile.getFinished());
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(R.layout.fragment_player_video_mp);
        ButterKnife.bind(this);
        this.setupTopBar(this.getString(R.string.activity_gps_track), true);
        // Intent extras are read first. A saved bundle then replaces the id and position, so a
        // recreated activity reopens the same record at its last position.
        this.mediaId = this.getIntent().getLongExtra("selectedIndex", 0L);
        this.seekPosition = this.getIntent().getLongExtra("seekPosition", -1L);
        this.daoSession = MyApplication.getInstance().getDaoSession();
        this.mediaFileDao = this.daoSession.getTabMediaFileDao();
        if(bundle != null)
        {
            this.videoPosition = bundle.getInt(posKey);
            this.seekPosition = -1L;
            this.mediaId = bundle.getLong(mediaIdKey);
        }
        // A record must exist for mediaId. Its name is parsed as the player source URI, and its
        // path is shown as the title.
        this.mediaFile = this.mediaFileDao.findById(this.mediaId);
        this.videoUrl = this.mediaFile.getName();
        this.fragment_player_video_name.setText(this.mediaFile.getPath());
        this.fragment_player_video_mark.setSelected(this.mediaFile.getFinished());
        // The callback is registered before setSource, so the player's callbacks, including
        // onStarted and onPrepared, reach this activity.
        this.fragment_player_video_player.setCallback(this);
        this.fragment_player_video_player.setAutoPlay(true);
        this.fragment_player_video_player.setSource(Uri.parse(this.videoUrl));
        this.fragment_player_video_player.setVisibility(View.VISIBLE);
        this.fragment_relative1.setVisibility(View.GONE);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The position is read before pausing so onPrepared can seek back to it later.
        this.videoPosition = this.fragment_player_video_player.getCurrentPosition();
        this.fragment_player_video_player.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // Written under the same keys onCreate reads back from a non-null bundle.
        bundle.putString(urlKey, this.videoUrl);
        bundle.putLong(mediaIdKey, this.mediaId);
        bundle.putInt(posKey, this.fragment_player_video_player.getCurrentPosition());
        super.onSaveInstanceState(bundle);
    }
}
