/*
 * Video page that finds its record by list position through FragmentMediaFilesVideo instead of by
 * database id. onCreate reads the position from the arguments and fetches the record. onCreateView
 * inflates the layout and binds a seek bar and a time label. The play, next, prev and mark views
 * all route to one click method, and a PlayerVideoFFmpegHandler is created with this fragment.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

public class FragmentPlayerVideoFFmpeg extends Fragment {

    private MediaFileRecord mediaFile;
    /**
     * A position in FragmentMediaFilesVideo's list, stored as an int under "selectedIndex".
     */
    private int selectedIndex;
    private Unbinder unbinder;
    private boolean loaded = false;

    @BindView(R.id.fragment_player_video_seekbar)
    SeekBar seekBar;
    @BindView(R.id.fragment_player_video_tvtime)
    TextView tvTime;

    @SuppressLint("HandlerLeak")
    Handler handler = new PlayerVideoFFmpegHandler(this);

    public static FragmentPlayerVideoFFmpeg newInstance(int index) {
        FragmentPlayerVideoFFmpeg fragment = new FragmentPlayerVideoFFmpeg();
        Bundle args = new Bundle();
        args.putInt("selectedIndex", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the position falls back to 0.
        selectedIndex = args != null ? args.getInt("selectedIndex") : 0;
        mediaFile = FragmentMediaFilesVideo.getMediaFile(selectedIndex);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_player_video_ffmpeg, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * All four ids share one method, and the passed view tells which one was clicked.
     */
    @OnClick({R.id.fragment_player_video_play, R.id.fragment_player_video_next, R.id.fragment_player_video_prev, R.id.fragment_player_video_mark})
    public void clickButton(View view) {
        view.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views when the view hierarchy is destroyed.
        unbinder.unbind();
    }


}
