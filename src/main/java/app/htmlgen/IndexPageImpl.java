/*
 * One thumbnail page of an album index, pairing its page name and owning root with its details.
 */
package app.htmlgen;

import cz.ralronex.ppSee.api.Detail;
import cz.ralronex.ppSee.api.IndexPage;

/** A thumbnail page of the album and its pictures. */
public class IndexPageImpl implements IndexPage
{
    /**
     * Assigned after construction; getDetail indexes it directly, so fill it first.
     */
    public DetailImpl[] details;
    public final IndexRoot root;
    public final String    pageName;

    public IndexPageImpl(final IndexRoot root, final String pageName)
    {
        this.root     = root;
        this.pageName = pageName;
    }

    public Detail getDetail(final int index)
    {
        return details[index];
    }
}
