/*
 * Groups the app's event classes as static nested types so each can be posted and subscribed to by
 * its type. Classes without fields are pure signals; the others carry the values their constructor
 * received and expose only getters. Events.EventWindowSize is the one posted by
 * EventPoster.postWindowSize.
 */
package com.evlebex.videomonitor.eventbus;

import com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFileType;

import java.io.File;

public class Events {

    /**
     * Private so Events itself is never instantiated; only its nested classes are.
     */
    private Events() {
        // No instances
    }

    public static class EventEditedVideoSaved {
        public EventEditedVideoSaved() {
        }
    }

    /**
     * Classes with no members, like this one, carry meaning only through their type.
     */
    public static class EventSignal {
    }


    /**
     * Reports a recording status as an int index plus a boolean flag.
     */
    public static class EventRecordStatus {
        private int index;
        private boolean flag;

        public EventRecordStatus(int index, boolean flag) {
            this.index = index;
            this.flag = flag;
        }

        public int getIndex() {
            return index;
        }

        public boolean getFlag() {
            return flag;
        }
    }

    public static class EventMessageSent {
        public EventMessageSent() {
        }

    }

    public static class EventNotify {
    }

    public static class EventTrigger {
    }

    /**
     * Names the MediaFileType of the deleted file.
     */
    public static class EventFileDeleted {
        private MediaFileType type;

        public EventFileDeleted(MediaFileType type) {
            this.type = type;
        }

        public MediaFileType getType() {
            return type;
        }
    }

    /**
     * Carries the selected java.io.File as given, without checking that it exists.
     */
    public static class EventFileSelected {
        private File file;

        public EventFileSelected(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

    public static class EventFileSaved {

        /**
         * Leaves file null; subscribers calling getFile must handle that case.
         */
        public EventFileSaved() {
        }

        private File file;
        public File getFile() {
            return file;
        }

        public EventFileSaved(File file) {
            this.file = file;
        }
    }

    public static class EventPing {
    }


    /**
     * Carries a plain int count with no range check.
     */
    public static class EventCountUpdate {
        private int count;

        public EventCountUpdate(int count) {
            this.count = count;
        }

        public int getCount() {
            return this.count;
        }
    }

    /**
     * Carries the one MediaFileRecord of the player page that was selected.
     */
    public static class EventPlayerPageSelected {

        private MediaFileRecord record;

        public EventPlayerPageSelected(MediaFileRecord record) {
            this.record = record;
        }

        public MediaFileRecord getRecord() {
            return this.record;
        }
    }

    /**
     * Carries an int position; no bounds are checked here.
     */
    public static class EventIndexChange {
        private int position;

        public EventIndexChange(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class EventMarker {
    }

    //两个变量的事件
    public static class EventWindowSize {
        /**
         * Fixed at construction; there are no setters.
         */
        private int width;
        private int height;

        /**
         * For example, EventWindowSize(2, 5) gives getWidth 2 and getHeight 5.
         */
        public EventWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    public static class EventUpdateCheck {
    }

    public static class EventPlayerMainDestroyed {
    }

    public static class EventNotice {
    }

    /**
     * Carries one enabled flag, like EventToggle but nested here.
     */
    public static class EventEnabledChange {
        private boolean enabled;

        public EventEnabledChange(boolean enabled) {
            this.enabled = enabled;
        }
        public boolean getEnabled(){
            return this.enabled;
        }
    }

    public static class EventAlert {
    }

    public static class EventAlertShown {
    }

    /**
     * Marker events such as this one and EventRecordingStop have no fields, so two posts of the
     * same class cannot be told apart.
     */
    public static class EventStatusRequest {
    }

    public static class EventRecordingStop {
    }

    public static class EventStopVideoActivity2 {
    }

    public static class EventStopVideoActivity {
    }

}
