package app.htmlgen;

public class ScriptRunner
{
    public ScriptRunner(final String method, final boolean withWriter) { throw new UnsupportedOperationException("TODO"); }
    public void run(final BshScript script, final PageWriter writer) { throw new UnsupportedOperationException("TODO"); }
}
