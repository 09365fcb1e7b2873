package com.evlebex.videomonitor.baseui.fragments;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Same width-only ordering as the first comparator; heights play no part.
 */
class Fragment2CameraSizeComparator2 implements Comparator<Camera.Size> {
  final Fragment2 fragment;

  Fragment2CameraSizeComparator2(Fragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(Camera.Size lhs, Camera.Size rhs) {
    return Integer.compare(lhs.width, rhs.width);
  }
}
