/*
 * Draws the vertical time scale for one day: a label for each time step from the day's start to
 * its end, each step one cell high. It can also draw a translucent orange triangle at the current
 * time. The public buildTimes overloads get the start and end times either from the caller or from
 * AppointmentPanel's per-weekday maps. Both then hand off to a private builder, which rebuilds the
 * labels only when those times change. That builder also records the total label height in
 * maxTimeLabelY and sets the current-time marker position. refreshCurentTimeMarker recomputes the
 * marker's Y position and repaints the strip it moved through. paintChildren draws the marker only
 * when the date is today and the marker lies above maxTimeLabelY.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Contains all the Times that are currently displayed.
 */
public class AppointmentCalendarTimePanel extends JPanel{
    // size
    public static int PANEL_WIDTH = Unit.get(60);
    public int BORDER_WIDTH = Unit.get(1);
    private static final Color BG_COLOUR = new Color(0xf1f1f1);
    
    // current time marker
    private final int CURRENT_TIME_MARKER_STROKE = Unit.get(1);
    private final int CURRENT_TIME_MARKER_SIZE = Unit.get(30);
    private static final float CURRENT_TIME_MARKER_ALPHA = 0.7f;
    private static final Color CURRENT_TIME_MARKER_COLOUR = new Color(0xff7104);
    private final int CURRENT_TIME_MARKER_GAP = Unit.get(3);
    private Time currentlyDisplayedStartTime = null;
    private Time currentlyDisplayedEndTime = null;
    /**
     * Marker Y in pixels from the panel's top, set by calculateCurrentTimeMarkerY.
     */
    private int minuteMarkerY = 0;
    /**
     * The Y at which the marker was last drawn, so a repaint can cover both the old and the new
     * position.
     */
    private int minuteMarkerLastPaintedY = 0;
    /**
     * Total height of the step labels, one cell height each, not counting the final label.
     */
    private int maxTimeLabelY = 0;
    private boolean isToday = true;
    
    public AppointmentCalendarTimePanel(){
        this.setOpaque(true);
        this.setFocusable(false);
        this.setLayout(new BoxLayout(this,BoxLayout.PAGE_AXIS));
        this.setAlignmentY(JComponent.TOP_ALIGNMENT);
        this.setBackground(BG_COLOUR);
        this.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(0),
                Unit.get(0),
                Unit.get(0),
                Unit.get(0)));
        // The static width is reassigned on every construction.
        PANEL_WIDTH = Unit.get(60);
    }
    
    /**
     * Clearing the stored times means the next buildTimes always rebuilds, and
     * refreshCurentTimeMarker returns early until then.
     */
    public void buildEmptyTime(){
        this.removeAll();
        this.currentlyDisplayedStartTime = null;
        this.currentlyDisplayedEndTime = null;
    }

    /**
     * Both times are applied to the date of calendarDate.
     */
    public void buildTimes(Date calendarDate,Time startTime,Time endTime){
        GregorianCalendar calendarStart = new GregorianCalendar();
        GregorianCalendar calendarEnd = new GregorianCalendar();
        calendarStart.setTimeInMillis(calendarDate.getTime());
        calendarEnd.setTimeInMillis(calendarDate.getTime());
        JsDateUtil.setCalendarTime(calendarStart,startTime);
        JsDateUtil.setCalendarTime(calendarEnd,endTime);
        buildTimes(calendarDate,calendarStart,calendarEnd,startTime,endTime);
    }
    
    public void buildTimes(Date calendarDate){
        GregorianCalendar calendarStart = new GregorianCalendar();
        GregorianCalendar calendarEnd = new GregorianCalendar();
        calendarStart.setTimeInMillis(calendarDate.getTime());
        calendarEnd.setTimeInMillis(calendarDate.getTime());

        // The weekday maps are keyed by Calendar.DAY_OF_WEEK as a short, where 1 is Sunday and 7
        // is Saturday.
        Time startTime = AppointmentPanel.getCalendarStartTimes().get((short)calendarStart.get(Calendar.DAY_OF_WEEK));
        Time endTime = AppointmentPanel.getCalendarEndTimes().get((short)calendarEnd.get(Calendar.DAY_OF_WEEK));
  
        JsDateUtil.setCalendarTime(calendarStart,startTime);
        JsDateUtil.setCalendarTime(calendarEnd,endTime);
        buildTimes(calendarDate,calendarStart,calendarEnd,startTime,endTime);
    }
    
    private void buildTimes(Date calendarDate,GregorianCalendar calendarStart,
            GregorianCalendar calendarEnd,Time startTime,Time endTime){
        GregorianCalendar calendarTimeInstance;
        int timeFormat;
        boolean specialFirstFormat;
        
        // set format of labels
        if (calendarStart.get(Calendar.MINUTE) != 0){
            // For a start that is not on the hour, a 60-minute increment uses FULL_FORMAT for
            // every label. Any other increment gives only the first label SPECIAL_FIRST_FORMAT and
            // the rest NORMAL_FORMAT.
            if (AppointmentPanel.getTimeIncrement() == 60){
                timeFormat = AppointmentColumnTimeLabel.FULL_FORMAT;
                specialFirstFormat = false;
            } else {
                timeFormat = AppointmentColumnTimeLabel.NORMAL_FORMAT;
                specialFirstFormat = true;
            }
        } else {
            timeFormat = AppointmentColumnTimeLabel.NORMAL_FORMAT;
            specialFirstFormat = false;
        }

        // if endTime = 00:00 means have to set correct calendarEnd date
        if (endTime.toString().equals("00:00:00")){
            // An end of 00:00 means midnight at the end of the day. Without this step the end
            // would fall before the start, and no step labels would be added.
            calendarEnd.add(Calendar.DAY_OF_MONTH, 1);
        }
        
        // create new calendar object
        calendarTimeInstance = (GregorianCalendar)calendarStart.clone();
        
        // only rebuild if rebuild needed
        if (!startTime.equals(currentlyDisplayedStartTime)
            ||!endTime.equals(currentlyDisplayedEndTime)){
            // remove previous time labels
            removeAll();
            maxTimeLabelY = 0;
            
                // add time labels
                while (calendarTimeInstance.before(calendarEnd)){
                    // if special time settings
                    if (specialFirstFormat){
                        add(new AppointmentColumnTimeLabel(new Time(calendarTimeInstance.getTimeInMillis()),
                            AppointmentColumnTimeLabel.SPECIAL_FIRST_FORMAT,false,this));
                        specialFirstFormat = false;
                    }else{
                        // add time label
                        add(new AppointmentColumnTimeLabel(new Time(calendarTimeInstance.getTimeInMillis()),
                                timeFormat,false,this));
                    }
                    // increment time
                    calendarTimeInstance.add(Calendar.MINUTE,AppointmentPanel.getTimeIncrement());
                    // For a 09:00 start, a 10:00 end and a 15-minute increment, this adds labels
                    // at 09:00, 09:15, 09:30 and 09:45, giving a maxTimeLabelY of four cell
                    // heights. A final 10:00 label then follows. When the span is not a multiple
                    // of the step, the final label lands past the end time.
                    maxTimeLabelY += AppointmentPanel.getCellHeight();
                }
                
                // set start and end current displayed times
                currentlyDisplayedStartTime = startTime;
                // Once recorded, a later call with the same start and end times skips the rebuild.
                currentlyDisplayedEndTime = endTime;

            // last time
            add(new AppointmentColumnTimeLabel(new Time(calendarTimeInstance.getTimeInMillis()),
                    timeFormat,true,this));
        }

        // current time marker
        isToday = true;
        // isToday is forced true first so the refresh does not return early, and the marker Y is
        // computed against the new start time. The real value is then set, and it controls whether
        // the marker is drawn.
        refreshCurentTimeMarker();
        // check if is today
        isToday = JsDateUtil.isToday(calendarDate);
    }

    @Override
    protected void paintChildren(Graphics g){
        // The marker is drawn after the children so it sits on top of the labels.
        super.paintChildren(g);

        // current time marker
        if (isToday &&minuteMarkerY<maxTimeLabelY){
            drawCurrentTimeMarker(g);
        }
    }
    
    private void drawCurrentTimeMarker(Graphics g){
        // Drawing on a copy of the Graphics keeps the stroke, composite and antialiasing from
        // affecting other painting. The copy is disposed at the end.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setStroke(new BasicStroke(CURRENT_TIME_MARKER_STROKE));
        AlphaComposite alpha = AlphaComposite.SrcOver.derive(CURRENT_TIME_MARKER_ALPHA);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setComposite(alpha);
        int size = CURRENT_TIME_MARKER_SIZE;
        int markerX = CURRENT_TIME_MARKER_GAP;
        // The triangle is centred on minuteMarkerY. With a size of 30, a gap of 3 and a Y of 100,
        // the points are (3,85), (3,115) and (22.5,100).
        int markerTop = minuteMarkerY-(size/2);

        // draw shadow
        g2.setColor(Color.GRAY);
        // The grey shadow is the same triangle shifted one pixel right and down, and it is filled
        // first so the marker covers most of it.
        double [] shadowPoints = {
            markerX+1,markerTop+1,
            markerX+1,(minuteMarkerY+(size/2))+1,
            (size*0.75)+1,minuteMarkerY+1
        };
        Path2D shadowPath = new Path2D.Float();
        shadowPath.moveTo(shadowPoints[0],shadowPoints[1]);
        for (int i=2 ; i<shadowPoints.length ; i+=2) {
            shadowPath.lineTo(shadowPoints[i],shadowPoints[i+1]);
        }
        g2.fill(shadowPath);
        
        // draw actual marker
        g2.setColor(CURRENT_TIME_MARKER_COLOUR);
        double [] markerPoints = {
            markerX,markerTop,
            markerX,minuteMarkerY+(size/2),
            size*0.75,minuteMarkerY
        };
        Path2D markerPath = new Path2D.Float();
        markerPath.moveTo(markerPoints[0],markerPoints[1]);
        for (int i=2 ; i<markerPoints.length ; i+=2) {
            markerPath.lineTo(markerPoints[i],markerPoints[i+1]);
        }
        // After this fill, the Y is recorded as the last painted position.
        g2.fill(markerPath);

        // update current time marker
        minuteMarkerLastPaintedY = minuteMarkerY;
        
        g2.dispose();
    }
    
    private void paintTimeMarker(){
        // The repaint runs from just above the old marker's top to just below the new marker's
        // bottom. With last Y 100, new Y 110, size 30 and stroke 1, that is y = 84 and height =
        // 110 + 15 + 1 - 84 = 42.
        this.repaint(
            CURRENT_TIME_MARKER_GAP - CURRENT_TIME_MARKER_STROKE,
            minuteMarkerLastPaintedY-(CURRENT_TIME_MARKER_SIZE/2)-(CURRENT_TIME_MARKER_STROKE),
            PANEL_WIDTH,
            minuteMarkerY+(CURRENT_TIME_MARKER_SIZE/2)+(CURRENT_TIME_MARKER_STROKE)
                    - (minuteMarkerLastPaintedY-(CURRENT_TIME_MARKER_SIZE/2)-(CURRENT_TIME_MARKER_STROKE))
        );
    }
    
    public void checkCurrentTimeMarker(){
        // Repaints without recomputing the Y position.
        if (isToday&&minuteMarkerY<maxTimeLabelY){
            paintTimeMarker();
        }
    }
    
    // refresh current time marker, used to force repaint on time panel
    public void refreshCurentTimeMarker(){
        if (!isToday){
            return;
        }
        // Nothing has been built yet, so there is no start time to measure from.
        if (currentlyDisplayedStartTime == null){
            return;
        }
        
        // calculate current minute marker Y position
        minuteMarkerY = calculateCurrentTimeMarkerY();
        // paint marker
        paintTimeMarker();
    }
    
    private int calculateCurrentTimeMarkerY(){
        // The start time is applied to today's date. Starting count at -1 gives the number of
        // whole cells elapsed: with a 09:00 start, a time of 09:40, a 15-minute increment and a
        // cell height of 20, the loop ends with count = 2. The remainder of the minute difference
        // is 10, so Y = 20*2 + (20/15)*10 = 53. Before the start time the loop never runs, so
        // count stays -1.
        int count = -1;
        float minuteSpacing =
            (float)AppointmentPanel.getCellHeight() / (float)AppointmentPanel.getTimeIncrement();
        GregorianCalendar currentTime = new GregorianCalendar();
        GregorianCalendar timeInstance = new GregorianCalendar();
        
        JsDateUtil.setCalendarTime(timeInstance,currentlyDisplayedStartTime);
        int minuteMod = JsDateUtil.minutesDiff(timeInstance.getTime(), currentTime.getTime())
                % AppointmentPanel.getTimeIncrement();

        // count the number of whole time cells elapsed since the displayed start time
        while (currentTime.after(timeInstance)){
            timeInstance.add(Calendar.MINUTE,AppointmentPanel.getTimeIncrement());
            count++;
        }

        return (int)(AppointmentPanel.getCellHeight() *count
                + (minuteSpacing*minuteMod));
    }

    /**
     * This is null before the first build and after buildEmptyTime.
     */
    public Time getCurrentlyDisplayedStartTime() {
        return currentlyDisplayedStartTime;
    }

    public Time getCurrentlyDisplayedEndTime() {
        return currentlyDisplayedEndTime;
    }
    
    /**
     * Removes the labels but keeps the stored start and end times, so a later buildTimes with the
     * same times will not add them again.
     */
    public void cleanUp(){
        removeAll();
    }

}
