/*
 * Shows the path of one audio record, picked by list index. newInstance stores the index in the
 * arguments, onCreate fetches the record through FragmentMediaFilesAudio.getFileAt, and
 * onCreateView binds the name view and writes the path into it.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

public class FragmentPlayerAudio extends Fragment {
    private MediaFileRecord mediaFile;
    @BindView(R.id.fragment_player_audio_name)
    TextView fragment_player_video_name;

    private int index;
    private Unbinder unbinder;

    public static FragmentPlayerAudio newInstance(int index) {
        FragmentPlayerAudio fragment = new FragmentPlayerAudio();
        Bundle bundle = new Bundle();

        bundle.putInt("selectedIndex", index);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the index falls back to 0.
        this.index = getArguments() != null ? getArguments().getInt("selectedIndex") : 0;
        // Fetched in onCreate so onCreateView can read it; the record is taken from the list as it
        // stands at creation.
        this.mediaFile = FragmentMediaFilesAudio.getFileAt(this.index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_audio, container, /* attachToRoot */false);

        this.unbinder = ButterKnife.bind(this, view);

        this.fragment_player_video_name.setText(this.mediaFile.getPath());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound text view once the view hierarchy is gone.
        this.unbinder.unbind();
    }
}
