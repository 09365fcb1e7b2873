/*
 * Reads the video duration string from the activity's extractor and emits it once, then completes,
 * acting as the source of an RxJava Observable.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

/**
 * Duration emitter
 *
 */

class DurationEmitter implements io.reactivex.ObservableOnSubscribe<String> {
  private final TrimVideoActivity activity;

  DurationEmitter(TrimVideoActivity activity) {
    this.activity = activity;
  }

  @Override public void subscribe(io.reactivex.ObservableEmitter<String> e) {
    e.onNext(activity.videoExtractor.getVideoDuration());
    e.onComplete();
  }
}
