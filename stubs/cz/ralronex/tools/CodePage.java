/* Stand-in for the maker's library class (not served by any registry): a named text encoding. */
package cz.ralronex.tools;

import java.nio.charset.Charset;

public class CodePage
{
    public static final CodePage PREFERRED = new CodePage("UTF-8");
    public static final CodePage FALLBACK  = new CodePage("ISO-8859-1");
    public static final CodePage DEFAULT   = PREFERRED;

    /** The Java name of the encoding. */
    public String name;
    /** The name HTML pages announce. */
    public String charset;

    public CodePage(final String name)
    {
        this.name    = name.trim();
        this.charset = Charset.isSupported(this.name) ? Charset.forName(this.name).name() : this.name;
    }
}
