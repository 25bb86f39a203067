package app.htmlgen;

/** The sort levels of the picture list, by their setting names. */
public final class SortLevels
{
    public static final byte NAME = 0, DATE = 1, SIZE = 2;

    /** "name", "date" (last modified) or "size" (file length); anything else is -1: no sort. */
    public static byte parse(final String name)
    {
        switch (name)
        {
            case "name": return NAME;
            case "date": return DATE;
            case "size": return SIZE;
            default:     return -1;
        }
    }
}
