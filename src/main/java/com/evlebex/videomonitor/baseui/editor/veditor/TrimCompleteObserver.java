/*
 * Finishes the edit flow when the final step emits. It closes the loading dialog, deletes
 * cachePath, and posts EventEditedVideoSaved so FragmentCutVideos reloads its list. It then shows
 * a success toast, hands outputPath to the player through DataStore and replaces this activity
 * with VideoPlayerActivity. On error it only dismisses the dialog and shows the error toast,
 * leaving the activity open. Its subscription is registered with the activity through
 * addDisposable.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.content.Intent;
import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.eventbus.Events;
import com.evlebex.videomonitor.myutils.DataStore;
import com.evlebex.videomonitor.myutils.file.FileUtils;
import com.evlebex.widgets.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xiaofei.library.hermeseventbus.HermesEventBus;

class TrimCompleteObserver implements Observer<String> {

    final TrimVideoActivity activity;

    TrimCompleteObserver(TrimVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }

    @Override
    public void onNext(String s) {
        LoadingDialog.dismiss();
        FileUtils.deleteFile(activity.cachePath);
        //Refresh the edited videos list
        HermesEventBus.getDefault().post(new Events.EventEditedVideoSaved());
        //Show success message
        Toast.makeText(activity
                , activity.getString(R.string.activity_veditor_oper_success)
                , Toast.LENGTH_SHORT).show();
        //Open player
        DataStore.put("TO_ACTIVITY_VIDEO_PLAYER", activity.outputPath);
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LoadingDialog.dismiss();
        Toast.makeText(activity
                , activity.getString(R.string.activity_veditor_oper_error)
                , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
