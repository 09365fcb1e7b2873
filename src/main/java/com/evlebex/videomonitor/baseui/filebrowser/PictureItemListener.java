/*
 * Handles the play, mark and delete actions of picture list rows for FragmentMediaFilesPicture.
 * Changes are saved through the fragment's mediaFileDao, and the list is reloaded afterwards.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.content.Intent;
import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.MediaFileListEvent;
import com.evlebex.videomonitor.myutils.DataStore;

class PictureItemListener implements MediaFileAdapter.MediaFileActionListener {
  final FragmentMediaFilesPicture fragment;

  PictureItemListener(FragmentMediaFilesPicture fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemPlay(MediaFileRecord item, int position) {
    // The whole static list and the tapped position are stored under this key before the player
    // activity starts, so they are already in place when it is created.
    DataStore.put("TO_FRAGMENT_MAIN_PLAYER", new MediaFileListEvent(FragmentMediaFilesPicture.mediaFiles, position));
    fragment.startActivity(new Intent(fragment.getActivity(), ActivityPlayerMain.class));
  }

  @Override
  public void onItemMark(MediaFileRecord item, int position, boolean finished) {
    item.setFinished(finished);
    // The flag is saved before the reload so that the refreshed list shows the new state.
    fragment.mediaFileDao.update(item);

    if (finished) {
      Toast.makeText(fragment.getActivity(), fragment.getString(R.string.frg_file_browser_mark), Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(fragment.getActivity(), fragment.getString(R.string.frg_file_browser_unmark), Toast.LENGTH_SHORT).show();
    }

    fragment.loadFiles();
  }

  @Override
  public void onItemDelete(MediaFileRecord item, int position) {
    // Nothing is deleted here; the fragment asks the user to confirm first.
    fragment.confirmDelete(item);
  }
}
