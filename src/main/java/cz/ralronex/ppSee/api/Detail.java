package cz.ralronex.ppSee.api;

import java.io.File;

/** One picture of the album. */
public interface Detail
{
    /** The picture's file. */
    File getFile();

    /** The picture's caption from its metadata; empty when it has none. */
    Note getTitle();

    /** A metadata value by its tag name, e.g. "Date/Time"; empty when the picture lacks it. */
    Note getExif(String tag);
}
