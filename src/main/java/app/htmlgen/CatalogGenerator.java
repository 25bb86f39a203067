package app.htmlgen;

import java.io.File;
import java.util.ArrayList;

public class CatalogGenerator implements Runnable, TaskHandle
{
    public File outputFile;
    public CatalogGenerator(final ArrayList files, final String target, final AppContext context, final TaskCallback callback, final CatalogSettings settings) { throw new UnsupportedOperationException("TODO"); }
    public void run() { throw new UnsupportedOperationException("TODO"); }
    public void cancel() { throw new UnsupportedOperationException("TODO"); }
}
