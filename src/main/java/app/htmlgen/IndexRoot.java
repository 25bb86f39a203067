package app.htmlgen;

import cz.ralronex.ppSee.api.Detail;
import cz.ralronex.ppSee.api.IndexPage;

public class IndexRoot
{
    public IndexPage[] pages;
    public Detail[]    allDetails;
    public Detail[]    imageDetails;
    public IndexPage getIndexPage(final int index) { throw new UnsupportedOperationException("TODO"); }
}
