package VideoHandle;

/**
 * Stand-in for the FFmpeg based EpMedia editor's listener (OnEditorListener; engine not served):
 * a(float) = progress from 0 to 1, a() = failure, onSuccess() = done. Called on the editor's worker thread.
 */
public interface f {

    void onSuccess();

    void a();

    void a(float progress);
}
