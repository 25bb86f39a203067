package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.io.File;

/** The album as the template pages see it ("api"): the run's settings, its index and the current page. */
public class AlbumView implements AppApi
{
    /** 1 while an album is written, 0 when the templates are only checked. */
    public int     mode;
    public Object  renderer;
    /** True while the slideshow pages are written. */
    public boolean slideShow;
    /** The IndexRoot of the album. */
    public Object  root;
    /** What is being written: the IndexRoot, an IndexPage or a Detail. */
    public Object  context;
    public HtmlUtil util;
    public Params   setup;
    /** The run; null when the templates are only checked. */
    public HtmlAlbumGenerator generator;
    private final CharsetHolder charset;

    public AlbumView(final AppContext context, final Params setup, final Project project, final HtmlAlbumGenerator generator, final File outputDir, final AppSettings settings, final CodePage codePage, final boolean previewMode)
    {
        this.setup     = setup;
        this.generator = generator;
        this.mode      = generator == null ? 0 : 1;
        this.renderer  = project != null ? project.renderer : new Renderer(context);
        this.root      = new IndexRoot();
        // HtmlUtil registers the charset of the pages: the holder getHtmlText uses.
        this.util      = new HtmlUtil(this, null, codePage, context, setup);
        this.charset   = CharsetHolder.registered;
    }


    public void enter(final Object context)
    {
        this.context = context;
    }


    /** A picture of the page while its images are made: with no context its Detail is the context. */
    public void enter(final PageGroup page, final Object context)
    {
        enter(context != null ? context : new DetailImpl(page, null));
    }


    public String getHtmlText(final Object note)
    {
        return charset.toHtml(note.toString());
    }
}
