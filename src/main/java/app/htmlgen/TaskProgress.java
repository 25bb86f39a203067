package app.htmlgen;

import cz.ralronex.tools.longAction.UserBreakException;

public class TaskProgress
{
    public TaskProgress(final TaskCallback callback) { throw new UnsupportedOperationException("TODO"); }
    public void cancel() { throw new UnsupportedOperationException("TODO"); }
    public void setMessage(final String message) { throw new UnsupportedOperationException("TODO"); }
    public void update(final int percent, final ImageFile picture) throws UserBreakException { throw new UnsupportedOperationException("TODO"); }
    public void finish(final int ret, final String message, final Object result) { throw new UnsupportedOperationException("TODO"); }
}
