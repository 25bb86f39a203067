/*
 * Declares the album's page and picture settings as static Param constants, each with a name, a
 * value type and a default. PPSee.createAlbumParams finds every public Param field here by
 * reflection and adds it to the album settings, so a new constant is picked up without being
 * registered elsewhere. Templates.init reads the thumbnail mode, centring and the three sizes into
 * ImageSize objects, and Templates.formatSignText uses SignMark as the page param when it turns
 * the sign text into a script.
 */
package cz.ralronex.ppSee.guiWidgets;

import app.htmlgen.FileUtil;
import app.htmlgen.Param;
import app.htmlgen.Params;

import java.awt.Color;
import java.awt.Dimension;

/** The album's page and picture settings. */
public final class HtmlSetup
{
    public static final Param BgTextureInt           = new Param("BgTextureInt", String.class, "paper");
    /**
     * The album test sets this to 1 and then expects general/bg.jpg to be written and style.css to
     * contain url(bg.jpg).
     */
    public static final Param BgColorType            = new Param("BgColorType", Integer.class, Integer.valueOf(0));
    public static final Param HeaderLogo             = new Param("HeaderLogo", Boolean.class, Boolean.FALSE);
    public static final Param HeaderLogoUrl          = new Param("HeaderLogoUrl", String.class, "logo.jpg");
    /**
     * False splits pictures exactly by CountThumbsOfPage (5 at 2 a page gives 2, 2, 1); true
     * rounds the split, so 4 pictures at 3 a page become one page of 4 instead of 3 + 1.
     */
    public static final Param CountThumbsOfPageIsRec = new Param("CountThumbsOfPageIsRec", Boolean.class, Boolean.FALSE);
    public static final Param CountThumbsOfPage      = new Param("CountThumbsOfPage", Integer.class, Integer.valueOf(12));
    /**
     * When true, the album test expects one copy per picture in the album's original folder (5
     * pictures, 5 files).
     */
    public static final Param CpOriginalPict         = new Param("CpOriginalPict", Boolean.class, Boolean.FALSE);
    public static final Param ImgSharpenT            = new Param("ImgSharpenT", Integer.class, Integer.valueOf(0));
    public static final Param ImgThumbBW             = new Param("ImgThumbBW", Boolean.class, Boolean.FALSE);
    public static final Param ImgSharpenD            = new Param("ImgSharpenD", Integer.class, Integer.valueOf(0));
    public static final Param ImgDetailBW            = new Param("ImgDetailBW", Boolean.class, Boolean.FALSE);
    public static final Param SortLevel1             = new Param("SortLevel1", String.class, "name");
    public static final Param SortDesc1              = new Param("SortDesc1", Boolean.class, Boolean.FALSE);
    public static final Param SortLevel2             = new Param("SortLevel2", String.class, "");
    public static final Param SortDesc2              = new Param("SortDesc2", Boolean.class, Boolean.FALSE);
    public static final Param SortLevel3             = new Param("SortLevel3", String.class, "");
    public static final Param SortDesc3              = new Param("SortDesc3", Boolean.class, Boolean.FALSE);
    public static final Param SignMark               = new Param("SignMark", String.class, "PPSee <logo/PPSee.png>");
    public static final Param SignMarkSize           = new Param("SignMarkSize", Integer.class, Integer.valueOf(17));
    public static final Param SignMarkColBg          = new Param("SignMarkColBg", String.class, "#000000");
    public static final Param SignMarkColFg          = new Param("SignMarkColFg", String.class, "#FFFFFF");
    public static final Param JpgCompress            = new Param("JpgCompress", Integer.class, Integer.valueOf(85));
    public static final Param SlideShow              = new Param("SlideShow", Boolean.class, Boolean.TRUE);
    public static final Param NavigStyle             = new Param("NavigStyle", Integer.class, Integer.valueOf(1));
    public static final Param NavigImgGroup          = new Param("NavigImgGroup", String.class, "grey");
    public static final Param ShowIcon               = new Param("ShowIcon", String.class, "show1");
    public static final Param ShowFinalIcon          = new Param("ShowFinalIcon", String.class, "end1");
    /**
     * When true, each detail page carries a showOriginal('picN...') call.
     */
    public static final Param LinkToOriginal         = new Param("LinkToOriginal", Boolean.class, Boolean.FALSE);
    /** Picture sizes: thumbnail (with its fit mode and centring), detail image and header logo. */
    public static final Param ThumbSize              = new Param("ThumbSize", Dimension.class, new Dimension(160, 120));
    /**
     * Only the thumbnail takes its mode and centring from settings; Templates.init gives the
     * detail image and header logo a fixed "FixNormal", uncentred, so this default matches them.
     */
    public static final Param ThumbMode              = new Param("ThumbMode", String.class, "FixNormal");
    public static final Param ThumbCentered          = new Param("ThumbCentered", Boolean.class, Boolean.FALSE);
    /**
     * Pictures smaller than this are not enlarged: a 320x240 source keeps width 320 in its detail
     * image.
     */
    public static final Param DetailSize             = new Param("DetailSize", Dimension.class, new Dimension(800, 600));
    public static final Param HeaderLogoSize         = new Param("HeaderLogoSize", Dimension.class, new Dimension(200, 100));

    /** The colour a "#RRGGBB" parameter holds. */
    public static Color getColor(final Param param, final Params params)
    {
        // Parses the value stored in params, not the param's default.
        return FileUtil.parseColor(params.getString(param));
    }
}
