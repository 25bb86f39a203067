/* Stand-in for the maker's library class (not served by any registry): the line-number ruler beside a text. */
package cz.ralronex.ide4text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class Rule extends JComponent implements DocumentListener
{
    private static final int GAP = 4;
    private final int firstLine;
    private final JTextComponent text;

    /** Numbers the text's lines from firstLine; meant as the row header of the text's scroll pane. */
    public Rule(final int firstLine, final JTextComponent text)
    {
        this.firstLine = firstLine;
        this.text      = text;
        setOpaque(true);
        setBackground(UIManager.getColor("Panel.background"));
        setForeground(Color.GRAY);
        text.getDocument().addDocumentListener(this);
    }

    /** As wide as the highest number, as high as the text. */
    public Dimension getPreferredSize()
    {
        int lines = text.getDocument().getDefaultRootElement().getElementCount() + firstLine - 1;
        FontMetrics metrics = getFontMetrics(text.getFont());
        return new Dimension(2 * GAP + metrics.stringWidth(String.valueOf(lines)), text.getPreferredSize().height);
    }

    protected void paintComponent(final Graphics g)
    {
        Rectangle clip = g.getClipBounds();
        g.setColor(getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        g.setColor(getForeground());
        g.setFont(text.getFont());
        FontMetrics metrics = g.getFontMetrics();
        Element root = text.getDocument().getDefaultRootElement();
        int last = root.getElementIndex(text.viewToModel2D(new Point(0, clip.y + clip.height)));
        for (int line = root.getElementIndex(text.viewToModel2D(new Point(0, clip.y))); line <= last; line++)
        {
            try
            {
                int y = (int) text.modelToView2D(root.getElement(line).getStartOffset()).getY();
                String number = String.valueOf(line + firstLine);
                g.drawString(number, getWidth() - GAP - metrics.stringWidth(number), y + metrics.getAscent());
            }
            catch (BadLocationException e) { throw new IllegalStateException(e); }
        }
    }

    public void insertUpdate(final DocumentEvent e) { changedUpdate(e); }

    public void removeUpdate(final DocumentEvent e) { changedUpdate(e); }

    /** The width may follow a new digit count; the numbers follow the lines. */
    public void changedUpdate(final DocumentEvent e)
    {
        revalidate();
        repaint();
    }
}
