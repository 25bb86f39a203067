package app.htmlgen;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class MonochromeFilter
{
    public MonochromeFilter(final Color tone) { throw new UnsupportedOperationException("TODO"); }
    public void filter(final BufferedImage image) { throw new UnsupportedOperationException("TODO"); }
}
