/*
 * Builds a read-only panel that lists a staff member's service capabilities under a heading and an
 * instruction line. Each capability appears in a JList as a "category :: long name" string.
 * populateFields clears the list model and refills it from a StaffwthServicesModules record. When
 * the record has no capabilities, a single localized "none" entry is shown instead. The list
 * cannot take focus and uses a display-only renderer, but a drag listener still lets the user
 * scroll it by dragging. cleanUp strips all children from the containers and from this panel.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Panel for displaying selected staff's capabilities.
 */
public class StaffCapabilityShowPanel extends DecoratedPanel{

    /**
     * Created on first use by getCapListDisplayOnlyCellRenderer, and reused afterwards.
     */
    private StaffCapListDisplayOnlyCellRenderer capListDisplayOnlyCellRenderer = null;
    
    /**
     * A 1x1 grid, so the titled list container fills the whole rounded panel.
     */
    private FormFieldPanel leftColumnPanel = null;

    private FormFieldPanel headingPanel = null;
    
    private FormLabel instr1 = null;
    
    private Divider1Label headingLine = null;
    private FormHeader capabilitiesHeading = null;
    
    // JList will show current staff's capabilities
    private JList capabilityJList = null;
    private JScrollPane capabilityJListScroll = null;
    /**
     * Holds plain display strings rather than service objects, and the renderer casts each value
     * to String.
     */
    private DefaultListModel capabilitylistModel = null;
    
    // Wrapper for capabilityJList with title => Shown on left
    private RoundedHeadingContainer listContainer = null;
    
    // Constructor
    public StaffCapabilityShowPanel(){
        setLayout(new GridBagLayout());
        buildCapabilityListShowPanel();
    }
    
    private void buildCapabilityListShowPanel(){
        // Container for lefthand field labels and values 
        leftColumnPanel = new FormFieldPanel(new GridLayout(1,1));
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), 
                Unit.get(10), Unit.get(10), null));
        
        // Heading for service capabilities category
        capabilitiesHeading = new FormHeader(JeylaStudio.getResourceBundle().getString(
                "staff.staffDisplay.capabilitiesHeading"));
        headingLine = new Divider1Label();
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(capabilitiesHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        
        // Instructional label
        instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("staff.label.instr1"));
        
        // Scrolling on left list => Capability list
        capabilityJList = new JList();        
        // Handle scrolling left list of capabilities, by preparing this JList
        capabilitylistModel = new DefaultListModel();
        capabilityJList.setModel(capabilitylistModel);
        capabilityJList.setCellRenderer(getCapListDisplayOnlyCellRenderer());
        capabilityJList.setFocusable(false);
        capabilityJList.setFocusable(false);
        // Border for list
        capabilityJList.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, 
                Unit.get(1)));
        
        // JScrollPane for list, with its own border
        capabilityJListScroll = new JScrollPane(capabilityJList);
        capabilityJListScroll.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, 
                Unit.get(1)));
        capabilityJListScroll.setViewportBorder(new EmptyBorder(Unit.get(0), Unit.get(0), 
                Unit.get(0), Unit.get(0)));
        // The same listener object is registered for both mouse presses and mouse motion, so it
        // receives every event that drag-scrolling needs.
        DragScrollListener dl = new DragScrollListener(capabilityJList);
        capabilityJList.addMouseListener(dl);
        capabilityJList.addMouseMotionListener(dl);
            
        // Finally put the JScrollPane of the list into a titled container with rounded corners
        listContainer = new RoundedHeadingContainer(capabilityJListScroll, 
                JeylaStudio.getResourceBundle().getString("staff.label.capabilitiesListTitle"));
        listContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
        listContainer.setStartGradientColour(Color.LIGHT_GRAY);
        
        // The list sits inside its scroll pane, which sits inside the titled container, which sits
        // inside the bordered column panel.
        leftColumnPanel.add(listContainer);
        
        // The heading and the instruction take full-width rows that fill horizontally. The list
        // panel goes on the third row, filling both ways, and its weights let it take the
        // remaining space.
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        add(headingPanel, helper);
        helper.advanceRow();
        add(instr1, helper);

        helper.advanceRow();
        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyBoth100();
        add(leftColumnPanel, helper);
        
    }
    
    /**
     * element must not be null. Each capability must be a ServiceSlidingListImp, or the cast
     * throws. For example, a service whose category name is "Hair" and whose long name is "Cut" is
     * listed as "Hair :: Cut". The list order follows the order that toArray returns.
     */
    public void populateFields(StaffwthServicesModules element){
        // Populate list with capabilities of selected staff member
        capabilitylistModel.clear();
        
        Object[] services = element.getCapabilities().toArray();
        if (services.length > 0 ){
            for(Object capService : services){
                capabilitylistModel.addElement(((ServiceSlidingListImp)
                        capService).getCategoryName()+" :: "+
                    ((ServiceSlidingListImp)
                        capService).getLongName());
            }         
        }
        else{
            // An empty capability set still gives the list one row, the localized "none" text.
            capabilitylistModel.addElement(JeylaStudio.getResourceBundle().getString(
                    "staff.staffDisplay.capabilitiesNone")); // None
        }
    }
    
    /**
     * Creates the renderer once on the first call, and returns that same instance on later calls.
     */
    private StaffCapListDisplayOnlyCellRenderer getCapListDisplayOnlyCellRenderer(){
        if (capListDisplayOnlyCellRenderer == null){
            capListDisplayOnlyCellRenderer = new StaffCapListDisplayOnlyCellRenderer();
        }
        return capListDisplayOnlyCellRenderer;
    }
    
    /**
     * The titled container and the column panel are emptied before the panel's own children are
     * removed.
     */
    public void cleanUp()
    {
        headingPanel.removeAll();
        listContainer.removeAll();
        leftColumnPanel.removeAll();
        
        removeAll();
    }
}
