/*
 * Builds a form for picking a date, seeing that day's completed appointments in a left list,
 * moving chosen ones into a right list, and then handing the right list to the sale invoice. A
 * date chosen through the chooser reaches DateChooserDateSelectionListener. That listener empties
 * only the left list and starts GetCompletedApptsListDataSw to fill it for the new date, so
 * entries already moved right survive a date change. The insert and remove buttons share one
 * listener that moves the selected entry between the lists, and the two list selection listeners
 * enable each button only when its move makes sense. refresh shows the form for a given date, and
 * cleanUp empties both lists and removes every child component.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.sale.GetCompletedApptsListDataSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormArrowIcon;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.calendar.BasicCalendarHeaderX;
import com.js.jeylastudio.ui.calendar.BasicCalendarUI;
import com.js.jeylastudio.ui.calendar.BasicDateChooserUI;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.ui.calendar.JXDateChooser;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SortedSet;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.calendar.DateSelectionModel;
import org.jdesktop.swingx.event.DateSelectionEvent;
import org.jdesktop.swingx.event.DateSelectionListener;

/**
 * The Class SaleAddAppointmentPanel.
 */
public class SaleAddAppointmentPanel extends JPanel {
	
	/** The border arc. */
	private int BORDER_ARC = Unit.get(16);
	
	/** The border padding. */
	private int BORDER_PADDING = Unit.get(5);
	
	/** The add appt layout columns. */
	private static final int ADD_APPT_LAYOUT_COLUMNS = 3;
	
	/** The appointment list width. */
	private int APPOINTMENT_LIST_WIDTH = Unit.get(300);
	
	/** The Constant INSERT_BTN_NAME. */
	private static final String INSERT_BTN_NAME = "insertBtn";
	
	/** The Constant REMOVE_BTN_NAME. */
	private static final String REMOVE_BTN_NAME = "removeBtn";
	
	/** The Constant CMPLT_APPT_LIST_NAME. */
	public static final String CMPLT_APPT_LIST_NAME = "compltApptList";
	
	/** The Constant INV_APPT_LIST_NAME. */
	public static final String INV_APPT_LIST_NAME = "InvApptList";
	
	/** The calendar font size. */
	private int CALENDAR_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;
	
	/** The help button action listener. */
	private HelpButtonActionListener helpButtonActionListener = null;
	
	/** The add appt list buttons action listener. */
	private AppointmentInvoiceListButtonsActionListener addApptListButtonsActionListener = null;
	
	/** The date chooser date selection listener. */
	private DateChooserDateSelectionListener dateChooserDateSelectionListener = null;
	
	/** The heading panel. */
	private FormFieldPanel headingPanel = null;
	
	/** The date chooser panel. */
	private FormFieldPanel dateChooserPanel = null;
	
	/** The component panel. */
	private FormFieldPanel componentPanel = null;
	
	/** The btn panel. */
	private FormFieldPanel btnPanel = null;
	
	/** The content title. */
	private FormHeader contentTitle = null;
	
	/** The date chooser label. */
	private FormStrongLabel dateChooserLabel = null;
	
	/** The first instruction. */
	private FormLabel instr1 = null;
	
	/** The second instruction. */
	private FormLabel instr2 = null;
	
	/** The help button. */
	private FormHelpButton helpBtn = null;
	
	/** The appointment list. */
	private JList appointmentList = null;
	
	/** The invoice list. */
	private JList invoiceList = null;
	
	/** The appointment list scroll pane. */
	private JScrollPane appointmentListScrollPane = null;
	
	/** The invoice list scroll pane. */
	private JScrollPane invoiceListScrollPane = null;
	
	/** The appointment list container. */
	private RoundedHeadingContainer appointmentListContainer = null;
	
	/** The invoice list container. */
	private RoundedHeadingContainer invoiceListContainer = null;
	
	/** The insert btn. */
	private JButton insertBtn = null;
	
	/** The remove btn. */
	private JButton removeBtn = null;
	
	/** The heading line. */
	private Divider1Label headingLine = null;

	/** The invoice btn. */
	private FormButton invoiceBtn = null;
	
	/** The cancel btn. */
	private FormButton cancelBtn = null;
	
	/** The date chooser. */
	private JXDateChooser dateChooser = null;
	
	/** The calendar view. */
	private JXCalendar calendarView = null;
	
	/** The help glass panel. */
	private HelpPane helpGlassPanel = null;
	
	/**
	 * Instantiates a new sale add appointment panel.
	 *
	 * @param helpGlassPanel the help glass panel
	 */
	public SaleAddAppointmentPanel(HelpPane helpGlassPanel) {
		// Rows are laid out with a grid bag, and the panel is left non-opaque so that only the
		// rounded border set below is painted around its children.
		super(new GridBagLayout());
		this.setOpaque(false);
		// The panel itself never takes focus; keyboard focus belongs to the lists and the date
		// chooser's editor.
		this.setFocusable(false);
		this.setBorder(new RoundedBorder(new Color(180, 180, 180), Unit.get(1f), Unit.get(1), Unit.get(12), Unit.get(14), null));
		// Stored before the components are built; HelpButtonActionListener reads it only when the
		// help button is clicked.
		this.helpGlassPanel = helpGlassPanel;
		buildAddApptPanel();
	}
	
	/**
	 * Builds the add appt panel.
	 */
	private void buildAddApptPanel() {
		
		// Visible texts are looked up by key in the application's resource bundle.
		this.contentTitle = new FormHeader(JeylaStudio.getResourceBundle().getString("sale.heading.addAppointment"));
		headingLine = new Divider1Label();

		helpBtn = new FormHelpButton();
		helpBtn.addActionListener(getHelpButtonActionListener());
		// Heading row: the title sits at the left, the divider fills the middle and the help
		// button sits at the right.
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.setBorder(new EmptyBorder(Unit.get(3), Unit.get(0), Unit.get(0), Unit.get(0)));
		headingPanel.add(contentTitle, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);

		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(10), Unit.get(10), Unit.get(10), null));
		
		invoiceBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.addAppointment.ok"));
		invoiceBtn.addActionListener(new InvoiceBtnListener());
		// The invoice button stays disabled until at least one appointment has been inserted into
		// the right list, and the remove branch disables it again once that list is empty.
		invoiceBtn.setEnabled(false);
		cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.addAppointment.cancel"));
		cancelBtn.addActionListener(new CancelBtnListener());
		// With right alignment, cancel and then the confirm button appear in the order they are
		// added.
		btnPanel = new FormFieldPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(cancelBtn);
		btnPanel.add(invoiceBtn);
		
		instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("sale.label.addAppointment.instr1"));
		instr2 = new FormLabel(JeylaStudio.getResourceBundle().getString("sale.label.addAppointment.instr2"));


		dateChooserLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.addAppointment.dateChooser"));
		
		// The casts to BasicCalendarUI that follow assume the calendar picked up the delegate
		// registered under this key; the entry stays in UIManager's defaults for components
		// created later as well.
		UIManager.put("CalendarUI", BasicCalendarUI.class.getName());
		calendarView = new JXCalendar();
		// Weeks start on Monday, and single selection below means each selection event carries
		// exactly one date.
		calendarView.setFirstDayOfWeek(Calendar.MONDAY); 
		calendarView.setFont(new Font("SansSerif", Font.PLAIN, CALENDAR_FONT_SIZE));
		calendarView.setSelectionBackground(Config.GENERIC_LIST_SELECTION_COLOUR);
		calendarView.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
		calendarView.setSelectionForeground(Color.WHITE);
		calendarView.setForeground(Config.GENERIC_FONT_COLOUR);
		((BasicCalendarUI) calendarView.getUI()).getCalendarHeader().getHeaderComponent().prevButton.setIcon(new FormArrowIcon(SwingConstants.WEST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI) calendarView.getUI()).getCalendarHeader().getHeaderComponent().prevButton));
		((BasicCalendarUI) calendarView.getUI()).getCalendarHeader().getHeaderComponent().nextButton.setIcon(new FormArrowIcon(SwingConstants.EAST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI) calendarView.getUI()).getCalendarHeader().getHeaderComponent().nextButton));
		
		// The casts to BasicDateChooserUI in the mouse and key listeners assume this registration
		// happens before the chooser is created.
		UIManager.put("DateChooserUI", BasicDateChooserUI.class.getName());
		dateChooser = new JXDateChooser();
		dateChooser.setFormats(DateFormat.getDateInstance(DateFormat.LONG));
		dateChooser.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		// With editing off, the date changes only through the popup calendar, the key listener
		// added below, or refresh.
		dateChooser.setEditable(false);
		dateChooser.setCalendarView(calendarView);
		
		// Clicking the read-only editor opens or closes the popup, and key presses on it step the
		// date.
		dateChooser.getEditor().addMouseListener(new AppointmentDateChooserMouseListener());
		dateChooser.getEditor().addKeyListener(new AppointmentDateChooserKeyListener());
		
		// The listener is fetched through its getter so that this same instance can later be
		// detached and reattached by refresh.
		calendarView.getDateSelectionModel().addDateSelectionListener(getDateChooserDateSelectionListener());
		
		dateChooserPanel = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER, Config.GENERIC_FIELD_INPUT_TEXT_GAP, 0));
		dateChooserPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(8), null));
		dateChooserPanel.add(dateChooserLabel);
		dateChooserPanel.add(dateChooser);
		
		
		
		// Shown as an icon above its text, with no border or fill and a hand cursor, so it looks
		// like a clickable arrow rather than a button.
		insertBtn = new JButton();
		// The name is how AppointmentInvoiceListButtonsActionListener tells this button from the
		// remove button, because both share that single listener.
		insertBtn.setName(SaleAddAppointmentPanel.INSERT_BTN_NAME);
		insertBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
		insertBtn.setText(JeylaStudio.getResourceBundle().getString("sale.btn.addAppointment.insert"));
		insertBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		insertBtn.addActionListener(getAppointmentInvoiceListButtonsActionListener());
		insertBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		insertBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		insertBtn.setIconTextGap(Unit.get(0));
		insertBtn.setOpaque(false);
		insertBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		insertBtn.setContentAreaFilled(false);
		insertBtn.setBorderPainted(false);
		insertBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Disabled until AppointmentListSelectionListener sees a selection that is not already in
		// the invoice list.
		insertBtn.setEnabled(false);
		
		
		removeBtn = new JButton();
		removeBtn.setName(SaleAddAppointmentPanel.REMOVE_BTN_NAME);
		removeBtn.setIcon(ImageLoader.getIcon("orangeArrowLeft.svg"));
		removeBtn.setText(JeylaStudio.getResourceBundle().getString("sale.btn.addAppointment.remove"));
		removeBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		removeBtn.addActionListener(getAppointmentInvoiceListButtonsActionListener());
		removeBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		removeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		removeBtn.setIconTextGap(Unit.get(0));
		removeBtn.setOpaque(false);
		removeBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		removeBtn.setContentAreaFilled(false);
		removeBtn.setBorderPainted(false);
		removeBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		removeBtn.setEnabled(false);
		
		
		// No DefaultListModel is set here, and the model JList creates by default is not one. The
		// clearing code therefore checks the model type first, while the insert action casts it
		// directly; insert can only be pressed after a selection, which needs loaded data.
		appointmentList = new JList();	
		appointmentList.setName(SaleAddAppointmentPanel.CMPLT_APPT_LIST_NAME);
		// Single selection lets getSelectedValue and getSelectedIndex name the one entry that a
		// button moves.
		appointmentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		appointmentList.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
		appointmentList.setCellRenderer(new SaleAddApptInvoiceListCellRenderer());
		appointmentList.addListSelectionListener(new AppointmentListSelectionListener());
		appointmentList.setVisibleRowCount(-1);
		appointmentList.setFocusable(true);
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		appointmentList.setBorder(empty);
		
		// Drag-and-drop transfer is off, so entries move only through the insert and remove
		// buttons; the DragScrollListener below receives the press and drag events.
		appointmentList.setDragEnabled(false);
		
		appointmentListScrollPane = new JScrollPane(appointmentList);
		// The small preferred height is only a starting size; the grid bag fill and weights set
		// below stretch the list vertically.
		appointmentListScrollPane.setPreferredSize(new Dimension(this.APPOINTMENT_LIST_WIDTH, Unit.get(50)));
		appointmentListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		appointmentListScrollPane.setViewportBorder(empty);
		// One listener instance is registered for both press and motion events so that it sees a
		// whole drag.
		DragScrollListener appointmentListDL = new DragScrollListener(appointmentList);
		appointmentList.addMouseListener(appointmentListDL);
		appointmentList.addMouseMotionListener(appointmentListDL);
		
		// Wraps the scroll pane in a rounded container with a centred bold title on a gradient
		// header.
		appointmentListContainer = new RoundedHeadingContainer(appointmentListScrollPane, JeylaStudio.getResourceBundle().getString("sale.addAppointment.appointmentList.title"));
		appointmentListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
		appointmentListContainer.setStartGradientColour(Color.LIGHT_GRAY);
		appointmentListContainer.setHeaderTextBold();
		appointmentListContainer.setHeaderTextCentered();
		
		
		invoiceList = new JList();
		invoiceList.setName(SaleAddAppointmentPanel.INV_APPT_LIST_NAME);
		// Unlike the appointment list, this list gets its DefaultListModel at once, and the casts
		// in the selection and button listeners depend on it.
		invoiceList.setModel(new DefaultListModel());
		invoiceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		invoiceList.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
		invoiceList.setCellRenderer(new SaleAddApptInvoiceListCellRenderer());
		invoiceList.addListSelectionListener(new InvoiceListSelectionListener());
		invoiceList.setVisibleRowCount(-1);
		invoiceList.setFocusable(true);
		invoiceList.setBorder(empty);
		
		invoiceList.setDragEnabled(false);
		
		invoiceListScrollPane = new JScrollPane(invoiceList);
		invoiceListScrollPane.setPreferredSize(new Dimension(this.APPOINTMENT_LIST_WIDTH, Unit.get(50)));
		invoiceListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		invoiceListScrollPane.setViewportBorder(empty);
		DragScrollListener invoiceListDL = new DragScrollListener(invoiceList);
		invoiceList.addMouseListener(invoiceListDL);
		invoiceList.addMouseMotionListener(invoiceListDL);
		
		invoiceListContainer = new RoundedHeadingContainer(invoiceListScrollPane,JeylaStudio.getResourceBundle().getString("sale.addAppointment.invoiceList.title"));
		invoiceListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
		invoiceListContainer.setStartGradientColour(Color.LIGHT_GRAY);
		invoiceListContainer.setHeaderTextBold();
		invoiceListContainer.setHeaderTextCentered();
		
		
		// Three columns hold the left list, the middle buttons and the right list; the instruction
		// and date rows span all of them.
		GBLHelper helperComp = new GBLHelper(ADD_APPT_LAYOUT_COLUMNS);
		helperComp.setCellWidthRemainder();
		helperComp.setCellAnchorCenter();
		helperComp.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(0)));
		// Remainder width makes the instruction, and the date chooser after it, span all three
		// columns.
		this.componentPanel.add(instr2, helperComp);
		helperComp.advanceRow();
		helperComp.setCellAnchorCenter();
		this.componentPanel.add(dateChooserPanel, helperComp);
		helperComp.advanceRow();
		// The left list takes column one and the remaining height, and is anchored toward the
		// middle buttons.
		helperComp.setCellWidthCountReset();
		helperComp.setCellWeightxWeightyBoth100();
		helperComp.setCellFillVertical();
		helperComp.setCellHeightRemainder();
		helperComp.setCellAnchorLineEnd();
		componentPanel.add(appointmentListContainer, helperComp);
		
		helperComp.advanceColumn();
		
		// The insert button keeps its own size and is centred in the middle column.
		helperComp.setCellHeightCountReset();
		helperComp.setCellFillNone();
		helperComp.setCellAnchorCenter();
		componentPanel.add(insertBtn, helperComp);
		helperComp.advanceColumn();
		helperComp.setCellFillVertical();
		helperComp.setCellHeightRemainder();
		helperComp.setCellAnchorLineStart();
		// The right list mirrors the left one, anchored toward the middle column.
		componentPanel.add(invoiceListContainer, helperComp);
		// advanceRow followed by advanceColumn puts the remove button in the middle column of the
		// next row, beneath the insert button.
		helperComp.advanceRow();
		helperComp.advanceColumn();
		helperComp.setCellFillNone();
		helperComp.setCellHeightCountReset();
		helperComp.setCellAnchorCenter();
		this.componentPanel.add(removeBtn, helperComp);
		
		
		// The outer layout is a single column: heading, first instruction, the component panel and
		// the button row.
		GBLHelper helper = new GBLHelper(1);
		helper.setCellWidthRemainder();
		helper.setCellFillHorizontal();
		helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(15)));
		this.add(headingPanel, helper);
		helper.advanceRow();
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(15), Unit.get(0), Unit.get(5)));
		this.add(instr1, helper);
		
		helper.advanceRow();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(5), Unit.get(0), Unit.get(5)));
		helper.setCellFillBoth();
		helper.setCellWidthCountReset();
		helper.setCellWeightxWeightyBoth100();
		// Fill in both directions with full weight gives the component panel all extra space when
		// the form is resized.
		this.add(componentPanel, helper);
		
		helper.advanceRow();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(5), Unit.get(10)));
		helper.setCellWidthCountReset();
		helper.setCellAnchorLineEnd();
		helper.setCellFillNone();
		helper.setCellWeightxWeightyNone();
		// The button row has no weight and no fill, so it stays at its preferred size in the
		// bottom right corner.
		this.add(btnPanel, helper);

	}
	
	/**
	 * refresh() Refreshes Add Appointment Panel with new data.
	 *
	 * @param appointmentDate the appointment date
	 */
	public void refresh(Date appointmentDate) {
		
		// Both lists are emptied and all three action buttons are disabled, so each refresh starts
		// a new selection from scratch.
		clearFields();

		
		// Detaching the listener keeps the date change made by setDate from being handled by it,
		// which leaves the explicit load below as the only request for this date.
		this.calendarView.getDateSelectionModel().removeDateSelectionListener(getDateChooserDateSelectionListener());	
		this.dateChooser.setDate(appointmentDate);
		// Fills the left list with the completed appointments for the given date.
		new GetCompletedApptsListDataSw(this.appointmentList, appointmentDate).execute();
		// Reattached so that dates the user picks later reload the left list.
		this.calendarView.getDateSelectionModel().addDateSelectionListener(getDateChooserDateSelectionListener());	
	}
	
	/**
	 * Clear fields.
	 */
	private void clearFields() {
		
		disableInsertButton();
		disableRemoveButton();
		// Before the first load the list still has JList's default model, which this check skips
		// because there is nothing to clear.
		if(this.appointmentList.getModel() instanceof DefaultListModel)
			((DefaultListModel) this.appointmentList.getModel()).clear();
		if(this.invoiceList.getModel() instanceof DefaultListModel)
			((DefaultListModel) this.invoiceList.getModel()).clear();
		this.invoiceBtn.setEnabled(false);
	}
	
	/**
	 * Clear appointment list.
	 */
	private void clearAppointmentList() {
		// Only the left list is emptied, so appointments already moved to the invoice list from
		// another date stay there.
		disableInsertButton();
		if(this.appointmentList.getModel() instanceof DefaultListModel) 
			((DefaultListModel) this.appointmentList.getModel()).clear();
	}
	
	/**
	 * Enable insert button.
	 */
	private void enableInsertButton() {
		this.insertBtn.setEnabled(true);
		// The button paints no border or fill, so the repaint makes the enabled state change
		// appear at once.
		this.insertBtn.repaint();
	}
	
	/**
	 * Disable insert button.
	 */
	private void disableInsertButton() {
		this.insertBtn.setEnabled(false);
		this.insertBtn.repaint();
	}
	
	/**
	 * Enable remove button.
	 */
	private void enableRemoveButton() {
		this.removeBtn.setEnabled(true);
		this.removeBtn.repaint();
	}
	
	/**
	 * Disable remove button.
	 */
	private void disableRemoveButton() {
		this.removeBtn.setEnabled(false);
		this.removeBtn.repaint();
	}
	
	/**
	 * Gets the help button action listener.
	 *
	 * @return the help button action listener
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		// Created on first use and then reused, so repeated calls return the same listener.
		if (this.helpButtonActionListener == null) {
			this.helpButtonActionListener  = new HelpButtonActionListener();
		}
		return this.helpButtonActionListener ;
		
	}
	
	/**
	 * Gets the appointment invoice list buttons action listener.
	 *
	 * @return the appointment invoice list buttons action listener
	 */
	private AppointmentInvoiceListButtonsActionListener getAppointmentInvoiceListButtonsActionListener() {
		// One shared instance serves both arrow buttons; it tells them apart by component name.
		if(this.addApptListButtonsActionListener == null) {
			this.addApptListButtonsActionListener = new AppointmentInvoiceListButtonsActionListener();
		}
		return this.addApptListButtonsActionListener;
		
	}
	
	/**
	 * Gets the date chooser date selection listener.
	 *
	 * @return the date chooser date selection listener
	 */
	private DateChooserDateSelectionListener getDateChooserDateSelectionListener() {
		// Returning the same instance every time is what lets refresh remove this listener; a
		// fresh instance would not match the registered one, and the original would stay attached.
		if(this.dateChooserDateSelectionListener == null) {
			this.dateChooserDateSelectionListener = new DateChooserDateSelectionListener();
		}
		return this.dateChooserDateSelectionListener;
	}
	
	/**
	 * Shows the help pane for this panel when the help button is pressed.
	 */
	private class HelpButtonActionListener implements ActionListener {
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Logs the request, then shows the help pane along with the component that currently
			// holds focus.
			JeylaStudio.getLogger().info("Showing sale add appointment help.");
			helpGlassPanel.setVisible(true, 193, JeylaStudio.getMainFrame().getFocusOwner());
		}
		
	}
	
	/**
	 * Enables the insert button only when the selected appointment is not
	 * already in the invoice list.
	 */
	private class AppointmentListSelectionListener implements ListSelectionListener {

		/* (non-Javadoc)
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent e) {
			
			// Events fired in the middle of a selection change are ignored; only the final state
			// updates the button.
			if(!e.getValueIsAdjusting()) {
				if(appointmentList.getSelectedIndex() == -1) {
					disableInsertButton();
				} else {
					// An appointment the invoice list already contains, as judged by the model's
					// equals-based contains, cannot be inserted twice. This check also disables
					// insert during a remove, when the entry has been added back on the left but
					// not yet taken off the right.
					if(((DefaultListModel) invoiceList.getModel()).contains(appointmentList.getSelectedValue())) {
						disableInsertButton();
					} else {
						enableInsertButton();
					}
				}
			}
			
		}
		
	}
	
	/**
	 * Toggles the date chooser popup when its editor is clicked.
	 */
	private class AppointmentDateChooserMouseListener extends MouseAdapter {
		
		/* (non-Javadoc)
		 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent e) {
			// The popup is toggled only while the calendar view is enabled.
			if(dateChooser.getCalendarView().isEnabled()) {
				((BasicDateChooserUI) dateChooser.getUI()).toggleShowPopup();
			}
		}
	}
	
	/**
	 * Moves the chosen date by one day with the arrow keys and toggles
	 * the popup with enter or space.
	 */
	private class AppointmentDateChooserKeyListener extends KeyAdapter {
		
		/* (non-Javadoc)
		 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed (KeyEvent e) {

			// Left and down step back one day, right and up step forward one day. Calendar.add
			// carries into the month and year, so on the first day of a month LEFT gives the last
			// day of the previous month, and the time of day is kept.
			if(e.getKeyCode() == KeyEvent.VK_LEFT) {
				Calendar currentCalDate = Calendar.getInstance();
				currentCalDate.setTime(dateChooser.getDate());
				currentCalDate.add(Calendar.DAY_OF_MONTH, -1);
				dateChooser.setDate(currentCalDate.getTime());
			} 
			
			if(e.getKeyCode() == KeyEvent.VK_RIGHT) {
				Calendar currentCalDate = Calendar.getInstance();
				currentCalDate.setTime(dateChooser.getDate());
				currentCalDate.add(Calendar.DAY_OF_MONTH, 1);
				dateChooser.setDate(currentCalDate.getTime());
			}
			
			if(e.getKeyCode() == KeyEvent.VK_UP) {
				Calendar currentCalDate = Calendar.getInstance();
				currentCalDate.setTime(dateChooser.getDate());
				currentCalDate.add(Calendar.DAY_OF_MONTH, 1);
				dateChooser.setDate(currentCalDate.getTime());
			} 
			
			if(e.getKeyCode() == KeyEvent.VK_DOWN) {
				Calendar currentCalDate = Calendar.getInstance();
				currentCalDate.setTime(dateChooser.getDate());
				currentCalDate.add(Calendar.DAY_OF_MONTH, -1);
				dateChooser.setDate(currentCalDate.getTime());
			}
			
			// Enter and space both open or close the popup, just as a click on the editor does.
			if(e.getKeyCode() == KeyEvent.VK_ENTER) {
				((BasicDateChooserUI) dateChooser.getUI()).toggleShowPopup();
			} 
			
			if(e.getKeyCode() == KeyEvent.VK_SPACE) {
				((BasicDateChooserUI) dateChooser.getUI()).toggleShowPopup();
			}
			
			// Runs after every key press, whether or not it matched one of the keys above.
			dateChooser.revalidate();
			
		}
	}
	
	/**
	 * Enables the remove button while an invoice list entry is selected.
	 */
	private class InvoiceListSelectionListener implements ListSelectionListener {
		
		/* (non-Javadoc)
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent e) {
			// The remove button is enabled exactly while an invoice list entry is selected.
			if(!e.getValueIsAdjusting()){
				if(invoiceList.getSelectedIndex() == -1) 
					disableRemoveButton();
				else
					enableRemoveButton();
			}
		}
		
	}

	
	/**
	 * Moves the selected appointment between the appointment list and the
	 * invoice list, depending on which button was pressed.
	 */
	private class AppointmentInvoiceListButtonsActionListener implements ActionListener {
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			
			// The source's name picks the branch; a source with any other name matches no case and
			// nothing happens.
			String component = ((JComponent) e.getSource()).getName();
			
			switch(component) {
				
			case INSERT_BTN_NAME:
				((DefaultListModel) invoiceList.getModel()).add(0, (DrawableAppointment) appointmentList.getSelectedValue());
				// The entry was read from the left list's selection in the line above before it is
				// removed further down; removing it first would lose the selected index that
				// identifies it.
				invoiceBtn.setEnabled(true);
				// Row zero exists because the entry was just inserted there, so the list scrolls
				// to the top to show it.
				Rectangle rect = invoiceList.getCellBounds(0, 0);
				invoiceList.scrollRectToVisible(rect);
				// Selecting the new entry fires InvoiceListSelectionListener, which enables
				// remove; the explicit calls below set both buttons either way.
				invoiceList.setSelectedIndex(0);
				invoiceList.repaint();
				
				((DefaultListModel) appointmentList.getModel()).remove(appointmentList.getSelectedIndex());
				appointmentList.clearSelection();
				appointmentList.repaint();
				disableInsertButton();
				enableRemoveButton();
				// Focus follows the moved entry, so keyboard navigation continues in the invoice
				// list.
				invoiceList.requestFocusInWindow();
				break;
			case REMOVE_BTN_NAME:
				((DefaultListModel) appointmentList.getModel()).add(0, (DrawableAppointment) invoiceList.getSelectedValue());
				rect = appointmentList.getCellBounds(0, 0);
				appointmentList.scrollRectToVisible(rect);
				// This selection fires AppointmentListSelectionListener while the entry is still
				// in the invoice list, so insert is disabled; enableInsertButton below turns it
				// back on after the removal.
				appointmentList.setSelectedIndex(0);
				appointmentList.repaint();
				
				((DefaultListModel) invoiceList.getModel()).remove(invoiceList.getSelectedIndex());
				// Removing the last entry leaves nothing to invoice, so the invoice button is
				// switched off again.
				if(((DefaultListModel) invoiceList.getModel()).isEmpty())
					invoiceBtn.setEnabled(false);
				invoiceList.clearSelection();
				invoiceList.repaint();
				disableRemoveButton();
				enableInsertButton();
				appointmentList.requestFocusInWindow();
				break;
			}
		}
		
	}

	
	/**
	 * Returns to the sale module without adding any appointments.
	 */
	private class CancelBtnListener implements ActionListener {
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Leaves the form without handing anything to the sale invoice; the lists keep their
			// content until the next refresh clears them.
			JeylaStudio.getMainFrame().loadModule((short) 50);
		}
		
	}
	
	/**
	 * Adds every appointment in the invoice list to the sale invoice and
	 * returns to the sale module.
	 */
	private class InvoiceBtnListener implements ActionListener {
		
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			
			// Entries are handed over in list order, which is newest first because inserts go to
			// index zero: inserting A and then B gives [B, A], so B is added before A.
			for(int i = 0; i < invoiceList.getModel().getSize(); i++) {
				
				SaleContentPanel.addAppointmentToInvoiceList((DrawableAppointment) invoiceList.getModel().getElementAt(i));
			}
			// Makes the same module call as the cancel button, but only after every entry has been
			// handed over.
			JeylaStudio.getMainFrame().loadModule((short) 50);
		}
		
	}
	
	/**
	 * Reloads the completed appointments when a new date is selected.
	 */
	private class DateChooserDateSelectionListener implements DateSelectionListener {

		/* (non-Javadoc)
		 * @see org.jdesktop.swingx.event.DateSelectionListener#valueChanged(org.jdesktop.swingx.event.DateSelectionEvent)
		 */
		public void valueChanged(DateSelectionEvent dse) {
			
			// A reload happens either when dates are set outside an adjustment or when an
			// adjustment has finished, so intermediate selections while adjusting do not start
			// loads.
			if(DateSelectionEvent.EventType.DATES_SET.equals(dse.getEventType()) && !dse.isAdjusting()) {
				dateChanged(dse.getSelection());
			} else if(DateSelectionEvent.EventType.ADJUSTING_STOPPED.equals(dse.getEventType()) && !dse.isAdjusting()) {
				dateChanged(dse.getSelection());
			}
	
		}
		
		/**
		 * Date changed.
		 *
		 * @param newDate the new date
		 */
		private void dateChanged(SortedSet<Date> newDate) {
			
			dateChooser.revalidate();
			// Only the left list is cleared, so selections already moved to the invoice list carry
			// over to the new date.
			clearAppointmentList();
			// Single selection mode makes first() the one chosen date.
			new GetCompletedApptsListDataSw(appointmentList, newDate.first()).execute();
			
			
		}
		
	}

	/**
	 * Clean up.
	 */
	public void cleanUp() {
		// After the models are emptied, every child is removed from the nested panels and from
		// this panel; nothing here rebuilds them, so the panel shows nothing afterwards.
		if(this.appointmentList.getModel() instanceof DefaultListModel) 
			((DefaultListModel) this.appointmentList.getModel()).clear();
		if(this.invoiceList.getModel() instanceof DefaultListModel)
			((DefaultListModel) this.invoiceList.getModel()).clear();
		this.headingPanel.removeAll();
		this.dateChooserPanel.removeAll();
		this.appointmentListContainer.removeAll();
		this.invoiceListContainer.removeAll();
		this.contentTitle.removeAll();
		this.componentPanel.removeAll();
		this.btnPanel.removeAll();
		this.removeAll();
	}
}
