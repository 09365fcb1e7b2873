/*
 * Integer.compare avoids the overflow that subtracting widths could cause. Sizes of equal width,
 * such as 1280x720 and 1280x960, compare as 0, and a stable sort keeps them in input order.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by ascending width; height is not compared.
 */
class Fragment2PictureSizeComparator implements Comparator<Camera.Size> {
  final Fragment2 fragment;

  Fragment2PictureSizeComparator(Fragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(Camera.Size lhs, Camera.Size rhs) {
    return Integer.compare(lhs.width, rhs.width);
  }
}
