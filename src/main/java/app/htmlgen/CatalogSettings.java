package app.htmlgen;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The settings of the page catalog dialog, kept in the settings file of the source "catalog".
 */
public class CatalogSettings extends Params
{
    /** The catalog templates: resources /html/catalog/NAME.html, labelled by the texts ".TabbedPane.Catalog.N". */
    private static final String[] TEMPLATES = {"list", "table"};

    /** Regular expressions over the paths relative to the root, with '/'. */
    public static final Param FILTER             = new Param("FILTER", String.class, ".*/index\\.html?"),
                              FILTER_MATCH_CASE  = new Param("FILTER_MATCH_CASE", Boolean.class, Boolean.FALSE),
                              EXCLUDE            = new Param("EXCLUDE", String.class, ""),
                              EXCLUDE_MATCH_CASE = new Param("EXCLUDE_MATCH_CASE", Boolean.class, Boolean.FALSE),
                              /** How many folders deep the files are searched for. */
                              LEVEL              = new Param("LEVEL", Integer.class, Integer.valueOf(3)),
                              /** The catalog file, relative to the root. */
                              TARGET             = new Param("TARGET", String.class, "index.html"),
                              OVERWRITE          = new Param("OVERWRITE", Boolean.class, Boolean.FALSE),
                              LAUNCH_VIEWER      = new Param("LAUNCH_VIEWER", Boolean.class, Boolean.FALSE),
                              GO_BACK            = new Param("GO_BACK", Boolean.class, Boolean.FALSE),
                              TEMPLATE           = new Param("TEMPLATE", String.class, TEMPLATES[0]);

    public CatalogSettings()
    {
        super("catalog", "Catalog settings");
        for (Param param : new Param[] {FILTER, FILTER_MATCH_CASE, EXCLUDE, EXCLUDE_MATCH_CASE, LEVEL, TARGET,
                                        OVERWRITE, LAUNCH_VIEWER, GO_BACK, TEMPLATE})
        {
            add(param);
        }
    }

    public CatalogSettings(final CatalogSettings source) { super(source); }

    /** The template names; the same array each call, so its items can be told apart by reference. */
    public static String[] getTemplates()
    {
        return TEMPLATES;
    }

    /** A catalog can be made: a filter that compiles, an exclude that is empty or compiles, a target. */
    public boolean isValid()
    {
        try
        {
            Pattern.compile(getString(EXCLUDE));
            Pattern.compile(getString(FILTER));
        }
        catch (PatternSyntaxException e)
        {
            return false;
        }
        return getString(FILTER).length() > 0 && getString(TARGET).trim().length() > 0;
    }
}
