package app.htmlgen;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/** A picture being rendered: its source, its options and, once loaded, its image. */
public class RenderedPicture
{
    public ImageFile source;
    public Options   options;
    public Image     image;

    public RenderedPicture(final ImageFile source, final Options options)
    {
        this.source  = source;
        this.options = options;
    }

    /** The loaded image as an RGB BufferedImage of the picture's full size. */
    public BufferedImage toBufferedImage()
    {
        Dimension     size = source.originalSize();
        BufferedImage copy = FileUtil.createImage(size.width, size.height);
        Graphics2D    g    = copy.createGraphics();
        g.drawImage(image, 0, 0, size.width, size.height, null);
        g.dispose();
        return copy;
    }

    /** Takes the scaled copy instead of loading the full picture. */
    public void skipRender()
    {
        image = source.scaledImage;
    }
}
