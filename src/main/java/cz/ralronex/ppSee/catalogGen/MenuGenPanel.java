/*
 * Dialog panel that gathers catalog settings and runs a catalog generation. The settings are a
 * source list, filter and exclude regular expressions, subdirectory level, template, target file
 * and options. The constructor builds the form and shows the sources; init must run next, since it
 * fills the combos, binds the settings and captures the OK button that validation enables. The
 * filter and exclude fields are re-checked after each edit, and a red foreground marks a bad
 * pattern, which both the OK button and createCatalog rely on. createCatalog collects the input
 * files and starts a CatalogGenerator on a new thread, passing this panel as its callback.
 * onFinished restores the controls, builds the menu from the generated file and can close the
 * dialog.
 */
package cz.ralronex.ppSee.catalogGen;

import app.htmlgen.FileCollector;
import app.htmlgen.FileUtil;
import app.htmlgen.ComponentBinder;
import app.htmlgen.AppContext;
import app.htmlgen.CatalogGenerator;
import app.htmlgen.TaskCallback;
import app.htmlgen.FileSelection;
import app.htmlgen.MenuCreator;
import app.htmlgen.CatalogSettings;
import app.htmlgen.Params;
import cz.ralronex.ppSee.PPSee;
import cz.ralronex.tools.HelpDialog;
import cz.ralronex.tools.gui.PListRenderer;
import cz.ralronex.tools.gui.selections.GeneralDialog;
import cz.ralronex.tools.gui.selections.GeneralDialogPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The dialog panel for creating menu catalog.
 */
public class MenuGenPanel extends GeneralDialogPanel implements TaskCallback {

    /**
     * Created in bindSettings, and its params are what getSettings returns, so getSettings and
     * createCatalog need init to have run first.
     */
    private ComponentBinder     settingsBinder;

    private JButton         okButton;
    private JButton         helpButton;
    private JTextField      filterField;
    private JTextField      excludeField;
    /**
     * The editor field last changed by typing or by a combo selection; validateFields checks only
     * this field, so it must be set before validateRunnable is queued.
     */
    private JTextField      focusedField    = null;

    private FileSelection   selection;

    /**
     * Non-null only from the start of a run in createCatalog until onFinished clears it, so the
     * cancel listener added in init cancels only a running generation.
     */
    private CatalogGenerator generator      = null;
    private JButton allLevelsButton;
    private JCheckBox goBackCheckBox;
    private JCheckBox filterMatchCaseCheckBox;
    private JCheckBox excludeMatchCaseCheckBox;
    private JCheckBox overwriteCheckBox;
    private JComboBox filterCombo;
    private JComboBox excludeCombo;
    private JCheckBox launchViewerCheckBox;
    private JComboBox templateCombo;
    private JLabel filterLabel;
    private JLabel excludeLabel;
    private JLabel sourcesLabel;
    private JLabel levelLabel;
    private JLabel targetLabel;
    private JLabel templateLabel;
    private JTextField sourcesField;
    private JSpinner levelSpinner;
    private JTextField targetField;

    /**
     * Queued with invokeLater so validation reads the field text after the key or item event has
     * updated it, not before.
     */
    private Runnable        validateRunnable= new Runnable() {
                                                public final void run() {validateFields();}
                                            };
/**
 * General Ctor.
 */
public MenuGenPanel( FileSelection selection, AppContext context) {
    // initComponents has to run before updateSources, because updateSources writes into
    // sourcesField.
    super( context);
    this.selection =    selection;
    initComponents();
    updateSources();
    
    setPreferredSize( new Dimension( 500, 300));
    
    // Labels each template by its position in the CatalogSettings.getTemplates array, the same
    // array that fills the combo model in initComponents.
    templateCombo.setRenderer( new PListRenderer( context ) {
        private String[]    templates;
        {
            templates   = CatalogSettings.getTemplates();
        }
        public final String toLabel( final Object value ) {

            // Searches down to index 1 by reference equality and stops at 0, so both the first
            // template and a value not found get index 0; with three templates and value
            // templates[2] the key is ".TabbedPane.Catalog.2".
            int                 ix      = templates.length-1;

            for (; ix > 0 && templates[ ix ] != value; ix-- );
            final String        key     = ".TabbedPane.Catalog." + ix;
            String              result;

            // When no message exists for the key, the key itself is shown as the label.
            if ( FileUtil.isNotEmpty( result = appContext.messages.findString( key ) ) ) {
                return result;
            }
            else {
                return key;
            }
        }
    });


    // Any non-action key, or Delete, marks its source as the field to check and defers validation
    // until the typed character is in the text.
    KeyAdapter          keyListener     = new KeyAdapter() {
                                            public final void keyTyped( final KeyEvent e ) {
                                                if ( !e.isActionKey()
                                                    || e.getKeyCode() == KeyEvent.VK_DELETE ) {
                                                    focusedField = (JTextField)e.getSource();
                                                    // Validate fields after key event,
                                                    // because field content will be changed.
                                                    SwingUtilities.invokeLater( validateRunnable );
                                                }
                                            }
                                        };

    // The editable combos' editor components are the text fields that are bound, validated and
    // listened to; the casts require those editors to be JTextFields.
    filterField             = (JTextField)filterCombo.getEditor().getEditorComponent();
    excludeField            = (JTextField)excludeCombo.getEditor().getEditorComponent();

    filterField.select( 0, 0 );
    excludeField.select( 0, 0 );

    filterField.addKeyListener( keyListener );
    excludeField.addKeyListener( keyListener );

    this.context.messages.register( this );
}
/**
 * Adds a help button on a dialog.
 */
public final void addHelpButton() {
    // The button label comes from the messages; clicking loads the help page as a resource
    // relative to PPSee and shows it in a help dialog owned by this panel's window.
    final String    label       = context.messages.get( ".Button.Help" );
    helpButton                  = GeneralDialog.addButton( this );
    helpButton.setIcon( FileUtil.loadIcon( "help2.gif" ) );
    helpButton.setText( label );
    helpButton.addActionListener( new ActionListener() {
        public final void actionPerformed( final ActionEvent e ) {
            final String    helpPath    = "/html/helpRegulars.html";
            try {
                final URL       helpUrl = FileUtil.resourceUrl( PPSee.class, helpPath );
                HelpDialog.showHelp(GeneralDialog.getWindow( MenuGenPanel.this ), helpUrl, context );
            }
            catch ( final Throwable  e2 ) {
                // Any Throwable while opening help is logged, so a missing page does not escape
                // the button's event handler.
                context.log( "Can't open help: " + helpPath, e2 );
            }
        }
    });
}
/**
 * Initialize information in source JTextField.
 */
private void updateSources() {
    // Builds two forms of the source list: a comma-separated line for the field and an HTML
    // tooltip with one path per line. Paths "a" and "b" give the text "a, b" and the tooltip body
    // "a<br>b".
    final String        newLine         = "<br>";
    final String        htmlStart       = "<html><body style=\"padding:5px;\">";
    final StringBuffer  buffer          = new StringBuffer( 256 );
    final StringBuffer  toolTip         = new StringBuffer( 256 );

    // A null selection means the current directory, which createCatalog also treats as the
    // application root directory.
    if ( selection == null ) {
        String  name    = context.getText( "Msg.CurrentDir" );

        buffer.append( "[" ).append( name ).append( "]" );
        toolTip.append( htmlStart ).append( name );
    }
    else {
        for ( int ix = 0; ix < selection.size; ix++ ) {
            if ( ix > 0 ) {
                buffer.append( ", " );
                toolTip.append( newLine );
            }
            else {
                // The HTML opening is added only before the first path, and "<br>" only between
                // paths.
                toolTip.append( htmlStart );
            }
            final String    itemPath    = selection.get( ix ).getPath();

            buffer.append( itemPath );
            toolTip.append( itemPath );
        }
    }
        
    toolTip.append( "</body></html>" );
    sourcesField.setToolTipText( toolTip.toString() );

    sourcesField.setText( buffer.toString() );
    // Moves the caret to the start, so a long list shows its beginning.
    sourcesField.select( 0, 0 );
}
/**
 * Validation JTextField data is OK.
 * An empty value is allowed for the exclude field only.
 */
private void validateFields() {
    // An empty value is valid only in the exclude field; a non-empty value is valid when
    // Pattern.compile accepts it, for example "[a-" fails and turns the text red.
    String  value   = focusedField.getText();
    boolean ok      = true;

    if ( !FileUtil.isNotEmpty( value ) ) {
        ok = focusedField == excludeField;
    }
    else {
        try {
            Pattern.compile( value );
        }
        catch ( PatternSyntaxException ex ) {
            ok = false;
        }
    }

    // The foreground colour holds the validity state: OK is enabled only when neither field is
    // red. The check compares against the same Color.RED constant that is set here.
    focusedField.setForeground( ok ? Color.BLACK : Color.RED );
    okButton.setEnabled( 
            (Color.RED != filterField.getForeground()) 
         && (Color.RED != excludeField.getForeground()) );
}
/**
 * Binds configuration properties with components.
 */
public final void bindSettings( final Params params ) {
    // Ties each setting to its component. updateComponents is called with true here and with false
    // in createCatalog before the settings are read.
    settingsBinder  = new ComponentBinder( params, 5 );

    settingsBinder.bind( CatalogSettings.FILTER,            filterField );
    settingsBinder.bind( CatalogSettings.FILTER_MATCH_CASE, filterMatchCaseCheckBox );
    settingsBinder.bind( CatalogSettings.EXCLUDE,           excludeField );
    settingsBinder.bind( CatalogSettings.EXCLUDE_MATCH_CASE,excludeMatchCaseCheckBox );
    settingsBinder.bind( CatalogSettings.LEVEL,             levelSpinner );
    settingsBinder.bind( CatalogSettings.TARGET,            targetField );
    settingsBinder.bind( CatalogSettings.OVERWRITE,         overwriteCheckBox );
    settingsBinder.bind( CatalogSettings.LAUNCH_VIEWER,     launchViewerCheckBox );
    settingsBinder.bind( CatalogSettings.GO_BACK,           goBackCheckBox );
    settingsBinder.bind( CatalogSettings.TEMPLATE,          templateCombo );
    settingsBinder.updateComponents( true );

}
/**
 * Return preferred dialog size.
 *
 * @return Preferred dialog size.
 */
public final Dimension getDialogSize() {
    return getPreferredSize();
}
/**
 * Returns dialog key.
 *
 * @return Dialog key.
 */
public final String getDialogKey() {
    return "dialog.PageCatalogCreator";
}
/**
 * Initializes the dialog with the default values.
 */
public final void init( final Object defaultValues ) {

    // Order matters here: help button, cancel hook, combo items, then binding, which needs
    // filterField and excludeField already pointing at the combo editors.
    CatalogSettings settings;

    addHelpButton();

    getDialog().cancelButton.addActionListener(
        new ActionListener() {
            public final void actionPerformed( final ActionEvent e ) {
                if ( generator != null ) {
                    generator.cancel();
                }
            }
        });
    
    // Uses a new CatalogSettings built from the given defaults, or a default-constructed one when
    // defaultValues is null.
    settings    = defaultValues != null
                ? new CatalogSettings( (CatalogSettings)defaultValues )
                : new CatalogSettings();

    // The current filter goes first, then FILTER.name only if it differs from it, so the same
    // entry is not listed twice.
    Object  current = settings.getValue( CatalogSettings.FILTER );

    filterCombo.addItem( current );
        if ( !CatalogSettings.FILTER.name.equals( current ) ) {
            filterCombo.addItem( CatalogSettings.FILTER.name );
        }

    filterCombo.addItem( ".*/index\\.html?" );
    filterCombo.addItem( ".*/.*\\.html?" );
    filterCombo.addItem( "[^/]*/[^/]*/index\\.html?" );

    // The exclude combo gets the same current-then-name treatment, with a shorter preset list.
    current     = settings.getValue( CatalogSettings.EXCLUDE );
    excludeCombo.addItem( current );
        if ( !CatalogSettings.EXCLUDE.name.equals( current ) ) {
            excludeCombo.addItem( CatalogSettings.EXCLUDE.name );
        }

    excludeCombo.addItem( ".*/index\\.html?" );
    excludeCombo.addItem( "[^/]*/[^/]*/index\\.html?" );

    bindSettings( settings );
    settingsBinder.setEnabled( true );

    // Captured for validateFields; before this point validation has no button to enable.
    okButton    = getDialog().okButton;

    // Selects the whole filter so typing replaces it.
    filterField.selectAll();
    }
/**
 * Get new or changed setting from dialog.
 *
 * @return Update settings.
 */
public final CatalogSettings getSettings() {
    // The cast holds because init binds a CatalogSettings instance as the params.
    return (CatalogSettings)settingsBinder.params;
}

/**
 * Create catalog in a new thread.
 *
 * @return Always <code>null</code>.
 */
public final Object createCatalog() {
    // Returns null in every case; the result arrives later through onFinished.
    boolean         valid   = true;
    File            target;
    File            rootDir;

    // Runs before the checks below, so the settings match what the dialog currently shows.
    settingsBinder.updateComponents( false );

    // Relies on the red marking set by validateFields, not on compiling the patterns again.
    if ( (filterField.getForeground() == Color.RED)
        || (excludeField.getForeground() == Color.RED) ) {

        valid = false;
    }

    if ( valid ) {
        FileCollector   collector;
        File            file;
        rootDir     = ((PPSee)context.app).settings.rootDir;
        // The target is resolved relative to the application root directory after trimming, so "
        // index.html " under root R is checked as R/index.html.
        target      = new File( rootDir, targetField.getText().trim() );

        // An existing target is replaced only when Overwrite is checked; otherwise the user gets
        // an "exists" message and nothing starts.
        if ( overwriteCheckBox.isSelected() || !target.exists() ) {
            // The bound components are disabled while a run goes on.
            settingsBinder.setEnabled( false );
            // First step is the files getting. This may be take a time.
            onProcess();

            ArrayList   list    = new ArrayList( 64 );
            collector           = new FileCollector( getSettings(), list, rootDir );

            // Directories are scanned by the FileCollector using the current settings, while
            // selected plain files are added to the list directly.
            if ( selection == null ) {
                // Selected current directory
                collector.collect( rootDir );
            }
            else {
                for ( int ix = 0; ix < selection.size; ix++ ) {
                    if ( ( file = selection.get( ix ).sourceFile() ).isDirectory() ) {
                        collector.collect( file );
                    }
                    else {
                        list.add( file );
                    }
                }
            }

            // OK stays disabled until onFinished enables it again, so a second run cannot start
            // while one is going.
            getDialog().okButton.setEnabled( false );

            // Start the generator
            generator           = new CatalogGenerator( list, targetField.getText(), context, this, getSettings() );
            // This panel is passed to the generator as its callback, and the generator runs on a
            // new thread.
            new Thread( generator ).start();
        }
        else {
            FileUtil.showMessage( "dialog.rename.exists", target.getName(), context );
        }
    }
    else {
        // Invalid patterns only beep; no message is shown.
        FileUtil.beep();
    }

    return null;
}
/**
 * This method is called from within the constructor to
 * initialize the form.
 */
private void initComponents()
{
    // Lays out a GridBagLayout grid: labels in column 0 aligned right, inputs in column 1, Match
    // Case boxes and All Levels in column 2. Row 7 is left empty.
    sourcesLabel = new JLabel();
    sourcesField = new JTextField();
    filterLabel = new JLabel();
    filterMatchCaseCheckBox = new JCheckBox();
    excludeLabel = new JLabel();
    excludeCombo = new JComboBox();
    excludeMatchCaseCheckBox = new JCheckBox();
    levelLabel = new JLabel();
    levelSpinner = FileUtil.createSpinner( 0, 10000, 1, context );
    allLevelsButton = new JButton();
    templateLabel = new JLabel();
    templateCombo = new JComboBox();
    targetLabel = new JLabel();
    targetField = new JTextField();
    overwriteCheckBox = new JCheckBox();
    launchViewerCheckBox = new JCheckBox();
    goBackCheckBox = new JCheckBox();
    filterCombo = new JComboBox();

    // One router handles the All Levels button and item changes from both combos.
    EventRouter eventRouter = new EventRouter();

    setLayout(new GridBagLayout());

    sourcesLabel.setText("Sources:");
    GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(10, 10, 10, 5);
    add(sourcesLabel, gridBagConstraints1);

    // The sources field is disabled but keeps black text, so the list is readable and cannot be
    // edited.
    sourcesField.setDisabledTextColor(java.awt.Color.BLACK);
    sourcesField.setEnabled(false);
    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 2;
    gridBagConstraints2.gridwidth = 2;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.insets = new Insets(10, 0, 10, 10);
    add(sourcesField, gridBagConstraints2);

    filterLabel.setText("Filter (regular expression):");
    GridBagConstraints gridBagConstraints3;
    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.anchor = GridBagConstraints.EAST;
    gridBagConstraints3.insets = new Insets(0, 5, 0, 5);
    add(filterLabel, gridBagConstraints3);

    filterMatchCaseCheckBox.setText("Match Case");
    filterMatchCaseCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    filterMatchCaseCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 2;
    gridBagConstraints4.gridy = 3;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.insets = new Insets(0, 5, 0, 10);
    add(filterMatchCaseCheckBox, gridBagConstraints4);

    excludeLabel.setText("Exclude (regular expression):");
    GridBagConstraints gridBagConstraints5;
    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 4;
    gridBagConstraints5.anchor = GridBagConstraints.EAST;
    gridBagConstraints5.insets = new Insets(0, 5, 0, 5);
    add(excludeLabel, gridBagConstraints5);

    excludeCombo.setEditable(true);
    excludeCombo.addItemListener(eventRouter);
    GridBagConstraints gridBagConstraints6;
    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 4;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.weightx = 1.0;
    add(excludeCombo, gridBagConstraints6);

    excludeMatchCaseCheckBox.setText("Match Case");
    excludeMatchCaseCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    excludeMatchCaseCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints gridBagConstraints7;
    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 2;
    gridBagConstraints7.gridy = 4;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(0, 5, 0, 10);
    add(excludeMatchCaseCheckBox, gridBagConstraints7);

    levelLabel.setText("Subdirectory level:");
    GridBagConstraints gridBagConstraints8;
    gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 5;
    gridBagConstraints8.anchor = GridBagConstraints.EAST;
    gridBagConstraints8.insets = new Insets(0, 10, 0, 5);
    add(levelLabel, gridBagConstraints8);

    GridBagConstraints gridBagConstraints9;
    gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 5;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.weightx = 1.0;
    gridBagConstraints9.insets = new Insets(0, 0, 0, 10);
    add(levelSpinner, gridBagConstraints9);

    allLevelsButton.setText("All Levels");
    allLevelsButton.setFocusable(false);
    allLevelsButton.addActionListener(eventRouter);
    GridBagConstraints gridBagConstraints10;
    gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 2;
    gridBagConstraints10.gridy = 5;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets(0, 0, 0, 10);
    add(allLevelsButton, gridBagConstraints10);

    templateLabel.setText("Template:");
    GridBagConstraints gridBagConstraints11;
    gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 6;
    gridBagConstraints11.anchor = GridBagConstraints.EAST;
    gridBagConstraints11.insets = new Insets(0, 10, 0, 5);
    add(templateLabel, gridBagConstraints11);

    // The combo holds the same template array that the renderer in the constructor indexes.
    templateCombo.setModel(new DefaultComboBoxModel(CatalogSettings.getTemplates()));
    GridBagConstraints gridBagConstraints12;
    gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 1;
    gridBagConstraints12.gridy = 6;
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    add(templateCombo, gridBagConstraints12);

    targetLabel.setText("Target File:");
    GridBagConstraints gridBagConstraints13;
    gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 0;
    gridBagConstraints13.gridy = 8;
    gridBagConstraints13.anchor = GridBagConstraints.EAST;
    gridBagConstraints13.insets = new Insets(10, 5, 0, 5);
    add(targetLabel, gridBagConstraints13);

    // Starting target name, which bindSettings can replace.
    targetField.setText("index.html");
    GridBagConstraints gridBagConstraints14;
    gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 1;
    gridBagConstraints14.gridy = 8;
    gridBagConstraints14.gridwidth = 2;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.anchor = GridBagConstraints.WEST;
    gridBagConstraints14.weightx = 1.0;
    gridBagConstraints14.insets = new Insets(10, 0, 0, 10);
    add(targetField, gridBagConstraints14);

    overwriteCheckBox.setText("Overwrite Target");
    overwriteCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    overwriteCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints gridBagConstraints15;
    gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 1;
    gridBagConstraints15.gridy = 9;
    gridBagConstraints15.gridwidth = 2;
    gridBagConstraints15.anchor = GridBagConstraints.WEST;
    gridBagConstraints15.insets = new Insets(0, 0, 10, 10);
    add(overwriteCheckBox, gridBagConstraints15);

    launchViewerCheckBox.setText("Launch Html Viewer General");
    launchViewerCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    launchViewerCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints gridBagConstraints16;
    gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 1;
    gridBagConstraints16.gridy = 10;
    gridBagConstraints16.gridwidth = 2;
    gridBagConstraints16.anchor = GridBagConstraints.WEST;
    gridBagConstraints16.insets = new Insets(10, 0, 0, 10);
    add(launchViewerCheckBox, gridBagConstraints16);

    goBackCheckBox.setText("Go Back General");
    goBackCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    goBackCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints gridBagConstraints17;
    gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 1;
    gridBagConstraints17.gridy = 11;
    gridBagConstraints17.gridwidth = 2;
    gridBagConstraints17.anchor = GridBagConstraints.WEST;
    gridBagConstraints17.insets = new Insets(0, 0, 10, 10);
    add(goBackCheckBox, gridBagConstraints17);

    // Added last, but its gridx and gridy place it in row 3 next to the filter label.
    filterCombo.setEditable(true);
    filterCombo.addItemListener(eventRouter);
    GridBagConstraints gridBagConstraints18;
    gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 1;
    gridBagConstraints18.gridy = 3;
    gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints18.weightx = 1.0;
    add(filterCombo, gridBagConstraints18);

}

/**
 * Picking a combo item changes the editor text, so it is validated the same deferred way as
 * typing.
 */
private void handleItemEvent( ItemEvent event ) {
    focusedField = (JTextField)((JComboBox)event.getSource()).getEditor().getEditorComponent();
    SwingUtilities.invokeLater( validateRunnable );
}

private void resetLevels() {
    // The All Levels button sets the level spinner to 999.
    levelSpinner.setValue( FileUtil.toInteger( 999 ) );
}

/**
 * Method on every cancel operation.
 *
 */
public final void onCancel( final Object source ) {}
/**
 * Progress values are ignored, and onCancel does nothing.
 */
public final void onProgress( final int value ) {}

/**
 * Method on every finished operation.
 *
 * @param status Status code: 0 means success
 * @param result Result of operation, call object.
 */
public final void onFinished( final int status, final Object result ) {
    // Status 0 means success; OK and the bound controls are enabled again whatever the outcome.
    boolean success = status == 0;
    boolean valid   = false;
    JButton button          =  getDialog().okButton;
    
    button.setEnabled( true );
    settingsBinder.setEnabled( true );

    // Reads the output file before clearing generator, so the cancel button no longer reaches a
    // finished run.
    File    file            = generator.outputFile;
    generator               = null;

    if ( success ) {
        try {
            // The menu is built only when the settings are valid and the output exists as a file;
            // any failure here is logged and the dialog stays usable.
            valid = getSettings().isValid() && file.isFile();
            if ( valid ) new MenuCreator( context ).create( file );
        }
        catch ( Throwable e ) {
            context.log( "Can't create menu.", e );
        }
    }

    // Ends the processing state that onProcess began in createCatalog.
    onProcessDone();

    // Go back with the current settings
    if ( success && goBackCheckBox.isSelected() ) {
        // With Go Back checked, a successful run closes the dialog and returns the current
        // settings.
        getDialog().finish( getSettings() ); 
    }

}
/**
 * Sends events by source: the All Levels button resets the level, and both combos go to
 * handleItemEvent.
 */
private final class EventRouter
    implements java.awt.event.ActionListener, java.awt.event.ItemListener
{
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
        if ( event.getSource() == allLevelsButton )
            MenuGenPanel.this.resetLevels();
    }

    public void itemStateChanged(java.awt.event.ItemEvent event)
    {
        if ( event.getSource() == filterCombo )
            MenuGenPanel.this.handleItemEvent( event );
        else if ( event.getSource() == excludeCombo )
            MenuGenPanel.this.handleItemEvent( event );
    }
}

}
