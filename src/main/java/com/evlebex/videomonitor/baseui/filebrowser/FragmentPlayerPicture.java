/*
 * Shows one image record from the database in a SubsamplingScaleImageView and lets the user toggle
 * the record's finished mark. onCreate loads the record by the id in the arguments. onCreateView
 * binds the views, shows the path as the title, loads the image from the record's name, and
 * mirrors the finished flag on the mark. A click on the mark flips the flag, saves it and updates
 * the mark.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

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
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.DaoSession;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

public class FragmentPlayerPicture extends Fragment {
    private long fileId;
    private MediaFileRecord mediaFile;
    private DaoSession daoSession;
    private TABMediaFileDao mediaFileDao;
    private Unbinder unbinder;

    @BindView(R.id.fragment_player_picture_name)
    TextView fragment_player_video_name;
    @BindView(R.id.fragment_player_picture_mark)
    ImageView fragment_player_picture_mark;
    @BindView(R.id.fragment_player_picture_image)
    SubsamplingScaleImageView fragment_player_picture_image;

    public static FragmentPlayerPicture newInstance(long fileId) {
        FragmentPlayerPicture fragment = new FragmentPlayerPicture();
        Bundle args = new Bundle();
        args.putLong("selectedIndex", fileId);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.fragment_player_picture_mark)
    public void onBtnClick() {
        // Toggles and saves the flag. For example, a record that is not finished becomes finished,
        // shows the frg_file_browser_mark toast and gets a selected mark.
        boolean finished = mediaFile.getFinished();
        mediaFile.setFinished(!finished);
        String markText = mediaFile.getFinished() ? getString(R.string.frg_file_browser_mark) : getString(R.string.frg_file_browser_unmark);
        Toast.makeText(getActivity(), markText, Toast.LENGTH_SHORT).show();
        mediaFileDao.update(mediaFile);
        fragment_player_picture_mark.setSelected(mediaFile.getFinished());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the id falls back to 0.
        fileId = args != null ? args.getLong("selectedIndex") : 0L;
        daoSession = MyApplication.getInstance().getDaoSession();
        mediaFileDao = daoSession.getTabMediaFileDao();
        mediaFile = mediaFileDao.load(fileId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_player_picture, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        fragment_player_video_name.setText(mediaFile.getPath());
        // The record's name is handed to ImageSource.uri, so it must be a location the view can
        // open.
        fragment_player_picture_image.setImage(ImageSource.uri(mediaFile.getName()));

        // The mark's selected state reflects whether the record is finished.
        if (mediaFile.getFinished()) {
            fragment_player_picture_mark.setSelected(true);
        } else {
            fragment_player_picture_mark.setSelected(false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views go away before the fragment does, so the bindings are cleared here.
        unbinder.unbind();
    }

}
