package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.io.File;

/** The pages of one album run. */
public class PageBuilder extends TemplateLoader
{
    /** The number of pictures of the run. */
    public int count;

    public PageBuilder(final AppContext context, final Params setup, final HtmlAlbumGenerator generator, final Templates templates, final File outputDir, final Project project, final CodePage codePage, final boolean previewMode)
    {
        this.generator   = generator;
        this.outputDir   = outputDir;
        this.project     = project;
        this.codePage    = codePage;
        this.previewMode = previewMode;
    }
}
