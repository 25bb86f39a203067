package cz.ralronex.ppSee.guiWidgets;

import app.htmlgen.AppContext;
import app.htmlgen.ComponentBinder;
import app.htmlgen.Param;
import app.htmlgen.ParamConsts;
import app.htmlgen.Params;
import app.htmlgen.Templates;

/**
 * The template editor of the album: one page per template of Templates, then the user script;
 * the texts are bound to the album params.
 */
public class TemplateEditor extends TemplateEdit_ {

    private static final Param[] pages = {Templates.INDEX, Templates.PAGE, Templates.DETAIL, Templates.SHOW_INTRO,
        Templates.SHOW, Templates.DETAIL_JS, Templates.STYLE_CSS, ParamConsts.BSH_SCRIPT};
    private final ComponentBinder registry;

    public TemplateEditor(final AppContext context, final Params document) {
        super(context, document);
        this.registry = new ComponentBinder(document, pages.length);
    }

    public Param[] getPages() {
        return pages;
    }

    public ComponentBinder getRegistry() {
        return registry;
    }

    /** OK: the texts go into the album params and the settings file. */
    public void store() {
        registry.updateComponents(false);
        document.saveToFile(false);
    }
}
