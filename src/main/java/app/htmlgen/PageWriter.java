package app.htmlgen;

public class PageWriter
{
    public PageWriter(final TemplateLoader loader, final AppContext context, final Params setup, final StringBuffer log) { throw new UnsupportedOperationException("TODO"); }
    public AlbumView getCurrent() { throw new UnsupportedOperationException("TODO"); }
    public String getMessages() { throw new UnsupportedOperationException("TODO"); }
    public boolean isShowDialog() { throw new UnsupportedOperationException("TODO"); }
}
