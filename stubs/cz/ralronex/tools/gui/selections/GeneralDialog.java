package cz.ralronex.tools.gui.selections;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;

public class GeneralDialog extends JDialog
{
    public JButton okButton;
    public JButton cancelButton;
    public GeneralDialog(final Window owner, final GeneralDialogPanel panel, final Object defaultValues) { throw new UnsupportedOperationException("TODO"); }
    public void finish(final Object result) { throw new UnsupportedOperationException("TODO"); }
    public static JButton addButton(final Component panel) { throw new UnsupportedOperationException("TODO"); }
    public static Window getWindow(final Component component) { throw new UnsupportedOperationException("TODO"); }
}
