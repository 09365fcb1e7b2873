package com.evlebex.videomonitor.baseui.editor.veditor;

/**
 * Duration emitter
 *
 */

class DurationEmitter implements io.reactivex.D<String> {
  private final TrimVideoActivity activity;

  DurationEmitter(TrimVideoActivity activity) {
    this.activity = activity;
  }

  /**
   * Emits the extractor's duration string once, then completes.
   */
  @Override public void a(io.reactivex.C<String> e) {
    e.onNext(activity.videoExtractor.getVideoDuration());
    e.onComplete();
  }
}
