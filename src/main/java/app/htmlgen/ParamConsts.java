package app.htmlgen;

/** Parameters shared by the album and its scripts. */
public final class ParamConsts
{
    /** The user's BeanShell script: methods the album pages call. */
    public static final Param BSH_SCRIPT = new Param("BshScript", String.class, BshScript.getAlbumScript());
}
