package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.io.File;

public class PageBuilder extends TemplateLoader
{
    public int count;
    public PageBuilder(final AppContext context, final Params setup, final HtmlAlbumGenerator generator, final Templates templates, final File outputDir, final Project project, final CodePage codePage, final boolean previewMode) { throw new UnsupportedOperationException("TODO"); }
}
