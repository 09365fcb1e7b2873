/*
 * Row action handler for FragmentMediaFilesAll. Play hands the fragment's static files list and
 * the tapped position to DataStore under TO_FRAGMENT_MAIN_PLAYER, then starts ActivityPlayerMain.
 * Mark stores the new finished flag, shows a toast and reloads. Delete only asks the fragment to
 * confirm; the deletion itself runs later in the dialog callback.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.content.Intent;
import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.MediaFileListEvent;
import com.evlebex.videomonitor.myutils.DataStore;

class MediaFilesAllActionListener implements MediaFileAdapter.MediaFileActionListener {
  final FragmentMediaFilesAll fragment;

  MediaFilesAllActionListener(FragmentMediaFilesAll fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemPlay(MediaFileRecord item, int position) {
    // The list and position travel through DataStore, not the Intent, so they must be put before
    // startActivity.
    DataStore.put("TO_FRAGMENT_MAIN_PLAYER", new MediaFileListEvent(FragmentMediaFilesAll.files, position));
    fragment.startActivity(new Intent(fragment.getActivity(), ActivityPlayerMain.class));
  }

  @Override
  public void onItemMark(MediaFileRecord item, int position, boolean finished) {
    // The item is changed before fileDao.update receives it; the reload then shows the stored state.
    item.setFinished(finished);
    fragment.fileDao.update(item);

    if (finished) {
      // The toast text follows the new state: frg_file_browser_mark when finished,
      // frg_file_browser_unmark otherwise.
      Toast.makeText(fragment.getActivity(), fragment.getString(R.string.frg_file_browser_mark), Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(fragment.getActivity(), fragment.getString(R.string.frg_file_browser_unmark), Toast.LENGTH_SHORT).show();
    }

    fragment.reloadFiles();
  }

  @Override
  public void onItemDelete(MediaFileRecord item, int position) {
    fragment.confirmDelete(item);
  }
}
