/*
 * Builds a Swing panel where the user sets a break length in minutes for the staff member and
 * start time selected in AppointmentPanel, then submits the break as a new appointment
 * transaction. The constructor builds the header, the field section and the buttons, then stacks
 * them in one grid column. paintComponent draws a rounded gradient frame sized from the parent
 * container. On OK, a non-zero length makes createBreakAppointment build an Appointment from
 * AppointmentPanel's selection and the input, and that Appointment is offered to the transaction
 * queue. On success the handler caches the appointment, loads a module and closes the dialog; on
 * failure it shows an error dialog. Both the cancel path and the success path hide the glass pane,
 * call cleanUp and dispose the enclosing JDialog.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.txnmsg.TxnNewBreak;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Staff Break dialog.
 *
 */
public class AppointmentStaffBreakPanel extends JPanel {

    /* UI constants */
    private int DIALOG_PADDING = Unit.get(30);
    private int DIALOG_PADDING_BOTTOM = Unit.get(25);
    /**
     * Used as both the arc width and the arc height of the rounded frame drawn in paintComponent.
     */
    private int DIALOG_ARC = Unit.get(15);
    /**
     * Section colour, stroke, padding, inset and corner are passed together to RoundedBorder, so
     * compPanel and btnsPanel get identical outlines.
     */
    private static Color SECTION_COLOUR = new Color(160, 160, 160);
    private float SECTION_STROKE = Unit.get(1.3f);
    private int SECTION_PADDING = Unit.get(2);
    private int SECTION_INSET = Unit.get(3);
    private int SECTION_CORNER = Unit.get(10);

    // default minutes number input values
    private static final int MINUTES_PREF = 2;
    /**
     * Passed as the first two arguments of FormNumericInput for the break length field.
     */
    private static final int MINUTES_SIZE = 2;
    // main panel for components
    private FormFieldPanel compPanel = null;
    // panel for action buttons
    private FormFieldPanel btnsPanel = null;

    // dialog header components
    private FormStrongLabel header = null;
    private FormLabel instr = null;

    // dialog components
    private FormStrongLabel startTimeLabel = null;
    private FormLabel startTime = null;
    private FormStrongLabel staffLabel = null;
    private FormLabel staff = null;

    // break length components
    private FormStrongLabel lengthLabel = null;
    private FormNumericInput lengthInput = null;

    // dialog buttons
    private FormButton okBtn = null;
    private FormButton cancelBtn = null;

    /**
     * The three build methods must run before the add calls, because they create header, instr,
     * compPanel and btnsPanel, which start as null.
     */
    public AppointmentStaffBreakPanel() {
        super(new GridBagLayout());

        JeylaStudio.getLogger().info("Building staff break dialog.");

        setBorder(new EmptyBorder(
                DIALOG_PADDING,
                DIALOG_PADDING,
                DIALOG_PADDING_BOTTOM,
                DIALOG_PADDING));

        // Non-opaque, so super.paintComponent does not fill a background over the gradient frame
        // this class draws first.
        setOpaque(false);
        setFocusable(false);

        buildHeader();
        buildPanelContent();
        buildButtons();

        // A single-column grid, so each advanceRow places the next component below the previous
        // one; anchor and inset settings carry forward until they are changed.
        GBLHelper dailyGrid = new GBLHelper(1);
        dailyGrid.setCellWidthRemainder();
        dailyGrid.setCellAnchorCenter();
        dailyGrid.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(5), Unit.get(5)));
        add(header, dailyGrid);
        dailyGrid.advanceRow();
        dailyGrid.setCellAnchorLineStart();
        dailyGrid.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        add(instr, dailyGrid);
        dailyGrid.advanceRow();
        dailyGrid.setCellAnchorCenter();
        dailyGrid.setCellFillHorizontal();
        // Only the field section row gets vertical and horizontal weight, so any extra dialog
        // space goes to compPanel and the header and instructions keep their preferred size.
        dailyGrid.setCellWeightyThisRow100();
        dailyGrid.setCellWeightxThisColumn100();
        dailyGrid.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        add(compPanel, dailyGrid);
        dailyGrid.advanceRow();
        // The buttons row has a zero top inset, which keeps it close to the field section above
        // it.
        dailyGrid.setCellInset(new Insets(Unit.get(0), Unit.get(5), Unit.get(5), Unit.get(5)));
        add(btnsPanel, dailyGrid);

    }

    private void buildHeader() {
        //<editor-fold defaultstate="collapsed" desc="dialog header">
        header = new FormStrongLabel();
        // The header font is the general font size plus a scaled 6, in bold.
        header.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE + Unit.get(6)));
        header.setText(JeylaStudio.getResourceBundle().getString("appointment.staffBreak.heading"));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        header.setFocusable(false);
        header.setIconTextGap(Unit.get(0));
        header.setHorizontalAlignment(SwingConstants.CENTER);

        instr = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.staffBreak.instr1"));
        //</editor-fold>
    }

    /**
     * Labels read the selected staff name and formatted time from AppointmentPanel once, at build
     * time, so they show the selection as it was when the dialog opened.
     */
    private void buildPanelContent() {
        //<editor-fold defaultstate="collapsed" desc="dialog main panel">
        compPanel = new FormFieldPanel(new GridBagLayout());

        compPanel.setBorder(
                new RoundedBorder(
                        SECTION_COLOUR, //border colour
                        SECTION_STROKE, //border width
                        SECTION_PADDING, // padding
                        SECTION_INSET, //line inset
                        SECTION_CORNER, //corner radius
                        null));
        
        staffLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("appointment.staffBreak.staffLabel"));
        staff = new FormLabel(AppointmentPanel.getSelectedStaffName());
        
        startTimeLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("appointment.staffBreak.startTimeLabel"));
        startTime = new FormLabel(AppointmentPanel.getSelectedCalendarTimeFormatted());
        lengthLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("appointment.staffBreak.lengthLabel"));
        lengthInput = new FormNumericInput(MINUTES_PREF, MINUTES_SIZE,
                JeylaStudio.getResourceBundle().getString("appointment.staffBreak.lengthPopup"),
                this, 0, 3);
        lengthInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        lengthInput.setPopUpDirection(1);
        // The length starts at zero, and the OK handler rejects zero, so the user must enter a
        // value before saving. A ParseException is only logged and the dialog is still built.
        try {
            lengthInput.setInput(0);
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to initialise break minutes length:{0}", ex.getMessage());
        }

        // Two columns: each label is right-aligned in column one and its value is left-aligned in
        // column two. The last row adds a bottom inset of 20 to keep it off the section border.
        GBLHelper compGrid = new GBLHelper(2);
        compGrid.setCellInset(new Insets(Unit.get(20), Unit.get(20), Unit.get(0), Unit.get(0)));
        compGrid.setCellAnchorLineEnd();
        compPanel.add(staffLabel, compGrid);
        compGrid.advanceColumn();
        compGrid.setCellInset(new Insets(Unit.get(20), Unit.get(10), Unit.get(0), Unit.get(20)));
        compGrid.setCellAnchorLineStart();
        compPanel.add(staff, compGrid);
        compGrid.advanceRow();

        compGrid.setCellInset(new Insets(Unit.get(20), Unit.get(20), Unit.get(0), Unit.get(0)));
        compGrid.setCellAnchorLineEnd();
        compPanel.add(startTimeLabel, compGrid);
        compGrid.advanceColumn();
        compGrid.setCellInset(new Insets(Unit.get(20), Unit.get(10), Unit.get(0), Unit.get(20)));
        compGrid.setCellAnchorLineStart();
        compPanel.add(startTime, compGrid);
        compGrid.advanceRow();

        compGrid.setCellInset(new Insets(Unit.get(20), Unit.get(20), Unit.get(20), Unit.get(0)));
        compGrid.setCellAnchorLineEnd();
        compPanel.add(lengthLabel, compGrid);
        compGrid.advanceColumn();
        compGrid.setCellInset(new Insets(Unit.get(20), Unit.get(10), Unit.get(20), Unit.get(20)));
        compGrid.setCellAnchorLineStart();
        compPanel.add(lengthInput, compGrid);
    }
    //</editor-fold>

    private void buildButtons() {
        //<editor-fold defaultstate="collapsed" desc="dialog buttons and panel">
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.staffBreak.btn.cancel"));
        cancelBtn.setFocusable(true);
        cancelBtn.addActionListener(new cancelBtnActionListener());
        okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.staffBreak.btn.ok"));
        okBtn.setFocusable(true);
        okBtn.addActionListener(new okBtnActionListener());

        // Centred FlowLayout with 10-unit gaps. Cancel is added before OK, so it appears on the
        // left.
        btnsPanel = new FormFieldPanel(new FlowLayout(
                FlowLayout.CENTER,
                Unit.get(10),
                Unit.get(10)));

        btnsPanel.setBorder(
                new RoundedBorder(
                SECTION_COLOUR, //border colour
                SECTION_STROKE, //border width
                SECTION_PADDING, // padding
                SECTION_INSET, //line inset
                SECTION_CORNER, //corner radius
                null));

        btnsPanel.add(cancelBtn);
        btnsPanel.add(okBtn);
    }
    //</editor-fold>

    @Override
    protected void paintComponent(Graphics g) {
        //<editor-fold defaultstate="collapsed" desc="parent frame component">
        Graphics2D g2 = (Graphics2D) g.create();
        // Drawing uses a copy from g.create(), so the antialiasing hint, paint and stroke set here
        // do not leak into g, which super.paintComponent still uses. The copy is disposed once the
        // frame is drawn.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The frame size comes from the parent container, while the gradient's end point uses this
        // panel's own height.
        int width = getParent().getWidth();
        int height = getParent().getHeight();

        // The background colour runs down to 80% of the height, turns white at 90% and returns to
        // the background colour at 99%. For a 400-pixel panel, the white band sits near y = 360.
        LinearGradientPaint bg = new LinearGradientPaint(
                0f, 0f, // start point
                0f, getHeight(), // end point
                new float[]{0.8f, 0.9f, 0.99f},
                new Color[]{Config.GENERIC_BACKGROUND_COLOUR, Color.white, Config.GENERIC_BACKGROUND_COLOUR});
        g2.setPaint(bg);
        // The frame is inset by half the padding on every side. If DIALOG_PADDING scales to 30,
        // the frame starts at (15, 15) and is 30 pixels narrower and shorter than the parent.
        g2.fillRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2,
                width - (DIALOG_PADDING / 2) * 2,
                height - (DIALOG_PADDING / 2) * 2,
                DIALOG_ARC, DIALOG_ARC);

        g2.setStroke(new BasicStroke(Unit.get(3.0f)));
        g2.setColor(new Color(185, 185, 185));
        g2.drawRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2,
                width - (DIALOG_PADDING / 2) * 2,
                height - (DIALOG_PADDING / 2) * 2,
                DIALOG_ARC, DIALOG_ARC);

        g2.dispose();

        // Called after the custom drawing so child components paint on top of the frame.
        super.paintComponent(g);
    }
    //</editor-fold>

    private Appointment createBreakAppointment() {
        // Called only from the OK handler, and only after the length has been checked as non-null
        // and non-zero, so the Number casts below get a value.
        Appointment appointment = new Appointment();

        //the staff with this break
        appointment.setStaffId(AppointmentPanel.getSelectedStaffId());
        // use break service code
        appointment.setServiceId("service-break-0001");
        
        // the start date and time
        GregorianCalendar appointmentStart = new GregorianCalendar();
        // The date comes from the selected calendar date, and JsDateUtil then applies the selected
        // time of day to the same calendar.
        appointmentStart.setTimeInMillis(AppointmentPanel.getSelectedCalendarDate().getTime());
        JsDateUtil.setCalendarTime(appointmentStart, AppointmentPanel.getSelectedCalendarTime());
        appointment.setStartTimeStamp(new Timestamp(appointmentStart.getTimeInMillis()));
        appointment.setStatus((short) 5);
        
        // the end date and time
        GregorianCalendar appointmentEnd = new GregorianCalendar();
        // The end starts as a copy of the start timestamp and is moved forward by the entered
        // minutes. A 10:00 start with an input of 15 gives an end of 10:15.
        appointmentEnd.setTimeInMillis(appointment.getStartTimeStamp().getTime()); // set the start time
        // add the length of the break to the start time
        Date rolledDate = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE,
                ((Number) this.lengthInput.getInput()).intValue());
        appointment.setEndTimeStamp(new Timestamp(rolledDate.getTime()));
        // The duration stores the same minute count that was added to the start time.
        appointment.setDuration(((Number) this.lengthInput.getInput()).intValue());
        
        return appointment;
    }

    /**
     * Empties both sections and this panel itself, so afterwards the panel shows nothing; both
     * callers call it just before disposing the dialog.
     */
    public void cleanUp() {
        // remove any components from dialog here
        //<editor-fold defaultstate="collapsed" desc="clean up">
        compPanel.removeAll();
        btnsPanel.removeAll();
        this.removeAll();
        //</editor-fold>
    }
    //<editor-fold defaultstate="collapsed" desc="action listeners">

    private class cancelBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The dialog is closed only when the button's top-level ancestor is a JDialog;
            // otherwise the click does nothing.
            Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();

            if (topContainer instanceof JDialog) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                cleanUp();
                ((JDialog) topContainer).dispose();
            }
        }
    }

    /**
     * OK handler. A null or zero length shows an information dialog and leaves this panel open;
     * otherwise it builds the break and submits it.
     */
    private class okBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // check length of break has been set
            if (lengthInput.getInput() == null || ((Number)lengthInput.getInput()).intValue() == 0) {
                // no length set so notify the user
                List<String> btns = new ArrayList<String>();
                // The message dialog has a single OK button, with its label taken from the
                // resource bundle.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle()
                        .getString("appointment.staffBreak.validate.length.frame"),
                        JeylaStudio.getResourceBundle()
                        .getString("appointment.staffBreak.validate.length.msg"),
                        ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            } else {
                
                // the length is set so if the break txn is enqueued successfully then
                // cache the appointment instance and show the appointment calendar
                // module, otherwise display an error message
                Appointment appt = createBreakAppointment();
                
                // The appointment is wrapped in a TxnNewBreak and offered to the application's
                // transaction queue. A false result from offer is treated as a failed save.
                TxnNewBreak breakTxn = new TxnNewBreak(appt);
                if (JeylaStudio.getTmq().offer(breakTxn)) { // success
                    // The appointment is cached before loadModule runs, so the calendar module
                    // finds the new break when it loads.
                    Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();

                    // cache appointment instance - the calendar module uses this reference.
                    AppointmentContentPanel.setAppointmentInstance(appt);
                    
                    // show the appointment calendar module.
                    JeylaStudio.getMainFrame().loadModule((short) 66);

                    // As with cancel, closing happens only when the top-level ancestor is a
                    // JDialog.
                    if (topContainer instanceof JDialog) {
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        cleanUp();
                        ((JDialog) topContainer).dispose();
                    }
                } else { // failed 

                    // On failure the error is logged as severe and an error dialog is shown; this
                    // panel stays open, so the user can press OK again.
                    JeylaStudio.getLogger().severe(
                            "Failed to submit break txn.");

                    List<String> btns = new ArrayList<String>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle()
                            .getString("appointment.message.break.save.error.frame"),
                            JeylaStudio.getResourceBundle()
                            .getString("appointment.message.break.save.error.msg"),
                            ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                }
            }
        }
    }

    //</editor-fold>
}
