package cz.ralronex.ppSee.api;

/** The album as the scripts see it. */
public interface ApiAlbum
{
    /** A Note as HTML text of the page's charset. */
    String getHtmlText(Object note);
}
