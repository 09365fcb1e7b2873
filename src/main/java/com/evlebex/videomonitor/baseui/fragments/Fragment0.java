/*
 * Home screen fragment whose buttons each start one activity. A single ButterKnife click handler
 * switches on the view id to pick the target. Binding happens in onCreateView, so the clicks are
 * wired once the layout exists.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlebex.common.Settings2;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.ActivityAudioRecorder;
import com.evlebex.videomonitor.baseui.ActivityVRecorderFront;
import com.evlebex.videomonitor.baseui.ActivityVideoRecorder;
import com.evlebex.videomonitor.baseui.ActivityVideoRecorder2;
import com.evlebex.videomonitor.baseui.editor.veditor.ActivityVideoEditor;
import com.evlebex.videomonitor.baseui.maps.ActivityGpsTrack;
import com.evlebex.videomonitor.baseui.mergevideo.ActivityMergeVideo;

/**
 * Home page: six buttons that open the recorders, the GPS track, the editor and the merger.
 */
public class Fragment0
        extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.main_fragment0, container, false);
        // Connects the @OnClick handler to the six buttons in this view; without it, taps do
        // nothing.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * One handler serves all six ids, so a new button needs its id both in this list and in the
     * switch.
     */
    @OnClick({R.id.main_fragment0_record_video, R.id.main_fragment0_record_audio, R.id.main_fragment0_gps_track, R.id.main_fragment0_video_editor, R.id.main_fragment0_video_merge, R.id.main_fragment0_front_recorder})
    void initMyView(View view)
    {
        // An id that is not listed falls through the switch, and nothing starts.
        switch (view.getId())
        {
            case R.id.main_fragment0_record_video:
                // The video button picks its recorder from a setting: ActivityVideoRecorder when
                // the video watermark is on, otherwise ActivityVideoRecorder2.
                startActivity(new Intent(getActivity(), Settings2.isVideoWatermarkOn() ? ActivityVideoRecorder.class : ActivityVideoRecorder2.class));
                break;
            case R.id.main_fragment0_record_audio:
                startActivity(new Intent(getActivity(), ActivityAudioRecorder.class));
                break;
            case R.id.main_fragment0_gps_track:
                startActivity(new Intent(getActivity(), ActivityGpsTrack.class));
                break;
            case R.id.main_fragment0_video_editor:
                startActivity(new Intent(getActivity(), ActivityVideoEditor.class));
                break;
            case R.id.main_fragment0_video_merge:
                startActivity(new Intent(getActivity(), ActivityMergeVideo.class));
                break;
            // ActivityVRecorderFront has its own button, separate from the recorder that the
            // setting chooses.
            case R.id.main_fragment0_front_recorder:
                startActivity(new Intent(getActivity(), ActivityVRecorderFront.class));
                break;
        }
    }
}
