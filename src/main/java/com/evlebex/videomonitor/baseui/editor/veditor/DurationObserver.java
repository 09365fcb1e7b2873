/*
 * Receives the emitted duration and stores it on the activity, rounded to whole seconds but kept
 * in milliseconds, then calls onDurationLoaded. Each subscription is handed to the activity
 * through addDisposable, so the activity can dispose it.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.widget.Toast;

import com.evlebex.huawei.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

/**
 *
 * Duration observable
 *
 */

class DurationObserver implements Observer<String> {
  private final TrimVideoActivity activity;

  DurationObserver(TrimVideoActivity activity) {
    this.activity = activity;
  }

  @Override public void onSubscribe(Disposable d) {
    activity.addDisposable(d);
  }

  @Override public void onNext(String value) {
    activity.duration = Long.valueOf(activity.videoExtractor.getVideoDuration());
    float seconds = activity.duration / 1000F;
    // Rounds half up to whole seconds and converts back to milliseconds: 12345 ms becomes 12.345
    // s, then 12, then 12000; 12500 ms becomes 13000.
    activity.duration = new BigDecimal(seconds).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() * 1000;
    activity.onDurationLoaded();
  }

  /** Without a duration the range cannot be chosen, so the screen tells the user and closes. */
  @Override public void onError(Throwable e) {
    e.printStackTrace();
    Toast.makeText(activity, activity.getString(R.string.activity_veditor_oper_error), Toast.LENGTH_SHORT).show();
    activity.finish();
  }

  @Override public void onComplete() {

  }
}
