package app.htmlgen;

public class PageGroup
{
    public int    position;
    public int    size;
    public String pageName;
    public PageGroup(final int row, final int pages, final HtmlAlbumGenerator generator, final FileSelection pictures, final PageGroup[] all) { throw new UnsupportedOperationException("TODO"); }
    public ImageFile currentPicture() { throw new UnsupportedOperationException("TODO"); }
    public String thumbImageName() { throw new UnsupportedOperationException("TODO"); }
    public String detailImageName() { throw new UnsupportedOperationException("TODO"); }
    public String htmlName() { throw new UnsupportedOperationException("TODO"); }
}
