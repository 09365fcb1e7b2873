package com.evlebex.videomonitor.baseui;

import android.content.Intent;

class SplashStartMainRunnable implements Runnable {
  SplashStartMainRunnable(ActivitySplash splash) {
    this.splash = splash;
  }

  @Override public void run() {
    // Finishing the splash after starting the main screen keeps back from returning to it.
    splash.startActivity(new Intent(splash, MainActivity2.class));
    splash.finish();
  }

  final ActivitySplash splash;
}
