package app.htmlgen;

public class ScriptProcessor
{
    public String process(final String text, final Param page) { throw new UnsupportedOperationException("TODO"); }
}
