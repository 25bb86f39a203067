package app.htmlgen;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class RenderedPicture
{
    public ImageFile source;
    public Options   options;
    public Image     image;
    public BufferedImage toBufferedImage() { throw new UnsupportedOperationException("TODO"); }
    public void skipRender() { throw new UnsupportedOperationException("TODO"); }
}
