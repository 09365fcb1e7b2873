/*
 * Handles row actions in the cut-videos list. A tap stores the file's absolute path in DataStore
 * under TO_ACTIVITY_VIDEO_PLAYER, the key VideoPlayerActivity reads, and starts that activity. A
 * delete tap only asks the fragment to show its confirmation.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.content.Intent;

import com.evlebex.videomonitor.baseui.media.FileHolder;
import com.evlebex.videomonitor.myutils.DataStore;

class CutVideosItemListener implements VideoListAdapter.OnItemActionListener {

    final FragmentCutVideos cutVideosFragment;

    CutVideosItemListener(FragmentCutVideos cutVideosFragment){
        this.cutVideosFragment = cutVideosFragment;
    }

    @Override
    public void onItemClick(FileHolder item, int position) {
        DataStore.put("TO_ACTIVITY_VIDEO_PLAYER", item.getFile().getAbsolutePath());
        cutVideosFragment.startActivity(new Intent(cutVideosFragment.getActivity(), VideoPlayerActivity.class));
    }

    @Override
    public void onDeleteClick(FileHolder item, int position) {
        cutVideosFragment.showDeleteConfirmation(item);
    }

}
