package cz.ralronex.ppSee;

import app.htmlgen.AppContext;
import app.htmlgen.AppSettings;
import app.htmlgen.CatalogSettings;
import app.htmlgen.FileSelection;
import app.htmlgen.HtmlAlbumGenerator;
import app.htmlgen.ImageFile;
import app.htmlgen.ImageSetup;
import app.htmlgen.Param;
import app.htmlgen.ParamConsts;
import app.htmlgen.Params;
import app.htmlgen.TaskCallback;
import app.htmlgen.Templates;
import cz.ralronex.ppSee.api.HtmParams;
import cz.ralronex.ppSee.guiWidgets.GeneralSetup;
import cz.ralronex.ppSee.guiWidgets.HtmlSetup;

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/** The program: a main window on a folder of pictures, with its jobs. */
public class PPSee extends JFrame implements TaskCallback
{
    public static Dimension buttonSize = new Dimension(26, 26);

    public AppSettings     settings;
    public AppContext      environment;
    public CatalogSettings catalogSettings;
    public app.htmlgen.Project project;

    public PPSee(final File rootDir)
    {
        settings = new AppSettings(rootDir.getAbsoluteFile());
        Params album = createAlbumParams();
        album.loadDefault();
        environment = new AppContext(this, album, Locale.getDefault());
        catalogSettings = new CatalogSettings();
        catalogSettings.loadDefault();
        project = new app.htmlgen.Project(settings.rootDir, environment);
    }

    /** The album settings: every album parameter with its default. */
    public static Params createAlbumParams()
    {
        Params params = new Params("album", "Album settings");
        for (Class owner : new Class[] {HtmlSetup.class, GeneralSetup.class, HtmParams.class, ImageSetup.class, ParamConsts.class, Templates.class})
        {
            for (Field field : owner.getFields())
            {
                try { if (field.getType() == Param.class) params.add((Param) field.get(null)); }
                catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            }
        }
        return params;
    }

    /** The pictures of the folder, in the order of their names. */
    public FileSelection pictures()
    {
        File[] files = settings.rootDir.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        FileSelection selection = new FileSelection(files.length);
        for (File file : files)
        {
            String ext = app.htmlgen.FileUtil.fileExtension(file).toLowerCase();
            if (file.isFile() && ImageIO.getImageReadersBySuffix(ext).hasNext()) selection.add(new ImageFile(project, file));
        }
        return selection;
    }

    /** An album run over the folder's pictures, written to its folder under the output folder. */
    public HtmlAlbumGenerator createAlbum(final boolean preview)
    {
        File output = new File(settings.outputDir, environment.defaultParams.getString(GeneralSetup.outputParam));
        return new HtmlAlbumGenerator(this, environment, project, pictures(), null, output, preview);
    }

    public void onCancel(final Object source) { throw new UnsupportedOperationException("TODO"); }
    public void onProgress(final int percent) { throw new UnsupportedOperationException("TODO"); }
    public void onFinished(final int status, final Object result) { throw new UnsupportedOperationException("TODO"); }

    public static void main(final String[] args) { throw new UnsupportedOperationException("TODO"); }
}
