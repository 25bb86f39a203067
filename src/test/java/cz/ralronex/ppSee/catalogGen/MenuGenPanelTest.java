/*
 * Drives the catalog dialog as the main window opens it: a PPSee on a temporary tree of pages gets
 * an exclude pattern and the GO_BACK flag, and a GeneralDialog wraps a MenuGenPanel whose
 * createCatalog runs on OK. runOk clicks OK and returns the index.html written at the tree root;
 * field reads private panel fields by reflection, and type feeds a pattern field to the panel's
 * own key listeners.
 */
package cz.ralronex.ppSee.catalogGen;

import static org.junit.Assert.*;

import app.htmlgen.CatalogSettings;
import cz.ralronex.ppSee.PPSee;
import cz.ralronex.tools.gui.selections.GeneralDialog;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuGenPanelTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File root;
    MenuGenPanel panel;
    GeneralDialog dialog;

    /** The dialog as the main window opens it, on a tree with index pages 1, 2 and 3 folders deep. */
    void open(String exclude, boolean goBack) throws Exception {
        root = tmp.getRoot();
        for (String path : new String[] {"a/index.html", "a/b/index.html", "a/b/c/index.htm", "a/page.html"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "x".getBytes());
        }
        // Swing objects are built and changed on the event dispatch thread.
        SwingUtilities.invokeAndWait(() -> {
            PPSee app = new PPSee(root);
            app.catalogSettings.setString(CatalogSettings.EXCLUDE, exclude);
            app.catalogSettings.setBoolean(CatalogSettings.GO_BACK, goBack);
            panel = new MenuGenPanel(null, app.environment);
            dialog = new GeneralDialog(app, panel, app.catalogSettings);
            dialog.okButton.addActionListener(e -> panel.createCatalog());
        });
    }

    String runOk() throws Exception {
        SwingUtilities.invokeAndWait(() -> dialog.okButton.doClick());
        // Waits while OK is disabled, at most 100 × 50 ms, then flushes the event queue before
        // reading the page.
        for (int i = 0; i < 100 && !dialog.okButton.isEnabled(); i++) Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {});
        return new String(Files.readAllBytes(new File(root, "index.html").toPath()));
    }

    @Test
    public void writesCatalogOfSelectedPagesAndGoesBack() throws Exception {
        // The upper-case C still drops a/b/c/, so with the default case setting the exclude
        // matches case-blind; page.html is left out though no exclude names it.
        open(".*/C/.*", true);
        String page = runOk();
        assertTrue(page, page.contains("href=\"a/index.html\"") && page.contains("href=\"a/b/index.html\""));
        assertFalse(page, page.contains("a/b/c/") || page.contains("page.html"));
        // dialog.result is the CatalogSettings and keeps the exclude as given.
        assertEquals(".*/C/.*", ((CatalogSettings) dialog.result).getString(CatalogSettings.EXCLUDE));
    }

    @Test
    public void keepsExistingTargetWithoutOverwrite() throws Exception {
        open("", false);
        Files.write(new File(root, "index.html").toPath(), "old".getBytes());
        assertEquals("old", runOk());
        assertTrue("the user can tick Overwrite now", ((javax.swing.JComponent) field("overwriteCheckBox")).isEnabled());
        // Every other showing dialog must be excluded from modality, else the modal settings
        // dialog would block it.
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w.isShowing() && w != dialog && w instanceof java.awt.Dialog)
                assertEquals("the message answers over the modal dialog", java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE, w.getModalExclusionType());
    }

    Object field(String name) throws Exception {
        java.lang.reflect.Field f = MenuGenPanel.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(panel);
    }

    /** Types into a pattern field; true when it stays black. */
    boolean type(String name, String text) throws Exception {
        JTextField field = (JTextField) field(name);
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            KeyEvent key = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
            // Calling keyTyped directly inserts no 'x', so the field holds exactly the text set
            // above; only listeners nested in MenuGenPanel are called, not Swing's own.
            for (KeyListener l : field.getKeyListeners()) if (l.getClass().getEnclosingClass() == MenuGenPanel.class) l.keyTyped(key);
        });
        SwingUtilities.invokeAndWait(() -> {});
        return field.getForeground() != Color.RED;
    }

    @Test
    public void patternFieldsAreValidated() throws Exception {
        open("", false);
        assertFalse(type("filterField", "index(.html"));
        assertFalse(dialog.okButton.isEnabled());
        // An empty exclude is accepted but an empty filter is not.
        assertTrue(type("excludeField", ""));
        assertFalse(type("filterField", ""));
        assertFalse(dialog.okButton.isEnabled());
        assertTrue(type("filterField", ".*\\.html"));
        // In each step here OK is enabled only while both fields hold a valid pattern.
        assertTrue(dialog.okButton.isEnabled());
        assertFalse(type("excludeField", "[a"));
        assertFalse(dialog.okButton.isEnabled());
    }
}
