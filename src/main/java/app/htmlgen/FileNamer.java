package app.htmlgen;

public class FileNamer
{
    public FileNamer(final int capacity, final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public String map(final String name, final boolean addExtension) { throw new UnsupportedOperationException("TODO"); }
}
