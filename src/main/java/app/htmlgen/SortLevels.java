package app.htmlgen;

public final class SortLevels
{
    public static byte parse(final String name) { throw new UnsupportedOperationException("TODO"); }
}
