/*
 * Connects Fragment0's six home buttons in the inflated layout to click listeners, and detaches
 * them again. The constructor looks up each id in source and keeps the view so that unbind can
 * reach it. unbind may run once, and afterwards the binding holds neither views nor target.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

/**
 * Routes the six home buttons to initMyView, each through its own debouncing listener.
 */
public class Fragment0_ViewBinding
        implements Unbinder
{
    private Fragment0 target;
    private View recordVideoView;
    private View recordAudioView;
    private View gpsTrackView;
    private View videoEditorView;
    private View videoMergeView;
    private View frontRecorderView;

    @UiThread
    public Fragment0_ViewBinding(Fragment0 target, View source)
    {
        this.target = target;
        // findRequiredView throws IllegalStateException, quoting the description string, when
        // source lacks the id. A layout missing any of the six buttons therefore fails at bind
        // time, not on a click.
        View view = Utils.findRequiredView(source, R.id.main_fragment0_record_video, "method 'initMyView'");
        recordVideoView = view;
        // Each listener gets this binding and the fragment. All six end in the same initMyView,
        // which can tell the buttons apart only by the view it is given.
        view.setOnClickListener(new Fragment0RecordVideoClick(this, target));
        view = Utils.findRequiredView(source, R.id.main_fragment0_record_audio, "method 'initMyView'");
        recordAudioView = view;
        view.setOnClickListener(new Fragment0RecordAudioClick(this, target));
        view = Utils.findRequiredView(source, R.id.main_fragment0_gps_track, "method 'initMyView'");
        gpsTrackView = view;
        view.setOnClickListener(new Fragment0GpsTrackClick(this, target));
        view = Utils.findRequiredView(source, R.id.main_fragment0_video_editor, "method 'initMyView'");
        videoEditorView = view;
        view.setOnClickListener(new Fragment0VideoEditorClick(this, target));
        view = Utils.findRequiredView(source, R.id.main_fragment0_video_merge, "method 'initMyView'");
        videoMergeView = view;
        view.setOnClickListener(new Fragment0VideoMergeClick(this, target));
        view = Utils.findRequiredView(source, R.id.main_fragment0_front_recorder, "method 'initMyView'");
        frontRecorderView = view;
        view.setOnClickListener(new Fragment0FrontRecorderClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // target is cleared first and serves as the bound flag, so a second unbind throws here.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing each listener drops the link from the view to its listener, which holds this
        // binding and the fragment.
        this.recordVideoView.setOnClickListener(null);
        this.recordVideoView = null;
        this.recordAudioView.setOnClickListener(null);
        this.recordAudioView = null;
        this.gpsTrackView.setOnClickListener(null);
        this.gpsTrackView = null;
        this.videoEditorView.setOnClickListener(null);
        this.videoEditorView = null;
        this.videoMergeView.setOnClickListener(null);
        this.videoMergeView = null;
        this.frontRecorderView.setOnClickListener(null);
        this.frontRecorderView = null;
    }
}
