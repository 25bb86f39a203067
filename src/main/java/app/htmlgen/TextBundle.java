package app.htmlgen;

import cz.ralronex.ppSee.api.Note;

import java.awt.Component;
import java.awt.Container;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** The program's texts (resource app/htmlgen/texts.properties) in one locale. */
public class TextBundle
{
    public Locale          locale;
    private ResourceBundle bundle;

    public TextBundle(final Locale locale)
    {
        setLocale(locale, false);
    }

    /** Switches the language; makeDefault also makes it the JVM's default locale. */
    public void setLocale(final Locale locale, final boolean makeDefault)
    {
        this.locale = locale;
        this.bundle = ResourceBundle.getBundle("app.htmlgen.texts", locale);
        if (makeDefault) Locale.setDefault(locale);
    }

    /** Throws MissingResourceException for an unknown key. */
    public String get(final String key) { return bundle.getString(key); }

    public String get(final String key, final String defaultText)
    {
        String text = findString(key);
        return text != null ? text : defaultText;
    }

    /** The key's text, or null. */
    public String findString(final String key)
    {
        try { return bundle.getString(key); }
        catch (MissingResourceException e) { return null; }
    }

    /** Translates the labels and buttons of a component tree whose texts are keys of the texts. */
    public void register(final Component component)
    {
        String text;
        if (component instanceof JLabel && (text = findString(((JLabel) component).getText())) != null)
            ((JLabel) component).setText(text);
        if (component instanceof AbstractButton && (text = findString(((AbstractButton) component).getText())) != null)
            ((AbstractButton) component).setText(text);
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents()) register(child);
    }

    /** The "powered by" line of a page, as text and as an HTML link. */
    public Note getPoweredByText() { return new Note(get("Htm.PoweredBy")); }

    public Note getPoweredBy()
    {
        return new Note("<a href=\"" + get("Htm.PoweredByUrl") + "\">" + get("Htm.PoweredBy") + "</a>");
    }
}
