/*
 * onCreateView binds the views, registers on HermesEventBus and calls setupRecycler, which creates
 * the adapter and loads the directory straight away. onDestroyView undoes the binding and the
 * registration. reloadCutVideos is the single refresh path. CutVideosItemListener and
 * DeleteConfirmListener both receive this fragment, so item clicks and confirmed deletions can
 * call back into it.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.os.Bundle;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.common.AppConstants;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.media.FileHolder;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.MySuperFragment;
import com.evlebex.videomonitor.eventbus.Events;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Lists the files in EDITED_VIDEO_DIR, reloads them when an EventEditedVideoSaved arrives, and asks
 * before deleting one.
 */
public class FragmentCutVideos extends MySuperFragment {

    /**
     * Static, so every instance of this fragment shares one list, and each reload replaces its
     * contents for all of them.
     */
    private static List<FileHolder> cutVideoItems = new ArrayList<>();
    private VideoListAdapter adapter;
    private Unbinder unbinder;

    @BindView(R.id.frg_files_media_recycler) RecyclerView frg_files_video_recycler;
    @BindView(R.id.tv_no_files_hint) TextView tv_no_files_hint;

    /**
     * Must run after binding, because it uses the bound recycler and reloadCutVideos writes to the
     * hint view.
     */
    private void setupRecycler() {
        adapter = new VideoListAdapter(getActivity(), new CutVideosItemListener(this));
        final DividerItemDecoration divider = new DividerItemDecoration(frg_files_video_recycler.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_horizontal_divider));
        frg_files_video_recycler.addItemDecoration(divider);
        frg_files_video_recycler.setAdapter(adapter);
        frg_files_video_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reloadCutVideos();
    }

    /**
     * Adds one FileHolder per directory entry, in listFiles order with no sorting. If the
     * directory is missing or unreadable, listFiles returns null, which gives an empty list and
     * shows the hint.
     */
    final synchronized void reloadCutVideos(){
        List<FileHolder> mediaFiles = new ArrayList<>();
        File[] files = new File(AppConstants.EDITED_VIDEO_DIR).listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; ++i) {
                mediaFiles.add(new FileHolder(files[i]));
            }
        }

        cutVideoItems.clear();
        cutVideoItems.addAll(mediaFiles);

        if (cutVideoItems.size() <= 0) {
            tv_no_files_hint.setVisibility(View.VISIBLE);
        } else {
            tv_no_files_hint.setVisibility(View.GONE);
        }
        // setFiles receives the shared static list, not the local mediaFiles list.
        adapter.setFiles(cutVideoItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files_media, container, false);
        unbinder = ButterKnife.bind(this, view);
        HermesEventBus.getDefault().register(this);
        setupRecycler();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This unregister pairs with the register in onCreateView, so no event can trigger a
        // reload into views that unbind has cleared.
        HermesEventBus.getDefault().unregister(FragmentCutVideos.this);
    }

    /**
     * MAIN thread mode makes the reload, which touches views, run on the UI thread even when the
     * event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventCutVideoSuccess(Events.EventEditedVideoSaved eventCutVideoSuccess){
        reloadCutVideos();
    }

    /**
     * The message is the alert string with the file name appended directly. Only the positive
     * button has a callback, DeleteConfirmListener, which gets the file to delete.
     */
    public void showDeleteConfirmation(FileHolder fileHolder) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.frg_file_browser_delete_title)
                .content(getString(R.string.frg_file_browser_delete_alert) + fileHolder.getFile().getName())
                .positiveText(R.string.common_confirm)
                .negativeText(R.string.common_cancel)
                .onPositive(new DeleteConfirmListener(this, fileHolder))
                .show();
    }
}
