/*
 * Command types that the player pages send over EventBus to MediaPlayerHelper. Each command
 * carries the MediaFileRecord it targets, and only the helper whose record has the same id acts on
 * it. The helper's subscribers are chosen by concrete class, so each kind of command is its own
 * subclass.
 */
package com.evlebex.videomonitor.baseui.filebrowser.mediaplayer;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;

/**
 * Commands the player pages post on the bus; the MediaPlayerHelper of the same record acts on them.
 */
public class PlayerCommands {

    /**
     * Package-private base class. getMediaFile is what the helper matches on, and a command with a
     * null record is ignored there.
     */
    static class Command {
        private final MediaFileRecord mediaFile;

        Command(MediaFileRecord mediaFile) {
            this.mediaFile = mediaFile;
        }

        public MediaFileRecord getMediaFile() {
            return mediaFile;
        }
    }

    /**
     * The helper starts playback only when it is prepared and not already playing.
     */
    public static class PlayCommand extends Command {
        public PlayCommand(MediaFileRecord mediaFile) {
            super(mediaFile);
        }
    }

    /**
     * The helper pauses only while playing.
     */
    public static class PauseCommand extends Command {
        public PauseCommand(MediaFileRecord mediaFile) {
            super(mediaFile);
        }
    }

    /**
     * Stop (reset) button and page change: pause and go back to the start.
     */
    public static class StopCommand extends Command {
        public StopCommand(MediaFileRecord mediaFile) {
            super(mediaFile);
        }
    }

    /**
     * position is in milliseconds, the unit of PlayerMessages.DurationEvent.
     */
    public static class SeekEvent extends Command {
        /**
         * Passed unchanged to MediaPlayer.seekTo.
         */
        public final int position;

        public SeekEvent(MediaFileRecord mediaFile, int position) {
            super(mediaFile);
            this.position = position;
        }
    }
}
