/*
 * Passes the clicked view to the note activity's onItemClicked for each click that passes
 * DebouncingOnClickListener's debounce, so items can share it.
 */
package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoteItemClickListener extends DebouncingOnClickListener {
    final ActivityNote_ViewBinding binding;
    final ActivityNote activity;

    NoteItemClickListener(ActivityNote_ViewBinding binding, ActivityNote activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onItemClicked(v);
    }
}
