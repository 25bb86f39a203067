package app.htmlgen;

import java.io.File;
import java.util.ArrayList;

public class ResourceCopier
{
    public ResourceCopier(final String group, final String folder, final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public void copy(final byte kind, final File dir) throws Exception { throw new UnsupportedOperationException("TODO"); }
    public void copy(final byte kind, final String name, final File dir, final String target) throws Exception { throw new UnsupportedOperationException("TODO"); }
    public ArrayList collect(final byte kind) { throw new UnsupportedOperationException("TODO"); }
    public void copyGroup(final ArrayList list, final byte kind, final String group, final File dir) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
