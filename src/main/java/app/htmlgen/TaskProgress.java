package app.htmlgen;

import cz.ralronex.tools.longAction.UserBreakException;

import javax.swing.SwingUtilities;

/** Carries a run's progress to its callback; the callback hears on the Swing event thread (callers are panels). */
public class TaskProgress
{
    private final TaskCallback callback;
    private volatile boolean   cancelled;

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

    /** The step the run is at; the callback hears only the percent, so it is not shown. */
    public void setMessage(final String message)
    {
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
        SwingUtilities.invokeLater(() -> callback.onFinished(ret, result));
    }
}
