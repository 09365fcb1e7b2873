/*
 * Updates the time labels while the GPS seek bar moves, and redraws the track window when it is
 * released. During a drag, time2 shows the time of the entry under the thumb, and time1 and time3
 * show the edges of the window that would be drawn there. On release, a long enough track sets
 * centerIndex and calls showTrackWindow.
 */
package com.evlebex.videomonitor.baseui.maps;

import android.view.View;
import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.xw.repo.BubbleSeekBar;

class TrackSeekBarListener implements BubbleSeekBar.OnProgressChangedListener {
    final ActivityGpsTrack track;
    /**
     * The last index of mediaFiles when the bar was set up, which is also the bar's max.
     */
    final int trackLength;

    TrackSeekBarListener(ActivityGpsTrack track, int trackLength) {
        this.track = track;
        this.trackLength = trackLength;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // An empty list (bar 0..-1) has no time to show.
        if (track.mediaFiles.isEmpty()) return;
        String time = DateAndTimeFormat
                .format(DateAndTimeFormat.FORMAT.FORMAT_2, track.mediaFiles.get(progress).getCreatedAt());
        track.fragment_amap_gps_time2.setText(time);
        track.fragment_amap_gps_time2.setVisibility(View.VISIBLE);
        // Same clamping as the drawn window: progress 9000 with 10000 entries gives 5400..9999.
        int startPos = progress - 3600;
        int endPos = progress + 3600;
        if (startPos < 0) startPos = 0;
        if (endPos > track.mediaFiles.size() - 1) endPos = track.mediaFiles.size() - 1;
        String startTime = DateAndTimeFormat
                .format(DateAndTimeFormat.FORMAT.FORMAT_2, track.mediaFiles.get(startPos).getCreatedAt());
        String endTime = DateAndTimeFormat
                .format(DateAndTimeFormat.FORMAT.FORMAT_2, track.mediaFiles.get(endPos).getCreatedAt());
        track.fragment_amap_gps_time1.setText(track.getString(R.string.activity_gps_range_start) + startTime);
        track.fragment_amap_gps_time3.setText(track.getString(R.string.activity_gps_range_end) + endTime);
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Hides the thumb's time label once the drag has settled.
        track.fragment_amap_gps_time2.setVisibility(View.GONE);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        // Below 7200 the window is not moved and only a toast appears. For example, 5000 entries
        // give 4999, so releasing the thumb only warns.
        if (trackLength < 7200) {
            Toast.makeText(track, track.getString(R.string.activity_gps_range_small),
                    Toast.LENGTH_SHORT).show();
        } else {
            track.centerIndex = progress;
            track.showTrackWindow();

        }
        track.fragment_amap_gps_time2.setVisibility(View.GONE);
    }
}
