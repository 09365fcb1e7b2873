/*
 * Routes the confirm button through the debounce to TrimVideoActivity.onClick, which sees the
 * trim_confirm id and starts trimVideo.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to TrimVideoActivity.onClick. It behaves the same as
 * TrimBackClickListener.
 */
class TrimConfirmClickListener extends DebouncingOnClickListener {

    final TrimVideoActivity_ViewBinding binding;
    final TrimVideoActivity activity;

    TrimConfirmClickListener(TrimVideoActivity_ViewBinding binding, TrimVideoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed on unchanged because onClick chooses its action by the view's id.
        activity.onClick(view);
    }
}
