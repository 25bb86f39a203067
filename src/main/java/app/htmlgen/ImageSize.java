package app.htmlgen;

import java.awt.Dimension;

public class ImageSize
{
    public ImageSize(final String mode, final boolean centered, final Dimension box, final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public Dimension fit(final Dimension size) { throw new UnsupportedOperationException("TODO"); }
    public Dimension fit(final ImageFile picture) { throw new UnsupportedOperationException("TODO"); }
    public boolean isFixedWidth() { throw new UnsupportedOperationException("TODO"); }
    public boolean isFixedHeight() { throw new UnsupportedOperationException("TODO"); }
    public boolean isCentered() { throw new UnsupportedOperationException("TODO"); }
}
