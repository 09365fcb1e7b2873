/*
 * Merges each list of video items emitted by an RxJava stream into the fragment's shared
 * videoItems list, then shows that list or the no-files hint. Each subscription goes to the
 * fragment through addDisposable; errors are only printed.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.view.View;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

class AllVideosObserver implements Observer<ArrayList<VideoItem>> {

    final FragmentAllVideos videosFragment;

    AllVideosObserver(FragmentAllVideos videosFragment){
        this.videosFragment = videosFragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        videosFragment.addDisposable(d);
    }

    @Override
    public void onNext(ArrayList<VideoItem> videoItems) {
        videosFragment.queryVideoFiles();
        if (null != videoItems && videoItems.size() > 0) {
            for (VideoItem videoItem: videoItems) {
                // Items for which isListed returns true are skipped, so a repeated emission adds
                // no duplicates.
                if (!videosFragment.isListed(videoItem))
                    videosFragment.videoItems.add(videoItem);
            }
        }
        // Checks the accumulated fragment list, not the emission, so a null or empty emission
        // leaves earlier items shown.
        if (videosFragment.videoItems.size() > 0) {
            videosFragment.tv_no_files_hint.setVisibility(View.GONE);
            videosFragment.adapter.setFiles(videosFragment.videoItems);
        } else {
            videosFragment.tv_no_files_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

}
