/*
 * Runs whole album jobs on temporary folders of generated black pictures and checks the written
 * files. Each test builds a PPSee through program, changes a few settings, then calls run on the
 * test thread, so every file exists once run returns. read, count and assertLinksExist inspect the
 * output: link targets, thumbnail counts per page, detail navigation and images. Separate tests
 * cover the preview, a failing template, an output folder that can't be made, and the
 * template-to-script processor.
 */
package app.htmlgen;

import static org.junit.Assert.*;

import cz.ralronex.ppSee.PPSee;
import cz.ralronex.ppSee.api.Note;
import cz.ralronex.ppSee.guiWidgets.GeneralSetup;
import cz.ralronex.ppSee.guiWidgets.HtmlSetup;
import cz.ralronex.tools.CodePage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AlbumPagesTest
{
    /**
     * A fresh folder for each test, removed afterwards, so runs never see each other's albums.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The program on a folder of black 320x240 pictures, with the default settings and perPage thumbnails a page. */
    private PPSee program(final int pictures, final int perPage) throws Exception
    {
        File dir = tmp.newFolder();
        for (int i = 0; i < pictures; i++)
        {
            // Alternates PNG and JPEG so that pictures() must find readers for both suffixes;
            // names run pic0.png, pic1.jpg, and so on.
            String type = i % 2 == 0 ? "png" : "jpg";
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), type, new File(dir, "pic" + i + "." + type));
        }
        PPSee ppsee = new PPSee(dir);
        Params setup = ppsee.environment.defaultParams;
        // Resets every setting to its default before the test's own changes.
        setup.setAllDefaults();
        setup.set(HtmlSetup.CountThumbsOfPage, perPage);
        return ppsee;
    }

    private static String read(final File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static int count(final String text, final String regex)
    {
        int n = 0;
        // Counts non-overlapping matches from left to right.
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) n++;
        return n;
    }

    /** Every relative href/src of the page names a file that was written. */
    private static void assertLinksExist(final File page) throws Exception
    {
        // Captures href/src values with no quote or colon, so absolute URLs and javascript: links
        // are skipped; each remaining value is resolved against the page's own folder.
        Matcher m = Pattern.compile("(?:href|src)=\"([^\":]+)\"").matcher(read(page));
        while (m.find()) assertTrue(page + " -> " + m.group(1), new File(page.getParentFile(), m.group(1)).isFile());
    }

    @Test
    public void albumJobWritesLinkedPagesAndImages() throws Exception
    {
        PPSee ppsee = program(5, 2);
        Params setup = ppsee.environment.defaultParams;
        setup.setBoolean(HtmlSetup.CpOriginalPict, true);
        setup.setBoolean(HtmlSetup.LinkToOriginal, true);
        setup.set(HtmlSetup.BgColorType, 1);
        // Appends an after() method to the album script; ScriptAfter names it, and the after.txt
        // check at the end proves the run called it.
        setup.setString(ParamConsts.BSH_SCRIPT, BshScript.getAlbumScript()
            + "\nvoid after() { new File(api.generator.outputDir, \"after.txt\").createNewFile(); }");
        setup.setString(GeneralSetup.ScriptAfter, "after");
        HtmlAlbumGenerator album = ppsee.createAlbum(false);
        album.run();

        File out = new File(ppsee.settings.outputDir, "album"), html = new File(out, "html");
        // The real start page lives in html/, while the album folder's index.html only redirects
        // there.
        assertEquals(new File(html, "index.html"), album.indexFile);
        assertEquals("", album.pageWriter.getMessages());
        assertTrue(read(new File(out, "index.html")).contains("url=html/index.html"));
        assertLinksExist(new File(out, "index.html"));
        // exact split: 2, 2, 1 thumbnails
        String[] pages = {"index.html", "index2.html", "index3.html"};
        // 5 pictures at 2 a page: three pages named index, index2 and index3.
        int[] thumbs = {2, 2, 1};
        for (int i = 0; i < pages.length; i++)
        {
            assertEquals(thumbs[i], count(read(new File(html, pages[i])), "src=\"t_"));
            assertLinksExist(new File(html, pages[i]));
        }
        assertFalse(new File(html, "index4.html").exists());
        for (int i = 0; i < 5; i++)
        {
            File detail = new File(html, "pic" + i + ".html");
            assertLinksExist(detail);
            String text = read(detail);
            // previous, index page, next (around the ends)
            assertTrue(text, text.contains("href=\"pic" + (i + 4) % 5 + ".html\""));
            assertTrue(text, text.contains("href=\"" + pages[i / 2] + "\""));
            assertTrue(text, text.contains("href=\"pic" + (i + 1) % 5 + ".html\""));
            assertTrue(text.contains("showOriginal('pic" + i));
            assertNotNull(ImageIO.read(new File(html, "t_pic" + i + ".jpg")));
            assertEquals(320, ImageIO.read(new File(html, "pic" + i + ".jpg")).getWidth());
        }
        assertEquals(5, new File(out, "original").list().length);
        assertLinksExist(new File(html, "showintro.html"));
        assertLinksExist(new File(html, "show.html"));
        // show.html lists each of the 5 detail images as a "picN.jpg" entry.
        assertEquals(5, count(read(new File(html, "show.html")), "\\[\"pic\\d.jpg\""));
        for (String name : new String[] {"style.css", "detail.js", "show.gif", "end.gif", "bg.jpg"})
            assertTrue(name, new File(out, "general/" + name).isFile());
        assertTrue(read(new File(out, "general/style.css")).contains("url(bg.jpg)"));
        assertTrue(new File(out, "after.txt").isFile());
    }

    @Test
    public void previewTakesPreviewCountAndRoundedSplitSharesThePictures() throws Exception
    {
        // 5 pictures but PreviewCount 4, so pic4 is never written.
        PPSee ppsee = program(5, 3);
        Params setup = ppsee.environment.defaultParams;
        setup.set(GeneralSetup.PreviewCount, 4);
        setup.setBoolean(HtmlSetup.CountThumbsOfPageIsRec, true);
        ppsee.createAlbum(true).run();
        File html = new File(ppsee.settings.outputDir, "album/html");
        // 4 pictures at 3 a page: rounded to one page of 4 (the exact split gives 3 + 1)
        assertEquals(4, count(read(new File(html, "index.html")), "src=\"t_"));
        assertFalse(new File(html, "index2.html").exists());
        assertTrue(new File(html, "pic3.html").isFile());
        assertFalse(new File(html, "pic4.html").exists());
        // the red "Preview" mark on the black picture
        BufferedImage image = ImageIO.read(new File(html, "pic0.jpg"));
        int red = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (new Color(image.getRGB(x, y)).getRed() > 200 && new Color(image.getRGB(x, y)).getGreen() < 80) red++;
        assertTrue("red pixels: " + red, red > 50);
    }

    @Test
    public void faultyTemplateStillWritesTheAlbumWithMessages() throws Exception
    {
        // Zero thumbnails a page with 2 pictures; the run must still write the pages.
        PPSee ppsee = program(2, 0);
        // The page template calls a method that no script defines.
        ppsee.environment.defaultParams.setString(Templates.PAGE, "<p><%= noSuchMethod() %></p>");
        HtmlAlbumGenerator album = ppsee.createAlbum(false);
        album.run();
        File html = new File(ppsee.settings.outputDir, "album/html");
        assertEquals(new File(html, "index.html"), album.indexFile);
        // The page keeps the output printed before the failing call.
        assertEquals("<p>", read(new File(html, "index.html")));
        assertTrue(new File(html, "pic1.html").isFile());
        PageWriter writer = album.pageWriter;
        assertTrue(writer.isShowDialog());
        // the error and the numbered script
        assertTrue(writer.getMessages(), writer.getMessages().contains("noSuchMethod") && writer.getMessages().contains("001: "));
    }

    @Test
    public void folderThatCantBeMadeIsNamedInTheStatusLine() throws Exception
    {
        PPSee ppsee = program(1, 1);
        File file = new File(ppsee.settings.rootDir, "notes.txt");
        file.createNewFile();
        ppsee.environment.defaultParams.setString(GeneralSetup.outputParam, "notes.txt/x");
        ppsee.createAlbum(false).run();
        // The failure reaches onFinished through invokeLater; waiting on an empty event task makes
        // sure the status label has been set.
        SwingUtilities.invokeAndWait(() -> { });
        // The status label is the SOUTH component of the window's content pane.
        String status = ((JLabel) ((BorderLayout) ppsee.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH)).getText();
        assertTrue(status, status.contains("Can't create the folder " + new File(file, "x")));
    }

    @Test
    public void processorTurnsTemplatesIntoScripts() throws Exception
    {
        Params setup = PPSee.createAlbumParams();
        AppContext context = new AppContext(null, setup, Locale.ENGLISH);
        // An album view with no window and an ISO-8859-1 code page, enough to run one script.
        AlbumView view = new AlbumView(context, setup, null, null, null, null, new CodePage("ISO-8859-1"), false);
        String text = "a \"q\" \\ \\u0041\r\n<% for (int i = 0; i < 2; i++) { %>[<%= i %>]<% } %>\n<%= new Note(\"Žena é\") %><%= \"x\\\"y\" %>";
        String code = Options.getProcessor().process(text, Templates.PAGE);
        StringBuffer log = new StringBuffer();
        // text as it is, statements run, expressions printed, a Note in the page's charset
        assertEquals(code, "a \"q\" \\ \\u0041\r\n[0][1]\n&#381;ena éx\"y", new BshScript(view, context, setup, code, "t", log).runScript());
        assertEquals("", log.toString());
        // The user script param is not a template, so process returns its text unchanged.
        assertEquals(text, Options.getProcessor().process(text, ParamConsts.BSH_SCRIPT));
    }
}
