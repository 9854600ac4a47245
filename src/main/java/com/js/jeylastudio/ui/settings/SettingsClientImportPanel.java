/*
 * Builds the settings tab that imports clients from a CSV file, as a two-step flow of validating
 * and then importing. Choosing a file starts a background thread that checks every data row
 * against the current date-of-birth format and header setting. Only if every row passes does it
 * put the file's absolute path in selectedFileLabel and enable importBtn. The import button reads
 * that path back from the label and parses the file again on a second thread, inserting one Client
 * per row inside a single database transaction. Changing the date format or the header switch
 * clears the label and disables the button, so a file is always revalidated under the settings it
 * will be imported with. Modal dialogs and waits are framed by showing and hiding the main frame's
 * glass pane.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.JsRegExpr;
import com.js.jeylastudio.util.graphics.DialogUtils;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileReader;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

/**
 * Panel that owns the import form; the help pane passed to the constructor is used later by the
 * help button listener, not while the form is built.
 */
public class SettingsClientImportPanel extends DecoratedPanel {
    
    // General Help
    private static final String HELP_BTN_NAME="helpBtn"; 
    
    // Supported File Types Help
    private static final String FILE_FORMAT_BTN="fileFormatBtn";
    
    // DOB Format Help
    private static final String DATE_FORMAT_HELP_BTN="dateFormatHelpBtn";
    
    // First Line Heading Help
    private static final String FIRST_LINE_HEADING_BTN="firstLineHeadingHelpBtn";
    
    // Select File Help
    private static final String SELECT_FILE_HELP_BTN="selectFileHelpBtn";
 
    /**
     * Listener instances are created lazily by the get…Listener methods below, so every help
     * button shares one HelpButtonActionListener that tells the buttons apart by component name.
     */
    private HelpButtonActionListener helpButtonActionListener=null;
    private ComboBoxItemListener comboBoxItemListener=null;
    private SwitchChangeListener switchChangeListener=null;

    /**
     * Form state shared between the Swing listeners and the background threads;
     * selectedFileLabel's text doubles as the path of the validated file, and importBtn is enabled
     * only while that text is a path that passed validation.
     */
    private FormFieldPanel componentPanel=null;
    private FormFieldPanel headingPanel=null;
    private FormButton importBtn=null;
    private FormLabel selectedFileLabel=null;
    private FormComboBox dobFormatComboBox=null;
    private FormBinarySwitch firstLineHeadingSwitch=null;
    
    /**
     * Glass-pane help overlay supplied by the caller; setVisible is called on it with a page
     * number and the component that had focus.
     */
    private final HelpPane helpGlassPanel;
    
    /**
     * Column count handed to the GBLHelper of the inner grid, whose rows hold a label, a control
     * and a help button.
     */
    private static final int TIME_RANGE_COLUMNS=3;
    /**
     * Exact number of fields each data row must have; the import reads indexes 0 to 12, so a row
     * with 12 or 14 fields is rejected during validation with its record number.
     */
    private static final int FIELD_CNT=13;
    
    // Constructor
    public SettingsClientImportPanel(HelpPane helpGlassPanel) {     
               
        // The outer panel is laid out as a single-column GridBagLayout by buildClientImportPanel,
        // so the layout must be set before it runs.
        setLayout(new GridBagLayout());
        this.helpGlassPanel = helpGlassPanel;
        // Called last so the help pane is already stored when the help buttons are wired up.
        buildClientImportPanel();
    }

    /** This method is called from within the constructor to initialise the form. All components are added within this method. */
    private void buildClientImportPanel() {
        
        // Component Panel
        componentPanel=new FormFieldPanel(new GridBagLayout());
        // The rounded border frames only the inner component panel; the heading row and the first
        // instruction line sit outside it.
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10),null));
        
        // Create form tab heading and divider line
        FormHeader clientImportHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.tabHeading"));
        // The divider fills the CENTER of the heading row, so it stretches between the heading
        // text on the left and the help button on the right.
        Divider1Label headingLine = new Divider1Label();
        
        // Create form help button
        FormHelpButton helpBtn = new FormHelpButton();
        helpBtn.setName(HELP_BTN_NAME);
        // Each help button gets its name before the shared listener is attached, because the
        // listener switches on getName(); an unnamed or renamed button falls to the empty default
        // case and shows nothing.
        helpBtn.addActionListener(getHelpButtonActionListener());
        
        // Create section help buttons
        FormHelpButton formatHelpBtn = new FormHelpButton();
        formatHelpBtn.setName(FILE_FORMAT_BTN);
        formatHelpBtn.addActionListener(getHelpButtonActionListener());
        FormHelpButton dateFormatHelpBtn = new FormHelpButton();
        dateFormatHelpBtn.setName(DATE_FORMAT_HELP_BTN);
        dateFormatHelpBtn.addActionListener(getHelpButtonActionListener());        
        FormHelpButton firstLineHeadingHelpBtn = new FormHelpButton();
        firstLineHeadingHelpBtn.setName(FIRST_LINE_HEADING_BTN);
        firstLineHeadingHelpBtn.addActionListener(getHelpButtonActionListener());
        FormHelpButton selectFileHelpBtn = new FormHelpButton();
        selectFileHelpBtn.setName(SELECT_FILE_HELP_BTN);
        selectFileHelpBtn.addActionListener(getHelpButtonActionListener());
        
        // Heading Panel
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(clientImportHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn,BorderLayout.EAST);
        
        // Create form labels
        FormLabel instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.instr1"));
        FormLabel instr2 = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.instr2"));
        
        // Show supported file types
        instr2.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // The second instruction line is styled as a link (hand cursor, underline, blue) and opens
        // the file format dialog through a mouse listener rather than a button.
        instr2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        instr2.setUnderline();
        instr2.setForeground(Color.BLUE);
 
        instr2.addMouseListener(new fileFormatMouseListener());           
        
        // The date-of-birth label text is formatted with the client DOB label after its colon is
        // removed, so the setting is worded with the same field name the client form uses.
        FormStrongLabel dobFormatLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.dobFormatLabel"), JeylaStudio.getResourceBundle().getString("client.label.dob").replace(":", "")));
        FormStrongLabel endLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.firstLineHeading"));
      
        // Create dob format combo box
        String[] dobFormatComboItems=getDobFormatComboBoxValues();
        // The combo box lists the locale-dependent formats from getDobFormatComboBoxValues; its
        // selected text is read by both background threads.
        dobFormatComboBox=new FormComboBox(dobFormatComboItems);
        // Any change of format invalidates a file that was already validated, see
        // ComboBoxItemListener.
        dobFormatComboBox.addItemListener(getComboBoxItemListener());
        
        // Create form switch
        firstLineHeadingSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"),JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        // Toggling the header switch also invalidates the current file, because whether record 1
        // is skipped changes what validation checked.
        firstLineHeadingSwitch.addChangeListener(getSwitchChangeListener());

        FormButton fileSelectBtn =  new FormButton(JeylaStudio.getResourceBundle().getString("settings.button.screenSettings.client.import.fileSelect"));
        fileSelectBtn.addActionListener(new FileSelectButtonActionListener());        
        // This placeholder text is written back here after every import, every failed validation
        // and every settings change.
        selectedFileLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.emptySelectFile"));
        selectedFileLabel.setItalic();
        
        importBtn =  new FormButton(JeylaStudio.getResourceBundle().getString("settings.button.screenSettings.client.import.import"));
        // Disabled until a file has been validated; only the validator's success path enables it.
        importBtn.setEnabled(false);
        importBtn.addActionListener(new ClientImportButtonActionListener());
        
        // The inner grid is filled row by row; each row below sets width, weight, inset and anchor
        // again before adding, because the helper keeps the last settings between add calls.
        GBLHelper helper = new GBLHelper(TIME_RANGE_COLUMNS);

        // Row 1: the instruction link spans two cells, and its help button is placed in the third
        // column after advancing two columns.
        helper.advanceRow();
        helper.setCellWidthCount(2);
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING+Unit.get(15), Unit.get(0), Unit.get(0), Unit.get(0))); //Lots of space on the top
        helper.setCellAnchorAlignment(GridBagConstraints.CENTER);    
        componentPanel.add(instr2, helper);
        helper.advanceColumns(2);
        helper.setCellWidthCountReset();
        helper.setCellWeightxNone();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING+Unit.get(15), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  
        componentPanel.add(formatHelpBtn, helper);
        
        // Row 2: right-aligned label, left-aligned combo box, and its help button at the line end.
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END); 
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        componentPanel.add(dobFormatLabel,helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START); 
        componentPanel.add(dobFormatComboBox,helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END); 
        componentPanel.add(dateFormatHelpBtn,helper);
        
        // Row 3: the first-line-heading switch, laid out in the same label, control, help button
        // pattern as row 2.
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END); 
        componentPanel.add(endLabel,helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(firstLineHeadingSwitch,helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(firstLineHeadingHelpBtn,helper);
        
        // Row 4: the file select button takes the first cell and its help button the third,
        // leaving the middle cell empty.
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END); 
        componentPanel.add(fileSelectBtn,helper);
        helper.advanceColumns(2);
        helper.setCellWeightxNone();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END); 
        componentPanel.add(selectFileHelpBtn,helper);
        
        // Row 5: the selected file label spans the rest of the row and is centred, so long
        // absolute paths are shown on their own line.
        helper.advanceRow();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellWidthRemainder();
        helper.setCellAnchorAlignment(GridBagConstraints.CENTER);    
        componentPanel.add(selectedFileLabel, helper);

        // A one-pixel strut takes the row's vertical weight so the spare height collects above the
        // import button.
        helper.advanceRow();
        helper.setCellWidthCount(0);
        helper.setCellWeightyThisRow100();
        componentPanel.add(Box.createVerticalStrut(1), helper); 
        
        // Last row: the import button is anchored to the east with no insets.
        helper.advanceRow();
        helper.setCellWeightyNone();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellWidthCount(0);
        helper.setCellAnchorAlignment(GridBagConstraints.EAST);   
        componentPanel.add(importBtn, helper);  
        
        // Add Components to the form panel
        GBLHelper helper2 = new GBLHelper(1);
        
        // The outer grid has a single column; the heading and the first instruction only fill
        // horizontally, while the component panel fills both ways and takes all remaining weight.
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));       
        helper2.setCellWidthCount(0);
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        
        helper2.advanceRow();
        add(instr1, helper2);
  
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        // The component panel is added last with both weights set, so it absorbs any extra space
        // when the tab is resized.
        add(componentPanel,helper2);
     
    }

     /**
     * Gets the dob format combo box values.
     *
     * @return the dob format combo box values
     */
    private String[] getDobFormatComboBoxValues() {
        
        // The array order is the combo order, so "yyyy-mm-dd" is the first entry in both branches
        // and the combo box starts on it.
        String[] dateFormats;
        
        // Only an exact match with Locale.US gets month-first formats; any other default locale,
        // including another English one, gets day-first formats.
        if (Locale.getDefault().equals(Locale.US)) {
            // US Locale - month first (mm)
            dateFormats = new String[]{"yyyy-mm-dd", "mm/dd/yyyy", "mm-dd-yyyy", "mm.dd.yyyy", "mm/dd/yy", "mm-dd-yy", "mm.dd.yy"};
        } else {
            // Other locales - day first (dd)
            dateFormats = new String[]{"yyyy-mm-dd", "dd/mm/yyyy", "dd-mm-yyyy", "dd.mm.yyyy", "dd/mm/yy", "dd-mm-yy", "dd.mm.yy"};
        }

        // These strings use "mm" for the month; the import converts them to "MM" before building a
        // SimpleDateFormat, while validation passes them to JsDateUtil unchanged.
        return dateFormats;
    }

    /**
     * Gets the help button action listener.
     *
     * @return the help button action listener
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        // Lazily creates the single instance on first use; the three getters follow the same
        // pattern and are only called while the form is built on the Swing thread.
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
    
   
    /**
     * Gets the combo box item listener.
     *
     * @return the combo box item listener
     */
    private ComboBoxItemListener getComboBoxItemListener() {
        if (comboBoxItemListener == null) {
            comboBoxItemListener = new ComboBoxItemListener();
        }
        return comboBoxItemListener;
    }

     /**
     * Gets the switch change listener.
     *
     * @return the switch change listener
     */
    private SwitchChangeListener getSwitchChangeListener() {
        if (switchChangeListener == null) {
            switchChangeListener = new SwitchChangeListener();
        }
        return switchChangeListener;
    }   
   
    // Event Listeners
    
    /**
     * Shows the help page matching the pressed help button.
     */
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            
            // The button is identified by the name set in buildClientImportPanel; the case labels
            // are the same constants, so a name and its case must change together.
            String component = ((JComponent)e.getSource()).getName();

            switch (component) {
                case HELP_BTN_NAME -> {
                    JeylaStudio.getLogger().info("Showing client import screen help.");
                    // Each case logs and opens the help pane at a fixed page number, passing the
                    // current focus owner of the main frame.
                    helpGlassPanel.setVisible(true,141,JeylaStudio.getMainFrame().getFocusOwner());
                }
                case FILE_FORMAT_BTN -> {
                    JeylaStudio.getLogger().info("Showing client import file format help.");
                    helpGlassPanel.setVisible(true,143,JeylaStudio.getMainFrame().getFocusOwner());
                }
                case DATE_FORMAT_HELP_BTN -> {
                    JeylaStudio.getLogger().info("Showing client import date format help.");
                    helpGlassPanel.setVisible(true,145,JeylaStudio.getMainFrame().getFocusOwner());
                }
                case FIRST_LINE_HEADING_BTN -> {
                    JeylaStudio.getLogger().info("Showing client import first line headings help.");
                    helpGlassPanel.setVisible(true,146,JeylaStudio.getMainFrame().getFocusOwner());
                }
                case SELECT_FILE_HELP_BTN -> {
                    JeylaStudio.getLogger().info("Showing client import select file help.");
                    helpGlassPanel.setVisible(true,147,JeylaStudio.getMainFrame().getFocusOwner());
                }
                // Sources with any other name are ignored.
                default -> {
                }
    
            }
            
        }
        
    }
    
    /**
     * Shows a dialog describing the expected import file format.
     */
    private static class fileFormatMouseListener extends MouseAdapter {
        
        /**
         * Static because it needs no panel state; all its text comes from the resource bundle.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
           
            // The shading glass pane is shown before the dialog and hidden after setVisible
            // returns, so the main frame stays dimmed while the dialog is open.
            JeylaStudio.getLogger().info("Showing client import file format.");
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
            // A single acknowledgement button, so the result of the dialog is not read.
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.gotIt"));
                      
            // The message pattern gets 15 arguments: the 13 field labels, with colons stripped, in
            // the CSV column order the import reads (title, first name, last name, street, suburb,
            // state, postcode, DOB, sex, phone 1, phone 2, email, occupation), then the sex label
            // again and a comma-separated list of the five sex values the import recognises.
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings.help.screenSettings.client.fileFormatExampleHeading"), MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.help.screenSettings.client.fileFormatExample"), JeylaStudio.getResourceBundle().getString("client.label.title").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.streetAddress").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.suburb").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.state").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.postcode").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.dob").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.sex").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.contactPh1").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.contactPh2").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.occupation").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.sex").replace(":", ""), JeylaStudio.getResourceBundle().getString("studiojey.male")+", "+JeylaStudio.getResourceBundle().getString("studiojey.male.abbr")+", "+ JeylaStudio.getResourceBundle().getString("studiojey.female")+", "+JeylaStudio.getResourceBundle().getString("studiojey.female.abbr")+", "+JeylaStudio.getResourceBundle().getString("studiojey.other")), ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
            
            // Showing the dialog blocks here until it is dismissed, after which the glass pane is
            // hidden again.
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();  
        }

    }    
    
    
    /**
     * Imports the clients of the validated file in a background thread.
     */
    private class ClientImportButtonActionListener implements ActionListener {
         
        /**
         * Runs on the Swing thread, asks for confirmation outside training mode, then hands the
         * parsing and inserts to a worker thread so the UI stays responsive behind the wait glass
         * pane.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
             
            JeylaStudio.getLogger().info("Client Import - import btn selected.");

            // In training mode the import proceeds without asking; otherwise a question dialog
            // with two buttons must be answered first.
            if (!DatabaseManager.trainingActive) {

                 ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
                // Not in training mode, show warning
                List<String> btns = new ArrayList<>();
                // The button added second here is read from the key ending in Btn1, and the one
                // added first from the key ending in Btn2.
                btns.add(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.importTrainingMsgBtn2"));
                btns.add(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.importTrainingMsgBtn1"));

                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.importTrainingMsFrame"), JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.importTrainingMsg"), ImageLoader.getIcon("questionIcon.svg"), btns, true, false);

                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                // Only when the dialog reports btn2Pressed does the import continue; any other
                // answer returns with the file still selected and the button still enabled.
                if (!dialog.btn2Pressed()) {
                     return;
                }               
                
            }
            
            JeylaStudio.getLogger().info("Client Import - starting import.");

            // The path comes from the label text that the validator set to the file's absolute
            // path.
            File selectedFile = new File(selectedFileLabel.getText());

            // If the validated file has been deleted or moved since validation, the handler
            // returns without a message and the button stays enabled.
            if (selectedFile.exists()) {
                
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.importClientsWaitMessage"));

                // The worker reads the combo box and the switch directly, so the format and header
                // setting used are those showing when each is read.
                Thread importer = new Thread(() -> {

                    try {

                        // One transaction spans the whole file: it is begun before the first row
                        // and committed only after the last insert, and any exception in the loop
                        // leads to the rollback below.
                        DatabaseManager.beginTransaction();

                        // The displayed format, for example "dd/mm/yy", becomes "dd/MM/yy" for
                        // parsing.
                        String dateFormat=(String)dobFormatComboBox.getSelectedItem();

                        // The displayed formats use "mm" for the month, which SimpleDateFormat reads as minutes
                        SimpleDateFormat sdf=new SimpleDateFormat(dateFormat.replace("mm", "MM"));

                        // Parsed with CSVFormat.DEFAULT, the same format the validator used, so
                        // record numbers and field counts match what was checked.
                        Iterable<CSVRecord> records_it = CSVFormat.DEFAULT.parse(new FileReader(selectedFile));

                        // Commons CSV numbers records from 1, which the header check below relies
                        // on.
                        for (CSVRecord record : records_it) {

                            // Record 1 is skipped only when the header switch is on; with it off,
                            // the first line is imported like any other row.
                            if (!(record.getRecordNumber()==1 && firstLineHeadingSwitch.isValueOn())) {

                                Client client=new Client();

                                // Each imported client gets a new random UUID as its id and starts
                                // not deleted.
                                client.setId(UUID.randomUUID().toString());
                                client.setDeleted(false);

                                // Titles longer than 5 characters keep only their first 4:
                                // "Professor" becomes "Prof", while a 5-character title is kept
                                // whole.
                                if (record.get(0).strip().length()>5) {
                                    client.setTitle(record.get(0).trim().substring(0, 4));
                                }
                                else {
                                    client.setTitle(record.get(0).strip());
                                }

                                // First name, last name, suburb, state and occupation use the same
                                // rule: anything over 30 characters is cut to its first 29, so a
                                // 31-character name is stored as 29 characters and a 30-character
                                // one unchanged.
                                if (record.get(1).strip().length()>30) {
                                    client.setFirstName(record.get(1).strip().substring(0, 29));
                                }
                                else {
                                    client.setFirstName(record.get(1).strip());
                                }

                                if (record.get(2).strip().length()>30) {
                                    client.setLastName(record.get(2).strip().substring(0, 29));
                                }
                                else {
                                    client.setLastName(record.get(2).strip());
                                }

                                // Street address and email are cut to 49 characters when they
                                // exceed 50.
                                if (record.get(3).strip().length()>50) {
                                    client.setStreetAddress(record.get(3).strip().substring(0, 49));
                                    client.setMailStreetAddress(client.getStreetAddress());
                                }
                                else {
                                    client.setStreetAddress(record.get(3).strip());
                                }

                                // The mailing street, suburb, state and postcode are copied from
                                // the residential values after those have been truncated.
                                client.setMailStreetAddress(client.getStreetAddress());

                                if (record.get(4).strip().length()>30) {
                                    client.setSuburb(record.get(4).strip().substring(0, 29));
                                }
                                else {
                                    client.setSuburb(record.get(4).strip());
                                }

                                client.setMailSuburb(client.getSuburb());

                                if (record.get(5).strip().length()>30) {
                                    client.setState(record.get(5).strip().substring(0, 29));
                                }
                                else {
                                    client.setState(record.get(5).strip());
                                }

                                client.setMailState(client.getState());

                                // Postcodes over 15 characters keep their first 14.
                                if (record.get(6).strip().length()>15) {
                                    client.setPostcode(record.get(6).strip().substring(0, 14));
                                }
                                else {
                                    client.setPostcode(record.get(6).strip());
                                }

                                client.setMailPostcode(client.getPostcode());

                                // A blank date of birth is stored as null rather than parsed.
                                if (record.get(7).strip().isBlank()) {
                                    client.setDob(null);
                                }
                                else {
                                    // Parsed with the converted pattern and stored as a Timestamp
                                    // at the parsed instant; a ParseException here aborts the
                                    // whole import and rolls it back.
                                    Date testDate = sdf.parse(record.get(7).strip());
                                    client.setDob(new Timestamp(testDate.getTime()));
                                }

                                // Sex is matched exactly and case-sensitively against the bundle's
                                // full and abbreviated words: the male words give 1, the female
                                // words give 2, the other word gives 3.
                                if (record.get(8).strip().equals(JeylaStudio.getResourceBundle().getString("studiojey.male")) || record.get(8).strip().equals(JeylaStudio.getResourceBundle().getString("studiojey.male.abbr"))) {
                                    client.setSex((short)1);
                                }
                                else if (record.get(8).strip().equals(JeylaStudio.getResourceBundle().getString("studiojey.female")) || record.get(8).strip().equals(JeylaStudio.getResourceBundle().getString("studiojey.female.abbr"))) {
                                    client.setSex((short)2);
                                }
                                else if (record.get(8).strip().equals(JeylaStudio.getResourceBundle().getString("studiojey.other"))) {
                                    client.setSex((short)3);
                                }
                                else {
                                    // Any other text, including a blank field, gives 4.
                                    client.setSex((short)4);
                                }

                                // Both phone numbers are cut to their first 19 characters when
                                // longer than 20.
                                if (record.get(9).strip().length()>20) {
                                    client.setContactPhone1(record.get(9).strip().substring(0, 19));
                                }
                                else {
                                    client.setContactPhone1(record.get(9).strip());
                                }

                                if (record.get(10).strip().length()>20) {
                                    client.setContactPhone2(record.get(10).strip().substring(0, 19));
                                }
                                else {
                                    client.setContactPhone2(record.get(10).strip());
                                }

                                if (record.get(11).strip().length()>50) {
                                    client.setEmailAddress(record.get(11).strip().substring(0, 49));
                                }
                                else {
                                    client.setEmailAddress(record.get(11).strip());
                                }

                                if (record.get(12).strip().length()>30) {
                                    client.setOccupation(record.get(12).strip().substring(0, 29));
                                } 
                                else {
                                    client.setOccupation(record.get(12).strip());
                                }                            

                                // Each insert joins the open transaction; nothing is committed
                                // until the loop has finished.
                                ClientDbManager.insertClient(client);

                            }

                        }

                        // Reached only if every row was built and inserted without an exception.
                        DatabaseManager.commitTransaction();

                        JeylaStudio.getLogger().info("Client Import - import successful.");

                        // UI updates are sent back to the Swing thread; the file is cleared and
                        // the button disabled, so the same file cannot be imported twice without
                        // being validated again.
                        SwingUtilities.invokeLater(() -> {

                            // The success and error paths both reset the label to its placeholder
                            // text.
                            selectedFileLabel.setText(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.emptySelectFile"));
                            importBtn.setEnabled(false);

                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                            // The wait glass pane is swapped for the shading one before the result
                            // dialog is shown, then hidden after it closes.
                            List<String> btns = new ArrayList<>();
                            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.importSuccessMsgFrame"), JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.importSuccessMsg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);

                            dialog.setVisible(true);

                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                        });

                    }
                    catch (Exception ex) {
                    
                        // Rollback has its own try so a failing rollback is only logged and the
                        // user still gets the error dialog for the original exception.
                        try {
                            DatabaseManager.rollbackTransaction();
                        }
                        catch (Exception exRoll) {
                            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back client import transaction: {0}", exRoll.toString());
                        }

                        // The error dialog shows ex.getMessage(), for example a date parse
                        // message, inside the bundle's import error text.
                        SwingUtilities.invokeLater(() -> {

                            selectedFileLabel.setText(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.emptySelectFile"));
                            importBtn.setEnabled(false);

                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                            JeylaStudio.getLogger().log(Level.SEVERE, "Error importing client file:{0}", ex.getMessage());

                            List<String> btns = new ArrayList<>();
                            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.importErrorMsgFrame"), MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.importErrorMsg"), ex.getMessage()), ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                            dialog.setVisible(true);

                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                        });

                    }

                });

                // The worker is started and this handler returns at once; the wait glass pane
                // stays up until one of the invokeLater blocks hides it.
                importer.start();   

            }
                
        }

    }
    
    /**
     * Lets the user choose a CSV file and validates it in a background thread.
     */
    private class FileSelectButtonActionListener implements ActionListener {
         
        /**
         * Opens a file chooser and, for an existing file, validates every data row on a worker
         * thread before the file can be imported.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
             
            JeylaStudio.getLogger().info("Client Import - delimited text file btn selected");

            // A new chooser is made on each click, so it does not keep the last directory between
            // clicks.
            JFileChooser fileChooser = new JFileChooser();
            DialogUtils.setDialogFont(fileChooser.getComponents());

            // Limits the listing to directories and .csv files, see delimitedFileFilter.
            fileChooser.setFileFilter(new delimitedFileFilter());

            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            // Shown with a custom approve button text; the shading glass pane covers the main
            // frame only while the chooser is open.
            int returnVal = fileChooser.showDialog(JeylaStudio.getMainFrame(), JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.selectImportFile"));

            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            // Cancelling or closing the chooser leaves the current selection and button state as
            // they were.
            if (returnVal == JFileChooser.APPROVE_OPTION) {

                JeylaStudio.getLogger().info("Client Import - validating delimited text file"); 
                
                File selectedFile=fileChooser.getSelectedFile();

                // A typed name that does not exist gets the file-not-exist dialog below instead of
                // a validation thread.
                if (selectedFile.exists()) {

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.importValidatingWaitMessage"));                                              

                    // Validation stops at the first failing row by throwing an Exception whose
                    // message names the record number and the reason; the catch below turns it
                    // into the error dialog.
                    Thread fileValidator = new Thread(() -> {
                        
                        try {
                    
                            // Compiled once per validation and reused for every row's email field.
                            Pattern emailPattern=Pattern.compile(JsRegExpr.EMAIL);

                            // The file is parsed with CSVFormat.DEFAULT, matching the parse the
                            // import does later.
                            Iterable<CSVRecord> records_it = CSVFormat.DEFAULT.parse(new FileReader(selectedFile));

                            for (CSVRecord record : records_it) {

                                 // Uses the same header rule as the import, so the two threads
                                 // check and insert exactly the same rows.
                                 if (!(record.getRecordNumber()==1 && firstLineHeadingSwitch.isValueOn())) {

                                    // The field count is checked first, so the indexed reads that
                                    // follow cannot go past the row's end.
                                    if (record.size()!=FIELD_CNT) {
                                        throw new Exception(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvValidateFail"),record.getRecordNumber(), JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvReadErrorFieldCnt")));
                                    }

                                    // First name (field 1) and last name (field 2) are the only
                                    // mandatory fields; whitespace alone counts as blank.
                                    if (record.get(1).strip().isBlank() || record.get(2).strip().isBlank()) {
                                        throw new Exception(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvValidateFail"),record.getRecordNumber(), MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvReadErrorMandatoryFields"), JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":",""), JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":",""))));
                                    }

                                    // A non-blank DOB is checked with the displayed format string,
                                    // the one still using "mm"; an exception from JsDateUtil
                                    // becomes the row's error message.
                                    if (!record.get(7).strip().isBlank()) {
                                        try {
                                            JsDateUtil.isValidDate(record.get(7).trim(), (String) dobFormatComboBox.getSelectedItem());
                                        }
                                        catch (Exception eDob) {
                                            throw new Exception(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvValidateFail"),record.getRecordNumber(), eDob.getMessage()));
                                        }

                                    }

                                    // A non-blank email must be at most 50 characters and match
                                    // JsRegExpr.EMAIL in full; a blank email passes.
                                    if (!record.get(11).strip().isBlank()) {

                                        if (record.get(11).strip().length()>50 || !(emailPattern.matcher(record.get(11).strip()).matches())) {
                                            throw new Exception(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvValidateFail"),record.getRecordNumber(), JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvReadErrorInvalidEmail")));
                                        }

                                    }

                                }

                            }

                            // Only after every row passes is the absolute path written into the
                            // label and the import button enabled, on the Swing thread.
                            SwingUtilities.invokeLater(() -> {

                                selectedFileLabel.setText(selectedFile.getAbsolutePath());
                                importBtn.setEnabled(true);

                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                            });
                    
                        }
                        catch (Exception ex) {
                                 
                            // Any failure, whether a row error or a read error, clears the
                            // selection and disables import before the error dialog is shown.
                            SwingUtilities.invokeLater(() -> {
                                selectedFileLabel.setText(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.emptySelectFile"));
                                importBtn.setEnabled(false);
                                
                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                                // The warning is logged with the same message that the dialog
                                // shows.
                                JeylaStudio.getLogger().log(Level.WARNING, "Failed to validate delimited text file:{0}", ex.getMessage());
                                
                                List<String> btns = new ArrayList<>();
                                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    

                                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvReadErrorFrame"), MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.screenSettings.client.csvReadErrorMsg"), ex.getMessage()), ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                                dialog.setVisible(true);
                                
                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                                
                            });
                    
                        }
                    
                    });
                    
                    // Started and left to run; this handler returns while the wait glass pane
                    // stays up.
                    fileValidator.start();
                    
                }
                else {
                    
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    // The selection and the button are left as they were when the chosen file does
                    // not exist.
                    JeylaStudio.getLogger().info("Client Import - selected file does not exist.");
                    
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.frame.fileNotExist"), JeylaStudio.getResourceBundle().getString("studiojey.message.fileNotExist"), ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                        
                    dialog.setVisible(true);
                    
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    
                }
                
            }
            
        }
        
    }
    
    /**
     * Accepts directories and CSV files.
     */
    private static class delimitedFileFilter extends FileFilter {

        /**
         * Static filter with no panel state.
         */
        @Override
        public boolean accept(File f) {
            
            // Directories are accepted so the user can browse into them; the extension test is
            // case-insensitive, so "CLIENTS.CSV" is accepted as well as "clients.csv".
            return (f.isDirectory() || f.getPath().toLowerCase().endsWith(".csv"));
        }

        @Override
        public String getDescription() {
            // Text shown as the chooser's file type description.
            return JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.csvFileType");
        }

    }
    
    /**
     * Clears the selected file when the DOB format changes.
     */
    private class ComboBoxItemListener implements ItemListener {
        
        /**
         * Fires for any item change of the combo box; it does not look at the event, so selecting
         * a new item resets the label and disables import, since the file was validated against
         * the old date format.
         */
        @Override
        public void itemStateChanged(ItemEvent evt) {
            selectedFileLabel.setText(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.emptySelectFile"));
            importBtn.setEnabled(false);
        }
        
    }

    /**
     * Clears the selected file when the first line heading switch changes.
     */
    private class SwitchChangeListener implements PropertyChangeListener {

        /**
         * Reacts to any property change the switch reports, without checking its name, so a file
         * validated under the old header setting has to be chosen again.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            selectedFileLabel.setText(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.emptySelectFile"));
            importBtn.setEnabled(false);
        }

    }   
        
    /**
     * Removes the children of the heading panel, the component panel and this panel; the listeners
     * and fields stay assigned.
     */
    public void cleanUp() {

        headingPanel.removeAll();
        componentPanel.removeAll();

        removeAll();

    }   
        
}
