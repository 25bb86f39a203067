package app.htmlgen;

import java.io.File;

public class MenuCreator
{
    public MenuCreator(final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public void create(final File catalog) { throw new UnsupportedOperationException("TODO"); }
}
