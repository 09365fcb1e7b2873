package com.evlebex.videomonitor.baseui.mergevideo;

import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.eventbus.Events;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Reports the merge outcome back to FragmentCurMerge. The editor calls it on its worker thread,
 * so the button and the toasts are handled on the main thread.
 */
class MergeResultListener implements VideoHandle.OnEditorListener {
    final FragmentCurMerge fragment;

    MergeResultListener(FragmentCurMerge fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float percent) {
    }

    @Override
    public void onFailure() {
        // Both outcomes make the merge button clickable again after MergeButtonListener disabled
        // it.
        fragment.getActivity().runOnUiThread(() -> {
            fragment.frg_file_browser_merge.setClickable(true);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.activity_main_video_merge_fail), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onSuccess() {
        HermesEventBus.getDefault().post(new Events.EventEditedVideoSaved());
        // Runs after the event is created, so the history tab can pick up the new file.
        fragment.getActivity().runOnUiThread(() -> {
            fragment.frg_file_browser_merge.setClickable(true);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.activity_main_video_merge_success), Toast.LENGTH_SHORT).show();
        });
    }
}
