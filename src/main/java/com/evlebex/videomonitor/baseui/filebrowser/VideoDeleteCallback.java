/*
 * Confirm callback of the video delete dialog. It removes the record through the fragment's
 * mediaFileDao, reloads the list, and posts EventFileDeleted with the record's type.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.eventbus.Events;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Runs when the dialog's confirm button is pressed.
 */
class VideoDeleteCallback implements MaterialDialog.SingleButtonCallback {
  final FragmentMediaFilesVideo fragment;
  final MediaFileRecord item;

  VideoDeleteCallback(FragmentMediaFilesVideo fragment, MediaFileRecord item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
    // The delete has to come first so that loadFiles no longer finds the record.
    fragment.mediaFileDao.delete(item);
    fragment.loadFiles();

    // Posted after the local reload, and it carries only the type, not the record itself.
    HermesEventBus.getDefault().post(new Events.EventFileDeleted(item.getType()));
  }
}
