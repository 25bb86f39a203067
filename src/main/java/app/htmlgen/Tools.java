package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.awt.Dimension;
import java.awt.image.Kernel;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

/** File and image helpers of the album run. */
public final class Tools
{
    /** Writes the text in the code page's charset (characters it lacks become '?'). */
    public static void writeFile(final File file, final String text, final CodePage codePage) throws IOException
    {
        Files.write(file.toPath(), text.getBytes(Charset.forName(codePage.name)));
    }

    /** A 3x3 sharpen kernel: each side neighbour weighs -sharpen/10 and the centre keeps the sum at 1. */
    public static Kernel kernel(final int sharpen)
    {
        float k = sharpen / 10F;
        return new Kernel(3, 3, new float[] {0, -k, 0,  -k, 1 + 4 * k, -k,  0, -k, 0});
    }

    /** A blur before a strong downscale (at least twice): 3x3, or 5x5 from four times; null below twice. */
    public static Kernel kernelFor(final Dimension source, final Dimension dest)
    {
        float ratio = Math.min((float) source.width / dest.width, (float) source.height / dest.height);
        return ratio < 2 ? null : box(ratio < 4 ? 3 : 5);
    }

    /** A 3x3 box blur. */
    public static Kernel defaultKernel()
    {
        return box(3);
    }

    private static Kernel box(final int n)
    {
        float[] data = new float[n * n];
        Arrays.fill(data, 1F / (n * n));
        return new Kernel(n, n, data);
    }
}
