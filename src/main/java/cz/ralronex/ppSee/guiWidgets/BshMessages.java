package cz.ralronex.ppSee.guiWidgets;

import app.htmlgen.AppContext;

public class BshMessages
{
    public BshMessages(final String messages, final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public void show() { throw new UnsupportedOperationException("TODO"); }
}
