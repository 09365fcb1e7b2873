/*
 * Calls the lock activity's onConfirm for each click that passes DebouncingOnClickListener's
 * debounce; which view was clicked is not passed on.
 */
package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LockConfirmClickListener extends DebouncingOnClickListener {
    final LockActivity_ViewBinding binding;
    final LockActivity activity;

    LockConfirmClickListener(LockActivity_ViewBinding binding, LockActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onConfirm();
    }
}
