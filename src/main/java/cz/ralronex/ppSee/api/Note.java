package cz.ralronex.ppSee.api;

/** A text of a page: HTML text, which may hold markup. */
public class Note
{
    private final String text;

    public Note(final String text)
    {
        this.text = text;
    }

    public boolean isEmpty()
    {
        return text.length() == 0;
    }

    /** The text without its markup: "<b>Sea</b>" gives "Sea". */
    public String getNoteClear()
    {
        return text.replaceAll("<[^>]*>", "");
    }

    public String toString()
    {
        return text;
    }
}
