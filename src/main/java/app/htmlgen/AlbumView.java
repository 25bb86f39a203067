package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.io.File;

public class AlbumView implements AppApi
{
    public int     mode;
    public Object  renderer;
    public boolean slideShow;
    public Object  root;
    public Object  context;
    public HtmlUtil util;
    public AlbumView(final AppContext context, final Params setup, final Project project, final HtmlAlbumGenerator generator, final File outputDir, final AppSettings settings, final CodePage codePage, final boolean previewMode) { throw new UnsupportedOperationException("TODO"); }
    public void enter(final Object context) { throw new UnsupportedOperationException("TODO"); }
    public void enter(final PageGroup page, final Object context) { throw new UnsupportedOperationException("TODO"); }
    public String getHtmlText(final Object note) { throw new UnsupportedOperationException("TODO"); }
}
