/*
 * Builds the Swing form section where a user picks equipment from a two-level chooser (a category
 * list that slides over to an item list) and moves items into a service's equipment list, then
 * reads that list back as Equipment objects. The constructor lays out a heading row, an
 * instruction line and a grid holding the chooser, insert arrow, target list and remove arrow.
 * Listener and transfer-handler objects are made lazily by getters and shared by the components
 * that use them; each listener tells its sources apart by component name. The chooser listeners
 * keep the insert button enabled only while a service-list item is selected that the target model
 * lacks, and the target-list listeners keep the remove button in step with its selection.
 * clearFields resets everything between edits and cleanUp strips the child components.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.graphics.DragScrollListener;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lays itself out with GridBagLayout in three rows (heading, instruction 1, inner grid); the inner
 * grid is a separate FormFieldPanel with its own GridBagLayout.
 */
public class ServiceEquipmentListInputPanel extends DecoratedPanel {

   /**
    * The shared action listeners compare getName() against these constants, so each button's
    * setName call must use exactly the matching constant or its clicks are silently ignored.
    */
   private static final String HELP_BTN_SERVICE_EQUIPMENT_LIST_INPUT_NAME = "helpBtnServiceEquipmentListInput";
   private static final String SERVICE_INPUT_EQUIPMENT_LIST_INSERT_BTN_NAME = "serviceInputEquipmentListInsertBtn";
   private static final String SERVICE_INPUT_EQUIPMENT_LIST_REMOVE_BTN_NAME = "serviceInputEquipmentListRemoveBtn";
   /**
    * Column count for the inner grid: chooser, arrow buttons and target list each take one column.
    */
   private static final int SERVICE_EQUIPMENT_ADD_LAYOUT_COLUMNS = 3;
   /**
    * Preferred chooser width; the target list's width is later derived from the chooser's size,
    * not from this value directly.
    */
   private final int LIST_WIDTH = Config.GENERIC_CONTROL_PANEL_WIDTH;
   /**
    * Each listener and handler field below stays null until its getter first runs; the getter then
    * caches the instance, so components that share a listener (both chooser lists, both arrow
    * buttons) receive the same object.
    */
   private HelpButtonActionListener helpButtonActionListener = null;
   private EquipmentListButtonsActionListener equipmentListButtonsActionListener = null;
   private ServiceInputEquipmentListMouseListener serviceInputEquipmentListMouseListener = null;
   private ServiceInputEquipmentListFocusListener serviceInputEquipmentListFocusListener = null;
   private ScrollToFieldFocusListener fieldFocusListener = null;
   private EquipmentSlidingListChooserMouseListener equipmentSlidingListChooserMouseListener = null;
   private EquipmentSlidingListChooserActionListener equipmentSlidingListChooserActionListener = null;
   private EquipmentSlidingListChooserKeyListener equipmentSlidingListChooserKeyListener = null;
   private EquipmentSlidingListChooserSelectionListener equipmentSlidingListChooserSelectionListener = null;
   private ServiceInputEquipmentListTransferHandler serviceInputEquipmentListTransferHandler = null;
   private EquipmentSlidingListChooserItemTransferHandler equipmentSlidingListChooserItemTransferHandler = null;
   private EquipmentSlidingListChooserCategoryTransferHandler equipmentSlidingListChooserCategoryTransferHandler = null;
   private ServiceInputEquipmentListCellRenderer serviceInputEquipmentListCellRenderer = null;
   private FormFieldPanel componentPanel = null;
   /**
    * The model is the single store of chosen equipment: the insert button, the drop transfer
    * handler and the remove button all edit it, and bundleServiceEquipment reads it back.
    */
   protected JList serviceInputEquipmentJList = null;
   protected DefaultListModel serviceInputEquipmentListModel = null;
   protected EquipmentSlidingListChooser equipmentSlidingListChooser = null;
   private JButton serviceInputEquipmentListInsertBtn = null;
   private JButton serviceInputEquipmentListRemoveBtn = null;
   private FormFieldPanel headingPanel = null;
   private RoundedHeadingContainer serviceEquipmentContainer = null;

   /**
    * Help overlay shared with the surrounding services panel; only the help button listener shows
    * it.
    */
   private final HelpPane servicesHelpGlassPanel;
   /**
    * Save button owned by the caller; this panel enables it after an insert or remove, and hands
    * it to the drop transfer handler too.
    */
   private final JButton saveEditItemBtn;

   /**
    * Sets the layout before building because buildEquipmentListInputPanel adds children with
    * GBLHelper constraints, which only a GridBagLayout honours.
    */
   public ServiceEquipmentListInputPanel(HelpPane servicesHelpGlassPanel, JButton saveEditItemBtn) {
      super();
      setLayout(new GridBagLayout());

      this.servicesHelpGlassPanel = servicesHelpGlassPanel;
      this.saveEditItemBtn = saveEditItemBtn;


      // Must run after saveEditItemBtn is assigned, since the build creates the drop transfer
      // handler, which captures that button reference.
      buildEquipmentListInputPanel();
   }


   /**
    * Builds the inner componentPanel grid first and only then adds the heading row, instruction 1
    * and that grid to this panel, so the outer layout receives fully built children.
    */
   private void buildEquipmentListInputPanel() {
      componentPanel = new FormFieldPanel(new GridBagLayout());
      // Light-grey rounded outline around the inner grid, sized in Unit values like every other
      // spacing here.
      componentPanel.setBorder(new RoundedBorder(
            Color.LIGHT_GRAY,
            Unit.get(1.0F),
            Unit.get(2),
            Unit.get(10),
            Unit.get(10),
            null));

      //heading label
      FormHeader equipmentListInputHeadingLabel = new FormHeader(JeylaStudio.getResourceBundle().getString("servicePanel.service.equipmentListHeading"));

      //heading separator line
      Divider1Label headingLine = new Divider1Label();

      //help button
      FormHelpButton helpBtnServiceEquipmentListInput = new FormHelpButton();
      // The name is the only thing HelpButtonActionListener checks, so it must match the constant.
      helpBtnServiceEquipmentListInput.setName(HELP_BTN_SERVICE_EQUIPMENT_LIST_INPUT_NAME);
      helpBtnServiceEquipmentListInput.addActionListener(getHelpButtonActionListener());

      //heading panel
      headingPanel = new FormFieldPanel(new BorderLayout());
      // Label on the left, divider stretching across the middle, help button pinned right.
      headingPanel.add(equipmentListInputHeadingLabel, BorderLayout.WEST);
      headingPanel.add(headingLine, BorderLayout.CENTER);
      headingPanel.add(helpBtnServiceEquipmentListInput, BorderLayout.EAST);


      //instruction 1
      FormLabel serviceInputEquipmentListInstr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.equipmentListInstr1Label"));

      //instructions 2
      FormLabel serviceInputEquipmentListInstr2Label = new FormLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.equipmentListInstr2Label"));


      //insert button
      serviceInputEquipmentListInsertBtn = new JButton();
      // Matched by name in the EquipmentListButtonsActionListener switch.
      serviceInputEquipmentListInsertBtn.setName(SERVICE_INPUT_EQUIPMENT_LIST_INSERT_BTN_NAME);
      serviceInputEquipmentListInsertBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
      serviceInputEquipmentListInsertBtn.setText(JeylaStudio.getResourceBundle().getString("servicePanel.service.equipmentListInsertBtnCaption"));
      serviceInputEquipmentListInsertBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
      // Both arrow buttons share one action listener that branches on the button name.
      serviceInputEquipmentListInsertBtn.addActionListener(getEquipmentListButtonsActionListener());
      // Caption sits centred under the arrow icon, with no gap between them.
      serviceInputEquipmentListInsertBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
      serviceInputEquipmentListInsertBtn.setHorizontalTextPosition(SwingConstants.CENTER);
      serviceInputEquipmentListInsertBtn.setIconTextGap(Unit.get(0));
      // With no fill, no border and zero margin only the icon and caption are painted.
      serviceInputEquipmentListInsertBtn.setOpaque(false);
      serviceInputEquipmentListInsertBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
      serviceInputEquipmentListInsertBtn.setContentAreaFilled(false);
      serviceInputEquipmentListInsertBtn.setBorderPainted(false);
      serviceInputEquipmentListInsertBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      // Starts disabled; only the chooser listeners and the remove branch turn it on, after
      // checking a selection exists and is not yet in the model.
      serviceInputEquipmentListInsertBtn.setEnabled(false);

      //the remove button
      serviceInputEquipmentListRemoveBtn = new JButton();
      serviceInputEquipmentListRemoveBtn.setName(SERVICE_INPUT_EQUIPMENT_LIST_REMOVE_BTN_NAME);
      serviceInputEquipmentListRemoveBtn.setIcon(ImageLoader.getIcon("orangeArrowLeft.svg"));
      serviceInputEquipmentListRemoveBtn.setText(JeylaStudio.getResourceBundle().getString("servicePanel.service.equipmentListRemoveBtnCaption"));
      serviceInputEquipmentListRemoveBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
      // Same shared listener as the insert button; the name set just above selects the remove
      // branch.
      serviceInputEquipmentListRemoveBtn.addActionListener(getEquipmentListButtonsActionListener());
      serviceInputEquipmentListRemoveBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
      serviceInputEquipmentListRemoveBtn.setHorizontalTextPosition(SwingConstants.CENTER);
      serviceInputEquipmentListRemoveBtn.setIconTextGap(Unit.get(0));
      serviceInputEquipmentListRemoveBtn.setOpaque(false);
      serviceInputEquipmentListRemoveBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
      serviceInputEquipmentListRemoveBtn.setContentAreaFilled(false);
      serviceInputEquipmentListRemoveBtn.setBorderPainted(false);
      serviceInputEquipmentListRemoveBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      // Starts disabled; the target-list mouse and focus listeners or an insert turn it on.
      serviceInputEquipmentListRemoveBtn.setEnabled(false);


      //get the equipment sliding list chooser panel
      getEquipmentSlidingListChooser().setCategoryListMouseListener(getEquipmentSlidingListChooserMouseListener());
      getEquipmentSlidingListChooser().setServiceListMouseListener(getEquipmentSlidingListChooserMouseListener());
      getEquipmentSlidingListChooser().setCategoryBackBtnActionListener(getEquipmentSlidingListChooserActionListener());
      getEquipmentSlidingListChooser().setServiceFowardBtnActionListener(getEquipmentSlidingListChooserActionListener());
      getEquipmentSlidingListChooser().setCategoryListKeyListener(getEquipmentSlidingListChooserKeyListener());
      getEquipmentSlidingListChooser().setServiceListKeyListener(getEquipmentSlidingListChooserKeyListener());
      // One ScrollToFieldFocusListener instance serves both chooser lists and the target list.
      getEquipmentSlidingListChooser().setCategoryFocusListener(getScrollToFieldFocusListener());
      getEquipmentSlidingListChooser().setServiceFocusListener(getScrollToFieldFocusListener());
      // Only the service list gets a selection listener; category changes are handled by the mouse
      // and key listeners.
      getEquipmentSlidingListChooser().setServiceListSelectionListener(getEquipmentSlidingListChooserSelectionListener());
      // Each chooser list gets its own transfer handler, both built around the same chooser
      // instance.
      getEquipmentSlidingListChooser().setServiceListTransferHandler(getEquipmentSlidingListChooserItemTransferHandler());
      getEquipmentSlidingListChooser().setCategoryListTransferHandler(getEquipmentSlidingListChooserCategoryTransferHandler());
      getEquipmentSlidingListChooser().setHeaderTextSize(Config.GENERIC_FONT_SIZE);
      getEquipmentSlidingListChooser().setHeaderStartGradientColour(Color.LIGHT_GRAY);
      getEquipmentSlidingListChooser().setPreferredSize(new Dimension(LIST_WIDTH, Unit.get(50)));

      //the equipment JList
      serviceInputEquipmentJList = new JList();
      serviceInputEquipmentListModel = new DefaultListModel();
      serviceInputEquipmentJList.setModel(serviceInputEquipmentListModel);
      // The mouse and focus listeners below keep the remove button matched to the list's
      // selection.
      serviceInputEquipmentJList.addMouseListener(getServiceInputEquipmentListMouseListener());
      serviceInputEquipmentJList.addFocusListener(getServiceInputEquipmentListFocusListener());
      serviceInputEquipmentJList.setCellRenderer(getServiceInputEquipmentListCellRenderer());
      serviceInputEquipmentJList.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
      // Dragging out is off, so items leave this list only through the remove button.
      serviceInputEquipmentJList.setDragEnabled(false);
      // Equipment dragged from the chooser drops in here, at the insert position under the pointer.
      serviceInputEquipmentJList.setTransferHandler(getServiceInputEquipmentListTransferHandler());
      serviceInputEquipmentJList.setDropMode(DropMode.INSERT);
      // Second focus listener on the list: the first fixes selection and the remove button, this
      // one scrolls the field into view.
      serviceInputEquipmentJList.addFocusListener(getScrollToFieldFocusListener());
      serviceInputEquipmentJList.setFocusable(true);

      // empty border on both the list and the scroll pane viewport
      Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
      serviceInputEquipmentJList.setBorder(empty);

      JScrollPane serviceInputEquipmentJListScrollPane = new JScrollPane(serviceInputEquipmentJList);

      serviceInputEquipmentJListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
      serviceInputEquipmentJListScrollPane.setViewportBorder(empty);

      //the drag scroll listeners
      DragScrollListener dragScrollListener = new DragScrollListener(serviceInputEquipmentJList);

      serviceInputEquipmentJList.addMouseListener(dragScrollListener);
      serviceInputEquipmentJList.addMouseMotionListener(dragScrollListener);

      //container for the equipment JList
      serviceEquipmentContainer = new RoundedHeadingContainer(
            serviceInputEquipmentJListScrollPane, JeylaStudio.getResourceBundle().getString("servicesPanel.service.equipmentListTitleLabel"));
      // Header text one point smaller than the generic font.
      serviceEquipmentContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
      serviceEquipmentContainer.setStartGradientColour(Color.LIGHT_GRAY);


      GBLHelper helper = new GBLHelper(SERVICE_EQUIPMENT_ADD_LAYOUT_COLUMNS);

      // == instructions2 ==

      helper.setCellWidthCount(0);
      helper.setCellAnchorCenter();
      helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
      componentPanel.add(serviceInputEquipmentListInstr2Label, helper);

      // == sliding list panel component ==

      //reset the sliding list
      equipmentSlidingListChooser.resetDisplay();

      //advance to the next row
      helper.advanceRow();
      // Chooser row takes all spare height (weighty 100) and stretches vertically, aligned to the
      // line end beside the insert button.
      helper.setCellWidthCountReset();
      helper.setCellWeightxThisColumn100();
      helper.setCellFillVertical();
      helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
      helper.setCellWeightyThisRow100();
      helper.setCellHeightCount(0);
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
      componentPanel.add(equipmentSlidingListChooser, helper);

      // the insert button stays disabled until a valid selection is made
      disableInsertButton();

      // == insert button ==

      //advance to the next column
      helper.advanceColumn();
      // The insert button's cell keeps its natural size and sits centred beside the chooser.
      helper.setCellHeightCountReset();
      helper.setCellFillNone();
      helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
      componentPanel.add(serviceInputEquipmentListInsertBtn, helper);

      // == equipment JList ==


      helper.advanceColumn();
      // Target list box in the third column, stretched vertically like the chooser and aligned to
      // the line start.
      helper.setCellFillVertical();
      helper.setCellHeightCount(0);
      helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
      componentPanel.add(serviceEquipmentContainer, helper);

      // Sizes the target list from the chooser's slider: for a slider of 200 by 300, the scroll
      // pane is asked for (int)(200 * 1.4) = 280 by 300.
      Dimension sliderDimension = equipmentSlidingListChooser.getSliderPreferredSize();
      serviceInputEquipmentJListScrollPane.setPreferredSize(new Dimension((int) (sliderDimension.width * 1.4), sliderDimension.height));


      disableRemoveButton();

      // == remove button ==

      helper.advanceRow();
      helper.advanceColumn();
      helper.setCellFillNone();
      helper.setCellHeightCountReset();
      helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
      helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
      componentPanel.add(serviceInputEquipmentListRemoveBtn, helper);


      // == the main panel ==

      GBLHelper helper2 = new GBLHelper(1);
      helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

      // == panal title ==

      helper2.setCellWidthCount(0);
      // Heading row stretches across the full width so the divider line fills the gap.
      helper2.setCellFillHorizontal();
      add(headingPanel, helper2);


      // == instruction 1 ==

      helper2.advanceRow();
      add(serviceInputEquipmentListInstr1Label, helper2);

      // == the component frame ==

      helper2.advanceRow();
      // The inner grid takes all remaining space in both directions, so resizing the form grows
      // the chooser and target list.
      helper2.setCellFillBoth();
      helper2.setCellWidthCountReset();
      helper2.setCellWeightxWeightyBoth100();
      add(componentPanel, helper2);
   }

   /**
    * Returns the section to its empty state: chooser reset, both arrows disabled and the model
    * cleared; the changed-data flag and save button are left untouched.
    */
   public void clearFields() {
      equipmentSlidingListChooser.resetDisplay();
      disableInsertButton();
      disableRemoveButton();
      serviceInputEquipmentListModel.clear();
   }

   /**
    * Each enable and disable helper repaints at once so the arrow's greyed look follows the state
    * change without waiting for another repaint.
    */
   public void enableInsertButton() {
      serviceInputEquipmentListInsertBtn.setEnabled(true);
      serviceInputEquipmentListInsertBtn.repaint();
   }

   public void disableInsertButton() {
      serviceInputEquipmentListInsertBtn.setEnabled(false);
      serviceInputEquipmentListInsertBtn.repaint();
   }

   public void enableRemoveButton() {
      serviceInputEquipmentListRemoveBtn.setEnabled(true);
      serviceInputEquipmentListRemoveBtn.repaint();
   }

   public void disableRemoveButton() {
      serviceInputEquipmentListRemoveBtn.setEnabled(false);
      serviceInputEquipmentListRemoveBtn.repaint();
   }

   /**
    * Copies the model into a new list in display order; because the insert button adds at index 0,
    * inserting A then B yields [B, A]. An empty model gives an empty list, and any non-Equipment
    * element makes the cast throw ClassCastException.
    */
   public List<Equipment> bundleServiceEquipment() {
      List<Equipment> equipmentList = new ArrayList<>();

      for (int i = 0; i < serviceInputEquipmentListModel.getSize(); i++) {
         equipmentList.add((Equipment) serviceInputEquipmentListModel.getElementAt(i));
      }

      return equipmentList;
   }

   /**
    * Lazy getter: creates the listener on first call and returns the cached one afterwards, the
    * same pattern used by every getter below.
    */
   private HelpButtonActionListener getHelpButtonActionListener() {
      if (helpButtonActionListener == null) {
         helpButtonActionListener = new HelpButtonActionListener();
      }
      return helpButtonActionListener;
   }

   private EquipmentListButtonsActionListener getEquipmentListButtonsActionListener() {
      if (equipmentListButtonsActionListener == null) {
         equipmentListButtonsActionListener = new EquipmentListButtonsActionListener();
      }
      return equipmentListButtonsActionListener;
   }

   private ServiceInputEquipmentListMouseListener getServiceInputEquipmentListMouseListener() {
      if (serviceInputEquipmentListMouseListener == null) {
         serviceInputEquipmentListMouseListener = new ServiceInputEquipmentListMouseListener();
      }
      return serviceInputEquipmentListMouseListener;
   }

   private ServiceInputEquipmentListFocusListener getServiceInputEquipmentListFocusListener() {
      if (serviceInputEquipmentListFocusListener == null) {
         serviceInputEquipmentListFocusListener = new ServiceInputEquipmentListFocusListener();
      }
      return serviceInputEquipmentListFocusListener;
   }

   /**
    * Captures the chooser, model, save button and both arrow buttons at creation, so its first
    * call must come after all of them exist; the build calls it only after the buttons, chooser
    * and model are made, and calling it earlier would cache a handler holding nulls.
    */
   private ServiceInputEquipmentListTransferHandler getServiceInputEquipmentListTransferHandler() {
      if (serviceInputEquipmentListTransferHandler == null) {
         serviceInputEquipmentListTransferHandler = new ServiceInputEquipmentListTransferHandler(
               equipmentSlidingListChooser, serviceInputEquipmentListModel, saveEditItemBtn, serviceInputEquipmentListInsertBtn, serviceInputEquipmentListRemoveBtn);
      }
      return serviceInputEquipmentListTransferHandler;
   }

   /**
    * Cached so the chooser lists and the target list all share one scroll-to-field listener.
    */
   private ScrollToFieldFocusListener getScrollToFieldFocusListener() {
      if (fieldFocusListener == null) {
         fieldFocusListener = new ScrollToFieldFocusListener();
      }
      return fieldFocusListener;
   }

   private ServiceInputEquipmentListCellRenderer getServiceInputEquipmentListCellRenderer() {
      if (serviceInputEquipmentListCellRenderer == null) {
         serviceInputEquipmentListCellRenderer = new ServiceInputEquipmentListCellRenderer();
      }
      return serviceInputEquipmentListCellRenderer;
   }

   /**
    * Creates and styles the chooser once; auto sliding is turned off, leaving navigation between
    * its lists to the user.
    */
   private EquipmentSlidingListChooser getEquipmentSlidingListChooser() {
      if (equipmentSlidingListChooser == null) {
         //an equipment chooser
         equipmentSlidingListChooser = new EquipmentSlidingListChooser();
         equipmentSlidingListChooser.setTitleFgColor(Config.GENERIC_FONT_COLOUR);
         equipmentSlidingListChooser.setAutoSliding(false);
      }
      return equipmentSlidingListChooser;
   }

   /**
    * Bound to the same chooser instance the getter returns, so the drag source and the displayed
    * chooser are one object.
    */
   private EquipmentSlidingListChooserItemTransferHandler getEquipmentSlidingListChooserItemTransferHandler() {
      if (equipmentSlidingListChooserItemTransferHandler == null) {
         equipmentSlidingListChooserItemTransferHandler = new EquipmentSlidingListChooserItemTransferHandler(getEquipmentSlidingListChooser());
      }
      return equipmentSlidingListChooserItemTransferHandler;
   }

   private EquipmentSlidingListChooserCategoryTransferHandler getEquipmentSlidingListChooserCategoryTransferHandler() {
      if (equipmentSlidingListChooserCategoryTransferHandler == null) {
         equipmentSlidingListChooserCategoryTransferHandler = new EquipmentSlidingListChooserCategoryTransferHandler(getEquipmentSlidingListChooser());
      }
      return equipmentSlidingListChooserCategoryTransferHandler;
   }

   private EquipmentSlidingListChooserActionListener getEquipmentSlidingListChooserActionListener() {
      if (equipmentSlidingListChooserActionListener == null) {
         equipmentSlidingListChooserActionListener = new EquipmentSlidingListChooserActionListener();
      }
      return equipmentSlidingListChooserActionListener;
   }

   private EquipmentSlidingListChooserMouseListener getEquipmentSlidingListChooserMouseListener() {
      if (equipmentSlidingListChooserMouseListener == null) {
         equipmentSlidingListChooserMouseListener = new EquipmentSlidingListChooserMouseListener();
      }
      return equipmentSlidingListChooserMouseListener;
   }

   private EquipmentSlidingListChooserKeyListener getEquipmentSlidingListChooserKeyListener() {
      if (equipmentSlidingListChooserKeyListener == null) {
         equipmentSlidingListChooserKeyListener = new EquipmentSlidingListChooserKeyListener();
      }
      return equipmentSlidingListChooserKeyListener;
   }

   private EquipmentSlidingListChooserSelectionListener getEquipmentSlidingListChooserSelectionListener() {
      if (equipmentSlidingListChooserSelectionListener == null) {
         equipmentSlidingListChooserSelectionListener = new EquipmentSlidingListChooserSelectionListener();
      }
      return equipmentSlidingListChooserSelectionListener;
   }

   // == INNER CLASS ==

   private class HelpButtonActionListener implements ActionListener {


      /**
       * Branches on the source's name and shows the help overlay over the main frame's current
       * focus owner.
       */
      public void actionPerformed(ActionEvent e) {
         String component = ((JComponent) e.getSource()).getName();

         if (component.equals(HELP_BTN_SERVICE_EQUIPMENT_LIST_INPUT_NAME)) {
            JeylaStudio.getLogger().info("Showing service - equipment list field help.");
            servicesHelpGlassPanel.setVisible(true, 56, JeylaStudio.getMainFrame().getFocusOwner());
         }
      }
   }

   private class EquipmentListButtonsActionListener implements ActionListener {

      /**
       * Both arrow buttons arrive here; the switch on their names picks insert or remove, and a
       * name matching neither case does nothing.
       */
      public void actionPerformed(ActionEvent e) {
         String component = ((JComponent) e.getSource()).getName();
         switch (component) {
            case SERVICE_INPUT_EQUIPMENT_LIST_INSERT_BTN_NAME:
               //called when the insert button is pressed -- the inserted equipment is displayed
               //on the service equipment list JList

               serviceInputEquipmentListModel.add(0, equipmentSlidingListChooser.getSelectedServiceValue());
               // Flags unsaved changes; the save button is enabled only when ServicesContentPanel
               // reports 7 as its current screen.
               ServicesContentPanel.setChangedDataExists(true);
               if (ServicesContentPanel.getCurrentScreen() == 7) {
                  saveEditItemBtn.setEnabled(true);
               }

               //set the focus to the newly inserted item
               Rectangle rect = serviceInputEquipmentJList.getCellBounds(0, 0);
               serviceInputEquipmentJList.scrollRectToVisible(rect);
               serviceInputEquipmentJList.setSelectedIndex(0);
               serviceInputEquipmentJList.repaint();
               // The chooser's selected item is now in the model, so inserting it again is blocked
               // until the selection changes.
               disableInsertButton();
               enableRemoveButton();
               equipmentSlidingListChooser.requestFocusInServiceList();
               break;

            case SERVICE_INPUT_EQUIPMENT_LIST_REMOVE_BTN_NAME:
               //called when the remove button is pressed -- selected item is removed from the
               //serviceEquipmentJList

               //remove the selected item
               serviceInputEquipmentListModel.remove(serviceInputEquipmentJList.getSelectedIndex());
               ServicesContentPanel.setChangedDataExists(true);
               if (ServicesContentPanel.getCurrentScreen() == 7) {
                  saveEditItemBtn.setEnabled(true);
               }
               // Clearing the selection matches disabling the remove button, so both show that
               // nothing is chosen.
               serviceInputEquipmentJList.clearSelection();
               serviceInputEquipmentJList.repaint();
               disableRemoveButton();

               //give focus to the category list once the item has been removed from the
               //serviceEquipmentJList if the category list is still showing (not if the user is
               //scrolling the equipment list) and disable the insert button. If the user is still
               //scrolling the equipment list and the item is not in the serviceEquipmentJList, enable
               //the insert button. Give focus to the service list if the user is still scrolling the
               //equipment list
               if (equipmentSlidingListChooser.isCategoryListShowing()) {
                  disableInsertButton();
                  equipmentSlidingListChooser.requestFocusInCategoryList();
               } else {
                  // Re-checks the chooser item still selected: removing the item just inserted
                  // while it stays selected in the service list makes it insertable again, so the
                  // insert button returns.
                  if (equipmentSlidingListChooser.getSelectedServiceIndex() != -1
                        && !serviceInputEquipmentListModel.contains(equipmentSlidingListChooser.getSelectedServiceValue(equipmentSlidingListChooser.getSelectedServiceIndex()))) {
                     enableInsertButton();
                  }
                  equipmentSlidingListChooser.requestFocusInServiceList();
               }
               break;
         }
      }
   }

   private class ServiceInputEquipmentListMouseListener extends MouseAdapter {

      public void mouseClicked(MouseEvent evt) {
         // Runs after the click has updated selection, so clicking empty space with nothing
         // selected disables remove, while any selected row enables it.
         if (((JList) evt.getSource()).getSelectedIndex() == -1) {
            disableRemoveButton();
         } else {
            enableRemoveButton();
         }
      }
   }

   private class ServiceInputEquipmentListFocusListener extends FocusAdapter {

      /**
       * On focus with nothing selected, selects row 0 if the model has items so a keyboard user
       * can remove at once; an empty model leaves remove disabled.
       */
      public void focusGained(FocusEvent evt) {
         if (((JList) evt.getSource()).getSelectedIndex() == -1) {
            if (((JList) evt.getSource()).getModel().getSize() > 0) {
               ((JList) evt.getSource()).setSelectedIndex(0);
               enableRemoveButton();
            } else {
               disableRemoveButton();
            }
         } else {
            enableRemoveButton();
         }
      }
   }

   private class EquipmentSlidingListChooserActionListener implements ActionListener {

      public void actionPerformed(ActionEvent evt) {
         String component = ((JComponent) evt.getSource()).getName();

         // A disabled back button returns early, leaving both buttons as they were.
         if (component.equals(EquipmentSlidingListChooser.getBackBtnName())) {
            if (!((JButton) evt.getSource()).isEnabled()) {
               return;
            }
            //the insert button must be disabled if the category list is showing
            disableInsertButton();
         } else if (component.equals(EquipmentSlidingListChooser.getForwardBtnName())) {
            if (!((JButton) evt.getSource()).isEnabled()) {
               return;
            }
            //now that the service list is showing, check whether the selected equipment can be
            //inserted. If it is already in the list, or the service list is empty, disable the button
            if (getEquipmentSlidingListChooser().getServiceModelSize() > 0) {
               if (serviceInputEquipmentListModel.contains((getEquipmentSlidingListChooser().getSelectedServiceValue()))) {
                  disableInsertButton();
               } else {
                  enableInsertButton();
               }
            } else {
               disableInsertButton();
            }
         }
      }
   }

   private class EquipmentSlidingListChooserMouseListener extends MouseAdapter {

      public void mouseClicked(MouseEvent evt) {
         String component = ((JComponent) evt.getSource()).getName();

         // Category clicks change insert only through the selection and click-count checks below,
         // and only while the chooser itself is enabled.
         if (component.equals(EquipmentSlidingListChooser.getCategoryListName())) {
            if (((JList) evt.getSource()).getSelectedIndex() == -1) {
               //if there is no selection on the category list, disable the insert button
               disableInsertButton();
            } else {
               //there is a valid selection on the category list -- depending on the click count,
               //what action is performed will vary
               if (getEquipmentSlidingListChooser().isEnabled()) {
                  // A double-click is when the service list comes into view, so the same checks as
                  // the forward button decide the insert button.
                  if (evt.getClickCount() == 2) {
                     //navigation to the service list is possible now, but only enable the
                     //insert button when a valid equipment item has been selected
                     if (getEquipmentSlidingListChooser().getServiceModelSize() > 0) {
                        if (serviceInputEquipmentListModel.contains(getEquipmentSlidingListChooser().getSelectedServiceValue())) {
                           disableInsertButton();
                        } else {
                           enableInsertButton();
                        }
                     } else {
                        disableInsertButton();
                     }
                  } else {
                     //if the click count is less than 2, then we will not navigate to the next
                     //list.
                     disableInsertButton();
                  }
               }
            }
         } else if (component.equals(EquipmentSlidingListChooser.getServiceListName())) {
            // A click in the service list decides insert from its selected value alone.
            if (((JList) evt.getSource()).getSelectedIndex() == -1) {
               //nothing is selected, disable the insert button
               disableInsertButton();
            } else {
               //the service list is showing and a valid item has been selected from the list,
               //enable the insert button unless the item is already in the list
               if (serviceInputEquipmentListModel.contains(getEquipmentSlidingListChooser().getSelectedServiceValue())) {
                  disableInsertButton();
               } else {
                  enableInsertButton();
               }
            }
         }
      }
   }

   private class EquipmentSlidingListChooserKeyListener extends KeyAdapter {

      public void keyPressed(KeyEvent e) {
         int keyCode = e.getKeyCode();

         // Category list: Enter and Right share the same case, since both bring the service list
         // into view; other keys leave the buttons alone.
         if (((JList) e.getSource()).getName().equals(EquipmentSlidingListChooser.getCategoryListName())) {
            switch (keyCode) {
               case KeyEvent.VK_ENTER:
               case KeyEvent.VK_RIGHT:
                  if (getEquipmentSlidingListChooser().getServiceModelSize() > 0) {
                     if (serviceInputEquipmentListModel.contains(getEquipmentSlidingListChooser().getSelectedServiceValue())) {
                        disableInsertButton();
                     } else {
                        enableInsertButton();
                     }
                  } else {
                     disableInsertButton();
                  }
            }
         } else {
            //we are now in the service list
            switch (keyCode) {
               // Left returns to the category list, where nothing can be inserted.
               case KeyEvent.VK_LEFT:
                  disableInsertButton();
                  break;
               case KeyEvent.VK_UP:
                  // Runs as the key is pressed, before the list moves its selection, so it checks
                  // the row one above: with index 3 it tests row 2; at index 0 the test is -1 and
                  // the button is left unchanged.
                  if ((getEquipmentSlidingListChooser().getSelectedServiceIndex() - 1) >= 0) {
                     if (serviceInputEquipmentListModel.contains(getEquipmentSlidingListChooser().getSelectedServiceValue(getEquipmentSlidingListChooser().getSelectedServiceIndex() - 1))) {
                        disableInsertButton();
                     } else {
                        enableInsertButton();
                     }
                  }
                  break;
               case KeyEvent.VK_DOWN:
                  // Checks the row one below if one exists: with 5 items and index 2 it tests row
                  // 3; at index 4, 5 <= 4 fails and the button is left unchanged.
                  if ((getEquipmentSlidingListChooser().getSelectedServiceIndex() + 1) <= (getEquipmentSlidingListChooser().getServiceModelSize() - 1)) {
                     if (serviceInputEquipmentListModel.contains(getEquipmentSlidingListChooser().getSelectedServiceValue(getEquipmentSlidingListChooser().getSelectedServiceIndex() + 1))) {
                        disableInsertButton();
                     } else {
                        enableInsertButton();
                     }
                  }
                  break;
            }
         }
      }
   }

   private class EquipmentSlidingListChooserSelectionListener implements ListSelectionListener {

      /**
       * Ignores selection events still adjusting and reacts only to the service list, so a
       * drag-selection updates the insert button once it settles.
       */
      public void valueChanged(ListSelectionEvent e) {
         String component = ((JComponent) e.getSource()).getName();
         if (!e.getValueIsAdjusting() && !component.equals(EquipmentSlidingListChooser.getCategoryListName()) && component.equals(EquipmentSlidingListChooser.getServiceListName())) {
            if (((JList) e.getSource()).getSelectedIndex() == -1) {
               disableInsertButton();
            } else {
               //enable the button if the selected item is not yet in the list

               if (serviceInputEquipmentListModel.contains(getEquipmentSlidingListChooser().getSelectedServiceValue())) {
                  disableInsertButton();
               } else {
                  // A selection change while the category list is in view does not enable insert;
                  // enabling waits until the service list is showing.
                  if (getEquipmentSlidingListChooser().isServiceListShowing()) {
                     enableInsertButton();
                  }
               }
            }
         }
      }
   }

   /**
    * Empties the heading, chooser, container, inner grid and this panel of their children; the
    * fields still point to the detached components afterwards.
    */
   public void cleanUp() {
      headingPanel.removeAll();
      equipmentSlidingListChooser.cleanUp();
      serviceEquipmentContainer.removeAll();
      componentPanel.removeAll();
      removeAll();
   }
}
