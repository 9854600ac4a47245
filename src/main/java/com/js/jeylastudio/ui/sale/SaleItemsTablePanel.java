/*
 * Builds the bordered panel that shows a sale's invoice items: a heading row with a help button
 * sits above a scrolling table whose model comes from SaleContentPanel's shared invoice table
 * model. The constructor calls buildItemTable first, because that method creates every component
 * the later add calls place. Columns 2, 3 and 4 are edited through popup inputs, and columns 5, 7
 * and 8 through editors that are handed the table. Column 9 holds a remove button whose listener
 * asks for confirmation and then has SaleContentPanel drop the row. Once the table is set up, a
 * worker fills the staff popup list.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.sale.GetSaleItemsStaffListBoxSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormClientInput;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormListInput;
import com.js.jeylastudio.ui.FormTextInput;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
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
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SaleItemsTablePanel extends JPanel
{
    private int BORDER_ARC = Unit.get(16);
    /**
     * Scaled padding used on the outer sides of both grid cells; the heading cell has no bottom
     * inset, so the table cell's 5-unit top inset alone sets the gap between them.
     */
    private int BORDER_PADDING = Unit.get(10);
    /**
     * Preferred sizes passed to the client, staff and comment popup inputs; COMMENT_MAX is passed
     * to FormTextInput alongside COMMENT_PREF.
     */
    private static final int CLIENT_PREF = 30;
    private static final int STAFF_PREF = 30;
    private static final int COMMENT_PREF = 20;
    private static final int COMMENT_MAX = 30;
    /**
     * Set as the help button's component name.
     */
    private static final String INVOICE_ITEMS_HELP_BTN = "invoiceItemsHelpBtn";
    
    // DISPLAY
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormHeader headingLabel = null;
    private FormHelpButton helpBtn = null;
    private JTable itemsTable = null;
    private JScrollPane itemsTableScrollPane = null;
    
    // INPUT
    private FormListInput staffInput = null;
    private FormTextInput commentInput = null;
    private FormClientInput clientInput = null;
    
    // HELPER
    private HelpPane helpGlassPanel = null;
    
    /**
     * hgp is kept for the help button listener, which shows it when the button is pressed;
     * buildItemTable must run before the add calls below, or they would add null components.
     */
    public SaleItemsTablePanel(HelpPane hgp)
    {
        super();
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        setBorder(new RoundedBorder(new Color(180, 180, 180), Unit.get(1.0F), Unit.get(1), Unit.get(10), Unit.get(14), null));
        helpGlassPanel = hgp;
        buildItemTable();

        GBLHelper gbh = new GBLHelper(1);
        // The first row holds only the heading, which stretches horizontally but keeps its
        // preferred height.
        gbh.setCellInset(new Insets(BORDER_PADDING, BORDER_PADDING, Unit.get(0), BORDER_PADDING));
        gbh.setCellFillHorizontal();
        add(headingPanel, gbh);
        
        gbh.advanceRow();
        gbh.setCellFillBoth();
        // Full weight on both axes gives the table cell all extra space when the panel grows.
        gbh.setCellWeightxWeightyBoth100();
        gbh.setCellInset(new Insets(Unit.get(5), BORDER_PADDING, BORDER_PADDING, BORDER_PADDING));
        add(itemsTableScrollPane, gbh);
    }

    private void buildItemTable()
    {
        headingLabel = new FormHeader(JeylaStudio.getResourceBundle().getString("sale.heading.items"));
        headingLine = new Divider1Label();
        helpBtn = new FormHelpButton();
        helpBtn.setName(INVOICE_ITEMS_HELP_BTN);
        helpBtn.addActionListener(new HelpButtonActionListener());
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(
                new EmptyBorder(Unit.get(3), Unit.get(0), Unit.get(5), Unit.get(0)));
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);
        
        // The table shares SaleContentPanel's invoice model, so rows added or removed there show
        // here without any copying.
        itemsTable = new JTable(SaleContentPanel.getInvoiceTableModel())
        {
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
            {
                // Colours are reset on every call because Swing reuses one renderer component for
                // many cells, and a colour left over from another cell would otherwise stay.
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // Even view rows (0, 2, 4…) get the shade colour and odd rows get white, which
                // gives banded rows.
                if(rowIndex % 2 == 0)
                {
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                }
                else
                {
                    c.setBackground(Color.WHITE);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                }
                // Show the staff field with a red tint until a selection is made
                if(vColIndex == 3)
                {
                    // Assumes the staff renderer returns a JLabel; an empty label turns
                    // translucent red (alpha 200 of 255) and gets a hint tooltip, and a filled one
                    // has its tooltip cleared so a hint from another cell does not carry over.
                    if(((JLabel)c).getText().isEmpty())
                    {
                        c.setBackground(new Color(255, 0, 0, 200));
                        ((JLabel)c).setToolTipText(JeylaStudio.getResourceBundle().getString("sale.label.itemCell.staff.tooltip"));
                    }
                    else
                    {
                        ((JLabel)c).setToolTipText(null);
                    }
                }
                // Show the client field with a red tint until a selection is made
                else if(vColIndex == 2)
                {
                    // Spaces are removed before the check, so a client cell whose text is only
                    // blanks, such as "  ", still counts as unselected and is tinted.
                    if(((JLabel)c).getText().replace(" ", "").isEmpty())
                    {
                        c.setBackground(new Color(255, 0, 0, 200));
                        ((JLabel)c).setToolTipText(JeylaStudio.getResourceBundle().getString("sale.label.itemCell.client.tooltip"));
                    }
                    else
                    {
                        ((JLabel)c).setToolTipText(null);
                    }
                }
                return c;
            }
        };
        itemsTable.setShowGrid(true);
        itemsTable.setGridColor(Color.LIGHT_GRAY);
        itemsTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        itemsTable.setFillsViewportHeight(true);
        itemsTable.setSurrendersFocusOnKeystroke(true);
        // Swing's client property that stops the current cell edit when focus leaves the table, so
        // a value typed into an editor is not left open when the user clicks elsewhere.
        itemsTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        
        // Columns are not meant to be reordered
        itemsTable.getTableHeader().setReorderingAllowed(false);
        
        // Set cell renderers and editors for columns that need them        
        itemsTable.getColumnModel().getColumn(2) // Client
                .setCellRenderer(new SaleItemsTableCellRendererClient());
        itemsTable.getColumnModel().getColumn(3) // Staff
                .setCellRenderer(new SaleItemsTableCellRendererStaff());
        itemsTable.getColumnModel().getColumn(5) // Price
                .setCellRenderer(new GenericTableCellRendererPrice());
        itemsTable.getColumnModel().getColumn(6) // Discount
                .setCellRenderer(new GenericTableCellRendererPrice());
        itemsTable.getColumnModel().getColumn(8) // Price Total
                .setCellRenderer(new GenericTableCellRendererPrice());
        
        // Custom popup input panels
        clientInput = new FormClientInput(
                CLIENT_PREF, 
                JeylaStudio.getResourceBundle().getString("sale.popup.title.client"), 
                itemsTable);
        staffInput = new FormListInput(
                STAFF_PREF, 
                JeylaStudio.getResourceBundle().getString("sale.popup.title.staff"), 
                itemsTable);
        // Each staff entry in the popup is shown through its toString text by this renderer.
        staffInput.setCellRenderer(new SaleItemsTableStaffListCellRenderer());
        itemsTable.getColumnModel().getColumn(2) // Client
                .setCellEditor(new SaleItemsTableCellEditorClient(clientInput));
        itemsTable.getColumnModel().getColumn(3) // Staff
                .setCellEditor(new SaleItemsTableCellEditorStaff(staffInput));
        commentInput = new FormTextInput(
                COMMENT_PREF,
                COMMENT_MAX,
                JeylaStudio.getResourceBundle().getString("sale.popup.title.comment"),
                "",
                itemsTable);
        itemsTable.getColumnModel().getColumn(4) // Comment
                .setCellEditor(new SaleItemsTableCellEditorComment(commentInput));
        
        // Cell editors that take the table itself
        itemsTable.getColumnModel().getColumn(7) // Quantity
                .setCellEditor(new SaleItemsTableCellEditorQuantity(itemsTable));
        itemsTable.getColumnModel().getColumn(5) // Price
                .setCellEditor(new SaleItemsTableCellEditorPrice(itemsTable));
        itemsTable.getColumnModel().getColumn(8) // Total
                .setCellEditor(new SaleItemsTableCellEditorTotal(itemsTable));
        
        itemsTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        
        // Auto size the row height...
        FontRenderContext frc = new FontRenderContext(null,
                                                      RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
                                                      RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        // Measures the table font with a sample string to size rows independently of screen
        // scaling.
        TextLayout nom = new TextLayout("Test String", itemsTable.getFont(), frc);
        // Row height is twice the text height; for example, an ascent of 12 and a descent of 3
        // give (12 + 3) × 2 = 30 pixels.
        itemsTable.setRowHeight((int)((nom.getAscent() + nom.getDescent()) * 2.0f));
        // Single selection keeps at most one highlighted row.
        itemsTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Set the initial number of visible rows
        JsTableUtils.setVisibleRowCount(itemsTable, 3);
        
        itemsTableScrollPane = new JScrollPane(itemsTable);
        itemsTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
        itemsTableScrollPane.getVerticalScrollBar()
                .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        // The same listener is registered for button and motion events, since a drag-scroll needs
        // the press and the following moves.
        DragScrollListener dl = new DragScrollListener(itemsTable);
        itemsTable.addMouseListener(dl);
        itemsTable.addMouseMotionListener(dl);
            
        // Create 'remove row' button column
        new SaleItemsTableRemoveButtonColumn(itemsTable, new RowDeleteActionListener(), 9);
                
        // Set column alignment
        int[] align = {
            SwingConstants.LEFT,    // # (row number)
            SwingConstants.LEFT,    // Item Code
            SwingConstants.LEFT,    // Client
            SwingConstants.LEFT,    // Staff
            SwingConstants.LEFT,    // Comment
            SwingConstants.RIGHT,   // Price
            SwingConstants.RIGHT,   // Discount
            SwingConstants.RIGHT,   // Quantity
            SwingConstants.RIGHT    // Price Total
        };
        // The loop covers only the nine entries of align, columns 0 to 8, so the remove-button
        // column 9 keeps its default header renderer.
        for(int i = 0; i < align.length; i++)
        {
            itemsTable
                    .getTableHeader()
                    .getColumnModel()
                    .getColumn(i)
                    .setHeaderRenderer(new TableHeaderAlignmentRenderer(itemsTable, align[i]));                    
        }
        
        // Column widths...
        for(int i = 0; i < 10; i++)
        {
            // This loop and the editor setup above rely on the model exposing at least ten
            // columns; a smaller model would make getColumn fail here.
            TableColumn column = itemsTable.getColumnModel().getColumn(i);
            if(i == 0) // '#' column
            {
                column.setPreferredWidth(Unit.get(20));
            }
            else if(i == 1) // Item code
            {
                column.setPreferredWidth(Unit.get(110));
            }
            else if(i == 7) // Quantity
            {
                column.setPreferredWidth(Unit.get(25));
            }
            else if(i == 6) // Discount 
            {
                column.setPreferredWidth(Unit.get(40));
            }
            else if(i == 9) // Delete button column
            {
                column.setPreferredWidth(Unit.get(10));
            }
            else
            {
                // Client, staff, comment, price and total each start at 50 scaled units; these are
                // preferred widths, which the table's resize mode may stretch or shrink.
                column.setPreferredWidth(Unit.get(50));
            }
        }
        
        // Populate staff popup list
        GetSaleItemsStaffListBoxSw worker = new GetSaleItemsStaffListBoxSw(staffInput);
        // The worker receives staffInput and is started once per panel, when the table is built.
        worker.execute();
    }

    /**
     * Only drops the highlight; the rows themselves are untouched.
     */
    public void clearTableSelection()
    {
        itemsTable.clearSelection();
    }

    /**
     * Clears SaleContentPanel's invoice list instead of the JTable, because the table displays
     * that panel's shared model.
     */
    public void clearTable()
    {
        SaleContentPanel.clearInvoiceList();
    }

    // RowDeleteActionListener inner class
    private class RowDeleteActionListener extends AbstractAction
    {
        /**
         * A shading glass pane covers the main frame while the confirmation dialog is up, and it
         * is hidden right after setVisible returns.
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Delete sale item selected.");
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            // Confirm delete row
            List<String> btns = new ArrayList<String>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("sale.message.deleteRow.frame"),
                    JeylaStudio.getResourceBundle().getString("sale.message.deleteRow.msg"),
                    ImageLoader.getIcon("questionIcon.svg"),
                    btns,
                    true,
                    false);
            dialog.setVisible(true);
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            // Buttons are added as No then Yes, so the second button is Yes and only that choice
            // removes the row.
            if(dialog.btn2Pressed())
            {
                JTable table = (JTable)e.getSource();
                // The action command carries the model row as text, for example "4" removes model
                // row 4; text that is not a number makes parseInt throw.
                int modelRow = Integer.parseInt(e.getActionCommand());
                SaleContentPanel.removeItemFromInvoiceList(modelRow);
            }
        }
    }
    
    // HelpButtonActionListener inner class
    private class HelpButtonActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Showing sale items panel help.");
            // Shows the help pane and hands it the component that had focus when the button was
            // clicked.
            helpGlassPanel.setVisible(true, 190, JeylaStudio.getMainFrame().getFocusOwner());                                      
        }
    }

    /**
     * Releases the client input through its own cleanUp, then empties the heading panel and this
     * panel; the staff and comment inputs get no such call here.
     */
    public void cleanUp()
    {
        clientInput.cleanUp();
        headingPanel.removeAll();
        removeAll();
    }
}
