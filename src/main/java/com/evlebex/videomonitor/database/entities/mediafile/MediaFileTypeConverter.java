/*
 * Stores a MediaFileType as its constant name and reads it back with valueOf, so renaming a
 * constant makes previously stored values throw IllegalArgumentException.
 */
package com.evlebex.videomonitor.database.entities.mediafile;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MediaFileTypeConverter implements PropertyConverter<MediaFileType, String> {

    @Override
    public MediaFileType convertToEntityProperty(String databaseValue) {
        return MediaFileType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(MediaFileType entityProperty) {
        return entityProperty.name();
    }
}
