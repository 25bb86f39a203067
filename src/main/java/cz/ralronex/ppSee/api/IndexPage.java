package cz.ralronex.ppSee.api;

/** One thumbnail page of the album. */
public interface IndexPage
{
    Detail getDetail(int index);
}
