/*
 * Lists only audio media records from the database in a RecyclerView, sorted with the comparator
 * inherited from MySuperFragment. The flow matches the all-files list: onCreateView binds views,
 * registers on the event bus and builds the recycler, which runs the first load. Saves and audio
 * deletions call reloadFiles again; recording stops are not handled here. The result is kept in a
 * static field read by getFileAt, so it is shared by every instance of this class. onDestroyView
 * undoes the binding, pending handler messages and bus registration.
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
import com.afollestad.materialdialogs.MaterialDialog;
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

/**
 *
 * Fragment Files Audio
 *
 */
public class FragmentMediaFilesAudio extends MySuperFragment {

    /************************************************************************
     *
     * Static
     *
     ************************************************************************/
    static List<MediaFileRecord> files ;

    /************************************************************************
     * Binding
     ************************************************************************/
    private Unbinder unbinder;

    /**
     * Both views are assigned by the binding in onCreateView and set to null on unbind, so they
     * must not be touched after onDestroyView.
     */
    @BindView(R.id.frg_files_media_recycler)
    RecyclerView frg_files_video_recycler;
    @BindView(R.id.tv_no_files_hint)
    TextView tv_no_files_hint;

    /************************************************************************
     *
     * Adapter
     *
     ************************************************************************/
    private MediaFileAdapter adapter;

    /************************************************************************
     * Database
     ************************************************************************/
    TABMediaFileDao fileDao;
    /**
     * The query is built once with no conditions, so every record is loaded and the audio filter
     * is applied in memory.
     */
    private org.greenrobot.greendao.query.Query<MediaFileRecord> query;

    /************************************************************************
     * File Type
     ************************************************************************/
    protected MediaFileType fileType = MediaFileType.AUDIO;

    /************************************************************************
     * Handler
     ************************************************************************/
    private Handler refreshHandler = new Handler(new MediaFilesAudioHandlerCallback(this));

    /************************************************************************
     *
     * Recycler
     *
     ************************************************************************/
    private void setupRecycler(){

        // Row actions are routed to MediaFilesAudioActionListener, which is given this fragment.
        adapter = new MediaFileAdapter(getActivity(), new MediaFilesAudioActionListener(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(frg_files_video_recycler.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_horizontal_divider));
        frg_files_video_recycler.addItemDecoration(dividerItemDecoration);
        frg_files_video_recycler.setAdapter(adapter);
        frg_files_video_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fileDao = MyApplication.getInstance().getDaoSession().getTabMediaFileDao();

        query = fileDao.queryBuilder().build();
        // The query and the adapter must exist before this first load, because reloadFiles uses
        // both.
        reloadFiles();

    }

    /************************************************************************
     *
     * Read files from the DB, filter them by type,
     * sort them and set them to the Recycler view.
     *
     ************************************************************************/
    final void reloadFiles() {
        // Each call replaces the static list with a fresh query result, so references to an
        // earlier list do not see later changes.
        files = query.list();

        List<MediaFileRecord> filteredFiles = new ArrayList<>();
        // With AUDIO, a result of 10 records of which 3 are audio leaves those 3 in files.
        if(fileType != MediaFileType.ALL){
            for(MediaFileRecord fileRecord : files){
                if(fileRecord.getType() == fileType){
                    filteredFiles.add(fileRecord);
                }
            }
            // The list is rewritten in place, so files keeps pointing at the query result rather
            // than at filteredFiles.
            files.clear();
            files.addAll(filteredFiles);

            //show a hint when there is no file.
            if (files.size() <= 0) {
                tv_no_files_hint.setVisibility(View.VISIBLE);
            } else {
                tv_no_files_hint.setVisibility(View.GONE);
            }
        }

        // The hint above is updated only inside the filter branch, which the AUDIO value set here
        // enters. Sorting and handing the list to the adapter run in either case.
        Collections.sort(files, super.comparator);
        // The adapter receives the same list object that files holds, so getFileAt(position)
        // matches the row shown at that position.
        adapter.setMediaFiles(files);
    }

    /************************************************************************
     *
     * On Create
     *
     ************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_files_media, container, false);

        // Binding must come before setupRecycler, which uses the bound recycler and hint views.
        unbinder = ButterKnife.bind(this, root);

        // Registration lasts until onDestroyView, so events are handled only while this view
        // exists.
        HermesEventBus.getDefault().register(this);

        setupRecycler();

        return root;
    }

    /************************************************************************
     *
     * On Destroy
     *
     ************************************************************************/
    @Override
    public void onDestroyView(){
        super.onDestroyView();

        unbinder.unbind();
        // Dropping queued messages keeps the delayed refresh from showEventFilesChange from being
        // delivered after the views are unbound.
        refreshHandler.removeCallbacksAndMessages(null);
        HermesEventBus.getDefault().unregister(this);
    }

    /************************************************************************
     *
     * for eventbus
     *
     ************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventDeleteFileOther(Events.EventFileDeleted e) {
        // Deletions of other media types are ignored here.
        if(e.getType() == MediaFileType.AUDIO){
            reloadFiles();
        }
    }
    /**
     * ThreadMode.MAIN delivers events on the UI thread, which reloadFiles needs because it touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventFilesChange(Events.EventFileSaved e) {
        reloadFiles();

        // Besides the immediate reload, message 0 is queued for 5000 ms later and handled by
        // MediaFilesAudioHandlerCallback.
        refreshHandler.sendEmptyMessageDelayed(0, 5000);
    }
    /************************************************************************
     *
     * Action listener - delete
     * Dialog on top of activity
     *
     ************************************************************************/
    public void confirmDelete(MediaFileRecord mediaFile) {
        // The dialog text ends with the file's path; nothing is deleted unless the positive button
        // runs AudioDeleteConfirmListener.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.frg_file_browser_delete_title)
                .content(getString(R.string.frg_file_browser_delete_alert) + mediaFile.getPath())
                .positiveText(R.string.common_confirm)
                .negativeText(R.string.common_cancel)
                .onPositive(new AudioDeleteConfirmListener(this, mediaFile))
                .show();
    }

    /************************************************************************
     *
     * Get File Record
     *
     ************************************************************************/
    public static MediaFileRecord getFileAt(int position) {
        // Reads the static list from the last reload. A position outside it throws
        // IndexOutOfBoundsException, and if no instance has loaded yet, files is null.
        return files.get(position);
    }

}
