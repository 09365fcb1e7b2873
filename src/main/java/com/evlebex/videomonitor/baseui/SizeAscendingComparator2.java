package com.evlebex.videomonitor.baseui;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by ascending width; height is not compared.
 */
class SizeAscendingComparator2 implements Comparator<Camera.Size> {
    final ActivitySetting setting;

    SizeAscendingComparator2(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        return Integer.compare(lhs.width, rhs.width);
    }
}
