/* Stand-in for the maker's library class (not served by any registry): the user stopped a long action. */
package cz.ralronex.tools.longAction;

public class UserBreakException extends Exception
{
    public UserBreakException() { super("Stopped by the user."); }
}
