/*
 * Three note kinds; NoteTypeConverter stores each by its exact constant name.
 */
package com.evlebex.videomonitor.database.entities.demo;

public enum NoteType {
    TEXT, LIST, PICTURE;
}
