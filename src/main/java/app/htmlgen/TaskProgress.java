package app.htmlgen;

import cz.ralronex.tools.longAction.UserBreakException;

import javax.swing.SwingUtilities;

/** Carries a run's progress to its callback; the callback hears on the Swing event thread (callers are panels). */
public class TaskProgress
{
    private final TaskCallback callback;
    private volatile boolean   cancelled;
    /** What the run is doing now. */
    private String             message;

    public TaskProgress(final TaskCallback callback)
    {
        this.callback = callback;
    }

    /** Marks the run cancelled: its next update throws UserBreakException. */
    public void cancel()
    {
        cancelled = true;
        SwingUtilities.invokeLater(() -> callback.onCancel(this));
    }

    public void setMessage(final String message)
    {
        this.message = message;
    }

    /** Reports the percent done; once cancelled, stops the run instead. */
    public void update(final int percent, final ImageFile picture) throws UserBreakException
    {
        if (cancelled) throw new UserBreakException();
        SwingUtilities.invokeLater(() -> callback.onProgress(percent));
    }

    /** The run's end: ret 0 ok, -2 user break, -1 failure. */
    public void finish(final int ret, final String message, final Object result)
    {
        this.message = message;
        SwingUtilities.invokeLater(() -> callback.onFinished(ret, result));
    }
}
