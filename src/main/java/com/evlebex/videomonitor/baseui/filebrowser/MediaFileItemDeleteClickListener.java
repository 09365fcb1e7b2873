/*
 * Click listener for a row's delete icon that forwards the bound record and position to the
 * adapter's onItemDelete. If no listener is set, the click does nothing.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

class MediaFileItemDeleteClickListener implements View.OnClickListener {
  final MediaFileAdapter adapter;
  final MediaFileRecord item;
  final int position;

  MediaFileItemDeleteClickListener(MediaFileAdapter adapter, MediaFileRecord item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // The adapter's listener is read when the click happens, not when the row was bound.
    if (adapter.listener != null) {
      adapter.listener.onItemDelete(item, position);
    }
  }
}
