/*
 * Supplies values to page templates: localized texts looked up in the context's TextBundle with
 * prefixed keys, application name and version, a CSS link tag, HTML for the navigation buttons,
 * normalized exposure-time strings and slightly shifted colors. Button captions depend on whether
 * the album view is in slideshow mode, and each button's title comes from the same text lookup
 * through getKeyNote. The album view, context and code page given to the constructor are the state
 * the other methods read.
 */
package app.htmlgen;

import cz.ralronex.ppSee.api.Note;
import cz.ralronex.ppSee.api.Util;
import cz.ralronex.tools.CodePage;

import java.awt.Color;

/**
* Public Utilities.
*/
public final class HtmlUtil
    implements Util
{

    private AlbumView albumView    = null;
    private AppContext context;

    public CodePage codePage;
    public TextBundle texts;



    public HtmlUtil(final AlbumView pAlbumView, final Options pOptions, final CodePage pCodePage, final AppContext pContext, final Params pParams) {

        this.albumView = pAlbumView;
        this.context = pContext;
        this.codePage = pCodePage;
        // Texts are taken from the context once, so later lookups use this bundle.
        this.texts = this.context.texts;

        // The CharsetHolder is not kept; whatever it does happens in its own constructor.
        new CharsetHolder(pCodePage, true);
    }


    public final Note getPoweredByText() {
        // Assumes the album view's renderer is a Renderer.
        return ((Renderer)this.albumView.renderer).texts.getPoweredByText();
    }


    public final Note getPoweredBy() {
        return ((Renderer)this.albumView.renderer).texts.getPoweredBy();
    }





    /**
    * A method used to expand the text resource in a pattern.
    */
    public final Note getText(final String key) {
        return getText(key, null);
    }


    /**
    * A method used to expand the text resource in a pattern.
    */
    public final Note getText(final String pKey, final String pDefault) {

        //----- Keys of the basic texts keep their own prefix
        final String prefix = (false
                || pKey.startsWith("Htm.")
                || pKey.startsWith("key.")
                || pKey.startsWith(".CheckBox.")
            ) ? ""
            : ( pKey.startsWith(".") ? ".Label" : "Htm.")
        ;
        // Examples: "Title" becomes "Htm.Title", ".Name" becomes ".Label.Name", and "key.Esc" or
        // "Htm.Title" stay unchanged.
        final String key = prefix + pKey;

        Note result;
        try {
            // Any lookup failure gives the full key in brackets, such as "[Htm.Title]", so a
            // missing text shows up on the page instead of stopping generation.
            result = pDefault!=null ? new Note(this.texts.get(key, pDefault)) : new Note(this.texts.get(key));

        } catch (final Throwable e) {
            result = new Note("["+key+"]");
        }
        return result;
    }

    public final String getCharset() {
        return this.codePage.charset;
    }

    public final String getApplName() {
        return "PPSee";
    }


    public final String getVersion() {
        return "1.28";
    }


    public final String getLink2Css() {
        return getLink2Css(null);
    }


    /**
    * Returns an insert for the URL to CSS style.
    */
    public final String getLink2Css(String pLink) {

        // Without a link the stylesheet is taken from "../general/", giving href
        // "../general/style.css".
        pLink = pLink == null ? "../general/" : pLink;
        return "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + pLink + "style.css\" />";
    }


    private Note getKeyNote(final String pKey) {
        // result: [ESC]
        return new Note("["+getText("key."+pKey)+']');
    }


    public final Note getKeyNameLeft()  {return getKeyNote("Left"); }
    public final Note getKeyNameRight() {return getKeyNote("Right");}
    public final Note getKeyNameEsc()   {return getKeyNote("Esc");}
    public final Note getKeyNameSpace() {return getKeyNote("Space");}



    private Note getButton(final String pKey, final String pAccessKey) {
        // The access key picks the script call: an unknown key gives an empty onclick.
        final String event =
                   pAccessKey=="Esc"   ? "go2exit()"
                : (pAccessKey=="Left"  ? "go2prev()"  :
                  (pAccessKey=="Right" ? "go2next()"  :
                  (pAccessKey=="Space" ? "go2show()" : "")));

        return new Note (
            "<input type=\"button\""
            + " onclick=\"" + event + '"'
            + " value=\"" + getText(pKey) + '"'
            + " title=\"" + getKeyNote(pAccessKey) + '"'
            + (pAccessKey=="Space" ?  " id=\"show\"" : "")
            + " />"
        );
    }


    public final Note getButtonTagPrev() {
        // Slideshow pages use the "Sli" captions; the access key stays the same in both modes.
        return getButton(albumView.slideShow ? "SliPrev" : "MovePrev", "Left");
    }


    public final Note getButtonTagNext() {
        return getButton(albumView.slideShow ? "SliNext" : "MoveNext", "Right");
    }


    public final Note getButtonTagMenu() {
        return getButton(albumView.slideShow ? "SliIdx" : "MoveMenu", "Esc");
    }


    public final Note getButtonTagIndex() {
        // Uses the same Esc action as the menu button; in slideshow mode both also share the
        // caption key.
        return getButton(albumView.slideShow ? "SliIdx" : "MoveIndex", "Esc");
    }


    public final Note getButtonTagShow() {
        return getButton(albumView.slideShow ? "SliShow" : "Show", "Space");
    }




    /**
    * Modifies the style of the seconds in the slideshow. &nbsp;
    * Example1: Replaces the "1/1 sec" with the "1 sec".<br>
    * Example2: Replaces the "10/100 sec" with the "1/10 sec".<br>
    */
    public static String normalizeSeconds(String pText) {

        // Null, text without a slash and text not ending in " sec" are returned unchanged.
        if (pText==null) return pText;
        final String sec = " sec";
        int lastPos = pText.indexOf('/');
        if (lastPos >= 0 && pText.endsWith(sec)) {
            // removes the trailing zeros common to the numerator and the denominator
            int from    = lastPos - 1;
            int to      = pText.length() - 1 - sec.length();
            // Walks back from the end of the numerator and the end of the denominator while both
            // are zero; for "10/100 sec" one pair matches, from ends at 0 and to at 4.
            while (from >= 0 && pText.charAt(from)=='0' && pText.charAt(to)=='0') { from--; to--; }

            String result = pText;
            if (from < lastPos-1) {
                // Continuing the example, "1" plus "/10" plus " sec" gives "1/10 sec".
                result = pText.substring(0, ++from) + pText.substring(lastPos, ++to) + sec;
            }

            final String s1 = "/1" + sec;
            // A denominator of 1 is dropped, so "1/1 sec" becomes "1 sec" and "10/1 sec" becomes
            // "10 sec".
            if (result.endsWith(s1)) {
                result = result.substring(0, result.length()-s1.length())+sec;
            }

            return result;

        } else return pText;
    }


    /**
    * Returns a similar color with the shift 12.
    */
    public final String getSimilarColor(final String htmlColor) {
        return getSimilarColor(htmlColor, 12);
    }


    /**
    * Transforms the color to a similar one.
    *
    * @param  shift  the amount to shift the color in percent (0 - 100)
    */
    public final String getSimilarColor(final String htmlColor, final int shift) {
        try {
            // A parse or conversion error is logged and a bracketed marker with the input is
            // returned, so the page still renders.
            Color result = similarColor(FileUtil.parseColor(htmlColor), shift);
            return "#" + FileUtil.toHex(result);

        } catch (Throwable t) {
            this.context.log(null, t);
            return "[SimilarColorError:"+htmlColor+"]";
        }
    }


    public final Color similarColor(final Color pColor, final int pShift) {
        int shift = pShift;
        // The shift is clamped to 0..100 so every channel stays in 0..255.
        if (shift<0)   shift = 0;
        if (shift>100) shift = 100;
        int
        red    = shiftChannel(pColor.getRed(), shift),
        green  = shiftChannel(pColor.getGreen(), shift),
        blue   = shiftChannel(pColor.getBlue(), shift)
        ;
        return new Color(red, green, blue);
    }


    /**
    * Calculates a color channel of a Similar Color
    */
    private static int shiftChannel(final int pColor, final int pShift) {

        final int shift;
        // a dark channel moves up, a light channel moves down
        if (pColor < 128)
             shift = (256-pColor)*pShift/100;
        else shift = (  -pColor)*pShift/100;

        // Only the dark case can go past 255 (channel 0 with shift 100 adds 256), so the upper cap
        // is enough.
        return Math.min(255, pColor + Math.round(shift));
    }



}
