package app.htmlgen;

import cz.ralronex.ppSee.guiWidgets.HtmlSetup;
import cz.ralronex.tools.CodePage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The template pages of the album. Each is a String param whose default text is a resource under
 * /html/templates/. A page is run as the user script followed by the processed template, so the
 * page calls the user script's methods directly.
 */
public final class Templates
{
    /** The start page in the album folder. */
    public static final Param INDEX      = template("TemplateIndex", "index.html");
    /** A page of thumbnails. */
    public static final Param PAGE       = template("TemplatePage", "page.html");
    /** The page of one picture. */
    public static final Param DETAIL     = template("TemplateDetail", "detail.html");
    public static final Param SHOW_INTRO = template("TemplateShowIntro", "showintro.html");
    public static final Param SHOW       = template("TemplateShow", "show.html");
    public static final Param DETAIL_JS  = template("TemplateDetailJs", "detail.js");
    public static final Param STYLE_CSS  = template("TemplateStyleCss", "style.css");

    private static final Param[] PAGES = {INDEX, PAGE, DETAIL, SHOW_INTRO, SHOW, DETAIL_JS, STYLE_CSS};

    public ImageSize thumbSize, detailSize, headerLogoSize;
    /** The user script alone: what ScriptRunner calls. */
    public BshScript scriptTemplate;

    private final String[] texts = new String[PAGES.length];
    private BshScript[]    scripts;
    private AlbumView      view;
    private AppContext     context;
    private Params         setup;
    private StringBuffer   log;
    private String         signText;
    private BshScript      signScript;


    private static Param template(final String name, final String resource)
    {
        try (InputStream in = Templates.class.getResourceAsStream("/html/templates/" + resource))
        {
            return new Param(name, String.class, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }


    /** The template texts of the settings. */
    public static Templates load(final Params setup)
    {
        final Templates templates = new Templates();
        for (int i = 0; i < PAGES.length; i++)
        {
            templates.texts[i] = setup.getString(PAGES[i]);
        }
        return templates;
    }


    /** Makes the picture sizes and the scripts of the pages against the writer's album view. */
    public void init(final Params setup, final AppContext context, final Project project, final CodePage codePage, final HtmlAlbumGenerator generator, final PageWriter writer)
    {
        this.setup     = setup;
        this.context   = context;
        this.view      = writer.getCurrent();
        this.log       = writer.log;
        thumbSize      = new ImageSize(setup.getString(HtmlSetup.ThumbMode), setup.getBoolean(HtmlSetup.ThumbCentered), setup.getDimension(HtmlSetup.ThumbSize), context);
        detailSize     = new ImageSize("FixNormal", false, setup.getDimension(HtmlSetup.DetailSize), context);
        headerLogoSize = new ImageSize("FixNormal", false, setup.getDimension(HtmlSetup.HeaderLogoSize), context);
        scriptTemplate = new BshScript(view, context, setup, setup.getString(ParamConsts.BSH_SCRIPT), ParamConsts.BSH_SCRIPT.getName(), log);
        scripts        = new BshScript[PAGES.length];
        for (int i = 0; i < PAGES.length; i++)
        {
            scripts[i] = pageScript(texts[i], PAGES[i]);
        }
    }


    /** The user script followed by the processed template. */
    private BshScript pageScript(final String text, final Param page)
    {
        return new BshScript(view, context, setup, scriptTemplate.script + "\n" + Options.getProcessor().process(text, page), page.getName(), log);
    }

    public String indexContent()     { return scripts[0].runScript(); }
    public String pageContent()      { return scripts[1].runScript(); }
    public String detailContent()    { return scripts[2].runScript(); }
    public String showIntroContent() { return scripts[3].runScript(); }
    public String showContent()      { return scripts[4].runScript(); }
    public String detailJs()         { return scripts[5].runScript(); }
    public String styleCss()         { return scripts[6].runScript(); }


    /** The sign text is a template too, run for the current picture; its script is kept for the next picture. */
    public String formatSignText(final String text)
    {
        if (!text.equals(signText))
        {
            signText   = text;
            signScript = pageScript(text, HtmlSetup.SignMark);
        }
        return signScript.runScript();
    }
}
