package app.htmlgen;

import java.util.Locale;

public class FileSelection implements Sortable
{
    public int size;
    public FileSelection(final int capacity) { throw new UnsupportedOperationException("TODO"); }
    public void add(final ImageFile file) { throw new UnsupportedOperationException("TODO"); }
    public ImageFile get(final int index) { throw new UnsupportedOperationException("TODO"); }
    public void newPage() { throw new UnsupportedOperationException("TODO"); }
    public FileSelection snapshot() { throw new UnsupportedOperationException("TODO"); }
    public void sort(final byte level, final boolean descending, final Locale locale) { throw new UnsupportedOperationException("TODO"); }
    public void sort(final byte level, final byte direction) { throw new UnsupportedOperationException("TODO"); }
}
