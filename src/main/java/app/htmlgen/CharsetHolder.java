package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/** The charset of the pages: it writes what the charset can't hold as HTML character references. */
public class CharsetHolder
{
    /** The holder registered last: the charset of the pages being written. */
    public static CharsetHolder registered;

    private final CharsetEncoder encoder;

    public CharsetHolder(final CodePage codePage, final boolean register)
    {
        this.encoder = Charset.forName(codePage.name).newEncoder();
        if (register)
        {
            registered = this;
        }
    }


    /** For ISO-8859-1: "Žena" gives "&amp;#381;ena". */
    public synchronized String toHtml(final String text)
    {
        final StringBuilder html = new StringBuilder(text.length() + 16);
        text.codePoints().forEach(c ->
        {
            final String s = new String(Character.toChars(c));
            html.append(encoder.canEncode(s) ? s : "&#" + c + ";");
        });
        return html.toString();
    }
}
