package app.htmlgen;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/** An ordered list of pictures. */
public class FileSelection implements Sortable
{
    /** The count of pictures. */
    public int                  size;
    private ArrayList<ImageFile> items;

    public FileSelection(final int capacity)
    {
        items = new ArrayList<>(capacity);
    }

    public void add(final ImageFile file)
    {
        items.add(file);
        size = items.size();
    }

    public ImageFile get(final int index)
    {
        return items.get(index);
    }

    /** Empties the list for the next page. */
    public void newPage()
    {
        items.clear();
        size = 0;
    }

    public FileSelection snapshot()
    {
        FileSelection copy = new FileSelection(size);
        copy.items.addAll(items);
        copy.size = size;
        return copy;
    }

    /** A stable sort by a SortLevels level; names compare by the locale's collation. */
    public void sort(final byte level, final boolean descending, final Locale locale)
    {
        Comparator<ImageFile> order;
        switch (level)
        {
            case SortLevels.NAME:
                Collator collator = Collator.getInstance(locale);
                order = (a, b) -> collator.compare(a.originalName(), b.originalName());
                break;
            case SortLevels.DATE:
                order = Comparator.comparingLong(p -> p.sourceFile().lastModified());
                break;
            default:
                order = Comparator.comparingLong(p -> p.sourceFile().length());
        }
        items.sort(descending ? order.reversed() : order);
    }

    /** The same sort; direction 1 is descending, names by the default locale. */
    public void sort(final byte level, final byte direction)
    {
        sort(level, direction == 1, Locale.getDefault());
    }
}
