/*
 * Builds the stock screen's left-hand control panel and hands its chooser, supplier list and help
 * pane to a StockContentPanel, which sits in the content area. The control panel has a title, a
 * card area and two buttons; the card area shows an empty placeholder list first and later either
 * the supplier list or the sliding stock chooser. Button clicks go through
 * ControlButtonActionListener, which checks StockContentPanel's static changed-data flag and, if
 * it is set, routes through promptUser so the switch waits for the user's answer. A switch shows
 * the card, bolds the active button, sets the title, sets StockContentPanel's current screen to 1
 * (stock) or 2 (supplier) and then calls setupNextScreen. A supplier selection asks the content
 * panel for screen 9, and the static skipIndexChange flag can make the listener ignore exactly one
 * selection.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.supplier.GetStockSupplierInfoSw;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.StyleTwoButton;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StockPanel extends GenericScreenTemplate{
   
    /**
     * Used as the left and right padding of the control panel and as the vertical inset around the
     * card area and above the stock button.
     */
    private final int CONTROL_PANEL_BORDER = Unit.get(13);
    private final int SUBJECT_TITLE_SIZE = Config.GENERIC_FONT_SIZE;
    /**
     * Column count given to GBLHelper, so the control panel stacks its components in a single
     * column.
     */
    private static final int CONTROL_LAYOUT_COLUMNS = 1;
    /**
     * These two names are set on the buttons with setName and matched in
     * ControlButtonActionListener's switch, so each string must stay identical in both places.
     */
    private static final String BTN_STOCK_NAME = "StockBtn";
    private static final String BTN_SUPPLIER_NAME = "SupplierBtn";
    private final String SUBJECT_TITLE_FONT = "SansSerif";
    /**
     * Keys for the CardLayout in cards; enableStockList and enableSupplierList show a card by
     * passing one of these keys.
     */
    private static final String SUPPLIER_CARD = "SupplierCard";
    private static final String STOCK_CARD = "StockCard";
    private static final String EMPTY_CARD = "EmptyCard";
    private static final Color SUBJECT_FONT_COLOR = Config.GENERIC_DARK_ORANGE;
    /**
     * Public and static, so it is shared by every StockPanel and can be set from outside through
     * setSkipIndexChange. While true, the next non-empty supplier selection is ignored and the
     * flag is reset to false.
     */
    public static boolean skipIndexChange = false;
    
    /**
     * Both strings are read from the resource bundle once in buildStockControlPanel and copied
     * into controlTitle on each screen switch.
     */
    private String stockControlString;
    private String supplierControlString;
    
    //Listeners
    private SupplierListSelectionListener supplierListSelectionListener = null;
    /**
     * Both listeners are created lazily and reused, so the remove calls in cleanUp get the same
     * instances that were added.
     */
    private ControlButtonActionListener controlButtonActionListener = null;
    
    //GUI COMPONENTS
    private JPanel stockControlPanel = null;
    private JPanel cards = null;
    private StockContentPanel stockContentPanel = null;
    private StockSlidingListChooser stockSlidingListChooser = null;
    private JList supplierList = null;
    private JList emptyList = null;
    private JScrollPane supplierListScrollPane = null;
    private JScrollPane emptyListScrollPane = null;
    private RoundedHeadingContainer supplierContainer = null;
    private RoundedHeadingContainer emptyContainer = null;
    private JLabel controlTitle = null;
    private JLabel optionsLabel = null;
    private HelpPane stockHelpGlassPanel = null;
    private StyleTwoButton stockBtn = null;
    private StyleTwoButton supplierBtn = null;
    
    /**
     * The order matters: buildStockControlPanel creates the chooser and the supplier list, and
     * buildStockContentPanel passes them together with the help pane to StockContentPanel.
     * Building the content panel first would hand it null references.
     */
    public StockPanel(Icon stockIcon, String stockTitle){
        super(stockIcon, stockTitle);
        buildStockGlassHelpPanel(); //always before control panel
        buildStockControlPanel();
        buildStockContentPanel();
      
        //ADD TO CONTENT PANELS
        controlPanel.add(stockControlPanel, BorderLayout.CENTER);
        contentPanel.add(stockContentPanel, BorderLayout.CENTER);
        contentStackPanel.add(stockHelpGlassPanel, "top"); //add the glass panel on top
        
        //IMPORTANT - FORCE UI UPDATE SO WE CAN INSTALL THE SLIDING LIST CHOOSER PROPERLY
        SwingUtilities.updateComponentTreeUI(stockSlidingListChooser);
    }
    
    /**
     * Creates every control-panel widget, lays them out in one GridBag column and starts the
     * supplier load, so supplierList exists before anything reads it.
     */
    private void buildStockControlPanel(){
        stockControlPanel = new JPanel(new GridBagLayout());
        stockControlPanel.setOpaque(false);
        // Only left and right padding; the top and bottom are zero.
        stockControlPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER));
     
        stockControlString = JeylaStudio.getResourceBundle().getString("stock.subjectLabel.Stock");
        supplierControlString = JeylaStudio.getResourceBundle().getString("stock.subjectLabel.Supplier");
        
        //Control title
        controlTitle = new JLabel(JeylaStudio.getResourceBundle().getString("stock.subjectLabel.none"));
        controlTitle.setForeground(SUBJECT_FONT_COLOR);
        controlTitle.setFont(new java.awt.Font(SUBJECT_TITLE_FONT, Font.BOLD, SUBJECT_TITLE_SIZE));
        controlTitle.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        controlTitle.setFocusable(false);
        
        //Options title
        optionsLabel = new JLabel(JeylaStudio.getResourceBundle().getString("stock.optionsLabel"));
        optionsLabel.setForeground(Config.GENERIC_DARK_ORANGE);
        optionsLabel.setFont(new java.awt.Font(SUBJECT_TITLE_FONT, Font.BOLD, SUBJECT_TITLE_SIZE));
        optionsLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        optionsLabel.setFocusable(false);
        
        //Initialize sliding list chooser
        stockSlidingListChooser = new StockSlidingListChooser();
        stockSlidingListChooser.setOpaque(false);
        stockSlidingListChooser.setCategoryListBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        stockSlidingListChooser.setServiceListBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        stockSlidingListChooser.setAutoSliding(false);  //disable automatic sliding
        stockSlidingListChooser.setListVisibleRowCount(-1);
        stockSlidingListChooser.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));
        // The chooser stays disabled until enableStockList turns it on.
        stockSlidingListChooser.setEnabled(false); //always start disabled
       
        
        
        //Setup our initial supplier selection list
        supplierList = new javax.swing.JList();
        supplierList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        supplierList.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        supplierList.setCellRenderer(new SupplierListCellRenderer());
        supplierList.addListSelectionListener(getSupplierListSelectionListener());
        supplierList.setVisibleRowCount(-1);
        // Stays disabled until enableSupplierList turns it on. Once enabled, it is never disabled
        // again in this class.
        supplierList.setEnabled(false);
        // One zero-size border shared by the lists and the scroll pane viewports.
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        supplierList.setBorder(empty);
      
        //add list to scroll pane
        supplierListScrollPane = new JScrollPane(supplierList);
        supplierListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        supplierListScrollPane.setViewportBorder(empty);
        supplierListScrollPane.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));
        
       //allow drag scroll
        DragScrollListener dl = new DragScrollListener(supplierList);
        supplierList.addMouseListener(dl);
        supplierList.addMouseMotionListener(dl);
                
        //placeholder list shown before a screen is chosen
        emptyList = new javax.swing.JList();
        // The placeholder list gets no model or listeners. It is kept disabled, unfocusable and
        // without scroll bars so it only fills space.
        emptyList.setEnabled(false);
        emptyList.setFocusable(false);
        emptyList.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        emptyList.setAlignmentX(0.5f);
        emptyList.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));
        emptyList.setBorder(empty);
       
        //add list to scroll pane
        emptyListScrollPane = new JScrollPane(emptyList);
        emptyListScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        emptyListScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        emptyListScrollPane.setAlignmentX(0.5f);
        emptyListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        emptyListScrollPane.setViewportBorder(empty);
        emptyListScrollPane.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));
       
        //initialize our list containers
        supplierContainer = new RoundedHeadingContainer(supplierListScrollPane, JeylaStudio.getResourceBundle().getString("stock.headerTitle.Supplier"));
        emptyContainer = new RoundedHeadingContainer(emptyListScrollPane, JeylaStudio.getResourceBundle().getString("stock.headerTitle.Empty"));
        // Only the placeholder container has its header turned off; the supplier container keeps
        // its heading.
        emptyContainer.setHeaderEnabled(false);
        
        // All three views share one slot. CardLayout shows the first card added, so EMPTY_CARD is
        // visible until a button press shows another card.
        cards = new JPanel(new CardLayout());
        cards.setOpaque(false);
        cards.add(emptyContainer, EMPTY_CARD);
        cards.add(supplierContainer, SUPPLIER_CARD);
        cards.add(stockSlidingListChooser, STOCK_CARD);
        
        //Initialize our control buttons
        stockBtn = new StyleTwoButton(JeylaStudio.getResourceBundle().getString("stock.controlBtn.stock"));
        stockBtn.enableFlash();
        stockBtn.setName(BTN_STOCK_NAME);
        stockBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
        stockBtn.setPreferredSize(new Dimension(Config.DEFAULT_STYLE_TWO_BTN_WIDTH, Config.DEFAULT_STYLE_TWO_HEIGHT));
        // Both buttons share one listener instance, which tells them apart by the names set above.
        stockBtn.addActionListener(getControlButtonActionListener());
        
        supplierBtn = new StyleTwoButton(JeylaStudio.getResourceBundle().getString("stock.controlBtn.supplier"));
        supplierBtn.enableFlash();
        supplierBtn.setName(BTN_SUPPLIER_NAME);
        supplierBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
        supplierBtn.setPreferredSize(new Dimension(Config.DEFAULT_STYLE_TWO_BTN_WIDTH, Config.DEFAULT_STYLE_TWO_HEIGHT));
        supplierBtn.addActionListener(getControlButtonActionListener());
        
        // Rows from top to bottom are: title, card area, options label, stock button, supplier
        // button. Only the card area gets vertical weight, so it takes any extra height.
        final GBLHelper helper = new GBLHelper(CONTROL_LAYOUT_COLUMNS);
        helper.setCellWeightxThisColumn100();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        stockControlPanel.add(controlTitle, helper);
        
        // The card area fills both directions and is anchored to the south. It has vertical weight
        // 100 and an inset of CONTROL_PANEL_BORDER above and below.
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER, Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        helper.setCellWeightyThisRow100();
        helper.advanceRow();
        stockControlPanel.add(cards, helper);
        
        // Fill, inset, anchor and vertical weight are set back here, so the rows below do not take
        // the card area's settings.
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignmentReset();
        helper.setCellWeightyNone();
        helper.advanceRow();
        stockControlPanel.add(optionsLabel, helper);
        
        // Each button row gets a top gap of CONTROL_PANEL_BORDER and is centred.
        helper.setCellInset(new Insets(CONTROL_PANEL_BORDER, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
        helper.advanceRow();
        stockControlPanel.add(stockBtn, helper);
        helper.advanceRow();
        stockControlPanel.add(supplierBtn, helper);
        
        //IMPORTANT - LOAD THE SUPPLIERS FROM THE DATABASE BEFORE WE ACTIVATE
        retrieveSuppliers();
        
    }
    
    private void buildStockGlassHelpPanel(){
        stockHelpGlassPanel = new HelpPane();
    }
    
    private void buildStockContentPanel(){
        installKeyboardBtn();
        
        //pass the constructed parts to the content panel
        stockContentPanel = new StockContentPanel(stockSlidingListChooser, supplierList, stockHelpGlassPanel);
    }
    
    /**
     * Loads the supplier info from the database into the supplier list
     */
    private void retrieveSuppliers(){
        // The retriever is given supplierList itself and started with execute. This is the only
        // place suppliers are loaded, and it runs once, during construction.
        final GetStockSupplierInfoSw supplierRetriever = new GetStockSupplierInfoSw(supplierList);
        supplierRetriever.execute();
    }
    
    /**
     * Calls the centralized method in the stock content panel that is responsible for dealing with data requests
     * for all content panels
     */
    public boolean requestNewModuleLoad(short screenID){
        // Returns whatever the content panel returns, unchanged.
        return stockContentPanel.requestNewModuleLoad(screenID);
    }
    
    public static void setSkipIndexChange(boolean flag){
        skipIndexChange = flag;
    }
    
    //MANIPULATE THE CONTROL PANELS
    private void enableStockList(){
        // The cast holds because cards was built with a CardLayout.
        final CardLayout cl = (CardLayout)(cards.getLayout());
        cl.show(cards, STOCK_CARD);
        // The supplier list loses focusability but keeps its enabled state, so it can be re-shown
        // later without re-enabling.
        supplierList.setFocusable(false);
        stockSlidingListChooser.setEnabled(true);
        stockSlidingListChooser.setFocusable(true);
        stockSlidingListChooser.requestFocusInCategoryList();
    
        
        //set the button fonts
        stockBtn.setFont(stockBtn.getFont().deriveFont(java.awt.Font.BOLD));
        supplierBtn.setFont(supplierBtn.getFont().deriveFont(java.awt.Font.PLAIN));
    }
    
    private void enableSupplierList(){
        final CardLayout cl = (CardLayout)(cards.getLayout());
        cl.show(cards, SUPPLIER_CARD);
        stockSlidingListChooser.setFocusable(false);
        supplierList.setEnabled(true);
        supplierList.setFocusable(true);
        supplierList.requestFocusInWindow();
       
        
        //set button fonts
        supplierBtn.setFont(supplierBtn.getFont().deriveFont(java.awt.Font.BOLD));
        stockBtn.setFont(stockBtn.getFont().deriveFont(java.awt.Font.PLAIN));
        
    }
    
    /**
     * Displays a save dialog if there are any changes pending on the stock content panel
     */
    private void promptUser(final short configurationId){
        // The try block only covers scheduling the task. Exceptions thrown inside the lambda
        // happen later on the event thread and are not caught here.
        try{
            // Runs later on the event dispatch thread, so actionPerformed has already returned
            // before the dialog appears.
            SwingUtilities.invokeLater(() -> {
                //prompt the user to save
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                final java.util.List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                final FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                        JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"),
                        ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Only the second button proceeds. Any other outcome leaves the current screen and
                // the changed-data flag as they were.
                if(dialog.btn2Pressed()){
                    //save last indexes
                     stockContentPanel.saveLastIndexes();
                     StockContentPanel.setChangedDataExists(false); //allow navigation
                    //load stock screen else retrieve supplier screen
                    if(configurationId == 1){
                        prepareStockScreen();
                    }else
                        prepareSupplierScreen();
                }    
            });
        }catch (Exception ex){
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
        }   
    }
    
    /**
     * The card, button fonts and title change first. The static current screen is then set to 1
     * before setupNextScreen is called.
     */
    private void prepareStockScreen(){
        enableStockList();
        controlTitle.setText(stockControlString);
        StockContentPanel.setCurrentScreen((short) 1);
        stockContentPanel.setupNextScreen();
    }
    
    /**
     * Same sequence as prepareStockScreen, but with the supplier card and screen id 2.
     */
    private void prepareSupplierScreen(){
        enableSupplierList();
        controlTitle.setText(supplierControlString);
        StockContentPanel.setCurrentScreen((short) 2);
        stockContentPanel.setupNextScreen();
    }
    
    /**
     * ******************** LISTENERS ************************************
     */
    private SupplierListSelectionListener getSupplierListSelectionListener(){
        // Lazy creation without synchronisation; it is called from the constructor and from
        // cleanUp.
        if(supplierListSelectionListener == null){
            supplierListSelectionListener = new SupplierListSelectionListener();
        }
        return supplierListSelectionListener;
    }
    
    private ControlButtonActionListener getControlButtonActionListener(){
        if(controlButtonActionListener == null){
            controlButtonActionListener = new ControlButtonActionListener();
        }
        return controlButtonActionListener;
    }
    
    //***************** INNER CLASSES ********************************
    private class ControlButtonActionListener implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent e) {
            // The event source must be a JComponent whose name was set by setName; both buttons
            // here are.
            final String controlBtn = ((JComponent)e.getSource()).getName();
            
                // Any other name falls to the default branch and does nothing.
                switch (controlBtn) {
                    case BTN_STOCK_NAME:
                        //make sure that there are no unsaved content panels
                        if(StockContentPanel.getChangedDataExists()){
                            promptUser((short) 1);
                            return;
                        }
                        prepareStockScreen();
                        break;
                    case BTN_SUPPLIER_NAME:
                        //make sure that there are no unsaved content panels
                        if(StockContentPanel.getChangedDataExists()){
                            promptUser((short) 2);
                            return;
                        }
                        prepareSupplierScreen();
                        break;
                    default:
                        break;
                }
        }
        
    }
    
    private class SupplierListSelectionListener implements ListSelectionListener{

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Events fired while the selection is still changing are skipped, so each user choice
            // is handled once.
            if(!e.getValueIsAdjusting()){
                //leave empty screen if present
                if(supplierList.getSelectedIndex() == -1){
                    //get current screen and navigate optionally
                    if(StockContentPanel.getCurerntScreen() == 2){
                        stockContentPanel.setupNextScreen();
                    }
                }
                else{
                    //skip a single index change when flagged, e.g. while the list is being filled
                    if(skipIndexChange){
                        StockPanel.setSkipIndexChange(false);
                        return;
                    }
                    
                    // Screen 9 is set and set up only if the content panel accepts the request; on
                    // false, nothing changes.
                    if(stockContentPanel.requestNewPanelLoad((short) 9)){
                        //advance to the selected supplier's screen
                        StockContentPanel.setCurrentScreen((short) 9); 
                        stockContentPanel.setupNextScreen();
                    }

                }
              
            }
        }
    }
    
    /**
     * Tears down in this order: help pane, content panel, button and list listeners, the chooser's
     * own listeners, then the child components, and finally the template's cleanUp.
     */
    @Override
    public void cleanUp(){
            //HELP PANEL
            stockHelpGlassPanel.cleanUp();
            
            //SUB PANELS
            stockContentPanel.cleanUp();
            
                //button listeners
            stockBtn.removeActionListener(getControlButtonActionListener());
            supplierBtn.removeActionListener(getControlButtonActionListener());
            //remove custom listeners
            stockSlidingListChooser.cleanUp();
            supplierList.removeListSelectionListener(getSupplierListSelectionListener());
            
            //remove core elements from the component tree
            supplierList.removeAll();
            supplierListScrollPane.removeAll();
            emptyContainer.removeAll();
            supplierContainer.removeAll();
            stockControlPanel.removeAll();

        // The superclass cleanUp runs last, after every part built here has been released.
        super.cleanUp();
    }
   
}
