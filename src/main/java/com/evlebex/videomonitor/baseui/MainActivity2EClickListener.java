/*
 * Passes the clicked view to MainActivity2E's initMyView for each click that passes
 * DebouncingOnClickListener's debounce, so one listener can serve several views.
 */
package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainActivity2EClickListener extends DebouncingOnClickListener {
    final MainActivity2E_ViewBinding binding;
    final MainActivity2E activity;

    MainActivity2EClickListener(MainActivity2E_ViewBinding binding, MainActivity2E activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.initMyView(v);
    }
}
