/*
 * Builds a rounded white panel with a heading row (title, divider line, help button) above a
 * scrollable table of invoice items, backed by a lazily created table model that callers fill
 * through getTableModel(). Column 9 of the table holds refund buttons wired to
 * RowRefundActionListener. That listener reads the hidden refunded flag and the item object from
 * the clicked model row. It then either shows an "already refunded" notice or opens a frameless
 * modal dialog holding a SaleRefundDetailsPanel for that item. Both paths shade the main frame's
 * glass pane while their dialog is up and hide it again when the dialog closes.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.InvoiceItem;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.JsTableUtils;
import com.js.jeylastudio.util.graphics.TableHeaderAlignmentRenderer;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SaleRefundInvoiceItemsPanel extends JPanel {

    /**
     * Used as both the arc width and the arc height of the rounded background and outline drawn in
     * paintComponent, and scaled through Unit like every other size here.
     */
    private final int BORDER_ARC = Unit.get(16);
    private final int BORDER_PADDING = Unit.get(10);
    // panel buttons
    private final static String REFUND_INVOICE_HELP_BTN = "refundInvoiceItemsHelpBtn";
    // panel elements
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormHeader headingLabel = null;
    private JTable invoiceItemsTable = null;
    private JScrollPane invoiceItemsTableScrollPane = null;
    private SaleRefundInvoiceItemsTableModel tableModel = null;
    private FormHelpButton helpBtn = null;
    private HelpPane helpGlassPanel = null;

    /**
     * Not opaque, so only the rounded shape painted in paintComponent shows and the parent's
     * background stays visible outside the corners; the help pane is kept for
     * HelpButtonActionListener.
     */
    public SaleRefundInvoiceItemsPanel(HelpPane helpGlassPanel) {
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);

        this.helpGlassPanel = helpGlassPanel;

        buildInvoiceItemsPanel();
    }

    /**
     * The column indices used below are fixed numbers that must line up with the model's index
     * constants 0 to 9; the model's columns 10 and 11 are never given a header and are read only
     * through getValueAt.
     */
    private void buildInvoiceItemsPanel() {
        headingLine = new Divider1Label();
        helpBtn = new FormHelpButton();
        // name help btn
        helpBtn.setName(REFUND_INVOICE_HELP_BTN);
        // add action listeners
        helpBtn.addActionListener(new HelpButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(3), Unit.get(0), Unit.get(5), Unit.get(0)));
        headingPanel.add(getHeadingLabel(), BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        // Colours are set after super.prepareRenderer, so they replace whatever the renderer
        // chose, selected rows included; rowIndex is the view row, so row 0, 2, 4 get the shade
        // colour and rows 1, 3, 5 get white.
        invoiceItemsTable = new JTable(getTableModel()) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

                if (rowIndex % 2 == 0) {// even row
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                } else {// odd row
                    c.setBackground(Color.WHITE);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                }

                return c;
            }
        };

        // set up 'look feel' properties of the table
        invoiceItemsTable.setShowGrid(true);
        invoiceItemsTable.setGridColor(Color.LIGHT_GRAY);
        invoiceItemsTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        invoiceItemsTable.setFillsViewportHeight(true);
        // Only the refund column is editable in the model, so this setting and the next one only
        // affect the button cells in column 9.
        invoiceItemsTable.setSurrendersFocusOnKeystroke(true);
        // stop editing as soon as cell focus is lost
        invoiceItemsTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        invoiceItemsTable.getTableHeader().setReorderingAllowed(false);
        // set data fonts and renderer
        invoiceItemsTable.getColumnModel().
                getColumn(0).setCellRenderer(new SaleRefundItemsDefaultTableCellRenderer());
        invoiceItemsTable.getColumnModel().
                getColumn(1).setCellRenderer(new SaleRefundItemsDefaultTableCellRenderer());
        invoiceItemsTable.getColumnModel().
                getColumn(2).setCellRenderer(new SaleRefundItemsDefaultTableCellRenderer());
        invoiceItemsTable.getColumnModel().
                getColumn(3).setCellRenderer(new SaleRefundItemsDefaultTableCellRenderer());
        invoiceItemsTable.getColumnModel().
                getColumn(4).setCellRenderer(new SaleRefundItemsDefaultTableCellRenderer());
        invoiceItemsTable.getColumnModel().
                getColumn(7).setCellRenderer(new SaleRefundItemsTableCellRendererDigit());

        invoiceItemsTable.getColumnModel().getColumn(5).setCellRenderer(new SaleRefundItemsTableCellRendererPrice());
        invoiceItemsTable.getColumnModel().getColumn(6).setCellRenderer(new SaleRefundItemsTableCellRendererPrice());
        invoiceItemsTable.getColumnModel().getColumn(8).setCellRenderer(new SaleRefundItemsTableCellRendererPrice());

        invoiceItemsTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        // The row height is measured from real text in the table font rather than taken from a
        // fixed value, so it follows Config.GENERIC_FONT_SIZE.
        FontRenderContext context
                = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
                        RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);

        TextLayout layout = new TextLayout("Test String", invoiceItemsTable.getFont(), context);

        // The row is twice the text height, truncated to int; for example an ascent of 12.4 and a
        // descent of 3.1 give 15.5 * 2 = 31 pixels.
        invoiceItemsTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2.0f));
        invoiceItemsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // set number of rows
        JsTableUtils.setVisibleRowCount(invoiceItemsTable, 3);
        // The table itself never takes keyboard focus; mouse clicks and the drag listener below
        // are the ways to interact with it.
        invoiceItemsTable.setFocusable(false);

        // add scroll pane to table
        invoiceItemsTableScrollPane = new JScrollPane(invoiceItemsTable);
        invoiceItemsTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
        // set scrolling behaviour
        invoiceItemsTableScrollPane.getVerticalScrollBar()
                .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        // add drag scroll functionality and motion listener
        DragScrollListener dl = new DragScrollListener(invoiceItemsTable);
        invoiceItemsTable.addMouseListener(dl);
        invoiceItemsTable.addMouseMotionListener(dl);

        // add refund buttons
        new SaleRefundItemsRefundButtonColumn(invoiceItemsTable, new RowRefundActionListener(), 9);

        // One entry per visible column, in the model's column order; the loop below reads exactly
        // alignments.length columns, so this array must not grow past the model's column count.
        int[] alignments = {SwingConstants.LEFT,//ID           //0
            SwingConstants.LEFT, //ITEM        //1
            SwingConstants.LEFT, //CLIENT      //2
            SwingConstants.LEFT, //STAFF       //3
            SwingConstants.LEFT, //COMMENT     //4
            SwingConstants.RIGHT,//PRICE       //5
            SwingConstants.RIGHT, //TAX        //6
            SwingConstants.RIGHT, //QTY        //7
            SwingConstants.RIGHT, //TOTAL COST //8
            SwingConstants.CENTER};//REFUND   //9

        // format columns
        for (int i = 0; i < alignments.length; i++) {
            invoiceItemsTable.getTableHeader().getColumnModel().getColumn(i)
                    .setHeaderRenderer(
                            new TableHeaderAlignmentRenderer(invoiceItemsTable, alignments[i]));
        }

        // adjust column sizes
        final int COL_COUNT = 10;
        for (int i = 0; i < COL_COUNT; i++) {
            TableColumn column = invoiceItemsTable.getColumnModel().getColumn(i);

            // id
            if (i == 0) {
                column.setPreferredWidth(Unit.get(15));
            } // ITEM
            else if (i == 1) {
                column.setPreferredWidth(Unit.get(110));
            } // CLIENT
            else if (i == 2) {
                column.setPreferredWidth(Unit.get(15));
            } //STAFF
            else if (i == 3) {
                column.setPreferredWidth(Unit.get(15));
            } //QTY
            else if (i == 7) {
                column.setPreferredWidth(Unit.get(15));
            } //COMMENT
            else if (i == 4) {
                column.setPreferredWidth(Unit.get(15));
            } // PRICE   
            else if (i == 5) {
                column.setPreferredWidth(Unit.get(40));
            } // TAX
            else if (i == 6) {
                column.setPreferredWidth(Unit.get(30));
            } //TOTAL COST
            else if (i == 8) {
                column.setPreferredWidth(Unit.get(40));
            } //REFUND
            else if (i == 9) {
                column.setPreferredWidth(Unit.get(40));
            } else {
                column.setPreferredWidth(Unit.get(50));
            }
        }

        // Single-column grid: the heading row fills only horizontally and has no bottom inset,
        // while the table row fills both ways with full weight so it takes all spare space, with a
        // 5-unit gap above it.
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(BORDER_PADDING, BORDER_PADDING, Unit.get(0), BORDER_PADDING));

        helper.setCellFillHorizontal();
        add(headingPanel, helper);

        helper.advanceRow();
        helper.setCellFillBoth();
        helper.setCellWeightxWeightyBoth100();
        helper.setCellInset(new Insets(Unit.get(5), BORDER_PADDING, BORDER_PADDING, BORDER_PADDING));
        add(invoiceItemsTableScrollPane, helper);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Drawing happens on a copy of the Graphics so the antialiasing hint does not carry over
        // to super.paintComponent or to the children.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setColor(Color.WHITE);
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), BORDER_ARC, BORDER_ARC);
        g2.setColor(new Color(209, 209, 209));
        g2.setColor(Color.LIGHT_GRAY);
        // The outline uses width - 1 and height - 1 so its right and bottom edges fall inside the
        // component bounds; it is drawn before super.paintComponent, so child components paint
        // over it.
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, BORDER_ARC, BORDER_ARC);

        g2.dispose();
        super.paintComponent(g);
    }

    public void clearTableSelection() {
        // Removes any highlighted row without touching the model's rows.
        invoiceItemsTable.clearSelection();
    }

    /**
     * buildInvoiceItemsPanel calls this first to create the table, so the table and every later
     * caller share the same model instance.
     */
    public SaleRefundInvoiceItemsTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new SaleRefundInvoiceItemsTableModel();
        }

        return tableModel;
    }

    public FormHeader getHeadingLabel() {
        // The resource text is run through MessageFormat with one empty argument, so any {0}
        // placeholder in it comes out as an empty string.
        if (headingLabel == null) {
            headingLabel = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle()
                    .getString("sale.heading.refundInvoiceItems"), ""));
        }

        return headingLabel;
    }

    /**
     * Expects the event source to be the JTable and the action command to be the model row as a
     * decimal string; a command that is not a number makes parseInt throw NumberFormatException.
     */
    private class RowRefundActionListener extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Refund sale item selected.");

            // get source table and row clicked
            JTable table = (JTable) e.getSource();
            // Values are read through table.getModel() with this model row, so the row lookups
            // below do not depend on the row's position in the view.
            int modelRow = Integer.parseInt(e.getActionCommand());

            // check if previously refunded.
            if ((boolean) table.getModel().getValueAt(modelRow, SaleRefundInvoiceItemsTableModel.REFUNDED_BOOL_INDEX)) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog
                        = new FormDialog(
                                JeylaStudio.getResourceBundle().getString("sale.message.refund.alreadyRefunded.frame"),
                                JeylaStudio.getResourceBundle().getString("sale.message.refund.alreadyRefunded"),
                                ImageLoader.getIcon("infoIcon.svg"),
                                btns,
                                true,
                                false);
                // hideMainGlassPane below runs only once this call returns, so the shading stays
                // on exactly as long as setVisible keeps control.
                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            } else {
                // show refund dialog
                try {
                    // Building the dialog is deferred to a later event-thread task; the catch
                    // below sees only exceptions thrown while queuing, and anything thrown inside
                    // the lambda happens later, outside this try.
                    SwingUtilities.invokeLater(() -> {
                        // show glass pane
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                                .showShadingGlassPane();

                        // DOCUMENT_MODAL with the main frame as owner blocks input to the main
                        // frame and its other windows until this dialog is disposed.
                        final JDialog refundDialog
                                = new JDialog(JeylaStudio.getMainFrame(), Dialog.ModalityType.DOCUMENT_MODAL);

                        // create panel
                        final SaleRefundDetailsPanel panelContent = new SaleRefundDetailsPanel();
                        refundDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
                        refundDialog.getRootPane().setBackground(new Color(0, 0, 0, 0));

                        // set item
                        panelContent.setRefundItem((InvoiceItem) table.getModel()
                                .getValueAt(modelRow, SaleRefundInvoiceItemsTableModel.OBJECT_INDEX));

                        // close panel if window closing
                        refundDialog.addWindowListener(new WindowAdapter() {

                            @Override
                            public void windowClosing(WindowEvent et) {
                                panelContent.cleanUp();
                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                                        .hideMainGlassPane();
                            }
                        });

                        // used to close panel
                        Action closePanel = new AbstractAction() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                                        .hideMainGlassPane();
                                panelContent.cleanUp();
                                refundDialog.dispose();
                            }
                        };

                        // make escape key close 
                        panelContent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                                .put(KeyStroke.getKeyStroke("ESCAPE"), "actionClose");
                        panelContent.getActionMap().put("actionClose", closePanel);

                        // make frameless
                        refundDialog.setUndecorated(true);
                        // Swing only allows a translucent window background on an undecorated
                        // window, so setUndecorated must come before this call; in the other order
                        // setBackground throws IllegalComponentStateException.
                        refundDialog.setBackground(new Color(0, 0, 0, 0));

                        Container content = refundDialog.getContentPane();
                        content.setLayout(new BorderLayout());
                        content.add(panelContent);

                        // size all subcomponents
                        refundDialog.pack();

                        // pack again
                        refundDialog.pack();

                        refundDialog.setResizable(false);
                        // The dialog is centred over the main frame; for this modal dialog
                        // setVisible(true) does not return until the dialog is disposed.
                        refundDialog.setLocationRelativeTo(JeylaStudio.getMainFrame());
                        refundDialog.setVisible(true);
                    });
                } catch (Exception ex) {
                    JeylaStudio.getLogger().log(Level.SEVERE,
                            "Failed to display refund details dialog:{0}", ex.toString());
                }

            }
        }

    }

    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The help pane gets 196 and the current focus owner of the main frame, read at click
            // time.
            JeylaStudio.getLogger().info("Showing sale refund invoice items panel help.");

            // show help glass pane
            SaleRefundInvoiceItemsPanel.this.helpGlassPanel.setVisible(true,
                    196,
                    JeylaStudio.getMainFrame().getFocusOwner());
        }

    }

    /**
     * Removes the heading row's children and then every child of this panel; the table model and
     * its rows are left as they are.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        removeAll();
    }
}
