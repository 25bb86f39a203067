/*
 * Opens the template editor PPSee creates over the album's defaultParams: each page Param gets its
 * own tab showing its text, Verify All selects the first page whose BeanShell code fails, and
 * store puts the edited text into the album settings and the album file. open builds a fresh PPSee
 * before each test.
 */
package cz.ralronex.ppSee.guiWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.htmlgen.FileUtil;
import app.htmlgen.Param;
import app.htmlgen.Params;
import cz.ralronex.ppSee.PPSee;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TemplateEditorTest
{
    /**
     * A statement with nothing after =, which BeanShell can't parse.
     */
    private static final String BAD = "<% int x = ; %>";

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private PPSee          app;
    private Params         album;
    private TemplateEditor editor;
    private JTabbedPane    tabs;
    private Param[]        pages;

    @Before
    public void open()
    {
        // Deletes any album file a previous test stored, so each test starts without one.
        FileUtil.fileFor("album").delete();
        app    = new PPSee(folder.getRoot());
        album  = app.environment.defaultParams;
        editor = app.createTemplateEditor();
        tabs   = editor.tabbedPane;
        pages  = editor.getPages();
    }

    /** The job: edit a page, verify it, store it into the album settings and their file. */
    @Test
    public void editVerifyAndStore() throws Exception
    {
        JTextArea area = editor.getTextArea(pages[0]);
        area.append("<p><%= \"EditMark\".length() %></p>");
        int last = tabs.getTabCount() - 1;
        // Starting on the last tab shows whether Verify All moves the selection.
        tabs.setSelectedIndex(last);
        editor.verifyAllButton.doClick();
        assertEquals("no page is faulty", last, tabs.getSelectedIndex());

        editor.store();
        assertEquals(area.getText(), album.getString(pages[0]));
        // ISO-8859-1 maps every byte to a character, so the search can't fail on decoding.
        String file = new String(Files.readAllBytes(FileUtil.fileFor("album").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(file.contains("EditMark"));
    }

    /** One tab per page, each titled by its page and showing its text. */
    @Test
    public void tabsAreThePages()
    {
        assertEquals(pages.length, tabs.getTabCount());
        for (int i = 0; i < pages.length; i++)
        {
            assertEquals(pages[i].getName(), tabs.getTitleAt(i));
            assertSame(editor.getPanel(pages[i]), tabs.getComponentAt(i));
            assertEquals(album.getString(pages[i]), editor.getTextArea(pages[i]).getText());
        }
    }

    /** A BeanShell error is reported and its page selected; Verify All stops at the first faulty page. */
    @Test
    public void verifyFindsTheFirstFaultyPage()
    {
        editor.getTextArea(pages[1]).setText(BAD);
        editor.getTextArea(pages[2]).setText(BAD);
        // Pages 1 and 2 both fail, so ending on 1 shows the first is chosen.
        tabs.setSelectedIndex(pages.length - 1);
        editor.verifyAllButton.doClick();
        assertEquals(1, tabs.getSelectedIndex());
    }
}
