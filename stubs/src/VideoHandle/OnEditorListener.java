package VideoHandle;

/**
 * Stand-in for the FFmpeg based EpMedia editor's listener (engine not served): onProgress from 0 to 1,
 * onFailure, onSuccess when done. Called on the editor's worker thread.
 */
public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
