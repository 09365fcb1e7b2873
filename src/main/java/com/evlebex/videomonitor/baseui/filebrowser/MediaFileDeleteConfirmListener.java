/*
 * Dialog button callback that completes a confirmed delete. It removes the record through the
 * fragment's fileDao, reloads the fragment's list, then posts EventFileDeleted with the record's
 * type on the HermesEventBus so other subscribers can react.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events;

import xiaofei.library.hermeseventbus.HermesEventBus;

class MediaFileDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
  final FragmentMediaFilesAll fragment;
  final MediaFileRecord item;

  MediaFileDeleteConfirmListener(FragmentMediaFilesAll fragment, MediaFileRecord item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
    // Deleting before reloadFiles keeps the removed record out of the reloaded list.
    fragment.fileDao.delete(item);
    fragment.reloadFiles();

    HermesEventBus.getDefault().post(new Events.EventFileDeleted(item.getType()));
  }
}
