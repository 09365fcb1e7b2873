/*
 * Click listener for a row's mark icon that flips the record's finished state. It reads
 * getFinished at click time, reports the opposite value to onItemMark and updates the icon's
 * selected state at once instead of waiting for a rebind.
 */
package com.evlebex.videomonitor.baseui.filebrowser;

import android.view.View;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

class MediaFileItemMarkClickListener implements View.OnClickListener {
  final MediaFileAdapter adapter;
  final MediaFileRecord item;
  final int position;
  final MediaFileAdapter.MediaFileViewHolder holder;

  MediaFileItemMarkClickListener(MediaFileAdapter adapter, MediaFileRecord item, int position, MediaFileAdapter.MediaFileViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // Without a listener, neither the record nor the icon changes.
    if (adapter.listener != null) {
      // For example, a record with finished true sends false and clears the icon.
      if (item.getFinished()) {
        adapter.listener.onItemMark(item, position, false);
        holder.markIcon.setSelected(false);

      } else {
        adapter.listener.onItemMark(item, position, true);
        holder.markIcon.setSelected(true);
      }
    }
  }
}
