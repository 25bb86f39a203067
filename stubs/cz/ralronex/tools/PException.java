/* Stand-in for the maker's library class (not served by any registry): the program's checked error. */
package cz.ralronex.tools;

public class PException extends Exception
{
    /** A critical error stops the program's work, not only the current step. */
    public boolean critical = false;

    public PException() { super(); }

    public PException(final String message) { super(message); }

    public PException markCritical()
    {
        critical = true;
        return this;
    }

    /** A short description: the message, or the error's class name when it has none. */
    public static String describe(final Throwable error)
    {
        String message = error.getMessage();
        return message != null && message.length() > 0 ? message : error.getClass().getSimpleName();
    }
}
