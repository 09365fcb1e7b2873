/*
 * Builds an Observable that loads all media-file records, keeps those of type VIDEO whose file is
 * on disk, and turns each into a VideoItem. Nothing runs until subscription, and each subscriber
 * triggers a new query.
 */
package com.evlebex.videomonitor.myutils;

import android.app.Activity;
import android.content.Context;

import com.MyApplication;
import com.evlebex.videomonitor.baseui.editor.veditor.VideoItem;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the recorded videos for a screen: the files of the VIDEO records that still exist, as
 * VideoItems with their duration. The list is read on a worker thread and delivered once on the
 * main thread.
 */
public class ActivityRequest {

    public static Observable<ArrayList<VideoItem>> with(Activity activity) {
        // Only the application context is captured, so the background work keeps no reference to
        // the activity.
        final Context context = activity.getApplicationContext();
        return Observable.fromCallable(() -> {
            ArrayList<VideoItem> items = new ArrayList<>();
            for (MediaFileRecord record : MyApplication.getInstance().getDaoSession().getTabMediaFileDao().loadAll()) {
                // The name column holds the absolute file path, so records whose file was deleted
                // are skipped.
                if (record.getType() == MediaFileType.VIDEO && new File(record.getName()).exists()) {
                    VideoItem item = VideoItem.fromPath(context, record.getName());
                    // The path column's text becomes the shown name.
                    item.setDisplayName(record.getPath());
                    items.add(item);
                }
            }
            return items;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
