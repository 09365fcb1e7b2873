/*
 * Handles row actions in the merge history list: a delete tap goes to FragmentMergeHistory's
 * confirm dialog, and a row tap opens the video player on that file.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import android.content.Intent;

import com.evlebex.videomonitor.baseui.editor.veditor.VideoListAdapter;
import com.evlebex.videomonitor.baseui.editor.veditor.VideoPlayerActivity;
import com.evlebex.videomonitor.baseui.media.FileHolder;
import com.evlebex.videomonitor.myutils.DataStore;

class HistoryItemListener implements VideoListAdapter.OnItemActionListener {
    final FragmentMergeHistory fragment;

    HistoryItemListener(FragmentMergeHistory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteClick(FileHolder item, int position) {
        fragment.confirmDelete(item);
    }

    @Override
    public void onItemClick(FileHolder item, int position) {
        // VideoPlayerActivity gets the path from DataStore under this key rather than from the
        // intent, so the value must be stored before startActivity.
        DataStore.put("TO_ACTIVITY_VIDEO_PLAYER", item.getFile().getAbsolutePath());
        Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
        fragment.startActivity(intent);
    }
}
