package app.htmlgen;

import java.io.File;

/** Where the program works: the folder it was started on and where albums are written. */
public class AppSettings
{
    public File rootDir;
    public File outputDir;

    public AppSettings(final File rootDir)
    {
        this.rootDir   = rootDir;
        this.outputDir = rootDir;
    }
}
