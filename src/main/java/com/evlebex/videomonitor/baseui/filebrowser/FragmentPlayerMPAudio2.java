/*
 * Shows one audio record's path, play, pause and reset buttons, a seek bar and a debug log, and
 * drives playback through a MediaPlayerHelper and HermesEventBus. onCreate registers on the bus,
 * loads the record by the id that newInstance stored, and hands the record to the helper.
 * onCreateView then binds the views, wires the listeners and calls prepare. Button clicks post
 * play, pause or stop commands carrying the record. Buffer, duration and progress messages arrive
 * on the main thread and are applied only when their record id matches this one. A page selection
 * stops playback, and the main player's destroy event or onDestroy releases the helper and leaves
 * the bus.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.MyApplication;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.MediaPlayerHelper;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.PlayerCommands;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.PlayerMessages;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class FragmentPlayerMPAudio2 extends Fragment {
    /**
     * Loaded in onCreate. Its id filters each incoming player message, and the record travels
     * inside each posted command.
     */
    MediaFileRecord mediaFile;

    @BindView(R.id.fragment_player_audio_name)
    TextView fragment_player_video_name;
    @BindView(R.id.button_pause)
    Button mPauseButton;
    @BindView(R.id.button_play)
    Button mPlayButton;
    @BindView(R.id.button_reset)
    Button mResetButton;
    @BindView(R.id.seekbar_audio)
    SeekBar seekBar;
    @BindView(R.id.scroll_container)
    ScrollView mScrollContainer;
    @BindView(R.id.text_debug)
    TextView mTextDebug;

    private Unbinder unbinder;
    private long mediaFileId;
    private MediaPlayerHelper playerHelper;
    /**
     * While true, ProgressEvent messages leave the seek bar untouched, so incoming progress does
     * not overwrite a drag that is under way.
     */
    boolean seeking;

    /**
     * Each listener receives this fragment as its target.
     */
    private void setupButtons() {
        mPauseButton.setOnClickListener(new PlayerMPAudio2PauseClickListener(this));
        mPlayButton.setOnClickListener(new PlayerMPAudio2PlayClickListener(this));
        mResetButton.setOnClickListener(new PlayerMPAudio2ResetClickListener(this));
    }


    /**
     * Posts a PlayCommand carrying the record on the process-wide HermesEventBus instead of
     * calling playerHelper itself.
     */
    void play() {
        HermesEventBus.getDefault().post(new PlayerCommands.PlayCommand(mediaFile));
    }


    void pause() {
        HermesEventBus.getDefault().post(new PlayerCommands.PauseCommand(mediaFile));
    }

    /**
     * showEventPageChanged also posts this StopCommand, whenever any page is selected.
     */
    void stop() {
        HermesEventBus.getDefault().post(new PlayerCommands.StopCommand(mediaFile));
    }

    public void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new PlayerMPAudio2SeekBarListener(this));
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HermesEventBus.getDefault().register(this);


        // Without arguments the id falls back to 0. The key matches the one newInstance writes.
        mediaFileId = getArguments() != null ? getArguments().getLong("selectedIndex") : 0;

        // The code below dereferences the record at once, so the id must match a stored record.
        mediaFile = MyApplication.getInstance().getDaoSession().getTabMediaFileDao().load(mediaFileId);

        // The helper's source is the record's name, while the title view shows its path.
        playerHelper = new MediaPlayerHelper(getActivity(), mediaFile);

        playerHelper.setSource(mediaFile.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_audio_mp, container, false);
        unbinder = ButterKnife.bind(this, view);

        fragment_player_video_name.setText(mediaFile.getPath());

        setupButtons();

        setupSeekBar();


        // prepare is called for each new view, after the listeners are in place.
        playerHelper.prepare();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without an EventPlayerMainDestroyed first, the player and the bus are let go here.
        playerHelper.release();
        HermesEventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can update views directly. Messages for other records are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessages.BufferEvent bufferEvent) {
        if (bufferEvent.getMediaFile().getId() == mediaFile.getId()) {
            setDebugText(bufferEvent.buffer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventFragmentPlayerMainDestroy(Events.EventPlayerMainDestroyed event) {
        // Does the same teardown as onDestroy and also unbinds the views, which leaves the view
        // fields null for the check in setDebugText.
        playerHelper.release();
        HermesEventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventPageChanged(Events.EventPlayerPageSelected event) {
        // Stops (pauses and rewinds) on any page selection, without comparing record ids.
        stop();
    }



    /**
     * Stores the record id under selectedIndex, the key that onCreate reads back.
     */
    public static FragmentPlayerMPAudio2 newInstance(long selectedIndex) {
        FragmentPlayerMPAudio2 fragment = new FragmentPlayerMPAudio2();
        Bundle args = new Bundle();
        args.putLong("selectedIndex", selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessages.DurationEvent durationEvent) {
        // The duration becomes the seek bar's max, so progress values use the same units.
        if (durationEvent.getMediaFile().getId() == mediaFile.getId()) {
            seekBar.setMax(durationEvent.duration);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessages.ProgressEvent progressEvent) {
        // seeking is checked before the record id, so incoming progress does not fight a drag by
        // the user.
        if (!seeking) {
            if (progressEvent.getMediaFile().getId() == mediaFile.getId()) {
                seekBar.setProgress(progressEvent.progress);
            }
        }
    }

    public void setDebugText(StringBuffer stringBuffer) {
        // mTextDebug is null before binding and after unbind, so buffer messages that arrive then
        // are dropped.
        if (mTextDebug != null) {
            mTextDebug.setText(stringBuffer);
            // The scroll is posted to the container, so it runs on a later pass of the main loop,
            // after the text change.
            mScrollContainer.post(new ScrollToBottomRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerMessages.CompletionEvent completionEvent) {
        if (completionEvent.getMediaFile().getId() == mediaFile.getId()) {

        }
    }

}
