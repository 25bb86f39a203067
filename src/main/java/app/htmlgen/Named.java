package app.htmlgen;

/** Anything found by its name, such as a parameter. */
public interface Named
{
    String getName();
}
