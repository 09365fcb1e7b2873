/*
 * Keeps the track activity's time labels in step with a bubble seek bar whose progress indexes
 * track.gpsObjects. While the bar moves, it shows the time of the chosen entry and the times at
 * the edges of a window around it. On release, it either warns that the track is too short, or
 * stores progress as currentIndex and asks the activity to load the visible range. Both final
 * callbacks hide the chosen-time label.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.view.View;
import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.xw.repo.BubbleSeekBar;

class GpsTrackRangeSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    /**
     * This value is compared with 7200 on release, and any lower value blocks reloading the range.
     */
    final int trackLength;
    final ActivityGpsTrack1 track;

    GpsTrackRangeSeekListener(ActivityGpsTrack1 track, int trackLength) {
        this.track = track;
        this.trackLength = trackLength;
    }


    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // An empty list (bar 0..-1) has no time to show.
        if (track.gpsObjects.isEmpty()) return;
        // progress is used directly as a list index, so the bar's maximum must not go past size -
        // 1.
        String chosen = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, track.gpsObjects.get(progress).getCreatedAt());
        track.fragment_amap_gps_time2.setText(chosen);
        track.fragment_amap_gps_time2.setVisibility(View.VISIBLE);
        // The window reaches 3600 entries on each side of progress and is clamped to the list ends.
        // For example, progress=100 in 5000 entries gives 0 to 3700.
        int leftIndex = progress - (1 * 60 *60);
        int rightIndex = progress + (1 * 60 *60);
        if (leftIndex < 0) {
            leftIndex = 0;
        }
        if (rightIndex > track.gpsObjects.size() - 1) {
            rightIndex = track.gpsObjects.size() - 1;
        }
        String startAt = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, track.gpsObjects.get(leftIndex).getCreatedAt());
        String endAt = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, track.gpsObjects.get(rightIndex).getCreatedAt());
        track.fragment_amap_gps_time1.setText(track.getString(R.string.activity_gps_range_start) + startAt);
        track.fragment_amap_gps_time3.setText(track.getString(R.string.activity_gps_range_end) + endAt);
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Only the chosen-time label is hidden here, while the start and end labels stay visible.
        track.fragment_amap_gps_time2.setVisibility(View.GONE);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        // 至少两个小时的文件才进行回调
        if (trackLength < 60 * 60 * 2) {
            // When trackLength is below 7200, currentIndex stays unchanged and only a notice is
            // shown.
            Toast.makeText(track, track.getString(R.string.activity_gps_range_small), Toast.LENGTH_SHORT).show();
        } else {
            // currentIndex is assigned before loadVisibleRange is called.
            track.currentIndex = progress;
            track.loadVisibleRange();
        }
        // The chosen-time label is hidden on both branches.
        track.fragment_amap_gps_time2.setVisibility(View.GONE);
    }
}
