/*
 * Shows a form for reprinting vouchers: a title header, a year combo, a filter field and a
 * sortable, filterable table of vouchers with an open button on each row. The constructor builds
 * both panels, then starts GetVoucherYearsComboSw on the year combo and GetVouchersSw on the
 * shared table model for the current year. Picking a year clears the model and the filter text and
 * loads that year through populateVoucherTable. Typing in the filter field swaps the sorter's row
 * filter. Pressing a row's open button reads the Voucher from model column 5, shows a wait glass
 * pane and starts GenerateVoucherReportSw with that voucher's fields.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.report.GenerateVoucherReportSw;
import com.js.jeylastudio.db.report.GetVoucherYearsComboSw;
import com.js.jeylastudio.db.report.GetVouchersSw;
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
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererDate;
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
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

public class VoucherReprintPanel extends DecoratedPanel {

    private final int BORDER_ARC = Unit.get(16);
    private final int BORDER_PADDING = Unit.get(10);

    /**
     * Passed to the FormText constructor for the filter field as its two size arguments.
     */
    private static final int FILTER_TERM_PREF = 30,
                             FILTER_TERM_MAX = 60;

    private FormFieldPanel headerPanel = null,
                           headingPanel = null,
                           voucherReprintComponentsPanel = null,
                           voucherReprintPanel = null;

    private FormStrongLabel reportTitle = null;

    private FormText filterTermText = null;

    private FormComboBox voucherYearCombo = null;

    private ReflectedLabel reportTypeRefl = null;

    private JScrollPane voucherTableScrollPane = null;

    /**
     * Wraps searchModel so the table can be sorted and filtered; view row indices can then differ
     * from model row indices.
     */
    private TableRowSorter<ReportVoucherSrchTableModel> sorter = null;

    /**
     * Shared by the table, the sorter and each GetVouchersSw run; populateVoucherTable clears it
     * before every reload.
     */
    private ReportVoucherSrchTableModel searchModel = null;
    
    public VoucherReprintPanel() {
        super();
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        // Both build methods must run before the add calls below, because they assign headerPanel
        // and voucherReprintPanel and also create voucherYearCombo and searchModel, which the
        // workers started at the end need.
        buildHeaderPanel();
        buildVoucherPanel();
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper.setCellWidthCount(GridBagConstraints.REMAINDER);
        helper.setCellFillHorizontal();
        helper.setCellAnchorCenter();
        // The header row gets horizontal weight only, so it keeps its natural height; the voucher
        // panel gets both weights below and takes all extra space.
        helper.setCellWeightxThisColumn100();
        add(headerPanel, helper);
        helper.advanceRow();
        helper.setCellFillBoth();
        helper.setCellWeightxWeightyBoth100();
        add(voucherReprintPanel, helper);
        // The combo's item listener is already installed, so any SELECTED event the worker causes
        // reloads the table for that year.
        new GetVoucherYearsComboSw(voucherYearCombo).execute();
        // Loads the vouchers of the year in today's local date before any year has been chosen.
        new GetVouchersSw( searchModel, LocalDate.now().getYear() ).execute();
    }
    
    private void buildHeaderPanel() {
        headerPanel = new FormFieldPanel(new GridBagLayout());
        reportTitle = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.reprintVoucher"),
                JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
        reportTitle.setFontSize(Config.GENERIC_FONT_SIZE + 2f);
        reportTypeRefl = new ReflectedLabel(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
        reportTypeRefl.setText(JeylaStudio.getResourceBundle().getString("report.label.reportType.form"));
        reportTypeRefl.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        GBLHelper helper = new GBLHelper(1);
        helper.setCellWidthRemainder();
        helper.setCellAnchorCenter();
        headerPanel.add(reportTitle, helper);
        helper.advanceRow();
        headerPanel.add(reportTypeRefl, helper);
    }
    
    private void buildVoucherPanel() {
        voucherReprintPanel = new FormFieldPanel(new BorderLayout(Unit.get(5), Unit.get(5)));
        voucherReprintPanel.setBorder(new RoundedBorder(new Color(180, 180, 180), Unit.get(1f),  Unit.get(1), Unit.get(20), Unit.get(14), null));

        ShadowedLabel2 headingLabel = new ShadowedLabel2();
        headingLabel.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE));
        headingLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        headingLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.label.title.voucher"),
                JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))));
        Divider1Label headingLine = new Divider1Label();
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        
        FormLabel instr = new FormLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.label.voucher.instr"), 
                JeylaStudio.getResourceBundle().getString("studiojey.voucher")));

        FormStrongLabel voucherYearLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.label.voucher.voucherYear"), 
                JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
        
        voucherYearCombo = new FormComboBox();
        // Installed before the combo has items, so selections made while the combo is being filled
        // also trigger a reload.
        voucherYearCombo.addItemListener( new VoucherYearComboItemListener() );
        
        FormFieldPanel voucherYearPanel = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Unit.get(5), 0));
        voucherYearPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        voucherYearPanel.add( voucherYearLabel );
        voucherYearPanel.add( voucherYearCombo );
        
        FormFieldPanel filterValuePanel = new FormFieldPanel(new BorderLayout());
        FormLabel filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("report.label.voucher.searchFilter"));
        filterTermLabel.setBold();
        filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));
        filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
        filterTermText.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate( DocumentEvent e ) { newFilter(); }
            
            @Override
            public void insertUpdate( DocumentEvent e ) { newFilter(); }
            
            @Override
            public void removeUpdate( DocumentEvent e ) { newFilter(); }
            
            // Each document change rebuilds the filter from the whole current text. For example,
            // typing "smi" gives "(?i)smi", which keeps rows with "Smith" in any column. Empty
            // text gives "(?i)", which matches every row.
            private void newFilter() {
                RowFilter<ReportVoucherSrchTableModel, Object> rf;
                //If current expression doesn't parse, don't update.
                try {
                    // The "(?i)" prefix makes the match case-insensitive. Because no column
                    // indices are given, a row is kept if any of its column values contains a
                    // match.
                    rf = RowFilter.regexFilter("(?i)" + filterTermText.getText());
                } catch (PatternSyntaxException e) {
                    return;
                }
                // sorter is already assigned by the time the user can type, because it is created
                // further down in this same build method.
                sorter.setRowFilter(rf);
            }
        });
        FormButton filterClearBtn = new FormButton();
        filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        filterClearBtn.setIconTextGap(Unit.get(0));
        filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        filterClearBtn.setRequestFocusEnabled(false);
        filterClearBtn.setFocusable(true);
        filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        filterClearBtn.addActionListener( (ActionEvent e) -> {
            // Setting null empties the document, which fires removeUpdate and installs the
            // match-all filter, so every row shows again.
            filterTermText.setText(null);
        } );
        filterValuePanel.add(filterTermLabel, BorderLayout.WEST);
        filterValuePanel.add(filterTermText, BorderLayout.CENTER);
        filterValuePanel.add(filterClearBtn, BorderLayout.EAST);
        
        searchModel = new ReportVoucherSrchTableModel();
        sorter = new TableRowSorter<>(searchModel);
        // The sorter re-sorts when the model changes, so rows added by a loader keep the sort
        // order the user chose.
        sorter.setSortsOnUpdates(true);

        JTable voucherSearchTable = new JTable( searchModel ) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // rowIndex is a view index, so the stripes alternate on screen whatever the sort
                // or filter. Rows 0, 2, 4 are shaded and odd rows are white.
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
        
        voucherSearchTable.setShowGrid(false);
        voucherSearchTable.setFillsViewportHeight(true);
        voucherSearchTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        voucherSearchTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        voucherSearchTable.getTableHeader().setReorderingAllowed(false);
        voucherSearchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        voucherSearchTable.setRowSorter(sorter);
        // Renderers are attached by column index, so the model's column order must stay as price
        // at 3 and dates at 1 and 2. The header alignments below rely on the same order.
        voucherSearchTable.getColumnModel().getColumn(3).setCellRenderer(new GenericTableCellRendererPrice());
        voucherSearchTable.getColumnModel().getColumn(1).setCellRenderer(new GenericTableCellRendererDate());
        voucherSearchTable.getColumnModel().getColumn(2).setCellRenderer(new GenericTableCellRendererDate());
        // Row height is twice the line height of the table font, measured on a sample string. For
        // example, ascent 11 and descent 3 give (11+3)*2 = 28 pixels.
        FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        TextLayout layout = new TextLayout("Test String", voucherSearchTable.getFont(), context);
        voucherSearchTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2f));
        voucherSearchTable.setFocusable(false);
        JsTableUtils.setVisibleRowCount(voucherSearchTable, 3);        
        
        voucherTableScrollPane = new JScrollPane(voucherSearchTable);
        voucherTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
        voucherTableScrollPane.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        // One listener is registered for both button and motion events, so a press-and-drag on the
        // table can drive scrolling.
        DragScrollListener dl =  new DragScrollListener(voucherSearchTable);
        voucherSearchTable.addMouseListener(dl);
        voucherSearchTable.addMouseMotionListener(dl);

        //open button column
        new ReportVoucherReprintOpenBtnColumn(voucherSearchTable, new RowOpenActionListener(), 4);
        //table header column alignments
        int[] alignments = new int[] {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.CENTER};
        // The array has one entry for each of the five visible columns. The price column is
        // right-aligned to match its renderer, and the open-button column is centred.
        for( int i = 0; i < alignments.length; ++i ) {
            voucherSearchTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(voucherSearchTable, alignments[i]));
        }

        //Set preferred column widths
        for (int i = 0; i < 5; ++i) {
            // Column 0 asks for 50 units, the button column 4 for 5 units, and columns 1 to 3 for
            // 20 units each.
            TableColumn column = voucherSearchTable.getColumnModel().getColumn(i);
            if (i == 0) {
                column.setPreferredWidth(Unit.get(50));
            } else if( i == 4 ) {
                column.setPreferredWidth(Unit.get(5));
            } else {
                column.setPreferredWidth(Unit.get(20));
            }

        }

        //table container
        voucherReprintComponentsPanel = new FormFieldPanel(new GridBagLayout());
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(10), Unit.get(5), Unit.get(10)));
        helper.setCellAnchorLineStart();
        helper.setCellWeightxThisColumn100();
        voucherReprintComponentsPanel.add(instr, helper);
        helper.advanceRow();
        // The instruction row above keeps its natural width and sits at the line start. The year
        // and filter rows stretch across the panel.
        helper.setCellFillHorizontal();
        voucherReprintComponentsPanel.add(voucherYearPanel, helper);
        helper.setCellFillHorizontal();
        helper.advanceRow();
        voucherReprintComponentsPanel.add(filterValuePanel, helper);
        helper.advanceRow();
        // Only the table's scroll pane gets vertical weight, so it absorbs all extra height in the
        // form.
        helper.setCellFillBoth();
        helper.setCellWeightxWeightyBoth100();
        voucherReprintComponentsPanel.add(voucherTableScrollPane, helper);

        voucherReprintPanel.add(headingPanel, BorderLayout.NORTH);
        voucherReprintPanel.add(voucherReprintComponentsPanel, BorderLayout.CENTER);
    }
    
    /**
     * The filter text is cleared after the model, which installs the match-all filter so the new
     * year's rows are not hidden by an old term. The scroll bar is reset right away, without
     * waiting for the loader to add rows.
     */
    public void populateVoucherTable(int year) {
        searchModel.clear();
        filterTermText.setText(null);
        new GetVouchersSw( searchModel, year ).execute();
        voucherTableScrollPane.getVerticalScrollBar().setValue(0);
    }

    /**
     * Reacts only to SELECTED events; the DESELECTED event for the previous item is ignored, so
     * each year change triggers one reload.
     */
    private class VoucherYearComboItemListener implements ItemListener {

        @Override
        public void itemStateChanged( ItemEvent evt ) {
            if( evt.getStateChange() != ItemEvent.SELECTED )
                return;
            // The selected item is cast to String and parsed as an integer, so each combo item
            // must be a string of digits. Any other item throws NumberFormatException.
            populateVoucherTable( Integer.valueOf( (String) ( (JComboBox) evt.getSource() ).getSelectedItem() ) );
        }
    }
    /**
     * Called by the open-button column. Its action command carries a model row index as text, so
     * it stays correct after sorting or filtering.
     */
    private class RowOpenActionListener extends AbstractAction {

        @Override
        public void actionPerformed( ActionEvent e ) {
            JeylaStudio.getLogger().info( "Open selected voucher." );
            JTable table = (JTable) e.getSource();
            int modelRow = Integer.valueOf( e.getActionCommand() );
            // Model column 5 holds the whole Voucher object, whose fields are passed to the report
            // worker below.
            Voucher voucher = (Voucher) table.getModel().getValueAt(modelRow, 5);
            ( (MainGlassPane) JeylaStudio.getMainFrame().getGlassPane() ).showWaitGlassPane(MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.openVoucherWaitMessage"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")));
            new GenerateVoucherReportSw( voucher.getToField(), voucher.getMessageField(), voucher.getFromField(), voucher.getExpiryDate(), voucher.getAmount(), voucher.getId() ).execute();
        }
    }
    /**
     * Inner containers are emptied first and this panel last.
     */
    public void cleanUp() {
        reportTypeRefl.removeAll();
        headerPanel.removeAll();
        headingPanel.removeAll();
        voucherReprintComponentsPanel.removeAll();
        voucherReprintPanel.removeAll();
        removeAll();
    }
}
