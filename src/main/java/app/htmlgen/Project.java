package app.htmlgen;

import java.io.File;

/** The folder of pictures and the renderer they are drawn with. */
public class Project
{
    public File     directory;
    public Renderer renderer;

    public Project(final File directory, final AppContext context)
    {
        this.directory = directory;
        this.renderer  = new Renderer(context);
    }
}
