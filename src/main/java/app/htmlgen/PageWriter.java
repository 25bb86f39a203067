package app.htmlgen;

import cz.ralronex.ppSee.PPSee;

/** Writes the pages of a run: the album view the templates run against, and the scripts' messages. */
public class PageWriter
{
    /** The messages of the scripts. */
    final StringBuffer      log;
    private final AlbumView current;

    public PageWriter(final TemplateLoader loader, final AppContext context, final Params setup, final StringBuffer log)
    {
        this.log     = log;
        this.current = new AlbumView(context, setup, loader.project, loader.generator, loader.outputDir, ((PPSee) context.app).settings, loader.codePage, loader.previewMode);
    }

    public AlbumView getCurrent()
    {
        return current;
    }

    public String getMessages()
    {
        return log.toString();
    }

    /** Did a script write a message? */
    public boolean isShowDialog()
    {
        return log.length() > 0;
    }
}
