package app.htmlgen;

import java.awt.Image;

public class Options
{
    public Image altImage;
    public static ScriptProcessor getProcessor() { throw new UnsupportedOperationException("TODO"); }
}
