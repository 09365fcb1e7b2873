/*
 * Click handler for a whole row. It forwards the bound item and bind-time position to the
 * adapter's itemListener as an item click, and ignores the click when no listener is set.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.view.View;

import com.evlebex.videomonitor.baseui.media.FileHolder;

class ItemClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final FileHolder item;
    final int position;

    ItemClickListener(VideoListAdapter adapter, FileHolder item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null)
            adapter.itemListener.onItemClick(item, position);
    }

}
