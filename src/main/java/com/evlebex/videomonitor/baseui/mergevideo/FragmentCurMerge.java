/*
 * Lists the videos in MERGE_DIR and runs the merge. onCreateView binds the views, registers on
 * HermesEventBus, wires the merge button and builds the list. reloadFiles re-reads the directory
 * at setup, after a delete and whenever an EventEditedVideoSaved arrives. The merge button shows
 * only with two or more files and calls mergeSelected, which hands the files to EpEditor.merge in
 * name order. MergeResultListener then re-enables the button and, on success, posts the event that
 * makes both merge pages reload.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import VideoHandle.EpEditor;

import android.app.ProgressDialog;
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
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.widgets.FButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * @desc desc: 当前可待合并视频界面
 */
public class FragmentCurMerge extends MySuperFragment {
    @BindView(R.id.frg_files_media_recycler)
    RecyclerView frg_files_video_recycler;
    @BindView(R.id.tv_no_files_hint)
    TextView tv_no_files_hint;
    @BindView(R.id.frg_file_browser_merge)
    FButton frg_file_browser_merge;

    private ProgressDialog progressDialog;

    private VideoListAdapter adapter;

    private Unbinder unbinder;

    /**
     * Static, so every instance of this fragment shares the same list; reloadFiles replaces its
     * contents in place rather than assigning a new list.
     */
    private static List<FileHolder> mediaFiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files_media_merge, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        HermesEventBus.getDefault().register(FragmentCurMerge.this);

        // 合并事件监听
        frg_file_browser_merge.setOnClickListener(new MergeButtonListener(this));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(getString(R.string.common_progress));
        setupRecyclerView();
        return view;
    }

    /**
     * 合并列表中的所有视频
     */
    final synchronized void mergeSelected() {
        // With one file or none there is nothing to merge; reloadFiles hides the button in that
        // case.
        if (mediaFiles.size() <= 1) {
            // 不需要合并
            return;
        }
        // Parts are merged in list order, which reloadFiles sorts by file name.
        ArrayList<VideoHandle.EpVideo> parts = new ArrayList<>();
        // Example: MERGE_DIR holding a.mp4 and b.mp4 yields two EpVideo parts, a then b.
        for (FileHolder mediaFile : mediaFiles) {
            VideoHandle.EpVideo part = new VideoHandle.EpVideo(mediaFile.getFile().getAbsolutePath());
            parts.add(part);
        }
        // mkdirs creates the history directory if it is missing and does nothing when it already
        // exists.
        new File(AppConstants.MERGE_HISTORY_DIR).mkdirs();
        // MERGE_HISTORY_DIR is joined without a separator, so the constant must end with one for
        // the output file to land inside that directory.
        String destFile = AppConstants.MERGE_HISTORY_DIR + "merge_" + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) + ".mp4";
        // Nothing is returned here; MergeResultListener receives the outcome and restores the
        // button that MergeButtonListener disabled.
        EpEditor.merge(getActivity(), parts, new EpEditor.OutputOption(destFile), new MergeResultListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        HermesEventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because reloadFiles changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEventCutVideoSuccess(Events.EventEditedVideoSaved e) {
        reloadFiles();
    }

    private void setupRecyclerView() {
        adapter = new VideoListAdapter(getActivity(), new CurMergeItemListener(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(frg_files_video_recycler.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_horizontal_divider));
        frg_files_video_recycler.addItemDecoration(itemDecoration);
        frg_files_video_recycler.setAdapter(adapter);
        frg_files_video_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reloadFiles();
    }

    final synchronized void reloadFiles() {
        List<FileHolder> temp = new ArrayList<>();
        // listFiles returns null when the directory is missing or cannot be read, and the check
        // below turns that into an empty list.
        File[] files = new File(AppConstants.MERGE_DIR).listFiles();
        if (files != null && files.length > 0) {
            // File sorts by path name as text, so part_10.mp4 comes before part_2.mp4;
            // mergeSelected merges the parts in this order.
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                FileHolder holder = new FileHolder(files[i]);
                temp.add(holder);
            }
        }
        // The new entries are built in temp first, then copied into mediaFiles with clear and
        // addAll, so the list object stays the same.
        mediaFiles.clear();
        mediaFiles.addAll(temp);

        if (mediaFiles.size() <= 0) {
            tv_no_files_hint.setVisibility(View.VISIBLE);
        } else {
            tv_no_files_hint.setVisibility(View.GONE);
        }

        // Example: zero files shows the hint and hides the button; one file hides both; two or
        // more hide the hint and show the button.
        if (mediaFiles.size() <= 1) {
            frg_file_browser_merge.setVisibility(View.GONE);
        } else {
            frg_file_browser_merge.setVisibility(View.VISIBLE);
        }

        adapter.setFiles(mediaFiles);
    }

    /**
     * Only the positive button has a callback; cancel just closes the dialog and keeps the file.
     */
    public void confirmDelete(final FileHolder item) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.frg_file_browser_delete_title)
                .content(getString(R.string.frg_file_browser_delete_alert) + item.getFile().getName())
                .positiveText(R.string.common_confirm)
                .negativeText(R.string.common_cancel)
                .onPositive(new CurDeleteListener(this, item))
                .show();
    }
}
