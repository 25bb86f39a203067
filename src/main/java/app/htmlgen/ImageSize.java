package app.htmlgen;

import java.awt.Dimension;

/**
 * A picture size setting: a box and a mode. "FixNormal" fits the picture into the box keeping its aspect;
 * "FixWidth", "FixHeight" and "FixBoth" fix the box's side(s), and the rest of the picture is cut away.
 */
public class ImageSize
{
    private final Dimension box;
    private final boolean   fixedWidth, fixedHeight, centered;

    public ImageSize(final String mode, final boolean centered, final Dimension box, final AppContext context)
    {
        this.box         = box;
        this.centered    = centered;
        this.fixedWidth  = mode.equals("FixWidth")  || mode.equals("FixBoth");
        this.fixedHeight = mode.equals("FixHeight") || mode.equals("FixBoth");
    }

    /** The size scaled (up or down) to fit the box, keeping its aspect. */
    public Dimension fit(final Dimension size)
    {
        double scale = Math.min((double) box.width / size.width, (double) box.height / size.height);
        return new Dimension((int) Math.round(size.width * scale), (int) Math.round(size.height * scale));
    }

    /**
     * The output size of the picture. FixNormal: fitted into the box, never enlarged. A fixed side is the
     * box's side; the other follows the aspect up to the box's side (FixBoth: the box).
     */
    public Dimension fit(final ImageFile picture)
    {
        Dimension size = picture.originalSize();
        if (fixedWidth && fixedHeight) return new Dimension(box);
        if (fixedWidth)  return new Dimension(box.width, Math.min(box.height, size.height * box.width / size.width));
        if (fixedHeight) return new Dimension(Math.min(box.width, size.width * box.height / size.height), box.height);
        return size.width <= box.width && size.height <= box.height ? size : fit(size);
    }

    public boolean isFixedWidth()
    {
        return fixedWidth;
    }

    public boolean isFixedHeight()
    {
        return fixedHeight;
    }

    public boolean isCentered()
    {
        return centered;
    }
}
