/*
 * Checks which files FileCollector gathers walking from folder a of a temporary tree: the filter
 * must match a file's whole path relative to the tree root and the exclude must not, each with its
 * own case flag, and the level caps how many folders below a are entered. collect runs one walk
 * with the five settings and returns the kept paths, slash-separated, joined by spaces.
 */
package app.htmlgen;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCollectorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    String collect(String filter, boolean filterCase, String exclude, boolean excludeCase, int level) {
        CatalogSettings settings = new CatalogSettings();
        settings.setString(CatalogSettings.FILTER, filter);
        settings.setBoolean(CatalogSettings.FILTER_MATCH_CASE, filterCase);
        settings.setString(CatalogSettings.EXCLUDE, exclude);
        settings.setBoolean(CatalogSettings.EXCLUDE_MATCH_CASE, excludeCase);
        settings.set(CatalogSettings.LEVEL, level);
        ArrayList files = new ArrayList();
        new FileCollector(settings, files, tmp.getRoot()).collect(new File(tmp.getRoot(), "a"));
        StringBuilder names = new StringBuilder();
        for (Object file : files) names.append(tmp.getRoot().toPath().relativize(((File) file).toPath())).append(' ');
        return names.toString().trim().replace(File.separatorChar, '/');
    }

    @Test
    public void selectsByWholePathFilterExcludeLevelAndCase() throws Exception {
        for (String path : new String[] {"index.html", "a/index.html", "a/Index.HTM", "a/b/index.html", "a/b/c/index.html", "a/b/x.html"}) {
            new File(tmp.getRoot(), path).getParentFile().mkdirs();
            new File(tmp.getRoot(), path).createNewFile();
        }
        assertEquals("a/Index.HTM a/b/c/index.html a/b/index.html a/index.html", collect(".*/index\\.html?", false, "", false, 3));
        // Level 0 keeps only files directly in a, and the case-sensitive filter drops Index.HTM.
        assertEquals("a/index.html", collect(".*/index\\.html?", true, "", false, 0));
        assertEquals("a/b/index.html", collect("[^/]*/[^/]*/index\\.html?", false, "", false, 5));
        // A bare name matches no whole path, and the root's own index.html lies outside a.
        assertEquals("", collect("index\\.html", false, "", false, 5));
        assertEquals("a/b/c/index.html a/b/index.html", collect(".*\\.html?", false, "(a/INDEX.*)|(.*/X\\.HTML)", false, 2));
        // Case-sensitive, the upper-case exclude misses a/b/c/index.html; case-blind, in the next
        // check, it drops it.
        assertEquals("a/b/c/index.html a/b/index.html a/index.html", collect(".*index\\.html", false, "A/B/C/.*", true, 2));
        assertEquals("a/b/index.html a/index.html", collect(".*index\\.html", false, "A/B/C/.*", false, 2));
    }
}
