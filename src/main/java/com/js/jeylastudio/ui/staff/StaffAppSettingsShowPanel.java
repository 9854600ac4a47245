/*
 * Builds a read-only panel that shows one staff member's app settings: whether they are active,
 * their access PIN, their charge band and their display order, all under a localized heading. The
 * constructor builds the whole component tree once. populateFields then fills the value labels
 * from a StaffwthServicesModules record, and it can be called again for each newly selected staff
 * member. The PIN is stored formatted in accessPin and is shown masked at first. The switch's
 * listener reads that shared field to swap the label between the mask and the digits. cleanUp
 * removes every child from the nested panes and from this panel, which leaves it empty.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;

/**
 * Panel for displaying selected staff app settings.
 */
public class StaffAppSettingsShowPanel extends DecoratedPanel{

    /**
     * A grid of ten rows and one column that holds the rows of label and value. Only four rows are
     * added, so each row takes a tenth of the height and the lower six cells stay blank.
     */
    private FormFieldPanel leftColumnPanel = null;

    private FormFieldPanel bandPane = null;
    private FormFieldPanel pinPane = null;
    private FormFieldPanel activePane = null;
    private FormFieldPanel displayOrderPane = null;
    
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormHeader appSettingsShowHeading = null;
    
    // Labels for input fields, and values
    private FormStrongLabel bandLabel = null;
    private FormStrongLabel pinLabel = null;
    private FormStrongLabel activeLabel = null;
    private FormStrongLabel displayOrderLabel = null;
    private FormLabel bandValue = null;
    private FlashLabel pinValue = null;
    private FormLabel activeValue = null;
    private FormLabel displayOrderValue = null;
    

    private FormBinarySwitch hidePinSwitch = null;

    /**
     * One FlowLayout instance is shared by all four row panes, so changing its alignment or gap
     * changes every row at once.
     */
    private FlowLayout fieldLayout = null;
    
    /**
     * Pads the PIN to at least four digits: 42 becomes "0042" and 12345 stays "12345".
     */
    private DecimalFormat pinFormatter = null;
    /**
     * The formatted PIN of the most recently populated staff member. It stays empty until
     * populateFields runs, so toggling the switch before that shows blank text.
     */
    private String accessPin = "";
    /**
     * Six copies of the character at code point 0x2022. The mask has this fixed length whatever
     * the PIN's length.
     */
    private final String pinMask = String.valueOf(Character.toChars(0x2022)).repeat(6);
    
    // Constructor
    public StaffAppSettingsShowPanel(){
        // GridBagLayout is needed because buildAppSettingsShowPanel adds its children with
        // GBLHelper constraints.
        setLayout(new GridBagLayout());
        buildAppSettingsShowPanel();
    }
    
    private void buildAppSettingsShowPanel(){
        // Layout used for all rows on staff app settings screen.
        fieldLayout = new FlowLayout(FlowLayout.LEFT);
        fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);
        
        // Set up form to format a few digits with leading zeroes to a set amount if necessary
        pinFormatter = new DecimalFormat("0000");
        
        // Container for lefthand field labels and values 
        leftColumnPanel = new FormFieldPanel(new GridLayout(10,1));
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));
        
        // Heading for staff app settings
        appSettingsShowHeading = new FormHeader(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.applicationHeading"),
                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
        // The divider sits in CENTER, so it stretches across whatever width the heading in WEST
        // leaves.
        headingLine = new Divider1Label();
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(appSettingsShowHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        
        // All the labels/components and positions on the staff app settings sub-screen -----
        
        // Values of app settings
        // Charge band
        bandPane = new FormFieldPanel(fieldLayout);
        // The larger top inset of 10 units separates the band row from the PIN row above it.
        bandPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(10), Unit.get(1), 
                Unit.get(1), Unit.get(1)));
        bandLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.chargeBandLabel"));    // Band: xxx
        bandValue = new FormLabel();
        bandPane.add(bandLabel);
        bandPane.add(bandValue);
        
        // Access PIN
        pinPane = new FormFieldPanel(fieldLayout);
        pinPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), 
                Unit.get(0), Unit.get(0)));
        pinLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.securityPinLabel"));
        // Starts empty; its size is fixed further down from the measured mask rather than from its
        // text.
        pinValue = new FlashLabel("");
        pinValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), 
                Unit.get(1), Unit.get(1)));
        pinValue.setFont(new Font("SansSerif",Font.PLAIN,Config.GENERIC_FONT_SIZE));
        pinValue.setForeground(Config.GENERIC_FONT_COLOUR);
        pinValue.setFocusable(false);
        // The first text is used for the hide state and the second for the show state. The
        // listener treats "off" as show digits and "on" as mask.
        hidePinSwitch = new FormBinarySwitch(
                    JeylaStudio.getResourceBundle().getString("staff.staffDisplay.securityPin.switch.hide"),
                    JeylaStudio.getResourceBundle().getString("staff.staffDisplay.securityPin.switch.show"),
                    Config.GENERIC_FONT_SIZE);
        hidePinSwitch.addChangeListener(new HidePinSwitchChangeListener());
        
        pinPane.add(pinLabel);
        pinPane.add(pinValue);
        pinPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        pinPane.add(hidePinSwitch);
        
        // Make access pin value label always the same size for masked numbers or shown numbers
        BufferedImage tmpImage = new BufferedImage(1,1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
        gTmp.setFont(new Font("SansSerif",Font.PLAIN,Config.GENERIC_FONT_SIZE));
        FontMetrics fm = gTmp.getFontMetrics();
        Rectangle2D stringBounds = fm.getStringBounds(pinMask, gTmp);
        // Releases the temporary graphics context once the bounds are read.
        gTmp.dispose();
        // Fixes the preferred size to the mask's bounds plus 2 units each way. Swapping between
        // the mask and the digits therefore does not resize the label or reflow the row.
        pinValue.setPreferredSize(new Dimension((int) stringBounds.getWidth()+Unit.get(2),
                (int) stringBounds.getHeight()+Unit.get(2)));
        
        // Active 
        activePane = new FormFieldPanel(fieldLayout);
        activePane.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), 
                Unit.get(1), Unit.get(1)));
        activeLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.activeLabel"));     
        activeValue = new FormLabel();
        activePane.add(activeLabel);
        activePane.add(activeValue);
        
        // Display order
        displayOrderPane = new FormFieldPanel(fieldLayout);
        displayOrderPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(10), Unit.get(1), 
                Unit.get(1), Unit.get(1)));
        displayOrderLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.displayOrderLabel"));     
        displayOrderValue = new FormLabel();
        displayOrderPane.add(displayOrderLabel);
        displayOrderPane.add(displayOrderValue);
                              
        // Arrange panel containers on main side panel
        leftColumnPanel.add(activePane);
        leftColumnPanel.add(pinPane);
        leftColumnPanel.add(bandPane);
        leftColumnPanel.add(displayOrderPane);
        
        // The heading spans the row and fills horizontally. On the next row the column panel fills
        // both ways, and its weights let it take all spare space.
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        add(headingPanel, helper);
        helper.advanceRow();

        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyBoth100();
        add(leftColumnPanel, helper);
        
    }
    
    /**
     * element must not be null. Every label is overwritten on each call, so no value from a
     * previous staff member is left behind.
     */
    public void populateFields(StaffwthServicesModules element){
        // Put the selected staff member's app settings on screen
        if (element.getActive())
        {   
            activeValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));  // Yes
            activeValue.setForeground(Config.GENERIC_FONT_COLOUR);
        }
        else{
            activeValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo")); // No (not active)
                // Inactive staff are shown in red, and active ones in the normal font colour. Each
                // branch sets the colour so that it resets when a different staff member is shown.
                activeValue.setForeground(Color.RED);
        }
        
        // Bands 1 to 3 map to their own strings. Any other value, for example 0 or 4, falls to
        // default and shows the unknown-band text.
        switch(element.getChargeBand()){
            case 1: // Band 1
            {
                bandValue.setText(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band1Value")); //Band 1
                break;
            }
            
            case 2:{ // Band 2
                bandValue.setText(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band2Value")); // Band 2
                break;
            }
            
            case 3:{ // Band 3
                bandValue.setText(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band3Value")); //Band 3
                break;
            }    
            
            default:{
                bandValue.setText(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.bandUnknown")); //Unknown
            }
        }
        
        // Keeps the formatted digits for the switch listener: a PIN of 7 is stored as "0007".
        accessPin = pinFormatter.format(element.getSecurityPin());
        // Each newly populated staff member starts with the PIN masked. The label is set to the
        // mask directly, and the switch is put back in its hide (on) position to match.
        pinValue.setText(pinMask);
        hidePinSwitch.setValueOn(true);
        
        displayOrderValue.setText(String.valueOf(element.getDisplayOrder()));
        
    }
    
    /**
     * Runs on each change of the hide/show switch. When the switch is off it shows accessPin;
     * otherwise it shows the mask. In both cases it flashes the label to draw attention to the
     * change.
     */
    private class HidePinSwitchChangeListener implements PropertyChangeListener{

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();
            
            if(comp.isValueOff()){// Show the actual pin
                pinValue.setText(accessPin);
            } else{// Mask the pin
                pinValue.setText(pinMask);
            }
            pinValue.flash();
        }
            
    }
    
    /**
     * Removes the children of each nested pane first, then the panes themselves from this panel.
     * After this the panel displays nothing until it is rebuilt.
     */
    public void cleanUp()
    {
        headingPanel.removeAll();
        
        bandPane.removeAll();
        pinPane.removeAll();
        activePane.removeAll();
        displayOrderPane.removeAll();
        leftColumnPanel.removeAll();
        
        removeAll();
    } 
}
