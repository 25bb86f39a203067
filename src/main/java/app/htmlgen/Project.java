package app.htmlgen;

import java.io.File;

public class Project
{
    public File     directory;
    public Renderer renderer;
    public Project(final File directory, final AppContext context) { throw new UnsupportedOperationException("TODO"); }
}
