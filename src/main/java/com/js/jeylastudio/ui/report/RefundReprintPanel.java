/*
 * Shows a searchable table of refunds for one year and lets the user reopen a refund's tax
 * invoice. On construction it builds a header and an invoice panel, then starts two background
 * loads: one fills the year combo and one fills the table with the current year's refunds. The
 * table model and a row sorter are shared. Every keystroke in the filter field installs a new
 * case-insensitive regex row filter. Choosing a year clears the table and the filter and reloads.
 * The button column opens the refund in that row through a separate background job.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.RefundedInvoiceItem;
import com.js.jeylastudio.db.report.GenerateRefundTaxInvoiceReportSw;
import com.js.jeylastudio.db.report.GetRefundYearsComboSw;
import com.js.jeylastudio.db.report.GetRefundsSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.ReflectedLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererDateTime;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererPrice;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.JsTableUtils;
import com.js.jeylastudio.util.graphics.TableHeaderAlignmentRenderer;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class RefundReprintPanel extends DecoratedPanel {

   private int BORDER_ARC = Unit.get(16);
   private int BORDER_PADDING = Unit.get(10);
   /**
    * The preferred and maximum sizes are given to the filter FormText; the comment names the
    * maximum as a length limit.
    */
   private static final int FILTER_TERM_PREF = 30;
   private static final int FILTER_TERM_MAX = 60; // max length of search term field
   private FormFieldPanel headerPanel = null;
   private FormFieldPanel headingPanel = null;
   private FormFieldPanel invoiceComponentsPanel = null;
   private FormFieldPanel invoicePanel = null;
   // Report title label
   private FormStrongLabel reportTitle = null;
   private FormComboBox invoiceYearCombo = null;
   private FormText filterTermText = null;
   private ReflectedLabel reportTypeRefl = null;
   private JScrollPane invoiceTableScrollPane = null;
   /**
    * The filter listener writes to this sorter and the table reads through it, so filtering and
    * sorting never touch the model's row order.
    */
   private javax.swing.table.TableRowSorter<ReportRefundSrchTableModel> sorter = null;
   /**
    * GetRefundsSw fills this model, populateInvoiceTable clears it, and the open-row action reads
    * the refund object from it.
    */
   private ReportRefundSrchTableModel searchModel = null;

   public RefundReprintPanel() {
      super();
      setLayout(new GridBagLayout()); // Set the layout manager
      setOpaque(false);
      setFocusable(false);
      // Both build methods must run first, because they create headerPanel, invoicePanel,
      // invoiceYearCombo and searchModel; the adds and background loads below would otherwise get
      // null.
      buildHeaderPanel();
      buildInvoicePanel();
      GBLHelper gbHelper = new GBLHelper(1);
      gbHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
      gbHelper.setCellWidthCount(0);
      gbHelper.setCellFillHorizontal();
      gbHelper.setCellAnchorCenter();
      gbHelper.setCellWeightxThisColumn100();
      // The header takes only horizontal space, while the invoice panel below gets weight in both
      // directions and so absorbs all extra height.
      add(headerPanel, gbHelper);
      gbHelper.advanceRow();
      gbHelper.setCellFillBoth();
      gbHelper.setCellWeightxWeightyBoth100();
      // After this add, the year combo and the current year's refunds are loaded in the
      // background. The combo's item listener is already attached at this point.
      add(invoicePanel, gbHelper);

      // Intial load of invoice search table
      // -----------------------------------
      // Load invoice years combo
      (new GetRefundYearsComboSw(invoiceYearCombo)).execute();
      // load the current year refunds
      (new GetRefundsSw(searchModel, (LocalDateTime.now()).getYear())).execute();
      // ----------------------------------
      // Set the initial focus on the filter field
      setDefaultWindowFocus();
   }

   /**
    * Stacks the report title and the reflected report type label in one centred column.
    */
   private void buildHeaderPanel() {
      headerPanel = new FormFieldPanel(new GridBagLayout());
      reportTitle = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("report.tree.report.refunds"));
      // The title is drawn two points larger than the generic font size.
      reportTitle.setFontSize(Config.GENERIC_FONT_SIZE + 2.0f);
      reportTypeRefl = new ReflectedLabel(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
      reportTypeRefl.setText(JeylaStudio.getResourceBundle().getString("report.label.reportType.form"));
      reportTypeRefl.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
      GBLHelper gbHelper = new GBLHelper(1);
      gbHelper.setCellWidthRemainder();
      gbHelper.setCellAnchorCenter();
      headerPanel.add(reportTitle, gbHelper);
      gbHelper.advanceRow();
      headerPanel.add(reportTypeRefl, gbHelper);
   }

   /**
    * Builds the bordered invoice area: a heading with a divider line, an instruction, the year
    * selector, the filter row with a clear button, and the scrollable refunds table. It also
    * creates the shared model and sorter.
    */
   private void buildInvoicePanel() {
      invoicePanel = new FormFieldPanel(new BorderLayout(Unit.get(5), Unit.get(5)));
      invoicePanel.setBorder(new RoundedBorder(new Color(180, 180, 180), Unit.get(1.0f),
               Unit.get(1), Unit.get(20), Unit.get(14), null));
      // Create and style the label for the heading and the horizontal line used to separate it out
      ShadowedLabel2 headingLabel = new ShadowedLabel2();
      headingLabel.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE));
      headingLabel.setForeground(Config.GENERIC_FONT_COLOUR);
      headingLabel.setText(JeylaStudio.getResourceBundle().getString("report.label.title.refund"));
      Divider1Label headingLine = new Divider1Label();
      // Heading panel holding the label and the separator line
      headingPanel = new FormFieldPanel(new BorderLayout());
      headingPanel.add(headingLabel, BorderLayout.WEST);
      headingPanel.add(headingLine, BorderLayout.CENTER);
      FormLabel instr = new FormLabel(JeylaStudio.getResourceBundle().getString("report.label.refund.instr"));
      // Invoice year selector
      FormStrongLabel invoiceYearLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("report.label.refund.invoiceYear"));
      invoiceYearCombo = new FormComboBox();
      // The listener is attached before any years exist; every later SELECTED change triggers a
      // reload of the table.
      invoiceYearCombo.addItemListener(new InvoiceYearComboItemListener());
      FormFieldPanel invoiceYearPanel = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Unit.get(5), 0));
      invoiceYearPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      invoiceYearPanel.add(invoiceYearLabel);
      invoiceYearPanel.add(invoiceYearCombo);
      FormFieldPanel filterValuePanel = new FormFieldPanel(new BorderLayout());
      FormLabel filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("report.label.refund.searchFilter"));
      filterTermLabel.setBold();
      filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));
      filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
      // All three document events route to the same method, so any insert, removal or attribute
      // change rebuilds the filter from the full current text.
      filterTermText.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
         @Override
         public void changedUpdate(javax.swing.event.DocumentEvent e) {
            newFilter();
         }
         @Override
         public void insertUpdate(javax.swing.event.DocumentEvent e) {
            newFilter();
         }
         @Override
         public void removeUpdate(javax.swing.event.DocumentEvent e) {
            newFilter();
         }
         // regexFilter with no column indexes checks every column and matches on a substring. For
         // example, "smi" keeps a row containing "Smith", whatever the case. Empty text gives
         // "(?i)", which matches all rows.
         private void newFilter() {
            RowFilter<ReportRefundSrchTableModel, Object> rf;
            //If current expression doesn't parse, don't update.
            try {
               // An incomplete pattern such as "(" throws PatternSyntaxException. The method then
               // returns and the previous filter stays in force until the text parses again.
               rf = RowFilter.regexFilter("(?i)" + filterTermText.getText()); // (?i) make it case insensitive
            } catch(java.util.regex.PatternSyntaxException e) {
               return;
            }
            sorter.setRowFilter(rf);
         }
      });
      FormButton filterClearBtn = new FormButton();
      filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
      filterClearBtn.setIconTextGap(Unit.get(0));
      filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
      // A mouse click does not pull focus away from the filter field, but the button can still be
      // reached by keyboard.
      filterClearBtn.setRequestFocusEnabled(false);
      filterClearBtn.setFocusable(true);
      filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      filterClearBtn.addActionListener(e -> {
         // Setting null empties the document. When text was present this fires removeUpdate, which
         // resets the filter so that every row shows again.
         filterTermText.setText(null);
         });
      filterValuePanel.add(filterTermLabel, BorderLayout.WEST);
      filterValuePanel.add(filterTermText, BorderLayout.CENTER);
      filterValuePanel.add(filterClearBtn, BorderLayout.EAST);
      // Create the table of invoices
      searchModel = new ReportRefundSrchTableModel();
      sorter = new javax.swing.table.TableRowSorter<ReportRefundSrchTableModel>(searchModel);
      // When the model changes, the sorter re-sorts and re-filters, so rows loaded in the
      // background respect the current filter text.
      sorter.setSortsOnUpdates(true); // this make it sort and reapply the filter if the model changes
      JTable invoiceTable = new JTable(searchModel) {
         @Override
         public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
            Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
            if (rowIndex % 2 == 0) {
               c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
               c.setForeground(Config.GENERIC_FONT_COLOUR);
            } else {
               c.setBackground(Color.WHITE);
               c.setForeground(Config.GENERIC_FONT_COLOUR);
            }
            return c;
         }
      };
      invoiceTable.setShowGrid(false);
      invoiceTable.setFillsViewportHeight(true);
      invoiceTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
      invoiceTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
      invoiceTable.getTableHeader().setReorderingAllowed(false);
      invoiceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Sorting is enabled for every column through the shared sorter.
      invoiceTable.setRowSorter(sorter); // Set the sorters for each column
      // Set the column renderers
      invoiceTable.getColumnModel().getColumn(1).setCellRenderer(new GenericTableCellRendererDateTime());
      // Header reordering is disabled above, so these view indexes stay on the same columns:
      // column 1 shows date-times and column 3 shows prices.
      invoiceTable.getColumnModel().getColumn(3).setCellRenderer(new GenericTableCellRendererPrice());
      // Set row heights at double the standard font to leave space for the button
      FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
              RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
      // The row height is twice the font's line height. With an ascent of 10.4 and a descent of
      // 2.6, for example, the row is (int) 26.0 = 26 pixels, leaving room for the open button.
      TextLayout layout = new TextLayout("Test String", invoiceTable.getFont(), context);
      invoiceTable.setRowHeight((int) (2 * (layout.getAscent() + layout.getDescent())));
      // The table cannot take keyboard focus, so typing goes to the filter field.
      invoiceTable.setFocusable(false);

      // Initial number of visible rows on the table
      JsTableUtils.setVisibleRowCount(invoiceTable,3);
      // The visible row count is set before the table is wrapped, giving the scroll pane an
      // initial height of three rows.
      invoiceTableScrollPane = new JScrollPane(invoiceTable);
      invoiceTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
      invoiceTableScrollPane.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      // Add a drag scroller
      DragScrollListener dragListener = new DragScrollListener(invoiceTable);
      // The drag scroller needs both press/release events and motion events to scroll while
      // dragging.
      invoiceTable.addMouseListener(dragListener);
      invoiceTable.addMouseMotionListener(dragListener);
      // New open row button using a custom column
      new ReportInvoiceOpenButtonColumn(invoiceTable, new RowOpenActionListener(), 4);
      // Setup the alignment of the header text
      int[] alignments = {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.CENTER};
      // There is one alignment per view column, 0 to 4: left for the three text columns, right for
      // the price column 3, and centre for the button column 4. The array length bounds the loop.
      for (int i = 0 ; i < alignments.length; i++)
         invoiceTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(invoiceTable, alignments[i]));
      // Resize some of the columns
      for (int i = 0; i < 5; i++) {
         // Column 0 gets the widest preferred width (150 units), column 1 gets 90, and columns 2
         // to 4 get 30 each.
         TableColumn column = invoiceTable.getColumnModel().getColumn(i);
         if (i == 0)
            column.setPreferredWidth(Unit.get(150));
         else if (i == 1)
            column.setPreferredWidth(Unit.get(90));
         else
            column.setPreferredWidth(Unit.get(30));
      }

      // Build the page
      invoiceComponentsPanel = new FormFieldPanel(new GridBagLayout());
      GBLHelper gbHelper = new GBLHelper(1);
      gbHelper.setCellInset(new Insets(Unit.get(5), Unit.get(10), Unit.get(5), Unit.get(10)));
      // The instruction is anchored at line start without fill.
      gbHelper.setCellAnchorLineStart();
      gbHelper.setCellWeightxThisColumn100();
      invoiceComponentsPanel.add(instr, gbHelper);
      gbHelper.advanceRow();
      // The year row and the filter row stretch horizontally.
      gbHelper.setCellFillHorizontal();
      invoiceComponentsPanel.add(invoiceYearPanel, gbHelper);
      gbHelper.advanceRow();
      invoiceComponentsPanel.add(filterValuePanel, gbHelper);
      gbHelper.advanceRow();
      // Only the table takes weight in both directions, so it absorbs the extra height.
      gbHelper.setCellFillBoth();
      gbHelper.setCellWeightxWeightyBoth100();
      invoiceComponentsPanel.add(invoiceTableScrollPane, gbHelper);
      invoicePanel.add(headingPanel, BorderLayout.NORTH);
      invoicePanel.add(invoiceComponentsPanel, BorderLayout.CENTER);
   }

   /**
    * This is final because the constructor calls it, and a subclass override would run before that
    * subclass is initialised.
    */
   public final void setDefaultWindowFocus() {
      filterTermText.requestFocusInWindow();
   }

   /**
    * Reloads the table for the given year and returns to the top of the list.
    */
   public void populateInvoiceTable(int year) {
      // Clear the table and the search field
      searchModel.clear();
      // The filter is cleared before the new load, so rows from the new year are not hidden by the
      // previous search term.
      filterTermText.setText(null);
      // And load the data
      (new GetRefundsSw(searchModel, year)).execute();
      // Scroll to top of list
      invoiceTableScrollPane.getVerticalScrollBar().setValue(0);
   }

   private class InvoiceYearComboItemListener
   implements ItemListener {
      @Override
      public void itemStateChanged(ItemEvent evt) {
         // A change of selection also fires DESELECTED for the old item; acting only on SELECTED
         // avoids loading the table twice.
         if (evt.getStateChange() == ItemEvent.SELECTED) {
            // Item was just selected
            populateInvoiceTable(Integer.valueOf((String) ((JComboBox)evt.getSource()).getSelectedItem()));
         }
      }
   }

   /**
    * The button column calls this action with the table as source and the row number as the action
    * command.
    */
   private class RowOpenActionListener
   extends AbstractAction {

      @Override
      public void actionPerformed(ActionEvent evt) {
         JeylaStudio.getLogger().info("Open selected refund.");
         JTable table = (JTable) evt.getSource();
         // The row comes from the action command and is read through table.getModel(), so the
         // command must carry a model row, not a view row.
         int modelRow = Integer.valueOf(evt.getActionCommand());
         // Model column 5 holds the RefundedInvoiceItem behind the row, which is passed to the
         // invoice job.
         RefundedInvoiceItem refundInvoice = (RefundedInvoiceItem) table.getModel().getValueAt(modelRow, 5);
         ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showWaitGlassPane(
                 JeylaStudio.getResourceBundle().getString("studiojey.glassPane.openInvoiceWaitMessage"));
         (new GenerateRefundTaxInvoiceReportSw(refundInvoice)).execute();
      }
   }

   /**
    * The children of each nested panel are removed first, then this panel's own children.
    */
   public void cleanUp() {
      reportTypeRefl.removeAll();
      headerPanel.removeAll();
      headingPanel.removeAll();
      invoiceComponentsPanel.removeAll();
      invoicePanel.removeAll();
      removeAll(); // Remove all the components from this panel
   }

}
