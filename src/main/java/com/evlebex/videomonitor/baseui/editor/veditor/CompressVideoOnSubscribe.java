package com.evlebex.videomonitor.baseui.editor.veditor;

import com.iceteck.silicompressorr.SiliCompressor;

/**
 * Compresses videoPath into activity.compressedPath and emits the resulting path.
 */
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
            // The orientation is chosen by comparing sides. For example, 1920x1080 gives 720x480,
            // while 1080x1920 or a square 1080x1080 gives 480x720.
            if (this.activity.videoWidth > this.activity.videoHeight) {
                dstWidth = 720;
                dstHeight = 480;
            } else {
                dstWidth = 480;
                dstHeight = 720;
            }

            String outPutVideo = SiliCompressor.with(this.activity).compressVideo(videoPath, this.activity.compressedPath, dstWidth, dstHeight, 900000);
            e.onNext(outPutVideo);
        } catch (Exception exception) {
            // Exceptions from compression reach the subscriber through onError.
            e.onError(exception);
        }

        e.onComplete();
    }
}
