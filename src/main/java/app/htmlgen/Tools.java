package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.awt.Dimension;
import java.awt.image.Kernel;
import java.io.File;
import java.io.IOException;

public final class Tools
{
    public static void writeFile(final File file, final String text, final CodePage codePage) throws IOException { throw new UnsupportedOperationException("TODO"); }
    public static Kernel kernel(final int sharpen) { throw new UnsupportedOperationException("TODO"); }
    public static Kernel kernelFor(final Dimension source, final Dimension dest) { throw new UnsupportedOperationException("TODO"); }
    public static Kernel defaultKernel() { throw new UnsupportedOperationException("TODO"); }
}
