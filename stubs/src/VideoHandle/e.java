package VideoHandle;

/**
 * Stand-in for the FFmpeg based EpMedia editor's video input (EpVideo; engine not served): the path
 * of one video to edit or merge.
 */
public class e {

    private final String videoPath;

    public e(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
