/*
 * Builds the invoicing screen, where completed appointments for a date are moved from a left-hand
 * list into a right-hand invoice list and then handed to the sale screen. refresh empties both
 * lists and starts a background worker that fills the appointment list for the chosen date.
 * Selection listeners and one shared button listener keep the insert, remove and external invoice
 * buttons in step with what is selected and what the invoice list holds. Transfer handlers on both
 * lists add drag-and-drop moves alongside the buttons. invoiceAppointments copies the invoice list
 * into SaleContentPanel and switches modules, and cleanUp empties the models and strips the
 * component tree.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.appointment.GetCompletedAppointmentsListDataSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.sale.SaleContentPanel;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Arranges the heading row, a first instruction and a bordered component panel vertically in its
 * own GridBagLayout; all child components are created once in buildAppointmentInvoicePanel.
 */
public class AppointmentInvoicePanel extends JPanel {
    /**
     * Component names for the two lists, public so code outside the panel can tell the lists apart
     * by getName.
     */
    public static final String APPOINTMENT_LIST_NAME = "completedAppointmentList";
    public static final String INVOICE_LIST_NAME = "invoiceAppointmentList";
    
    /**
     * Column count for the component panel grid: appointment list, the insert/remove button
     * column, and invoice list.
     */
    private static final int INVOICE_LAYOUT_COLUMNS = 3;
    
    /**
     * Preferred width of both list scroll panes, scaled through Unit like every other size in this
     * panel.
     */
    private int APPOINTMENT_LIST_WIDTH = Unit.get(300);
    
    /**
     * Names given to the two arrow buttons; the shared button listener switches on these to decide
     * the direction of the move.
     */
    private static final String INSERT_BTN_NAME = "insertBtn";
    private static final String REMOVE_BTN_NAME = "removeBtn";
    
    /**
     * Listeners are created lazily by their getters so each is built once and can be reused.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private AppointmentInvoiceListButtonsActionListener appointmentInvoiceListButtonsActionListener = null;
    
    // container panels
    private FormFieldPanel headingParentPanel;
    private FormFieldPanel headingPanel = null;
    private FormFieldPanel componentPanel = null;
    
    // header components
    private FormHeader contentTitle = null;
    
    private FormLabel instr1 = null;
    private FormLabel instr2 = null;
    private FormHelpButton helpBtn = null;
    
    // lists
    private JList appointmentList = null;
    private JList invoiceList = null;
    
    private JScrollPane appointmentListScrollPane = null;
    private JScrollPane invoiceListScrollPane = null;
    
    private RoundedHeadingContainer appointmentListContainer = null;
    private RoundedHeadingContainer invoiceListContainer = null;
    
    private JButton insertBtn = null;
    private JButton removeBtn = null;
    
    private JButton invoiceBtn = null;
    
    private Divider1Label headingLine = null;
    
    /**
     * Used by the help button to show help; the panel does not own it.
     */
    private HelpPane helpGlassPanel = null; // custom glass pane for help topics
    
    /**
     * invoiceBtn is supplied by the caller and no listener is attached to it here; this panel only
     * toggles whether it is enabled, keeping it enabled only while invoiceList has entries.
     */
    public AppointmentInvoicePanel(JButton invoiceBtn, HelpPane helpGlassPanel) {
        super(new GridBagLayout());
        // set some standard properties
        setOpaque(false);
        setFocusable(false);
        
        this.invoiceBtn = invoiceBtn;
        this.helpGlassPanel = helpGlassPanel;
        buildAppointmentInvoicePanel();
    }
    
    /**
     * Order matters: insertBtn and removeBtn must exist before the transfer handlers are built,
     * because both handlers are handed references to them.
     */
    private void buildAppointmentInvoicePanel() {
        // initialize and build the header components
        contentTitle = new FormHeader(JeylaStudio.getResourceBundle().getString("appointment.invoice.heading"));
        
        // The invoice icon sits to the left of the whole heading panel, which itself holds title,
        // divider line and help button.
        JLabel logo = new JLabel();
        logo.setIcon(ImageLoader.getIcon("invoiceIcon.svg"));
        
        headingLine = new Divider1Label();
        
        helpBtn = new FormHelpButton();
        helpBtn.addActionListener(getHelpButtonActionListener());
        
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(contentTitle, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);
        
        headingParentPanel = new FormFieldPanel(new BorderLayout(Unit.get(5), Unit.get(0)));
        headingParentPanel.add(logo, BorderLayout.WEST);
        headingParentPanel.add(headingPanel, BorderLayout.CENTER);
        
        instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.invoice.instr1"));
        
        // initialize the component panel
        componentPanel = new FormFieldPanel(new GridBagLayout());
        
        // set the border for the panel to be a rounded border
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));
        
        // Fills the instruction text's placeholders with the invoice list title and the invoice
        // button caption, so the instruction names them exactly as they appear on screen.
        instr2 = new FormLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.invoice.instr2"), 
                JeylaStudio.getResourceBundle().getString("appointment.invoice.invoiceList.title"),
                JeylaStudio.getResourceBundle().getString("appointment.btn.invoice")));
        
        // initialize the mutator buttons
        insertBtn = new JButton();
        // The name set here is what AppointmentInvoiceListButtonsActionListener reads to recognise
        // this button.
        insertBtn.setName(INSERT_BTN_NAME);
        insertBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
        insertBtn.setText(JeylaStudio.getResourceBundle().getString("appointment.invoice.btn.insert.caption"));
        insertBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        insertBtn.addActionListener(getAppointmentInvoiceListButtonsActionListener());
        
        // make the button transparent with no borders
        insertBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        insertBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        insertBtn.setIconTextGap(Unit.get(0));
        insertBtn.setOpaque(false);
        insertBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        insertBtn.setContentAreaFilled(false);
        insertBtn.setBorderPainted(false);
        insertBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Enabled only once a row in appointmentList is selected, which keeps the insert action
        // from running with no selection.
        insertBtn.setEnabled(false); // disabled by default
        
        removeBtn = new JButton();
        removeBtn.setName(REMOVE_BTN_NAME);
        removeBtn.setIcon(ImageLoader.getIcon("orangeArrowLeft.svg"));
        removeBtn.setText(JeylaStudio.getResourceBundle().getString("appointment.invoice.btn.remove.caption"));
        removeBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        removeBtn.addActionListener(getAppointmentInvoiceListButtonsActionListener());
        
        // make the button transparent with no borders
        removeBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        removeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        removeBtn.setIconTextGap(Unit.get(0));
        removeBtn.setOpaque(false);
        removeBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        removeBtn.setContentAreaFilled(false);
        removeBtn.setBorderPainted(false);
        removeBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Enabled only while a row in invoiceList is selected, which keeps the remove action from
        // running with no selection.
        removeBtn.setEnabled(false); // disabled by default
        
        // initialize the appointmentList
        appointmentList = new JList();
        // No model is set here; the list keeps the plain default model until the worker started by
        // refresh supplies one, which is why clearFields and cleanUp test for DefaultListModel
        // before clearing.
        appointmentList.setName(APPOINTMENT_LIST_NAME);
        // Single selection keeps each move to one appointment, matching the single
        // getSelectedValue and getSelectedIndex calls in the button listener.
        appointmentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        appointmentList.setCellRenderer(new AppointmentInvoiceListCellRenderer());
        appointmentList.addListSelectionListener(new AppointmentListSelectionListener());
        appointmentList.setVisibleRowCount(-1);
        appointmentList.setFocusable(true);
        // One empty border instance is shared by both lists and both viewports.
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        appointmentList.setBorder(empty);
        // This list does not start drags itself, but its transfer handler and INSERT drop mode
        // still let it receive drops, such as rows dragged back from invoiceList.
        appointmentList.setDragEnabled(false);
        
        // add the scroll bars of the list
        appointmentListScrollPane = new JScrollPane(appointmentList);
        // The preferred height is small; the vertical fill and full weights in the grid layout
        // stretch the list to the available height.
        appointmentListScrollPane.setPreferredSize(new Dimension(APPOINTMENT_LIST_WIDTH, Unit.get(50)));
        appointmentListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        appointmentListScrollPane.setViewportBorder(empty);
        
        // add the drag scroll listener to the list
        DragScrollListener apptListDL = new DragScrollListener(appointmentList);
        // The same DragScrollListener is registered for clicks and motion and is also passed to
        // the transfer handler.
        appointmentList.addMouseListener(apptListDL);
        appointmentList.addMouseMotionListener(apptListDL);
        appointmentList.setTransferHandler(new AppointmentListTransferHandler(appointmentList, insertBtn, removeBtn, apptListDL, appointmentListScrollPane));
        appointmentList.setDropMode(DropMode.INSERT);
        
        // add the list to the list container
        appointmentListContainer = new RoundedHeadingContainer(appointmentListScrollPane, JeylaStudio.getResourceBundle().getString("appointment.invoice.appointmentList.title"));
        appointmentListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
        appointmentListContainer.setHeaderTextCentered();
        appointmentListContainer.setStartGradientColour(Color.LIGHT_GRAY);
        
        // initialize the invoice list
        invoiceList = new JList();
        invoiceList.setName(INVOICE_LIST_NAME);
        // Unlike appointmentList, this list starts with a DefaultListModel, so the insert and
        // remove casts on its model hold from the start.
        invoiceList.setModel(new DefaultListModel()); // set an empty model
        invoiceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        invoiceList.setCellRenderer(new AppointmentInvoiceListCellRenderer());
        invoiceList.addListSelectionListener(new InvoiceListSelectionListener());
        invoiceList.setVisibleRowCount(-1);
        invoiceList.setFocusable(true);
        invoiceList.setBorder(empty);
        // Drags start only from the invoice list; appointmentList has drag disabled.
        invoiceList.setDragEnabled(true);
        
         // add the scroll bars of the list
        invoiceListScrollPane = new JScrollPane(invoiceList);
        invoiceListScrollPane.setPreferredSize(new Dimension(APPOINTMENT_LIST_WIDTH, Unit.get(50)));
        invoiceListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        invoiceListScrollPane.setViewportBorder(empty);
        
        // add the drag scroll listener to the list
        DragScrollListener invoiceListDL = new DragScrollListener(invoiceList);
        invoiceList.addMouseListener(invoiceListDL);
        invoiceList.addMouseMotionListener(invoiceListDL);
        // The invoice list's handler also gets invoiceBtn, the one external component whose state
        // depends on this list's contents.
        invoiceList.setTransferHandler(new InvoiceListTransferHandler(invoiceList, invoiceBtn, insertBtn, removeBtn));
        invoiceList.setDropMode(DropMode.INSERT);
        
        // add the list to the list container
        invoiceListContainer = new RoundedHeadingContainer(invoiceListScrollPane, JeylaStudio.getResourceBundle().getString("appointment.invoice.invoiceList.title"));
        invoiceListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
        invoiceListContainer.setHeaderTextCentered();
        invoiceListContainer.setStartGradientColour(Color.LIGHT_GRAY);
        
        // add the required components to the component panel
        GBLHelper helperComp = new GBLHelper(INVOICE_LAYOUT_COLUMNS);
        helperComp.setCellWidthRemainder();
        helperComp.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(10), Unit.get(0)));
        helperComp.setCellAnchorCenter();
        componentPanel.add(instr2, helperComp);
        
        helperComp.advanceRow();
        helperComp.setCellWidthCountReset();
        helperComp.setCellWeightxWeightyBoth100();
        helperComp.setCellFillVertical();
        helperComp.setCellHeightRemainder();
        helperComp.setCellAnchorLineEnd();
        componentPanel.add(appointmentListContainer, helperComp);
        
        helperComp.advanceColumn();
        helperComp.setCellHeightCountReset();
        helperComp.setCellFillNone();
        helperComp.setCellAnchorCenter();
        componentPanel.add(insertBtn, helperComp);
        
        helperComp.advanceColumn();
        helperComp.setCellFillVertical();
        helperComp.setCellHeightRemainder();
        helperComp.setCellAnchorLineStart();
        componentPanel.add(invoiceListContainer, helperComp);
        
        // Advancing one column on the new row places removeBtn in the middle column beneath
        // insertBtn, between the two taller list containers.
        helperComp.advanceRow();
        helperComp.advanceColumn();
        helperComp.setCellFillNone();
        helperComp.setCellHeightCountReset();
        helperComp.setCellAnchorCenter();
        componentPanel.add(removeBtn, helperComp);
        
         // add the contentTitle and the top of the content panel
        GBLHelper helper = new GBLHelper(1);
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        add(headingParentPanel, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(10), Unit.get(0)));
        add(instr1, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))); // reset insets
        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyBoth100();
        add(componentPanel, helper);
    }
    
    /**
     * Clearing runs first, on the caller's thread, so stale rows and enabled buttons from a
     * previous date are gone before the background worker fills appointmentList for the new date.
     */
    public void refresh(Date appointmentDate) {
        clearFields();
        
        // launch a SwingWorker to get the list of completed appointments for the given date
        (new GetCompletedAppointmentsListDataSw(appointmentList, appointmentDate)).execute();
    }
    
    /**
     * Resets the screen to its start state: both arrow buttons off, both lists emptied where they
     * hold a DefaultListModel, and invoiceBtn off because the invoice list is now empty.
     */
    private void clearFields() {
        // disable the mutator buttons
        disableInsertButton();
        disableRemoveButton();
        
        // clear the lists
        if(appointmentList.getModel() instanceof DefaultListModel)
            ((DefaultListModel)appointmentList.getModel()).clear();
        
        if(invoiceList.getModel() instanceof DefaultListModel)
            ((DefaultListModel)invoiceList.getModel()).clear();
        
        invoiceBtn.setEnabled(false);
    }
    
    /**
     * The four helpers pair setEnabled with repaint so the transparent, borderless buttons redraw
     * in their new state.
     */
    private void enableInsertButton() {
        insertBtn.setEnabled(true);
        insertBtn.repaint();
    }
    
    private void disableInsertButton() {
        insertBtn.setEnabled(false);
        insertBtn.repaint();
    }
    
    private void enableRemoveButton() {
        removeBtn.setEnabled(true);
        removeBtn.repaint();
    }
    
    private void disableRemoveButton() {
        removeBtn.setEnabled(false);
        removeBtn.repaint();
    }
    
    /**
     * SaleContentPanel's list is cleared first so invoicing twice does not duplicate entries; rows
     * are copied from index 0 up, so with invoice list [C, A, B] the sale list receives C, then A,
     * then B, with the most recently inserted first.
     */
    public void invoiceAppointments() {
        // move all the items from the invoiceList to the invoice list in the SaleContentPanel
        SaleContentPanel.clearInvoiceList();
        // loop though the invoiceList and add every entry to the invoiceList in the SaleContentPanel
        for(int i = 0; i < invoiceList.getModel().getSize(); i++)
            SaleContentPanel.addAppointmentToInvoiceList((DrawableAppointment)invoiceList.getModel().getElementAt(i));
        
        // switch to the sale form to let the user complete the payment processing
        JeylaStudio.getMainFrame().loadModule((short) 2);
    }
    
    /**
     * Lazily creates the help listener.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if(helpButtonActionListener == null)
            helpButtonActionListener = new HelpButtonActionListener();
        return helpButtonActionListener;
    }
    
    /**
     * Both arrow buttons get the same listener instance from here; it distinguishes them by
     * component name.
     */
    private AppointmentInvoiceListButtonsActionListener getAppointmentInvoiceListButtonsActionListener() {
        if(appointmentInvoiceListButtonsActionListener == null)
            appointmentInvoiceListButtonsActionListener = new AppointmentInvoiceListButtonsActionListener();
        return appointmentInvoiceListButtonsActionListener;
    }
    
    /**
     * Opens the shared help pane, passing along the main frame's current focus owner.
     */
    private class HelpButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // show help screen for appointment invoice
            JeylaStudio.getLogger().info("Showing appointment invoice help.");
            helpGlassPanel.setVisible(true, 182, JeylaStudio.getMainFrame().getFocusOwner());
        }
    }
    
    private class AppointmentListSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Events fired while a mouse selection is still being dragged are skipped, so the
            // button is toggled once per settled selection.
            if(!e.getValueIsAdjusting()) {
                // check if nothing is selected
                if(appointmentList.getSelectedIndex() == -1)
                    disableInsertButton();
                else
                    enableInsertButton();
            }
        }
    }
    
    private class InvoiceListSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Same rule as the appointment list: the remove button is on only while an invoice row
            // is selected.
            if(!e.getValueIsAdjusting()) {
                // check if nothing is selected
                if(invoiceList.getSelectedIndex() == -1) 
                    disableRemoveButton();
                else
                    enableRemoveButton();
                
            }
        }
    }
    
    /**
     * Moves the selected appointment between the two lists in the direction given by the button's
     * name; both casts assume each list currently has a DefaultListModel.
     */
    private class AppointmentInvoiceListButtonsActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The source is one of the two arrow buttons; their names were set when they were
            // built.
            String component = ((JComponent)e.getSource()).getName();
            
            switch (component) {
                // The new row is added before the old one is removed, because getSelectedValue and
                // getSelectedIndex read appointmentList's current selection and a remove first
                // would lose it; invoice list [A, B] with C inserted becomes [C, A, B], and index
                // 0 is then selected.
                case INSERT_BTN_NAME:
                    // add the selected appointment to the invoiceList
                    ((DefaultListModel)invoiceList.getModel()).add(0, (DrawableAppointment) appointmentList.getSelectedValue());
                    // The invoice list cannot be empty after an insert, so invoiceBtn can be
                    // enabled unconditionally.
                    invoiceBtn.setEnabled(true);
                    
                    // scroll to the first element in the invoiceList so that the selected element is visible
                    Rectangle rect = invoiceList.getCellBounds(0, 0);
                    // Scrolling to cell 0 keeps the new first row in view even if the invoice list
                    // was scrolled down.
                    invoiceList.scrollRectToVisible(rect);
                    // Selecting index 0 also fires InvoiceListSelectionListener, which enables
                    // removeBtn; the explicit call below sets the same state directly.
                    invoiceList.setSelectedIndex(0);
                    invoiceList.repaint();
                    
                    // remove the entry from the appointmentList
                    ((DefaultListModel)appointmentList.getModel()).remove(appointmentList.getSelectedIndex());
                    // Clearing the selection after the remove makes getSelectedIndex -1, so the
                    // insert button stays off until the user picks another row.
                    appointmentList.clearSelection();
                    appointmentList.repaint();
                    // disable the insert button
                    disableInsertButton();
                    enableRemoveButton();
                    
                    // give focus to the invoiceList
                    invoiceList.requestFocusInWindow();
                    break;
                // Mirror of the insert case: the row returns to the top of appointmentList, is
                // selected there, and is then removed from invoiceList using the still-current
                // selection.
                case REMOVE_BTN_NAME:
                    // add the selected appointment to the appointmentList
                    ((DefaultListModel)appointmentList.getModel()).add(0, (DrawableAppointment) invoiceList.getSelectedValue());
                    
                    // scroll to the first element in the appointmentList so that the selected element is visible
                    rect = appointmentList.getCellBounds(0, 0);
                    appointmentList.scrollRectToVisible(rect);
                    appointmentList.setSelectedIndex(0);
                    appointmentList.repaint();
                    
                    // remove the entry from the invoice list
                    ((DefaultListModel)invoiceList.getModel()).remove(invoiceList.getSelectedIndex());
                    // invoiceBtn turns off only when this remove empties the invoice list;
                    // removing the last of one entry leaves it disabled until the next insert.
                    if(((DefaultListModel)invoiceList.getModel()).isEmpty())
                        invoiceBtn.setEnabled(false);
                    invoiceList.clearSelection();
                    invoiceList.repaint();
                    // disable the remove button
                    disableRemoveButton();
                    // The returned row is selected in appointmentList, so it can be inserted again
                    // right away.
                    enableInsertButton();
                    
                    // give focus to the appointmentList
                    appointmentList.requestFocusInWindow();
                    break;
                default:
                    // do nothing (should not happen)
            }
        }
    }

    /**
     * Empties both models and then removes all children from the containers and the panel itself;
     * the DefaultListModel checks skip clearing a list that still has its initial default model.
     */
    public void cleanUp() {
        // clear all list model data
        if(appointmentList.getModel() instanceof DefaultListModel) // null pointer check
            ((DefaultListModel) appointmentList.getModel()).clear();
        if(invoiceList.getModel() instanceof DefaultListModel) // null pointer check
            ((DefaultListModel) invoiceList.getModel()).clear();
        // clear the component panels
        headingPanel.removeAll();
        headingParentPanel.removeAll();
        appointmentListContainer.removeAll();
        invoiceListContainer.removeAll();
        contentTitle.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
