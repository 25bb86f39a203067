package app.htmlgen;

import cz.ralronex.ppSee.api.Detail;
import cz.ralronex.ppSee.api.IndexPage;

public class IndexPageImpl implements IndexPage
{
    public DetailImpl[] details;
    public IndexPageImpl(final IndexRoot root, final String pageName) { throw new UnsupportedOperationException("TODO"); }
    public Detail getDetail(final int index) { throw new UnsupportedOperationException("TODO"); }
}
