package app.htmlgen;

import java.awt.Image;

/** A picture's rendering options. */
public class Options
{
    /** An image that stands in for the picture; null when none. */
    public Image altImage;

    /** A processor that turns template pages into BeanShell. */
    public static ScriptProcessor getProcessor()
    {
        return new ScriptProcessor();
    }
}
