/*
 * Shows the picture records of the media-file table in a vertical RecyclerView, with a hint text
 * when none match. onCreateView binds the views, registers on HermesEventBus and runs
 * setupRecycler, which builds the adapter and query and then does the first loadFiles. Each load
 * filters all rows by fileType, sorts them and hands them to the adapter; picture deletions and
 * any file save repeat it. The result sits in a static list that getMediaFile reads by position.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.MyApplication;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.MySuperFragment;
import com.evlebex.videomonitor.database.TABMediaFileDao;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.eventbus.Events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class FragmentMediaFilesPicture extends MySuperFragment {
    /**
     * Rows are kept only when their type equals this; ALL skips filtering.
     */
    protected MediaFileType fileType = MediaFileType.PICTURE;
    @BindView(R.id.frg_files_media_recycler)
    RecyclerView frg_files_video_recycler;
    @BindView(R.id.tv_no_files_hint)
    TextView tv_no_files_hint;
    private Handler handler = new Handler(new PictureHandlerCallback(this));
    private Unbinder unbinder;

    TABMediaFileDao mediaFileDao;
    private org.greenrobot.greendao.query.Query<MediaFileRecord> mediaFileQuery;
    private MediaFileAdapter adapter;
    /**
     * Static, so all instances and getMediaFile share it; it is null until loadFiles first runs.
     */
    static List<MediaFileRecord> mediaFiles;

    private void setupRecycler() {
        adapter = new MediaFileAdapter(getActivity(), new PictureItemListener(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(frg_files_video_recycler.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_horizontal_divider));
        frg_files_video_recycler.addItemDecoration(dividerItemDecoration);
        frg_files_video_recycler.setAdapter(adapter);
        frg_files_video_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        this.mediaFileDao = MyApplication.getInstance().getDaoSession().getTabMediaFileDao();
        // No conditions are added, so list() returns rows of every type.
        this.mediaFileQuery = this.mediaFileDao.queryBuilder().build();

        loadFiles();
    }

    final void loadFiles() {
        mediaFiles = this.mediaFileQuery.list();
        List<MediaFileRecord> filteredFiles = new ArrayList<>();

        // Example: with rows VIDEO, PICTURE, PICTURE, the query's list is emptied and refilled
        // with the two pictures.
        if( this.fileType != MediaFileType.ALL) {
        for ( MediaFileRecord mediaFileRecord: mediaFiles) {
            if (mediaFileRecord.getType() == fileType) {
                filteredFiles.add(mediaFileRecord);
            }
        }
            
        mediaFiles.clear();
        mediaFiles.addAll(filteredFiles);

        // The hint is updated only on this filtering path; with ALL its visibility is left
        // unchanged.
        if (mediaFiles.size() <= 0) {
            tv_no_files_hint.setVisibility(View.VISIBLE);
        } else {
            tv_no_files_hint.setVisibility(View.GONE);
        }
        }

        Collections.sort(mediaFiles, super.comparator);

        adapter.setMediaFiles(mediaFiles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files_media, container, false);

        // Binding must precede setupRecycler, which uses both bound views.
        this.unbinder = ButterKnife.bind(this, view);

        HermesEventBus.getDefault().register(this);
        setupRecycler();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.unbinder.unbind();
        // Drops any message still queued by showEventFilesChange, so none is handled after the
        // views are unbound.
        this.handler.removeCallbacksAndMessages(null);
        HermesEventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventDeleteFileOther(Events.EventFileDeleted event) {
        // Deletions of other types leave the list alone.
        if (event.getType() == MediaFileType.PICTURE) {
            loadFiles();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventFilesChange(Events.EventFileSaved event) {
        // A save of any type reloads the list, then message 0 goes to PictureHandlerCallback five
        // seconds later.
        loadFiles();

        this.handler.sendEmptyMessageDelayed(0, 5000L);
    }

    public void confirmDelete(final MediaFileRecord mediaFileRecord) {
        // Only the positive button gets an action: PictureDeleteCallback receives this fragment
        // and the record.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .title(R.string.frg_file_browser_delete_title)
                .content(getString(R.string.frg_file_browser_delete_alert)
                            + mediaFileRecord.getPath())
                .positiveText(R.string.common_confirm)
                .negativeText(R.string.common_cancel)
                .onPositive(new PictureDeleteCallback(this, mediaFileRecord))
                .show();

    }

    /**
     * Position indexes the latest sorted list, the same object the adapter holds; outside its
     * range get throws.
     */
    public static MediaFileRecord getMediaFile(int position) {
        return mediaFiles.get(position);
    }
}
