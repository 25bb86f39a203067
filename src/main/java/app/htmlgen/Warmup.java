package app.htmlgen;

import cz.ralronex.tools.PExceptionRuntime;

/** The album run's start check: BeanShell must be there before any file is written. */
public class Warmup
{
    public Warmup()
    {
        try
        {
            BshScript.checkBshAvailable();
        }
        catch (ClassNotFoundException e)
        {
            throw (PExceptionRuntime) new PExceptionRuntime("BeanShell is missing: " + e.getMessage()).initCause(e);
        }
    }
}
