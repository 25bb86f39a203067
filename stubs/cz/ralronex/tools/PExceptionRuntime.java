/* Stand-in for the maker's library class (not served by any registry): the program's unchecked error. */
package cz.ralronex.tools;

public class PExceptionRuntime extends RuntimeException
{
    public PExceptionRuntime(final String message) { super(message); }
}
