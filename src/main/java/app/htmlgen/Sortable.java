package app.htmlgen;

/** A list that sorts by a sort level (SortLevels); direction 1 is descending. */
public interface Sortable
{
    void sort(byte level, byte direction);
}
