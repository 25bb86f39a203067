package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.util.Locale;

/** What the program's parts share: the application, the album settings, the texts and the log. */
public class AppContext
{
    /** The application object (the main window). */
    public Object     app;
    public Params     defaultParams;
    /** One bundle of the program's texts under the names its callers use. */
    public TextBundle texts, messages, localizer;

    public AppContext(final Object app, final Params defaultParams, final Locale locale)
    {
        this.app           = app;
        this.defaultParams = defaultParams;
        this.texts = this.messages = this.localizer = new TextBundle(locale);
    }

    /** A copy for one run: its language switch leaves the original's texts alone. */
    public AppContext(final AppContext source)
    {
        this(source.app, source.defaultParams, source.getLocale());
    }

    public Locale getLocale() { return texts.locale; }

    public CodePage defaultCodePage() { return Params.defaultCodePage(); }

    /** The key's text, or the key itself when the texts lack it. */
    public String getText(final String key) { return texts.get(key, key); }

    public String getText(final String key, final String defaultText) { return texts.get(key, defaultText); }

    /** Writes the message and the trace to standard error. */
    public void log(final Object message, final Throwable error)
    {
        if (message != null) System.err.println(message);
        if (error != null) error.printStackTrace();
    }

    public void log(final String message, final Throwable error, final byte level)
    {
        log("[" + level + "] " + message, error);
    }
}
