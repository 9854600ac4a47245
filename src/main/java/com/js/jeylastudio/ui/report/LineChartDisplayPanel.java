package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.LineChartData;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Content panel for line chart display.
 * Displays the data table on the left, the chart on the right, save buttons
 * beneath them and a back button at the bottom
 */
public class LineChartDisplayPanel extends DecoratedPanel {

    //custom chart data
    private static LineChartTableModel dataTableModel = new LineChartTableModel();

    //border attributes
    private final int BORDER_ARC = Unit.get(16);
    private final int BORDER_PADDING = Unit.get(10);
    private final int BORDER_INSETS = Unit.get(25);
    private final float BORDER_STROKE = Unit.get(1.3f);
    private final Color BORDER_COLOUR = new Color(160, 160, 160);

    //layout panels
    private FormFieldPanel contentPanel = null;
    private FormFieldPanel buttonPanel = null;

    //chart
    private ChartPanel chartPanel = null;

    private JScrollPane contentPanelScroll = null;

    private JTable dataTable = null;

    //reference to the parent container
    ReportContentPanel reportContentPanel;

    /**
     * Constructor for line chart display panel
     */
    public LineChartDisplayPanel(final ReportContentPanel reportContentPanel) {
        // A vertical gap of 10 units separates the content scroll pane from the back button panel.
        super(new BorderLayout(Unit.get(0), Unit.get(10)));
        this.reportContentPanel = reportContentPanel;

        setBorder(new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING, BORDER_INSETS, BORDER_ARC, null));
        setOpaque(false);
        setFocusable(false);
        setDoubleBuffered(false);

        //build line chart data panel
        buildContentPanel();

        //build buttons
        buildButtonPanel();

        //add to CENTER position
        add(contentPanelScroll, BorderLayout.CENTER);

        //add to SOUTH position
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * invoked when user generates chart
     */
    public void generateChart() {
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        //load in report data and set on chart
        for (int i = 0; i < dataTableModel.getRowCount(); i++) {
            // Column 2 is read as the whole LineChartData for the row, and both name and value
            // come from it. If the model returns anything else in that column, the cast throws
            // ClassCastException.
            LineChartData row = (LineChartData) dataTableModel.getValueAt(i, 2);

            // DefaultCategoryDataset keeps one value per (series, category) pair. Every row uses
            // the same series name, so all rows form a single line. Rows that share a name
            // collapse into one point, and the last row read wins.
            dataset.addValue(
                    row.getValue().doubleValue(),
                    dataTableModel.getSeriesName(),
                    row.getName());
        }

        // A new chart is built on every call because createChart reads the title and axis names
        // from the model at creation time. Changes to those names only show after this runs again.
        final JFreeChart newChart = createChart(dataset);
        final CategoryPlot plot = newChart.getCategoryPlot();
        final CategoryAxis axis = plot.getDomainAxis();
        final ValueAxis axis2 = plot.getRangeAxis();
        final Font font = new Font(Font.DIALOG, Font.PLAIN, Config.GENERIC_FONT_SIZE - Unit.get(4));
        axis.setTickLabelFont(font);
        axis2.setTickLabelFont(font);

        //axis labels
        plot.getDomainAxis().setLabelFont(font);
        plot.getRangeAxis().setLabelFont(font);

        //set chart panel
        chartPanel.setChart(newChart);
        chartPanel.repaint();

        //set the centre alignment of the table header row
        int[] alignments = new int[] { SwingConstants.CENTER, SwingConstants.CENTER };
        for (int i = 0; i < alignments.length; i++) {
            // Header renderers are applied here as well as at build time. If the model recreates
            // its columns, the renderers set earlier are dropped along with the old columns.
            // getColumn(i) needs at least two columns in the column model.
            dataTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(dataTable, alignments[i]));
        }

        //hide glasspane
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
    }

    /**
     * set the size of the chartPanel component
     */
    public void setChartPanelSize(int width, int height) {
        // Only the preferred size is set here. The content panel's GridBagLayout uses it on its
        // next layout pass.
        chartPanel.setPreferredSize(new Dimension(width, height));
        chartPanel.repaint();
    }

    /**
     * Clears report data and empties the chart (dataTableModel is static)
     */
    public void clearChart() {
        //clear report data
        dataTableModel.clear();

        //set empty chart
        generateChart();
    }

    /**
     * builds the content panel for line chart data and display
     */
    private void buildContentPanel() {
        //panel to display the data table, the chart and the save buttons
        contentPanel = new FormFieldPanel(new GridBagLayout()) {
            // Painting happens on a copy of the Graphics, so the antialias hint and colours do not
            // leak into later painting. The white rounded background is drawn before the panel
            // paints itself.
            protected void paintComponent(Graphics g) {
                final Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(Color.WHITE);
                g2.fillRoundRect(0, 0, getWidth(), getHeight(), BORDER_ARC, BORDER_ARC);
                g2.setColor(new Color(209, 209, 209));
                g2.setColor(Color.LIGHT_GRAY);
                // Width and height are reduced by one so the outline stays inside the bounds. A
                // 200 px wide panel draws its right edge at x = 199.
                g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, BORDER_ARC, BORDER_ARC);
                g2.dispose();
                super.paintComponent(g);
            }
        };
        contentPanel.setBorder(new EmptyBorder(BORDER_PADDING, BORDER_PADDING, BORDER_PADDING, BORDER_PADDING));

        contentPanelScroll = new JScrollPane(contentPanel);
        contentPanelScroll.setOpaque(false);
        // The scroll pane and viewport are non-opaque so this panel's rounded border shows around
        // the content.
        contentPanelScroll.getViewport().setOpaque(false);
        contentPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        contentPanelScroll.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

        //set how many pixels to scroll when mouse wheel is moved
        contentPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        contentPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        //add drag scroll
        final DragScrollListener dl = new DragScrollListener(contentPanel);
        // This listener is on the outer scroll pane, separate from the one on the table.
        contentPanelScroll.addMouseListener(dl);
        contentPanelScroll.addMouseMotionListener(dl);

        dataTable = new JTable(dataTableModel) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // Stripe the rows.
                if (rowIndex % 2 == 0) {
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                } else {
                    c.setBackground(Color.WHITE);
                }
                c.setForeground(Config.GENERIC_FONT_COLOUR);
                return c;
            }
        };
        dataTable.setShowGrid(false);
        // The table fills the viewport height, so the table background covers the area below the
        // last row.
        dataTable.setFillsViewportHeight(true);
        dataTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        dataTable.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        dataTable.getTableHeader().setReorderingAllowed(false);
        // Single selection with no focus keeps at most one highlighted row and no focus outline.
        dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //font rendering context for calculating the height of a row
        FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        TextLayout layout = new TextLayout("Test String", dataTable.getFont(), context);
        // The row height is twice the text height of the table font. For example, an ascent of 11
        // and a descent of 3 give (11 + 3) * 2 = 28 px per row. A null transform in the render
        // context means identity.
        dataTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2));

        //do not show focus
        dataTable.setFocusable(false);

        //set visible row count
        JsTableUtils.setVisibleRowCount(dataTable, 3);

        final JScrollPane dataTableScrollPane = new JScrollPane(dataTable);
        dataTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
        dataTableScrollPane.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        //add drag scroll
        final DragScrollListener dl2 = new DragScrollListener(dataTable);
        // Drag scrolling is attached to the table itself so dragging over rows scrolls the inner
        // scroll pane.
        dataTable.addMouseListener(dl2);
        dataTable.addMouseMotionListener(dl2);

        //set the centre alignment of the table header row
        int[] alignments = new int[] { SwingConstants.CENTER, SwingConstants.CENTER };
        for (int i = 0; i < alignments.length; i++) {
            dataTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(dataTable, alignments[i]));
        }

        // The panel starts with an empty-dataset chart so it exists before any data is loaded.
        // generateChart later swaps in the real chart. Passing false turns off ChartPanel's
        // off-screen buffer.
        chartPanel = new ChartPanel(createChart(new DefaultCategoryDataset()), false);
        chartPanel.setDomainZoomable(false);
        chartPanel.setDisplayToolTips(true);
        chartPanel.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        chartPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOUR));

        //save chart (png) button
        FormButton saveChartBtn = new FormButton(JeylaStudio.getResourceBundle().getString("report.button.pieChartDisplay.saveChart"));
        saveChartBtn.addActionListener(new SaveChartBtnActionListener());

        //save chart data button
        FormButton saveTableDataBtn = new FormButton(JeylaStudio.getResourceBundle().getString("report.button.pieChartDisplay.saveTableData"));
        saveTableDataBtn.addActionListener(new SaveTableDataBtnActionListener());

        //setup and add swing components
        GBLHelper helper = new GBLHelper(2);
        helper.setCellFillVertical();
        helper.setCellWeightxWeightyBoth100();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10)));
        helper.setCellAnchorLineEnd();
        contentPanel.add(dataTableScrollPane, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10)));
        helper.setCellAnchorLineStart();
        contentPanel.add(chartPanel, helper);
        helper.advanceRow();
        // Button cells take no extra space and keep their preferred size, so the table and chart
        // get all the growth.
        helper.setCellWeightxWeightyNone();
        helper.setCellFillNone();
        helper.setCellAnchorLineEnd();
        // The right inset of 9 here and the left inset of 9 on the next button leave an 18 px gap
        // between the two save buttons.
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(10), Unit.get(0), Unit.get(9)));
        contentPanel.add(saveTableDataBtn, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(9), Unit.get(0), Unit.get(10)));
        contentPanel.add(saveChartBtn, helper);
    }

    /**
     * builds the button panel for the back button
     */
    private void buildButtonPanel() {
        //panel to contain the back button
        buttonPanel = new FormFieldPanel(new BorderLayout()) {
            protected void paintComponent(Graphics g) {
                final Graphics2D g2 = (Graphics2D) g.create();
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
        buttonPanel.setBorder(new EmptyBorder(BORDER_PADDING, BORDER_PADDING, BORDER_PADDING, BORDER_PADDING));

        //back to prev screen btn
        FormButton backBtn = new FormButton(JeylaStudio.getResourceBundle().getString("report.button.lineChartDisplay.back"));
        backBtn.addActionListener((ActionEvent e) -> {
            ReportContentPanel.setCurrentScreen(57);
            reportContentPanel.setupNextScreen();
        });
        //add buttons to button panel
        buttonPanel.add(backBtn, BorderLayout.EAST);
    }

    /**
     * Creates the line chart.
     *
     * @param dataset a dataset.
     * @return The chart.
     */
    private JFreeChart createChart(final DefaultCategoryDataset dataset) {
        // The flags are legend on, tooltips on and URLs off. The plain title created here is
        // replaced below by a styled TextTitle with the same text.
        final JFreeChart chart = ChartFactory.createLineChart(
                dataTableModel.getChartTitle(),
                dataTableModel.getxAxisName(),
                dataTableModel.getyAxisName(),
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        chart.setAntiAlias(true);
        chart.setBorderVisible(false);
        chart.setTextAntiAlias(true);
        chart.setBackgroundImageAlpha(0.1f);
        chart.getPlot().setBackgroundPaint(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        // The outline uses the plot background colour, so no plot border shows.
        chart.getPlot().setOutlinePaint(Config.GENERIC_TABLE_BACKGROUND_COLOUR);

        final TextTitle title = new TextTitle(dataTableModel.getChartTitle());
        title.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Config.GENERIC_FONT_SIZE));
        title.setPadding(Unit.get(8), Unit.get(8), Unit.get(8), Unit.get(8));
        chart.setTitle(title);

        return chart;
    }

    /**
     * @return the dataTableModel
     */
    public static LineChartTableModel getDataTableModel() {
        return dataTableModel;
    }

    /**
     * @param aDataTableModel the dataTableModel to set
     */
    public static void setDataTableModel(LineChartTableModel aDataTableModel) {
        // Replaces the shared static model that generateChart, createChart and saveCsv read. A
        // dataTable that already exists keeps the model it was constructed with.
        dataTableModel = aDataTableModel;
    }

    /**
     * Inner class: listener - Save chart button
     */
    private class SaveChartBtnActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Save chart button selected.");

            final JFileChooser fileChooser = new JFileChooser();
            DialogUtils.setDialogFont(fileChooser.getComponents());
            fileChooser.setFileFilter(new PngFileFilter());
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            // The main glass pane shades the frame only while the chooser is open and is hidden
            // whatever the user chooses.
            final int returnVal = fileChooser.showDialog(
                    JeylaStudio.getMainFrame(),
                    JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.pngSelectFile"));
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            //process selection if the user didn't close the dialog, or clicked cancel
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();

                //if the user has not added the png extension to the file, while saving, add it
                if (!selectedFile.getPath().toLowerCase().endsWith(".png")) {
                    selectedFile = new File(selectedFile.getPath() + ".png");
                }

                //explicitly swap spaces with underscores
                if (selectedFile.getName().indexOf(' ') != -1) {
                    selectedFile = new File(selectedFile.getParentFile(), selectedFile.getName().replace(" ", "_"));
                }

                //if the file exists prompt user to overwrite
                if (selectedFile.exists()) {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    JeylaStudio.getLogger().info("File exists, prompt user to overwrite.");

                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.rejectFileOverwrite"));
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.confirmFileOverwrite"));

                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("report.dialog.frame.overwrite"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.msg.overwrite"),
                            ImageLoader.getIcon("warningIcon.svg"),
                            btns,
                            true,
                            false);

                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    // The confirm label was added second to btns, so btn2Pressed is the overwrite
                    // choice. Reordering btns must keep this pairing. A rejected overwrite writes
                    // nothing.
                    if (dialog.btn2Pressed()) {
                        savePng(selectedFile.getAbsolutePath());
                    }
                } else {
                    savePng(selectedFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Inner class: listener - Save table data button
     */
    private class SaveTableDataBtnActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Save table data button selected.");

            final JFileChooser fileChooser = new JFileChooser();
            DialogUtils.setDialogFont(fileChooser.getComponents());
            fileChooser.setFileFilter(new CsvFileFilter());
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            final int returnVal = fileChooser.showDialog(
                    JeylaStudio.getMainFrame(),
                    JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.selectFile"));
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            //process selection if the user didn't close the dialog, or clicked cancel
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();

                //if the user has not added the csv extension to the file, while saving, add it
                if (!selectedFile.getPath().toLowerCase().endsWith(".csv")) {
                    selectedFile = new File(selectedFile.getPath() + ".csv");
                }

                //explicitly swap spaces with underscores
                if (selectedFile.getName().indexOf(' ') != -1) {
                    selectedFile = new File(selectedFile.getParentFile(), selectedFile.getName().replace(" ", "_"));
                }

                //if the file exists prompt user to overwrite
                if (selectedFile.exists()) {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    JeylaStudio.getLogger().info("File exists, prompt user to overwrite.");

                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.rejectFileOverwrite"));
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.confirmFileOverwrite"));

                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("report.dialog.frame.overwrite"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.msg.overwrite"),
                            ImageLoader.getIcon("warningIcon.svg"),
                            btns,
                            true,
                            false);

                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    // As in the PNG save, the second button is the confirm-overwrite choice.
                    if (dialog.btn2Pressed()) {
                        saveCsv(selectedFile.getAbsolutePath());
                    }
                } else {
                    saveCsv(selectedFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * saves the chartPanel to a png file
     *
     * @param fileName string name of the chart file to save
     */
    private void savePng(String fileName) {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

        try {
            //generate chart file
            File pieChart = new File(fileName);
            // The image uses the panel's current on-screen size, so a 600×400 panel gives a
            // 600×400 PNG.
            ChartUtils.saveChartAsPNG(pieChart, chartPanel.getChart(), chartPanel.getWidth(), chartPanel.getHeight());

            //display a message acknowledging that the save was successful, and present the user with an option to open the chart
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));

            FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("report.dialog.png.reportSuccess.frame"),
                    JeylaStudio.getResourceBundle().getString("report.dialog.png.reportSuccess.msg"),
                    ImageLoader.getIcon("completeIcon.svg"),
                    btns,
                    true,
                    false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            //display report in native program for report viewing
            if (dialog.btn1Pressed()) {
                ExternalApp.openExternalPng(fileName);
            }
        } catch (java.io.IOException ex) {
            //chart failed to save
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

            final FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("report.dialog.chartToPng.failedToSave.frame"),
                    JeylaStudio.getResourceBundle().getString("report.dialog.chartToPng.failedToSave.msg") + "\n" + ex,
                    ImageLoader.getIcon("errorIcon.svg"),
                    btns,
                    true,
                    false);

            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        }
    }

    /**
     * saves the data of the dataTableModel (line chart data) to a csv file
     *
     * @param fileName string name of the csv file to save data of dataTableModel
     * (the data represented by chartPanel)
     */
    private void saveCsv(String fileName) {
        //generate csv file
        try (CSVPrinter csvPrinter = new CSVPrinter(new FileWriter(fileName), CSVFormat.DEFAULT)) {
            // Header labels come from model columns 0 and 1, while each data row is built from the
            // LineChartData object in column 2.
            csvPrinter.printRecord(dataTableModel.getColumnName(0), dataTableModel.getColumnName(1));

            for (int i = 0; i < dataTableModel.getRowCount(); i++) {
                LineChartData row = (LineChartData) dataTableModel.getValueAt(i, 2);
                // String.valueOf writes a null value as the text "null" instead of failing.
                csvPrinter.printRecord(row.getName(), String.valueOf(row.getValue()));
            }

            // Flushed before the success dialog, because the writer stays open until the try block
            // ends. Without this, opening the file from the dialog could show it incomplete.
            csvPrinter.flush();

            //display a message acknowledging that the save was successful, and present the user with an option to open the chart csv file
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));

            FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("report.dialog.chartToCsv.success.frame"),
                    JeylaStudio.getResourceBundle().getString("report.dialog.chartToCsv.success.msg"),
                    ImageLoader.getIcon("completeIcon.svg"),
                    btns,
                    true,
                    false);

            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            //display chart data csv in native program for csv file viewing
            if (dialog.btn1Pressed()) {
                ExternalApp.openExternalReportCsv(fileName);
            }
        } catch (IOException ex) {
            // The error dialog is queued on the event dispatch thread and shown after
            // try-with-resources has closed the printer. The IOException can come from opening,
            // writing or closing the file.
            SwingUtilities.invokeLater(() -> {
                //chart data failed to save
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns1 = new ArrayList<>();
                btns1.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                final FormDialog dialog1 = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("report.dialog.chartToCsv.failedToSave.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.chartToCsv.failedToSave.msg") + "\n" + ex,
                        ImageLoader.getIcon("errorIcon.svg"),
                        btns1,
                        true,
                        false);

                dialog1.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }
    }

    /**
     * File filter which defines which files are visible in the JFileChooser, in
     * terms of their extension
     */
    private static class PngFileFilter extends FileFilter {
        //accept only directories and png files...
        @Override
        public boolean accept(File f) {
            // Directories are accepted so the user can navigate into them. Only the file list is
            // filtered, and a name without ".png" is still given it on save.
            return f.isDirectory() || f.getPath().toLowerCase().endsWith(".png");
        }

        //a file filter displays the file type description
        @Override
        public String getDescription() {
            return JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.pngFileType");
        }
    }

    /**
     * File filter which defines which files are visible in the JFileChooser, in
     * terms of their extension
     */
    private static class CsvFileFilter extends FileFilter {
        //accept only directories and csv files...
        @Override
        public boolean accept(File f) {
            // Directories are accepted for navigation. A name without ".csv" is still given it on
            // save.
            return f.isDirectory() || f.getPath().toLowerCase().endsWith(".csv");
        }

        //a file filter displays the file type description
        @Override
        public String getDescription() {
            return JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.csvFileType");
        }
    }

    /**
     *
     * Clean up resources
     */
    public void cleanUp() {
        // This removes the chart panel's children, both panels' children and then this panel's own
        // children. Listeners stay attached.
        this.chartPanel.removeAll();
        this.contentPanel.removeAll();
        this.buttonPanel.removeAll();
        this.removeAll();
    }
}
