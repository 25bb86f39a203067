package app.htmlgen;

import cz.ralronex.ppSee.PPSee;
import cz.ralronex.tools.HelpDialog;
import cz.ralronex.tools.PException;
import cz.ralronex.tools.longAction.UserBreakException;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Writes the page catalog: a page with links to the collected files, in the chosen template.
 * A template (resource /html/catalog/NAME.html) holds the markup of one link between ITEM_START
 * and ITEM_END, with {href} and {name} in it; that part is repeated for each file.
 */
public class CatalogGenerator implements Runnable, TaskHandle
{
    public static final String ITEM_START = "<!--item-->", ITEM_END = "<!--/item-->";

    /** The catalog page, under the root folder. */
    public File outputFile;

    private final ArrayList       files;
    private final AppContext      context;
    private final CatalogSettings settings;
    private final TaskProgress    progress;

    public CatalogGenerator(final ArrayList files, final String target, final AppContext context,
                            final TaskCallback callback, final CatalogSettings settings)
    {
        this.files      = files;
        this.context    = context;
        this.settings   = settings;
        this.outputFile = new File(((PPSee) context.app).settings.rootDir, target.trim());
        this.progress   = new TaskProgress(callback);
    }

    /** Writes the catalog and reports to the callback: 0 and the file, -2 when stopped, -1 when failed. */
    public void run()
    {
        int    ret = 0;
        String msg = "OK - Finished";

        try
        {
            final String template = readTemplate(settings.getString(CatalogSettings.TEMPLATE));
            final int    start    = template.indexOf(ITEM_START);
            final int    end      = template.indexOf(ITEM_END);
            final String item     = template.substring(start + ITEM_START.length(), end);
            final File   dir      = outputFile.getParentFile();
            StringBuilder links   = new StringBuilder(template.substring(0, start));

            for (int ix = 0; ix < files.size(); ix++)
            {
                progress.update(ix * 100 / files.size(), null);
                // Links are relative to the catalog's folder, with '/'.
                final String path = dir.toPath().relativize(((File) files.get(ix)).toPath()).toString()
                                       .replace(File.separatorChar, '/');
                links.append(item.replace("{href}", new URI(null, null, path, null).getRawPath())
                                 .replace("{name}", path.replace("&", "&amp;").replace("<", "&lt;")));
            }
            links.append(template.substring(end + ITEM_END.length()));
            Files.write(outputFile.toPath(), links.toString().getBytes(StandardCharsets.UTF_8));

            if (settings.getBoolean(CatalogSettings.LAUNCH_VIEWER))
            {
                final java.net.URL url = outputFile.toURI().toURL();
                SwingUtilities.invokeLater(() -> HelpDialog.showHelp((Window) context.app, url, context));
            }
        }
        catch (UserBreakException e)
        {
            ret = -2;
            msg = "User Breakpoint.";
        }
        catch (Throwable t)
        {
            context.log("Can't write the catalog " + outputFile, t);
            ret = -1;
            msg = "Can't write the catalog (" + PException.describe(t) + ")";
        }
        progress.finish(ret, msg, ret == 0 ? outputFile : msg);
    }

    private static String readTemplate(final String name) throws Exception
    {
        try (InputStream in = CatalogGenerator.class.getResourceAsStream("/html/catalog/" + name + ".html"))
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Stops the run before its next link. */
    public void cancel()
    {
        progress.cancel();
    }
}
