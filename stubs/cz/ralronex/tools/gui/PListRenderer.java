/* Stand-in for the maker's library class (not served by any registry): a list cell renderer showing toLabel of each item. */
package cz.ralronex.tools.gui;

import app.htmlgen.AppContext;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class PListRenderer extends DefaultListCellRenderer
{
    public AppContext appContext;

    public PListRenderer(final AppContext context)
    {
        this.appContext = context;
    }

    /** The label shown for an item; subclasses override it. */
    public String toLabel(final Object value)
    {
        return String.valueOf(value);
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
                                                  final boolean selected, final boolean focused)
    {
        return super.getListCellRendererComponent(list, toLabel(value), index, selected, focused);
    }
}
