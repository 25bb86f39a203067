package app.htmlgen;

import cz.ralronex.ppSee.api.Detail;
import cz.ralronex.ppSee.api.Note;

public class DetailImpl implements Detail
{
    public DetailImpl(final PageGroup group, final IndexPageImpl page) { throw new UnsupportedOperationException("TODO"); }
    public boolean isImage() { throw new UnsupportedOperationException("TODO"); }
    public Note getExif(final String tag) { throw new UnsupportedOperationException("TODO"); }
}
