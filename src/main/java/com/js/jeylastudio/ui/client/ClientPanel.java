package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.client.GetClientSearchTableDataSw;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.StyleTwoButton;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

/**
 * A custom panel extending GenericScreenTemplate that holds the client 
 * search controls and the client content screens.
 * 
 */
public class ClientPanel extends GenericScreenTemplate {
    
    private static final int CONTROL_DISPLAY_COLUMNS = 1;
    private int CONTROL_PANEL_BORDER = Unit.get(13);
    
    //Filter dimension constants
    private static final int FILTER_TERM_PREF = 10;
    private static final int FILTER_TERM_MAX = 25;
    
    /**
     * Static, so the flag is shared by every ClientPanel. Other panels set it before refreshing
     * the table, and the selection listener consumes it on the next non-empty selection.
     */
    private static boolean skipIndexChange = false;
    
    private JPanel clientControlPanel = null;
    private JPanel filterPanel = null;
    private ClientContentPanel clientContentPanel = null;
    
    //clientControlPanel components
    private FormText filterText = null;
    private StyleTwoButton addNewClientBtn = null;
    private FormButton filterClearBtn = null;
    private JTable clientSearchTable = null;
    private JScrollPane clientSearchTableScroll = null;
    private HelpPane clientHelpGlassPanel = null;
    private ClientSearchTableModel searchModel = null;
    private RoundedHeadingContainer tableContainer = null;
    private RoundedHeadingContainer searchFieldContainer = null;
    private TableRowSorter<ClientSearchTableModel> sorter = null;
            
    
    /**
     * ClientPanel creates the clientControlPanel and related components,
     * clientContentPanel and related components, and the 
     * clientHelpGlassPanel, and adds them to the main home panel.<br><br>
     * 
     * The HelpPane (clientHelpGlassPanel) is added directly to 
     * contentStackPanel.
     * 
     * @param rosterIcon
     * @param rosterTitle
     */
    public ClientPanel(Icon rosterIcon, String rosterTitle) {
        super(rosterIcon, rosterTitle);        
        // The help pane and the control panel are built first because buildClientContentPanel
        // hands filterText, clientSearchTable and clientHelpGlassPanel to the ClientContentPanel
        // constructor; building the content panel earlier would pass nulls.
        buildClientGlassHelpPanel();
        buildClientControlPanel();
        buildClientContentPanel();
        
        //add custom panels to template
        super.controlPanel.add(clientControlPanel, BorderLayout.CENTER);
        super.contentPanel.add(clientContentPanel, BorderLayout.CENTER);        
        super.contentStackPanel.add(clientHelpGlassPanel, "top");//Stacked on top, last added.
        
        //refresh client search table
        new GetClientSearchTableDataSw(clientSearchTable).execute();
    }
    
    /**
     * Creates the JPanel used to display help text for the ClientPanel.
     */
    private void buildClientGlassHelpPanel() {
        clientHelpGlassPanel = new HelpPane();
    }
    
    
    /**
     * Builds the control panel: the search field, the client search table 
     * and the add new client button, stacked in rows.
     */
    private void buildClientControlPanel() {        
        
        //Create the main panel & add the rows of panels
        clientControlPanel = new JPanel(new GridBagLayout());
        clientControlPanel.setOpaque(false);
        clientControlPanel.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(0), CONTROL_PANEL_BORDER, 
                        Unit.get(0), CONTROL_PANEL_BORDER));
        
        
        
        //Create the filter panel
        filterText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
        // All three document events re-run the filter, so typing, deleting and the clear button's
        // setText(null) all refresh the visible rows.
        filterText.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                newFilter();
            }            
            
            public void insertUpdate(DocumentEvent e) {
                newFilter();
            }
            
            public void removeUpdate(DocumentEvent e) {
                newFilter();
            }
        });
        filterClearBtn = new FormButton();
        filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        filterClearBtn.setIconTextGap(Unit.get(0));
        filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), 
                Unit.get(0), Unit.get(0)));
        // The clear button never takes focus, so clicking it leaves the caret in the filter field.
        filterClearBtn.setRequestFocusEnabled(false);
        filterClearBtn.setFocusable(false);
        filterClearBtn.setCursor(Cursor.getPredefinedCursor(
                Cursor.HAND_CURSOR));
        filterClearBtn.addActionListener(new FilterClearActionListener());
        
        filterPanel = new JPanel(new BorderLayout());
        filterPanel.setOpaque(true);
        filterPanel.setFocusable(false);
        filterPanel.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        filterPanel.add(filterText, BorderLayout.CENTER);
        filterPanel.add(filterClearBtn, BorderLayout.EAST);


        
        //Create the client search table, listener, renderer, sorter        
        searchModel = new ClientSearchTableModel();
        sorter = new TableRowSorter<ClientSearchTableModel>(searchModel);
        // Rows are re-sorted when the model reports an update, so a client renamed through
        // setValueAt moves to its new sorted position.
        sorter.setSortsOnUpdates(true);
        
        //clientSearchTable created here since used as parameter in next 
        //constructor
        clientSearchTable = new JTable(searchModel);
            
        //Need to set the font and the row height for the table
        clientSearchTable.setDefaultRenderer(String.class, 
                new ClientSearchTableRenderer(CONTROL_DISPLAY_COLUMNS));
        clientSearchTable.setFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        // A null transform gives an identity context. It is used only to measure the font's line
        // height for the row height below.
        FontRenderContext frc = new FontRenderContext(null, 
                RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
                RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        // Row height is ascent + descent + 2 * vertical padding. For example, an ascent of 12, a
        // descent of 3 and a padding of 4 give (int)23.0 = 23 pixels.
        TextLayout tls = new TextLayout("Test String", 
                clientSearchTable.getFont(), frc);
        //Allows for text height plus padding
        clientSearchTable.setRowHeight((int)(tls.getAscent() + tls.getDescent()
                + Config.GENERIC_LIST_VERT_PADDING*2));
        // No header is shown; the title comes from the RoundedHeadingContainer around the scroll
        // pane.
        clientSearchTable.setTableHeader(null);
        clientSearchTable.setShowGrid(false);
        // Filling the viewport paints the list background below the last row instead of the scroll
        // pane's own background.
        clientSearchTable.setFillsViewportHeight(true);
        clientSearchTable.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        clientSearchTable.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        // With a sorter installed, table row indices are view indices. Anything that reads the
        // model must convert with convertRowIndexToModel, as the renderer does.
        clientSearchTable.setRowSorter(sorter);
        clientSearchTable.getSelectionModel().addListSelectionListener(
                new SearchTableListSelectionListener());
        
        Border emptyBorder = new EmptyBorder(Unit.get(0), Unit.get(0), 
                Unit.get(0), Unit.get(0));
        // The same zero-size EmptyBorder instance is also used as the viewport border below.
        clientSearchTable.setBorder(emptyBorder);
        
        
        clientSearchTableScroll = new JScrollPane(clientSearchTable);          
        clientSearchTableScroll.setBorder(new LineBorder(
                Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));        
        clientSearchTableScroll.setViewportBorder(emptyBorder);
        
        //Setting a preferred size forces the panel to be just that wide
        clientSearchTableScroll.setPreferredSize(new java.awt.Dimension(
                Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));//50 as placeholder
        
        
        
        
        //Mouse Listeners; drags list and moves selections in table
        DragScrollListener dl = new DragScrollListener (clientSearchTable);
        // One listener is registered for both kinds of event, because dragging needs both the
        // press and the motion events.
        clientSearchTable.addMouseListener (dl);
        clientSearchTable.addMouseMotionListener (dl);
        
        
        
        //Create the add new client button
        addNewClientBtn = new StyleTwoButton(JeylaStudio.getResourceBundle()
                .getString("client.button.addNew"));
        addNewClientBtn.enableFlash();
        addNewClientBtn.setPreferredSize(new java.awt.Dimension(
                Config.DEFAULT_STYLE_TWO_BTN_WIDTH, 
                Config.DEFAULT_STYLE_TWO_HEIGHT));
        addNewClientBtn.setAlignmentX(JButton.CENTER_ALIGNMENT);
        addNewClientBtn.addActionListener(new ControlButtonActionListener());
        
        
        
        
        //Build the search table and search field containers        
        tableContainer = new RoundedHeadingContainer(clientSearchTableScroll, 
               JeylaStudio.getResourceBundle().getString(
                       "client.label.searchTableTitle"));
        
        searchFieldContainer = new RoundedHeadingContainer(filterPanel, 
               JeylaStudio.getResourceBundle().getString(
                        "client.label.search"));
        
        

        GBLHelper gblh = new GBLHelper(1);
        gblh.setCellFillHorizontal();
        gblh.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));        
        clientControlPanel.add(searchFieldContainer, gblh);
        gblh.advanceRow();
        
        //next Row
        gblh.setCellWeightyThisRow100();
        // Only the table row gets vertical weight, so it takes all extra height while the search
        // field and the button keep their preferred heights.
        gblh.setCellFillBoth();
        gblh.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));        
        gblh.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        clientControlPanel.add(tableContainer, gblh);
        gblh.advanceRow();
        
        //next Row
        gblh.setCellWeightyNone();
        gblh.setCellFillHorizontal();
        // The top inset equals the side border width, which spaces the button from the table by
        // the same amount as the panel's edges.
        gblh.setCellInset(new Insets(CONTROL_PANEL_BORDER, 
                Unit.get(0), Unit.get(0), Unit.get(0)));
        gblh.setCellAnchorAlignment(GridBagConstraints.CENTER);
        clientControlPanel.add(addNewClientBtn, gblh);
        
    }
    
    /**
     * ClientPanel creates the clientContentPanel
     */
    private void buildClientContentPanel() {       
        installKeyboardBtn();
        // The content panel receives the filter field, the search table and the help pane, so it
        // can act on the same instances this panel displays.
        clientContentPanel = new ClientContentPanel(filterText,
                clientSearchTable, clientHelpGlassPanel);
    }
    
    /**
     * Instructs the ClientContentPanel to set the screen to screenId, which 
     * correlates to the constants defined in ClientContentPanel.
     * 
     * @param screenId
     * @return 
     * @see ClientContentPanel
     */
    public boolean requestNewModuleLoad(short screenId) {        
        return clientContentPanel.requestNewModuleLoad(screenId);        
    }        
    
    /**
     * Method called when the filter panel text field has an update event
     */
    private void newFilter() {
        RowFilter<ClientSearchTableModel, Object> rf;
        //If current expression doesn't parse, don't update.
        try {
            // The filter text is used as a case-insensitive regular expression, matched anywhere
            // in the "Last, First" name column, the only visible column. An empty field gives
            // "(?i)", which matches every row.
            rf = RowFilter.regexFilter("(?i)" + filterText.getText());            
        } catch (PatternSyntaxException ex) {
            // Partial patterns such as an unclosed "(" throw while typing. The previous filter
            // stays in effect until the text parses again.
            return;
        }
        sorter.setRowFilter(rf);      
    }
    
    /**
     * Allows other panels to determine whether the next selection change in 
     * the search table should be skipped, e.g. while the table is being 
     * refreshed, to prevent flashing list selections.
     * 
     * @return skipIndexChange
     */
    public static boolean getSkipIndexChange() {
        return skipIndexChange;
    }
    
    /**
     * Setting true makes the selection listener ignore exactly one non-empty selection change and
     * then clear the flag.
     */
    public static void setSkipIndexChange(boolean value) {
        skipIndexChange = value;
    }
    
    /**
     * Custom class for clientSearchTable listener.  It displays the Client 
     * record of the selected client, or the no selection screen when the 
     * selection is empty.
     * 
     */
    private class SearchTableListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            //This is so the event is only captured once, not once for click, 
            //another once for the mouse up.
            if (e.getValueIsAdjusting()) {
                // Intermediate adjusting events are skipped; only the final selection is acted on.
                return;
            }
            
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // When the selection is empty, the no-selection screen is shown only if screen 0 is
            // current, or the selected client view (screen 1) with no unsaved note input. Any other
            // screen, such as add new client, is left as it is.
            if (lsm.isSelectionEmpty()) {
                //screen 0: no selection
                if (ClientContentPanel.getCurrentScreen() == ClientContentPanel.NO_SELECTION_SCREEN
                        || (ClientContentPanel.getCurrentScreen() == ClientContentPanel.CLIENT_DISPLAY_SCREEN
                            && !ClientContentPanel.getChangedDataExists())) {                    
                    
                    JeylaStudio.getLogger().info("Displaying client no "
                            + "selection screen.");
                    
                    ClientContentPanel.setCurrentScreen(0);
                    clientContentPanel.setupNextScreen();
                }
            } else {
                //Should only occur when list must be refreshed (prevent 
                //flashing selection)
                if (getSkipIndexChange()) {                    
                    
                    // The flag is consumed only by a non-empty selection; empty-selection events
                    // leave it set.
                    setSkipIndexChange(false);//Make sure to reset!
                    return;
                }
                                
                //screen 1: selected client view
                if (clientContentPanel.requestNewPanelLoad((short) 1)) {
                    // Reached only when the content panel accepts the switch. On refusal the
                    // current screen stays, and the table selection is not reverted here.
                    JeylaStudio.getLogger().info("Displaying selected client "
                            + "from search table.");
                                        
                    ClientContentPanel.setCurrentScreen(1);
                    clientContentPanel.setupNextScreen();
                }                
            }  
        }
    }
    
    /**
     * Custom action listener for the add new client button in the 
     * clientControlPanel.  Simply instructs the clientContentPanel to 
     * display the appropriate screen content, and logs the action.
     */
    private class ControlButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {            
            // Logged on every click, even when the content panel then refuses the switch.
            JeylaStudio.getLogger().info("Add new client button selected.");
                        
            //screen 3: add new client; only switch if the load is allowed
            if (clientContentPanel.requestNewPanelLoad((short) 3)) {
                
                ClientContentPanel.setCurrentScreen(3);
                clientContentPanel.setupNextScreen();
            }
        }
    }
    
    /**
     * Clears the filter text field.
     */
    private class FilterClearActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Setting null empties the document. The resulting remove event re-runs newFilter with
            // empty text, which shows all rows again.
            filterText.setText(null);
        }
        
    }
    
    @Override
    public void cleanUp() {
        // This panel's own containers and model are emptied first; super.cleanUp runs last, after
        // this panel's children are released.
        filterPanel.removeAll();
        searchModel.clear();
        clientHelpGlassPanel.cleanUp();
        tableContainer.removeAll();
        searchFieldContainer.removeAll();
        clientContentPanel.cleanUp();
        clientControlPanel.removeAll();
        super.cleanUp();
    }    
}
