package app.htmlgen;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** A picture file of a project. */
public class ImageFile
{
    public Project   owner;
    /** A small copy, filled when the picture is loaded (ResultQueue); preview mode draws from it. */
    public Image     scaledImage;
    private File     file;
    private Dimension size;

    public ImageFile(final Project owner, final File file)
    {
        this.owner = owner;
        this.file  = file;
    }

    public File sourceFile()
    {
        return file;
    }

    public String originalName()
    {
        return file.getName();
    }

    /** The picture's size, read from its header by an ImageIO reader (the picture is not decoded). */
    public Dimension originalSize()
    {
        if (size == null)
        {
            try (ImageInputStream in = ImageIO.createImageInputStream(file))
            {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (!readers.hasNext()) throw new IOException("No image reader for " + file);
                ImageReader reader = readers.next();
                reader.setInput(in);
                size = new Dimension(reader.getWidth(0), reader.getHeight(0));
                reader.dispose();
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return new Dimension(size);
    }

    public String getPath()
    {
        return file.getPath();
    }

    public String toString()
    {
        return getPath();
    }
}
