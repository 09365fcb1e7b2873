/*
 * Shows the video records of the media-file table in a vertical RecyclerView, with a hint text
 * when none remain. onCreateView binds the views, registers on HermesEventBus and runs
 * setupRecycler, which builds the adapter and query and does the first loadFiles. Each load
 * filters all rows by fileType, sorts them with the inherited comparator, hands them to the
 * adapter and sets the hint; video deletions and any file save repeat it. The result sits in a
 * static list that getMediaFile reads by position.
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

public class FragmentMediaFilesVideo extends MySuperFragment {
    /**
     * Only rows whose type equals this survive a load; ALL turns the filter off.
     */
    protected MediaFileType fileType = MediaFileType.VIDEO;
    @BindView(R.id.frg_files_media_recycler)
    RecyclerView frg_files_video_recycler;
    @BindView(R.id.tv_no_files_hint)
    TextView tv_no_files_hint;
    private Handler handler = new Handler(new VideoHandlerCallback(this));
    private Unbinder unbinder;

    TABMediaFileDao mediaFileDao;
    private org.greenrobot.greendao.query.Query<MediaFileRecord> mediaFileQuery;
    private MediaFileAdapter adapter;
    /**
     * Static and shared with getMediaFile; null until the first loadFiles.
     */
    static List<MediaFileRecord> mediaFiles;

    private void setupRecycler() {
        adapter = new MediaFileAdapter(getActivity(), new VideoItemListener(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(frg_files_video_recycler.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_horizontal_divider));
        frg_files_video_recycler.addItemDecoration(dividerItemDecoration);
        frg_files_video_recycler.setAdapter(adapter);
        frg_files_video_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        this.mediaFileDao = MyApplication.getInstance().getDaoSession().getTabMediaFileDao();
        // With no conditions, list() yields rows of every type.
        this.mediaFileQuery = this.mediaFileDao.queryBuilder().build();

        // Runs last, as it needs both the adapter and the query.
        loadFiles();
    }

    final void loadFiles() {
        mediaFiles = this.mediaFileQuery.list();
        List<MediaFileRecord> filteredFiles = new ArrayList<>();

        // Example: rows VIDEO, PICTURE, VIDEO leave the query's list holding the two videos,
        // changed in place.
        if( this.fileType != MediaFileType.ALL) {
            for ( MediaFileRecord mediaFileRecord: mediaFiles) {
                if (mediaFileRecord.getType() == fileType) {
                    filteredFiles.add(mediaFileRecord);
                }
            }

            mediaFiles.clear();
            mediaFiles.addAll(filteredFiles);
        }

        // Sorting after filtering and before setMediaFiles keeps the adapter's order equal to
        // getMediaFile positions.
        Collections.sort(mediaFiles, super.comparator);

        adapter.setMediaFiles(mediaFiles);

        // Set on every load, including with ALL; an empty table shows the hint.
        if (mediaFiles.size() <= 0) {
            tv_no_files_hint.setVisibility(View.VISIBLE);
        } else {
            tv_no_files_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files_media, container, false);

        // Binding must precede setupRecycler, which reads both bound views.
        this.unbinder = ButterKnife.bind(this, view);

        HermesEventBus.getDefault().register(this);
        setupRecycler();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.unbinder.unbind();
        // Discards messages queued by showEventFilesChange so none is handled after unbinding.
        this.handler.removeCallbacksAndMessages(null);
        HermesEventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventDeleteFileOther(Events.EventFileDeleted event) {
        // Only video deletions reload.
        if (event.getType() == MediaFileType.VIDEO) {
            loadFiles();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventFilesChange(Events.EventFileSaved event) {
        // Saves of any type reload, then message 0 reaches VideoHandlerCallback after 5000 ms.
        loadFiles();

        this.handler.sendEmptyMessageDelayed(0, 5000L);
    }

    public void confirmDelete(final MediaFileRecord mediaFileRecord) {
        // The confirm button hands this fragment and the record to VideoDeleteCallback; cancel has
        // no action attached.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .title(R.string.frg_file_browser_delete_title)
                .content(getString(R.string.frg_file_browser_delete_alert)
                        + mediaFileRecord.getPath())
                .positiveText(R.string.common_confirm)
                .negativeText(R.string.common_cancel)
                .onPositive(new VideoDeleteCallback(this, mediaFileRecord))
                .show();

    }

    /**
     * An index outside the latest list makes get throw.
     */
    public static MediaFileRecord getMediaFile(int position) {
        return mediaFiles.get(position);
    }
}
