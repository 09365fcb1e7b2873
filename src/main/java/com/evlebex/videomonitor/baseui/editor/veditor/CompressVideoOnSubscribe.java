/*
 * Compresses the activity's video with SiliCompressor when subscribed, emits the output path and
 * then completes. The target size follows orientation. A landscape source (width greater than
 * height) gets SMALL_SCREEN_WIDTH by SMALL_SCREEN_HEIGHT; otherwise the two are swapped, so a
 * square video counts as portrait. Any exception is passed to onError.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import com.evlebex.common.AppConstants;
import com.iceteck.silicompressorr.SiliCompressor;

class CompressVideoOnSubscribe implements io.reactivex.ObservableOnSubscribe<String> {
    final String videoPath;
    final TrimVideoActivity activity;

    CompressVideoOnSubscribe(TrimVideoActivity activity, String videoPath) {
        this.videoPath = videoPath;
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> e) {
        try {
            int dstWidth = 0;
            int dstHeight = 0;
            if (this.activity.videoWidth > this.activity.videoHeight) {
                dstWidth = AppConstants.SMALL_SCREEN_WIDTH;
                dstHeight = AppConstants.SMALL_SCREEN_HEIGHT;
            } else {
                dstWidth = AppConstants.SMALL_SCREEN_HEIGHT;
                dstHeight = AppConstants.SMALL_SCREEN_WIDTH;
            }

            String outPutVideo = SiliCompressor.with(this.activity).compressVideo(videoPath, this.activity.compressedPath, dstWidth, dstHeight, 900000);
            e.onNext(outPutVideo);
        } catch (Exception exception) {
            e.onError(exception);
        }

        // This also runs after onError; by then the emitter has already terminated, and RxJava
        // ignores the call.
        e.onComplete();
    }
}
