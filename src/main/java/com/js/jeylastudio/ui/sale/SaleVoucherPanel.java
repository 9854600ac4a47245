/*
 * Shows an instruction label and a green activation message above a right-aligned row of cancel,
 * back, save and invoice buttons, and on construction asks ExternalApp to open the report PDF
 * stored at a fixed path under the user's home directory. Back loads module 56, and cancel loads
 * module 50 only after the user confirms in a dialog. The invoice button builds a Voucher from
 * static getters on SaleAddVoucherPanel, so that panel must already hold the entered values, then
 * adds it to SaleContentPanel's invoice list and loads module 50. Save copies the same report file
 * to a user-chosen path, fixing the name and asking before an overwrite. Every dialog and the file
 * chooser are bracketed by showing the glass pane shading and hiding it again once they return.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.StyleTwoLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.JsFileUtil;
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.graphics.DialogUtils;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 *
 * Voucher panel of a sale: lets the user save the voucher PDF, add the
 * voucher to the invoice, go back or cancel.
 */
public class SaleVoucherPanel extends JPanel {

    /**
     * Outer border sizes pass through Unit.get, and all five values feed the single RoundedBorder
     * built in the constructor; they are instance fields, so each panel computes its own.
     */
    private final int BORDER_ARC = Unit.get(16);
    private final int BORDER_PADDING = Unit.get(10);
    private final int BORDER_INSETS = Unit.get(25);
    private final float BORDER_STROKE = Unit.get(1.3f);
    private final Color BORDER_COLOUR = new Color(160, 160, 160);
    
    /**
     * Falls back to "." when user.home is not set, which makes the report path relative to the
     * working directory.
     */
    private String userHomeDir = System.getProperty("user.home", ".");

    /**
     * With a home of /home/a on a '/' system this gives
     * /home/a/.jeylastudio/reports/pdf/output.pdf; this panel never writes the file, it only opens
     * it in the constructor and copies it on save.
     */
    private String reportFile
            = userHomeDir + File.separatorChar + ".jeylastudio"
            + File.separatorChar + "reports"
            + File.separatorChar + "pdf"
            + File.separatorChar + "output.pdf";

    /**
     * The layout is built first and the external viewer is opened afterwards, so opening the PDF
     * happens once per panel instance, each time the panel is constructed.
     */
    public SaleVoucherPanel() {
        super(new GridBagLayout());

        setBorder(new RoundedBorder(
                BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                BORDER_INSETS, BORDER_ARC, null));
        setOpaque(false);
        setFocusable(false);

        buildInvoicePanel();

        /*open the report file in an external application*/
        ExternalApp.openExternalReportPdf(reportFile);
    }

    /*Create the voucher side panel*/
    private void buildInvoicePanel() {

        /*1. Instr *informational label*/
        FormFieldPanel instrPanel = new FormFieldPanel(new BorderLayout());
        // Same light grey rounded border as the button row, so the two stacked panels look alike.
        instrPanel.setBorder(
                new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f),
                        Unit.get(0), Unit.get(10), Unit.get(5), null));
        // The resource message has a placeholder filled with the localized word for voucher; the
        // button and dialog texts below use the same pattern.
        FormLabel instrLabel = new FormLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("sale.message.voucher.print.msg"),
                JeylaStudio.getResourceBundle().getString("studiojey.voucher")),
                SwingConstants.CENTER);
        instrLabel.setIconTextGap(Unit.get(10));
        instrLabel.setIcon(ImageLoader.getIcon("infoIcon.svg"));

        /*Voucher activation message*/
        StyleTwoLabel messageLabel = new StyleTwoLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("sale.label.voucher.activationMessage"),
                JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The first two colours are packed RGB integers, and the third is an RGB colour with alpha
        // 50, so it is partly transparent.
        messageLabel.setBackgroundColours(new Color(1697064),
                new Color(1222941), new Color(19, 179, 31, 50));
        messageLabel.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(7), Unit.get(10), Unit.get(7), Unit.get(10)));
        messageLabel.setForeground(Color.WHITE);
        messageLabel.setFont(messageLabel.getFont().deriveFont(Font.BOLD));
        messageLabel.setFocusable(false);

        instrPanel.add(instrLabel, BorderLayout.CENTER);
        instrPanel.add(messageLabel, BorderLayout.SOUTH);

        /*2. Buttons - cancel, back, save, invoice*/
        FormFieldPanel btnPanel = new FormFieldPanel(new FlowLayout(FlowLayout.RIGHT,
                Config.GENERIC_FIELD_INPUT_TEXT_GAP, 0));
        btnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1.0f), Unit.get(0), Unit.get(10),
                Unit.get(5), null));

        FormButton backBtn = new FormButton(
                JeylaStudio.getResourceBundle().getString("sale.btn.voucher.back"));
        // Leaves the panel without asking, and unlike invoice nothing is added to the invoice
        // list.
        backBtn.addActionListener(evt -> {
            JeylaStudio.getMainFrame().loadModule((short) 56);
        });

        FormButton cancelBtn = new FormButton(
                JeylaStudio.getResourceBundle().getString("sale.btn.voucher.cancel"));
        // Cancelling asks first, because it loads module 50 without adding the voucher that
        // invoice would have added.
        cancelBtn.addActionListener(evt -> {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("sale.btn.voucher.cancel.no"));
            btns.add(JeylaStudio.getResourceBundle().getString("sale.btn.voucher.cancel.yes"));
            FormDialog dialog = new FormDialog(
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.voucher.cancel.frame"),
                            JeylaStudio.getResourceBundle().getString("studiojey.voucher")),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.voucher.cancel.msg"),
                            JeylaStudio.getResourceBundle().getString("studiojey.voucher")),
                    ImageLoader.getIcon("questionIcon.svg"),
                    btns, true, false);
            // btn2Pressed is read straight after setVisible, so the answer is only seen if the
            // dialog blocks until it is closed.
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            // The second button is the "yes" label added last; "no" or closing the dialog keeps
            // the user on this panel.
            if (dialog.btn2Pressed()) {
                JeylaStudio.getMainFrame().loadModule((short) 50);
            }
        });

        FormButton invoiceBtn = new FormButton(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("sale.btn.voucher.invoice"),
                JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
        invoiceBtn.setBold();
        invoiceBtn.addActionListener(evt -> {
            // Every field comes from a static getter on SaleAddVoucherPanel, so the voucher
            // carries whatever that panel last held; nothing here checks the values.
            Voucher voucher = new Voucher();
            voucher.setId(SaleAddVoucherPanel.getVoucherId());
            voucher.setToField(SaleAddVoucherPanel.getToField());
            voucher.setMessageField(SaleAddVoucherPanel.getMessageField());
            voucher.setFromField(SaleAddVoucherPanel.getFromField());
            voucher.setExpiryDate(SaleAddVoucherPanel.getExpiryDate());
            voucher.setAmount(SaleAddVoucherPanel.getAmount());
            voucher.setStaffId(SaleAddVoucherPanel.getStaffId());
            voucher.setStaffName(SaleAddVoucherPanel.getStaffName());

            /*Add to invoice list*/
            SaleContentPanel.addVoucherToInvoiceList(voucher);

            // Navigation happens only after the voucher is added, so module 50 is loaded with the
            // new entry already in the list.
            JeylaStudio.getMainFrame().loadModule((short) 50);
        });

        /* save pdf button*/
        FormButton saveBtn = new FormButton(JeylaStudio.getResourceBundle().getString("report.button.pdfDisplay.save"));
        saveBtn.addActionListener(evt -> {

            JeylaStudio.getLogger().info("Save PDF document selected");

            // A new chooser is made on each click, so it does not remember the folder used last
            // time.
            JFileChooser chooser = new JFileChooser();
            // Restyles the chooser's child components before it is shown.
            DialogUtils.setDialogFont(chooser.getComponents());
            chooser.setFileFilter(new PdfFileFilter());
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            int response = chooser.showDialog(JeylaStudio.getMainFrame(), JeylaStudio.getResourceBundle().getString("studiojey.saveAs"));
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            if (response == JFileChooser.APPROVE_OPTION) {

                File selectedFile = chooser.getSelectedFile();

                /*append the .pdf extension if missing*/
                if (!selectedFile.getPath().toLowerCase().endsWith(".pdf")) {
                    // "gift" becomes "gift.pdf", while "Gift.PDF" is kept as is, because the check
                    // uses a lower-cased copy of the path.
                    selectedFile = new File(selectedFile.getPath() + ".pdf");
                }
                /*replace spaces in the file name*/
                if (selectedFile.getName().indexOf(' ') != -1) {
                    // Only the file name is changed and directory names keep their spaces; for
                    // example, "my voucher.pdf" becomes "my_voucher.pdf". This runs after the
                    // extension step, so the ".pdf" added above survives.
                    selectedFile = new File(selectedFile.getParentFile(),
                            selectedFile.getName().replace(" ", "_"));
                }

                // Checked after both renames, so the overwrite question concerns the file that
                // will actually be written.
                if (selectedFile.exists()) {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.rejectFileOverwrite"));//no
                    btns.add(JeylaStudio.getResourceBundle().getString("report.button.confirmFileOverwrite"));//yes
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("report.dialog.frame.overwrite"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.msg.overwrite"),
                            ImageLoader.getIcon("questionIcon.svg"),
                            btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    // Any answer but "yes", including closing the dialog, ends the handler without
                    // copying.
                    if (!dialog.btn2Pressed()) {
                        return;
                    }
                }

                try {
                    // Copies from the fixed report path; a missing report or a write error raises
                    // IOException and leads to the error dialog below instead of the success
                    // dialog.
                    JsFileUtil.copyFile(new File(reportFile).toPath(), selectedFile.toPath());

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog2 = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("report.dialog.copyReport.confirm.frame"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.copyReport.confirm.msg"),
                            ImageLoader.getIcon("completeIcon.svg"),
                            btns, true, false);
                    dialog2.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                } catch (IOException ex) {

                    // Only the exception message is logged, not its stack trace.
                    JeylaStudio.getLogger().log(Level.WARNING, "File save failed:{0}",
                            ex.getMessage());

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog2 = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("report.dialog.copyReport.error.frame"),
                            JeylaStudio.getResourceBundle().getString("report.dialog.copyReport.error.msg"),
                            ImageLoader.getIcon("infoIcon.svg"),
                            btns, true, false);
                    dialog2.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                }//end catch
            }//end if (response == JFileChooser.APPROVE_OPTION)
        }); //end saveBtn action listener

        btnPanel.add(cancelBtn);
        btnPanel.add(backBtn);
        btnPanel.add(saveBtn);
        btnPanel.add(invoiceBtn);

        //1.instrPanel, 2.btnPanel
        GBLHelper sppCenterPanelHelper = new GBLHelper(1);
        sppCenterPanelHelper.setCellInset(new Insets(Unit.get(0),
                Unit.get(0), Unit.get(0), Unit.get(0)));

        sppCenterPanelHelper.advanceRow();
        sppCenterPanelHelper.setCellFillBoth();
        sppCenterPanelHelper.setCellWeightxWeightyBoth100();
        add(instrPanel, sppCenterPanelHelper);
        sppCenterPanelHelper.advanceRow();
        sppCenterPanelHelper.setCellWeightxWeightyNone();
        sppCenterPanelHelper.setCellFillNone();
        sppCenterPanelHelper.setCellFillHorizontal();
        add(btnPanel, sppCenterPanelHelper);
    }

    /**
     * Limits only what the chooser lists; a typed name without ".pdf" is still accepted and
     * corrected by the save handler.
     */
    private class PdfFileFilter extends FileFilter {

        @Override
        public boolean accept(File f) {

            // Directories must pass the filter or the user could not navigate into them.
            return f.isDirectory() || f.getPath().toLowerCase().endsWith(".pdf");
        }

        @Override
        public String getDescription() {
            // The description shown in the chooser's file type box comes from the resource bundle.
            return JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.pdfFileType");
        }
    }

    /**
     * Removes the child components but leaves the button listeners' captured objects and the
     * external viewer untouched.
     */
    public void cleanUp() {
        removeAll();
    }
}
