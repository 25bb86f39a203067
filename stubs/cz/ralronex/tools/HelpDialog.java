/* Stand-in for the maker's library class (not served by any registry): a window showing an HTML page whose links are followed. */
package cz.ralronex.tools;

import app.htmlgen.AppContext;

import java.awt.Dialog;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

public class HelpDialog
{
    /** Opens a non-modal viewer on the page, not blocked by a modal dialog; a page that can't be read is logged. */
    public static void showHelp(final Window owner, final URL url, final AppContext context)
    {
        final JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) open(pane, e.getURL(), context);
        });
        open(pane, url, context);
        JDialog window = new JDialog(owner, url.getPath());
        window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        window.add(new JScrollPane(pane));
        window.setSize(640, 480);
        window.setLocationRelativeTo(owner);
        window.setVisible(true);
    }

    private static void open(final JEditorPane pane, final URL url, final AppContext context)
    {
        try { pane.setPage(url); }
        catch (IOException e) { context.log("Can't open " + url, e); }
    }
}
