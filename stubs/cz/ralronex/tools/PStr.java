/* Stand-in for the maker's library class (not served by any registry): a text with a reading cursor. */
package cz.ralronex.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PStr
{
    private final String text;
    public int           position = 0;
    public int           length;
    public CodePage      codePage;
    private String       delimiters = " \t\r\n\f";

    public PStr(final String text, final CodePage codePage)
    {
        this.text     = text;
        this.length   = text.length();
        this.codePage = codePage;
    }

    /** The file's bytes, one char a byte, to be decoded with the file's own code page. */
    public PStr(final File file)
    {
        this(read(file), CodePage.DEFAULT);
    }

    public PStr(final PStr source)
    {
        this(source.text, source.codePage);
        this.position   = source.position;
        this.delimiters = source.delimiters;
    }

    private static String read(final File file)
    {
        try { return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1); }
        catch (IOException e) { throw new PExceptionRuntime("Can't read " + file + ": " + e.getMessage()); }
    }

    /** Writes the text in its code page. */
    public boolean save(final String path)
    {
        try
        {
            Files.write(new File(path).toPath(), text.getBytes(Charset.forName(codePage.name)));
            return true;
        }
        catch (IOException e) { e.printStackTrace(); return false; }
    }

    public String getDelimiters() { return delimiters; }

    public void setDelimiters(final String delimiters) { this.delimiters = delimiters; }

    /**
     * Skips delimiters, reads the token up to the next delimiter, then skips the delimiters that
     * follow it on the same line, so the cursor stands on the rest of the line.
     */
    public String nextToken()
    {
        while (position < length && delimiters.indexOf(text.charAt(position)) >= 0) position++;
        int start = position;
        while (position < length && delimiters.indexOf(text.charAt(position)) < 0) position++;
        String token = text.substring(start, position);
        while (position < length && text.charAt(position) != '\n' && delimiters.indexOf(text.charAt(position)) >= 0) position++;
        return token;
    }

    public int indexOf(final String what, final int from) { return text.indexOf(what, from); }

    public String substring(final int from, final int to) { return text.substring(from, to); }
}
