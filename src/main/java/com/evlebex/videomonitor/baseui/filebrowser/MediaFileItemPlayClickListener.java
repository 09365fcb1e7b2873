/*
 * Click listener for a whole row that forwards the bound record and its position to the adapter's
 * onItemPlay. When the adapter has no listener, the click is ignored.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

class MediaFileItemPlayClickListener implements View.OnClickListener {
  final MediaFileAdapter adapter;
  final MediaFileRecord item;
  final int position;

  MediaFileItemPlayClickListener(MediaFileAdapter adapter, MediaFileRecord item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (adapter.listener != null) {
      // The play handlers use this position as the starting entry in the list they pass on.
      adapter.listener.onItemPlay(item, position);
    }
  }
}
