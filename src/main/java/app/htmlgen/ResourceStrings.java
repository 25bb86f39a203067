package app.htmlgen;

/** Strings of the running system. */
public final class ResourceStrings
{
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
}
