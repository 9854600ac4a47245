/*
 * Draws one staff member's column of the appointment calendar as a stack of time rows, and handles
 * clicks, cursor changes, drag-scrolling and appointment drag-and-drop on it. The constructor
 * turns the shift start and end times into minute offsets from calendarStart, and paintComponent
 * uses those offsets to shade on-shift rows. It then draws row lines and the focused row, and
 * places each appointment widget by its start time and z-order. A click on empty space selects a
 * staff member and time in AppointmentPanel, while a click on a widget opens a view dialog.
 * Dropping an existing appointment queues a TxnMoveAppointment, and dropping a service from the
 * chooser opens the new-appointment screen. Drag-and-drop stays off until
 * enableAppointmentDragNDrop is called.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.AppointmentCalendarColumnModel;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.SlidingListChooserServiceDnD;
import com.js.jeylastudio.db.appointment.CheckEquipmentAvailableSw;
import com.js.jeylastudio.txnmsg.TxnDeleteBreak;
import com.js.jeylastudio.txnmsg.TxnMoveAppointment;
import com.js.jeylastudio.ui.AppointmentWidget;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.ServiceSlidingListChooser;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.MouseInfo;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class AppointmentCalendarColumn extends JComponent {
    /**
     * Colour for hour lines and the right-hand border.
     */
    private final Color MAJOR = Color.LIGHT_GRAY;
    /**
     * Colour for lines that fall between hours.
     */
    private final Color MINOR = new Color(15592941);
    private final Color FOCUS_TOP_GRADIENT = new Color(4277843);
    private final Color FOCUS_BOTTOM_GRADIENT = new Color(3553344);
    private final Color FOCUS_BORDER = Color.WHITE;
    /**
     * Colours used by paintComponent for on-hour and off-hour lines; the constructor can set both
     * to MAJOR.
     */
    private Color onHourColour = MAJOR;
    private Color notOnHourColour = MINOR;
    /**
     * Minutes covered by one row, read from AppointmentPanel once at construction.
     */
    private final int cellIncrement;
    private boolean isFocus = false;
    /**
     * Minutes from calendarStart to the focused row, or -1 when no row is focused; paintComponent
     * highlights a row only when its minute value equals this exactly.
     */
    private int focusedTimeIncrement = -1;
    /**
     * Either 0 or 30; subtracted from each row's minute value before the on-hour test, so a column
     * starting at :30 still marks real hours.
     */
    private int startTimeOffset = 0;
    /**
     * Shift start and end as minute offsets from calendarStart; rows in [startShiftMinutes,
     * endShiftMinutes) are painted white.
     */
    private int startShiftMinutes = 0;
    private int endShiftMinutes = 0;
    /**
     * Drag-scroll handler, attached and detached through the enable/disable methods as the pointer
     * moves on and off appointments.
     */
    private DragScrollListener dl = null;
    private boolean isDragScollListenerEnabled = false;
    /**
     * Supplies the staff details, shift times and drawable appointments this column paints and
     * hit-tests.
     */
    private AppointmentCalendarColumnModel calendarModel = null;
    /**
     * Time at the top of the column; every row, click and drop position is measured in minutes
     * from it, and it is cloned before being changed.
     */
    private GregorianCalendar calendarStart = null;
    private final int cellHeight;
    private final int cellWidth;
    /**
     * Parent panel used to switch screens after a drop or a break deletion, and to check whether
     * the category list is showing.
     */
    private AppointmentContentPanel calendarContentPanel = null;

    /**
     * Width sets the cell width and a fixed preferred, minimum and maximum size; cell height and
     * row increment come from AppointmentPanel, not from the height argument.
     */
    public AppointmentCalendarColumn(AppointmentCalendarColumnModel calendarModel,
            GregorianCalendar calendarStart, int width, int height,
            AppointmentContentPanel calendarContentPanel) {
        super();
        this.calendarModel = calendarModel;
        this.calendarStart = calendarStart;
        cellHeight = AppointmentPanel.getCellHeight();
        cellWidth = width;
        this.calendarContentPanel = calendarContentPanel;
        cellIncrement = AppointmentPanel.getTimeIncrement();

        // Fixing all three sizes to the same value stops a layout manager from stretching or
        // shrinking the column.
        setAlignmentY(Component.TOP_ALIGNMENT);
        setPreferredSize(new Dimension(width, height));
        setMinimumSize(new Dimension(width, height));
        setMaximumSize(new Dimension(width, height));

        addMouseMotionListener(new CursorChanger()); //add mouse listener for cursor changes and click events.
        addMouseListener(new CalendarClickManager());

        // The drag-scroll listener is attached at start and later removed whenever the pointer
        // hovers over an appointment.
        dl = new DragScrollListener(this);
        dl.setScrollDampenTime(50);
        enableDragSrollListener();

        // Restores the highlight when the column is rebuilt for the staff member who already has a
        // time selected.
        if ((AppointmentPanel.getSelectedStaffId().equals(calendarModel.getStaffId())) && (AppointmentPanel.isTimeSelected())) {
            setFocus();
        }

        //Setup hour line offset
        if (calendarStart.get(Calendar.MINUTE) != 0) { //if starting time is not on the hour.
            startTimeOffset = 30;    //meaning hour lines shifted by half an hour.
        }

        // With hour-long rows and a half-hour start, no row lands on the hour, so both colours are
        // set to MAJOR and every line is drawn the same.
        if (cellIncrement == 60) { //graphics should be on the hour.
            if (calendarStart.get(Calendar.MINUTE) != 0) { //if starting time is not on the hour.
                onHourColour = MAJOR;
                notOnHourColour = MAJOR;
            }
        }

        //set shift start time
        if (calendarModel.getStartShiftTime() != null) {
            // The shift time is applied to a clone on the column's own date, so the difference is
            // minutes after calendarStart; a 10:00 shift on a column starting at 08:00 gives 120.
            GregorianCalendar startShiftTimeInstance = (GregorianCalendar) calendarStart.clone();
            JsDateUtil.setCalendarTime(startShiftTimeInstance, calendarModel.getStartShiftTime());
            startShiftMinutes = JsDateUtil.minutesDiff(calendarStart.getTime(), startShiftTimeInstance.getTime());
        }

        //set shift end time (if less than 24 hours)
        if (this.calendarModel.getEndShiftTime() == null) {
            // With no end time the shift is treated as lasting to the end of the column: start
            // plus 23 hours 59 minutes, which is 1439 minutes.
            GregorianCalendar endShiftTimeInstance = (GregorianCalendar) calendarStart.clone();
            endShiftTimeInstance.add(Calendar.HOUR, 23); //add 23 hours
            endShiftTimeInstance.add(Calendar.MINUTE, 59);
            endShiftMinutes = JsDateUtil.minutesDiff(calendarStart.getTime(), endShiftTimeInstance.getTime());
        } else {
            GregorianCalendar endShiftTimeInstance = (GregorianCalendar) calendarStart.clone();
            JsDateUtil.setCalendarTime(endShiftTimeInstance, this.calendarModel.getEndShiftTime());
            endShiftMinutes = JsDateUtil.minutesDiff(calendarStart.getTime(), endShiftTimeInstance.getTime());
        }

    }

    /**
     * Registers the column as a drag source for appointments and as a drop target for both
     * appointments and chooser services. The empty DrawableAppointment exists only to obtain the
     * appointment DataFlavor. The listener registers itself through its DropTarget, so no
     * reference is kept here.
     */
    public final void enableAppointmentDragNDrop() {
        DragSource ds = new DragSource();
        ds.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, new AppointmentDragGestureListener());
        new AppointmentDropTargetListener(this, new TransferableAppointment(new DrawableAppointment()).getDataFlavor(), ServiceSlidingListChooser.defaultDataFlavour);
    }

    /**
     * adds the MouseListener to monitor appointment dragging for the
     * AppointmentPanel.
     */
    private void enableDragSrollListener() {
        // The flag prevents adding dl twice, which would deliver each mouse event to it twice.
        if (!isDragScollListenerEnabled) {
            addMouseListener(dl);
            addMouseMotionListener(dl);
            isDragScollListenerEnabled = true;
        }
    }

    /**
     * removes MouseListener.
     */
    private void disableDragScrollLisener() {
        // Guarded by the same flag so that removal only happens while the listener is attached.
        if (isDragScollListenerEnabled) {
            removeMouseListener(dl);
            removeMouseMotionListener(dl);
            isDragScollListenerEnabled = false;
        }
    }

    /**
     * if the focus is currently on this column, then clear it.
     */
    public void clearFocus() {
        // The row is repainted first; repaint only schedules a paint, so when painting happens
        // isFocus is already false and the row is drawn without the highlight.
        if (isFocus) {
            // Row top in pixels: focused minutes divided by the increment, times cell height; for
            // example 90 minutes, a 15-minute increment and 20px cells give y 120.
            repaint(0, ((focusedTimeIncrement / cellIncrement) * cellHeight), cellWidth, cellHeight);
            isFocus = false;
            focusedTimeIncrement = -1;
        }
    }

    /**
     * sets the focus position to the AppointmentPanel.getSelectedCalendarTime()
     */
    public final void setFocus() {
        // Does nothing when AppointmentPanel has no selected time, so an earlier focus state stays
        // as it is.
        if (AppointmentPanel.isTimeSelected()) {
            // The selected time is placed on this column's date, so the stored value is minutes
            // after calendarStart rather than a time of day.
            GregorianCalendar selectedTimeInstance = (GregorianCalendar) calendarStart.clone();
            JsDateUtil.setCalendarTime(selectedTimeInstance, AppointmentPanel.getSelectedCalendarTime());

            int minutes = JsDateUtil.minutesDiff(calendarStart.getTime(), selectedTimeInstance.getTime());
            focusedTimeIncrement = minutes;
            isFocus = true;
            repaint(0, (minutes / cellIncrement) * cellHeight, cellWidth, cellHeight); //redraw focus row
        }
    }

    /**
     * This is where the drawing takes place.
     *
     * @param g - the graphics to draw everything with
     */
    @Override
    protected void paintComponent(Graphics g) {

        // Only rows that overlap the clip are drawn, so a one-row repaint from setFocus or
        // clearFocus costs one row.
        Rectangle drawHere = g.getClipBounds(); //bounding rect to draw on.

        // Rounds the clip top down to a row boundary; endY goes one row past the clip bottom so
        // that a partly visible last row is drawn.
        int startY = (drawHere.y / cellHeight) * cellHeight; //y co-ordinate of first row.
        int endY = ((((drawHere.y + drawHere.height) / cellHeight) + 1) * cellHeight); //y co-ordinate of last row.

        // Minutes from calendarStart for the first drawn row; with 20px cells and a 15-minute
        // increment, startY 200 gives 150.
        int timeIncrementMinutes = (startY / cellHeight) * cellIncrement; //minutes of first row.

        //shade area depending on if staff on shift for that time incrememnt.
        if (timeIncrementMinutes < startShiftMinutes) { // if startY < startShiftY's minutes
            int shiftStartY = ((startShiftMinutes - timeIncrementMinutes) / cellIncrement) * cellHeight;
            int shiftEndY = ((endShiftMinutes - timeIncrementMinutes) / cellIncrement) * cellHeight;

            g.setColor(Color.WHITE);
            g.fillRect(drawHere.x, startY + shiftStartY, drawHere.width, drawHere.height - shiftStartY - (drawHere.height - shiftEndY));
        } else if (timeIncrementMinutes < endShiftMinutes) { // if startY < endShiftY's minutes
            int shiftEndY = ((endShiftMinutes - timeIncrementMinutes) / cellIncrement) * cellHeight;

            g.setColor(Color.WHITE);
            g.fillRect(drawHere.x, startY, drawHere.width, drawHere.height - (drawHere.height - shiftEndY));
        }
        // Lines sit one pixel above each row's top, and the focus fill starts at i + 1, so a row's
        // fill does not cover its own line.
        for (int i = startY - 1; i < endY; i += cellHeight) { //+/- 1 for margins.
            // The offset makes the test measure real hours; with a 08:30 start, the row at minute
            // 30 (09:00) gives 0 and takes the hour colour.
            if ((timeIncrementMinutes - startTimeOffset) % 60 == 0) { //if is on the hour
                g.setColor(onHourColour);
            } else {
                g.setColor(notOnHourColour);
            }

            g.drawLine(drawHere.x, i, drawHere.x + drawHere.width - 1, i);

            if (isFocus) {
                if (timeIncrementMinutes == focusedTimeIncrement) {
                    // Drawing on a copy keeps the composite and paint changes away from g, which
                    // is still used for later lines and widgets.
                    Graphics2D g2 = (Graphics2D) g.create();
                    // On-shift rows get a near-opaque highlight and off-shift rows a faint one, so
                    // the shading stays visible behind it.
                    if (timeIncrementMinutes >= startShiftMinutes && timeIncrementMinutes < endShiftMinutes) {
                        g2.setComposite(AlphaComposite.SrcOver.derive(0.9f));
                    } else {
                        g2.setComposite(AlphaComposite.SrcOver.derive(0.2f));
                    }
                    Paint bg = new GradientPaint(drawHere.x, i, FOCUS_TOP_GRADIENT,
                            drawHere.x, i + cellHeight, FOCUS_BOTTOM_GRADIENT, true);
                    g2.setPaint(bg);
                    g2.fillRect(drawHere.x, i + 1, cellWidth - 1, cellHeight - 1); //gradient fill
                    g2.setColor(FOCUS_BORDER);
                    g2.drawRect(drawHere.x, i + 1, cellWidth - 2, cellHeight - 2); //white border
                    g2.dispose();
                }
            }
            timeIncrementMinutes += cellIncrement;
        }

        // Right-hand border between this column and the next.
        g.setColor(MAJOR);
        g.drawLine(drawHere.x + drawHere.width - 1, startY, drawHere.x + drawHere.width - 1, endY);

        //draw widgets
        int maxWidgetWidth = (int) (AppointmentPanel.getCellWidth() * AppointmentPanel.WIDGET_CELL_PROPORTION);
        int widgetOffset = maxWidgetWidth / calendarModel.getMaxZOrder();

        // Outer loop over z-orders, so lower orders paint first and higher orders land on top of
        // them.
        for (int i = 1; i <= calendarModel.getMaxZOrder(); i++) {//cycle through ZOrders.
            for (DrawableAppointment drawableAppointment : calendarModel.getDrawableAppointments()) { //cycle through appointments.
                if (drawableAppointment.getZOrder() == i) {
                    // Row part plus a fraction of a row for minutes inside it; 70 minutes with
                    // 15-minute rows and 20px cells gives 80 + (10/15*20 = 13) - 1 = 92.
                    int startMinutes = JsDateUtil.minutesDiff(calendarStart.getTime(), drawableAppointment.getStartTimeStamp());
                    int startPosA = (startMinutes / cellIncrement) * cellHeight;
                    int startPosB = (int) (((float) (startMinutes % cellIncrement) / cellIncrement) * cellHeight);
                    int ypos = startPosA + startPosB - 1; //-1 for alignment
                    // Position is stored on the appointment even when it is not painted; the
                    // model's hit tests presumably use these coordinates, so they are refreshed on
                    // each paint.
                    drawableAppointment.setY(ypos);

                    //(i-1) to get mult of 0, offWidth, 2*offWidth, etc...
                    int xpos = (i - 1) * widgetOffset;
                    drawableAppointment.setX(xpos);

                    Rectangle widgetDrawableArea = new Rectangle(xpos, ypos, drawableAppointment.getWidth(), drawableAppointment.getHeight());
                    // Skips widgets outside the clip; the widget is painted through a translated
                    // copy of g so it can draw from its own origin.
                    if (drawHere.intersects(widgetDrawableArea)) {
                        AppointmentWidget widgetComp = drawableAppointment.getWidget();
                        //set widget pos
                        Graphics2D g2 = (Graphics2D) g.create(); //make a copy.
                        g2.translate(xpos, ypos); //translate.
                        widgetComp.paint(g2);
                        g2.dispose();
                    }
                }
            }
        }
    }

    /**
     * True while a row in this column is highlighted.
     */
    public boolean isFocus() {
        return isFocus;
    }

    /**
     * MouseEvent listener class for a click event for this component.
     */
    private class CalendarClickManager extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            int x = e.getX();
            int y = e.getY();
            //look for a widget click.
            DrawableAppointment widget = calendarModel.getHitAppointment(x, y);
            if (widget != null) {
                if (!((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).isMultiStepGlassPaneShowing()) {
                    //if appointment was found, show it.
                    showAppointmentViewDialog(widget, calendarModel);
                }
            } else { //if no widget was clicked, just select this cell
                //clear previous selected column
                AppointmentPanel.setSelectedCalendarTime(null);
                //select this column.
                AppointmentPanel.setSelectedStaffDetails(calendarModel.getStaffId(),
                        calendarModel.getStaffFirstname(),
                        calendarModel.getStaffLastname(),
                        calendarModel.getChargeBand(),
                        calendarModel.getServiceCapabilites());
                // Clicked row start: y divided by cell height, times the increment; y 95 with 20px
                // cells and 15-minute rows gives minute 60.
                int minute = (e.getY() / cellHeight) * cellIncrement;
                GregorianCalendar calendarTimeInstance = (GregorianCalendar) calendarStart.clone();
                calendarTimeInstance.add(Calendar.MINUTE, minute);
                // Only the time of day is kept, as a java.sql.Time built from the column's date
                // plus the row offset.
                AppointmentPanel.setSelectedCalendarTime(new Time(calendarTimeInstance.getTimeInMillis()));
            }
        }
    }//CalendarClickMgr

    /**
     * MouseMotionAdapter to change cursor based on whether it was over a widget
     * appointment.
     */
    private class CursorChanger extends MouseMotionAdapter {

        @Override
        public void mouseMoved(MouseEvent e) {
            int x = e.getX();
            int y = e.getY();
            //look widgets
            DrawableAppointment widget = calendarModel.getHitAppointment(x, y);
            if (widget != null) {
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                // While the pointer is over an appointment the drag-scroll listener is detached,
                // so a press-and-drag there reaches only the drag gesture recognizer; it is
                // attached again once the pointer leaves.
                disableDragScrollLisener();
            } else {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                enableDragSrollListener();
            }
        }
    }//CursorChanger

    /**
     * Drag gesuture listener to manage the start of a drag DnD, if clicked over
     * a DrawableAppointment.
     */
    private class AppointmentDragGestureListener implements DragGestureListener {

        @Override
        public void dragGestureRecognized(DragGestureEvent event) {
            DrawableAppointment widget = calendarModel.getHitAppointment((int) event.getDragOrigin().getX(), (int) event.getDragOrigin().getY());
            if (widget != null) {
                event.startDrag(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR),
                        new TransferableAppointment(widget));
            }
        }
    }//AppointmentDragGestureListener

    /**
     * Encapsulates the data that is to be transferred between drag and drop
     * components. This is the data that is to be dragged.
     */
    private class TransferableAppointment implements Transferable {

        private DrawableAppointment widget = null;
        private DataFlavor dataFlavor = null;
        private DataFlavor[] supportedFlavors = null;

        public TransferableAppointment(DrawableAppointment widget) {
            this.widget = widget;

            try {
                // The JVM-local MIME type with a class parameter makes the flavor's representation
                // class DrawableAppointment; if the class cannot be found, the failure is logged
                // and dataFlavor stays null.
                dataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
                        + ";class=" + DrawableAppointment.class.getName());
            } catch (ClassNotFoundException ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed to set Dnd Data Flavor for drawable appointment: {0}", ex.toString());
            }

            //set flavors array
            supportedFlavors = new DataFlavor[]{dataFlavor};
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return supportedFlavors;
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            if (flavor.equals(dataFlavor)) {
                return true;
            }
            return false;
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            // Only the appointment flavor is served; any other flavor raises
            // UnsupportedFlavorException, which drop turns into a rejected drop.
            if (flavor.equals(dataFlavor)) {
                return widget;
            } else {
                throw new UnsupportedFlavorException(flavor);
            }
        }

        /**
         * @return the dataFlavor
         */
        public DataFlavor getDataFlavor() {
            return dataFlavor;
        }
    }//TransferableAppointment

    /**
     * This drop target listener accept incoming dropped
     * DrawableAppointment/s, and/or SlidingListChooserServiceDnD (new
     * appointment from ServiceSlidingListChooserPanel).
     *
     */
    private class AppointmentDropTargetListener extends DropTargetAdapter {

        private final DropTarget dropTarget;
        private final AppointmentCalendarColumn column;
        private DataFlavor apptMoverDataFlavor = null;
        private DataFlavor serviceChooserDataFlavor = null;
        private boolean imageSet = false;

        public AppointmentDropTargetListener(AppointmentCalendarColumn column, DataFlavor apptMoverDataFlavor, DataFlavor serviceChooserDataFlavor) {
            this.column = column;
            this.apptMoverDataFlavor = apptMoverDataFlavor;
            this.serviceChooserDataFlavor = serviceChooserDataFlavor;

            // ACTION_COPY matches the action the drag source recognizer was created with; the null
            // argument leaves the flavor map at its default.
            dropTarget = new DropTarget(column,
                    DnDConstants.ACTION_COPY,
                    this,
                    true,
                    null);
        }

        /**
         * Method invoked when a drag operation is going on.. returns.
         *
         * @param event detailed information used to initiate the dnd operation
         */
        @Override
        public void dragOver(DropTargetDragEvent event) {
            // An appointment being moved; any other drag is treated as a service coming from the
            // chooser.
            if (event.isDataFlavorSupported(apptMoverDataFlavor)) { //appointment mover being dragged.

                // The first dragOver after entering shows the image, and later calls only move it.
                // If getting the data throws, the exception is ignored, imageSet stays false and
                // the next dragOver tries again.
                if (!imageSet) { //if not previously set
                    try {
                        //set image
                        DrawableAppointment appt = (DrawableAppointment) event.getTransferable().getTransferData(apptMoverDataFlavor);

                        //set location
                        Point p = MouseInfo.getPointerInfo().getLocation();

                        //call to MainGlassPane
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showDragDrawableAppointment(appt.getWidgetImg(), p);

                        imageSet = true; //dont set again until dragExit
                    } catch (UnsupportedFlavorException | IOException | HeadlessException e) {
                    }
                } else {
                    //call to Main GlassPane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).moveDragDrawableAppointment(MouseInfo.getPointerInfo().getLocation());
                }

            } else { //normal service being dragged.
                if (!imageSet) { //if not previously set
                    try {
                        //set image
                        SlidingListChooserServiceDnD serviceDnd = (SlidingListChooserServiceDnD) event.getTransferable().getTransferData(serviceChooserDataFlavor);
                        // A service has no appointment yet, so a one-cell placeholder with the
                        // service's short name and colour is built only to produce a drag image.
                        Service service = (Service) serviceDnd.getService();

                        //setup drawable appointment
                        DrawableAppointment drawAppt = new DrawableAppointment();
                        drawAppt.setServiceShortName(service.getShortName());
                        drawAppt.setServiceDisplayColour(service.getDisplayColour());
                        drawAppt.setWidth(AppointmentPanel.getCellWidth());
                        drawAppt.setHeight(AppointmentPanel.getCellHeight());
                        drawAppt.setDuration(AppointmentPanel.getCellHeight());
                        // The timestamps are left null because the placeholder is used only for
                        // its image.
                        drawAppt.setStartTimeStamp(null);
                        drawAppt.setEndTimeStamp(null);

                        //set location
                        Point p = MouseInfo.getPointerInfo().getLocation();

                        //call to MainGlassPane
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showDragDrawableAppointment(drawAppt.getWidgetImg(), p);

                        imageSet = true; //dont set again until dragExit
                    } catch (UnsupportedFlavorException | IOException | HeadlessException e) {
                    }
                } else {
                    //call to Main GlassPane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).moveDragDrawableAppointment(MouseInfo.getPointerInfo().getLocation());
                }

                // The drag is rejected on each dragOver while the category list is showing, so the
                // cursor shows no drop is allowed.
                if (calendarContentPanel.isCategoryListShowing()) {//if category list is showing, just reject the drag
                    event.rejectDrag();
                }
            }
        }

        /**
         * Called when a drag is dropped onto this column.
         *
         * @param event the drop target drop event
         */
        @Override
        public void drop(DropTargetDropEvent event) {
            // The glass-pane drag image is hidden before anything else, so it disappears whether
            // the drop is later accepted or rejected.
            try {
                //hide the drag image
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideDragDrawableAppointment();
                if (event.isDataFlavorSupported(apptMoverDataFlavor)) { //* * appointment mover
                    DrawableAppointment drawableAppt = (DrawableAppointment) event.getTransferable().getTransferData(
                            apptMoverDataFlavor);

                    //** check errors, store in error list string.
                    StringBuffer errorList = new StringBuffer("");

                    //set appointment details
                    Appointment appt = new Appointment();
                    appt.setId(drawableAppt.getId());
                    appt.setStaffId(calendarModel.getStaffId());
                    appt.setServiceId(drawableAppt.getServiceId());
                    appt.setClientId(drawableAppt.getClientId());
                    appt.setStaffRequest(drawableAppt.getStaffRequest());
                    // Warnings only apply when the appointment moves to a different staff member.
                    // A staff request is cleared because it named the previous staff member.
                    if (!drawableAppt.getStaffId().equals(calendarModel.getStaffId())) { //if not on the same staff
                        if (appt.getStaffRequest()) { //and if it was a a staff reqeuest.
                            appt.setStaffRequest(false); //-reset staffRequest
                            errorList.append(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.dragged.moveAppointment.requestedErr"),
                                    drawableAppt.getStaffFirstName() + " " + drawableAppt.getStaffLastName()));
                            errorList.append("\n");
                        }
                        // Breaks skip the capability check because they are not a service the
                        // staff member needs to be able to perform.
                        if (!(drawableAppt.getServiceId().equals("service-break-0001"))) { //if not a break appointment.
                            if (!calendarModel.isServiceCapable(drawableAppt.getServiceId())) { //and service is not on the staffs capabilitity list, warn user.
                                errorList.append(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.dragged.moveAppointment.capabilityErr"),
                                        drawableAppt.getServiceLongName(),
                                        calendarModel.getStaffFirstname() + " " + calendarModel.getStaffLastname()));
                                errorList.append("\n");
                            }
                        }

                    }
                    appt.setReminded(drawableAppt.getReminded());
                    appt.setStatus(drawableAppt.getStatus());
                    appt.setWalkinFirstName(drawableAppt.getWalkinFirstName());
                    appt.setWalkinLastName(drawableAppt.getWalkinLastName());
                    appt.setWalkinContactNbr(drawableAppt.getWalkinContactNbr());
                    appt.setWalkinEmail(drawableAppt.getWalkinEmail());
                    appt.setNote(drawableAppt.getNote());
                    // The quote price is copied as its absolute value, so a negative amount
                    // becomes positive.
                    appt.setQuotePrice(drawableAppt.getQuotePrice().abs());
                    appt.setDuration(drawableAppt.getDuration());
                    appt.setCheckedIn(drawableAppt.isCheckedIn());

                    //engage calendar startTime stamps
                    int minute = (event.getLocation().y / cellHeight) * cellIncrement;
                    GregorianCalendar calendarTimeInstance = (GregorianCalendar) calendarStart.clone();
                    calendarTimeInstance.add(Calendar.MINUTE, minute);

                    //setup end TimeStamp with appointment length rollover.
                    Timestamp startTimeStamp = new java.sql.Timestamp(calendarTimeInstance.getTimeInMillis());
                    appt.setStartTimeStamp(startTimeStamp);

                    GregorianCalendar appointmentEnd = new GregorianCalendar();
                    appointmentEnd.setTimeInMillis(calendarTimeInstance.getTimeInMillis());

                    //get appointment duration and roll forward current endTimeStampofAppt.
                    Date rolledDate = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE, drawableAppt.getDuration());
                    appt.setEndTimeStamp(new java.sql.Timestamp(rolledDate.getTime()));

                    //check if moved to the exact same position for efficiency of operation.
                    if (drawableAppt.getStartTimeStamp().equals(appt.getStartTimeStamp()) && drawableAppt.getStaffId().equals(appt.getStaffId())) {
                        JeylaStudio.getLogger().info("Appointment dropped in same position.. aborting move.");
                        return;
                    }

                    // Service and client are rebuilt from the dragged widget so the screen shown
                    // next can display them without another lookup.
                    Service service = new Service();
                    service.setId(drawableAppt.getServiceId());
                    service.setLongName(drawableAppt.getServiceLongName());
                    service.setShortName(drawableAppt.getServiceShortName());
                    service.setDisplayColour(drawableAppt.getServiceDisplayColour());

                    Client client = new Client();
                    client.setFirstName(drawableAppt.getClientFirstName());
                    client.setLastName(drawableAppt.getClientLastName());
                    client.setContactPhone1(drawableAppt.getClientContactNbr1());
                    client.setContactPhone2(drawableAppt.getClientContactNbr2());
                    client.setEmailAddress(drawableAppt.getClientEmailAddress());

                    // if there are errors (errosList is not empty) ask user if they want to proceed.
                    // if yes, move appt, if no, rejectDrop.
                    if (errorList.length() > 0) {
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
                                getString("appointment.label.dragged.moveAppointment.ErrMsgFrame"),
                                MessageFormat.format(
                                        JeylaStudio.getResourceBundle().getString("appointment.label.dragged.moveAppointment.ErrMsg"),
                                        errorList),
                                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
                        dialog.setVisible(true);
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                        if (!dialog.btn1Pressed()) {
                            JeylaStudio.getLogger().info("Aborting appointment drop.");
                            event.rejectDrop();
                            return;
                        }
                    }

                    JeylaStudio.getLogger().info("Submitting move appointment txn.");
                    // The drop is only accepted after the transaction queue takes the move; if
                    // offer returns false, the drop is rejected.
                    if (JeylaStudio.getTmq().offer(new TxnMoveAppointment(appt))) {
                        event.acceptDrop(DnDConstants.ACTION_COPY);
                        event.dropComplete(true);

                        //store appointment instance, & clients details.
                        AppointmentContentPanel.setAppointmentInstance(appt);
                        AppointmentContentPanel.setClientDetailsOfAppointmentInstance(client);
                        AppointmentContentPanel.setServiceDetailsOfAppointmentInstance(service);
                        AppointmentContentPanel.setCurrentScreen(20);
                        calendarContentPanel.setupNextScreen();
                    } else { //after queing TxnMoveAppointment
                        JeylaStudio.getLogger().severe("Failed to submit move appointment txn.");
                        event.rejectDrop();
                    }

                } else if (event.isDataFlavorSupported(serviceChooserDataFlavor)) {//adding a new appointment.
                    JeylaStudio.getLogger().info("New appointment being dropped onto calendar.");
                    SlidingListChooserServiceDnD serviceDnd = (SlidingListChooserServiceDnD) event.getTransferable().getTransferData(
                            serviceChooserDataFlavor);

                    Service service = (Service) serviceDnd.getService();

                    //if service is not in the staff's capabilitites
                    if (!calendarModel.isServiceCapable(service.getId())) { //check to see if new appointment is a in staffs abilities.
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.schedule.notInCapabilityList.frame"),
                                MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.schedule.notInCapabilityList.message"), calendarModel.getStaffFirstname()),
                                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
                        dialog.setVisible(true);
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                        if (!dialog.btn1Pressed()) {
                            JeylaStudio.getLogger().info("User cancelled dragged in new appointment, due to service not being in capability list");
                            event.rejectDrop();
                            return;
                        }
                    }

                    //calculate the appointment time and staff column
                    int minute = (event.getLocation().y / cellHeight) * cellIncrement;
                    GregorianCalendar calendarTimeInstance = (GregorianCalendar) calendarStart.clone();
                    calendarTimeInstance.add(Calendar.MINUTE, minute);

                    //calculate the appointment end based on band charges.
                    GregorianCalendar appointmentEnd = new GregorianCalendar();
                    appointmentEnd.setTimeInMillis(calendarTimeInstance.getTimeInMillis());

                    // Bands 1, 2 and 3 pick their own duration; any other band value uses the
                    // band-2 duration.
                    switch (calendarModel.getChargeBand()) {
                        case 1:
                            Date rolledDt = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE, service.getBand1Duration());
                            appointmentEnd.setTimeInMillis(rolledDt.getTime());
                            break;
                        case 2:
                            rolledDt = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE, service.getBand2Duration());
                            appointmentEnd.setTimeInMillis(rolledDt.getTime());
                            break;
                        case 3:
                            rolledDt = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE, service.getBand3Duration());
                            appointmentEnd.setTimeInMillis(rolledDt.getTime());
                            break;
                        default:
                            rolledDt = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE, service.getBand2Duration());
                            appointmentEnd.setTimeInMillis(rolledDt.getTime());
                            break;
                    }

                    //check equipment availability for the appointment duration.
                    new CheckEquipmentAvailableSw(service.getId(), calendarTimeInstance, appointmentEnd).execute();

                    //** begin set preferred staff details
                    //clear previous selected column
                    AppointmentPanel.setSelectedCalendarTime(null);

                    //select this column.
                    AppointmentPanel.setSelectedStaffDetails(calendarModel.getStaffId(),
                            calendarModel.getStaffFirstname(),
                            calendarModel.getStaffLastname(),
                            calendarModel.getChargeBand(),
                            calendarModel.getServiceCapabilites());
                    AppointmentPanel.setSelectedCalendarTime(new Time(calendarTimeInstance.getTimeInMillis()));

                    // Unlike a move, a new-service drop is accepted right away; the appointment is
                    // only created later from the input screen.
                    event.acceptDrop(DnDConstants.ACTION_COPY);
                    event.dropComplete(true);

                    //disable automatic client details
                    calendarContentPanel.setPrepopulateClientInputDetails(false);

                    //enable input text field for last appointment reminded minutes
                    calendarContentPanel.setDisableReminderField(false);

                    //go to new Appointment Input Screen
                    AppointmentContentPanel.setCurrentScreen(3);
                    calendarContentPanel.setupNextScreen();

                } else {
                    // Drops that carry neither supported flavor are refused.
                    event.rejectDrop();
                }

            } catch (UnsupportedFlavorException | IOException | HeadlessException e) {
                // A failure in reading the transfer data, or a headless environment, also rejects
                // the drop.
                event.rejectDrop();
            }
        }

        /**
         * Called when a drag operation enters the drop site for the
         * DropTarget registered with this listener.
         *
         * @param dtde the DropTargetDragEvent
         */
        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
            // Resets the flag so the first dragOver in this column shows the drag image again.
            imageSet = false;
        }

        /**
         * Called while a drag operation is ongoing, when the mouse pointer has
         * exited the operable part of the drop site for the DropTarget
         * registered with this listener.
         *
         * @param dte the DropTargetEvent
         */
        @Override
        public void dragExit(DropTargetEvent dte) {
            // Leaving the column asks the parent grid panel to scroll toward the pointer and hides
            // the image until another column's dragOver shows it again.
            imageSet = false;

            //Do Scrolling.
            ((AppointmentCalendarGridPanel) dte.getDropTargetContext().getComponent().getParent()).
                    scrollToPoint(MouseInfo.getPointerInfo().getLocation());

            //call to MainGlassPane
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideDragDrawableAppointment();
        }
    }//AppointmentDropTargetListener

    /**
     * shows an appointment view dialog for a service appointment, or a break
     * dialog if the appointment is a staff break.
     *
     * @param widget Drawable appointment that was cliked for viewing
     * @param calendarModel the model of the column holding the appointment
     */
    public void showAppointmentViewDialog(final DrawableAppointment widget,
            final AppointmentCalendarColumnModel calendarModel) {
        // The dialog is built inside invokeLater, so this method returns at once; the catch only
        // covers scheduling, and anything thrown inside the lambda happens later on the event
        // thread.
        try {
            SwingUtilities.invokeLater(() -> {
                // Staff breaks get a short delete-or-close dialog instead of the full appointment
                // view.
                if (widget.getServiceId().equals("service-break-0001")) {//drawable appointment is a break
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("appointment.btn.break.delete"));
                    btns.add(JeylaStudio.getResourceBundle().getString("appointment.btn.break.close"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.staffBreak.info.frame"),
                            MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.staffBreak.info.msg"),
                                    String.valueOf(widget.getDuration())),
                            ImageLoader.getIcon("breakDialogIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    //delete button clicked.
                    if (dialog.btn1Pressed()) {
                        Appointment appointment = new Appointment();
                        appointment.setId(widget.getId());
                        appointment.setStaffId(widget.getStaffId());

                        // If the queue accepts the transaction, the deleted break is stored and
                        // the next screen opens; otherwise an error dialog is shown and nothing
                        // else changes.
                        if (JeylaStudio.getTmq().offer(new TxnDeleteBreak(appointment))) {//txn is succesfully queued
                            //store appointmentInstance
                            AppointmentContentPanel.setAppointmentInstance(appointment);
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                            AppointmentContentPanel.setCurrentScreen(8);
                            calendarContentPanel.setupNextScreen();
                        } else {
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                            List<String> btns2 = new ArrayList<>();
                            btns2.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                            FormDialog dialog2 = new FormDialog(JeylaStudio.getResourceBundle().
                                    getString("appointment.message.break.delete.error.frame"),
                                    JeylaStudio.getResourceBundle().
                                    getString("appointment.message.break.delete.error.msg"),
                                    ImageLoader.getIcon("errorIcon.svg"), btns2, true, false);
                            dialog2.setVisible(true);
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        }
                    }
                    // Without this return a break would also open the appointment view below.
                    return; // return early for break appointments.
                }

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                // Document-modal dialog over the main frame, so setVisible at the end blocks input
                // to that frame until the dialog closes.
                final JDialog infoDialog = new JDialog(JeylaStudio.getMainFrame(), Dialog.ModalityType.DOCUMENT_MODAL);

                final AppointmentViewPanel panelContent = new AppointmentViewPanel(widget, calendarModel, calendarContentPanel);
                infoDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
                infoDialog.getRootPane().setBackground(new Color(0, 0, 0, 0));

                // Closing the window cleans up the panel, disposes the dialog and removes the
                // shading the method added.
                infoDialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        panelContent.cleanUp();
                        infoDialog.dispose();
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    }
                });

                infoDialog.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {
                        // Arrow keys step between appointments inside the dialog; every other key
                        // closes it with the same cleanup as closing the window.
                        switch (e.getKeyCode()) {
                            case KeyEvent.VK_LEFT:
                            case KeyEvent.VK_UP:
                                panelContent.displayPreviousAppointment();
                                break;
                            case KeyEvent.VK_RIGHT:
                            case KeyEvent.VK_DOWN:
                                panelContent.displayNextAppointment();
                                break;
                            default: //any other key (escape included!) closes the dialog
                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                                panelContent.cleanUp();
                                infoDialog.dispose();
                                break;
                        }
                    }
                });

                // Undecorated is set before pack because it can only change while the dialog is
                // not displayable, and a see-through background is only allowed on an undecorated
                // window.
                infoDialog.setUndecorated(true);
                infoDialog.setBackground(new Color(0, 0, 0, 0));
                final Container content = infoDialog.getContentPane();
                content.setLayout(new BorderLayout());
                content.add(panelContent);
                infoDialog.pack();
                infoDialog.pack();
                infoDialog.setResizable(false);
                // Centred over the main frame; with the modality above, this call blocks until the
                // dialog is disposed.
                infoDialog.setLocationRelativeTo(JeylaStudio.getMainFrame());
                infoDialog.setVisible(true);
            });

        } catch (Exception ex) {
            // Logs scheduling failures instead of passing them to the caller.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display appointment info dialog:{0}", ex.toString());
        }
    }
}//AppointmentCalendarColumn
