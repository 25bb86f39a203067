package app.htmlgen;

import cz.ralronex.tools.CodePage;
import cz.ralronex.tools.PException;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Static helpers of the program. */
public final class FileUtil
{
    public static boolean isSupported(final CodePage codePage)
    {
        return Charset.isSupported(codePage.name);
    }

    /** "cs_CZ" gives the Czech locale of the Czech Republic. */
    public static Locale parseLocale(final String text)
    {
        String[] parts = (text + "__").split("_", 3);
        return new Locale(parts[0], parts[1], parts[2].replaceAll("_+$", ""));
    }

    /** The settings file of a source, in the program's settings folder (under user.home). */
    public static File fileFor(final Object source)
    {
        return fileFor(source, false);
    }

    /** The settings file of a source; with makeDir the settings folder is created. */
    public static File fileFor(final Object source, final boolean makeDir)
    {
        File dir = new File(System.getProperty("user.home"), ".htmlgen");
        if (makeDir) dir.mkdirs();
        return new File(dir, source + ".ini");
    }

    public static String stackTraceOf(final Throwable error)
    {
        StringWriter buffer = new StringWriter();
        error.printStackTrace(new PrintWriter(buffer));
        return buffer.toString();
    }

    /** Replaces each pair's first string by its second. */
    public static String replaceAll(String text, final String[][] pairs)
    {
        for (String[] pair : pairs) text = text.replace(pair[0], pair[1]);
        return text;
    }

    public static String join(final String[] items, final String separator)
    {
        return String.join(separator, items);
    }

    /** Makes the folder; msg is a {0} pattern of the error. */
    public static void makeDir(final File dir, final String msg) throws PException
    {
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new PException(MessageFormat.format(msg, dir.getPath()));
    }

    public static void copy(final File source, final File target) throws IOException
    {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** "a.JPG" gives "JPG"; no dot gives "". */
    public static String fileExtension(final File file)
    {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static BufferedImage createImage(final int width, final int height)
    {
        return new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
    }

    /** An icon of the class-path folder /pictures/. */
    public static ImageIcon loadIcon(final String name, final Class owner)
    {
        return new ImageIcon(owner.getResource("/pictures/" + name));
    }

    public static ImageIcon loadIcon(final String name)
    {
        return loadIcon(name, FileUtil.class);
    }

    /** "#FF8000" gives orange. */
    public static Color parseColor(final String text)
    {
        return Color.decode(text.trim());
    }

    public static URL resourceUrl(final Class owner, final String path)
    {
        return owner.getResource(path);
    }

    public static boolean isDebug()
    {
        return Boolean.getBoolean("htmlgen.debug");
    }

    /** Orange gives "FF8000". */
    public static String toHex(final Color color)
    {
        return String.format("%06X", color.getRGB() & 0xFFFFFF);
    }

    public static Integer toInteger(final int value)
    {
        return Integer.valueOf(value);
    }

    public static boolean isNotEmpty(final String text)
    {
        return text != null && text.length() > 0;
    }

    public static void beep()
    {
        Toolkit.getDefaultToolkit().beep();
    }

    /** A message box with the key's text, its {0} filled by the argument; it does not block, nor is it blocked by a modal dialog. */
    public static void showMessage(final String key, final String arg, final AppContext context)
    {
        JOptionPane pane = new JOptionPane(MessageFormat.format(context.getText(key), arg));
        javax.swing.JDialog dialog = pane.createDialog(context.getText("dialog.message", "Message"));
        dialog.setModal(false);
        dialog.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        dialog.setVisible(true);
    }

    public static JSpinner createSpinner(final int min, final int max, final int step, final AppContext context)
    {
        return new JSpinner(new SpinnerNumberModel(min, min, max, step));
    }
}
