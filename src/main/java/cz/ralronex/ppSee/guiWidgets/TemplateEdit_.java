/*
 * Abstract Swing panel for editing a set of template pages, one bottom-placed tab per page from
 * getPages(), each tab holding a PTextArea with a Rule row header, beside a side column of
 * undo/redo, find, verify, script and help buttons. The two-argument constructor only stores the
 * context and document, so initialize() must run before the editor has any UI; it builds the side
 * column and a placeholder Start tab, then swaps that tab for the page tabs. pageAreas maps each
 * page to its text area and is the shared lookup for selection, enabling, binding and
 * verification. All button clicks and tab changes go through one inner handler that dispatches on
 * the event source. Verification preprocesses each page's text, runs it as a BshScript against an
 * AlbumView and shows any output in a message window.
 */
package cz.ralronex.ppSee.guiWidgets;

import app.htmlgen.AlbumView;
import app.htmlgen.AppContext;
import app.htmlgen.AppSettings;
import app.htmlgen.BshScript;
import app.htmlgen.ComponentBinder;
import app.htmlgen.FileUtil;
import app.htmlgen.Options;
import app.htmlgen.Param;
import app.htmlgen.Params;
import app.htmlgen.ScriptProcessor;
import cz.ralronex.ide4text.Rule;
import cz.ralronex.ppSee.PPSee;
import cz.ralronex.tools.CodePage;
import cz.ralronex.tools.HelpDialog;
import cz.ralronex.tools.PExceptionRuntime;
import cz.ralronex.tools.gui.PTextArea;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Subclasses supply the pages to edit and the ComponentBinder that ties each page to its editor
 * component.
 */
public abstract class TemplateEdit_ extends JPanel {

    public  AppContext context;
    public  Params document;
    /**
     * Used as minimum, maximum and preferred size of the four icon buttons, so they keep a fixed
     * size in the toolbar.
     */
    public  final Dimension buttonSize = PPSee.buttonSize;
    /**
     * Stays null until buildTabs() runs, so applyAll, setEnabled, getSelectedPage and the
     * text-area lookups throw NullPointerException if called before initialize().
     */
    public  HashMap pageAreas = null;
    /**
     * Set only after the page tabs exist; onTabChanged checks it because removing the Start tab
     * and adding page tabs fire change events while pageAreas is still incomplete.
     */
    public  boolean initialized = false;
    public  Font editorFont = new Font ("Lucida Sans Typewriter", Font.PLAIN, 12);
    private JButton findButton;
    private JButton findNextButton;
    public  JButton helpButton;
    private JButton redoButton;
    private JButton scriptButton;
    private JButton undoButton;
    JButton verifyAllButton;
    private JButton verifyButton;
    private JPanel sidePanel;
    private JPanel fillerPanel;
    private JPanel startPanel;
    private JScrollPane startScrollPane;
    private JTextArea startArea;
    private JToolBar toolBar;
    JTabbedPane tabbedPane;

    /**
     * Builds the side column and Start tab at once, while context is still null, so the start
     * area's PTextArea receives a null context.
     */
    public TemplateEdit_() {
        buildUi();
    }

    /**
     * Builds no components; initialize() has to follow before the panel is shown or used.
     */
    public TemplateEdit_(AppContext context, Params document) {
        this.context = context;
        this.document = document;
    }

    /**
     * buildUi must come first because it creates tabbedPane and startPanel, which buildTabs
     * dereferences and removes.
     */
    public final void initialize() {
        this.buildUi();
        this.buildTabs();
        initialized = true;
    }

    /**
     * Binds every page to its text area through the registry, walking the pages from last to
     * first; getPages() is called on every pass, so it should return the same array each time.
     */
    public final void applyAll() throws PExceptionRuntime {
        for (int i = getPages().length - 1; i >= 0; i--) {
            Param page = getPages()[i];
            bindComponent(page, (JComponent) pageAreas.get(page));
        }
    }

    /**
     * When getRegistry() returns null the call does nothing and no binding is made.
     */
    public final void bindComponent(Param page, JComponent component)
    throws PExceptionRuntime {
        ComponentBinder registry;
        if ((registry = getRegistry()) != null)
            registry.bind(page, component);
    }

    /**
     * Looks up the area through the registry, not pageAreas, so the page must already be bound
     * (for example by applyAll); the cast assumes the bound component is a JTextArea.
     */
    public final void setPageText(Param page, String text) {
        ComponentBinder registry;
        if ((registry = getRegistry()) != null) {
            JTextArea area = (JTextArea) registry.getComponent(page);
            area.setText(text);
            // Collapses the selection to offset 0, putting the caret at the start instead of after
            // the inserted text.
            area.select(0,0);
        }
    }

    /**
     * May return null, which turns bindComponent and setPageText into no-ops.
     */
    public abstract ComponentBinder getRegistry();

    /**
     * Applies the state to the panel, to seven of the buttons and to every page area; helpButton
     * is not in the list, so help stays usable while the editor is disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Component[] components = new Component [] {
            verifyAllButton, verifyButton, scriptButton, undoButton, redoButton,
            findButton, findNextButton
        };
        for (int i = components.length - 1; i >= 0; i--)
            components[i].setEnabled(enabled);
        for (int i = getPages().length - 1; i >= 0; i--) {
            Param page = getPages()[i];
            ((JComponent) pageAreas.get(page)).setEnabled(enabled);
        }
    }

    /**
     * Each tab's component is the panel named ".NAME" that encloses a page's text area (area,
     * viewport, scroll pane, panel), so the page whose ancestor matches the selected component is
     * the selected page.
     */
    public final Param getSelectedPage() {
        Component selComponent = tabbedPane.getSelectedComponent();
        for (int i = getPages().length - 1; i >= 0; i--) {
            Param page = getPages()[i];
            if (selComponent == SwingUtilities.getAncestorNamed(".NAME", (JComponent) pageAreas.get(page)))
                return page;
        }
        // Reached when the Start tab or no tab is selected, since no page area sits inside it.
        throw new RuntimeException ("No Selected Tab.");
    }

    /** Returns the text area of the page, or its enclosing panel named ".NAME". */
    private JComponent findComponent(Param page, boolean wantTextArea) {
        JComponent area = (JComponent) pageAreas.get(page);
        if (!wantTextArea) {
            // getAncestorNamed yields null when no ancestor has that name, and null also fails the
            // JPanel check below.
            area = (JComponent)SwingUtilities.getAncestorNamed(".NAME", area);
            // Any ancestor that is not a JPanel is rejected with IllegalArgumentException.
            if (!(area instanceof JPanel))
                throw new IllegalArgumentException ("bad panel");
        }
        return area;
    }

    public final JTextArea getTextArea(Param page) {
        return (JTextArea) this.findComponent(page, true);
    }

    public final JPanel getPanel(Param page) {
        return (JPanel) this.findComponent(page, false);
    }

    /**
     * Null or whitespace-only messages are dropped; the window is opened later on the event
     * dispatch thread through invokeLater.
     */
    private void showMessage(final String message) {
        if (message == null || message.trim().length() == 0)
            return;
        SwingUtilities.invokeLater(new Runnable() { public final void run() {
            new BshMessages(message, context).show();
        }});
    }

    /**
     * Creates one AlbumView whose output folder is the settings output directory joined with the
     * document's output parameter, then runs the pages in order and stops at the first one whose
     * script has output. For pages A, B, C where B writes output, A passes silently, B's output is
     * shown and its tab selected, and C is never run.
     */
    private void verify(Param[] pages) {
        try {
            BshScript script;
            ScriptProcessor processor = Options.getProcessor();
            AppSettings settings = ((PPSee)context.app).settings;
            AlbumView album = new AlbumView(context, document, null, null, new File(settings.outputDir, document.getString(GeneralSetup.outputParam)), settings, CodePage.DEFAULT, false);
            album.mode = 0;
            for (int i = 0; i < pages.length; i++) {
                // The page text is first passed through the options' processor with its page, and
                // the result is run as a script named after the page.
                if ((script = new BshScript(album, context, document, processor.process(this.getTextArea(pages[i]).getText(), pages[i]), pages[i].getName(), null)).hasOutput()) {
                    showMessage(script.getOutput());
                    tabbedPane.setSelectedComponent(this.getPanel(pages[i]));
                    break;
                }
            }
        }
        catch (final Throwable e) {
            e.printStackTrace();
            showMessage(FileUtil.stackTraceOf(e));
        }
    }

    public abstract Param[] getPages();

    /**
     * Drops the placeholder Start tab and adds one tab per page in getPages() order, recording
     * each new text area in a fresh pageAreas map.
     */
    private void buildTabs() {
        this.tabbedPane.remove(startPanel);
        Param[] pages = this.getPages();
        this.pageAreas = new HashMap(pages.length);
        for (int i = 0; i < pages.length; i++) {
            Param page = pages[i];
            JPanel panel = new JPanel();
            JScrollPane scroller = new JScrollPane();
            PTextArea area = new PTextArea(context);
            panel.setLayout(new GridBagLayout());
            // This name is what getSelectedPage and findComponent search for when they climb from
            // a text area to its tab panel.
            panel.setName(".NAME");
            scroller.setViewportView(area);
            area.setFont (this.editorFont);
            GridBagConstraints gridBagConstraint;
            (gridBagConstraint = new GridBagConstraints()).fill = GridBagConstraints.BOTH;
            gridBagConstraint.weightx = 1.0D;
            gridBagConstraint.weighty = 1.0D;
            gridBagConstraint.insets = new Insets(2, 5, 2, 5);
            panel.add(scroller, gridBagConstraint);
            scroller.setRowHeaderView(new Rule(1, area));
            this.tabbedPane.addTab(this.getTabTitle(page), panel);
            this.pageAreas.put(page, area);
        }
    }

    /**
     * Called once per page by buildTabs(); the title is the page's name. Override to change tab
     * titles.
     */
    public String getTabTitle(Param page) {
        return page.getName();
    }

    /**
     * Lays out the side column as a GridBagLayout: toolbar at the top, verify buttons in rows 1
     * and 2, the script button in row 4 with a 10-pixel gap above, a filler in row 11 whose
     * weighty of 1 absorbs spare height so Help sits at the bottom in row 12. The side column goes
     * east and the tabbed pane fills the centre.
     */
    private void buildUi() {
        sidePanel = new JPanel();
        toolBar = new JToolBar();
        undoButton = new JButton();
        redoButton = new JButton();
        findButton = new JButton();
        findNextButton = new JButton();
        verifyButton = new JButton();
        verifyAllButton = new JButton();
        scriptButton = new JButton();
        fillerPanel = new JPanel();
        helpButton = new JButton();
        tabbedPane = new JTabbedPane();
        startPanel = new JPanel();
        startScrollPane = new JScrollPane();
        startArea = new PTextArea(context);
        // A single handler serves every button and the tab change listener, telling them apart by
        // source identity.
        EventHandler handler = new EventHandler();
        this.setLayout(new BorderLayout());
        sidePanel.setLayout(new GridBagLayout());
        toolBar.setFloatable(false);
        undoButton.setIcon(new ImageIcon(getClass().getResource("/cz/ralronex/ppSee/pictures/rotL.gif")));
        undoButton.setFocusable(false);
        undoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        undoButton.setMargin(new Insets(2, 2, 2, 2));
        undoButton.setMaximumSize(buttonSize);
        undoButton.setMinimumSize(buttonSize);
        undoButton.setName("~MakeUndo");
        undoButton.setPreferredSize(buttonSize);
        // The separator is added before the undo button, so it leads the toolbar.
        toolBar.addSeparator();
        undoButton.addActionListener(handler);
        toolBar.add(undoButton);
        redoButton.setIcon(new ImageIcon(getClass().getResource("/cz/ralronex/ppSee/pictures/rotR.gif")));
        redoButton.setFocusable(false);
        redoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        redoButton.setMargin(new Insets(2, 2, 2, 2));
        redoButton.setMaximumSize(buttonSize);
        redoButton.setMinimumSize(buttonSize);
        redoButton.setName("~MakeRedo");
        redoButton.setPreferredSize(buttonSize);
        redoButton.addActionListener(handler);
        toolBar.add(redoButton);
        findButton.setIcon(new ImageIcon(getClass().getResource("/cz/ralronex/ppSee/pictures/lupa.gif")));
        findButton.setFocusable(false);
        findButton.setHorizontalTextPosition(SwingConstants.CENTER);
        findButton.setMargin(new Insets(2, 2, 2, 2));
        findButton.setMaximumSize(buttonSize);
        findButton.setMinimumSize(buttonSize);
        findButton.setName("~FindText");
        findButton.setPreferredSize(buttonSize);
        findButton.addActionListener(handler);
        toolBar.add(findButton);
        findNextButton.setIcon(new ImageIcon(getClass().getResource("/cz/ralronex/ppSee/pictures/lupaN.gif")));
        findNextButton.setFocusable(false);
        findNextButton.setHorizontalTextPosition(SwingConstants.CENTER);
        findNextButton.setMargin(new Insets(2, 2, 2, 2));
        findNextButton.setMaximumSize(buttonSize);
        findNextButton.setMinimumSize(buttonSize);
        findNextButton.setName("~FindNext");
        findNextButton.setPreferredSize(buttonSize);
        findNextButton.addActionListener(handler);
        toolBar.add(findNextButton);
        GridBagConstraints gridBagConstraints;
        (gridBagConstraints = new GridBagConstraints()).fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 2, 14, 0);
        sidePanel.add(toolBar, gridBagConstraints);
        verifyButton.setText("VerifyTmp");
        verifyButton.addActionListener(handler);
        GridBagConstraints gridBagConstraints1;
        (gridBagConstraints1 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(1, 3, 1, 1);
        sidePanel.add(verifyButton, gridBagConstraints1);
        verifyAllButton.setText("VerifyTmpAll");
        verifyAllButton.addActionListener(handler);
        GridBagConstraints gridBagConstraints2;
        (gridBagConstraints2 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(1, 3, 1, 1);
        sidePanel.add(verifyAllButton, gridBagConstraints2);
        scriptButton.setText("Script");
        scriptButton.addActionListener(handler);
        GridBagConstraints gridBagConstraints3;
        (gridBagConstraints3 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(10, 3, 1, 1);
        sidePanel.add(scriptButton, gridBagConstraints3);
        GridBagConstraints gridBagConstraints4;
        (gridBagConstraints4 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints4.gridy = 11;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weighty = 1.0;
        sidePanel.add(fillerPanel, gridBagConstraints4);
        helpButton.setIcon(FileUtil.loadIcon("help2.gif"));
        helpButton.setText("Help");
        helpButton.addActionListener(handler);
        GridBagConstraints gridBagConstraints5;
        (gridBagConstraints5 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints5.gridy = 12;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints5.insets = new Insets(10, 3, 20, 1);
        sidePanel.add(helpButton, gridBagConstraints5);
        this.add(sidePanel, BorderLayout.EAST);
        tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        tabbedPane.addChangeListener(handler);
        startPanel.setLayout(new GridBagLayout());
        startArea.setFont(editorFont);
        startScrollPane.setViewportView(startArea);
        GridBagConstraints gridBagConstraints6;
        (gridBagConstraints6 = new GridBagConstraints()).fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
        startPanel.add(startScrollPane, gridBagConstraints6);
        // Placeholder tab shown until buildTabs replaces it with the page tabs.
        tabbedPane.addTab("Start", startPanel);
        this.add(tabbedPane, BorderLayout.CENTER);
    }

    /**
     * Only the findNext button searches onward from the last match; focus is handed back to the
     * area because the buttons themselves are not focusable.
     */
    private void find(ActionEvent e) {
        PTextArea area = (PTextArea)getTextArea(getSelectedPage());
        area.findText(e.getSource() == findNextButton);
        area.requestFocus();
    }

    /**
     * Works on the selected page's area, so it throws if the Start tab or no tab is selected.
     */
    private void undoOrRedo(ActionEvent e) {
        PTextArea area = (PTextArea)getTextArea(getSelectedPage());
        if (e.getSource() == undoButton)
             area.undo();
        else area.redo();
    }

    /**
     * The help viewer is parented to the window containing this panel.
     */
    private void showHelp() {
        try {
            // The help page is resolved as a resource relative to the PPSee class. Failures are only
            // printed.
            URL url = FileUtil.resourceUrl(PPSee.class, "/html/api/index.html");
            HelpDialog.showHelp(SwingUtilities.getWindowAncestor(this), url, context);
        }
        catch (final Throwable e) { e.printStackTrace(); }
    }

    /**
     * Reapplying the current enabled state brings the newly shown page's area in line with the
     * rest before focus moves into it.
     */
    private void onTabChanged() {
        if (!this.initialized)
            return;
        this.setEnabled(this.isEnabled());
        this.getTextArea(this.getSelectedPage()).requestFocus();
    }

    /**
     * Only runs the processor on the selected page and shows the processed text, or the stack
     * trace if processing fails; the script itself is not executed.
     */
    private void runScript() {
        String code;
        try {
            code = Options.getProcessor().process(this.getTextArea(this.getSelectedPage()).getText(), this.getSelectedPage());
        }
        catch (final Throwable e) {
            code = FileUtil.stackTraceOf(e);
        }
        showMessage(code);
    }

    /**
     * Verifies every page in getPages() order, stopping at the first that produces output.
     */
    private void verifyAll() {
        this.verify (this.getPages());
    }

    /**
     * Wraps the selected page in a one-element array so it goes through the same verify loop.
     */
    private void verifyCurrent() {
        this.verify (new Param[] {getSelectedPage()});
    }

    /**
     * Dispatches on the identity of the event source.
     */
    private final class EventHandler implements ActionListener, ChangeListener {
        /**
         * Sources matching none of the eight buttons are ignored; undo/redo and find/findNext
         * share a handler that checks the source again.
         */
        public final void actionPerformed(ActionEvent event) {
            if (event.getSource() == undoButton)
                undoOrRedo(event);
            else if (event.getSource() == redoButton)
                undoOrRedo(event);
            else if (event.getSource() == findButton)
                find(event);
            else if (event.getSource() == findNextButton)
                find(event);
            else if (event.getSource() == verifyButton)
                verifyCurrent();
            else if (event.getSource() == verifyAllButton)
                verifyAll();
            else if (event.getSource() == scriptButton)
                runScript();
            else if (event.getSource() == helpButton)
                showHelp();
        }
        
        /**
         * Only changes from the page tab pane are acted on.
         */
        public final void stateChanged(ChangeEvent event) {
            if (event.getSource() == tabbedPane)
                onTabChanged();
        }
    }
}
