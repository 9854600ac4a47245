/*
 * Settings panel for POS cash rounding: a switch turns rounding on or off, a combo box picks the
 * rounding step, and a flashing status line sits beneath them. A GetCashRoundingSw task, handed
 * the switch, combo box and status label, loads the current values at construction and again on
 * refresh. Each change the user makes is offered as a transaction to the application's queue, and
 * SalePanel's static rounding state is updated only when the queue accepts it; a refused switch
 * change is rolled back on screen. A help button opens the shared help glass pane, and cleanUp
 * empties the nested panels.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.GetCashRoundingSw;
import com.js.jeylastudio.txnmsg.TxnEditCashRounding;
import com.js.jeylastudio.txnmsg.TxnEditCashRoundingCents;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.sale.SalePanel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;

public class SettingsCashRoundingPanel extends DecoratedPanel {
    
    private static final String HELP_BTN_NAME = "helpBtn";
    
    private static final int PANEL_COLUMNS = 2;
    
    private HelpButtonActionListener helpButtonActionListener = null;
    
    private FormFieldPanel componentPanel = null;
    
    private FormFieldPanel headingPanel = null;
    
    private FormFieldPanel switchPane = null;
    
    private Divider1Label headingLine = null;
    
    private FormHeader panelHeading = null;
    
    private FormHelpButton helpBtn = null;
    
    private FormLabel instr1 = null;
    
    private FlashLabel instr2 = null;
    
    private FormStrongLabel cashRoundingLabel = null;
    
    private FormStrongLabel cashRoundToLabel = null;
    
    private FormBinarySwitch cashSwitch = null;
    
    private FormComboBox centComboBox = null;
    
    /**
     * Starts true, so the first item event the combo listener receives is dropped without
     * submitting anything; nothing sets it back to true, so every later event is processed.
     */
    private boolean ignoreComboBoxEvent = true;
    
    private HelpPane helpGlassPanel = null;
    
    public SettingsCashRoundingPanel(HelpPane helpGlassPanel) {
        super();
        
        setLayout(new GridBagLayout());
        
        this.helpGlassPanel = helpGlassPanel;
        
        buildCashRoundingPanel();
        
        // Runs only after buildCashRoundingPanel, since the task is handed the switch, combo box
        // and status label that the build creates.
        new GetCashRoundingSw(cashSwitch, centComboBox, instr2).execute();
    }
    
    private void buildCashRoundingPanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1.0F), Unit.get(2), 
                Unit.get(10), Unit.get(10), null));
        
        panelHeading = new FormHeader(JeylaStudio.getResourceBundle().getString(
                "settings.label.screenSettings.pos.cashRounding.heading"));
        headingLine = new Divider1Label();
        
        helpBtn = new FormHelpButton();
        helpBtn.setName(HELP_BTN_NAME);
        helpBtn.addActionListener(getHelpButtonActionListener());
        
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(panelHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);
        
        instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.screenSettings.pos.cashRounding.instr1"));
        
        instr2 = new FlashLabel();
        instr2.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        instr2.setFont(new Font("SansSerif", Font.ITALIC,
                Config.GENERIC_FONT_SIZE));
        instr2.setForeground(Config.GENERIC_FONT_COLOUR);
        instr2.setFocusable(false);
        
        cashRoundingLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.screenSettings.pos.cashRounding.label"));
        cashSwitch = new FormBinarySwitch(
                JeylaStudio.getResourceBundle().getString("studiojey.lowerOn"), 
                JeylaStudio.getResourceBundle().getString("studiojey.lowerOff"), 
                Config.GENERIC_FONT_SIZE);
        cashSwitch.addChangeListener(new SwitchChangeListener());
        
        switchPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0)));
        switchPane.add(cashSwitch);
        
        cashRoundToLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.screenSettings.pos.cashRoundTo.label"));
        
        // The rounding steps are shown as currency strings in the default locale;
        // CentComboBoxItemListener parses them back with a currency formatter of the same kind, so
        // what is displayed and what is parsed match. There are six steps, from 0.02 to 0.50.
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        String[] centComboItems = {
            priceFormat.format(new BigDecimal("0.02")),
            priceFormat.format(new BigDecimal("0.05")),
            priceFormat.format(new BigDecimal("0.10")),
            priceFormat.format(new BigDecimal("0.20")),
            priceFormat.format(new BigDecimal("0.25")),
            priceFormat.format(new BigDecimal("0.50"))
            };
        
        centComboBox = new FormComboBox(centComboItems);
        centComboBox.addItemListener(new CentComboBoxItemListener());
        
        // Inner two-column grid: the strong labels sit right-aligned in the first column and the
        // controls left-aligned in the second; the status label spans a full row, and a weighted
        // strut row below it takes the extra height so the rows stay at the top.
        GBLHelper helper = new GBLHelper(PANEL_COLUMNS);
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING
                + Unit.get(15), Unit.get(0), Unit.get(0),
                Config.GENERIC_FIELD_SPACING));
        helper.setCellAnchorLineEnd();
        componentPanel.add(cashRoundingLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(switchPane, helper);
        helper.advanceRow();
        
        helper.setCellAnchorLineEnd();
        componentPanel.add(cashRoundToLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(centComboBox, helper);
        helper.advanceRow();
        
        helper.setCellWidthRemainder();
        helper.setCellAnchorCenter();
        componentPanel.add(instr2, helper);
        helper.advanceRow();
        helper.setCellWidthRemainder();
        helper.setCellWeightyThisRow100();
        componentPanel.add(Box.createVerticalStrut(1), helper);
        
        // Outer single column: the heading row and the instructions fill the width, while the
        // bordered component panel takes all remaining space.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5),
                Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        
        helper2.advanceRow();
        add(instr1, helper2);
        
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
    }
    
    /**
     * Reloads the stored settings into the controls with the same task the constructor starts.
     */
    public void refresh() {
        new GetCashRoundingSw(cashSwitch, centComboBox, instr2).execute();
    }
    
    /**
     * Creates the listener on first use and returns that same instance on every later call.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        
        return helpButtonActionListener;
    }
    
    private class HelpButtonActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Showing pos cash rounding setting panel help.");
            
            // Opens the help pane at a fixed entry and passes along the main frame's current focus
            // owner.
            helpGlassPanel.setVisible(true, 152, JeylaStudio.getMainFrame()
                            .getFocusOwner());
        }
        
    }
    
    private class SwitchChangeListener implements PropertyChangeListener {
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();
            
            JeylaStudio.getLogger().info("Submitting edit cash rounding txn.");
            
            // For either direction a transaction is offered to the queue. If the queue refuses it,
            // the switch is set back to the other value and the status text is restored for that
            // state. If it is accepted, SalePanel is updated and the combo box is enabled or
            // disabled to match. E.g. switching on with 0.05 selected and the offer accepted sets
            // SalePanel rounding to true, writes the 0.05 string into the status text and enables
            // the combo box.
            if (comp.isValueOn()) {
                if (!JeylaStudio.getTmq().offer(new TxnEditCashRounding(true))) {
                    JeylaStudio.getLogger().severe("Failed to submit edit cash rounding txn.");
                    
                    comp.setValueOn(false);
                    comp.repaint();
                    
                    instr2.setText(JeylaStudio.getResourceBundle().getString(
                            "settings.label.screenSettings.pos.cashRounding.instr2.off"));
                    centComboBox.setEnabled(false);
                }
                else {
                    SalePanel.setCashRounding(true);
                    
                    instr2.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                            "settings.label.screenSettings.pos.cashRounding.instr2"),
                            (String) centComboBox.getSelectedItem()));
                    centComboBox.setEnabled(true);
                }
            }
            else {
                if (!JeylaStudio.getTmq().offer(new TxnEditCashRounding(false))) {
                    JeylaStudio.getLogger().severe("Failed to submit cash tax rounding txn.");
                    
                    comp.setValueOn(true);
                    comp.repaint();
                    
                    instr2.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                            "settings.label.screenSettings.pos.cashRounding.instr2"),
                            (String) centComboBox.getSelectedItem()));
                } 
                else {
                    SalePanel.setCashRounding(false);
                    
                    instr2.setText(JeylaStudio.getResourceBundle().getString(
                            "settings.label.screenSettings.pos.cashRounding.instr2.off"));
                    centComboBox.setEnabled(false);
                }
            }
            
            // Reached in every branch, whether the change was accepted or rolled back, so the
            // status line always flashes.
            instr2.flash();
        }
        
    }
    
    private class CentComboBoxItemListener implements ItemListener {
        
        @Override
        public void itemStateChanged(ItemEvent evt) {
            if (ignoreComboBoxEvent) {
                ignoreComboBoxEvent = false;
                return;
            }
            
            // Only SELECTED events go on; the DESELECTED event that comes with each change of
            // selection is ignored, so one change submits one transaction.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                JeylaStudio.getLogger().info("Submitting edit cash rounding cents txn.");
                
                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                Number nbr = null;
                
                try {
                    // Turns the displayed currency string back into a number, e.g. the formatted
                    // 0.10 parses to 0.1, and a BigDecimal built from its string is 0.1 with scale
                    // 1. A parse failure is logged and nothing is submitted.
                    nbr = formatter.parse((String) evt.getItem());
                }
                catch (ParseException ex) {
                    JeylaStudio.getLogger().log(Level.SEVERE, "Failed to submit edit cash rounding cents txn:{0}", ex.getMessage());
                    return;
                }
                
                // SalePanel's rounding step and the status text change only when the queue accepts
                // the transaction; if it is refused, the combo box keeps the new selection and the
                // failure is only logged.
                if (JeylaStudio.getTmq().offer(new TxnEditCashRoundingCents(new BigDecimal(nbr.toString())))) {
                    SalePanel.setCashRoundingCents(new BigDecimal(nbr.toString()));
                    instr2.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                            "settings.label.screenSettings.pos.cashRounding.instr2"),
                            (String) evt.getItem()));
                    
                    instr2.flash();
                }
                else {
                    JeylaStudio.getLogger().severe("Failed to submit edit cash rounding cents txn.");
                }
            }
        }
        
    }
    
    /**
     * Empties the nested panels first and then this panel's own children.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        componentPanel.removeAll();
        switchPane.removeAll();
        
        removeAll();
    }
    
}
