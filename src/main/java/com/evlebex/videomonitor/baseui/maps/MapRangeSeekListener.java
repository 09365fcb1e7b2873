package com.evlebex.videomonitor.baseui.maps;

import android.view.View;
import android.widget.Toast;

import com.evlebex.huawei.R;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.xw.repo.BubbleSeekBar;

/**
 * Keeps the range seek bar labels of FragmentAMap in step with indices into mediaFiles.
 */
class MapRangeSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final int trackLength;
    final FragmentAMap map;

    MapRangeSeekListener(FragmentAMap map, int trackLength) {
        this.map = map;
        this.trackLength = trackLength;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // A null or empty list skips the labels. Otherwise progress must be below the list size.
        if (map.mediaFiles != null && map.mediaFiles.size() > 0) {
            String chosen = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, map.mediaFiles.get(progress).getCreatedAt());
            map.fragment_amap_gps_time2.setText(chosen);
            map.fragment_amap_gps_time2.setVisibility(View.VISIBLE);
            // The window reaches 3600 entries on each side of progress and is clamped to the list
            // ends. For example, progress=3000 in 4000 files gives 0 to 3999.
            int leftIndex = progress - (1 * 60 * 60);
            int rightIndex = progress + (1 * 60 * 60);
            if (leftIndex < 0) {
                leftIndex = 0;
            }
            if (rightIndex > map.mediaFiles.size() - 1) {
                rightIndex = map.mediaFiles.size() - 1;
            }
            String startAt = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, map.mediaFiles.get(leftIndex).getCreatedAt());
            String endAt = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, map.mediaFiles.get(rightIndex).getCreatedAt());
            map.fragment_amap_gps_time1.setText(map.getString(R.string.activity_gps_range_start) + startAt);
            map.fragment_amap_gps_time3.setText(map.getString(R.string.activity_gps_range_end) + endAt);
        }
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        map.fragment_amap_gps_time2.setVisibility(View.GONE);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        // 至少两个小时的文件才进行回调
        if (trackLength < 60 * 60 * 2) {
            // When trackLength is below 7200, centerIndex stays unchanged and only a notice
            // appears. The toast needs the fragment attached.
            Toast.makeText(map.getActivity(), map.getString(R.string.activity_gps_range_small), Toast.LENGTH_SHORT).show();
        } else {
            map.centerIndex = progress;
            map.showTrackWindow();
        }
        // The chosen-time label is hidden on both branches.
        map.fragment_amap_gps_time2.setVisibility(View.GONE);
    }
}
