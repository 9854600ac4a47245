/*
 * Builds the centre of the pie chart report screen: a data table beside a JFreeChart pie chart,
 * with PNG and CSV export buttons and a back button. The table and chart draw on one static
 * PieChartTableModel, so every instance and both save handlers read the same rows. generateChart
 * turns each row's PieChartData, read from column 2, into a dataset, keeping only positive values,
 * and swaps a fresh chart into the existing ChartPanel. Each save listener picks a file, adds the
 * extension, replaces spaces in the name and asks before overwriting, then calls savePng or
 * saveCsv, which report success or failure in dialogs. Each modal dialog is bracketed by showing
 * and then hiding the main glass pane.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.PieChartData;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.DialogUtils;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.JsTableUtils;
import com.js.jeylastudio.util.graphics.TableHeaderAlignmentRenderer;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * 
 * The central part of the pie chart report screen, for displaying pie chart and its data.
 * 
 */
@SuppressWarnings("serial")
public class PieChartDisplayPanel extends DecoratedPanel
{
    /**
     * Shared by all instances and by the static accessors. Column 2 returns the whole PieChartData
     * row object, which generateChart and saveCsv cast, while columns 0 and 1 are the ones given
     * header renderers.
     */
    private static PieChartTableModel dataTableModel = new PieChartTableModel();
    
    /**
     * Sizes go through Unit.get so they scale with the display. BORDER_ARC also sets the corner
     * radius of the content and button panels' own rounded fill.
     */
    private final int BORDER_ARC = Unit.get(16);
    private final int BORDER_PADDING = Unit.get(10);
    private final int BORDER_INSETS = Unit.get(25);
    private final float BORDER_STROKE = Unit.get(1.3f);
    private final Color BORDER_COLOUR = new Color(160, 160, 160);
    
    private FormFieldPanel contentPanel = null;
    private FormFieldPanel buttonPanel = null;
    
    private ChartPanel chartPanel = null;
    private JScrollPane contentPanelScroll = null;
    private JTable dataTable = null;
    
    /**
     * Kept so the back button can ask the owning report panel to build the next screen.
     */
    ReportContentPanel reportContentPanel;
    
    /**
     * Pie Chart Display Panel Constructor<br/>
     * Used for displaying pie chart
     * 
     * @param reportContentPanel
     */
    public PieChartDisplayPanel(ReportContentPanel reportContentPanel)
    {
        // The vertical gap of Unit.get(10) separates the scrolling content from the button panel
        // below it.
        super(new BorderLayout(Unit.get(0), Unit.get(10)));
        
        this.reportContentPanel = reportContentPanel;
        
        // Panel appearance settings
        this.setBorder(new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING, BORDER_INSETS, BORDER_ARC, null));
        // Left non-opaque so the parent shows through outside the rounded border's corners.
        this.setOpaque(false);
        this.setFocusable(false);
        this.setDoubleBuffered(false);
        
        // Build panels
        buildContentPanel();
        // Both build methods must run before the two add calls below, because they create
        // contentPanelScroll and buttonPanel, which are null until then.
        buildButtonPanel();
        
        // Add panels to layout
        this.add(contentPanelScroll, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
    }
    
    /**
     * Generate the pie chart pre-populated by dataTableModel<br/>
     * Will create new pie chart for view panel as well
     */
    public void generateChart()
    {
        // A new dataset is built on every call, so the chart always reflects the model's current
        // rows rather than adding to earlier data.
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (int i = 0; i < dataTableModel.getRowCount(); i++)
        {
            PieChartData row = (PieChartData) dataTableModel.getValueAt(i, 2);
            // Rows with a zero or negative value are left out of the chart but stay in the table
            // and the CSV export. For example, rows A=3, B=0 and C=-2 give a one-slice pie showing
            // only A. Each row's value must be non-null, since doubleValue is called on it.
            if (row.getValue().doubleValue() > 0.0)
            {
                // DefaultPieDataset keys by name, so a second row with the same name replaces the
                // earlier row's value instead of adding a slice.
                dataset.setValue(row.getName(), row.getValue().doubleValue());
            }
        }
        
        JFreeChart newChart = createChart(dataset);
        
        // Label font is set on the plot after the chart has been created
        Font font = new Font(Font.DIALOG, Font.PLAIN, Config.GENERIC_FONT_SIZE - Unit.get(4));
        PiePlot plot = (PiePlot) newChart.getPlot();
        plot.setLabelFont(font);
        
        // Replacing the chart on the existing ChartPanel keeps the panel's place and size in the
        // grid, so no re-layout of contentPanel is needed.
        chartPanel.setChart(newChart);
        chartPanel.repaint();
        
        // Re-applies the same centred header renderers that buildContentPanel installs on columns
        // 0 and 1. The model must have at least two columns.
        int[] alignments = {JLabel.CENTER, JLabel.CENTER};
        for (int i = 0; i < alignments.length; i++)
        {
            dataTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(
                    new TableHeaderAlignmentRenderer(dataTable, alignments[i]));
        }
        
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
    }
    
    /**
     * Set the size of the chart panel when redrawing
     * 
     * @param width  : New chart x dimension
     * @param height : New chart y dimension
     */
    public void setChartPanelSize(int width, int height)
    {
        // Only the preferred size changes, which the GridBagLayout of contentPanel consults.
        // savePng exports at the panel's laid-out width and height, so this also governs the PNG
        // size once layout has run.
        chartPanel.setPreferredSize(new Dimension(width, height));
        chartPanel.repaint();
    }
    
    /**
     * Clear the pie chart data and reset pie chart to default
     */
    public void clearChart()
    {
        // Empties the shared model first, so generateChart builds an empty dataset. The title
        // still comes from the model's getChartTitle.
        dataTableModel.clear();
        generateChart();
    }
    
    /**
     * Initialize content panel
     */
    private void buildContentPanel()
    {
        // Content panel layout and settings
        contentPanel = new FormFieldPanel(new GridBagLayout())
        {
            // Fills a white rounded rectangle and outlines it in light gray before the normal
            // painting, giving the panel its card look.
            @Override
            protected void paintComponent(Graphics g)
            {
                // Works on a copy of the Graphics so the antialias hint and colour changes don't
                // leak into the painting of child components.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                
                g2.setColor(Color.WHITE);
                g2.fillRoundRect(0, 0, getWidth(), getHeight(), BORDER_ARC, BORDER_ARC);
                
                g2.setColor(new Color(209, 209, 209));
                g2.setColor(Color.LIGHT_GRAY);
                // One is taken from width and height so the one-pixel outline falls inside the
                // component's bounds instead of being clipped on the right and bottom.
                g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, BORDER_ARC, BORDER_ARC);
                
                g2.dispose();
                super.paintComponent(g);
            }
        };
        // The padding equals BORDER_PADDING, which keeps children clear of the rounded corners
        // drawn above.
        contentPanel.setBorder(new EmptyBorder(BORDER_PADDING, BORDER_PADDING, BORDER_PADDING, BORDER_PADDING));
        
        // Content panel scroll pane settings
        contentPanelScroll = new JScrollPane(contentPanel);
        // The scroll pane and its viewport are non-opaque so the rounded content panel is all that
        // shows.
        contentPanelScroll.setOpaque(false);
        contentPanelScroll.getViewport().setOpaque(false);
        contentPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        contentPanelScroll.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Both scroll bars use the shared scroll speed so wheel and arrow steps match other
        // panels.
        contentPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        contentPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        
        // One listener object is registered for both button and motion events on the scroll pane,
        // with contentPanel as its target.
        DragScrollListener dl = new DragScrollListener(contentPanel);
        contentPanelScroll.addMouseListener(dl);
        contentPanelScroll.addMouseMotionListener(dl);
        
        // Data table scroll pane & table settings
        dataTable = new JTable(dataTableModel)
        {
            // Overrides the colours after the default renderer has set them, so every cell,
            // selected or not, gets these colours and the selection gets no highlight.
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
            {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // Stripes by view row index: rows 0, 2 and 4 get the shade colour and rows 1, 3
                // and 5 get white.
                if (rowIndex % 2 == 0)
                {
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                }
                else
                {
                    c.setBackground(Color.WHITE);
                }
                c.setForeground(Config.GENERIC_FONT_COLOUR);
                return c;
            }
        };
        dataTable.setShowGrid(false);
        // Lets the table's background fill the viewport below the last row, so an empty table
        // still shows the table colour.
        dataTable.setFillsViewportHeight(true);
        dataTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        dataTable.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        
        // Column reordering is off because saveCsv and the header loop address columns by fixed
        // index.
        dataTable.getTableHeader().setReorderingAllowed(false);
        dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // Measures a sample string in the table font with no transform to get the line height
        // independent of any screen.
        FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
                RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        TextLayout layout = new TextLayout("Test String", dataTable.getFont(), context);
        // Row height is twice the text height, truncated to int. For example, ascent 12.4 plus
        // descent 3.1 gives 15.5, doubled to 31.
        dataTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2));
        
        dataTable.setFocusable(false);
        // Asks for a table viewport three rows tall, which sets how much of the table shows before
        // it scrolls.
        JsTableUtils.setVisibleRowCount(dataTable, 3);
        
        // Data table scroll pane settings
        JScrollPane dataTableScrollPane = new JScrollPane(dataTable);
        // The etched border sets the table apart from the chart, whose line border is added below.
        dataTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
		dataTableScrollPane.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        
		// A second drag listener targets the table itself, separate from the one on the outer
		// scroll pane.
		DragScrollListener dl2 = new DragScrollListener(dataTable);
        dataTable.addMouseListener(dl2);
        dataTable.addMouseMotionListener(dl2);
        
        // Table header text alignment settings
        int[] alignments = {JLabel.CENTER, JLabel.CENTER};
        // Only columns 0 and 1 get centred headers, matching the two alignments in the array.
        for (int i = 0; i < alignments.length; i++)
        {
            dataTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(
                    new TableHeaderAlignmentRenderer(dataTable, alignments[i]));
        }
        
        // Chart panel settings
        chartPanel = new ChartPanel(createChart(new DefaultPieDataset()), false);
        // The chart starts with an empty dataset and the model's title at construction, so the
        // panel exists before generateChart is first called. The false argument turns off
        // ChartPanel's off-screen buffer.
        chartPanel.setDomainZoomable(false);
        chartPanel.setDisplayToolTips(true);
        chartPanel.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        chartPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOUR));
        
        // Save chart button settings
        FormButton saveChartBtn = new FormButton(JeylaStudio.getResourceBundle().getString("report.button.pieChartDisplay.saveChart"));
        // Each button's work runs in its inner listener class, which can reach chartPanel and the
        // shared model.
        saveChartBtn.addActionListener(new SaveChartBtnActionListener());
        
        // Save table data button settings
        FormButton saveTableDataBtn = new FormButton(JeylaStudio.getResourceBundle().getString(
                "report.button.pieChartDisplay.saveTableData"));
        saveTableDataBtn.addActionListener(new SaveTableDataBtnActionListener());
        
        // Add components to content panel using GBL
        GBLHelper helper = new GBLHelper(2);
        // The helper is built for two columns, giving a grid with the table and chart in row 0 and
        // their save buttons under them in row 1. Both row-0 cells get all the weight and fill
        // vertically, and the table anchors toward the line end and the chart toward the line
        // start, so the two meet in the centre.
        helper.setCellFillVertical();
        helper.setCellWeightxWeightyBoth100();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10)));
        helper.setCellAnchorLineEnd();
        contentPanel.add(dataTableScrollPane, helper);
        
        // Moves to column 1 for the chart. The inset is set again, with the same values, before
        // the anchor changes.
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10)));
        helper.setCellAnchorLineStart();
        contentPanel.add(chartPanel, helper);
        
        // The button row takes no extra space and keeps the buttons at their natural size. Each
        // button is anchored toward the centre line, just as the cells above are.
        helper.advanceRow();
        helper.setCellWeightxWeightyNone();
        helper.setCellFillNone();
        helper.setCellAnchorLineEnd();
        // The inner insets of 9 on each side leave an 18-unit gap between the two save buttons.
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(10), Unit.get(0), Unit.get(9)));
        contentPanel.add(saveTableDataBtn, helper);
        
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(9), Unit.get(0), Unit.get(10)));
        contentPanel.add(saveChartBtn, helper);
    }
    
    /**
     * Initialize button panel
     */
    private void buildButtonPanel()
    {
        // Button panel layout and settings
        buttonPanel = new FormFieldPanel(new BorderLayout())
        {
            // Paints the same white rounded card with a light gray outline as the content panel,
            // using the shared BORDER_ARC.
            @Override
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                
                g2.setColor(Color.WHITE);
                g2.fillRoundRect(0, 0, getWidth(), getHeight(), BORDER_ARC, BORDER_ARC);
                
                g2.setColor(new Color(209, 209, 209));
                g2.setColor(Color.LIGHT_GRAY);
                g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, BORDER_ARC, BORDER_ARC);
                
                g2.dispose();
                super.paintComponent(g);
            }
        };
        // Padding keeps the back button away from the rounded edge.
        buttonPanel.setBorder(new EmptyBorder(BORDER_PADDING, BORDER_PADDING, BORDER_PADDING, BORDER_PADDING));
        
        // Back button settings
        FormButton backBtn = new FormButton(JeylaStudio.getResourceBundle().getString("report.button.pieChartDisplay.back"));
        backBtn.addActionListener((ActionEvent e) -> {
            // The screen index is set before setupNextScreen is called on the owning panel.
            ReportContentPanel.setCurrentScreen(57);
            reportContentPanel.setupNextScreen();
        });
        // Placed at EAST so the back button sits at the right of the button bar.
        buttonPanel.add(backBtn, BorderLayout.EAST);
    }
    
    /**
     * Create chart to be displayed using given dataset
     * 
     * @param dataset : Dataset to be displayed in chart
     * @return The created pie chart
     */
    private JFreeChart createChart(PieDataset dataset)
    {
        // The arguments ask for no legend, tooltips on and no URLs. Tooltips pair with
        // setDisplayToolTips(true) on the panel.
        JFreeChart chart = ChartFactory.createPieChart(dataTableModel.getChartTitle(), dataset, false, true, false);
        chart.setAntiAlias(true);
        chart.setBorderVisible(false);
        chart.setTextAntiAlias(true);
        chart.setBackgroundImageAlpha(0.1f);
        
        // The plot's background and outline both use the table background colour, so the plot area
        // blends with the panel.
        chart.getPlot().setBackgroundPaint(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        chart.getPlot().setOutlinePaint(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        
        // The default title is replaced with one of the same text so its font and padding can be
        // set. The text is read from the shared model on each call.
        TextTitle title = new TextTitle(dataTableModel.getChartTitle());
        title.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Config.GENERIC_FONT_SIZE));
        title.setPadding(Unit.get(8), Unit.get(8), Unit.get(8), Unit.get(8));
        chart.setTitle(title);
        
        return chart;
    }
    
    /**
     * Returns the model that generateChart and saveCsv read. Callers fill it before calling
     * generateChart.
     */
    public static PieChartTableModel getDataTableModel()
    {
        return dataTableModel;
    }
    
    /**
     * Swaps the model for all instances. The table in an existing panel keeps the model it was
     * built with, while generateChart and saveCsv read the new one.
     */
    public static void setDataTableModel(PieChartTableModel dataTableModel)
    {
        PieChartDisplayPanel.dataTableModel = dataTableModel;
    }
    
    /**
     * ActionListener for initial chart saving in PNG format
     */
    private class SaveChartBtnActionListener implements ActionListener
    {
        /**
         * Runs on the event thread. A cancelled chooser does nothing, and an existing file is
         * written only after the user confirms.
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Save chart button selected.");
            
            JFileChooser fileChooser = new JFileChooser();
            DialogUtils.setDialogFont(fileChooser.getComponents());
            // The filter only limits which files are listed. The typed name is still normalised
            // below.
            fileChooser.setFileFilter(new PngFileFilter());
            
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            // The main glass pane shades the frame while the modal chooser is open and is hidden
            // once it returns.
            int returnVal = fileChooser.showDialog(JeylaStudio.getMainFrame(),
                    JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.pngSelectFile"));
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                File selectedFile = fileChooser.getSelectedFile();
                
                // Automatically add extension
                if (!selectedFile.getPath().toLowerCase().endsWith(".png"))
                {
                    // The check ignores case, so "chart.PNG" is kept as is, while "chart" becomes
                    // "chart.png".
                    selectedFile = new File(selectedFile.getPath() + ".png");
                }
                
                // Automatically replace space characters with underscore
                if (selectedFile.getName().indexOf(' ') != -1)
                {
                    // Only the file name is changed, not the folders. For example, "/tmp/my
                    // dir/pie chart" becomes "/tmp/my dir/pie chart.png" and then "/tmp/my
                    // dir/pie_chart.png".
                    selectedFile = new File(selectedFile.getParentFile(), selectedFile.getName().replace(" ", "_"));
                }
                
                // The existence check runs on the final, renamed path, so it tests the file that
                // will actually be written.
                if (selectedFile.exists())
                {
                    // Prompt user if they want to overwrite the existing PNG
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    JeylaStudio.getLogger().info("File exists, prompt user to overwrite.");
                    // Button order matters: the reject label is first and the confirm label
                    // second, which is why btn2Pressed means overwrite.
                    List<String> btns = new ArrayList<String>();
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.rejectFileOverwrite"));
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.confirmFileOverwrite"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.frame.overwrite"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.msg.overwrite"), ImageLoader
                                    .getIcon("warningIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    
                    // Closing the dialog any other way writes nothing.
                    if (dialog.btn2Pressed())
                    {
                        // User pressed overwrite
                        savePng(selectedFile.getAbsolutePath());
                    }
                }
                else
                {
                    savePng(selectedFile.getAbsolutePath());
                }
            }
        }
    }
    
    /**
     * ActionListener for initial table data saving in CSV format
     */
    private class SaveTableDataBtnActionListener implements ActionListener
    {
        /**
         * Mirrors the PNG listener but uses the CSV filter, extension and saveCsv.
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            JeylaStudio.getLogger().info("Save table data button selected.");
            
            JFileChooser fileChooser = new JFileChooser();
            DialogUtils.setDialogFont(fileChooser.getComponents());
            fileChooser.setFileFilter(new CsvFileFilter());
            
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            int returnVal = fileChooser.showDialog(JeylaStudio.getMainFrame(),
                    JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.selectFile"));
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                File selectedFile = fileChooser.getSelectedFile();
                
                // Automatically add extension
                if (!selectedFile.getPath().toLowerCase().endsWith(".csv"))
                {
                    // The check ignores case. For example, "data" becomes "data.csv", while
                    // "data.CSV" is kept.
                    selectedFile = new File(selectedFile.getPath() + ".csv");
                }
                
                // Automatically replace space characters with underscore
                if (selectedFile.getName().indexOf(' ') != -1)
                {
                    // Only spaces in the last name part are replaced with underscores. Spaces in
                    // parent folder names are left alone.
                    selectedFile = new File(selectedFile.getParentFile(), selectedFile.getName().replace(" ", "_"));
                }
                
                // Checked after renaming, so the overwrite prompt refers to the file actually
                // written.
                if (selectedFile.exists())
                {
                    // Prompt user if they want to overwrite the existing CSV
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    JeylaStudio.getLogger().info("File exists, prompt user to overwrite.");
                    List<String> btns = new ArrayList<String>();
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.rejectFileOverwrite"));
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.confirmFileOverwrite"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.frame.overwrite"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.msg.overwrite"), ImageLoader
                                    .getIcon("warningIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    
                    // The second button is the confirm label added above. Any other choice leaves
                    // the existing file untouched.
                    if (dialog.btn2Pressed())
                    {
                        // User pressed overwrite
                        saveCsv(selectedFile.getAbsolutePath());
                    }
                }
                else
                {
                    saveCsv(selectedFile.getAbsolutePath());
                }
            }
        }
    }
    
    /**
     * File exportation handling for PNG format
     */
    private void savePng(String fileName)
    {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
        
        // The catch takes any Exception, not only I/O errors, so runtime failures while rendering
        // the image also end in the error dialog.
        try
        {
            File pieChart = new File(fileName);
            // The PNG is rendered at the chart panel's current on-screen width and height, so the
            // export matches what is displayed.
            ChartUtils.saveChartAsPNG(pieChart, chartPanel.getChart(), chartPanel.getWidth(), chartPanel.getHeight());
            
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            // The Yes label is the first button, so btn1Pressed below means the user chose to open
            // the saved image.
            List<String> btns = new ArrayList<String>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString(
                    "report.dialog.png.reportSuccess.frame"), JeylaStudio.getResourceBundle().getString(
                    "report.dialog.png.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            
            // The file is opened only after it has been written fully, since saveChartAsPNG has
            // returned by this point.
            if (dialog.btn1Pressed())
            {
                // User pressed Yes
                ExternalApp.openExternalPng(fileName);
            }
        }
        catch (Exception ex)
        {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            // The single OK button only dismisses the dialog. The exception text is appended on a
            // new line of the message.
            List<String> btns = new ArrayList<String>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString(
                    "report.dialog.chartToPng.failedToSave.frame"), JeylaStudio.getResourceBundle().getString(
                    "report.dialog.chartToPng.failedToSave.msg")
                    + "\n" + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        }
    }
    
    /**
     * File exportation handling for CSV format
     */
    private void saveCsv(String fileName)
    {
        // try-with-resources closes the printer and its FileWriter even when writing fails.
        // FileWriter uses the platform default charset.
        try (CSVPrinter csvPrinter = new CSVPrinter(new FileWriter(fileName), CSVFormat.DEFAULT))
        {
            // The header row holds the names of columns 0 and 1, in the same order as each data
            // row's name and value.
            csvPrinter.printRecord(dataTableModel.getColumnName(0),
                    dataTableModel.getColumnName(1));
            
            // Print data for each row
            for (int i = 0; i < dataTableModel.getRowCount(); i++)
            {
                // Every row is exported, including the zero and negative values that generateChart
                // leaves out of the pie.
                PieChartData row = (PieChartData) dataTableModel.getValueAt(i, 2);
                // CSVFormat.DEFAULT quotes fields that contain commas or quotes. For example, name
                // "a,b" with value 2.5 is written as "a,b" in quotes, then 2.5. A null value is
                // written as the text null.
                csvPrinter.printRecord(row.getName(), String.valueOf(row.getValue()));
            }
            
            // The flush writes everything to disk before the success dialog offers to open the
            // file, because the printer stays open until the try block ends.
            csvPrinter.flush();
            
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<String>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString(
                    "report.dialog.chartToCsv.success.frame"), JeylaStudio.getResourceBundle().getString(
                    "report.dialog.chartToCsv.success.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            
            // Yes is the first button, so btn1Pressed opens the saved CSV in an external
            // application.
            if (dialog.btn1Pressed())
            {
                // User pressed Yes
                ExternalApp.openExternalReportCsv(fileName);
            }
        }
        catch (IOException ex)
        {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            // Only IOException is handled here. Other exceptions from the model or the printer
            // pass up to the caller.
            List<String> btns = new ArrayList<String>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString(
                    "report.dialog.chartToCsv.failedToSave.frame"), JeylaStudio.getResourceBundle().getString(
                    "report.dialog.chartToCsv.failedToSave.msg")
                    + "\n" + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        }
    }
    
    /**
     * File filter for PNG
     */
    private static class PngFileFilter extends FileFilter
    {
        @Override
        public boolean accept(File f)
        {
            // Directories are accepted so the user can move through folders. The extension check
            // ignores case.
            return f.isDirectory() || f.getPath().toLowerCase().endsWith(".png");
        }
        
        @Override
        public String getDescription()
        {
            // The description text comes from the resource bundle, so it follows the current
            // locale.
            return JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.pngFileType");
        }
    }
    
    /**
     * File filter for CSV
     */
    private static class CsvFileFilter extends FileFilter
    {
        @Override
        public boolean accept(File f)
        {
            // Same rule as the PNG filter but for ".csv": directories, plus files whose path ends
            // in that extension in any case.
            return f.isDirectory() || f.getPath().toLowerCase().endsWith(".csv");
        }
        
        @Override
        public String getDescription()
        {
            // Localised label shown in the chooser's file-type box.
            return JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.csvFileType");
        }
    }
    
    /**
     * Clean up method
     */
    public void cleanUp()
    {
        // Force removal of all pie chart related stuff when closing the screen
        chartPanel.removeAll();
        // Children are removed from the chart panel first, then from the content and button
        // panels, and finally this panel is emptied. The panel holds no children after this call.
        contentPanel.removeAll();
        buttonPanel.removeAll();
        this.removeAll();
    }
}
