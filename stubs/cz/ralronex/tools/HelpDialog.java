package cz.ralronex.tools;

import app.htmlgen.AppContext;

import java.awt.Window;
import java.net.URL;

public class HelpDialog
{
    public static void showHelp(final Window owner, final URL url, final AppContext context) { throw new UnsupportedOperationException("TODO"); }
}
