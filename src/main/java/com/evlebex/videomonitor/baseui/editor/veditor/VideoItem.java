/*
 * Mutable description of one video file: path, names, duration, width, codec, location, format and
 * thumbnail path, held behind plain accessors. Two routes fill metadataDuration. fromPath builds
 * an item and asks MediaPlayer for its length, while loadMetadata reads the duration key through
 * MediaMetadataRetriever from the path already set. Both catch failures, print the stack trace and
 * keep the earlier value, 0 for a new item.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class VideoItem {
    private String title;
    /**
     * Kept apart from metadataDuration; the loaders below fill only metadataDuration.
     */
    private long duration;
    private String label;
    private int width;
    private String path;
    /**
     * displayName, codec and location start as empty strings; the other String fields start null.
     */
    private String displayName = "";
    private String fileName;
    private String codec = "";
    private String location = "";
    private String format;
    private long metadataDuration = 0;
    private String thumbnailPath;

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setDuration(long duration){
        this.duration = duration;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return this.location;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getDuration() {
        return duration;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getPath() {
        return this.path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getCodec() {
        return codec;
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getMetadataDuration() {
        return this.metadataDuration;
    }

    public int getWidth() {
        return this.width;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMetadataDuration(long metadataDuration) {
        this.metadataDuration = metadataDuration;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public static VideoItem fromPath(Context context, String path) {
        VideoItem item = new VideoItem();
        item.setPath(path);
        try {
            // MediaPlayer.create returns null when the file cannot be prepared, which leaves the
            // duration at 0. The player is released right after reading it.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(path)));
            if(null != mediaPlayer) {
                item.setMetadataDuration(mediaPlayer.getDuration());
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public VideoItem loadMetadata() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this.getPath());
            // If the duration key is missing, extractMetadata returns null and parseLong throws,
            // so the catch keeps the earlier value.
            this.metadataDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release sits in finally so the retriever is freed on both paths; a failure there is
            // only printed.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
