package cz.ralronex.tools.gui.selections;

import app.htmlgen.AppContext;

import java.awt.Dimension;

import javax.swing.JPanel;

public abstract class GeneralDialogPanel extends JPanel
{
    public AppContext context;
    public GeneralDialogPanel(final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public GeneralDialog getDialog() { throw new UnsupportedOperationException("TODO"); }
    public void onProcess() { throw new UnsupportedOperationException("TODO"); }
    public void onProcessDone() { throw new UnsupportedOperationException("TODO"); }
    public abstract void init(Object defaultValues);
    public abstract Dimension getDialogSize();
    public abstract String getDialogKey();
}
