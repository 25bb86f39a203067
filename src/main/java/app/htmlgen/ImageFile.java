package app.htmlgen;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

public class ImageFile
{
    public Project owner;
    public Image   scaledImage;
    public ImageFile(final Project owner, final File file) { throw new UnsupportedOperationException("TODO"); }
    public File sourceFile() { throw new UnsupportedOperationException("TODO"); }
    public String originalName() { throw new UnsupportedOperationException("TODO"); }
    public Dimension originalSize() { throw new UnsupportedOperationException("TODO"); }
    public String getPath() { throw new UnsupportedOperationException("TODO"); }
}
