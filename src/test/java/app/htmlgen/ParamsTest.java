/*
 * Exercises album settings made by PPSee.createAlbumParams across a save and a load: values of
 * several types return equal, the CODE_PAGE line precedes the settings, a value that doesn't parse
 * leaves the default, and a narrower code page escapes the characters it lacks.
 */
package app.htmlgen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.ralronex.ppSee.PPSee;
import cz.ralronex.ppSee.api.HtmParams;
import cz.ralronex.ppSee.guiWidgets.HtmlSetup;
import cz.ralronex.tools.CodePage;

import java.awt.Dimension;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The album settings file: written by saveToFile, read back by loadFile, in its code page. */
public class ParamsTest
{
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedSettingsLoadIntoFreshParams() throws Exception
    {
        Params saved = PPSee.createAlbumParams();
        saved.setFile(folder.newFile("album.ini"));
        // Non-ASCII letters, quotes, a backslash and a newline must all survive quoting and
        // reading back.
        saved.setString(HtmlSetup.SignMark, "Žluťoučký kůň \"a\\b\"\nline 2");
        saved.set(HtmlSetup.CountThumbsOfPage, 2);
        saved.set(HtmlSetup.DetailSize, new Dimension(640, 480));
        saved.set(HtmParams.Language, new Locale("cs", "CZ"));
        Param items = new Param("Items", Params.objectArrayClass, null);
        saved.add(items);
        // The empty middle element must come back as an empty string, not vanish.
        saved.setStringArray(items, new String[] {"a", "", "b"});
        assertTrue(saved.saveToFile(false));

        String text = new String(Files.readAllBytes(saved.getFile().toPath()), "UTF-8");
        assertTrue(text, text.indexOf("CODE_PAGE = UTF-8") < text.indexOf("CountThumbsOfPage = 2"));

        Params loaded = PPSee.createAlbumParams();
        // The loaded set gets the same extra Param so the Items line has an entry to be read into.
        loaded.add(items);
        loaded.loadFile(saved.getFile());
        assertEquals(saved.getString(HtmlSetup.SignMark), loaded.getString(HtmlSetup.SignMark));
        assertEquals(2, loaded.getInt(HtmlSetup.CountThumbsOfPage));
        assertEquals(new Dimension(640, 480), loaded.getDimension(HtmlSetup.DetailSize));
        assertEquals(new Locale("cs", "CZ"), loaded.getLocale(HtmParams.Language));
        assertArrayEquals(new String[] {"a", "", "b"}, (Object[]) loaded.getValue(items));
    }

    @Test
    public void wrongTypedLineKeepsItsDefaultAndTheOthersLoad() throws Exception
    {
        File file = folder.newFile("album.ini");
        Files.write(file.toPath(), "CODE_PAGE = UTF-8\nCountThumbsOfPage = many\nSlideShow = false\n".getBytes("UTF-8"));
        Params params = PPSee.createAlbumParams();
        // This 7 is not kept: the unparsable "many" puts back the Param's defaultValue, and the
        // following line still loads.
        params.set(HtmlSetup.CountThumbsOfPage, 7);
        params.loadFile(file);
        assertEquals(HtmlSetup.CountThumbsOfPage.defaultValue, params.getValue(HtmlSetup.CountThumbsOfPage));
        assertEquals(Boolean.FALSE, params.getValue(HtmlSetup.SlideShow));
    }

    @Test
    public void codePageLineSwitchesTheReadingAndEscapesWhatItCannotHold() throws Exception
    {
        Params saved = PPSee.createAlbumParams();
        saved.codePage = new CodePage("ISO-8859-2");
        saved.setFile(folder.newFile("album.ini"));
        saved.setString(HtmlSetup.SignMark, "Žluťoučký € ☺");
        assertTrue(saved.saveToFile(true));

        // € and ☺ have no ISO-8859-2 byte, so they are written as Unicode escapes; the Czech
        // letters, which the code page holds, stay as they are.
        String text = new String(Files.readAllBytes(saved.getFile().toPath()), Charset.forName("ISO-8859-2"));
        assertTrue(text, text.contains("SignMark = \"Žluťoučký \\u20AC \\u263A\""));

        Params loaded = PPSee.createAlbumParams();
        // The fresh Params has no code page set; the file's CODE_PAGE line switches the reading to
        // ISO-8859-2.
        loaded.loadFile(saved.getFile());
        assertEquals("Žluťoučký € ☺", loaded.getString(HtmlSetup.SignMark));
    }
}
