/*
 * Only the path is kept; EpMedia's clip, crop, rotation and filter settings have no counterpart
 * here.
 */
package VideoHandle;

/**
 * Stand-in for the FFmpeg based EpMedia editor's video input (engine not served): the path
 * of one video to edit or merge.
 */
public class EpVideo {

    private final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
