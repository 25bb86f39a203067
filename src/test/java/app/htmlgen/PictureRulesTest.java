/*
 * Checks album-building helpers one at a time: applySortOrder driven by the album's sort settings,
 * ImageSize.fit in its fixing modes, TaskProgress reporting and refusing updates after cancel,
 * ResourceCopier copying images into a folder, and FileNamer replacing odd characters and
 * numbering clashes. picture writes a black PNG of the given size so ImageFile can measure it.
 */
package app.htmlgen;

import static org.junit.Assert.*;

import cz.ralronex.ppSee.PPSee;
import cz.ralronex.ppSee.guiWidgets.HtmlSetup;
import cz.ralronex.tools.longAction.UserBreakException;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PictureRulesTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private ImageFile picture(final String name, final int w, final int h) throws Exception
    {
        File file = tmp.newFile(name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        return new ImageFile(null, file);
    }

    private static String names(final FileSelection list)
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.size; i++) b.append(list.get(i).originalName()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void sortLevelsThroughTheAlbumSettings() throws Exception
    {
        FileSelection list = new FileSelection(4);
        String[] names = {"ihned", "chata", "cibule", "hrad"};
        // Sizes are in bytes; each file is one minute older than the one before, so hrad is the
        // oldest.
        int[]    sizes = {1, 2, 1, 2};
        for (int i = 0; i < names.length; i++)
        {
            File f = tmp.newFile(names[i]);
            Files.write(f.toPath(), new byte[sizes[i]]);
            f.setLastModified(1000000000000L - i * 60000L);
            list.add(new ImageFile(null, f));
        }
        // With these defaults applySortOrder sorts by name ascending, reordering the list in
        // place.
        Params setup = PPSee.createAlbumParams();
        Locale cs = new Locale("cs", "CZ");

        // Czech collation puts "ch" after "h"
        HtmlAlbumGenerator.applySortOrder(list, setup, cs);
        assertEquals("cibule hrad chata ihned", names(list));

        setup.setBoolean(HtmlSetup.SortDesc1, true);
        HtmlAlbumGenerator.applySortOrder(list, setup, cs);
        assertEquals("ihned chata hrad cibule", names(list));

        // level 1 decides, level 2 breaks its ties
        setup.setString(HtmlSetup.SortLevel1, "size");
        setup.setString(HtmlSetup.SortLevel2, "name");
        // Size descending puts the two-byte hrad and chata first; level 2 stays ascending, so ties
        // read hrad before chata and cibule before ihned.
        HtmlAlbumGenerator.applySortOrder(list, setup, cs);
        assertEquals("hrad chata cibule ihned", names(list));

        setup.setString(HtmlSetup.SortLevel1, "date");
        setup.setBoolean(HtmlSetup.SortDesc1, false);
        setup.setString(HtmlSetup.SortLevel2, "");
        HtmlAlbumGenerator.applySortOrder(list, setup, cs);
        assertEquals("hrad cibule chata ihned", names(list));

        // an unknown level leaves the order alone
        setup.setString(HtmlSetup.SortLevel1, "colour");
        HtmlAlbumGenerator.applySortOrder(list, setup, cs);
        assertEquals("hrad cibule chata ihned", names(list));
    }

    @Test
    public void fitKeepsAspectAndNeverEnlarges() throws Exception
    {
        Dimension box   = new Dimension(160, 120);
        ImageFile wide  = picture("wide.png", 400, 200);
        ImageFile small = picture("small.png", 40, 20);

        ImageSize normal = new ImageSize("FixNormal", false, box, null);
        // 400×200 into 160×120: the width ratio, 0.4, is the smaller, giving 160×80.
        assertEquals(new Dimension(160, 80), normal.fit(wide));
        assertEquals(new Dimension(40, 20), normal.fit(small));
        // The 40×20 picture stays 40×20, yet the Dimension overload scales the same size up to
        // 160×80.
        assertEquals(new Dimension(160, 80), normal.fit(new Dimension(40, 20)));

        ImageSize both = new ImageSize("FixBoth", true, box, null);
        assertEquals(box, both.fit(wide));
        assertEquals(box, both.fit(small));

        assertEquals(new Dimension(160, 80), new ImageSize("FixWidth", false, box, null).fit(wide));
        // For the 2:1 picture FixWidth gives 160×80 but FixHeight the whole box.
        assertEquals(new Dimension(160, 120), new ImageSize("FixHeight", false, box, null).fit(wide));
    }

    @Test
    public void cancelStopsTheNextUpdate() throws Exception
    {
        List<String> heard = new ArrayList<>();
        TaskProgress progress = new TaskProgress(new TaskCallback()
        {
            public void onCancel(final Object source) { heard.add("cancel"); }
            // A "!" would mark progress heard off the event dispatch thread; the test itself runs
            // on another thread.
            public void onProgress(final int percent) { heard.add(percent + (SwingUtilities.isEventDispatchThread() ? "" : "!")); }
            public void onFinished(final int status, final Object result) { heard.add("end " + status); }
        });
        progress.update(50, null);
        progress.cancel();
        try
        {
            progress.update(60, null);
            fail("update after cancel");
        }
        catch (UserBreakException expected)
        {
            progress.finish(-2, "User Breakpoint.", null);
        }
        // Flushes the event queue so callbacks passed to the event dispatch thread have run before
        // the check.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("[50, cancel, end -2]", heard.toString());
    }

    @Test
    public void generalFilesAndButtonGroupsAreCopied() throws Exception
    {
        File dir = tmp.newFolder();
        ResourceCopier files = new ResourceCopier(null, "/html/pslidecore/etc/general/", null);
        files.copy((byte) 0, dir);
        files.copy((byte) 3, "show1.gif", dir, "show.gif");
        ResourceCopier buttons = new ResourceCopier("listBtn", "/html/pslidecore/etc/general/", null);
        buttons.copyGroup(buttons.collect((byte) 1), (byte) 1, "grey", dir);
        for (String name : new String[] {"blank.gif", "show.gif", "btn_prev.gif", "btn_next.gif", "btn_index.gif"})
        {
            // ImageIO.read throws on a missing file and returns null for content it can't decode,
            // so each name must be a readable image.
            assertNotNull(name, ImageIO.read(new File(dir, name)));
        }
        try
        {
            // A missing source image throws FileNotFoundException rather than being skipped.
            files.copy((byte) 4, "end9.gif", dir, "end.gif");
            fail("missing icon");
        }
        catch (java.io.FileNotFoundException expected) { }
    }

    @Test
    public void namesAreSafeAndUnique()
    {
        FileNamer namer = new FileNamer(4, null);
        // The space becomes an underscore and, with true, the extension becomes lower-case .jpg.
        assertEquals("t_IMG_1.jpg", namer.map("t_IMG 1.JPG", true));
        // The .png also becomes .jpg and clashes with t_IMG_1.jpg, so _1 is added.
        assertEquals("t_IMG_1_1.jpg", namer.map("t_IMG_1.png", true));
        // The same input again gets its earlier name, not a new suffix.
        assertEquals("t_IMG_1.jpg", namer.map("t_IMG 1.JPG", true));
        // * becomes _; t_img_1 clashes with t_IMG_1 and t_IMG_1_1 despite the case, so _2 follows.
        assertEquals("t_img_1_2.jpg", namer.map("t_img*1.jpg", true));
        // With false the extension keeps its case.
        assertEquals("pic_1.JPG", namer.map("pic#1.JPG", false));
    }
}
