/*
 * Splits a text at single delimiter characters, keeping empty items, and hands them out through
 * the tokenizer's hasMoreTokens and nextToken; join puts items back together with a separator.
 */
package app.htmlgen;

import java.util.ArrayList;
import java.util.StringTokenizer;

/** A text split at its delimiters; empty items between two delimiters are kept. */
public class StringArray extends StringTokenizer
{
    public String[] items;
    private int     next = 0;

    public StringArray(final String text, final String delimiters)
    {
        super(text, delimiters);
        ArrayList list = new ArrayList();
        int start = 0;
        // i runs up to text.length() to close the last item: "a,,b" with "," gives "a", "", "b";
        // "a," gives "a", ""; empty text gives no items.
        for (int i = 0; i <= text.length() && text.length() > 0; i++)
        {
            if (i == text.length() || delimiters.indexOf(text.charAt(i)) >= 0)
            {
                list.add(text.substring(start, i));
                start = i + 1;
            }
        }
        items = (String[]) list.toArray(new String[list.size()]);
    }

    public boolean hasMoreTokens() { return next < items.length; }

    /**
     * Past the last item this throws ArrayIndexOutOfBoundsException, so check hasMoreTokens first.
     */
    public String nextToken() { return items[next++]; }

    public static String join(final Object[] items, final String separator)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++)
        {
            if (i > 0) text.append(separator);
            text.append(items[i]);
        }
        return text.toString();
    }
}
