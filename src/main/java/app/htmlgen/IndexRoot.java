package app.htmlgen;

import cz.ralronex.ppSee.api.Detail;
import cz.ralronex.ppSee.api.IndexPage;

/** The index of an album: its thumbnail pages and its pictures in page order. */
public class IndexRoot
{
    public IndexPage[] pages;
    public Detail[]    allDetails;
    public Detail[]    imageDetails;

    public IndexPage getIndexPage(final int index)
    {
        return pages[index];
    }
}
