package app.htmlgen;

public class ResultQueue
{
    public ResultQueue(final AppContext context, final Object listener) { throw new UnsupportedOperationException("TODO"); }
    public void add(final RenderedPicture picture) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
