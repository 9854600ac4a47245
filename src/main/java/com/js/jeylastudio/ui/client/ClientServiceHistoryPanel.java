package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientServiceHistoryData;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererPrice;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.JsTableUtils;
import com.js.jeylastudio.util.graphics.TableHeaderAlignmentRenderer;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**Displays the client service history panel.*/
public class ClientServiceHistoryPanel extends DecoratedPanel {
    /**The number of rows that will be visible in the table at one time.*/
    private static final int CLIENT_SERVICE_HISTORY_DISPLAY_COLUMNS = 3;
    /**Static private data items that specify some field preferred and max sizes.*/
    private static final int FILTER_TERM_PREF = 30;
    private static final int FILTER_TERM_MAX = 60;
    /**The help pane used to display help and service notes.*/
    private final HelpPane clientHelpGlassPanel;
    
    /**Private focus listener.*/
    private FilterFocusListener filterFocusListener=null;
    /**The main panel that will hold all the panel components.*/
    private FormFieldPanel componentPanel = null;
    /**The internal panel that holds the search filter value components.*/
    private FormFieldPanel filterValuePanel = null;
    /**Form Panel for the heading components.*/
    private FormFieldPanel headingPanel = null;
    /**A black heading line that will form the underline to the heading text.*/
    private Divider1Label headingLine = null;
    /**The table to display the client's service history.*/
    private JTable clientServiceHistoryTable=null;
    /**The help button.*/
    private FormHelpButton clientServiceHistoryHelpBtn=null;
    /**The panel heading.*/
    private FormHeader clientServiceHistoryHeading = null;
    /**The first line of instructions.*/
    private FormLabel instr1Label=null;
    /**Specifies the label for the filter search term textfield.*/
    private FormLabel filterTermLabel=null;
    /**Scroll pane for the table.*/
    private JScrollPane clientServiceHistoryTableScroll=null;
    /**Holds the text used to filter the service history rows when provided by the staff member.*/
    private FormText filterTermText = null;
    /**The button used to wipe any text contained in the filter field and re-show the full list.*/
    private FormButton filterClearBtn = null;
    /**The model behind the service history table displayed on this panel.*/
    private ClientServiceHistorySearchTableModel searchModel=null;
    /**Row sorter. Used to allow a filter to be applied if the search term is provided.*/
    private TableRowSorter<ClientServiceHistorySearchTableModel> sorter=null;
    
    /**Constructs the panel using the supplied help pane to display help and notes.*/
    public ClientServiceHistoryPanel(HelpPane clientHelpGlassPanel) {
        setLayout(new GridBagLayout());
        // Get a reference to the application's client help pane.
        this.clientHelpGlassPanel = clientHelpGlassPanel;
        
        buildClientServiceHistoryPanel();
    }
    
    /**Build the client service history panel.*/
    private void buildClientServiceHistoryPanel() {
        // Construct the main panel
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        //Construct the heading.
        clientServiceHistoryHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("client.heading.serviceHistory"));
        // Construct the heading line.
        headingLine = new Divider1Label();
        // Construct the help button.
        clientServiceHistoryHelpBtn = new FormHelpButton();
        clientServiceHistoryHelpBtn.addActionListener(new HelpButtonActionListener());

        // Place them inside the internal panel, with the help button East, the heading West and the divider line in the centre which should fill to join the two.
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(clientServiceHistoryHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(clientServiceHistoryHelpBtn, BorderLayout.EAST);
        
        // Construct the static text that explains to the user what the panel is all about.
        instr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("client.label.serviceHistoryInstr"));
        
        // Construct the CLEAR FILTER button.
        filterClearBtn = new FormButton();
        filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        filterClearBtn.setIconTextGap(Unit.get(0));
        filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Clicking the clear button does not pull focus away from the filter field, but the button
        // can still be reached by keyboard traversal.
        filterClearBtn.setRequestFocusEnabled(false);
        filterClearBtn.setFocusable(true);
        filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Clearing the text fires the document listener, and the empty term gives the pattern
        // "(?i)", which matches every row, so the full list comes back.
        filterClearBtn.addActionListener(e -> filterTermText.setText(null));

        // Construct the panel that will hold the filter components.
        filterValuePanel = new FormFieldPanel(new BorderLayout());
        
        // Construct the SEARCH FILTER LABEL field
        filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("client.label.clientSearchFilter"));
        filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));
        
        // Construct the SEARCH FILTER TERM field
        filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
        filterTermText.addFocusListener(getFilterFocusListener());
        // All three document events re-filter, so typing, deleting and replacing text all update
        // the visible rows at once.
        filterTermText.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                newFilter();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                newFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                newFilter();
            }
        });

        // Place the filter components in the internal filter panel.
        filterValuePanel.add(filterTermLabel, BorderLayout.WEST);
        filterValuePanel.add(filterTermText, BorderLayout.CENTER);
        filterValuePanel.add(filterClearBtn, BorderLayout.EAST);
        
        // Construct the custom table model which will display the client service history.
        searchModel = new ClientServiceHistorySearchTableModel();
        
        // Configure the row sorter so it can filter the results in the table.
        sorter=new TableRowSorter<>(searchModel);
        // Re-sorts and re-filters the view whenever the model fires an update, such as when
        // refreshed rows arrive.
        sorter.setSortsOnUpdates(true);

        //Construct the table that will display the service history.
        clientServiceHistoryTable = new JTable(searchModel){
            //Override the prepareRenderer method within the JTable so it applies a different background colour for even/odd rows.
            @Override
            public Component prepareRenderer(TableCellRenderer renderer,int rowIndex,int vColIndex) {
                Component c;
                c=super.prepareRenderer(renderer,rowIndex,vColIndex);
                // rowIndex is a view index, so the shading alternates in displayed order even
                // after filtering.
                if (rowIndex%2==0) {
                    // Both branches set both colours because one renderer component is reused for
                    // many cells, and each cell must overwrite what the previous cell left.
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                } else {
                    c.setBackground(Color.WHITE);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                }
                return c;
            }
        };
        clientServiceHistoryTable.setShowGrid(false);
        clientServiceHistoryTable.setFillsViewportHeight(true);
        clientServiceHistoryTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        clientServiceHistoryTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // Disable the user being able to change column order.
        clientServiceHistoryTable.getTableHeader().setReorderingAllowed(false);
        // Allow for single row selection in the table.
        clientServiceHistoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Apply the row sorter.
        clientServiceHistoryTable.setRowSorter(sorter);
        // Apply price formatting to the PRICE and TAX columns.
        clientServiceHistoryTable.getColumnModel().getColumn(ClientServiceHistorySearchTableModel.PRICE_INDEX).setCellRenderer(new GenericTableCellRendererPrice());
        // Column model indexes equal the model indexes here because reordering is disabled and no
        // column has been moved or removed.
        clientServiceHistoryTable.getColumnModel().getColumn(ClientServiceHistorySearchTableModel.TAX_INDEX).setCellRenderer(new GenericTableCellRendererPrice());

        // The sample text is measured in the table's own font, so the row height follows
        // Config.GENERIC_FONT_SIZE.
        FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        TextLayout layout = new TextLayout("Test String", clientServiceHistoryTable.getFont(), context);

        // Set the table row height taking into account the font size. Double to make the row really readable.
        clientServiceHistoryTable.setRowHeight((int)((layout.getAscent() + layout.getDescent())*2));
        // Set the table to not be focusable.
        clientServiceHistoryTable.setFocusable(false);
        // Set the required number of visible rows that will show at the one time for this table.
        JsTableUtils.setVisibleRowCount(clientServiceHistoryTable, CLIENT_SERVICE_HISTORY_DISPLAY_COLUMNS);

        clientServiceHistoryTableScroll = new JScrollPane(clientServiceHistoryTable);
        clientServiceHistoryTableScroll.setBorder(BorderFactory.createEtchedBorder());
        // Set an appropriate scroll wheel scroll speed.
        clientServiceHistoryTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        // The listener is registered for both plain mouse events and motion events, so it receives
        // presses as well as drags.
        DragScrollListener dl = new DragScrollListener(clientServiceHistoryTable);
        clientServiceHistoryTable.addMouseListener(dl);
        clientServiceHistoryTable.addMouseMotionListener(dl);

        // Bind the NOTE VIEW button to the note column in the table.
        new ClientServiceHistoryNoteBtnColumn(clientServiceHistoryTable, new NoteViewActionListener(), ClientServiceHistorySearchTableModel.NOTE_INDEX);

        // Set the table header text justification.
        int[] justification = {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT, SwingConstants.RIGHT, SwingConstants.LEFT};
        // The array order must match the model columns 0 to 5. If the array is longer than the
        // column count, getColumn throws.
        for (int i=0; i<justification.length; i++){
            clientServiceHistoryTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer( new TableHeaderAlignmentRenderer(clientServiceHistoryTable, justification[i]));
        }

        // Set column preferred widths.
        for (int col=0; col<=5; col++){
            TableColumn column=clientServiceHistoryTable.getColumnModel().getColumn(col);
            if (col==0){
                column.setPreferredWidth(Unit.get(70));
            }
            else if (col==ClientServiceHistorySearchTableModel.PRICE_INDEX) {
                column.setPreferredWidth(Unit.get(20));
            }
            else if (col==ClientServiceHistorySearchTableModel.TAX_INDEX) {
                column.setPreferredWidth(Unit.get(20));
            }
            else if (col==ClientServiceHistorySearchTableModel.NOTE_INDEX) {
                column.setPreferredWidth(Unit.get(15));
            }
            else {
                column.setPreferredWidth(Unit.get(30));
            }
        }

        /*Place the components into the main panel.*/
        
        // Holds the GBL constraint object
        GBLHelper helper = new GBLHelper(3);

        /*First row.*/
        helper.advanceRow();
        helper.setCellFillNone();
        helper.setCellWidthCountReset();
        helper.setCellWeightxThisColumn100();
        componentPanel.add(instr1Label, helper);
        
        /*Second row a spacing row.*/
        helper.advanceRow();
        componentPanel.add(Box.createRigidArea(new Dimension(Unit.get(0),Unit.get(5))), helper);
        
        /* Third row.*/
        helper.advanceRow();
        helper.setCellFillHorizontal();
        componentPanel.add(filterValuePanel, helper);
        
        /*Fourth row.*/
        helper.advanceRow();
        helper.setCellFillBoth();
        // Gives this row all spare vertical space, so the table grows with the panel.
        helper.setCellWeightyThisRow100();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        // When the panel is built the model has no rows yet, so the table prefers zero height. The
        // internal padding of four row heights keeps the scroll area open.
        helper.setCellIpady((clientServiceHistoryTable.getRowHeight() * 4));
        // This copies the table's preferred size at build time, when it is still empty.
        clientServiceHistoryTableScroll.setPreferredSize(clientServiceHistoryTable.getPreferredSize());
        componentPanel.add(clientServiceHistoryTableScroll, helper);
        
        
        // Construct the GBL constraints for the internal panel.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

        /*Add the internal heading panel to the main panel.*/
        helper2.setCellWidthCount(GridBagConstraints.REMAINDER);
        helper2.setCellFillHorizontal();
        // The heading spans the remaining cells of its row, so the divider line stretches across
        // the full width.
        add(headingPanel, helper2);
        helper2.advanceRow();

        /*Now add the main panel to the parent.*/
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        // The main panel takes all spare width and height below the heading.
        add(componentPanel, helper2);
    }
    
    /**Applies a new filter on the service history table.
     * Triggered by a text change event that is taking place on the filterTermText field.*/
    private void newFilter(){
        // The typed text is used as a regular expression and is tested against the string form of
        // every visible column. This includes the prices and the note button label.
        RowFilter<ClientServiceHistorySearchTableModel, Object> rf;
        try {
            // Ignore case and include in the filter text.
            rf = RowFilter.regexFilter("(?i)" + filterTermText.getText());
        } catch (PatternSyntaxException e) {
            //If regex filter object construction fails, return without applying any sort.
            return;
        }
        // Apply the filter.
        sorter.setRowFilter(rf);
    }
    
    /**Clears the contents of the search text field.*/
    public void clearSearchTextField(){
        // Setting the text fires the document listener, which resets the filter.
        filterTermText.setText(null);
    }
    
    /**Clears any selection in the table.*/
    public void clearTableSelection(){
        clientServiceHistoryTable.getSelectionModel().clearSelection();
    }
    
    /**Packages up a call to the table model for this panel and fires a refresh of the data.*/
    public void refreshTableContent(String clientId){
        // The data is loaded by a worker, so this call returns before the new rows arrive.
        searchModel.refreshTable(clientId);
    }
    
    /**Returns or initialises the filter term focus listener.*/
    private FilterFocusListener getFilterFocusListener(){
        // Returns the same instance on every call.
        if (filterFocusListener==null){
            filterFocusListener=new FilterFocusListener();
        }
        return filterFocusListener;
    }
    
    /**Inner class that handles what happens when the help button panel is clicked.*/
    private class HelpButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Log the help button as being clicked.
            JeylaStudio.getLogger().info("Showing client service history panel help.");
            // Show the help screen.
            clientHelpGlassPanel.setVisible(true, 110, JeylaStudio.getMainFrame().getFocusOwner());
        }
    }
    
    /**Inner class that defines what happens when a staff member clicks into the note column.
     * It opens the complete note for the user to view.*/
    private class NoteViewActionListener extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Service history note view button selected.");
            // The table behind this event. A reference to it and translate source table row to the model as well.
            JTable table = (JTable) e.getSource();
            // The selected row is a view index, and the sorter can filter or reorder rows, so it
            // must be converted before the model is read.
            int index = table.convertRowIndexToModel(table.getSelectedRow());
            // Retrieve the COMPLETE row from the model so we can isolate the service.
            ClientServiceHistoryData selectedServiceHistoryRow = (ClientServiceHistoryData)searchModel.getValueAt(index, ClientServiceHistorySearchTableModel.SERVICE_OBJECT_INDEX);
            // Make the help panel visible so the user can see the note details.
            clientHelpGlassPanel.setVisible(true, JeylaStudio.getResourceBundle().getString("client.tableColumn.serviceHistory.note"), selectedServiceHistoryRow.getNote(), JeylaStudio.getMainFrame().getFocusOwner());
        }
    }
    
    /**Inner class. An appropriate focus listener for the filter term field.*/
    private class FilterFocusListener implements FocusListener {
        //Clear any table selection when the filter field gains focus.

        @Override
        public void focusGained(FocusEvent e) {
            // Typing a filter can hide the selected row, so the selection is cleared as soon as
            // the field gains focus.
            clearTableSelection();
        }

        @Override
        public void focusLost(FocusEvent e) {
            //Do Nothing.
        }
    }
    
    /**
     * This removes child components from the inner panels and then from this panel. Listeners and
     * the model are left as they are.
     */
    public void cleanUp(){
        headingPanel.removeAll();
        filterValuePanel.removeAll();
        componentPanel.removeAll();
        this.removeAll();
    }
}
