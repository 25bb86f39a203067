package cz.ralronex.ppSee.guiWidgets;

import app.htmlgen.Param;

/** General settings of an album run. */
public final class GeneralSetup
{
    /** How many pictures a preview takes. */
    public static final Param PreviewCount = new Param("PreviewCount", Integer.class, Integer.valueOf(3));
    /** Methods of the user script to call before and after a run (empty: none). */
    public static final Param ScriptBefore = new Param("ScriptBefore", String.class, "");
    public static final Param ScriptAfter  = new Param("ScriptAfter", String.class, "");
    /** The album's folder under AppSettings.outputDir. */
    public static final Param outputParam  = new Param("AlbumFolder", String.class, "album");
}
