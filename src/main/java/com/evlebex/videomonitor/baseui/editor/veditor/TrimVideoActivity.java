/*
 * Drives the trim screen from one video path: onCreate sizes the strip and hooks up listeners, an
 * io-thread observable built from DurationEmitter feeds DurationObserver, and onDurationLoaded
 * then sets the range and starts frame extraction and video preparation. Positions are kept in
 * milliseconds and turned into pixels through msPerPx and sidePadding, which startPlayback uses to
 * animate the cursor while progressRunnable loops on progressHandler. Confirm chains compression,
 * Mp4Composer trimming and a media scan, each handing off on the main thread.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MyApplication;
import com.evlebex.common.AppConstants;
import com.evlebex.huawei.R;
import com.evlebex.videomonitor.baseui.SuperActivity;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.widgets.LoadingDialog;
import com.evlebex.widgets.RangeSeekBar;
import com.marvhong.videoeffect.composer.Mp4Composer;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Trims one video (Intent extra "videoPath"): a preview, a strip of frames with a two-thumb range
 * bar over it, and a cursor that follows playback inside the range. Confirm compresses the video
 * into CACHE_DIR, composes the chosen range into EDITED_VIDEO_DIR, puts the result into the media
 * library and opens it in the player.
 */
public class TrimVideoActivity extends SuperActivity {

    /** The longest range the bar shows at once; longer videos scroll the strip under it. */
    private static final long MAX_CUT_DURATION = 60 * 1000L;
    /**
     * Smallest range passed to the range bar; onDurationLoaded caps it at the shown length.
     */
    private static final long MIN_CUT_DURATION = 1000L;
    private static final int FRAMES_PER_SCREEN = 10;

    /** Space left and right of the strip and the range bar, in pixels. */
    static int sidePadding;

    @BindView(R.id.trim_video_layout) RelativeLayout mRlVideo;
    @BindView(R.id.trim_video_view) VideoView videoView;
    @BindView(R.id.trim_frames) RecyclerView mRecyclerView;
    @BindView(R.id.trim_range_bar) RangeSeekBar rangeSeekBar;
    @BindView(R.id.trim_position) ImageView mIvPosition;
    @BindView(R.id.trim_tip) TextView mTvShootTip;

    String videoPath;
    VideoExtractor videoExtractor;
    MediaPlayer mediaPlayer;
    int videoWidth;
    int videoHeight;
    /** Whole seconds, in milliseconds. */
    long duration;
    /** Where the visible part of the strip starts, in ms. */
    long scrollPos;
    /**
     * Selected range in ms; onDurationLoaded resets it to 0..shown, and playback, the cursor and
     * trimming all read it.
     */
    long leftProgress;
    long rightProgress;
    /**
     * Milliseconds per strip pixel: the shown length divided by stripWidth, e.g. 60000 / 870 ≈ 69.
     */
    float msPerPx;
    boolean isSeeking;
    boolean isScrolling;
    boolean isOverTouchSlop;
    int lastScrollX;
    int touchSlop;
    String outputPath;
    String cachePath;
    /**
     * Holds CACHE_DIR, a folder rather than a file, and is created before compression.
     */
    String compressedPath;
    /**
     * Created on the main thread during field initialisation, so progressRunnable runs on the main
     * looper.
     */
    final Handler progressHandler = new Handler();
    final Runnable progressRunnable = new ProgressUpdater(this);

    private int stripWidth;
    private TrimFramesAdapter framesAdapter;
    private ValueAnimator positionAnimator;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_video);
        ButterKnife.bind(this);
        setupTopBar(getString(R.string.activity_veditor_trim), true);

        videoPath = getIntent().getStringExtra("videoPath");
        compressedPath = AppConstants.CACHE_DIR;
        // 35dp in pixels, e.g. 105 at density 3; on a 1080-pixel-wide screen stripWidth is then
        // 1080 - 210 = 870 and each frame 87.
        sidePadding = Math.round(35 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        stripWidth = getResources().getDisplayMetrics().widthPixels - 2 * sidePadding;

        framesAdapter = new TrimFramesAdapter(stripWidth / FRAMES_PER_SCREEN);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // With this padding the first frame starts at x = sidePadding, which computeScrollX
        // reports as -sidePadding.
        mRecyclerView.setPadding(sidePadding, 0, sidePadding, 0);
        mRecyclerView.setAdapter(framesAdapter);
        mRecyclerView.addOnScrollListener(new TrimScrollListener(this));
        rangeSeekBar.setPadding(sidePadding, 0, sidePadding, 0);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekListener(this));
        mRlVideo.setOnClickListener(new PlayClickListener(this));

        videoExtractor = new VideoExtractor(videoPath);
        // The duration is read on an io thread; the observer runs on the main thread, where the
        // views can be touched.
        Observable.create(new DurationEmitter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DurationObserver(this));
    }

    /** Sizes the range bar and the strip to the duration, then loads the frames and the preview. */
    void onDurationLoaded() {
        // Example: a 150000 ms video shows 60000 ms on screen and gets 150000 * 10 / 60000 = 25
        // frames, 2.5 strip widths to scroll; a 20000 ms video gets 10 frames and shows all 20000
        // ms.
        long shown = Math.min(duration, MAX_CUT_DURATION);
        int frameCount = duration <= MAX_CUT_DURATION ? FRAMES_PER_SCREEN
                : (int) (duration * FRAMES_PER_SCREEN / MAX_CUT_DURATION);
        msPerPx = shown / (float) stripWidth;
        // The third argument is MIN_CUT_DURATION capped at shown, so it never exceeds the full
        // range.
        rangeSeekBar.setRange(0, shown, Math.min(MIN_CUT_DURATION, shown));
        leftProgress = 0;
        rightProgress = shown;
        mTvShootTip.setText(String.format("裁剪 %d s", TimeUnit.MILLISECONDS.toSeconds(shown)));
        // Animates from 0 to 30dp over 300 ms, handing each value to TipHeightAnimator with the
        // tip view.
        ValueAnimator tipAnimator = ValueAnimator.ofInt(0, Math.round(30 * getResources().getDisplayMetrics().density));
        tipAnimator.setDuration(300);
        tipAnimator.addUpdateListener(new TipHeightAnimator(this, mTvShootTip));
        tipAnimator.start();
        loadFrames(frameCount);

        final VideoPreparedListener preparedListener = new VideoPreparedListener(this);
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            preparedListener.onPrepared(mp);
            // The completed seek starts playback from the left edge.
            mp.seekTo((int) leftProgress);
        });
        videoView.setVideoPath(videoPath);
    }

    private void loadFrames(final int frameCount) {
        // Frames are written into CACHE_DIR, so it is created first; mkdirs does nothing if it
        // already exists.
        new File(AppConstants.CACHE_DIR).mkdirs();
        // frameCount is at least 10, so this never divides by zero; 150000 / 25 gives 6000 ms
        // between frames, with integer division.
        final long interval = duration / frameCount;
        addDisposable(Observable.create((ObservableOnSubscribe<VideoEditInfo>) e -> {
            // Checking isDisposed each turn stops extraction at the next frame once onDestroy
            // clears the disposables.
            for (int i = 0; i < frameCount && !e.isDisposed(); i++) {
                e.onNext(videoExtractor.extractFrame(i * interval, AppConstants.CACHE_DIR));
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(framesAdapter::addFrame, Throwable::printStackTrace));
    }

    /** The strip's scroll offset in pixels: -sidePadding at its start. */
    int computeScrollX() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View first = layoutManager.findViewByPosition(position);
        if (first == null) {
            return -sidePadding;
        }
        // Assumes equal frame widths: first visible position 3, width 87 and left -20 give 3 * 87
        // + 20 = 281 px scrolled.
        return position * first.getWidth() - first.getLeft();
    }

    void startPlayback() {
        videoView.start();
        mIvPosition.setVisibility(View.VISIBLE);
        // Resumes from the current position unless it lies left of the range.
        long from = Math.max(videoView.getCurrentPosition(), leftProgress);
        // Milliseconds map to x through scrollPos and msPerPx: with msPerPx 69, scrollPos 0,
        // leftProgress 6900 and rightProgress 34500, the cursor runs from 105 + 100 = 205 to 105 +
        // 500 = 605 over 27600 ms.
        int start = (int) (sidePadding + (from - scrollPos) / msPerPx);
        int end = (int) (sidePadding + (rightProgress - scrollPos) / msPerPx);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvPosition.getLayoutParams();
        if (positionAnimator != null) {
            positionAnimator.cancel();
        }
        // Clamped at zero for when the position is already past rightProgress.
        positionAnimator = ValueAnimator.ofInt(start, end).setDuration(Math.max(0, rightProgress - from));
        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(new IndicatorAnimatorListener(this, params));
        positionAnimator.start();
        // Removing before posting keeps exactly one progress loop queued, however often play is
        // pressed.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        progressHandler.removeCallbacks(progressRunnable);
        if (positionAnimator != null) {
            positionAnimator.cancel();
        }
        mIvPosition.setVisibility(View.GONE);
    }

    /** Back to the left edge once playback passes the right one. */
    void updatePlaybackProgress() {
        // Checked with >= so reaching exactly rightProgress also loops back.
        if (videoView.getCurrentPosition() >= rightProgress) {
            videoView.seekTo((int) leftProgress);
        }
    }

    void onPlayClick() {
        if (videoView.isPlaying()) {
            pauseVideo();
        } else {
            startPlayback();
        }
    }

    /**
     * Both ids arrive here through TrimBackClickListener and TrimConfirmClickListener, set up by
     * the view binding.
     */
    @OnClick({R.id.trim_back, R.id.trim_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.trim_back:
                finish();
                break;
            case R.id.trim_confirm:
                trimVideo();
                break;
        }
    }

    private void trimVideo() {
        // Pausing first stops playback, the cursor and the progress loop while the video is
        // processed.
        pauseVideo();
        LoadingDialog.show(this, getString(R.string.activity_veditor_processing));
        // The editor empties these folders when it opens; they must exist before anything is written.
        new File(AppConstants.EDITED_VIDEO_DIR).mkdirs();
        new File(compressedPath).mkdirs();
        outputPath = AppConstants.EDITED_VIDEO_DIR + "trim_"
                + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_1) + ".mp4";
        Observable.create(new CompressVideoOnSubscribe(this, videoPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrimVideoObserver(this));
    }

    /** The compressed copy (kept as cachePath until done) is cut to the chosen range into outputPath. */
    void handleProcessedVideo(String path) {
        cachePath = path;
        // leftProgress and rightProgress go in as the trim range in the same ms the range bar
        // works in; TrimComposeListener receives the outcome.
        new Mp4Composer(path, outputPath)
                .trim(leftProgress, rightProgress)
                .listener(new TrimComposeListener(this))
                .start();
    }

    /** Puts the file into the system media library; TrimCompleteObserver then opens the player. */
    void saveVideoToMediaStore(final String path) {
        Observable.create((ObservableOnSubscribe<String>) e -> {
            MyApplication.scanIntoMediaLibrary(new File(path));
            e.onNext(path);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrimCompleteObserver(this));
    }

    void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback, the cursor animation and the progress loop whenever the screen leaves
        // the foreground.
        pauseVideo();
    }

    @Override
    protected void onDestroy() {
        // Clearing the frame stream before releasing the extractor keeps the loop from starting
        // another frame on a released extractor; super.onDestroy runs last, after the views are
        // stopped.
        disposables.clear();
        progressHandler.removeCallbacks(progressRunnable);
        videoView.stopPlayback();
        videoExtractor.release();
        super.onDestroy();
    }
}
