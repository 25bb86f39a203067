package cz.ralronex.ppSee.api;

public class Note
{
    public Note(final String text) { throw new UnsupportedOperationException("TODO"); }
    public boolean isEmpty() { throw new UnsupportedOperationException("TODO"); }
    public String getNoteClear() { throw new UnsupportedOperationException("TODO"); }
}
