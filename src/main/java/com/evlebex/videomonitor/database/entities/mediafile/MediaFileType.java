/*
 * Media kinds used by records, events and MediaFileTypeConverter.
 */
package com.evlebex.videomonitor.database.entities.mediafile;

public enum  MediaFileType {
    VIDEO,
    AUDIO,
    PICTURE,
    LOG,
    ALL //专门为文件浏览设置的一个显示所有文件类型的标志位
}
