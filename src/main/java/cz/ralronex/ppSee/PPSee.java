package cz.ralronex.ppSee;

import app.htmlgen.AppContext;
import app.htmlgen.AppSettings;
import app.htmlgen.CatalogSettings;
import app.htmlgen.FileSelection;
import app.htmlgen.FileUtil;
import app.htmlgen.HtmlAlbumGenerator;
import app.htmlgen.ImageFile;
import app.htmlgen.ImageSetup;
import app.htmlgen.Param;
import app.htmlgen.ParamConsts;
import app.htmlgen.Params;
import app.htmlgen.Project;
import app.htmlgen.TaskCallback;
import app.htmlgen.Templates;
import cz.ralronex.ppSee.api.HtmParams;
import cz.ralronex.ppSee.catalogGen.MenuGenPanel;
import cz.ralronex.ppSee.guiWidgets.GeneralSetup;
import cz.ralronex.ppSee.guiWidgets.HtmlSetup;
import cz.ralronex.ppSee.guiWidgets.TemplateEditor;
import cz.ralronex.tools.gui.selections.GeneralDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/** The program: a main window on a folder of pictures, with its jobs. */
public class PPSee extends JFrame implements TaskCallback
{
    public static Dimension buttonSize = new Dimension(26, 26);

    public AppSettings     settings;
    public AppContext      environment;
    public CatalogSettings catalogSettings;
    public Project         project;

    private final JList  fileList = new JList();
    private final JLabel status   = new JLabel(" ");
    /** The album run the Cancel button stops. */
    private HtmlAlbumGenerator generator;

    public PPSee(final File rootDir)
    {
        settings = new AppSettings(rootDir.getAbsoluteFile());
        Params album = createAlbumParams();
        album.loadDefault();
        environment = new AppContext(this, album, Locale.getDefault());
        catalogSettings = new CatalogSettings();
        catalogSettings.loadDefault();
        project = new Project(settings.rootDir, environment);
        buildWindow();
    }

    /** The folder's files, the jobs' buttons above them and the status line below. */
    private void buildWindow()
    {
        setTitle(settings.rootDir.getPath());
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        DefaultListCellRenderer renderer = new DefaultListCellRenderer();
        fileList.setCellRenderer((list, file, index, selected, focus) -> renderer.getListCellRendererComponent(list, ((File) file).getName(), index, selected, focus));
        JPanel buttons = new JPanel();
        addButton(buttons, "Album", e -> startAlbum(false));
        addButton(buttons, "Preview", e -> startAlbum(true));
        addButton(buttons, "Cancel", e -> { if (generator != null) generator.cancel(); });
        addButton(buttons, "Catalog", e -> openCatalog());
        addButton(buttons, "Templates", e -> editTemplates());
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(fileList), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        refresh();
        setSize(640, 480);
    }

    private void addButton(final JPanel panel, final String key, final ActionListener action)
    {
        JButton button = new JButton(environment.getText(key));
        button.addActionListener(action);
        panel.add(button);
    }

    /** Reloads the folder's files into the list. */
    public void refresh()
    {
        fileList.setListData(folderFiles());
    }

    /** The folder's files in the order of their names. */
    private File[] folderFiles()
    {
        File[] files = settings.rootDir.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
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
        File[] files = folderFiles();
        FileSelection selection = new FileSelection(files.length);
        for (File file : files)
        {
            String ext = FileUtil.fileExtension(file).toLowerCase();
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

    private void startAlbum(final boolean preview)
    {
        generator = createAlbum(preview);
        new Thread(generator).start();
    }

    /** The catalog dialog over the selected files (none: the whole folder); Go Back hands its settings back. */
    private void openCatalog()
    {
        List selected = fileList.getSelectedValuesList();
        FileSelection selection = selected.isEmpty() ? null : new FileSelection(selected.size());
        for (Object file : selected) selection.add(new ImageFile(project, (File) file));
        MenuGenPanel panel = new MenuGenPanel(selection, environment);
        GeneralDialog dialog = new GeneralDialog(this, panel, catalogSettings);
        dialog.okButton.addActionListener(e -> panel.createCatalog());
        dialog.setVisible(true);
        if (dialog.result != null)
        {
            catalogSettings = (CatalogSettings) dialog.result;
            catalogSettings.saveToFile(false);
        }
    }

    /** The template editor over the album settings, showing their texts. */
    public TemplateEditor createTemplateEditor()
    {
        TemplateEditor editor = new TemplateEditor(environment, environment.defaultParams);
        editor.initialize();
        editor.applyAll();
        editor.getRegistry().updateComponents(true);
        return editor;
    }

    /** A fresh editor each time: OK stores its texts, Cancel leaves the settings as they were. */
    private void editTemplates()
    {
        TemplateEditor editor = createTemplateEditor();
        editor.setPreferredSize(new Dimension(800, 560));
        if (JOptionPane.showConfirmDialog(this, editor, environment.getText("Templates"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
            editor.store();
    }

    public void onCancel(final Object source) { status.setText(environment.getText("Stopping ...")); }

    public void onProgress(final int percent) { status.setText(percent + " %"); }

    /** Success shows the index file within the album's folder, a failure its message. */
    public void onFinished(final int status, final Object result)
    {
        File album = new File(settings.outputDir, environment.defaultParams.getString(GeneralSetup.outputParam));
        this.status.setText(status == 0 ? album.toPath().relativize(((File) result).toPath()).toString().replace(File.separatorChar, '/')
                          : status == -2 ? environment.getText("Stopped by the user") : String.valueOf(result));
    }

    /** Works in the folder args[0], else in the current one. */
    public static void main(final String[] args)
    {
        File folder = new File(args.length > 0 ? args[0] : System.getProperty("user.dir"));
        SwingUtilities.invokeLater(() -> new PPSee(folder).setVisible(true));
    }
}
