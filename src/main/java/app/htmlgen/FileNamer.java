package app.htmlgen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/** Maps source file names to output file names that are safe and unique within one run. */
public class FileNamer
{
    private final HashMap<String, String> mapped;
    /** The names given out, in lower case (file systems may ignore case). */
    private final HashSet<String>         used;

    public FileNamer(final int capacity, final AppContext context)
    {
        mapped = new HashMap<>(4 * capacity);
        used   = new HashSet<>(4 * capacity);
    }

    // Rule: chars other than letters, digits, '.', '-', '_' become '_'; addExtension puts ".jpg" in place of
    // the extension; a name already given to another source gets "_1", "_2", ... before its extension.
    public String map(final String name, final boolean addExtension)
    {
        String key    = (addExtension ? "+" : "-") + name;
        String result = mapped.get(key);
        if (result == null)
        {
            String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
            int    dot  = safe.lastIndexOf('.');
            String base = dot > 0 ? safe.substring(0, dot) : safe;
            String ext  = addExtension ? ".jpg" : dot > 0 ? safe.substring(dot) : "";
            result = base + ext;
            for (int i = 1; !used.add(result.toLowerCase(Locale.ROOT)); i++)
            {
                result = base + "_" + i + ext;
            }
            mapped.put(key, result);
        }
        return result;
    }
}
