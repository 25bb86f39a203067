/* Stand-in for the maker's library class (not served by any registry): a text area with undo/redo and find. */
package cz.ralronex.tools.gui;

import app.htmlgen.AppContext;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.undo.UndoManager;

public class PTextArea extends JTextArea
{
    private final AppContext  context;
    private final UndoManager undoManager = new UndoManager();
    /** The text the last find looked for; null before the first find. */
    private String lastText;

    public PTextArea(final AppContext context)
    {
        this.context = context;
        getDocument().addUndoableEditListener(undoManager);
    }

    /** A text set by the program is no edit: undo never goes back before it. */
    public void setText(final String text)
    {
        super.setText(text);
        undoManager.discardAllEdits();
    }

    public void undo() { if (undoManager.canUndo()) undoManager.undo(); }

    public void redo() { if (undoManager.canRedo()) undoManager.redo(); }

    /** Selects the next match from the caret; asks for the text unless "next" has one to repeat. */
    public void findText(final boolean next)
    {
        if (!next || lastText == null)
        {
            String text = JOptionPane.showInputDialog(this, context.getText("dialog.find", "Find:"), lastText);
            if (text == null || text.length() == 0) return;
            lastText = text;
        }
        int found = getText().indexOf(lastText, getCaretPosition());
        if (found < 0) UIManager.getLookAndFeel().provideErrorFeedback(this);
        else select(found, found + lastText.length());
    }
}
