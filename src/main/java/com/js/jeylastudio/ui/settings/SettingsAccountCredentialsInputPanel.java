/*
 * Builds the editable username and password form for the account credentials settings and reports
 * user edits back to the owning screen. The constructor lays out a heading row with a help button,
 * an instruction label and a bordered two-column grid of labels and fields. populateFields hands
 * both fields to a background worker to fill them, and bundlePanelFields reads them back trimmed.
 * Unless the static documentListenerDisabled flag is set, each insert or removal in either field
 * marks SettingsAccountCredentialsPanel as holding unsaved changes and enables the save button the
 * caller supplied.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.GetAccountCredentialsEditSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.DocumentSizeFilter;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.SetDefaultFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

public class SettingsAccountCredentialsInputPanel extends DecoratedPanel {
    
    private HelpButtonActionListener helpButtonActionListener = null;
    private FieldDocumentListener fieldDocumentListener = null;
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    protected FormText accountCredentialsUsernameText = null;
    protected JPasswordField accountCredentialsPasswordText = null;

    private final HelpPane accountCredentialsHelpGlassPanel;
    private final FormButton saveEditAccountCredentialsBtn;
    
    /**
     * Static, so one setting covers every instance of this panel. While it is true,
     * processFieldChange ignores document edits, so text can be written into the fields without it
     * counting as a user change or enabling save.
     */
    private static boolean documentListenerDisabled = false;
    
    private static final int LAYOUT_COLUMNS = 2;

    private static final String HELP_BTN = "helpBtn";
    
    /**
     * Both values are handed to FormText for the username field.
     */
    private static final int USERNAME_PREF = 30;
    private static final int USERNAME_MAX = 128;
    /**
     * Preferred width in columns for the password field; PASSWORD_MAX is the length cap given to
     * DocumentSizeFilter.
     */
    private static final int PASSWORD_PREF = 20;
    private static final int PASSWORD_MAX = 50;
    
    /**
     * The save button belongs to the caller. This panel only enables it when a field is edited,
     * and never disables it.
     */
    public SettingsAccountCredentialsInputPanel(HelpPane accountCredentialsHelpGlassPanel
                         , FormButton saveEditAccountCredentialsBtn) {
        super();
        setLayout(new GridBagLayout());
        this.accountCredentialsHelpGlassPanel = accountCredentialsHelpGlassPanel;
        this.saveEditAccountCredentialsBtn = saveEditAccountCredentialsBtn;
        buildAccountCredentialsInputPanel();
    }
    
    private void buildAccountCredentialsInputPanel() {
        /* component panel */
        componentPanel = new FormFieldPanel(new GridBagLayout());
        /* configure component panel border */
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY
                , Unit.get(1f)
                , Unit.get(2)
                , Unit.get(10)
                , Unit.get(10)
                , null));
        // The heading resource pattern has two placeholders, filled in order with the localised
        // branch name and leaf name of the settings tree.
        FormHeader accountCredentialsInputHeadingLabel
                = new FormHeader(
                    /* message format */
                    MessageFormat.format(
                        /* resource bundle */
                        JeylaStudio.getResourceBundle().getString("settings.label.subscriptions.accountCredentials.heading")
                            /* message format values */
                            , new Object[] {JeylaStudio.getResourceBundle().getString("settings.tree.branch.account")
                                , JeylaStudio.getResourceBundle().getString("settings.tree.leaf.account.accountDetails")}
                    )
                );
        Divider1Label headingLine = new Divider1Label();
        FormHelpButton helpBtnAccountCredentialsInput = new FormHelpButton();
        // The name must equal HELP_BTN because HelpButtonActionListener chooses its action by the
        // source component's name, not by object identity.
        helpBtnAccountCredentialsInput.setName(HELP_BTN);
        helpBtnAccountCredentialsInput.addActionListener(getHelpButtonActionListener());
        headingPanel = new FormFieldPanel(new java.awt.BorderLayout());
        headingPanel.add(accountCredentialsInputHeadingLabel, java.awt.BorderLayout.WEST);
        headingPanel.add(headingLine, java.awt.BorderLayout.CENTER);
        headingPanel.add(helpBtnAccountCredentialsInput, java.awt.BorderLayout.EAST);
        FormStrongLabel accountCredentialsInputUsernameLabel
                = new FormStrongLabel(
                        JeylaStudio.getResourceBundle().getString("settings.label.subscriptions.accountCredentials.username")
                    );
        accountCredentialsUsernameText = new FormText(USERNAME_PREF, USERNAME_MAX);
        accountCredentialsUsernameText.getDocument().addDocumentListener(getFieldDocumentListener());
        // Registered as a hierarchy listener on this panel with the username field as its target,
        // so it is told when the panel is added, removed or shown.
        SetDefaultFocusListener accountCredentialsSetDefaultFocusListener = new SetDefaultFocusListener(accountCredentialsUsernameText);
        this.addHierarchyListener(accountCredentialsSetDefaultFocusListener);
        FormStrongLabel accountCredentialsInputPasswordLabel
                = new FormStrongLabel(
                        JeylaStudio.getResourceBundle().getString("settings.label.subscriptions.accountCredentials.passwd")
                    );
        accountCredentialsPasswordText = new JPasswordField(PASSWORD_PREF);
        /* limit doc length */
        Document doc = accountCredentialsPasswordText.getDocument();
        // setDocumentFilter exists only on AbstractDocument, so the cast is guarded. If the
        // document were of another kind, the password would have no length cap.
        if (doc instanceof AbstractDocument) {
            ((AbstractDocument)accountCredentialsPasswordText.getDocument())
                    .setDocumentFilter(new DocumentSizeFilter(PASSWORD_MAX));
        }
        accountCredentialsPasswordText.setForeground(Config.GENERIC_FONT_COLOUR);
        accountCredentialsPasswordText.setFont(new Font("SansSerif"
                , Font.BOLD
                , Config.GENERIC_FONT_SIZE));
        // The same lazily created listener instance serves both fields, so an edit in either field
        // has the same effect.
        accountCredentialsPasswordText.getDocument().addDocumentListener(getFieldDocumentListener());
        /* instructions */
        FormLabel instr = new FormLabel( MessageFormat.format(
                                    /* resource bundle */
                                    JeylaStudio.getResourceBundle()
                                        .getString("settings.label.subscriptions.accountCredentials.instr")
                 /* message format values */
          , new Object[] {JeylaStudio.getResourceBundle().getString("studiojey.applicationName")}
        ));
        /* assemble input panel */
        GBLHelper helper = new GBLHelper(LAYOUT_COLUMNS);
        helper.setCellWeightyThisRow10();
        helper.setCellAnchorLineEnd();
        helper.setCellInset(new Insets(Unit.get(30)
                , Unit.get(0)
                , Unit.get(0)
                , Config.GENERIC_FIELD_SPACING));
        // First grid row: the label goes in column one and the field in column two. The helper's
        // insets and anchor are set before each add, because each add uses the helper's current
        // state.
        componentPanel.add(accountCredentialsInputUsernameLabel, helper);
        /* next column */
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(accountCredentialsUsernameText, helper);
        /* next row */
        helper.advanceRow();
        helper.setCellWeightyNone();
        helper.setCellAnchorLineEnd();
        // The password row uses a smaller top inset than the username row, which has the larger
        // gap from the top of the bordered panel.
        helper.setCellInset(new Insets(Unit.get(20)
                , Unit.get(0)
                , Unit.get(0)
                , Config.GENERIC_FIELD_SPACING));
        componentPanel.add(accountCredentialsInputPasswordLabel, helper);
        /* next column */
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(accountCredentialsPasswordText, helper);
        helper.advanceRow();
        helper.setCellWidthRemainder();
        helper.setCellWeightyThisRow100();
        // The final row holds only a one-pixel vertical strut, placed after the two field rows.
        componentPanel.add(Box.createVerticalStrut(1), helper);
        /* assemble main panel */
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        // The main panel is a single column: heading, instructions, then the component panel, each
        // on its own row.
        helper2.setCellWidthCount(0);
        helper2.setCellFillHorizontal();
        /* heading */
        add(headingPanel, helper2);
        helper2.advanceRow();
        /* instructions */
        add(instr, helper2);
        helper2.advanceRow();
        /* component panel */
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
    }
    
    /**
     * Returns at once. The worker receives the two field objects and fills them later, so the
     * fields may still be empty right after this call.
     */
    public void populateFields() {
        new GetAccountCredentialsEditSw(accountCredentialsUsernameText
                , accountCredentialsPasswordText).execute();
    }
    
    public static boolean isDocumentListenerDisable() {
        return documentListenerDisabled;
    }
    
    public static void setDocumentListenerDisable(boolean _disabled) {
        documentListenerDisabled = _disabled;
    }
    
    /**
     * Index 0 is the username and index 1 is the password, and callers read them by position. Both
     * are trimmed: for example, a username typed as " bob " comes back as "bob". The password char
     * array is copied into a String.
     */
    public ArrayList<String> bundlePanelFields() {
        ArrayList<String> credentials = new ArrayList<>();
        credentials.add(accountCredentialsUsernameText.getText().trim());
        credentials.add(String.copyValueOf(accountCredentialsPasswordText.getPassword()).trim());
        return credentials;
    }
    
    /**
     * requestFocusInWindow only asks for focus. It can return false, for example when the window
     * is not focusable, and then focus stays where it was.
     */
    public void requestRequestDefaultFocus() {
        accountCredentialsUsernameText.requestFocusInWindow();
    }
    
    /**
     * Created on first use and reused, so the help button gets one shared listener instance.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
    
    /**
     * Lazy single instance, shared by the username and password documents.
     */
    private FieldDocumentListener getFieldDocumentListener() {
        if (fieldDocumentListener == null) {
            fieldDocumentListener = new FieldDocumentListener();
        }
        return fieldDocumentListener;
    }
    
    class FieldDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            processFieldChange();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            processFieldChange();
        }

        /**
         * Attribute changes do not alter the text, so they are not treated as edits.
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
        }
        
        /**
         * Runs on every inserted or removed character. It sets the owning screen's static unsaved
         * flag and enables save, unless the static disable flag is on.
         */
        private void processFieldChange() {
            if (!isDocumentListenerDisable()) {
                SettingsAccountCredentialsPanel.setChangedDataExists(true);
                saveEditAccountCredentialsBtn.setEnabled(true);
            }
        }
    }
        
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only a source named HELP_BTN is acted on; any other name falls through the switch
            // and nothing happens.
            String component = ((JComponent)e.getSource()).getName();
            switch (component) {
                case HELP_BTN
                    : JeylaStudio.getLogger().info("Showing account credentials input help.");
                    // Shows the shared help pane, passing a fixed value and the main frame's
                    // current focus owner.
                    accountCredentialsHelpGlassPanel.setVisible(true, 156
                            , JeylaStudio.getMainFrame().getFocusOwner());
                    break;
            }
        }    
    }
    
    /**
     * Empties the heading panel, the component panel and this panel. Listeners stay attached to
     * the fields.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        componentPanel.removeAll();
        this.removeAll();
    }
}
