package app.htmlgen;

import cz.ralronex.tools.CodePage;

public class CharsetHolder
{
    public CharsetHolder(final CodePage codePage, final boolean register) { throw new UnsupportedOperationException("TODO"); }
}
