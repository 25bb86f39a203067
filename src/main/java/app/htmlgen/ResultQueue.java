package app.htmlgen;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Completes rendering jobs: loads each picture and its scaled copy. */
public class ResultQueue
{
    /** The box of the scaled copies that preview mode draws from. */
    private static final Dimension SCALED_BOX = new Dimension(640, 480);

    private final AppContext context;

    public ResultQueue(final AppContext context, final Object listener)
    {
        this.context = context;
    }

    /** Reads the picture; the full image and the source's scaled copy are ready on return. */
    public void add(final RenderedPicture picture) throws Exception
    {
        BufferedImage image = ImageIO.read(picture.source.sourceFile());
        if (image == null) throw new IOException("No image reader for " + picture.source);

        Dimension     size   = new ImageSize("FixNormal", false, SCALED_BOX, context).fit(picture.source);
        BufferedImage scaled = FileUtil.createImage(size.width, size.height);
        Graphics2D    g      = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, size.width, size.height, null);
        g.dispose();

        picture.image              = image;
        picture.source.scaledImage = scaled;
    }
}
