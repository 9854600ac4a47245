/*
 * Opens a generated CSV, PDF or PNG file in whatever program the operating system associates with
 * it, through java.awt.Desktop. All three methods follow the same path. If the desktop API is
 * missing entirely, they do nothing. If the OPEN action is unsupported or the open call throws an
 * IOException, they post a task to the Swing event thread that logs the problem, shades the main
 * frame, shows an info dialog with one OK button and removes the shading after the dialog returns.
 * They differ only in their log text and in the resource keys chosen for the dialog.
 */
package com.js.jeylastudio.util;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class ExternalApp {

    /**
     * Opens a CSV report in the associated external application and reports failure through a
     * dialog.
     */
    public static void openExternalReportCsv(String file) {
        // Without desktop support the method returns silently: no log entry and no dialog.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();

            if (desktop.isSupported(Desktop.Action.OPEN)) {
                try {
                    // Desktop.open throws IllegalArgumentException for a file that does not exist
                    // and NullPointerException for a null file. Neither is caught here, so both
                    // reach the caller. Only IOException, such as no associated application, leads
                    // to the dialog.
                    desktop.open(new File(file));
                } catch (IOException ex) {
                    // Posted to the event thread because this method may run on any thread, while
                    // logging and dialog creation here happen inside the Swing task.
                    SwingUtilities.invokeLater(() -> {
                        JeylaStudio.getLogger().log(Level.WARNING,
                                "Failed to open file {0} in external application: {1}",
                                new Object[]{file, ex.getMessage()});

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        // Only the CSV dialog formats an extra resource string into its message,
                        // the recommended spreadsheet application text. The PDF and PNG dialogs
                        // use their messages as written.
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.unableToOpen.frame"),
                                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.dialog.csv.unableToOpen.msg"),
                                        JeylaStudio.getResourceBundle().getString("studiojey.recommended.spreadsheet.app.html")),
                                ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                        dialog.setVisible(true);

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    });
                }
            } else {
                // OPEN unsupported: same log and dialog as the IOException path, with "Not
                // supported" written into the log entry in place of an exception message.
                SwingUtilities.invokeLater(() -> {
                    JeylaStudio.getLogger().log(Level.WARNING,
                            "Failed to open file {0} in external application: {1}",
                            new Object[]{file, "Not supported"});

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.unableToOpen.frame"),
                            MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.dialog.csv.unableToOpen.msg"),
                                    JeylaStudio.getResourceBundle().getString("studiojey.recommended.spreadsheet.app.html")),
                            ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                    dialog.setVisible(true);

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            }
        }
    }

    /**
     * Opens a PDF report the same way as the CSV method. Failures show the PDF-specific dialog
     * title and message, neither of which takes arguments.
     */
    public static void openExternalReportPdf(String file) {
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();

            if (desktop.isSupported(Desktop.Action.OPEN)) {
                try {
                    // Same uncaught cases as the CSV method: a missing or null file throws
                    // straight to the caller.
                    desktop.open(new File(file));
                } catch (IOException ex) {
                    SwingUtilities.invokeLater(() -> {
                        JeylaStudio.getLogger().log(Level.WARNING,
                                "Failed to open file {0} in external application: {1}",
                                new Object[]{file, ex.getMessage()});

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.pdf.unableToOpen.frame"),
                                JeylaStudio.getResourceBundle().getString("report.dialog.pdf.unableToOpen.msg"),
                                ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                        dialog.setVisible(true);

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    });
                }
            } else {
                // OPEN unsupported for PDF: logs "Not supported" and shows the same PDF dialog as
                // the IOException path.
                SwingUtilities.invokeLater(() -> {
                    JeylaStudio.getLogger().log(Level.WARNING,
                            "Failed to open file {0} in external application: {1}",
                            new Object[]{file, "Not supported"});

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.pdf.unableToOpen.frame"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.pdf.unableToOpen.msg"),
                            ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                    dialog.setVisible(true);

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            }
        }
    }
    
    /**
     * Opens a PNG image the same way. Its log text names a png image file, and its dialog uses the
     * png resource keys.
     */
    public static void openExternalPng(String file) {
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();

            if (desktop.isSupported(Desktop.Action.OPEN)) {
                try {
                    // A missing or null file throws out of this call uncaught, exactly as in the
                    // CSV and PDF methods.
                    desktop.open(new File(file));
                } catch (IOException ex) {
                    SwingUtilities.invokeLater(() -> {
                        JeylaStudio.getLogger().log(Level.WARNING,
                                "Failed to open png image file {0} in external application: {1}",
                                new Object[]{file, ex.getMessage()});

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.png.unableToOpen.frame"),
                                JeylaStudio.getResourceBundle().getString("report.dialog.png.unableToOpen.msg"),
                                ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                        dialog.setVisible(true);

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    });
                }
            } else {
                // OPEN unsupported for PNG: logs "Not supported" and shows the same PNG dialog as
                // the IOException path.
                SwingUtilities.invokeLater(() -> {
                    JeylaStudio.getLogger().log(Level.WARNING,
                            "Failed to open png image file {0} in external application: {1}",
                            new Object[]{file, "Not supported"});

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.png.unableToOpen.frame"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.png.unableToOpen.msg"),
                            ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                    dialog.setVisible(true);

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            }
        }
    }
}
