/*
 * Passes the processed video path to the activity's handleProcessedVideo and registers its
 * subscription through addDisposable. A stream error and an exception thrown while handling the
 * path both end in onError, which prints the trace, dismisses the loading dialog and shows the
 * error toast.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.widgets.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TrimVideoObserver implements Observer<String> {
    final TrimVideoActivity activity;

    TrimVideoObserver(TrimVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(String path) {
        // A failure while handling the result is handled as onError: the loading dialog is
        // dismissed and the error toast shown.
        try {
            activity.handleProcessedVideo(path);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LoadingDialog.dismiss();
        Toast.makeText(activity
                , activity.getString(R.string.activity_veditor_oper_error)
                , Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing to do on completion, since all the work happens in onNext.
     */
    @Override
    public void onComplete() {
    }
}
