package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormSlidingListChooser;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.ServiceSlidingListChooser;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Staff capability editor with a sliding service chooser on the west, insert, remove and
 * insert-all buttons in the middle, and the Capabilities list on the east. The listeners keep each
 * button enabled only when its action is currently possible. Each change marks the staff data as
 * changed.
 */
public class StaffCapabilityInputPanel extends DecoratedPanel {

	/** Names used for components */
	private static final String HELP_BTN_CAPABILITY_NAME  = "helpBtnCapability";                                                  
	/**
	 * The action listeners tell the buttons apart by these names, so each must stay unique and
	 * match its switch case.
	 */
	private static final String INSERT_BTN_NAME           = "insertCapabilityBtn"; 
	private static final String REMOVE_BTN_NAME            = "removeCapabilityBtn";
	private static final String INSERT_ALL_BTN_NAME       = "insertAllCapabilityBtn";
	public static final String 	CAPABILITY_LIST_NAME       = "staffCapabilityList"; 
	
	private static final int MAX_STAFF_INPUT_CAPABILITY_COLUMNS = 3;

	/** The width of the Capability list */
	private final int LIST_WIDTH = Unit.get(250);	

	/** Various listeners */
	private  HelpButtonActionListener            helpButtonActionListener = null;
	private  ScrollToFieldFocusListener 		 fieldFocusListener = null;	
	private  CapabilityActionButtonsActionListener capabilityActionButtonsActionListener = null;
	private  DndCapabilityListMouseListener      dndCapabilityListMouseListener = null;
	private  DndCapabilityListFocusListener      dndCapabilityListFocusListener = null;
	private  SlidingServiceChooserMouseListener  slidingServiceChooserMouseListener = null;
	private  SlidingServiceChooserActionListener slidingServiceChooserActionListener = null;
	private  SlidingServiceChooserKeyListener    slidingServiceChooserKeyListener = null;
	private  SlidingServiceChooserSelectionListener slidingServiceChooserSelectionListener = null;

	/** Transfer handlers */
	private  StaffCapabilityListTransferHandler capabilityListTransferHandler = null;
	private  StaffSlidingServiceChooserTransferHandler slidingServiceChooserTransferHandler = null;
	private  StaffSlidingCategoryChooserTransferHandler slidingCategoryChooserTransferHandler = null;
	
	/** The renderer for the Capabilities List */
	private  StaffDndCapabilityListCellRenderer dndCapabilityListCellRenderer = null;
	
	/** Various components */
	private  FormFieldPanel componentPanel=null;
	private  JButton insertCapabilityServiceBtn=null;
	private  JButton removeCapabilityServiceBtn=null;
	private  JButton insertAllCapabilityServiceBtn=null;
	private  JList dndCapabilityJList=null;
	private  DefaultListModel dndCapabilitylistModel=null;
	private  ServiceSlidingListChooser serviceChooser=null;
	private  RoundedHeadingContainer dndContainer=null;


	/** The help panel displaying the area for capabilities */
	private final HelpPane capabilityHelpGlassPanel;
	
	/** THe edit save button */
	private final FormButton saveEditBtn;


	/**
	 * Constructs the <code>StaffCapabilityInputPanel</code> object
	 */
	public StaffCapabilityInputPanel(HelpPane capabilityHelpGlassPanel, FormButton saveEditBtn)
	{
		super();
		// GridBagLayout must be in place before buildCapabilitiesListInputPanel adds children with
		// GBLHelper constraints.
		setLayout(new GridBagLayout());
		this.capabilityHelpGlassPanel=capabilityHelpGlassPanel;
		this.saveEditBtn=saveEditBtn;
		buildCapabilitiesListInputPanel();
	}



	/**
	 * Constructs the Capabilities List input panel
	 * 
	 * Note that the Capability list (east) is made wider than the service chooser (west)
	 */
	private void buildCapabilitiesListInputPanel()
	{
	    componentPanel=new FormFieldPanel(new GridBagLayout());


		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));


		FormHelpButton helpBtnCapability=new FormHelpButton();
		helpBtnCapability.setName(HELP_BTN_CAPABILITY_NAME);
		helpBtnCapability.addActionListener(getHelpButtonActionListener());


		
		// Each resource key must exist, or ResourceBundle.getString throws
		// MissingResourceException while the panel is built.
		FormHeader capabilitiesInputHeading		   = new FormHeader( JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilitiesHeading"));
		
	    Divider1Label headingLine=new Divider1Label(); 


		FormFieldPanel headingPanel=new FormFieldPanel(new BorderLayout());
		headingPanel.add(capabilitiesInputHeading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnCapability,BorderLayout.EAST);

		FormLabel capabilityInstruction1Label1    = new FormLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityInstruction1Label1"));
		FormLabel capabilityInstruction1Label2    = new FormLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityInstruction1Label2"));

		insertCapabilityServiceBtn=new JButton();
		insertCapabilityServiceBtn.setName(INSERT_BTN_NAME);
		insertCapabilityServiceBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg")); 
		insertCapabilityServiceBtn.setText(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityInsertBtnCaption"));
		insertCapabilityServiceBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		insertCapabilityServiceBtn.addActionListener(getCapabilityActionButtonsActionListener());
		insertCapabilityServiceBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		insertCapabilityServiceBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		insertCapabilityServiceBtn.setIconTextGap(Unit.get(0));
		insertCapabilityServiceBtn.setOpaque(false);
		insertCapabilityServiceBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		insertCapabilityServiceBtn.setContentAreaFilled(false);
		insertCapabilityServiceBtn.setBorderPainted(false);
		insertCapabilityServiceBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// All three buttons start disabled. The chooser and list listeners enable them only when
		// the current selection allows the action.
		insertCapabilityServiceBtn.setEnabled(false);
		
		removeCapabilityServiceBtn=new JButton();
		removeCapabilityServiceBtn.setName(REMOVE_BTN_NAME);
		removeCapabilityServiceBtn.setIcon(ImageLoader.getIcon("orangeArrowLeft.svg"));
		removeCapabilityServiceBtn.setText(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityRemoveBtnCaption"));
		removeCapabilityServiceBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		removeCapabilityServiceBtn.addActionListener(getCapabilityActionButtonsActionListener());
		removeCapabilityServiceBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		removeCapabilityServiceBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		removeCapabilityServiceBtn.setIconTextGap(Unit.get(0));
		removeCapabilityServiceBtn.setOpaque(false);
		removeCapabilityServiceBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		removeCapabilityServiceBtn.setContentAreaFilled(false);
		removeCapabilityServiceBtn.setBorderPainted(false);
		removeCapabilityServiceBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		removeCapabilityServiceBtn.setEnabled(false);
		
		insertAllCapabilityServiceBtn=new JButton();
		insertAllCapabilityServiceBtn.setName(INSERT_ALL_BTN_NAME);
		insertAllCapabilityServiceBtn.setIcon(ImageLoader.getIcon("orangeArrowsRight.svg"));
		insertAllCapabilityServiceBtn.setText(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityInsertAllBtnCaption"));
		insertAllCapabilityServiceBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		insertAllCapabilityServiceBtn.addActionListener(getCapabilityActionButtonsActionListener());
		insertAllCapabilityServiceBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		insertAllCapabilityServiceBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		insertAllCapabilityServiceBtn.setIconTextGap(Unit.get(0));
		insertAllCapabilityServiceBtn.setOpaque(false);
		insertAllCapabilityServiceBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		insertAllCapabilityServiceBtn.setContentAreaFilled(false);
		insertAllCapabilityServiceBtn.setBorderPainted(false);
		insertAllCapabilityServiceBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		insertAllCapabilityServiceBtn.setEnabled(false);
		
		// DnD list and slider service chooser
		getSlidingServiceChooser().resetDisplay();
		// serviceChooser is non-null here only because getSlidingServiceChooser() on the line
		// above creates it.
		serviceChooser.setCategoryListMouseListener(getSlidingServiceChooserMouseListener());
		// The same mouse listener serves the category list and the service list. It tells them
		// apart by component name.
		serviceChooser.setServiceListMouseListener(getSlidingServiceChooserMouseListener());
		serviceChooser.setCategoryBackBtnActionListener(getSlidingServiceChooserActionListener());
		serviceChooser.setServiceFowardBtnActionListener(getSlidingServiceChooserActionListener());
		serviceChooser.setCategoryListKeyListener(getSlidingServiceChooserKeyListener());
		serviceChooser.setServiceListKeyListener(getSlidingServiceChooserKeyListener());
		serviceChooser.setCategoryFocusListener(getScrollToFieldFocusListener());
		serviceChooser.setServiceFocusListener(getScrollToFieldFocusListener());
		serviceChooser.setServiceListSelectionListener(getSlidingServiceChooserSelectionListener());
		serviceChooser.setServiceListTransferHandler(getSlidingServiceChooserTransferHandler());
		serviceChooser.setCategoryListTransferHandler(getSlidingCategoryChooserTransferHandler());
		serviceChooser.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
		serviceChooser.setHeaderStartGradientColour(Color.LIGHT_GRAY);

		// The height is only a minimum. The vertical fill and the row weight let the chooser
		// stretch.
		serviceChooser.setPreferredSize(new Dimension(LIST_WIDTH, Unit.get(50)));

		// DnD List
		dndCapabilityJList=new JList();
		dndCapabilityJList.setName(CAPABILITY_LIST_NAME);
		dndCapabilitylistModel=new DefaultListModel();
		dndCapabilityJList.setModel(dndCapabilitylistModel);
		dndCapabilityJList.addMouseListener(getDndCapabilityListMouseListener());
		dndCapabilityJList.addFocusListener(getDndCapabilityListFocusListener());
		dndCapabilityJList.setCellRenderer(getDndCapabilityListCellRenderer());
		dndCapabilityJList.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		// Entries leave the list only through the remove button, never by dragging.
		dndCapabilityJList.setDragEnabled(false);
		// Services dragged from the chooser drop in here, at the insert position under the pointer.
		dndCapabilityJList.setTransferHandler(getCapabilityListTransferHandler());
		dndCapabilityJList.setDropMode(DropMode.INSERT);
		dndCapabilityJList.addFocusListener(getScrollToFieldFocusListener());
		dndCapabilityJList.setFocusable(true);
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		dndCapabilityJList.setBorder(empty);
		
		JScrollPane dndCapabilityListScrollPane = new JScrollPane(dndCapabilityJList);
		dndCapabilityListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		dndCapabilityListScrollPane.setViewportBorder(empty);
		
		dndContainer=new RoundedHeadingContainer(dndCapabilityListScrollPane,  JeylaStudio.getResourceBundle().getString("staff.staffDisplay.capabilityTitle2Label") );
		dndContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
		dndContainer.setStartGradientColour(Color.LIGHT_GRAY);
		
		
		//  Assemble the service chooser and DnD list and the insert/remove buttons
		
		// Reset the grid bag constraints for adding components
		GBLHelper componentHelper=new GBLHelper(3);
		
		componentHelper.setCellWidthCount(0); // Set the width to 0, which is required for component
		                                      // sizes less than or equal to 100%
		componentHelper.setCellAnchorCenter();
		componentHelper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		// This second instruction sits inside the bordered panel, above the chooser and the list.
		// The first one is added to the outer panel at row 2.
		componentPanel.add(capabilityInstruction1Label2, componentHelper);
		componentHelper.advanceRow();

		componentHelper.setCellWidthCountReset();
		componentHelper.setCellWeightxThisColumn100();
		componentHelper.setCellFillVertical();
		// The right inset separates the chooser from the buttons in the middle column.
		componentHelper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		componentHelper.setCellWeightyThisRow100();
		// The chooser takes the remaining rows, so the three buttons can stack in the middle
		// column beside it.
		componentHelper.setCellHeightRemainder();
		componentHelper.setCellAnchorLineEnd();
		componentPanel.add(serviceChooser, componentHelper);
		componentHelper.advanceColumn();
		componentHelper.setCellHeightCountReset();
		componentHelper.setCellFillNone();
		componentHelper.setCellAnchorAlignment(GridBagConstraints.CENTER);
		componentPanel.add(insertCapabilityServiceBtn, componentHelper);
		componentHelper.advanceColumn();
		componentHelper.setCellFillVertical();
		componentHelper.setCellHeightCount(0); //all this row
		componentHelper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		componentHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(dndContainer, componentHelper);
		// The capability list is made 1.6 times the chooser's width at the same height. For
		// example, a 250 wide slider gives 400, and 251 gives 401 because the cast truncates.
		Dimension sliderDimension= serviceChooser.getSliderPreferredSize();
		dndCapabilityListScrollPane.setPreferredSize(new Dimension((int)(sliderDimension.width*1.6),sliderDimension.height));

		// The remove button goes one row below the insert button, in the middle column, while the
		// capability list spans the rows to its right.
		componentHelper.advanceRow(); 
		componentHelper.advanceColumn();
		componentHelper.setCellFillNone();
		componentHelper.setCellHeightCountReset();
		componentHelper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		componentHelper.setCellAnchorAlignment(GridBagConstraints.CENTER);
		componentPanel.add(removeCapabilityServiceBtn, componentHelper);
		componentHelper.advanceRow();
		componentHelper.advanceColumn();
		componentHelper.setCellAnchorAlignment(GridBagConstraints.CENTER);
		componentPanel.add(insertAllCapabilityServiceBtn, componentHelper);

		// Assemble the heading, the instruction and the panel with the sliding service chooser and DnD list
		
		// Reset the grid bag constraints for adding components
		GBLHelper outerHelper=new GBLHelper(1);

		// First the legend
		outerHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		outerHelper.setCellWidthRemainder();
		outerHelper.setCellFillHorizontal();
		add(headingPanel, outerHelper);
		outerHelper.advanceRow();
		add(capabilityInstruction1Label1, outerHelper);
		outerHelper.advanceRow();
		
		// Now the component panel (with the DnD list)
		outerHelper.setCellFillBoth();
		// The component panel takes all extra width and height, so the chooser and the list grow
		// with the window.
		outerHelper.setCellWidthCountReset();
		outerHelper.setCellWeightxWeightyBoth100();
		add(componentPanel, outerHelper);
		
	}
	
	
		
	/**
	 * Populates the input fields with values from the <code>StaffwthServicesModules</code> object
	 * 
	 * @param element
	 *            The <code>StaffwthServicesModules</code> containing the values to load into the input fields
	 */
	public void populateFields(final StaffwthServicesModules element)
	{
		// All button states and the old entries are reset first, so nothing from the previously
		// shown staff member survives the load.
		serviceChooser.resetDisplay();
		disableInsertButton();
		disableRemoveButton();
		disableInsertAllButton();
		dndCapabilitylistModel.clear();
		
		// Load up the Capabilities list
		ArrayList<ServiceSlidingListImp> capabilityList = (ArrayList<ServiceSlidingListImp>)element.getCapabilities();
		capabilityList.forEach(service -> {dndCapabilitylistModel.addElement(service);});
		
	}


	/**
	 * Clear the Capabilities field of existing data
	 */
	public void clearFields()
	{
		// Same reset as populateFields, without loading any entries.
		serviceChooser.resetDisplay();
		disableInsertButton();
		disableRemoveButton();
		disableInsertAllButton();
		dndCapabilitylistModel.clear();
	}

	
	/**
	 * Enable the insert button
	 */
	private void enableInsertButton() {
		insertCapabilityServiceBtn.setEnabled(true);
		insertCapabilityServiceBtn.repaint();
	}

	
	/**
	 * Disable the insert button
	 */
	private void disableInsertButton() {
		insertCapabilityServiceBtn.setEnabled(false);
		insertCapabilityServiceBtn.repaint();
	}

	
	/**
	 * Enable the remove button
	 */
	private void enableRemoveButton() {
		removeCapabilityServiceBtn.setEnabled(true);
		removeCapabilityServiceBtn.repaint();
	}

	/**
	 * Disable the remove button
	 */
	private void disableRemoveButton() {
		removeCapabilityServiceBtn.setEnabled(false);
		removeCapabilityServiceBtn.repaint();
	}

	/**
	 * Enable the insert all button
	 */
	private void enableInsertAllButton() {
		insertAllCapabilityServiceBtn.setEnabled(true);
		insertAllCapabilityServiceBtn.repaint();
	}

	
	/**
	 * Disable the insert all button
	 */
	private void disableInsertAllButton() {
		insertAllCapabilityServiceBtn.setEnabled(false);
		insertAllCapabilityServiceBtn.repaint();
	}
	
	
	/**
	 * Checks if all the services in a sliding list model are also in the capability service list/model.
	 * 
	 * @return true if every service in the model is already in the Capabilities list
	 */
	private boolean allServicesInsertedCheck(ListModel model) {
		// Membership uses the list model's contains(), which compares with equals(). An empty
		// model returns true, so an empty category leaves insert-all disabled.
		for (int i=0;i<model.getSize();i++) {
			if (!dndCapabilitylistModel.contains(model.getElementAt(i)))
				return false;
		}
		return true;
	}
	
	
	/**
	 * Inserts all the Services in a sliding list model into to the Capability service list/model
	 */
	private void insertAllServices(ListModel model){
		// Each missing service is added at index 0, so the batch ends up in reverse model order
		// above the existing entries. For example, model A, B, C added to list X gives C, B, A, X.
		// Services already present are skipped, and the top row is selected after every insert.
		for (int i=0;i<model.getSize();i++) {
			if (!dndCapabilitylistModel.contains(model.getElementAt(i))) {
				dndCapabilitylistModel.add(0, model.getElementAt(i));
				Rectangle rect=dndCapabilityJList.getCellBounds(0,0);  // Located at top of the pane
				dndCapabilityJList.scrollRectToVisible(rect);  // Scroll to the top of the Capabilities list
				dndCapabilityJList.setSelectedIndex(0); // Select the cell in the Capabilities list
				dndCapabilityJList.repaint();
			}
		}
	}
	
	
	/**
	 * Returns a new list in display order, with the most recently inserted entries first. Every
	 * model entry must be a Service, or the cast throws. An empty list model gives an empty list.
	 */
	public List<Service> bundleStaffCapabilities(){
		List<Service> serviceList=new ArrayList<Service>();
		for (int i=0; i< dndCapabilitylistModel.getSize(); i++) {
			serviceList.add((Service)dndCapabilitylistModel.getElementAt(i));
		}
		return serviceList;
	}
	
	
	/**
	 * Gets the Help Button action listener
	 * 
	 * @return the Help Button Action <code>ActionListener</code>
	 */
	private HelpButtonActionListener getHelpButtonActionListener()
	{
		if (helpButtonActionListener == null)
		{
			helpButtonActionListener = new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}
	
	
	/**
	 * Gets the focus listener for fields on this panel
	 * 
	 * @return the Focus Listener for this panel
	 */
	private ScrollToFieldFocusListener getScrollToFieldFocusListener()
	{
		if (fieldFocusListener == null)
		{
			fieldFocusListener = new ScrollToFieldFocusListener();
		}
		return fieldFocusListener;
	}
	
	
	/**
	 * Gets the Capability Button action listener
	 * 
	 * @return the Capability Button Action <code>ActionListener</code>
	 */
	private CapabilityActionButtonsActionListener getCapabilityActionButtonsActionListener()
	{
		// One shared instance serves all three capability buttons and tells them apart by
		// component name.
		if (capabilityActionButtonsActionListener == null)
		{
			capabilityActionButtonsActionListener = new CapabilityActionButtonsActionListener();
		}
		return capabilityActionButtonsActionListener;
	}
	
	
	/**
	 * Gets the Dnd Capability List mouse listener
	 * 
	 * @return the Dnd Capability List mouse listener
	 */
	private DndCapabilityListMouseListener getDndCapabilityListMouseListener()
	{
		if (dndCapabilityListMouseListener == null)
		{
			dndCapabilityListMouseListener = new DndCapabilityListMouseListener();
		}
		return dndCapabilityListMouseListener;
	}
	
	
	/**
	 * Gets the Dnd Capability List focus listener
	 * 
	 * @return the Dnd Capability List focus listener
	 */
	private DndCapabilityListFocusListener getDndCapabilityListFocusListener()
	{
		if (dndCapabilityListFocusListener == null)
		{
			dndCapabilityListFocusListener = new DndCapabilityListFocusListener();
		}
		return dndCapabilityListFocusListener;
	}
	
	
	/**
	 * This is the main text area cell renderer for the Capabilities list.
	 * 
	 * @return the Capabilities list cell renderer
	 */
	private StaffDndCapabilityListCellRenderer getDndCapabilityListCellRenderer()
	{
		if (dndCapabilityListCellRenderer == null)
		{
			dndCapabilityListCellRenderer = new StaffDndCapabilityListCellRenderer();
		}
		return dndCapabilityListCellRenderer;
	}
	
	
	/**
	 * Gets the Capabilities List tranfer handler
	 * 
	 * @return the Capabilities List tranfer handler
	 */
	private StaffCapabilityListTransferHandler getCapabilityListTransferHandler()
	{
		if (capabilityListTransferHandler == null)
		{
			capabilityListTransferHandler = new StaffCapabilityListTransferHandler(serviceChooser, dndCapabilitylistModel, saveEditBtn, insertCapabilityServiceBtn, removeCapabilityServiceBtn, insertAllCapabilityServiceBtn  );
		}
		return capabilityListTransferHandler;
	}
	
	
	/**
	 * Gets a sliding service chooser
	 * 
	 * @return the sliding service chooser
	 */
	private ServiceSlidingListChooser getSlidingServiceChooser()
	{
		if (serviceChooser == null)
		{
			serviceChooser = new ServiceSlidingListChooser();
			serviceChooser.setTitleFgColor(Config.GENERIC_FONT_COLOUR);
			serviceChooser.setAutoSliding(false);
		}
		return serviceChooser;
	}
	
	
	/**
	 * Gets the sliding service chooser transfer handler
	 * 
	 * @return the sliding service chooser transfer handler
	 */
	private StaffSlidingServiceChooserTransferHandler getSlidingServiceChooserTransferHandler()
	{
		if (slidingServiceChooserTransferHandler == null)
		{
			slidingServiceChooserTransferHandler = new StaffSlidingServiceChooserTransferHandler(serviceChooser);
		}
		return slidingServiceChooserTransferHandler;
	}
	
	
	/**
	 * Gets the sliding category chooser transfer handler
	 * 
	 * @return the sliding category chooser transfer handler
	 */
	private StaffSlidingCategoryChooserTransferHandler getSlidingCategoryChooserTransferHandler()
	{
		if (slidingCategoryChooserTransferHandler == null)
		{
			slidingCategoryChooserTransferHandler = new StaffSlidingCategoryChooserTransferHandler(serviceChooser);
		}
		return slidingCategoryChooserTransferHandler;
	}
	
	
	/**
	 * Gets the sliding service chooser action listener
	 * 
	 * @return the sliding service chooser action listener
	 */
	private SlidingServiceChooserActionListener getSlidingServiceChooserActionListener()
	{
		if (slidingServiceChooserActionListener == null)
		{
			slidingServiceChooserActionListener = new SlidingServiceChooserActionListener();
		}
		return slidingServiceChooserActionListener;
	}
	
	
	/**
	 * Gets the sliding service chooser mouse listener
	 * 
	 * @return the sliding service chooser mouse listener
	 */
	private SlidingServiceChooserMouseListener getSlidingServiceChooserMouseListener()
	{
		if (slidingServiceChooserMouseListener == null)
		{
			slidingServiceChooserMouseListener = new SlidingServiceChooserMouseListener();
		}
		return slidingServiceChooserMouseListener;
	}
	
	
	/**
	 * Gets the sliding service chooser key listener
	 * 
	 * @return the sliding service chooser key listener
	 */
	private SlidingServiceChooserKeyListener getSlidingServiceChooserKeyListener()
	{
		if (slidingServiceChooserKeyListener == null)
		{
			slidingServiceChooserKeyListener = new SlidingServiceChooserKeyListener();
		}
		return slidingServiceChooserKeyListener;
	}
	
	
	/**
	 * Gets the sliding service chooser selection listener
	 * 
	 * @return the sliding service chooser selection listener
	 */
	private SlidingServiceChooserSelectionListener getSlidingServiceChooserSelectionListener()
	{
		if (slidingServiceChooserSelectionListener == null)
		{
			slidingServiceChooserSelectionListener = new SlidingServiceChooserSelectionListener();
		}
		return slidingServiceChooserSelectionListener;
	}


	
	private class HelpButtonActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The source must have a name, or equals() throws.
			String component=((JComponent)e.getSource()).getName();
			if (component.equals(HELP_BTN_CAPABILITY_NAME)) // Display the capabilities help panel  
			{
				JeylaStudio.getLogger().info("Showing capability tab help.");
				capabilityHelpGlassPanel.setVisible(true, 6, JeylaStudio.getMainFrame().getFocusOwner());
			}

		}
	}
	
	
	
	
	private class CapabilityActionButtonsActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Switching on a null name throws, so only named components may use this listener. A
			// name matching no case does nothing.
			String component=((JComponent)e.getSource()).getName();  // Either insert, remove, insert all or do nothing

			switch (component) {
				case INSERT_BTN_NAME:  // Insert the selected service - also scroll to the top of the list and select it
									   // Also change the remove button status (if not already)
					dndCapabilitylistModel.add(0,serviceChooser.getSelectedServiceValue());
					StaffContentPanel.setChangedDataExists(true);
		    		// The changed flag is always set. The save button is enabled only while
		    		// StaffContentPanel reports screen 2.
		    		if (StaffContentPanel.getCurrentScreen()==2)
		    			saveEditBtn.setEnabled(true);

					Rectangle rect=dndCapabilityJList.getCellBounds(0,0);
					dndCapabilityJList.scrollRectToVisible(rect);
					dndCapabilityJList.setSelectedIndex(0);
					dndCapabilityJList.repaint();
					// The service just added is now in the list, so insert goes off. Remove goes
					// on because row 0 is selected.
					disableInsertButton();
					enableRemoveButton();
					if (!allServicesInsertedCheck(serviceChooser.getServiceListModel()))
						enableInsertAllButton();
					else
						disableInsertAllButton();
					// Focus returns to the service list so the user can pick the next service
					// without the mouse.
					serviceChooser.requestFocusInServiceList();
					break;
				case REMOVE_BTN_NAME:
					// This needs a selected row. getSelectedIndex() returns -1 when nothing is
					// selected, and remove(-1) throws. The mouse and focus listeners enable this
					// button only while a row is selected.
					dndCapabilitylistModel.remove(dndCapabilityJList.getSelectedIndex()); 
					StaffContentPanel.setChangedDataExists(true);
		    		if (StaffContentPanel.getCurrentScreen()==2)
		    			saveEditBtn.setEnabled(true);
					// Clearing the selection keeps the disabled remove button consistent with the
					// list.
					dndCapabilityJList.clearSelection();
					dndCapabilityJList.repaint();
					disableRemoveButton();
					// While the categories are showing, no service can be inserted, so focus goes
					// back to the category list.
					if (serviceChooser.isCategoryListShowing()) {  // No services are showing, so nothing can be inserted
						disableInsertButton();
						disableInsertAllButton();
						serviceChooser.requestFocusInCategoryList();
					}
					else { // If a service is selected and it is not in the Capabilities list, enable the insert buttons
						// The removed service may be the one selected in the chooser. If it is now
						// missing, both insert buttons come back. Otherwise insert-all is enabled
						// only while some service in the category is still missing.
						if (serviceChooser.getSelectedServiceIndex()!=-1) {
							if (!dndCapabilitylistModel.contains(serviceChooser.getSelectedServiceValue(serviceChooser.getSelectedServiceIndex()))){
								enableInsertButton();
								enableInsertAllButton();
							}
							else if (!allServicesInsertedCheck(serviceChooser.getServiceListModel()))
								enableInsertAllButton();
						}
						serviceChooser.requestFocusInServiceList();
					}
					break;
				case INSERT_ALL_BTN_NAME:
					insertAllServices(serviceChooser.getServiceListModel());
					StaffContentPanel.setChangedDataExists(true);
		    		if (StaffContentPanel.getCurrentScreen()==2)
		    			saveEditBtn.setEnabled(true);
					// After insert-all, every service in the category is present, so both insert
					// buttons go off. Remove is enabled because insertAllServices selected the top
					// row.
					disableInsertButton();
					disableInsertAllButton();
					enableRemoveButton();
					serviceChooser.requestFocusInServiceList();
			}
		}
	}

	
	private class DndCapabilityListMouseListener extends MouseAdapter
	{

		@Override
		public void mouseClicked(MouseEvent evt)
		{
			// A click on empty space can leave no row selected, and remove must then be off so it
			// never runs with index -1.
			if (((JList)evt.getSource()).getSelectedIndex()==-1)
				disableRemoveButton();
			else 
				enableRemoveButton();
		}
		
	}
	

	private class DndCapabilityListFocusListener extends FocusAdapter
	{
		@Override
		public void focusGained(FocusEvent evt)
		{
			// When focus arrives with nothing selected, the first row is selected so remove works
			// at once from the keyboard. An empty list keeps remove disabled.
			if (((JList)evt.getSource()).getSelectedIndex()==-1) { // No item is currently selected 
				if (((JList) evt.getSource()).getModel().getSize()>0)  // There is at least one item in the list
				{
					((JList)evt.getSource()).setSelectedIndex(0);
					enableRemoveButton();
				}
				else 
					disableRemoveButton();

			}
			else 
				enableRemoveButton();
		}
		
	}

	
	
	
	
	private class SlidingServiceChooserActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			String component=((JComponent)evt.getSource()).getName(); 
			if (component.equals(FormSlidingListChooser.getBackBtnName())) 
			{
				// Events from a disabled back button leave the buttons as they are.
				if (!((JButton)evt.getSource()).isEnabled()) {
					return;
				}
				disableInsertButton();
				disableInsertAllButton();
			}
			else if (component.equals(FormSlidingListChooser.getForwardBtnName())) {
				// Events from a disabled forward button leave the buttons as they are.
				if (!((JButton)evt.getSource()).isEnabled()) {
					return;
				}
				
				// After moving forward, insert is enabled only if the chooser's selected service
				// is not yet listed. Insert-all is enabled while at least one service of the
				// category is missing. An empty category turns both off.
				if (serviceChooser.getServiceModelSize()>0){ 
					if (dndCapabilitylistModel.contains(serviceChooser.getSelectedServiceValue())) { // Service in service model is in Capabilities list already
						disableInsertButton();
						if (!allServicesInsertedCheck(serviceChooser.getServiceListModel()))
							enableInsertAllButton();
						else
							disableInsertAllButton();
					}
					else {
						enableInsertButton();
						enableInsertAllButton();
					}
				}
				else { // No services in the selected category
					disableInsertButton();
					disableInsertAllButton();	
				}
			}
		}
	}
	
	
	
	private class SlidingServiceChooserMouseListener extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent evt)
		{
			String component=((JComponent)evt.getSource()).getName();
			if (component.equals(ServiceSlidingListChooser.getCategoryListName())) {
				if (((JList)evt.getSource()).getSelectedIndex()==-1) {
					disableInsertButton();
					disableInsertAllButton();
				}
				else if (serviceChooser.isEnabled())
				{
					// Only a double click opens the services, so only a double click can enable
					// the insert buttons.
					if (evt.getClickCount()==2){ // double click moves to the service list
						if (serviceChooser.getServiceModelSize()>0){ 
							if (dndCapabilitylistModel.contains(serviceChooser.getSelectedServiceValue())) { // Service in services model has already been inserted into Capabilities list
								disableInsertButton();
								if (!allServicesInsertedCheck(serviceChooser.getServiceListModel()))
									enableInsertAllButton();
								else
									disableInsertAllButton();
							}
							else {
								enableInsertButton();
								enableInsertAllButton();
							}
						}
						else { // Empty category selected
							disableInsertButton();	
							disableInsertAllButton();
						}
					} 
					else {   // Single click on the category list
						// A single click only selects a category while its services are hidden, so
						// nothing can be inserted yet.
						disableInsertButton();
						disableInsertAllButton();
					}
				}  
			}
			else if (component.equals(ServiceSlidingListChooser.getServiceListName())) {
				if (((JList)evt.getSource()).getSelectedIndex()==-1) {
					disableInsertButton();
				}
				else // At least one item is selected in this list
				{
					if (dndCapabilitylistModel.contains(serviceChooser.getSelectedServiceValue()))
						disableInsertButton();
					else {
						enableInsertButton();
					}
				}
			}
		}
	}

	
	private class SlidingServiceChooserKeyListener extends KeyAdapter
	{
		@Override
	    public void keyPressed(final KeyEvent e) {
			int keyCode = e.getKeyCode();

			if (((JList)e.getSource()).getName().equals(ServiceSlidingListChooser.getCategoryListName())) {
				// ENTER and RIGHT use the same enable rules as the forward button and a category
				// double click. Change all three together so the buttons behave the same whichever
				// way the services are reached.
				switch( keyCode ) {
		            case KeyEvent.VK_ENTER:
		            case KeyEvent.VK_RIGHT:  // Same as forward button to the services (selected node)
		                if (serviceChooser.getServiceModelSize()>0){ 
		                	if (dndCapabilitylistModel.contains(serviceChooser.getSelectedServiceValue())){ // Service in model appears in capabilities already
		                		disableInsertButton();
		                		if (!allServicesInsertedCheck(serviceChooser.getServiceListModel()))
		                			enableInsertAllButton();
		                		else
		                			disableInsertAllButton();
		                	}
		                	else {
		                		enableInsertButton();
		                		enableInsertAllButton();
		                	}
		                }
		                else {
		                	disableInsertButton();
		                	disableInsertAllButton();
		                }
		                break;
				}
			}
			else { // Service JList
				switch( keyCode ) {
		            // The key press arrives before the list moves its selection, so the insert
		            // state is set for the neighbouring row the selection is about to reach. For
		            // example, with row 3 selected, UP checks row 2. On the first row nothing is
		            // checked, because the selection cannot move.
		            case KeyEvent.VK_UP:
		            	// Set the insert button for the service the selection moves to
		            	if (serviceChooser.getSelectedServiceIndex() -1 >= 0)
		            		if (dndCapabilitylistModel.contains(serviceChooser.getSelectedServiceValue(serviceChooser.getSelectedServiceIndex() -1))){
		            			disableInsertButton();
		            		}
		            		else 
		            			enableInsertButton();
		            	break;
		            // With 5 services and row 4 selected, 4 + 1 <= 4 fails, so the last row
		            // changes nothing. Otherwise row index + 1 is checked, as for UP.
		            case KeyEvent.VK_DOWN:
	            	   if (serviceChooser.getSelectedServiceIndex() + 1 <= serviceChooser.getServiceModelSize()-1)
	            		if (dndCapabilitylistModel.contains(serviceChooser.getSelectedServiceValue(serviceChooser.getSelectedServiceIndex() +1))){
	            			disableInsertButton();
	            		}
	            		else 
	            			enableInsertButton();
		        	   break;
		            case KeyEvent.VK_LEFT:   // Same as back button to the categories
		            	disableInsertButton();
		            	disableInsertAllButton();
		                break;
				}
			}
		}
	}
	
	
	private class SlidingServiceChooserSelectionListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			String component=((JComponent)e.getSource()).getName();
			// Only the final selection is acted on. Intermediate adjusting events would toggle the
			// insert button needlessly.
			if (!e.getValueIsAdjusting()){
				if (!component.equals(ServiceSlidingListChooser.getCategoryListName())){ // Category list changes are handled by the mouse and key listeners
					if (component.equals(ServiceSlidingListChooser.getServiceListName())){
				 	// Selection of list item
						if (((JList)e.getSource()).getSelectedIndex()==-1) {
							disableInsertButton();
						}
						else {
							if (dndCapabilitylistModel.contains(serviceChooser.getSelectedServiceValue())) {
								disableInsertButton();
							}
							else if (serviceChooser.isServiceListShowing()) { // Only enable while the service list is displayed
								enableInsertButton();
							}
						}
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Empties the list and removes every child. No method here rebuilds the panel afterwards.
	 */
	public void cleanUp() {
		dndCapabilitylistModel.clear();
		dndContainer.removeAll();
		serviceChooser.cleanUp();
		componentPanel.removeAll();
		removeAll();
	}
	
	
}
