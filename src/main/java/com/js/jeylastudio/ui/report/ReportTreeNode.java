/*
 * Value object for one report tree entry: a node type, a title that toString returns as the row
 * text, and a report type that the renderer tests with the isReport methods to pick an icon.
 */
package com.js.jeylastudio.ui.report;

public class ReportTreeNode {
    
    /**
     * A node built with RPT_NONE answers false to all three isReport checks.
     */
    public static final int RPT_NONE = 0;
    public static final int RPT_CHART = 1;
    public static final int RPT_CVS = 2;
    public static final int RPT_PDF = 3;
    
    private int nodeType     = RPT_NONE;
    private String nodeTitle = "";
    private int reportType   = RPT_NONE;
    
    public ReportTreeNode(int nodeType, String nodeTitle, int reportType) {
        this.nodeType   = nodeType;
        this.nodeTitle  = nodeTitle;
        this.reportType = reportType;
    }
    
    public int getNodeType() {
        return nodeType;
    }
    
    public boolean isReportChart() {
        return reportType == RPT_CHART;
    }
    
    public boolean isReportCsv() {
        return reportType == RPT_CVS;
    }
    
    public boolean isReportPdf() {
        return reportType == RPT_PDF;
    }
    
    @Override
    public String toString() {
        return nodeTitle;
    }
    
}
