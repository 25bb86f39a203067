package cz.ralronex.ppSee.api;

import app.htmlgen.Param;

import java.util.Locale;

/** Album settings that the pages and pictures use. */
public final class HtmParams
{
    /** The language of the pages; "~" keeps the program's. */
    public static final Param Language          = new Param("Language", Locale.class, new Locale("~"));
    public static final Param MonochromeToneSet = new Param("MonochromeToneSet", Boolean.class, Boolean.FALSE);
    public static final Param MonochromeTone    = new Param("MonochromeTone", String.class, "#C0A080");
    public static final Param ImgHqResampling   = new Param("ImgHqResampling", Boolean.class, Boolean.TRUE);
}
