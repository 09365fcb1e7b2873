/*
 * Click handler for a row's delete icon. It forwards the bound item and the position captured at
 * bind time to the adapter's itemListener, and does nothing when that listener is null.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.view.View;

import com.evlebex.videomonitor.baseui.media.FileHolder;

class DeleteClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final FileHolder item;
    final int position;

    DeleteClickListener(VideoListAdapter adapter, FileHolder item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null)
            adapter.itemListener.onDeleteClick(item, position);
    }

}
