package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The escapes of a settings file: what the code page cannot hold, and the control characters
 * that would break a line, are written as backslash-u and four hex digits; a backslash is doubled.
 */
public class PropsCodec
{
    public CodePage codePage;

    public PropsCodec()
    {
        this(CodePage.DEFAULT);
    }

    public PropsCodec(final CodePage codePage)
    {
        this.codePage = codePage;
    }

    public void setCodePage(final CodePage codePage)
    {
        this.codePage = codePage;
    }

    public String encode(final String text, final Object unused)
    {
        CharsetEncoder encoder = Charset.forName(codePage.name).newEncoder();
        StringBuilder result = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\\') result.append("\\\\");
            else if (c < ' ' || !encoder.canEncode(c)) result.append(String.format("\\u%04X", (int) c));
            else result.append(c);
        }
        return result.toString();
    }

    /** The text read one char a byte, back through the code page, then unescaped. */
    public String decode(final String raw)
    {
        String text = new String(raw.getBytes(StandardCharsets.ISO_8859_1), Charset.forName(codePage.name));
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length())
            {
                char n = text.charAt(++i);
                if (n == 'u' && i + 4 < text.length())
                {
                    result.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    i += 4;
                }
                else result.append(n);
            }
            else result.append(c);
        }
        return result.toString();
    }
}
