/*
 * Event types that MediaPlayerHelper posts on EventBus. Each one carries the record it concerns,
 * so a page can ignore messages about other records. The constructors are package-private, so only
 * code in this package creates these events.
 */
package com.evlebex.videomonitor.baseui.filebrowser.mediaplayer;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

/**
 * What a MediaPlayerHelper tells the pages; each page keeps only the messages of its own record.
 */
public class PlayerMessages {

    /**
     * Base class carrying the record that a page compares against its own.
     */
    static class Message {
        private final MediaFileRecord mediaFile;

        Message(MediaFileRecord mediaFile) {
            this.mediaFile = mediaFile;
        }

        public MediaFileRecord getMediaFile() {
            return mediaFile;
        }
    }

    /**
     * The player's running log text.
     */
    public static class BufferEvent extends Message {
        /**
         * The helper's live buffer, not a copy. It keeps growing after the event is posted and
         * holds every line since the helper was created.
         */
        public final StringBuffer buffer;

        BufferEvent(MediaFileRecord mediaFile, StringBuffer buffer) {
            super(mediaFile);
            this.buffer = buffer;
        }
    }

    /**
     * Duration in milliseconds, once the media is prepared.
     */
    public static class DurationEvent extends Message {
        public final int duration;

        DurationEvent(MediaFileRecord mediaFile, int duration) {
            super(mediaFile);
            this.duration = duration;
        }
    }

    /**
     * Playback position in milliseconds.
     */
    public static class ProgressEvent extends Message {
        /**
         * Sent on each tick, after play-state commands and seeks, and with the full duration on
         * completion.
         */
        public final int progress;

        ProgressEvent(MediaFileRecord mediaFile, int progress) {
            super(mediaFile);
            this.progress = progress;
        }
    }

    /**
     * Carries only the record; a final ProgressEvent holding the full duration is posted just
     * before it.
     */
    public static class CompletionEvent extends Message {
        CompletionEvent(MediaFileRecord mediaFile) {
            super(mediaFile);
        }
    }
}
