/*
 * Renders each row of the report tree as a freshly built label. Group rows get full padding, the
 * base font size and no icon. Leaf rows get a tighter border, a font two points smaller and an
 * icon chosen from the node's report type. The text comes from the ReportTreeNode stored as the
 * tree node's user object, and the selected look shows only while the tree is enabled.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.ListElementRendererLabel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class ReportTreeCellRenderer extends DefaultTreeCellRenderer {

    // Define icons.
    private final Icon NODE_CSV_ICON = ImageLoader.getIcon("reportLeafCsvIcon.svg");
    private final Icon NODE_CHART_ICON = ImageLoader.getIcon("reportLeafChartIcon.svg");
    private final Icon NODE_PDF_ICON = ImageLoader.getIcon("reportLeafPdfIcon.svg");
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Precondition: every node in the tree must be a DefaultMutableTreeNode whose user object
        // is a ReportTreeNode, or these casts throw ClassCastException.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        ReportTreeNode nodeData = (ReportTreeNode) node.getUserObject();

        ListElementRendererLabel c = new ListElementRendererLabel(1);
        c.setVerticalTextPosition(SwingConstants.CENTER);
        c.setHorizontalTextPosition(SwingConstants.RIGHT);
        c.setText(nodeData.toString());

        if (leaf) {
            // Leaf rows take Unit.get(4) off the top and bottom padding and have no left inset, so
            // report entries sit tighter than their group headings.
            c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING - Unit.get(4),
                    Unit.get(0),
                    Config.GENERIC_LIST_VERT_PADDING - Unit.get(4),
                    Config.GENERIC_LIST_VERT_PADDING));
            // Set Icon for report type: CSV, chart or PDF
            if (nodeData.isReportCsv()) {
                c.setIcon(NODE_CSV_ICON);
            } else if (nodeData.isReportChart()) {
                c.setIcon(NODE_CHART_ICON);
            } else {
                // Any type that is neither CSV nor chart, including RPT_NONE, falls through to the
                // PDF icon.
                c.setIcon(NODE_PDF_ICON);
            }
            c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE - 2));
        } else {
            c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING,
                    Config.GENERIC_LIST_VERT_PADDING,
                    Config.GENERIC_LIST_VERT_PADDING,
                    Config.GENERIC_LIST_VERT_PADDING));
            c.setIcon(null);
            c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        }

        // A disabled tree never shows the selected look, even on its selected row;
        // setDisplay(true) with white text marks the selection.
        if (sel && tree.isEnabled()) {
            c.setDisplay(true);
            c.setForeground(Color.WHITE);
        } else {
            c.setDisplay(false);
            c.setForeground(Config.GENERIC_FONT_COLOUR);
        }

        return c;
    }
    
}
