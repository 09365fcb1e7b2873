/*
 * Plays one stored audio record in an EasyVideoPlayer and lets the user toggle its finished flag.
 * newInstance puts the record id in the arguments; onCreate loads the record through the DAO and
 * takes the source from saved state or the record's name, and onCreateView binds the views and
 * hands that source to the player without autoplay. The playback position is kept across pause,
 * resume and saved state, and applied again in onPrepared. The fragment listens on HermesEventBus
 * from onCreate, pausing when another record's page is selected and unbinding when the player
 * screen reports its destruction.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.MyApplication;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class FragmentPlayerMPAudio extends Fragment implements com.afollestad.easyvideoplayer.EasyVideoCallback {
    private String videoUrl;
    /**
     * Bundle keys for the source string and the playback position in saved state.
     */
    private final String urlKey = "VIDEO_URL";
    private final String positionKey = "VIDEO_POS";
    /**
     * Last known playback position; 0 until onPause or a restored state sets it, and onPrepared
     * and onResume seek to it.
     */
    private int position = 0;
    private long mediaFileId;
    private MediaFileRecord mediaFile;
    @BindView(R.id.fragment_player_audio_name)
    TextView fragment_player_audio_name;

    @BindView(R.id.fragment_player_audio_mark)
    ImageView fragment_player_audio_mark;
    @BindView(R.id.fragment_player_audio_player)
    EasyVideoPlayer fragment_player_audio_player;

    private DaoSession daoSession;
    private TABMediaFileDao mediaFileDao;

    private Unbinder unbinder;

    public static FragmentPlayerMPAudio newInstance(long mediaFileId) {
        FragmentPlayerMPAudio fragment = new FragmentPlayerMPAudio();
        Bundle bundle = new Bundle();

        // The record id is stored under the key selectedIndex, which onCreate reads back with
        // getLong.
        bundle.putLong("selectedIndex", mediaFileId);
        fragment.setArguments(bundle);

        return fragment;
    }

    public FragmentPlayerMPAudio() {
    }

    /**
     * Of the player callbacks, only onPrepared does anything; the rest are left empty.
     */
    @Override
    public void onRetry(EasyVideoPlayer easyVideoPlayer, Uri uri) {
        
    }

    @Override
    public void onPreparing(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onError(EasyVideoPlayer easyVideoPlayer, Exception e) {
    }

    @Override
    public void onPaused(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer easyVideoPlayer, Uri uri) {

    }
    @Override
    public void onStarted(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer easyVideoPlayer) {
        // Runs when the source is ready; seeking here starts playback from the kept position
        // instead of the start.
        if (this.fragment_player_audio_player != null) {
            this.fragment_player_audio_player.seekTo(this.position);
        }
    }

    @Override
    public void onClickVideoFrame(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onToggleFullscreen(boolean isFullscreen) {
    }

    @Override
    public void onBuffering(int percent) {
        
    }

    @OnClick({R.id.fragment_player_audio_mark})
    public void onBtnClick() {
        // Example: finished false becomes true, the mark text is toasted, the change is written
        // with update and the mark image turns selected; a second click reverses each step.
        boolean finished = this.mediaFile.getFinished();

        this.mediaFile.setFinished(!finished);

        String markText = "";

        if (this.mediaFile.getFinished()) {
            markText = getString(R.string.frg_file_browser_mark);
        } else {
            markText = getString(R.string.frg_file_browser_unmark);
        }

        Toast.makeText(getActivity(), markText, Toast.LENGTH_SHORT).show();

        this.mediaFileDao.update(this.mediaFile);

        this.fragment_player_audio_mark.setSelected(this.mediaFile.getFinished());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is paired with the unregister in onDestroy and in the
        // EventPlayerMainDestroyed handler.
        HermesEventBus.getDefault().register(this);

        // Without arguments the id falls back to 0 and the DAO is asked for that key.
        this.mediaFileId = getArguments() != null ? getArguments().getLong("selectedIndex") : 0;

        this.daoSession = MyApplication.getInstance().getDaoSession();
        this.mediaFileDao = this.daoSession.getTabMediaFileDao();
        this.mediaFile = this.mediaFileDao.load(this.mediaFileId);

        // On recreation the saved source and position win over the record; on first creation the
        // record's name is the source and position stays 0.
        if (savedInstanceState != null) {
            this.videoUrl = savedInstanceState.getString(urlKey);
            this.position = savedInstanceState.getInt(positionKey);
        } else {
            this.videoUrl = this.mediaFile.getName();
        }

        // A null source closes the whole host activity rather than showing an empty player.
        if (this.videoUrl == null && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_player_audio_mp, container, false);

        this.unbinder = ButterKnife.bind(this, view);

        this.fragment_player_audio_name.setText(this.mediaFile.getPath());

        // The mark image's selected state mirrors the finished flag from the start.
        this.fragment_player_audio_mark.setSelected(this.mediaFile.getFinished());

        this.fragment_player_audio_player.setCallback(this);
        // Autoplay is off, so playback waits for the user; onPrepared only seeks.
        this.fragment_player_audio_player.setAutoPlay(false);
        // The source string is parsed as a Uri as it stands, so the record's name must be a path
        // or URI the player can open.
        this.fragment_player_audio_player.setSource(Uri.parse(this.videoUrl));
        this.fragment_player_audio_player.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The position is read before pausing, so onResume can seek back to the same spot. The
        // null check covers views already cleared by the EventPlayerMainDestroyed handler.
        if (this.fragment_player_audio_player != null) {
            this.position = this.fragment_player_audio_player.getCurrentPosition();
            this.fragment_player_audio_player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check covers views already cleared by the EventPlayerMainDestroyed handler.
        if (this.fragment_player_audio_player != null) {
            this.fragment_player_audio_player.seekTo(this.position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(urlKey, this.videoUrl);
        // Saves the player's live position rather than the field, which is only refreshed in
        // onPause; the field serves once the EventPlayerMainDestroyed handler has cleared the views.
        outState.putInt(positionKey, this.fragment_player_audio_player != null
                ? this.fragment_player_audio_player.getCurrentPosition() : this.position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page the pager drops gets no EventPlayerMainDestroyed, so it leaves the bus here.
        HermesEventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventFragmentPlayerMainDestroy(Events.EventPlayerMainDestroyed event) {
        // Views are unbound only here, since there is no onDestroyView override. A second
        // EventPlayerMainDestroyed would make unbind throw.
        HermesEventBus.getDefault().unregister(this);
        this.unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventPageChanged(Events.EventPlayerPageSelected event) {
        // Pauses this page when the selected page's record is a different one from its own.
        if ((this.mediaFile != null) && (event.getRecord().getId() != this.mediaFile.getId())) {
            // This page keeps its position; nothing here resumes it when it is selected again.
            this.fragment_player_audio_player.pause();
        }
    }
}
