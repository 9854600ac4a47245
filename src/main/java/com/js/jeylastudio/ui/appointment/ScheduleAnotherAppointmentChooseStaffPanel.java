/*
 * Implements the choose-staff step of scheduling another appointment: a panel that shows the new
 * date, a staff combo box and a column of notification rows. The caller first calls initFields
 * with the chosen date, which resets the step and hands the combo to a worker, then reads
 * getSelectedStaff and getAlertCount once the user has picked someone. Selecting a staff member
 * runs StaffComboBoxItemListener, which compares that person with the current appointment held by
 * AppointmentContentPanel, rebuilds the notification rows and enables the shared Next button. The
 * alerts counter is the state shared between that listener and getAlertCount.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.StaffwthServicesComboBoxImp;
import com.js.jeylastudio.db.appointment.GetAnotherAppointmentStaffComboSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ScheduleAnotherAppointmentChooseStaffPanel extends JPanel{
    
    /**
     * Created on first use by getHelpButtonActionListener, so the help button always gets the same
     * instance.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private ScrollToFieldFocusListener fieldFocusListener = null;
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    private FormFieldPanel notificationPanel = null;
    private FormFieldPanel allGoodPanel = null;
    /**
     * Created once and re-added to notificationPanel on each selection where the staff member
     * lacks the appointment's service.
     */
    private FormFieldPanel capabilityAlertPanel=null;
    private FormFieldPanel requestedAlertPanel = null;
    
    private FormHeader moveHeader = null;
    private FormStrongLabel staffLabel = null;
    private FormLabel instr1 = null;
    private FormLabel dateValue = null;  
    private FormComboBox staffComboBox = null;
    private FormHelpButton helpBtn = null;
   
    private FlashLabel allGoodLabel = null;
    private FlashLabel capabilityLabel = null;
    private FlashLabel requestedLabel = null;
    
    private TickAlertLabel allGoodAlert = null;
    private TickAlertLabel capabilityAlert = null;
    private TickAlertLabel requestedAlert = null;
   
    
    /**
     * Number of warnings raised by the most recent staff selection (0, 1 or 2); the listener
     * resets it to 0 before each recount.
     */
    private int alerts = 0;
    
    /**
     * Owned by the caller and shared with it; this panel only toggles its enabled state.
     */
    private FormButton nextBtn = null;
    private HelpPane helpGlassPanel = null;
      

    /**
     * The whole component tree is built here, so every field except alerts is non-null once
     * construction ends.
     */
    public ScheduleAnotherAppointmentChooseStaffPanel(HelpPane helpGlassPanel,FormButton nextBtn){
        setOpaque(false);
        setFocusable(false);
        
        setLayout(new GridBagLayout());
        
        this.helpGlassPanel = helpGlassPanel;
        this.nextBtn = nextBtn;
       
        buildAppointmentMovePanel();
        
    }
    
    private void buildAppointmentMovePanel(){   
        
        componentPanel = new FormFieldPanel(new GridBagLayout());
        
        // A zero-inset border keeps the form grid flush with the insets set by the outer layout.
        componentPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        
        helpBtn = new FormHelpButton();
        helpBtn.addActionListener(getHelpButtonActionListener());
        
        Divider1Label moveAppointmentHeadingLine = new Divider1Label();
        
        moveHeader = new FormHeader(JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppointment.heading"));
        
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));               
        headingPanel.add(moveHeader, BorderLayout.WEST);
        headingPanel.add(moveAppointmentHeadingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);
         
        instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseStaff.instr1"));
        
        FormStrongLabel dateLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseStaff.date"));
        dateValue = new FormLabel();
        
        staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseStaff.staff"));
        staffComboBox = new FormComboBox();
        
        staffComboBox.addFocusListener(getScrollToFieldFocusListener());
        //add ItemListener
        staffComboBox.addItemListener(new StaffComboBoxItemListener());
                
        //alert pics
        allGoodAlert = new TickAlertLabel();
        // Only the all-good icon gets the tick; the other two get the alert look, and these
        // settings are never changed afterwards.
        allGoodAlert.setTick();
        allGoodAlert.setVisible(true);
        
        capabilityAlert = new TickAlertLabel();
        capabilityAlert.setAlert();
        capabilityAlert.setVisible(true);
        
        requestedAlert = new TickAlertLabel();
        requestedAlert.setAlert();
        requestedAlert.setVisible(true);
     
        //alert text
        allGoodLabel = new FlashLabel();
        allGoodLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        // The three message labels share this font, colour and non-focusable setup, so the user
        // cannot tab onto feedback text.
        allGoodLabel.setFont(new Font("SansSerif", Font.PLAIN,Config.GENERIC_FONT_SIZE));
        allGoodLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        allGoodLabel.setFocusable(false);
        
        capabilityLabel = new FlashLabel();
        capabilityLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        capabilityLabel.setFont(new Font("SansSerif", Font.PLAIN,Config.GENERIC_FONT_SIZE));
        capabilityLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        capabilityLabel.setFocusable(false);
        
        requestedLabel = new FlashLabel();
        requestedLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        requestedLabel.setFont(new Font("SansSerif", Font.PLAIN,Config.GENERIC_FONT_SIZE));
        requestedLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        requestedLabel.setFocusable(false);
        
        
        //-----all good panel
        allGoodPanel = new FormFieldPanel(new FlowLayout());
        ((FlowLayout)allGoodPanel.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout)allGoodPanel.getLayout()).setVgap(Unit.get(0));
        allGoodPanel.add(allGoodAlert);
        // The strut puts a fixed gap between icon and text; the same pattern is used in the two
        // alert rows.
        allGoodPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        allGoodPanel.add(allGoodLabel);        
        
        //panel to hold all notification panel
        notificationPanel = new FormFieldPanel(new GridLayout(0, 1));
        ((GridLayout)notificationPanel.getLayout()).setVgap(Unit.get(15));
        
        
        //-----capabilit panel for not qualif. staff member
        capabilityAlertPanel = new FormFieldPanel(new FlowLayout());
        ((FlowLayout)capabilityAlertPanel.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout)capabilityAlertPanel.getLayout()).setVgap(Unit.get(0)); 
        capabilityAlertPanel.add(capabilityAlert);
        capabilityAlertPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        capabilityAlertPanel.add(capabilityLabel);
      
        
        //---- staff requested panel
        requestedAlertPanel = new FormFieldPanel(new FlowLayout());
        ((FlowLayout)requestedAlertPanel.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout)requestedAlertPanel.getLayout()).setVgap(Unit.get(0)); 
        requestedAlertPanel.add(requestedAlert);
        requestedAlertPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        requestedAlertPanel.add(requestedLabel);
                
        
        // Lays out the date row and the staff row as label and value pairs, labels anchored to the
        // line end and values to the line start so they meet in the middle.
        GBLHelper helper = new GBLHelper(2);
        helper.setCellWeightyThisRow100();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING,Unit.get(0),Unit.get(0),Unit.get(0)));
        helper.setCellAnchorLineEnd();
        helper.setCellInset(new Insets(Unit.get(5),Unit.get(0),Unit.get(5),Unit.get(5)));
        componentPanel.add(dateLabel,helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(dateValue,helper);     
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        componentPanel.add(staffLabel,helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(staffComboBox,helper);
        
      
        
        // Outer layout is one column of stacked rows: heading, instructions, the form grid, the
        // notification column and a filler.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5),Unit.get(5),Unit.get(5),Unit.get(5)));
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal();
        add(headingPanel,helper2);
        helper2.advanceRow();
        add(instr1,helper2);
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellInset(new Insets(Unit.get(10),Unit.get(5),Unit.get(5),Unit.get(5)));
        // The form grid gets the larger top inset and fills both ways, so it takes space before
        // the notification column does.
        add(componentPanel,helper2);
        
        helper2.advanceRow();
        helper2.setCellWeightxWeightyNone();
        helper2.setCellFillHorizontal();
        // The notification column has no weight, so its height follows however many rows the
        // listener has added.
        add(notificationPanel,helper2);
       
        helper2.advanceRow();       
        
        helper.setCellInsetNone();
        helper2.setCellWeightxWeightyBoth100();
        // The 1-pixel strut takes all leftover weight, pushing the rows above to the top of the
        // panel.
        add(Box.createVerticalStrut(1),helper2);
        
        
    }
    
    /**
     * Must be called before each showing of this step; it leaves the panel empty of feedback until
     * a staff item is selected.
     */
    public void initFields(Date newDate){      
        // FULL style in the default locale, so the date reads in long form with the weekday and
        // month names.
        dateValue.setText(DateFormat.getDateInstance(DateFormat.FULL).format(newDate));
        // Next stays disabled until the item listener sees a real selection, preventing progress
        // with no staff chosen.
        nextBtn.setEnabled(false);
        //clear notif. panel
        notificationPanel.removeAll();
        // Revalidate is needed after removeAll so the emptied column gives back its height.
        notificationPanel.revalidate();
        //create new swingworker
        new GetAnotherAppointmentStaffComboSw(staffComboBox,newDate).execute();

    }
    
    /**
     * Only meaningful after a selection; the caller can use a non-zero value to decide whether to
     * warn before continuing.
     */
    public int getAlertCount(){
        return this.alerts;
    }
    
    
    /**
     * The cast throws ClassCastException if the combo holds items of any other type.
     */
    public StaffwthServicesComboBoxImp getSelectedStaff(){
        return (StaffwthServicesComboBoxImp)staffComboBox.getSelectedItem();
    }
    
    private class HelpButtonActionListener implements ActionListener{

        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Showing schedule another appointment [choose staff] help.");
            // Passes the current focus owner along with the help pane request.
            helpGlassPanel.setVisible(true,180,JeylaStudio.getMainFrame().getFocusOwner());
        }
        
    }
    
    private HelpButtonActionListener getHelpButtonActionListener(){
        if(helpButtonActionListener == null){
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
    
    /**
     * Lazily creates one focus listener that the combo box uses.
     */
    private ScrollToFieldFocusListener getScrollToFieldFocusListener(){
        if(fieldFocusListener == null){
            fieldFocusListener = new ScrollToFieldFocusListener();
        }
        return fieldFocusListener;
    }
    
    /*Gives feedback on whether the selected staff member can do the appointment's service and whether another staff member was requested*/
    private class StaffComboBoxItemListener implements ItemListener{
        
        /**
         * A change of selection fires DESELECTED for the old item and SELECTED for the new one;
         * filtering on SELECTED handles each change once.
         */
        public void itemStateChanged(ItemEvent evt){                  
            if(evt.getStateChange() == ItemEvent.SELECTED){                
                // Index -1 means no item is chosen, so nothing is checked and Next keeps its
                // current state.
                if(staffComboBox.getSelectedIndex()!= -1){
                    
                    //enable btn next
                    nextBtn.setEnabled(true);
                    
                    // Clearing first means only warnings for the current pick remain, since the
                    // same three row panels are reused each time.
                    notificationPanel.removeAll();
                    alerts = 0;
                    
                    StaffwthServicesComboBoxImp staffElement = (StaffwthServicesComboBoxImp)staffComboBox.getSelectedItem();
                    
                    List<Service> staffCapability = staffElement.getCapabilities();
                    
                    // Membership uses the Service list's contains, so the check depends on how
                    // Service defines equality.
                    if(!staffCapability.contains(AppointmentContentPanel.getServiceDetailsOfAppointmentInstance())){
                        //create capabilityLabel text. from properties
                        capabilityLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.stepTwo.capabilityMessage"),AppointmentContentPanel.getServiceDetailsOfAppointmentInstance().getLongName(),staffElement.getFirstName()));
                        //add alert pic/label to panel
                        alerts++;                         
                        capabilityAlert.flash();
                        capabilityLabel.flash();
                        notificationPanel.add(capabilityAlertPanel);
                    } 
                    
                    //If staff is specifically requested
                    if(AppointmentContentPanel.getAppointmentInstance().getStaffRequest() && !AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getId().equals(staffElement.getId())){
                       // The message names the originally requested staff member, not the one just
                       // selected.
                       requestedLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.stepTwo.requestedMessage"),AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getFirstName()));
                       alerts++;
                       requestedAlert.flash();
                       requestedLabel.flash();
                       notificationPanel.add(requestedAlertPanel);
                    }

                    // Example: a qualified pick with no staff request leaves alerts at 0 and shows
                    // the tick row with the full name; an unqualified pick that also differs from
                    // a requested staff member gives alerts 2 and shows the capability row above
                    // the requested row.
                    if(alerts == 0){
                        allGoodLabel.setText(staffElement.getFirstName()+" "+staffElement.getSecondName());
                        allGoodAlert.flash();
                        allGoodLabel.flash();
                        notificationPanel.add(allGoodPanel);
                    }
                    // Both calls are needed because rows were added and removed after layout;
                    // without them the column keeps its stale size and content.
                    notificationPanel.revalidate();
                    notificationPanel.repaint();
                    
                }
            }
        }
    }
    
    /**
     * Detaches every nested panel's children and then this panel's own, leaving an empty panel;
     * buildAppointmentMovePanel is not run again, so the content is not rebuilt.
     */
    public void cleanUp(){
        headingPanel.removeAll();
        allGoodPanel.removeAll();
        notificationPanel.removeAll();
        capabilityAlertPanel.removeAll();
        requestedAlertPanel.removeAll();
      
        componentPanel.removeAll();
        
        removeAll();
    }
    
   

}
