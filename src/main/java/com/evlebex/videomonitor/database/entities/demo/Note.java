/*
 * Holds one note's id, title, content, date and NoteType, set through one of three constructors or
 * the setters and read back through the getters, with no checks on any value.
 */
package com.evlebex.videomonitor.database.entities.demo;

import java.util.Date;

public class Note {
    private Long id;

    private String title;

    private String content;

    private Date date;

    private NoteType type;

public Note() {
}

public void setId(Long id) {
    this.id = id;
}

public void setTitle(String title) {
    this.title = title;
}

public Long getId() {
    return this.id;
}

public String getTitle() {
    return this.title;
}

public NoteType getType() {
return this.type;
}

/**
 * Sets only id; title, content, date and type stay null until their setters run.
 */
public Note(Long id) {
    this.id = id;
}

public String getContent() {
    return this.content;
}

public Date getDate() {
    return this.date;
}

public void setContent(String content) {
    this.content = content;
}

public Note(Long id, String title, String content, Date date, NoteType type) {
    this.id = id;
    this.title = title;
    this.content = content;
    this.date = date;
    this.type = type;
}

public void setDate(Date date) {
    this.date = date;
}

public void setType(NoteType type) {
    this.type = type;
}
}
