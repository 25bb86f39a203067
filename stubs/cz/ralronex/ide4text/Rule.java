package cz.ralronex.ide4text;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class Rule extends JComponent
{
    public Rule(final int firstLine, final JTextComponent text) { throw new UnsupportedOperationException("TODO"); }
}
