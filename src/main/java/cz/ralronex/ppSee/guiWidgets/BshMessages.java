package cz.ralronex.ppSee.guiWidgets;

import app.htmlgen.AppContext;

import java.awt.Dialog;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/** A window, not modal, with the messages of the scripts. */
public class BshMessages
{
    private final JFrame window;

    public BshMessages(final String messages, final AppContext context)
    {
        final JTextArea area = new JTextArea(messages, 25, 90);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        area.setEditable(false);
        area.setCaretPosition(0);
        window = new JFrame(context.getText("dialog.message"));
        window.getContentPane().add(new JScrollPane(area));
        window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Verify shows it over the modal template editor: it must stay usable there.
        window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        window.pack();
        window.setLocationRelativeTo(null);
    }

    public void show()
    {
        window.setVisible(true);
    }
}
