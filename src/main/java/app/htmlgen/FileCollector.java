package app.htmlgen;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Collects the files of a folder tree that the catalog settings select.
 */
public class FileCollector
{
    private final ArrayList files;
    private final File      root;
    private final Pattern   filter;
    /** null: nothing is excluded. */
    private final Pattern   exclude;
    private final int       level;

    public FileCollector(final CatalogSettings settings, final ArrayList files, final File root)
    {
        final String excludeText = settings.getString(CatalogSettings.EXCLUDE);

        this.files   = files;
        this.root    = root;
        this.level   = settings.getInt(CatalogSettings.LEVEL);
        this.filter  = compile(settings.getString(CatalogSettings.FILTER), settings.getBoolean(CatalogSettings.FILTER_MATCH_CASE));
        this.exclude = excludeText.length() == 0
                     ? null
                     : compile(excludeText, settings.getBoolean(CatalogSettings.EXCLUDE_MATCH_CASE));
    }

    private static Pattern compile(final String regex, final boolean matchCase)
    {
        return Pattern.compile(regex, matchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    /**
     * Adds the files under dir, at most LEVEL folders below it, whose path relative to the root
     * (with '/') matches the whole filter and not the exclude, in the order of their names.
     */
    public void collect(final File dir)
    {
        collect(dir, level);
    }

    private void collect(final File dir, final int depth)
    {
        final File[] items = dir.listFiles();

        if (items == null) return;
        Arrays.sort(items);
        for (File item : items)
        {
            if (item.isDirectory())
            {
                if (depth > 0) collect(item, depth - 1);
            }
            else
            {
                final String path = root.toPath().relativize(item.toPath()).toString().replace(File.separatorChar, '/');
                if (filter.matcher(path).matches() && (exclude == null || !exclude.matcher(path).matches()))
                {
                    files.add(item);
                }
            }
        }
    }
}
