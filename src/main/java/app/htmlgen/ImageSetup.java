package app.htmlgen;

/** Picture settings. */
public final class ImageSetup
{
    /** Use the own sign mark (HtmlSetup.SignMark) instead of the program's. */
    public static final Param AUTO_MARK = new Param("AutoMark", Boolean.class, Boolean.FALSE);
}
