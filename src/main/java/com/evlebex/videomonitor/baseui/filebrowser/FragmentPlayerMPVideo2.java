/*
 * Plays one media record from the database on a SurfaceView through a MediaPlayerHelper, with
 * playback driven over the Hermes event bus. onCreate loads the record by the id in the arguments
 * and gives the helper its source. onCreateView binds the views, registers for surface callbacks,
 * wires the buttons and seek bar, and calls prepare; surfaceCreated then hands the surface to the
 * helper. Play, pause and stop go out as PlayerCommands that carry this page's record. Buffer,
 * duration and progress messages come back, and each handler checks the record id before acting.
 * Teardown runs either on EventPlayerMainDestroyed or in onDestroy.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.MyApplication;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.MediaPlayerHelper;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.PlayerCommands;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.PlayerMessages;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class FragmentPlayerMPVideo2 extends Fragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
    /**
     * Database key of the record. It is stored under the argument key "selectedIndex" and passed
     * to mediaFileDao.load.
     */
    private long fileId;
    MediaFileRecord mediaFile;
    private SurfaceHolder surfaceHolder;
    private MediaPlayerHelper playerHelper;
    private DaoSession daoSession;
    private TABMediaFileDao mediaFileDao;
    /**
     * While true, ProgressEvent messages leave the seek bar untouched, so playback updates do not
     * fight a drag in progress.
     */
    boolean seeking;
    private Unbinder unbinder;

    /**
     * The id goes into the arguments Bundle rather than a field, so it is still there when the
     * framework re-creates the fragment.
     */
    public static FragmentPlayerMPVideo2 newInstance(long fileId) {
        FragmentPlayerMPVideo2 fragment = new FragmentPlayerMPVideo2();
        Bundle args = new Bundle();
        args.putLong("selectedIndex", fileId);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fragment_player_video_name)
    TextView fragment_player_video_name;
    @BindView(R.id.fragment_player_video_mark)
    ImageView fragment_player_video_mark;

    @OnClick(R.id.fragment_player_video_mark)
    public void onBtnClick() {
        // Flips the finished flag, shows the toast that matches the new value, saves the record,
        // and then mirrors the flag on the mark view. For example, false becomes true, the toast
        // uses frg_file_browser_mark, and the mark is selected.
        boolean finished = mediaFile.getFinished();
        mediaFile.setFinished(!finished);
        String markText = mediaFile.getFinished() ? getString(R.string.frg_file_browser_mark) : getString(R.string.frg_file_browser_unmark);
        Toast.makeText(getActivity(), markText, Toast.LENGTH_SHORT).show();
        mediaFileDao.update(mediaFile);
        fragment_player_video_mark.setSelected(mediaFile.getFinished());
    }

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.button_play)
    Button mPlayButton;
    @BindView(R.id.button_pause)
    Button mPauseButton;
    @BindView(R.id.button_reset)
    Button mResetButton;
    @BindView(R.id.seekbar_audio)
    SeekBar seekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any command is posted, so replies for this record are not missed.
        HermesEventBus.getDefault().register(this);
        Bundle args = getArguments();
        // Without arguments the id falls back to 0.
        fileId = args != null ? args.getLong("selectedIndex") : 0L;
        daoSession = MyApplication.getInstance().getDaoSession();
        mediaFileDao = daoSession.getTabMediaFileDao();
        mediaFile = mediaFileDao.load(fileId);
        // The helper is built with the record and given the record's name as its source here,
        // while prepare waits until onCreateView.
        playerHelper = new MediaPlayerHelper(getContext(), mediaFile);
        playerHelper.setSource(mediaFile.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_player_video_mp, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The title shows the record's path, but the player source comes from getName.
        fragment_player_video_name.setText(mediaFile.getPath());
        fragment_player_video_mark.setSelected(mediaFile.getFinished());
        surfaceHolder = surfaceView.getHolder();
        // The display is attached only in surfaceCreated, which can arrive after the prepare call
        // below.
        surfaceHolder.addCallback(this);
        setButtonListeners();
        setSeekBarListener();
        playerHelper.prepare();
        return rootView;
    }

    private void setButtonListeners() {
        // Each listener is given this fragment.
        mPauseButton.setOnClickListener(new PlayerMPVideo2PauseClickListener(this));
        mPlayButton.setOnClickListener(new PlayerMPVideo2PlayClickListener(this));
        mResetButton.setOnClickListener(new PlayerMPVideo2ResetClickListener(this));
    }

    void sendPlayEvent() {
        // The command carries the record so that receivers can tell which file it is meant for.
        HermesEventBus.getDefault().post(new PlayerCommands.PlayCommand(mediaFile));
    }

    void sendPauseEvent() {
        HermesEventBus.getDefault().post(new PlayerCommands.PauseCommand(mediaFile));
    }

    void sendStopEvent() {
        HermesEventBus.getDefault().post(new PlayerCommands.StopCommand(mediaFile));
    }

    public void setSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new PlayerMPVideo2SeekBarListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without an EventPlayerMainDestroyed first, the player and the bus are let go here.
        playerHelper.release();
        HermesEventBus.getDefault().unregister(this);
    }

    /**
     * Teardown runs on EventPlayerMainDestroyed, which FragmentPlayerMain posts from its onDestroyView, or
     * else in onDestroy. The helper is released before the views are unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventFragmentPlayerMainDestroy(Events.EventPlayerMainDestroyed event) {
        playerHelper.release();
        HermesEventBus.getDefault().unregister(this);
        // Unbinding a second time throws IllegalStateException from the binding's unbind.
        unbinder.unbind();
    }

    /**
     * An EventPlayerPageSelected makes this page send a StopCommand for its own file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventPageChanged(Events.EventPlayerPageSelected event) {
        sendStopEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessages.BufferEvent event) {
        // Messages for other records are ignored.
        if (event.getMediaFile().getId() == mediaFile.getId()) {
            onBuffering(event.buffer);
        }
    }

    public void onBuffering(StringBuffer buffer) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessages.CompletionEvent event) {
        if (event.getMediaFile().getId() == mediaFile.getId()) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessages.DurationEvent event) {
        if (event.getMediaFile().getId() == mediaFile.getId()) {
            // Sets the bar's range to the reported duration, so later progress values use the same
            // scale. For example, a duration of 60000 and a progress of 30000 put the thumb at the
            // middle.
            seekBar.setMax(event.duration);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessages.ProgressEvent event) {
        // The seeking test comes first, so no progress update is applied during a drag, whatever
        // its record.
        if (!seeking) {
            if (event.getMediaFile().getId() == mediaFile.getId()) {
                seekBar.setProgress(event.progress);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback output goes to this surface once it exists.
        playerHelper.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
