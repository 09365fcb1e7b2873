/*
 * Lists the merged videos in MERGE_HISTORY_DIR. onCreateView binds the views, registers on
 * HermesEventBus and builds the list. reloadFiles re-reads the directory at setup, after a
 * confirmed delete, and whenever EventEditedVideoSaved arrives; MergeResultListener posts that
 * event after a successful merge. Row taps open the video player, and delete taps go through
 * confirmDelete to HistoryDeleteListener.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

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
import com.evlebex.videomonitor.baseui.editor.veditor.VideoListAdapter;
import com.evlebex.videomonitor.baseui.filebrowser.mediaplayer.MySuperFragment;
import com.evlebex.videomonitor.baseui.media.FileHolder;
import com.evlebex.videomonitor.eventbus.Events;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * @desc desc: 合并历史视频界面
 */
public class FragmentMergeHistory extends MySuperFragment {
    @BindView(R.id.frg_files_media_recycler)
    RecyclerView frg_files_video_recycler;
    @BindView(R.id.tv_no_files_hint)
    TextView tv_no_files_hint;

    private VideoListAdapter adapter;

    private Unbinder unbinder;

    /**
     * Static, so every instance of this fragment shares it; reloadFiles refills it in place.
     */
    private static List<FileHolder> mediaFiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses fragment_files_media, the layout without the merge button, so only the list and the
        // empty hint are bound.
        View view = inflater.inflate(R.layout.fragment_files_media, container, false);
        unbinder = ButterKnife.bind(this, view);
        HermesEventBus.getDefault().register(FragmentMergeHistory.this);

        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register in onCreateView, so the list only reloads while its views exist.
        HermesEventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventCutVideoSuccess(Events.EventEditedVideoSaved e) {
        reloadFiles();
    }

    private void setupRecyclerView() {
        adapter = new VideoListAdapter(getActivity(), new HistoryItemListener(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(frg_files_video_recycler.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_horizontal_divider));
        frg_files_video_recycler.addItemDecoration(itemDecoration);
        frg_files_video_recycler.setAdapter(adapter);
        frg_files_video_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reloadFiles();
    }

    final synchronized void reloadFiles() {
        List<FileHolder> temp = new ArrayList<>();
        // A missing or unreadable directory gives null here, which leads to an empty list with the
        // hint shown.
        File[] files = new File(AppConstants.MERGE_HISTORY_DIR).listFiles();
        if (files != null && files.length > 0) {
            // Unlike on the merge page, entries are not sorted, and File.listFiles guarantees no
            // particular order.
            for (int i = 0; i < files.length; i++) {
                FileHolder holder = new FileHolder(files[i]);
                temp.add(holder);
            }
        }
        mediaFiles.clear();
        mediaFiles.addAll(temp);

        // The hint shows only for zero files; this page has no merge button to toggle.
        if (mediaFiles.size() <= 0) {
            tv_no_files_hint.setVisibility(View.VISIBLE);
        } else {
            tv_no_files_hint.setVisibility(View.GONE);
        }

        adapter.setFiles(mediaFiles);
    }

    /**
     * Only confirming deletes the file; cancel closes the dialog with no callback.
     */
    public void confirmDelete(final FileHolder item) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.frg_file_browser_delete_title)
                .content(getString(R.string.frg_file_browser_delete_alert) + item.getFile().getName())
                .positiveText(R.string.common_confirm)
                .negativeText(R.string.common_cancel)
                .onPositive(new HistoryDeleteListener(this, item))
                .show();
    }
}
