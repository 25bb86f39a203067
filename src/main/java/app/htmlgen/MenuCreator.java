package app.htmlgen;

import cz.ralronex.ppSee.PPSee;

import java.io.File;

/**
 * The step after a good catalog run: the program shows the new page in its folder list.
 */
public class MenuCreator
{
    private final AppContext context;

    public MenuCreator(final AppContext context)
    {
        this.context = context;
    }

    /** The main window reads its folder again, so the written catalog appears there. */
    public void create(final File catalog)
    {
        ((PPSee) context.app).refresh();
    }
}
