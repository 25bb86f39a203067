package app.htmlgen;

/** Who hears of a long action: its cancel, its progress and its end. */
public interface TaskCallback
{
    void onCancel(Object source);

    void onProgress(int percent);

    /** status 0 ok, -2 stopped by the user, -1 failed. */
    void onFinished(int status, Object result);
}
