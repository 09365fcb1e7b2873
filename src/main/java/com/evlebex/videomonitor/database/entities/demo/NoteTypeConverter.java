/*
 * Maps NoteType to its constant name for greenDAO and back; a stored string that matches no
 * constant exactly makes valueOf throw IllegalArgumentException.
 */
package com.evlebex.videomonitor.database.entities.demo;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NoteTypeConverter implements PropertyConverter<NoteType, String>{

    @Override
    public NoteType convertToEntityProperty(String databaseValue) {
        return NoteType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(NoteType entityProperty) {
        return entityProperty.name();
    }
}
