package app.htmlgen;

import cz.ralronex.tools.CodePage;

public final class Templates
{
    public ImageSize thumbSize, detailSize, headerLogoSize;
    public BshScript scriptTemplate;
    public static Templates load(final Params setup) { throw new UnsupportedOperationException("TODO"); }
    public void init(final Params setup, final AppContext context, final Project project, final CodePage codePage, final HtmlAlbumGenerator generator, final PageWriter writer) { throw new UnsupportedOperationException("TODO"); }
    public String indexContent() { throw new UnsupportedOperationException("TODO"); }
    public String pageContent() { throw new UnsupportedOperationException("TODO"); }
    public String detailContent() { throw new UnsupportedOperationException("TODO"); }
    public String showIntroContent() { throw new UnsupportedOperationException("TODO"); }
    public String showContent() { throw new UnsupportedOperationException("TODO"); }
    public String detailJs() { throw new UnsupportedOperationException("TODO"); }
    public String styleCss() { throw new UnsupportedOperationException("TODO"); }
    public String formatSignText(final String text) { throw new UnsupportedOperationException("TODO"); }
}
