/* Stand-in for the maker's library class (not served by any registry): the panel a GeneralDialog wraps. */
package cz.ralronex.tools.gui.selections;

import app.htmlgen.AppContext;

import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class GeneralDialogPanel extends JPanel
{
    public AppContext context;

    public GeneralDialogPanel(final AppContext context)
    {
        this.context = context;
    }

    /** The dialog this panel sits in. */
    public GeneralDialog getDialog()
    {
        return (GeneralDialog) SwingUtilities.getWindowAncestor(this);
    }

    /** A run starts: the dialog shows the busy cursor. */
    public void onProcess()
    {
        getDialog().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /** The run is over: the normal cursor again. */
    public void onProcessDone()
    {
        getDialog().setCursor(Cursor.getDefaultCursor());
    }

    /** Fills the panel from the values the dialog was opened with; the panel is in its dialog by then. */
    public abstract void init(Object defaultValues);

    public abstract Dimension getDialogSize();

    /** The text key of the dialog's title. */
    public abstract String getDialogKey();
}
