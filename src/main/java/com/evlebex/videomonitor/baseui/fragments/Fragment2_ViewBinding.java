/*
 * Binds Fragment2 to its inflated layout: the constructor assigns the version label and tips row
 * to the fragment's fields and, for each of fifteen setting rows, finds the view, keeps it in a
 * field and sets a per-row DebouncingOnClickListener subclass holding this binding and the
 * fragment. unbind reverses this, clearing the fragment's two fields, each row's listener and each
 * stored view; it can run once, and a second call throws IllegalStateException. The required-view
 * lookups throw when an id is absent from the layout, so every listed id must exist in it.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class Fragment2_ViewBinding
        implements Unbinder
{
    /**
     * Null after unbind, which is how unbind detects a second call.
     */
    private Fragment2 target;
    /**
     * Row views are kept only so unbind can remove their listeners; each is set once in the
     * constructor.
     */
    private View autoPreviewView;
    private View deleteAllView;
    private View deleteNotImportView;
    private View outdatedTimeView;
    private View pictureResolutionView;
    private View pictureWatermarkView;
    private View gpsSwitchView;
    private View recordIntervalView;
    private View shareView;
    private View tipsView;
    private View versionView;
    private View videoBitrateView;
    private View videoFramerateView;
    private View videoResolutionView;
    private View videoWatermarkView;

    @UiThread
    public Fragment2_ViewBinding(Fragment2 target, View source)
    {
        this.target = target;
        // The typed lookup fails if the id names a view of another type, with the quoted text
        // naming the field in the error.
        target.fragment_setting_version_tv = Utils.findRequiredViewAsType(source, R.id.fragment_setting_version_tv, "field 'fragment_setting_version_tv'", TextView.class);
        target.fragment_setting_tips_linear = Utils.findRequiredViewAsType(source, R.id.fragment_setting_tips_linear, "field 'fragment_setting_tips_linear'", LinearLayout.class);
        // The "method 'onItemClicked'" text only labels the error when the view is missing; the
        // listener object does the forwarding, as Fragment2GpsSwitchClick does.
        View view = Utils.findRequiredView(source, R.id.fragment_setting_video_resolution, "method 'onItemClicked'");
        videoResolutionView = view;
        view.setOnClickListener(new Fragment2VideoResolutionClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_video_framerate, "method 'onItemClicked'");
        videoFramerateView = view;
        view.setOnClickListener(new Fragment2VideoFramerateClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_video_bitrate, "method 'onItemClicked'");
        videoBitrateView = view;
        view.setOnClickListener(new Fragment2VideoBitrateClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_picture_resolution, "method 'onItemClicked'");
        pictureResolutionView = view;
        view.setOnClickListener(new Fragment2PictureResolutionClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_picture_watermark, "method 'onItemClicked'");
        pictureWatermarkView = view;
        view.setOnClickListener(new Fragment2PictureWatermarkClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_video_watermark, "method 'onItemClicked'");
        videoWatermarkView = view;
        view.setOnClickListener(new Fragment2VideoWatermarkClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_record_interval, "method 'onItemClicked'");
        recordIntervalView = view;
        view.setOnClickListener(new Fragment2RecordIntervalClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_outdated_time, "method 'onItemClicked'");
        outdatedTimeView = view;
        view.setOnClickListener(new Fragment2OutdatedTimeClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_record_gps_switch, "method 'onItemClicked'");
        gpsSwitchView = view;
        view.setOnClickListener(new Fragment2GpsSwitchClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_auto_preview, "method 'onItemClicked'");
        autoPreviewView = view;
        view.setOnClickListener(new Fragment2AutoPreviewClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_delete_all, "method 'onItemClicked'");
        deleteAllView = view;
        view.setOnClickListener(new Fragment2DeleteAllClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_delete_not_import, "method 'onItemClicked'");
        deleteNotImportView = view;
        view.setOnClickListener(new Fragment2DeleteNotImportClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_share, "method 'onItemClicked'");
        shareView = view;
        view.setOnClickListener(new Fragment2ShareClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_version, "method 'onItemClicked'");
        versionView = view;
        view.setOnClickListener(new Fragment2VersionClick(this, target));
        view = Utils.findRequiredView(source, R.id.fragment_setting_tips, "method 'onItemClicked'");
        tipsView = view;
        view.setOnClickListener(new Fragment2TipsClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Fragment2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so a repeated call hits the check above instead
        // of touching null views.
        this.target = null;
        target.fragment_setting_version_tv = null;
        target.fragment_setting_tips_linear = null;
        // Removing each listener drops its reference to this binding and the fragment, so the rows
        // no longer call into a fragment whose bound fields are now null.
        this.videoResolutionView.setOnClickListener(null);
        this.videoResolutionView = null;
        this.videoFramerateView.setOnClickListener(null);
        this.videoFramerateView = null;
        this.videoBitrateView.setOnClickListener(null);
        this.videoBitrateView = null;
        this.pictureResolutionView.setOnClickListener(null);
        this.pictureResolutionView = null;
        this.pictureWatermarkView.setOnClickListener(null);
        this.pictureWatermarkView = null;
        this.videoWatermarkView.setOnClickListener(null);
        this.videoWatermarkView = null;
        this.recordIntervalView.setOnClickListener(null);
        this.recordIntervalView = null;
        this.outdatedTimeView.setOnClickListener(null);
        this.outdatedTimeView = null;
        this.gpsSwitchView.setOnClickListener(null);
        this.gpsSwitchView = null;
        this.autoPreviewView.setOnClickListener(null);
        this.autoPreviewView = null;
        this.deleteAllView.setOnClickListener(null);
        this.deleteAllView = null;
        this.deleteNotImportView.setOnClickListener(null);
        this.deleteNotImportView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.versionView.setOnClickListener(null);
        this.versionView = null;
        this.tipsView.setOnClickListener(null);
        this.tipsView = null;
    }
}
