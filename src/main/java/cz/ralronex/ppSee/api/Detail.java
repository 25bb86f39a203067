package cz.ralronex.ppSee.api;

/** One picture of the album. */
public interface Detail
{
    Note getExif(String tag);
}
