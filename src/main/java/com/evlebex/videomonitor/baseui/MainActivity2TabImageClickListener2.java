package com.evlebex.videomonitor.baseui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes debounced clicks to onImgBtnClicked with the tapped view, so that method must branch on
 * which view it received.
 */
class MainActivity2TabImageClickListener2 extends DebouncingOnClickListener {
    final MainActivity2_Tab_ViewBinding binding;
    final MainActivity2_Tab tab;

    MainActivity2TabImageClickListener2(MainActivity2_Tab_ViewBinding binding, MainActivity2_Tab tab) {
        this.binding = binding;
        this.tab = tab;
    }

    @Override
    public void doClick(View v) {
        tab.onImgBtnClicked(v);
    }
}
