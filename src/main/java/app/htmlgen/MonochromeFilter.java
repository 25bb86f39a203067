package app.htmlgen;

import java.awt.Color;
import java.awt.image.BufferedImage;

/** Tints a grey image with a tone: black stays black, middle grey becomes the tone, white stays white. */
public class MonochromeFilter
{
    /** The tinted RGB of each grey level. */
    private final int[] table = new int[256];

    public MonochromeFilter(final Color tone)
    {
        int[] t = {tone.getRed(), tone.getGreen(), tone.getBlue()};
        for (int g = 0; g < 256; g++)
        {
            int rgb = 0;
            for (int c : t)
            {
                rgb = rgb << 8 | (g < 128 ? c * g / 128 : c + (255 - c) * (g - 128) / 127);
            }
            table[g] = rgb;
        }
    }

    /** Tints the image in place. */
    public void filter(final BufferedImage image)
    {
        int   w      = image.getWidth(), h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        for (int i = 0; i < pixels.length; i++)
        {
            int p = pixels[i];
            pixels[i] = table[((p >> 16 & 0xFF) * 77 + (p >> 8 & 0xFF) * 150 + (p & 0xFF) * 29) >> 8];
        }
        image.setRGB(0, 0, w, h, pixels, 0, w);
    }
}
