/*
 * Shows every recorded video that still exists on disk in a four-column grid, and opens
 * TrimVideoActivity for the tapped one. queryVideoFiles rebuilds videoItems, which the adapter
 * displays, and existingVideos, which isListed searches. onCreateView builds the grid and then
 * calls loadVideoList, which subscribes an AllVideosObserver through ActivityRequest.
 * Subscriptions collected by addDisposable are dropped in onDestroyView before the views are
 * unbound.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.MyApplication;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;
import com.evlebex.videomonitor.myutils.ActivityRequest;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.widgets.GridItemDecoration;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentAllVideos extends Fragment implements VideoGridAdapter.OnItemClickListener {

    VideoGridAdapter adapter;
    List<VideoItem> videoItems = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Once disposed it stays disposed, and RxJava disposes at once any Disposable added
     * afterwards.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private List<VideoItem> existingVideos = new ArrayList<>();

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.tv_no_files_hint) TextView tv_no_files_hint;

    /**
     * Reads all media file records and clears both lists first, so repeated calls do not duplicate
     * entries. It skips records whose file is gone, records that are not VIDEO, and records whose
     * duration cannot be read. It uses the record's name as the file path, its path as the display
     * name, and its formatted start time as the thumbnail path.
     */
    final void queryVideoFiles(){
        List<MediaFileRecord> fileRecords = MyApplication.getInstance().getDaoSession().getTabMediaFileDao().queryBuilder().build().list();
        videoItems.clear();
        existingVideos.clear();
        for (MediaFileRecord record : fileRecords) {
            if(!new File(record.getName()).exists()){
                continue;
            }
            try {
                if(record.getType() == MediaFileType.VIDEO) {
                    VideoItem video = new VideoItem();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    long duration;
                    try {
                        retriever.setDataSource(getActivity(), Uri.fromFile(new File(record.getName())));
                        // Throws when the duration is missing or not numeric. The catch below then
                        // drops that record, after the retriever is released.
                        duration = Long.parseLong(retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } finally {
                        retriever.release();
                    }
                    video.setMetadataDuration(duration);
                    video.setPath(record.getName());
                    video.setThumbnailPath(DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_1, record.getStartTime()));
                    video.setDisplayName(record.getPath());
                    videoItems.add(video);
                    // Each accepted item is added to both lists in the same order.
                    existingVideos.add(video);
                }
            }catch (Exception ex){
                // Files whose metadata cannot be read are skipped
            }
        }
    }

    public static FragmentAllVideos newInstance() {
        return new FragmentAllVideos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_album, container, false);
        unbinder = ButterKnife.bind(this, view);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GridItemDecoration(getActivity()));
        // The adapter gets videoItems before loadVideoList runs, so the grid starts from whatever
        // the list holds now.
        adapter = new VideoGridAdapter(getActivity(), videoItems);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadVideoList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are disposed before unbinding, so a late result is not delivered to views that
        // unbind sets to null.
        disposeRequests();
        unbinder.unbind();
    }

    protected void loadVideoList() {
        ActivityRequest.with(getActivity())
                .subscribe(new AllVideosObserver(this));
    }

    public void disposeRequests() {
        // The isDisposed check turns repeated calls into no-ops.
        if (null != disposables && !disposables.isDisposed()) {
            disposables.dispose();
            disposables.clear();
        }
    }

    public void addDisposable(final Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Walks existingVideos in order and returns true on the first path match. It returns false as
     * soon as it meets an entry whose file no longer exists. For example, with [a (deleted), b],
     * asking for b returns false.
     */
    boolean isListed(VideoItem videoItem){
        for (VideoItem video : existingVideos) {
            if(!new File(video.getPath()).exists()) return false;
            if(video.getPath().equals(videoItem.getPath())) return true;
        }
        return false;
    }

    @Override
    public void onItemClick(int index, VideoItem videoItem) {
        Intent intent = new Intent(getActivity(), TrimVideoActivity.class);
        intent.putExtra("videoPath", videoItem.getPath());
        // The path goes in the "videoPath" extra, and the result comes back tagged with request
        // code 100.
        startActivityForResult(intent, 100);
    }
}
