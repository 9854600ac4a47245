/*
 * Loads the business details record on a worker thread and copies its nine values into one of two
 * sets of Swing components. The constructor used decides the set: the label constructor serves a
 * read-only view, and the text-field constructor serves an editable form with a save button. The
 * final edit flag records which set done must fill. If the lookup fails, handleDbError logs it and
 * queues an error dialog, and done fills the components from an empty BusinessDetails instead.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.settings.SettingsBusinessDetailsPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

//----------------------------------------------------------------------------------------------------------------------
// Get Business Details - SwingWorker object
//----------------------------------------------------------------------------------------------------------------------
public class GetBusinessDetailsSw extends SwingWorker<BusinessDetails, Void> {

    /**
     * Fixed by the constructor. When true, only the text fields and the save button are set; when
     * false, only the labels are set. The other set stays null.
     */
    private final boolean edit;
    /**
     * Targets for the read-only view, assigned only by the JLabel constructor.
     */
    private JLabel businessDetailsName = null;
    private JLabel businessDetailsStreetAddress = null;
    private JLabel businessDetailsSuburb = null;
    private JLabel businessDetailsState = null;
    private JLabel businessDetailsPostcode = null;
    private JLabel businessDetailsContactNumber = null;
    private JLabel businessDetailsFaxNumber = null;
    private JLabel businessDetailsWebAddress = null;
    private JLabel businessDetailsEmailAddress = null;
    /**
     * Targets for the editable form, assigned only by the JTextField constructor.
     */
    private JTextField businessDetailsNameText = null;
    private JTextField businessDetailsStreetAddressText = null;
    private JTextField businessDetailsSuburbText = null;
    private JTextField businessDetailsStateText = null;
    private JTextField businessDetailsPostcodeText = null;
    private JTextField businessDetailsContactNumberText = null;
    private JTextField businessDetailsFaxNumberText = null;
    private JTextField businessDetailsWebAddressText = null;
    private JTextField businessDetailsEmailAddressText = null;
    /**
     * Disabled after each load, so the form starts with nothing to save.
     */
    private JButton saveBtn = null;

    /**
     * Display mode: fills the labels and leaves every text field and the save button null.
     */
    public GetBusinessDetailsSw(JLabel businessDetailsName, JLabel businessDetailsStreetAddress,
                                JLabel businessDetailsSuburb, JLabel businessDetailsState,
                                JLabel businessDetailsPostcode, JLabel businessDetailsContactNumber,
                                JLabel businessDetailsFaxNumber, JLabel businessDetailsWebAddress,
                                JLabel businessDetailsEmailAddress) {
        this.businessDetailsName = businessDetailsName;
        this.businessDetailsStreetAddress = businessDetailsStreetAddress;
        this.businessDetailsSuburb = businessDetailsSuburb;
        this.businessDetailsState = businessDetailsState;
        this.businessDetailsPostcode = businessDetailsPostcode;
        this.businessDetailsContactNumber = businessDetailsContactNumber;
        this.businessDetailsFaxNumber = businessDetailsFaxNumber;
        this.businessDetailsWebAddress = businessDetailsWebAddress;
        this.businessDetailsEmailAddress = businessDetailsEmailAddress;
        edit = false;
    }

    /**
     * Edit mode: the parameter names match the label constructor, but the values are stored in the
     * ...Text fields.
     */
    public GetBusinessDetailsSw(JTextField businessDetailsName, JTextField businessDetailsStreetAddress,
                                JTextField businessDetailsSuburb, JTextField businessDetailsState,
                                JTextField businessDetailsPostcode, JTextField businessDetailsContactNumber,
                                JTextField businessDetailsFaxNumber, JTextField businessDetailsWebAddress,
                                JTextField businessDetailsEmailAddress, JButton saveBtn) {
        this.businessDetailsNameText = businessDetailsName;
        this.businessDetailsStreetAddressText = businessDetailsStreetAddress;
        this.businessDetailsSuburbText = businessDetailsSuburb;
        this.businessDetailsStateText = businessDetailsState;
        this.businessDetailsPostcodeText = businessDetailsPostcode;
        this.businessDetailsContactNumberText = businessDetailsContactNumber;
        this.businessDetailsFaxNumberText = businessDetailsFaxNumber;
        this.businessDetailsWebAddressText = businessDetailsWebAddress;
        this.businessDetailsEmailAddressText = businessDetailsEmailAddress;
        this.saveBtn = saveBtn;
        edit = true;
    }

    @Override
    protected BusinessDetails doInBackground() throws Exception {
        return SettingsDbManager.getBusinessDetails();
    }

    @Override
    protected void done() {
        // A freshly constructed BusinessDetails is used when get() throws, so a failed load still
        // overwrites whatever the components showed before.
        BusinessDetails bDetails = new BusinessDetails();

        try {
            bDetails = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // Only the component set chosen at construction is touched; the other branch would
        // dereference null fields.
        if (edit) {
            businessDetailsNameText.setText(bDetails.getName());
            businessDetailsStreetAddressText.setText(bDetails.getStreetAddress());
            businessDetailsSuburbText.setText(bDetails.getSuburb());
            businessDetailsStateText.setText(bDetails.getState());
            businessDetailsPostcodeText.setText(bDetails.getPostcode());
            businessDetailsContactNumberText.setText(bDetails.getContactNumber());
            businessDetailsFaxNumberText.setText(bDetails.getBusinessNumber());
            businessDetailsWebAddressText.setText(bDetails.getWebAddress());
            businessDetailsEmailAddressText.setText(bDetails.getEmailAddress());
            // Cleared after all nine fields are filled, so the loaded values become the unchanged
            // baseline. Moving this above the setText calls would leave in place any change flag
            // raised while filling.
            SettingsBusinessDetailsPanel.setChangedDataExists(false);
            saveBtn.setEnabled(false);
        } else {
            // Same mapping as the edit branch, applied to the read-only labels; no save state is
            // involved here.
            businessDetailsName.setText(bDetails.getName());
            businessDetailsStreetAddress.setText(bDetails.getStreetAddress());
            businessDetailsSuburb.setText(bDetails.getSuburb());
            businessDetailsState.setText(bDetails.getState());
            businessDetailsPostcode.setText(bDetails.getPostcode());
            businessDetailsContactNumber.setText(bDetails.getContactNumber());
            businessDetailsFaxNumber.setText(bDetails.getBusinessNumber());
            businessDetailsWebAddress.setText(bDetails.getWebAddress());
            businessDetailsEmailAddress.setText(bDetails.getEmailAddress());
        }
    }

    /**
     * Logs the failure as a warning, adding SQL details when the exception is an SQLException.
     * Because done runs on the event dispatch thread, invokeLater shows the error dialog only
     * after done has finished filling the components.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving business details "
                + "for Settings - Your Business screen:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            SwingUtilities.invokeLater(() -> {
                // Show error
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // A single OK button. The title and message come from the resource bundle, with
                // the application name inserted into the message and the exception's string
                // appended.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings." +
                        "retrieveInfo.errorFrame"), MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("settings.retrieveInfo.errorMsg"),
                        JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                // The shading glass pane is shown before this call and hidden once setVisible
                // returns, so the main frame stays dimmed for as long as that call lasts.
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ignored) {
        }
    }
}
