package com.evlebex.videomonitor.baseui.editor.veditor;

import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.widgets.LoadingDialog;

/**
 * Connects the progress of composing the trimmed video to the activity.
 */
class TrimComposeListener implements com.marvhong.videoeffect.composer.Mp4Composer.Listener {

    final TrimVideoActivity activity;

    TrimComposeListener(TrimVideoActivity activity){
        this.activity = activity;
    }

    // Progress updates are not shown
    @Override
    public void onProgress(double progress) {
        // Progress calls only post an empty task, so nothing is updated on screen.
        activity.runOnUiThread(() -> {
        });
    }

    // Composition finished: continue with the output file on the UI thread
    @Override
    public void onCompleted() {
        // outputPath is read when the task runs, not when onCompleted() is called.
        activity.runOnUiThread(() -> activity.saveVideoToMediaStore(activity.outputPath));
    }

    @Override
    public void onCanceled() {
        // This path only dismisses the loading dialog and shows no message.
        LoadingDialog.dismiss();
    }

    @Override
    public void onFailed(Exception e) {
        LoadingDialog.dismiss();
        activity.runOnUiThread(() -> Toast.makeText(activity
                , activity.getString(R.string.activity_veditor_oper_error)
                , Toast.LENGTH_SHORT).show());
    }

}
