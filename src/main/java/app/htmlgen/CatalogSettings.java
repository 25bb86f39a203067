package app.htmlgen;

public class CatalogSettings extends Params
{
    public static final Param FILTER = null, FILTER_MATCH_CASE = null, EXCLUDE = null, EXCLUDE_MATCH_CASE = null, LEVEL = null,
        TARGET = null, OVERWRITE = null, LAUNCH_VIEWER = null, GO_BACK = null, TEMPLATE = null;
    public CatalogSettings() { throw new UnsupportedOperationException("TODO"); }
    public CatalogSettings(final CatalogSettings source) { super(source); }
    public static String[] getTemplates() { throw new UnsupportedOperationException("TODO"); }
    public boolean isValid() { throw new UnsupportedOperationException("TODO"); }
}
