/*
 * Builds a Swing panel that shows one calendar appointment and offers the actions that can be
 * taken on it. The constructor creates every label, pane and button through the build methods,
 * fills them from the current DrawableAppointment with loadDrawableAppointmentDetails, then places
 * them on a two-column GridBagLayout. A ListIterator over the calendar model's drawable
 * appointments lets the next and previous buttons swap the shown appointment and reload the same
 * components in place. Button presses go to one shared listener. It either navigates, or queues a
 * transaction and updates the form, or hands data to another screen or module and disposes the
 * enclosing dialog after cleanUp.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.AppointmentCalendarColumnModel;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.TaggedContactNumber;
import com.js.jeylastudio.txnmsg.TxnCheckClientIn;
import com.js.jeylastudio.txnmsg.TxnCheckClientOut;
import com.js.jeylastudio.txnmsg.TxnConvertWalkin;
import com.js.jeylastudio.txnmsg.TxnMarkAppointmentComplete;
import com.js.jeylastudio.txnmsg.TxnMarkAppointmentIncomplete;
import com.js.jeylastudio.ui.AppointmentWidget;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.client.ClientContentPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SaleContentPanel;
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is the actual form for displaying the details of the selected
 * appointment.
 * 
 */
public class AppointmentViewPanel
	extends JPanel
{

	//##########################################################################
	//		CONSTANTS
	//##########################################################################

	//Styling Constants: Padding and Borders
	private final int DIALOG_PADDING = Unit.get(20);
	/**
	 * Arc size used by paintComponent for both the rounded background fill and its outline, so the
	 * two shapes line up exactly.
	 */
	private final int DIALOG_ARC = Unit.get(15);
	private final float DIALOG_BORDER_STROKE = Unit.get(3.2f);
	private final Color DIALOG_BORDER_COLOUR = new Color(185, 185, 185);
	/**
	 * These section colours and sizes feed the RoundedBorder of the four detail sections and of
	 * the tabbed button pane, so changing one restyles all five frames together.
	 */
	private final Color SECTION_COLOUR = new Color(180, 180, 180);
	private final Color SECTION_TITLE_COLOUR = new Color(160, 160, 160);
	private final float SECTION_STROKE = Unit.get(1.0f);
	private final int SECTION_PADDING = Unit.get(5);
	private final int SECTION_CORNER = Unit.get(10);

	//Note Text Field Dimensions
	private static final int SERVICE_NOTE_ROWS = 5;
	/**
	 * Rows and columns size the read-only note text area; loadDrawableAppointmentDetails flattens
	 * notes with five or more line breaks so they wrap within these rows.
	 */
	private static final int SERVICE_NOTE_COLUMNS = 40;
	/**
	 * The note is drawn two points smaller than the generic form font.
	 */
	private final int NOTE_FONT_SIZE = Config.GENERIC_FONT_SIZE - 2;

	//Special Format Constants
	private final int FORM_MIN_WIDTH = Unit.get(800);

	//Buttons tab indexes constants
	private static final int TAB_NAVIGATE_ACTIONS = 0;
	/**
	 * These indexes must match the order in which buildButtonPane adds the tabs: navigate, modify,
	 * client, follow-on, exit. The dialog opens on TAB_FOLLOW_ON_ACTIONS, and TabChangeListener
	 * closes it when TAB_EXIT_ACTIONS is selected.
	 */
	private static final int TAB_MODIFY_ACTIONS = 1;
	private static final int TAB_CLIENT_ACTIONS = 2;
	private static final int TAB_FOLLOW_ON_ACTIONS = 3;
	private static final int TAB_EXIT_ACTIONS = 4;

	//Button names
	private static final String OK_BTN_NAME = "okBtnName";
	/**
	 * Each button receives one of these names through setName, and actionPerformed switches on
	 * getName(). The names must therefore stay distinct, and any new button needs its own constant
	 * and case.
	 */
	private static final String NEXT_BTN_NAME = "nextBtnName";
	private static final String PREVIOUS_BTN_NAME = "previousBtnName";
	private static final String INVOICE_BTN_NAME = "invoiceBtnName";
	private static final String EDIT_BTN_NAME = "editBtnName";
	private static final String DELETE_BTN_NAME = "deleteBtnName";
	private static final String MOVE_BTN_NAME = "moveBtnName";
	private static final String CONVERT_BTN_NAME = "convertBtnName";
	private static final String CLIENT_BTN_NAME = "clientProfileBtnName";
	private static final String MARK_COMPLETE_BTN_NAME = "markCompleteBtnName";
	private static final String CHECK_IN_BTN_NAME = "checkInBtnName";
	private static final String SCHEDULE_ANOTHER_BTN_NAME = "scheduleAnotherBtnName";

	//##########################################################################
	//		INSTANCE VARIABLES: Local Details Containers
	//##########################################################################

	//Master Panels
	private FormFieldPanel headingPanel = null;
	/**
	 * Each pane pairs a bold prompt with a value label and fills one grid cell of this panel;
	 * cleanUp empties every one of them.
	 */
	private FormFieldPanel servicePane = null;
	private FormFieldPanel timePane = null;
	private FormFieldPanel pricePane = null;
	private FormFieldPanel notePane = null;
	private FormFieldPanel staffPane = null;
	private FormFieldPanel requestedPane = null;
	private FormFieldPanel clientPane = null;
	private FormFieldPanel clientTypePane = null;
	private FormFieldPanel contact1Pane = null;
	private FormFieldPanel contact2Pane = null;
	private FormFieldPanel statusPane = null;
	private FormFieldPanel reminderPane = null;
	private FormFieldPanel checkedInPane = null;

	/**
	 * The four section panels are created in the constructor itself and get no children. They
	 * carry the rounded titled border that is drawn behind the panes placed in the rows they span.
	 */
	private final FormFieldPanel serviceSection;

	private final FormFieldPanel staffSection;

	private final FormFieldPanel clientSection;

	private final FormFieldPanel statusSection;
	/**
	 * Holds only a horizontal strut of FORM_MIN_WIDTH, placed in the last row to give the whole
	 * form a minimum width.
	 */
	private FormFieldPanel dummySection = null;

	/**
	 * One panel per tab of the button pane, each centring its buttons with a FlowLayout.
	 */
	private FormFieldPanel navigateTabPane = null;
	private FormFieldPanel followOnTabPane = null;
	private FormFieldPanel modifyTabPane = null;
	private FormFieldPanel clientTabPane = null;
	private FormFieldPanel exitTabPane = null;

	/**
	 * Kept as a field because loadDrawableAppointmentDetails rewrites its text per appointment:
	 * first-phone, second-phone or generic contact label.
	 */
	private FormStrongLabel contact1Prompt = null;

	//Panel's fields containers
	private FormLabel serviceValue = null;

	/**
	 * Value labels are created empty by the build methods and filled by
	 * loadDrawableAppointmentDetails on every load, including after next or previous navigation.
	 */
	private FormLabel timeValue = null;

	private FormLabel priceValue = null;

	private FormLabel staffName = null;

	private FormLabel requestedValue = null;

	private FormLabel clientName = null;

	private FormLabel clientTypeValue = null;

	/**
	 * Shows whichever contact number loadDrawableAppointmentDetails selected, with contact1Prompt
	 * naming which one it is.
	 */
	private FormLabel contact1Value = null;

	/**
	 * Filled with the client or walk-in email address.
	 */
	private FormLabel contact2Value = null;

	/**
	 * Also rewritten directly by the mark-complete handler, without a full reload.
	 */
	private FormLabel statusValue = null;

	private FormLabel reminderValue = null;

	private FormLabel checkedInValue = null;

	/**
	 * Read-only, transparent text area holding the appointment note.
	 */
	private JTextArea noteValue = null;
	/**
	 * Small colour sample filled with the service display colour on each load.
	 */
	private AppointmentWidget widgetImg = null;

	//Buttons
	private FormButton okBtn = null;
	/**
	 * Both navigation buttons start with placeholder text; each load relabels them with the staff
	 * first name and enables them from the iterator position.
	 */
	private FormButton nextBtn = null;
	private FormButton previousBtn = null;
	private FormButton invoiceBtn = null;
	private FormButton editBtn = null;
	private FormButton deleteBtn = null;
	private FormButton moveBtn = null;
	private FormButton convertBtn = null;
	private FormButton clientProfileBtn = null;
	/**
	 * Toggles between mark complete and mark incomplete depending on the current status.
	 */
	private FormButton markCompleteBtn = null;
	/**
	 * Toggles between check-in and check-out depending on the widget's checked-in flag.
	 */
	private FormButton checkInBtn = null;
	private FormButton scheduleAnotherBtn = null;

	//Tabbed Pane
	private JTabbedPane tabbedPane = null;

	//Actions and Listeners
	private ApptViewButtonsActionListener dialogButtonsActionListener = null;

	//##########################################################################
	//		INSTANCE FIELDS: Calendar Data Fields
	//##########################################################################
	private final ListIterator<DrawableAppointment> appointmentsIterator;
	/**
	 * The appointment on display and the source every handler reads. Only displayNextAppointment
	 * and displayPreviousAppointment replace it, and appointmentsIterator's cursor is always kept
	 * just before it in the model's list.
	 */
	private DrawableAppointment widget;
	/**
	 * Supplies the drawable list for navigation, plus the highest z-order and the column panel
	 * that is repainted after status or check-in changes.
	 */
	private final AppointmentCalendarColumnModel calendarModel;
	/**
	 * Receives setupNextScreen after edit, delete, move and schedule-another have stored their
	 * data through AppointmentContentPanel's static setters.
	 */
	private final AppointmentContentPanel calendarContentPanel;

	//##########################################################################
	//		Constructors
	//##########################################################################

	/**
	 * This constructor instantiates an object of the AppointmentViewPanel
	 * class.
	 *
	 * @param widget
	 * 		A reference pointer to the instance of the
	 * 		DrawableAppointment to be displayed.
	 * @param calendarModel
	 * 		A reference pointer to the instance of the
	 * 		AppointmentCalendarColumnModel that displays the data.
	 * @param calendarContentPanel
	 * 		A reference pointer to the appointments calendar content
	 * 		panel.
	 */
	public AppointmentViewPanel(DrawableAppointment widget, AppointmentCalendarColumnModel calendarModel,
								AppointmentContentPanel calendarContentPanel)
	{
		// GridBagLayout lets the sections, panes and button tabs share one two-column grid.
		super(new GridBagLayout());

		//Log info
		JeylaStudio.getLogger().info("Building appointment view dialog.");

		//initialize pointers to calendar data
		this.widget = widget;
		// The model and content panel stay fixed for the panel's life, while widget changes as the
		// user navigates.
		this.calendarModel = calendarModel;
		this.calendarContentPanel = calendarContentPanel;

		// The cursor starts at the shown appointment's index, so next() returns that appointment.
		// widget must be in the model's list: otherwise indexOf returns -1, and listIterator
		// throws IndexOutOfBoundsException for a negative index.
		appointmentsIterator = this.calendarModel.getDrawableAppointments()
				.
				listIterator(calendarModel.getDrawableAppointments().indexOf(widget));

		// paintComponent draws its rounded background and border inside this padding band, at half
		// the padding from each edge.
		setBorder(new EmptyBorder(DIALOG_PADDING, DIALOG_PADDING, DIALOG_PADDING, DIALOG_PADDING));
		// Transparent so the default background does not cover the gradient painted in
		// paintComponent.
		setOpaque(false);
		setFocusable(false);

		//call build form methods
		buildHeader();
		buildServiceSection();
		buildClientSection();
		buildStaffSection();
		buildStatusSection();
		// buildButtonPane calls nextApptExists and previousApptExists, so it has to run after
		// appointmentsIterator is set.
		buildButtonPane();
		buildDummySection();

		// Runs after every build method because it writes into the labels and buttons they create;
		// the layout below only places those components.
		loadDrawableAppointmentDetails();

		//Use a GBL to set the layout of the form
		GBLHelper helper = new GBLHelper(2);
		// The heading row gets 10 units above and below, spans the rest of the row and stretches
		// horizontally.
		helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(10), Unit.get(0)));
		helper.setCellWidthRemainder();
		helper.setCellFillHorizontal();
		add(headingPanel, helper);
		helper.advanceRow();

		helper.setCellAnchorLineStart();
		helper.setCellWidthCountReset();
		helper.setCellHeightCountReset();
		helper.setCellFillNone();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellFillHorizontal();
		// Two 380-unit horizontal struts in a row of their own give each column a minimum width,
		// so the left and right panes below line up.
		add(Box.createHorizontalStrut(Unit.get(380)), helper);
		helper.advanceColumn();
		add(Box.createHorizontalStrut(Unit.get(380)), helper);
		helper.setCellWidthRemainder();
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		// A height of 3 lets serviceSection span the three rows that follow: service with colour
		// sample, time with price, and the note.
		helper.setCellHeightCount(3);

		serviceSection = new FormFieldPanel(new GridBagLayout());
		final int SECTION_INSET = Unit.get(5);
		serviceSection.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET,
												   SECTION_CORNER, JeylaStudio.getResourceBundle()
														   .
														   getString("appointment.infoDialog.serviceSection" +
																		".heading"), SECTION_TITLE_COLOUR));
		helper.setCellFillBoth();
		// No row or column is advanced after the section is added, so servicePane lands in the
		// same starting cell and the section's border frames the panes laid over it.
		add(serviceSection, helper);

		helper.setCellWidthCountReset();
		helper.setCellHeightCountReset();
		helper.setCellFillNone();
		helper.setCellInset(new Insets(Unit.get(25), Unit.get(10), Unit.get(0), Unit.get(10)));
		helper.setCellWeightxThisColumn100();
		helper.setCellFillHorizontal();
		add(servicePane, helper);
		helper.advanceColumn();
		helper.setCellFillNone();
		// The colour sample keeps its own size instead of stretching; fill is set back to
		// horizontal for the next row.
		add(widgetImg, helper);
		helper.setCellFillHorizontal();
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(5), Unit.get(10), Unit.get(0), Unit.get(10)));
		add(timePane, helper);
		helper.advanceColumn();
		add(pricePane, helper);
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(7), Unit.get(15), Unit.get(15), Unit.get(15)));
		helper.setCellWidthCount(0);
		add(notePane, helper);
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(8), Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellWidthRemainder();
		// clientSection spans two rows: name with client id, then first contact with email.
		helper.setCellHeightCount(2);

		clientSection = new FormFieldPanel(new GridBagLayout());
		clientSection.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET,
												  SECTION_CORNER, JeylaStudio.getResourceBundle()
														  .
														  getString("appointment.infoDialog.clientSection" +
																		".heading"), SECTION_TITLE_COLOUR));
		helper.setCellFillBoth();
		add(clientSection, helper);

		helper.setCellWidthCountReset();
		helper.setCellHeightCountReset();
		helper.setCellFillNone();
		helper.setCellInset(new Insets(Unit.get(30), Unit.get(10), Unit.get(0), Unit.get(10)));
		helper.setCellWeightxThisColumn100();
		helper.setCellFillHorizontal();
		// The larger top inset leaves room below the section's title before the first pane.
		add(clientPane, helper);
		helper.advanceColumn();
		add(clientTypePane, helper);
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(5), Unit.get(10), Unit.get(10), Unit.get(10)));
		add(contact1Pane, helper);
		helper.advanceColumn();
		add(contact2Pane, helper);
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(8), Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellWidthRemainder();
		// The staff section spans a single row: the staff name and whether that staff member was
		// requested.
		helper.setCellHeightCount(1);

		staffSection = new FormFieldPanel(new GridBagLayout());
		staffSection.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET,
												 SECTION_CORNER,
												 JeylaStudio.getResourceBundle().
														 getString("appointment.infoDialog.staffSection.heading"),
												 SECTION_TITLE_COLOUR));
		helper.setCellFillBoth();
		add(staffSection, helper);

		helper.setCellWidthCountReset();
		helper.setCellHeightCountReset();
		helper.setCellFillNone();
		helper.setCellInset(new Insets(Unit.get(30), Unit.get(10), Unit.get(10), Unit.get(10)));
		helper.setCellWeightxThisColumn100();
		helper.setCellFillHorizontal();
		add(staffPane, helper);
		helper.advanceColumn();
		add(requestedPane, helper);
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(8), Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellWidthRemainder();
		// The status section spans two rows: status with reminder, then the checked-in state.
		helper.setCellHeightCount(2);

		statusSection = new FormFieldPanel(new GridBagLayout());
		statusSection.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET,
												  SECTION_CORNER, JeylaStudio.getResourceBundle()
														  .
														  getString("appointment.infoDialog.statusSection" +
																		".heading"), SECTION_TITLE_COLOUR));
		helper.setCellFillBoth();
		add(statusSection, helper);

		helper.setCellWidthCountReset();
		helper.setCellHeightCountReset();
		helper.setCellFillNone();
		helper.setCellInset(new Insets(Unit.get(30), Unit.get(10), Unit.get(0), Unit.get(10)));
		helper.setCellWeightxThisColumn100();
		helper.setCellFillHorizontal();
		add(statusPane, helper);
		helper.advanceColumn();
		add(reminderPane, helper);
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(5), Unit.get(10), Unit.get(10), Unit.get(10)));
		// The checked-in pane sits alone in the left column of the section's second row.
		add(checkedInPane, helper);
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(15), Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellWidthRemainder();
		// The button tabs take the full width below the four sections.
		add(tabbedPane, helper);
		helper.advanceRow();

		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		// Added last with no inset; its strut alone sets the form's minimum width.
		add(dummySection, helper);
	}

	//##########################################################################
	//		METHODS: Panel builder and loader methods
	//##########################################################################

	/**
	 * This method builds and sets up the header divider.
	 */
	private void buildHeader()
	{
		// The header puts the form title at the west edge and lets the divider line fill the rest
		// of the width.
		Divider1Label headerLine = new Divider1Label();
		FormHeader apptHeader = new FormHeader(
				JeylaStudio.getResourceBundle().
						getString("appointment.infoDialog.heading"));

		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(5), Unit.get(5), Unit.get(5)));
		headingPanel.add(apptHeader, BorderLayout.WEST);
		headingPanel.add(headerLine, BorderLayout.CENTER);
	} //buildHeader()

	/**
	 * This method builds and layouts the widgets and fields in the service
	 * details section of the form.
	 */
	private void buildServiceSection()
	{
		//Service name, time and price
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0));

		// One FlowLayout instance is shared by these panes. FlowLayout stores only alignment and
		// gap settings, so each pane still lays out independently.
		servicePane = new FormFieldPanel(layout);
		FormStrongLabel servicePrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																	.
																	getString(
																			"appointment.infoDialog.serviceSection" +
																					".service"));
		serviceValue = new FormLabel();
		servicePane.add(servicePrompt);
		// Every field pane is built as prompt, fixed gap strut, value label; the same pattern
		// repeats for all fields in the form.
		servicePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		servicePane.add(serviceValue);

		timePane = new FormFieldPanel(layout);
		FormStrongLabel timePrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																 .
																 getString(
																		 "appointment.infoDialog.serviceSection" +
																				 ".time"));
		timeValue = new FormLabel();
		timePane.add(timePrompt);
		timePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		timePane.add(timeValue);

		pricePane = new FormFieldPanel(layout);
		FormStrongLabel pricePrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																  .
																  getString(
																		  "appointment.infoDialog.serviceSection" +
																				  ".price"));
		priceValue = new FormLabel();
		pricePane.add(pricePrompt);
		pricePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		pricePane.add(priceValue);

		// Fixed-size colour sample; its colour is set later from the shown appointment's service.
		widgetImg = new AppointmentWidget(Unit.get(70), Unit.get(20));

		//Note
		notePane = new FormFieldPanel(layout);

		// The text area keeps a fixed size of SERVICE_NOTE_ROWS by SERVICE_NOTE_COLUMNS, with word
		// wrapping turned on below.
		noteValue = new JTextArea(SERVICE_NOTE_ROWS, SERVICE_NOTE_COLUMNS);
		noteValue.setBorder(
				new RoundedBorder(Color.LIGHT_GRAY, Unit.get(0.5f), Unit.get(1), Unit.get(4), Unit.get(8),
								  JeylaStudio.getResourceBundle().
										  getString("appointment.infoDialog.serviceSection.note")));
		// It is both non-opaque and given a fully transparent background, so the panel's gradient
		// shows through the note area.
		noteValue.setOpaque(false);
		noteValue.setBackground(new Color(0, 0, 0, 0));
		noteValue.setForeground(Config.GENERIC_FONT_COLOUR.brighter());
		noteValue.setFont(new Font("SansSerif", Font.PLAIN, NOTE_FONT_SIZE));
		noteValue.setLineWrap(true);
		noteValue.setWrapStyleWord(true);
		// Read-only and unfocusable because the note is only displayed; changing it goes through
		// the edit action.
		noteValue.setEditable(false);
		noteValue.setFocusable(false);

		// notePane is replaced with a GridBagLayout panel so the text area can fill its cell and
		// take the full horizontal weight.
		notePane = new FormFieldPanel(new GridBagLayout());

		GBLHelper helpDesc = new GBLHelper(2);
		helpDesc.setCellInsetNone();
		helpDesc.setCellIpadxReset();
		helpDesc.setCellIpadyReset();
		helpDesc.setCellFillBoth();
		helpDesc.setCellHeightCount(2);
		helpDesc.setCellWeightxThisColumn100();

		notePane.add(noteValue, helpDesc);
		helpDesc.advanceRow();
		helpDesc.setCellFillNone();
		helpDesc.setCellWeightxNone();
		helpDesc.setCellHeightCountReset();
		// A one-pixel vertical strut occupies the row under the text area, which spans two rows
		// above it.
		notePane.add(Box.createVerticalStrut(1), helpDesc);
	}

	/**
	 * This method builds and layouts the widgets and fields in the staff
	 * details section of the form.
	 */
	private void buildStaffSection()
	{
		// Same shared left-aligned zero-gap FlowLayout approach as in the service section.
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0));
		//Staff name
		staffPane = new FormFieldPanel(layout);
		FormStrongLabel staffNamePrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																	  .
																	  getString(
																			  "appointment.infoDialog.staffSection" +
																					  ".staffName"));
		staffName = new FormLabel();
		staffPane.add(staffNamePrompt);
		staffPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		staffPane.add(staffName);

		requestedPane = new FormFieldPanel(layout);
		FormStrongLabel requestedPrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																	  .
																	  getString(
																			  "appointment.infoDialog.staffSection" +
																					  ".requested"));
		requestedValue = new FormLabel();
		requestedPane.add(requestedPrompt);
		requestedPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		requestedPane.add(requestedValue);
	}

	/**
	 * This method builds and layouts the widgets and fields in the client
	 * details section of the form.
	 */
	private void buildClientSection()
	{
		// The client name and client id panes sit in the first row of the client section; the
		// contact panes sit in the second.
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0));
		//Client name
		clientPane = new FormFieldPanel(layout);
		FormStrongLabel clientNamePrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																	   .getString(
																			   "appointment.infoDialog.clientSection" +
																					   ".name"));
		clientName = new FormLabel();
		clientPane.add(clientNamePrompt);
		clientPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		clientPane.add(clientName);

		clientTypePane = new FormFieldPanel(layout);
		FormStrongLabel clientTypePrompt = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString(
						"appointment.infoDialog.clientSection.clientId"));
		clientTypeValue = new FormLabel();
		clientTypePane.add(clientTypePrompt);
		clientTypePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		clientTypePane.add(clientTypeValue);

		//Client Contact
		contact1Pane = new FormFieldPanel(layout);
		// The prompt text set here is only the starting value; each load replaces it according to
		// which contact number is shown.
		contact1Prompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
													 .
													 getString(
															 "appointment.infoDialog.clientSection" +
																	 ".contact1"));
		contact1Value = new FormLabel();
		contact1Pane.add(contact1Prompt);
		contact1Pane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		contact1Pane.add(contact1Value);

		//Client second contact
		contact2Pane = new FormFieldPanel(layout);
		FormStrongLabel contact2Prompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																	 .getString(
																			 "appointment.infoDialog.clientSection" +
																					 ".contact2"));
		// Each load fills this label with an email address.
		contact2Value = new FormLabel();
		contact2Pane.add(contact2Prompt);
		contact2Pane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		contact2Pane.add(contact2Value);
	} //buildClientSection()

	/**
	 * This method builds and layouts the widgets and fields in the status
	 * section of the form.
	 */
	private void buildStatusSection()
	{
		// Status, reminder and checked-in panes, all refreshed on every load.
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 0, 0);
		//Appointment Status
		statusPane = new FormFieldPanel(layout);
		FormStrongLabel statusPrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																   .
																   getString(
																		   "appointment.infoDialog.statusSection" +
																				   ".status"));
		statusValue = new FormLabel();
		statusPane.add(statusPrompt);
		statusPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		statusPane.add(statusValue);

		//Appointment Reminder status
		reminderPane = new FormFieldPanel(layout);
		FormStrongLabel reminderPrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																	 .getString(
																			 "appointment.infoDialog.statusSection" +
																					 ".reminder"));
		reminderValue = new FormLabel();
		reminderPane.add(reminderPrompt);
		reminderPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		reminderPane.add(reminderValue);

		//Client checked-In status
		checkedInPane = new FormFieldPanel(layout);
		FormStrongLabel checkedInPrompt = new FormStrongLabel(JeylaStudio.getResourceBundle()
																	  .
																	  getString(
																			  "appointment.infoDialog.statusSection" +
																					  ".checkedIn"));
		checkedInValue = new FormLabel();
		checkedInPane.add(checkedInPrompt);
		checkedInPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		checkedInPane.add(checkedInValue);
	} //buildStatusSection()

	/**
	 * This method defines and sets up the dummy section in the dialog.
	 */
	private void buildDummySection()
	{
		// Built after the other sections so it can be added as the final row of the constructor's
		// layout.
		dummySection = new FormFieldPanel(new GridBagLayout());
		GBLHelper helper = new GBLHelper(2);
		dummySection.add(Box.createHorizontalStrut(FORM_MIN_WIDTH), helper);
	}

	/**
	 * This method builds and sets up the buttons available on the dialog.
	 */
	private void buildButtonPane()
	{
		// Every button is unfocusable, named with its constant and wired to the single shared
		// listener; the name is what actionPerformed switches on.
		okBtn = new FormButton(
				JeylaStudio.getResourceBundle().
						getString("appointment.infoDialog.button.ok"));
		okBtn.setFocusable(false);
		okBtn.setName(OK_BTN_NAME);
		okBtn.addActionListener(getViewApptButtonsActionListener());

		// The label is a placeholder space; loadDrawableAppointmentDetails replaces it with
		// staff-specific text.
		nextBtn = new FormButton(" "); //set upon form init
		nextBtn.setFocusable(false);
		nextBtn.setName(NEXT_BTN_NAME);
		nextBtn.addActionListener(getViewApptButtonsActionListener());
		// Initial enabling reads the iterator; loadDrawableAppointmentDetails sets it again right
		// afterwards and after each navigation.
		if(!nextApptExists())
		{
			nextBtn.setEnabled(false);
		}

		previousBtn = new FormButton(" "); //set upon form init
		previousBtn.setFocusable(false);
		previousBtn.setName(PREVIOUS_BTN_NAME);
		previousBtn.addActionListener(getViewApptButtonsActionListener());
		if(!previousApptExists())
		{
			previousBtn.setEnabled(false);
		}

		invoiceBtn = new FormButton(JeylaStudio.getResourceBundle()
											.getString("appointment.infoDialog.buttons.invoice"));
		invoiceBtn.setFocusable(false);
		invoiceBtn.setName(INVOICE_BTN_NAME);
		invoiceBtn.addActionListener(getViewApptButtonsActionListener());

		markCompleteBtn = new FormButton(JeylaStudio.getResourceBundle()
												 .
												 getString(
														 "appointment.infoDialog.buttons" +
																 ".markComplete"));
		markCompleteBtn.setFocusable(false);
		markCompleteBtn.setName(MARK_COMPLETE_BTN_NAME);
		markCompleteBtn.addActionListener(getViewApptButtonsActionListener());

		checkInBtn = new FormButton(JeylaStudio.getResourceBundle()
											.
											getString(
													"appointment.infoDialog.buttons.clientCheckIn"));
		checkInBtn.setFocusable(false);
		checkInBtn.setName(CHECK_IN_BTN_NAME);
		checkInBtn.addActionListener(getViewApptButtonsActionListener());

		scheduleAnotherBtn = new FormButton(JeylaStudio.getResourceBundle()
													.
													getString(
															"appointment.infoDialog.buttons" +
																	".scheduleAnother"));
		scheduleAnotherBtn.setFocusable(false);
		scheduleAnotherBtn.setName(SCHEDULE_ANOTHER_BTN_NAME);
		scheduleAnotherBtn.addActionListener(getViewApptButtonsActionListener());

		editBtn = new FormButton(JeylaStudio.getResourceBundle()
										 .getString("appointment.infoDialog.buttons.edit"));
		editBtn.setFocusable(false);
		editBtn.setName(EDIT_BTN_NAME);
		editBtn.addActionListener(getViewApptButtonsActionListener());

		deleteBtn = new FormButton(JeylaStudio.getResourceBundle()
										   .getString("appointment.infoDialog.buttons.delete"));
		deleteBtn.setFocusable(false);
		deleteBtn.setName(DELETE_BTN_NAME);
		deleteBtn.addActionListener(getViewApptButtonsActionListener());

		moveBtn = new FormButton(JeylaStudio.getResourceBundle()
										 .getString("appointment.infoDialog.buttons.move"));
		moveBtn.setFocusable(false);
		moveBtn.setName(MOVE_BTN_NAME);
		moveBtn.addActionListener(getViewApptButtonsActionListener());

		convertBtn = new FormButton(JeylaStudio.getResourceBundle()
											.getString("appointment.infoDialog." + "buttons" + ".convert"));
		convertBtn.setFocusable(false);
		convertBtn.setName(CONVERT_BTN_NAME);
		convertBtn.addActionListener(getViewApptButtonsActionListener());

		clientProfileBtn = new FormButton(JeylaStudio.getResourceBundle()
												  .
												  getString(
														  "appointment.infoDialog" + ".buttons" + ".clientProfile"));
		clientProfileBtn.setFocusable(false);
		clientProfileBtn.setName(CLIENT_BTN_NAME);
		clientProfileBtn.addActionListener(getViewApptButtonsActionListener());

		// The tabbed pane gets the same rounded titled border as the detail sections, with its own
		// inner insets.
		tabbedPane = new JTabbedPane();
		tabbedPane.setBorder(
				new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, new Insets(Unit.get(10),
																							   Unit.get(10),
																							   Unit.get(5),
																							   Unit.get(10)),
								  SECTION_CORNER, JeylaStudio.getResourceBundle()
										  .
										  getString("appointment.infoDialog" + ".buttonSection" + ".heading"),
								  SECTION_TITLE_COLOUR));
		tabbedPane.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
		// Scroll tab layout keeps all five tabs on one line.
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedPane.setFocusable(false);
		tabbedPane.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));
		// The listener is registered before any tab exists, so it also receives the change events
		// fired by addTab and setSelectedIndex below.
		tabbedPane.addChangeListener(new TabChangeListener());

		navigateTabPane = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER));
		navigateTabPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		navigateTabPane.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
		navigateTabPane.add(previousBtn);
		navigateTabPane.add(nextBtn);

		followOnTabPane = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER));
		followOnTabPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		// Unlike the other tab panels, the follow-on panel is set non-opaque.
		followOnTabPane.setOpaque(false);
		followOnTabPane.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
		followOnTabPane.add(invoiceBtn);
		followOnTabPane.add(markCompleteBtn);
		followOnTabPane.add(scheduleAnotherBtn);

		modifyTabPane = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER));
		modifyTabPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		modifyTabPane.setBackground(Config.GENERIC_BACKGROUND_COLOUR);

		modifyTabPane.add(editBtn);
		modifyTabPane.add(moveBtn);
		modifyTabPane.add(deleteBtn);

		clientTabPane = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER));
		clientTabPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		clientTabPane.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
		clientTabPane.add(checkInBtn);
		clientTabPane.add(clientProfileBtn);
		clientTabPane.add(convertBtn);

		exitTabPane = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER));
		exitTabPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		exitTabPane.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
		exitTabPane.add(okBtn);

		// The order of these addTab calls defines the TAB_* index constants.
		tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("appointment.infoDialog.tab.navigate"),
						  navigateTabPane);
		tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("appointment.infoDialog.tab.modify"),
						  modifyTabPane);
		tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("appointment.infoDialog.tab.client"),
						  clientTabPane);
		tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("appointment.infoDialog.tab.followon"),
						  followOnTabPane);
		tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("appointment.infoDialog.tab.exit"), exitTabPane);

		// The dialog opens on the follow-on tab. This index is not TAB_EXIT_ACTIONS, so the change
		// event fired here does not close the dialog.
		tabbedPane.setSelectedIndex(TAB_FOLLOW_ON_ACTIONS);
	}

	/**
	 * This method loads/sets the details of the DrawableAppointment instance
	 * in the form panel.
	 */
	private void loadDrawableAppointmentDetails()
	{
		// This method reads these status codes: 5 free timeslot, 1 pending, 2 complete, 4
		// invoiced; any other value is shown as undefined.
		int status = widget.getStatus();
		String notApplicable = "--";

		//There are no client details for blocked and free timeslots
		serviceValue.setText(widget.getServiceLongName()); //set the name of the service

		// The same components are reused for every appointment reached through next and previous.
		// Each branch therefore sets texts and enabled states explicitly instead of relying on
		// earlier values.
		timeValue.setText(widget.getTimeDisplay());

		staffName.setText(widget.getStaffFirstName() + " " + widget.getStaffLastName());
		// Each load relabels both navigation buttons by formatting their resource pattern with the
		// staff first name as argument {0}.
		nextBtn.setText(MessageFormat.format(
				JeylaStudio.getResourceBundle().getString("appointment.infoDialog.button.next"),
				widget.getStaffFirstName()));
		nextBtn.setEnabled(nextApptExists()); //disabled for the last appt
		previousBtn.setText(MessageFormat.format(
				JeylaStudio.getResourceBundle().getString("appointment.infoDialog.button.previous"),
				widget.getStaffFirstName()));
		previousBtn.setEnabled(previousApptExists());

		// The colour sample is repainted right away so the new service colour appears without
		// waiting for a layout pass.
		widgetImg.setDisplayColour(widget.getServiceDisplayColour());
		widgetImg.repaint();

		//Adjust form UI depending on appointment type
		if(status == 5)    //Free Timeslot
		{
			//clear client and service details
			priceValue.setText(notApplicable);
			// A free timeslot has no client, price or status: these fields show "--", the note is
			// emptied, and every action button outside navigation and OK is disabled.
			noteValue.setText("");
			requestedValue.setText(notApplicable);
			statusValue.setText(notApplicable);
			clientName.setText(notApplicable);
			clientTypeValue.setText(notApplicable);
			contact1Value.setText(notApplicable);
			contact2Value.setText(notApplicable);
			reminderValue.setText(notApplicable);
			checkedInValue.setText(notApplicable);

			//update buttons according to allowable operations
			invoiceBtn.setEnabled(false);
			deleteBtn.setEnabled(false);
			// The mark-complete and check-in labels are reset because a previously shown
			// appointment may have left them at their incomplete or check-out text.
			markCompleteBtn.setText(JeylaStudio.getResourceBundle()
											.
											getString(
													"appointment.infoDialog.buttons" +
															".markComplete"));
			markCompleteBtn.setEnabled(false);
			checkInBtn.setText(JeylaStudio.getResourceBundle()
									   .
									   getString(
											   "appointment.infoDialog.buttons" + ".clientCheckIn"));
			// Check-in is only possible for real appointments, so it stays disabled for free
			// timeslots.
			checkInBtn.setEnabled(false);
			convertBtn.setEnabled(false);
			editBtn.setEnabled(false);
			moveBtn.setEnabled(false);
			scheduleAnotherBtn.setEnabled(false);
			clientProfileBtn.setEnabled(false);

		} //end of status 5 - free timeslots

		else //appointment not a free timeslot
		{
			// For every other status, the price comes from the widget's own formatted string.
			priceValue.setText(widget.getFormattedPrice());
			// A note with five or more line breaks is flattened. "a\nb\nc\nd\ne\nf" has five
			// breaks and becomes "a b c d e f", which then word-wraps; with four breaks the note
			// is shown unchanged.
			if(JsStringUtil.countChars(widget.getNote(), '\n') >= 5)
			{
				noteValue.setText(widget.getNote().replace("\n", " "));
			}
			else
			{
				noteValue.setText(widget.getNote());
			}
			// The staff-requested flag is shown as the lower-case yes or no resource string.
			requestedValue.setText(widget.getStaffRequest() ? JeylaStudio.getResourceBundle().getString("studiojey" +
																												".lowerYes") :
										   JeylaStudio.getResourceBundle().
												   getString("studiojey.lowerNo"));
			// Reminder status uses the complete or not-complete appointment reminder label.
			reminderValue.setText(widget.getReminded() ? JeylaStudio.getResourceBundle().
					getString("appointment.label.appointmentReminder.complete") :
										  JeylaStudio.getResourceBundle().
												  getString("appointment.label" + ".appointmentReminder" +
																	".notComplete"));

			//checked-in status - default no
			if(widget.isCheckedIn())
			{
				checkedInValue.setText(JeylaStudio.getResourceBundle()
											   .
											   getString(
													   "appointment.label.clientCheckedIn.yes"));
			}
			else
			{
				checkedInValue.setText(JeylaStudio.getResourceBundle()
											   .
											   getString(
													   "appointment.label.clientCheckedIn.no"));
			}

			// An empty client id marks a walk-in; getClientId must not return null here, since
			// equals is called on it.
			if(!widget.getClientId().equals(""))
			{ //client details provided
				clientName.setText(widget.getClientFirstName() + " " + widget.getClientLastName());
				clientTypeValue.setText(widget.getClientId());
				clientTypeValue.setForeground(Config.GENERIC_FONT_COLOUR);
				// If the first number is blank and the second is not, the second is shown under
				// the second-phone label. Otherwise the first is shown under the first-phone
				// label, even when both are blank.
				if(widget.getClientContactNbr1().isBlank() && !widget.getClientContactNbr2().isBlank())
				{
					contact1Prompt.setText(JeylaStudio.getResourceBundle().getString(
							"client.label.contactPh2"));
					contact1Value.setText(widget.getClientContactNbr2());
				}
				else
				{
					contact1Prompt.setText(JeylaStudio.getResourceBundle().getString(
							"client.label.contactPh1"));
					contact1Value.setText(widget.getClientContactNbr1());
				}
				// For registered clients the second contact line carries the email address.
				contact2Value.setText(widget.getClientEmailAddress());

				// Registered clients cannot be converted again but can open their profile; the
				// walk-in branch sets the opposite pair.
				convertBtn.setEnabled(false);
				clientProfileBtn.setEnabled(true);
			}
			else
			{ //walkin
				// Walk-in names come from the appointment's own walk-in fields rather than from
				// client fields.
				clientName.setText(widget.getWalkinFirstName() + " " + widget.getWalkinLastName());
				clientTypeValue.setText(JeylaStudio.getResourceBundle()
												.
												getString(
														"appointment.infoDialog" + ".clientSection" + ".walkin"));
				// The client id slot shows the walk-in label in red; conversion later sets it back
				// to the generic font colour.
				clientTypeValue.setForeground(Color.RED);

				//walk-in numbers may be tagged as "m:" or "o:"
				Pattern contactNbrTagMatcher = Pattern.compile("^([mo]):(.*)$");
				// "m:555" shows "555" under the first-phone label, and "o:555" shows it under the
				// second-phone label. Anything else, such as "555", keeps the generic contact
				// prompt and shows the string unchanged.
				Matcher tagMatcher = contactNbrTagMatcher.matcher(widget.getWalkinContactNbr());
				if(tagMatcher.matches())
				{
					String type = tagMatcher.group(1);
					String phNumber = tagMatcher.group(2);
					if(type.equals("m"))
					{
						contact1Prompt.setText(JeylaStudio.getResourceBundle().getString(
								"client.label.contactPh1"));
					}
					else
					{
						contact1Prompt.setText(JeylaStudio.getResourceBundle().getString(
								"client.label.contactPh2"));
					}
					contact1Value.setText(phNumber);
				}
				else
				{
					// An untagged walk-in number is shown as stored, under the generic contact
					// prompt.
					contact1Prompt.setText(JeylaStudio.getResourceBundle().
												   getString("appointment.infoDialog.clientSection.contact1"));
					contact1Value.setText(widget.getWalkinContactNbr());
				}

				contact2Value.setText(widget.getWalkinEmail());

				// Only walk-ins can be converted; the client profile button stays off because
				// there is no client id to open.
				convertBtn.setEnabled(true);
				clientProfileBtn.setEnabled(false);
			}
			// Check-in is enabled for every status except a free timeslot, and its label follows
			// the current checked-in flag.
			checkInBtn.setEnabled(true);
			if(widget.isCheckedIn())
			{
				checkInBtn.setText(JeylaStudio.getResourceBundle()
										   .
										   getString(
												   "appointment.infoDialog" +
														   ".buttons" +
														   ".clientCheckOut"));
			}
			else
			{
				checkInBtn.setText(JeylaStudio.getResourceBundle()
										   .
										   getString(
												   "appointment.infoDialog" + ".buttons" + ".clientCheckIn"));
			}

			// The status label and the enabled state of invoice, delete, complete toggle, edit,
			// move and schedule-another are decided per status below.
			switch(status)
			{
				case 1:
					statusValue.setText(JeylaStudio.getResourceBundle()
												.
												getString(
														"appointment.infoDialog.statusSection" +
																".appointmentStatus" +
																".pending"));
					// Pending allows every action: invoice, delete, mark complete, edit, move and
					// schedule another.
					invoiceBtn.setEnabled(true);
					deleteBtn.setEnabled(true);
					markCompleteBtn.setText(JeylaStudio.getResourceBundle()
													.
													getString(
															"appointment.infoDialog" +
																	".buttons" +
																	".markComplete"));
					markCompleteBtn.setEnabled(true);
					editBtn.setEnabled(true);
					moveBtn.setEnabled(true);
					scheduleAnotherBtn.setEnabled(true);
					break;
				case 2:
					statusValue.setText(JeylaStudio.getResourceBundle()
												.
												getString(
														"appointment.infoDialog.statusSection" +
																".appointmentStatus" + ".complete"));
					invoiceBtn.setEnabled(true);
					// Complete: delete is disabled and the toggle button offers mark-incomplete.
					deleteBtn.setEnabled(false);
					markCompleteBtn.setText(JeylaStudio.getResourceBundle()
													.
													getString(
															"appointment.infoDialog" +
																	".buttons" +
																	".markIncomplete"));
					markCompleteBtn.setEnabled(true);
					editBtn.setEnabled(true);
					moveBtn.setEnabled(true);
					scheduleAnotherBtn.setEnabled(true);
					break;
				case 4:
					statusValue.setText(JeylaStudio.getResourceBundle()
												.
												getString(
														"appointment.infoDialog.statusSection" +
																".appointmentStatus" +
																".invoiced"));
					// Invoiced: invoice, delete and the complete toggle are all disabled, while
					// edit, move and schedule another stay available.
					invoiceBtn.setEnabled(false);
					deleteBtn.setEnabled(false);
					markCompleteBtn.setText(JeylaStudio.getResourceBundle()
													.
													getString(
															"appointment.infoDialog" +
																	".buttons" +
																	".markIncomplete"));
					markCompleteBtn.setEnabled(false);
					editBtn.setEnabled(true);
					moveBtn.setEnabled(true);
					scheduleAnotherBtn.setEnabled(true);
					break;
				// Any other status is labelled undefined. It keeps the pending permissions except
				// that the toggle reads mark-incomplete, and pressing it sends the incomplete
				// request because the listener sends mark-complete only for status 1.
				default:
					statusValue.setText(JeylaStudio.getResourceBundle()
												.
												getString(
														"appointment.infoDialog.statusSection" +
																".appointmentStatus" +
																".undef"));
					invoiceBtn.setEnabled(true);
					deleteBtn.setEnabled(true);
					markCompleteBtn.setText(JeylaStudio.getResourceBundle()
													.
													getString(
															"appointment.infoDialog" +
																	".buttons" +
																	".markIncomplete"));
					markCompleteBtn.setEnabled(true);
					editBtn.setEnabled(true);
					moveBtn.setEnabled(true);
					scheduleAnotherBtn.setEnabled(true);
					break;
			} //end of switch
		} //end of else block - not a free timeslot
	} //end of loadDrawableAppointmentDetails()

	/**
	 * This method determines if another previous DrawableAppointment exists
	 * in the calendar.
	 *
	 * @return boolean value stating whether a previous DrawableAppointment
	 * exists or not.
	 */
	public boolean previousApptExists()
	{
		// The cursor sits at the shown appointment's index, so hasPrevious() is true exactly when
		// that index is above zero; no cursor movement is needed here.
		return appointmentsIterator.hasPrevious();
	}

	/**
	 * This method determines if another DrawableAppointment exists in the
	 * calendar.
	 *
	 * @return boolean value stating whether a subsequent
	 * DrawableAppointment exists or not.
	 */
	public boolean nextApptExists()
	{
		//due to the way the iterator works (hasNext()/hasPrevious() is based on cursorPos rather than next()/
		//previous() then I need to first advance on through
		appointmentsIterator.next();
		// With the list [A, B, C] and B shown, the cursor is at 1. next() returns B and moves the
		// cursor to 2, hasNext() sees C, and the result is true. For C the cursor goes from 2 to 3
		// and hasNext() is false. In both cases previous() restores the cursor.
		if(appointmentsIterator.hasNext())
		{ //meaning next() was over the DrawableAppointment we should display
			appointmentsIterator.previous();
			return true;
		}
		else
		{
			appointmentsIterator.previous(); //restore cursor position
			return false;
		}
	}

	/**
	 * This method loads the next DrawableAppointment in the calendar.
	 */
	public void displayNextAppointment()
	{
		// Does nothing on the last appointment; the next button is disabled then anyway.
		if(nextApptExists())
		{
			// Two next() calls step over the shown appointment and return the following one, then
			// previous() steps back. From cursor 1 in [A, B, C]: next gives B (cursor 2), next
			// gives C (cursor 3), previous gives C (cursor 2), just before the new widget.
			appointmentsIterator.next();
			widget = appointmentsIterator.next();
			appointmentsIterator.previous();

			//reload details
			loadDrawableAppointmentDetails();

			// pack() resizes the dialog to the reloaded content, since label lengths differ
			// between appointments; this is skipped when the panel is not inside a JDialog.
			Object topContainer = getTopLevelAncestor();
			if(topContainer instanceof JDialog)
			{
				((JDialog) topContainer).pack();
			}

		}
	}

	/**
	 * This method loads the previous DrawableAppointment in the calendar.
	 */
	public void displayPreviousAppointment()
	{
		if(previousApptExists())
		{
			// previous() returns the element before the cursor and moves onto it. From cursor 1 in
			// [A, B, C] it returns A and leaves the cursor at 0, just before A, so no correction
			// step is needed.
			widget = appointmentsIterator.previous();

			//reload details
			loadDrawableAppointmentDetails();

			Object topContainer = getTopLevelAncestor();
			if(topContainer instanceof JDialog)
			{
				((JDialog) topContainer).pack();
			}
		}
	}

	//##########################################################################
	//		METHODS: To override default painting behaviour
	//##########################################################################
	@Override
	protected void paintComponent(Graphics g)
	{

		//Setup graphics object
		Graphics2D g2 = (Graphics2D) g.create();
		// Anti-aliasing is set only on the private copy, so the caller's Graphics keeps its own
		// hints.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);

		// The size is taken from the parent rather than from this panel, so the drawn shape
		// follows the container holding the panel.
		int width = getParent().getWidth();
		int height = getParent().getHeight();

		//Paint background
		GradientPaint bg = new GradientPaint(0, 0, Color.WHITE, 0, height,
											 Config.GENERIC_BACKGROUND_COLOUR, true);
		// The gradient runs vertically from white at the top to the generic background colour at
		// the parent's height; the cyclic flag repeats it beyond that point.
		g2.setPaint(bg);
		// The shape is inset by half the padding on every side. With DIALOG_PADDING at 20 and a
		// 900 by 600 parent, it starts at (10, 10) and measures 880 by 580. Integer division makes
		// an odd padding of 21 give an inset of 10 and a reduction of 20.
		g2.fillRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2, width - (DIALOG_PADDING / 2 * 2),
						 height - (DIALOG_PADDING / 2 * 2), DIALOG_ARC, DIALOG_ARC);

		//draw border
		g2.setStroke(new BasicStroke(DIALOG_BORDER_STROKE));
		// The outline uses the same rectangle and arc as the fill, drawn on top with the thicker
		// dialog stroke.
		g2.setColor(DIALOG_BORDER_COLOUR);
		g2.drawRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2, width - (DIALOG_PADDING / 2 * 2),
						 height - (DIALOG_PADDING / 2 * 2), DIALOG_ARC, DIALOG_ARC);

		//Finish: Clean up and call super method
		g2.dispose();
		// Because the panel is non-opaque, the inherited painting does not fill over the custom
		// background. It runs on the original Graphics after the private copy has been disposed.
		super.paintComponent(g);
	}

	//##########################################################################
	//		Inner Classes: Action Listeners
	//##########################################################################

	/**
	 * This class is the action listener handling the events generated by the
	 * dialog buttons.
	 */
	private class ApptViewButtonsActionListener
			implements ActionListener
	{

		/**
		 * A single instance handles all twelve buttons, and the branch is chosen by the source's
		 * component name.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{

			// The source must be a JComponent with a non-null name, because a String switch on
			// null throws NullPointerException.
			String component = ((JComponent) e.getSource()).getName();

			switch(component)
			{

				//ok button
				case OK_BTN_NAME:
					// The dialog is closed only when the button sits inside a JDialog. In that
					// case the main glass pane is hidden, cleanUp empties the panel, and the
					// dialog is disposed, in that order; every leaving handler repeats this
					// sequence.
					Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
					if(topContainer instanceof JDialog)
					{
						//Hide the main glass pane
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

						//clean-up
						cleanUp();

						//Dispose dialog
						((JDialog) topContainer).dispose();
					}
					break;

				case NEXT_BTN_NAME:
					displayNextAppointment();
					break;

				case PREVIOUS_BTN_NAME:
					displayPreviousAppointment();
					break;

				case EDIT_BTN_NAME:
					JeylaStudio.getLogger().info("Edit appointment button pressed.");

					// Edit copies the shown widget into fresh Service, Appointment, Client and
					// Staff objects and stores them through AppointmentContentPanel's static
					// setters before switching screens.
					Service service = new Service();
					Appointment appointment = new Appointment();
					Client client = new Client();
					Staff staff = new Staff();

					service.setId(widget.getServiceId());
					service.setLongName(widget.getServiceLongName());

					// The appointment gets timing, price, flags, note, walk-in fields and status
					// from the widget; the staff id goes into the Staff object rather than the
					// appointment.
					appointment.setId(widget.getId());
					appointment.setServiceId(widget.getServiceId());
					appointment.setStartTimeStamp(widget.getStartTimeStamp());
					appointment.setDuration(widget.getDuration());
					appointment.setQuotePrice(widget.getQuotePrice());
					appointment.setCheckedIn(widget.isCheckedIn());
					appointment.setNote(widget.getNote());
					appointment.setClientId(widget.getClientId());
					appointment.setStaffRequest(widget.getStaffRequest());
					appointment.setReminded(widget.getReminded());
					appointment.setClientId(widget.getClientId());
					appointment.setWalkinFirstName(widget.getWalkinFirstName());
					appointment.setWalkinLastName(widget.getWalkinLastName());
					appointment.setWalkinContactNbr(widget.getWalkinContactNbr());
					appointment.setWalkinEmail(widget.getWalkinEmail());
					appointment.setStatus(widget.getStatus());

					// A non-empty client id means registered client details are copied. Otherwise
					// the walk-in name, contact and email fill the Client object, so both cases
					// reach the edit screen as a Client.
					client.setId(widget.getClientId());
					if(!widget.getClientId().equals(""))
					{
						client.setFirstName(widget.getClientFirstName());
						client.setLastName(widget.getClientLastName());
						client.setContactPhone1(widget.getClientContactNbr1());
						client.setContactPhone2(widget.getClientContactNbr2());
						client.setEmailAddress(widget.getClientEmailAddress());
					}
					else
					{
						client.setFirstName(widget.getWalkinFirstName());
						client.setLastName(widget.getWalkinLastName());

						//do not know which field it goes to!
						TaggedContactNumber parsedNbr = parseTaggedContactNumber(widget.getWalkinContactNbr());
						// Only the tag picks the target field: "o" goes to the second phone, while
						// "m" or no tag goes to the first. The stored value is the full walk-in
						// string, so "o:555" is stored as "o:555".
						if(parsedNbr.tag().equals("o"))
						{
							client.setContactPhone2(widget.getWalkinContactNbr());
						}
						else
						{
							client.setContactPhone1(widget.getWalkinContactNbr());
						}
						client.setEmailAddress(widget.getWalkinEmail());
					}

					// The staff last name is passed to setSecondName.
					staff.setId(widget.getStaffId());
					staff.setFirstName(widget.getStaffFirstName());
					staff.setSecondName(widget.getStaffLastName());

					//go to edit appointment
					AppointmentContentPanel.setServiceDetailsOfAppointmentInstance(service);
					// All four static instances are set before the dialog closes and before
					// setupNextScreen runs.
					AppointmentContentPanel.setAppointmentInstance(appointment);
					AppointmentContentPanel.setClientDetailsOfAppointmentInstance(client);
					AppointmentContentPanel.setStaffDetailsOfAppointmentInstance(staff);

					//Get name of top-level and hide
					topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
					if(topContainer instanceof JDialog)
					{
						//Hide the main glass pane
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

						//clean-up
						cleanUp();

						//Dispose dialog
						((JDialog) topContainer).dispose();
					}

					//And finally transition
					AppointmentContentPanel.setCurrentScreen(5);
					// The screen number is set first, then the calendar content panel is asked to
					// set up that screen, after the dialog has been disposed.
					calendarContentPanel.setupNextScreen();
					break;

				case DELETE_BTN_NAME:
					JeylaStudio.getLogger().info("Cancel appointment button pressed.");

					// Labels are added as No then Yes, so the second button confirms and
					// btn2Pressed is what is checked below.
					List<String> btns = new ArrayList<>();
					btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
					btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
					FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
															   getString("appointment.delete.messageFrame" +
																				 ".confirmDelete"),
													   MessageFormat.format(JeylaStudio.getResourceBundle().
																					getString(
																							"appointment.delete" + ".message" + ".confirmDelete"),
																			JeylaStudio.getResourceBundle()
																					.
																					getString(
																							"studiojey" + ".cancelling")),
													   ImageLoader.getIcon("questionIcon.svg"), btns, true,
													   false);
					// The shading glass pane is shown again after the confirmation step, whichever
					// answer was given.
					dialog.setVisible(true);
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); //dialog done

					// Only a Yes answer deletes; on No the view dialog stays open on the same
					// appointment.
					if(dialog.btn2Pressed())
					{

						//delete appointment
						appointment = new Appointment();
						// Delete needs only the appointment id and its staff id, passed through
						// the static appointment instance.
						appointment.setId(widget.getId());
						appointment.setStaffId(widget.getStaffId());

						AppointmentContentPanel.setAppointmentInstance(appointment);

						//Hide the glass pane
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

						//Get name of top-level and hide
						topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
						if(topContainer instanceof JDialog)
						{
							//Hide the main glass pane
							((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

							//clean-up
							cleanUp();

							//Dispose dialog
							((JDialog) topContainer).dispose();
						}

						AppointmentContentPanel.setCurrentScreen(7);
						calendarContentPanel.setupNextScreen();
					}
					break;

				case INVOICE_BTN_NAME:
					// Invoicing replaces the sale invoice list with this one appointment, closes
					// the dialog and loads the sales module through the main frame.
					JeylaStudio.getLogger().info("Invoice appointment button pressed..");

					//Clear invoice
					SaleContentPanel.clearInvoiceList();

					//Add this appointment to invoice
					SaleContentPanel.addAppointmentToInvoiceList(widget);

					//Get name of top-level and hide
					topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
					if(topContainer instanceof JDialog)
					{
						//Hide the main glass pane
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

						//clean-up
						cleanUp();

						//Dispose dialog
						((JDialog) topContainer).dispose();
					}

					//load sales module
					JeylaStudio.getMainFrame().loadModule((short) 2);
					break;

				case MARK_COMPLETE_BTN_NAME:
					// Status 1 (pending) sends mark-complete, and any other status sends
					// mark-incomplete. Loading leaves the button disabled for invoiced
					// appointments and free timeslots, so the else branch serves complete and
					// undefined statuses.
					if(widget.getStatus() == 1)
					{ //Mark as complete button
						JeylaStudio.getLogger().info("Mark appointment complete button pressed.");

						//Enqueue txn request
						if(JeylaStudio.getTmq().offer(new TxnMarkAppointmentComplete(widget.getId())))
						{
							// The widget and labels change only after offer accepts the
							// transaction. When offer returns false, only a severe log entry is
							// written and nothing on screen changes.
							widget.setStatus((short) 2);
							statusValue.setText(JeylaStudio.getResourceBundle()
														.
														getString(
																"appointment.infoDialog.statusSection" +
																		".appointmentStatus" +
																		".complete"));
							markCompleteBtn.setText(JeylaStudio.getResourceBundle()
															.
															getString(
																	"appointment.infoDialog" + ".buttons" + ".markIncomplete"));
							markCompleteBtn.setEnabled(true);
							deleteBtn.setEnabled(false);

							//repaint affected area
							widget.generateWidget(calendarModel.getMaxZOrder());
							// generateWidget is called with the model's highest z-order, then only
							// the widget's own rectangle in the column panel is repainted so the
							// calendar shows the new state.
							calendarModel.getColumnPanelPointer()
									.
									repaint((int) widget.getX(), (int) widget.getY(), widget.getWidth(),
											widget.getHeight());
						}
						else
						{
							JeylaStudio.getLogger().severe("Failed to submit mark appointment complete txn.");
						}
					}
					else
					{ //Mark as incomplete button
						JeylaStudio.getLogger().info("Mark appointment incomplete button pressed.");

						//Enqueue txn request
						if(JeylaStudio.getTmq().offer(new TxnMarkAppointmentIncomplete(widget.getId())))
						{
							// Going back to status 1 also re-enables delete, matching the pending
							// branch of loadDrawableAppointmentDetails.
							widget.setStatus((short) 1);
							statusValue.setText(JeylaStudio.getResourceBundle()
														.
														getString(
																"appointment.infoDialog.statusSection" +
																		".appointmentStatus" +
																		".pending"));
							markCompleteBtn.setText(JeylaStudio.getResourceBundle()
															.
															getString(
																	"appointment.infoDialog" + ".buttons" + ".markComplete"));
							markCompleteBtn.setEnabled(true);
							deleteBtn.setEnabled(true);

							//repaint affected area
							widget.generateWidget(calendarModel.getMaxZOrder());
							calendarModel.getColumnPanelPointer()
									.
									repaint((int) widget.getX(), (int) widget.getY(), widget.getWidth(),
											widget.getHeight());
						}
						else
						{
							JeylaStudio.getLogger().severe("Failed to submit mark appointment incomplete txn.");
						}
					}
					break;

				case CHECK_IN_BTN_NAME:
					// Check-in and check-out share one button. isCheckedIn selects the
					// transaction, and on success the label swaps so the next press sends the
					// opposite request.
					if(widget.isCheckedIn())
					{ //check-out
						JeylaStudio.getLogger().info("Check client out button pressed.");

						//Enqueue txn request
						if(JeylaStudio.getTmq().offer(new TxnCheckClientOut(widget.getId())))
						{
							// The checked-in label and button text are updated in place instead of
							// reloading the whole form.
							widget.setCheckedIn(false);
							checkedInValue.setText(JeylaStudio.getResourceBundle().
														   getString("appointment" + ".label" + ".clientCheckedIn" +
																			 ".no"));
							checkInBtn.setText(JeylaStudio.getResourceBundle()
													   .
													   getString(
															   "appointment.infoDialog" + ".buttons" + ".clientCheckIn"));
							checkInBtn.setEnabled(true);

							//repaint the affected area
							widget.generateWidget(calendarModel.getMaxZOrder());
							calendarModel.getColumnPanelPointer()
									.
									repaint((int) widget.getX(), (int) widget.getY(), widget.getWidth(),
											widget.getHeight());
						}
						else
						{
							JeylaStudio.getLogger().severe("Failed to submit check client out txn.");
						}
					}
					else //not checked-in
					{ //check-in
						JeylaStudio.getLogger().info("Check client in button pressed.");

						//Enqueue txn request
						if(JeylaStudio.getTmq().offer(new TxnCheckClientIn(widget.getId())))
						{
							widget.setCheckedIn(true);
							checkedInValue.setText(JeylaStudio.getResourceBundle()
														   .getString(
																   "appointment.label.clientCheckedIn" + ".yes"));
							checkInBtn.setText(JeylaStudio.getResourceBundle()
													   .
													   getString(
															   "appointment.infoDialog" +
																	   ".buttons" +
																	   ".clientCheckOut"));
							checkInBtn.setEnabled(true);

							//repaint the affected area
							widget.generateWidget(calendarModel.getMaxZOrder());
							calendarModel.getColumnPanelPointer()
									.
									repaint((int) widget.getX(), (int) widget.getY(), widget.getWidth(),
											widget.getHeight());
						}
						else
						{
							JeylaStudio.getLogger().severe("Failed to submit check client in txn.");
						}
					}
					break;

				case CONVERT_BTN_NAME:
					JeylaStudio.getLogger().info("Convert walk-in button pressed.");

					// The conversion confirmation uses the same No then Yes ordering as delete, so
					// btn2Pressed again means Yes.
					btns = new ArrayList<>();
					btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
					btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
					dialog = new FormDialog(JeylaStudio.getResourceBundle()
													.
													getString(
															"appointment.convertWalkin.messageFrame" +
																	".confirmConvert"),
											JeylaStudio.getResourceBundle().
													getString("appointment.convertWalkin" + ".message" + ".confirmConvert"),
											ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
					dialog.setVisible(true);
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); //dialog done

					if(dialog.btn2Pressed())
					{
						//Create new client object from walk-in details
						Client walkin = new Client();
						// A fresh random UUID becomes the new client's id; on success the same
						// value is written to the widget and shown in the client id label.
						walkin.setId(UUID.randomUUID().toString());
						walkin.setFirstName(widget.getWalkinFirstName());
						walkin.setLastName(widget.getWalkinLastName());
						// "m:555" or untagged "555" goes to the first phone and "o:555" to the
						// second. Unlike the edit path, the tag is stripped and only the number is
						// stored.
						TaggedContactNumber parsedNbr = parseTaggedContactNumber(widget.getWalkinContactNbr());
						if(parsedNbr.tag().equals("o"))
						{
							walkin.setContactPhone2(parsedNbr.number());
						}
						else
						{
							walkin.setContactPhone1(parsedNbr.number());
						}
						walkin.setEmailAddress(widget.getWalkinEmail());

						//update client details of the appointment object in screen
						widget.setClientFirstName(widget.getWalkinFirstName());
						// These client fields are written before the transaction is queued.
						// setClientId runs only when offer succeeds, and the form branches on an
						// empty client id, so a failed queue leaves the appointment shown and
						// handled as a walk-in.
						widget.setClientLastName(widget.getWalkinLastName());
						widget.setClientEmailAddress(widget.getWalkinEmail());
						if(parsedNbr.tag().equals("o"))
						{
							widget.setClientContactNbr2(parsedNbr.number());
						}
						else
						{
							widget.setClientContactNbr1(parsedNbr.number());
						}

						//Enqueue txn request
						if(JeylaStudio.getTmq().offer(new TxnConvertWalkin(widget.getId(), walkin)))
						{
							//Update client fields in form
							widget.setClientId(walkin.getId());
							// On success the client id label stops showing the red walk-in text
							// and switches to the generic font colour, as for registered clients.
							clientTypeValue.setText(walkin.getId());
							clientTypeValue.setForeground(Config.GENERIC_FONT_COLOUR);
							convertBtn.setEnabled(false);
							// The button states become those of a registered client: convert
							// disabled, client profile enabled.
							clientProfileBtn.setEnabled(true);

							//set flag to empty cached client search model
							AppointmentContentPanel.setClientSearchModelOutOfDate(true);
						}
						else
						{
							JeylaStudio.getLogger().severe("Failed to submit convert walk-in txn.");
						}
					}
					break;

				case CLIENT_BTN_NAME:
					JeylaStudio.getLogger().info("View client profile button pressed..");

					// The client module receives only the id through
					// ClientContentPanel.setClientInstance; this button is enabled only when the
					// client id is non-empty.
					client = new Client();
					client.setId(widget.getClientId());
					ClientContentPanel.setClientInstance(client);

					//Get name of top-level and hide
					topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
					if(topContainer instanceof JDialog)
					{
						//Hide the main glass pane
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

						//clean-up
						cleanUp();

						//Dispose dialog
						((JDialog) topContainer).dispose();
					}

					//load clients module
					JeylaStudio.getMainFrame().loadModule((short) 3);
					break;

				case MOVE_BTN_NAME:
					JeylaStudio.getLogger().info("Move appointment button pressed.");

					// Move passes id, staff, start and end time, duration and flags, but no
					// client, note or price.
					appointment = new Appointment();
					appointment.setId(widget.getId());
					appointment.setStaffId(widget.getStaffId());
					appointment.setStartTimeStamp(widget.getStartTimeStamp());
					appointment.setEndTimeStamp(widget.getEndTimeStamp());
					appointment.setDuration(widget.getDuration());
					appointment.setCheckedIn(widget.isCheckedIn());
					appointment.setStaffRequest(widget.getStaffRequest());
					AppointmentContentPanel.setAppointmentInstance(appointment);

					//set service details
					service = new Service();
					// Unlike edit, the service copy here also carries the short name.
					service.setId(widget.getServiceId());
					service.setLongName(widget.getServiceLongName());
					service.setShortName(widget.getServiceShortName());
					AppointmentContentPanel.setServiceDetailsOfAppointmentInstance(service);

					//set staff details
					staff = new Staff();
					staff.setId(widget.getStaffId());
					staff.setFirstName(widget.getStaffFirstName());
					staff.setSecondName(widget.getStaffLastName());
					AppointmentContentPanel.setStaffDetailsOfAppointmentInstance(staff);

					//Get name of top-level and hide
					topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
					if(topContainer instanceof JDialog)
					{
						//Hide the main glass pane
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

						//clean-up
						cleanUp();

						//Dispose dialog
						((JDialog) topContainer).dispose();
					}
					// The screen is chosen and set up only after the static appointment, service
					// and staff instances are stored and the dialog is gone.
					AppointmentContentPanel.setCurrentScreen(9);
					calendarContentPanel.setupNextScreen();
					break;

				case SCHEDULE_ANOTHER_BTN_NAME:
					JeylaStudio.getLogger().info("Schedule another appointment pressed.");

					// Schedule-another uses the shown appointment as a template, id included,
					// along with client or walk-in fields, note and quoted price.
					appointment = new Appointment();
					appointment.setId(widget.getId());
					appointment.setStaffId(widget.getStaffId());
					appointment.setClientId(widget.getClientId());
					appointment.setStartTimeStamp(widget.getStartTimeStamp());
					appointment.setEndTimeStamp(widget.getEndTimeStamp());
					appointment.setDuration(widget.getDuration());
					appointment.setWalkinFirstName(widget.getWalkinFirstName());
					appointment.setWalkinLastName(widget.getWalkinLastName());
					appointment.setWalkinContactNbr(widget.getWalkinContactNbr());
					appointment.setWalkinEmail(widget.getWalkinEmail());
					appointment.setStaffRequest(widget.getStaffRequest());
					appointment.setNote(widget.getNote());
					appointment.setQuotePrice(widget.getQuotePrice());
					AppointmentContentPanel.setAppointmentInstance(appointment);

					//set service details
					service = new Service();
					service.setId(widget.getServiceId());
					service.setLongName(widget.getServiceLongName());
					service.setShortName(widget.getServiceShortName());
					AppointmentContentPanel.setServiceDetailsOfAppointmentInstance(service);

					//set staff details
					staff = new Staff();
					staff.setId(widget.getStaffId());
					staff.setFirstName(widget.getStaffFirstName());
					staff.setSecondName(widget.getStaffLastName());
					AppointmentContentPanel.setStaffDetailsOfAppointmentInstance(staff);

					//set the client details
					client = new Client();
					client.setId(widget.getClientId());
					// Only the first phone is copied. For walk-ins it receives the raw walk-in
					// contact string, tag included.
					if(!widget.getClientId().equals(""))
					{
						client.setFirstName(widget.getClientFirstName());
						client.setLastName(widget.getClientLastName());
						client.setContactPhone1(widget.getClientContactNbr1());
						client.setEmailAddress(widget.getClientEmailAddress());
					}
					else
					{
						client.setFirstName(widget.getWalkinFirstName());
						client.setLastName(widget.getWalkinLastName());
						client.setContactPhone1(widget.getWalkinContactNbr());
						client.setEmailAddress(widget.getWalkinEmail());
					}
					AppointmentContentPanel.setClientDetailsOfAppointmentInstance(client);

					//Get name of top-level and hide
					topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
					if(topContainer instanceof JDialog)
					{
						//Hide the main glass pane
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

						//clean-up
						cleanUp();

						//Dispose dialog
						((JDialog) topContainer).dispose();
					}
					// As with edit and move, the screen is set and then set up by the calendar
					// content panel.
					AppointmentContentPanel.setCurrentScreen(14);
					calendarContentPanel.setupNextScreen();
					break;

				// Unknown names are ignored; each button built in buildButtonPane has a matching
				// case above.
				default:
					break;
			}
		}
	}

	/**
	 * This class manages tab selection events of the buttons tabbed pane.
	 */
	private class TabChangeListener
			implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent evt)
		{
			// The source is always the button tabbed pane, the only component this listener is
			// added to.
			JTabbedPane pane = (JTabbedPane) evt.getSource();

			// Events with no selection or only one tab are skipped. Adding the first tab in
			// buildButtonPane fires a change with a single tab, so it never closes the dialog.
			if((pane.getSelectedIndex() != -1) && (pane.getTabCount() > 1))
			{ //non-empty or not having only 1 tab

				// Selecting the Exit tab acts like the OK button. It uses okBtn to reach the
				// top-level container, then hides the glass pane, runs cleanUp and disposes the
				// dialog.
				if(pane.getSelectedIndex() == TAB_EXIT_ACTIONS)
				{
					//close form as if 'ok' button pressed
					Object topContainer = okBtn.getTopLevelAncestor();
					if(topContainer instanceof JDialog)
					{
						//Hide the main glass pane
						((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

						//clean-up
						cleanUp();

						//Dispose dialog
						((JDialog) topContainer).dispose();
					}
				}
			}
		}
	}

	/**
	 * This method returns a reference to the instance of the
	 * ApptViewButtonsActionListener class.
	 *
	 * @return A reference pointer to an instance of the
	 * ApptViewButtonsActionListener class singleton.
	 */
	private ApptViewButtonsActionListener getViewApptButtonsActionListener()
	{
		// Created lazily once and shared by all buttons, since dispatch goes by component name
		// rather than by listener instance.
		if(dialogButtonsActionListener == null)
		{
			dialogButtonsActionListener = new ApptViewButtonsActionListener();
		}
		return dialogButtonsActionListener;
	}

	//##########################################################################
	//		Private Utility Methods
	//##########################################################################

	/**
	 * This method returns an object instance of the TaggedContactNumber
	 * class from the supplied string.
	 *
	 * @param contactNbr
	 * 		The tagged contact number.
	 *
	 * @return An object instance of the TaggedContactNumber class.
	 */
	private TaggedContactNumber parseTaggedContactNumber(String contactNbr)
	{
		// "m:555" gives tag "m" and number "555". "555" or "x:555" do not match and give an empty
		// tag with the whole string as the number.
		Pattern contactNbrTagMatcher = Pattern.compile("^([mo]):(.*)$");
		Matcher tagMatcher = contactNbrTagMatcher.matcher(contactNbr);
		// matches() requires the whole string to fit, so a tag must be the very first character
		// followed directly by a colon.
		if(tagMatcher.matches())
		{
			String type = tagMatcher.group(1);
			String number = tagMatcher.group(2);

			return new TaggedContactNumber(type, number);
		}
		else
		{
			// Untagged numbers are returned unchanged with an empty tag, which callers treat like
			// "m" because they only test for "o".
			return new TaggedContactNumber("", contactNbr);
		}
	}

	//##########################################################################
	//		METHOD: To manage/cleanup memory intensive items
	//##########################################################################

	/**
	 * This method removes all child components from the form's panels and
	 * from this panel.
	 */
	public void cleanUp()
	{
		// Must run only after the constructor has built every component listed here. Each close
		// path calls it right before disposing the dialog, and nothing in this class rebuilds the
		// components afterwards.
		headingPanel.removeAll();
		servicePane.removeAll();
		timePane.removeAll();
		pricePane.removeAll();
		notePane.removeAll();
		staffPane.removeAll();
		clientPane.removeAll();
		clientTypePane.removeAll();
		contact1Pane.removeAll();
		contact2Pane.removeAll();
		requestedPane.removeAll();
		statusPane.removeAll();
		reminderPane.removeAll();
		checkedInPane.removeAll();
		// The section panels were given no children during construction, so these calls only
		// matter if something was added to them later.
		serviceSection.removeAll();
		clientSection.removeAll();
		staffSection.removeAll();
		statusSection.removeAll();
		dummySection.removeAll();
		navigateTabPane.removeAll();
		modifyTabPane.removeAll();
		followOnTabPane.removeAll();
		clientTabPane.removeAll();
		exitTabPane.removeAll();
		// The tab panels are emptied first, then the tabs themselves are removed.
		tabbedPane.removeAll();
		// Finally this panel's own children, including every pane, section and the tabbed pane,
		// are detached.
		removeAll();
	}
}
