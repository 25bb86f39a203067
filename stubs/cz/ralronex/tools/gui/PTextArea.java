package cz.ralronex.tools.gui;

import app.htmlgen.AppContext;

import javax.swing.JTextArea;

public class PTextArea extends JTextArea
{
    public PTextArea(final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public void undo() { throw new UnsupportedOperationException("TODO"); }
    public void redo() { throw new UnsupportedOperationException("TODO"); }
    public void findText(final boolean next) { throw new UnsupportedOperationException("TODO"); }
}
