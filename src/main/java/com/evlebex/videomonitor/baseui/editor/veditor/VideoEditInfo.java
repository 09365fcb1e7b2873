/*
 * Serializable pair of a file path and a time value; toString prints both in quotes.
 */
package com.evlebex.videomonitor.baseui.editor.veditor;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {

    public String path;
    public long time;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

}
