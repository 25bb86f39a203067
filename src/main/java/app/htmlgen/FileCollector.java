package app.htmlgen;

import java.io.File;
import java.util.ArrayList;

public class FileCollector
{
    public FileCollector(final CatalogSettings settings, final ArrayList files, final File root) { throw new UnsupportedOperationException("TODO"); }
    public void collect(final File dir) { throw new UnsupportedOperationException("TODO"); }
}
