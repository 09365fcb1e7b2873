/*
 * Starts a merge from FragmentCurMerge's merge button.
 */
package com.evlebex.videomonitor.baseui.mergevideo;

import android.view.View;

class MergeButtonListener implements View.OnClickListener {
    final FragmentCurMerge fragment;

    MergeButtonListener(FragmentCurMerge fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Disabling the button first stops repeated taps from starting a second merge;
        // MergeResultListener makes it clickable again.
        fragment.frg_file_browser_merge.setClickable(false);
        fragment.mergeSelected();
    }
}
