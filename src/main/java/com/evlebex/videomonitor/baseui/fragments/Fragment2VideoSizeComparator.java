/*
 * Integer.compare of the two widths puts 640 before 1280. 1920x1080 ties with 1920x1088, so a
 * stable sort keeps such sizes in their incoming order.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Same width-only ordering as the picture size comparator; heights play no part.
 */
class Fragment2VideoSizeComparator implements Comparator<Camera.Size> {
  final Fragment2 fragment;

  Fragment2VideoSizeComparator(Fragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(Camera.Size lhs, Camera.Size rhs) {
    return Integer.compare(lhs.width, rhs.width);
  }
}
