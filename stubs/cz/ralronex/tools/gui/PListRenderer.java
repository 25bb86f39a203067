package cz.ralronex.tools.gui;

import app.htmlgen.AppContext;

import javax.swing.DefaultListCellRenderer;

public class PListRenderer extends DefaultListCellRenderer
{
    public AppContext appContext;
    public PListRenderer(final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public String toLabel(final Object value) { throw new UnsupportedOperationException("TODO"); }
}
