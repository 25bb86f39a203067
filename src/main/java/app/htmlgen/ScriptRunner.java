package app.htmlgen;

import cz.ralronex.ppSee.api.BshRunner;

/** Calls a method of the user script by its name; an empty name calls nothing. */
public class ScriptRunner
{
    private final String  method;
    private final boolean withWriter;

    /** withWriter: the method gets the PageWriter as its argument. */
    public ScriptRunner(final String method, final boolean withWriter)
    {
        this.method     = method.trim();
        this.withWriter = withWriter;
    }

    public void run(final BshScript script, final PageWriter writer)
    {
        if (method.length() > 0)
        {
            script.callMethod(method, withWriter ? writer : BshRunner.EMPTY_VALUE);
        }
    }
}
