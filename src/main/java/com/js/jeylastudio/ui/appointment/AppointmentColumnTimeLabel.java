/*
 * Draws one time slot label in the calendar's time column and lets the user pick that time. The
 * constructor stores the time, format and parent panel. init sets the font and a fixed size and
 * builds the text from the format. A label marked last gets muted colours and no mouse listener. A
 * click records the time in AppointmentPanel and starts the inherited flash animation, and when
 * that animation ends the parent panel is asked to check its current-time marker. paintComponent
 * fills the background, lets the label draw its text, and then draws a notch along the top edge
 * whose length depends on whether only minutes are shown.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Time;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import org.jdesktop.animation.timing.TimingTarget;

public class AppointmentColumnTimeLabel extends FlashLabel {

    /**
     * Format codes passed to the constructor. A value that matches none of them leaves the label
     * without text and gives it the long notch.
     */
    public static int NORMAL_FORMAT = 1;
    public static int FULL_FORMAT = 2;
    public static int SPECIAL_FIRST_FORMAT = 3;
    private static Color TIME_BORDER_COLOUR = Color.LIGHT_GRAY;
    private Color BG_COLOUR = new Color(0xf7f7f7);
    private Color LAST_FONT_COLOUR = new Color(0x9a9a9a);
    private Color LAST_BG_COLOUR = new Color(0xf1f1f1);
    private float TIME_NOTCH_STROKE = Unit.get(1f);
    private Time timeVal = null;
    /**
     * True when the label shows only minutes, which selects the short notch in paintComponent.
     */
    private boolean minuteFlag = false;
    private int format = NORMAL_FORMAT;
    private AppointmentCalendarTimePanel parentPanel = null;

    public AppointmentColumnTimeLabel(Time timeVal, int format, boolean last, AppointmentCalendarTimePanel parentPanel) {
        
        super();
        this.timeVal = timeVal;
        this.format = format;
        this.parentPanel = parentPanel;
        
        this.setOpaque(true);
        this.setBackground(BG_COLOUR);

        // The last label stays inert, with no hand cursor and no click handling.
        if (!last) {
            this.setForeground(Config.GENERIC_FONT_COLOUR);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            this.addMouseListener(new TimeLabelMouseListener());
        } else {
            this.setBackground(LAST_BG_COLOUR);
            this.setForeground(LAST_FONT_COLOUR);
        }

        this.init();
    }

    private void init() {

        this.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE - 2));
        this.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(0), Unit.get(0), Unit.get(1)));
        this.setHorizontalAlignment(SwingConstants.RIGHT);
        this.setVerticalAlignment(SwingConstants.TOP);

        // Minimum, maximum and preferred sizes are equal, so a layout manager keeps the label at
        // exactly PANEL_WIDTH by one cell height.
        this.setMinimumSize(new Dimension(AppointmentCalendarTimePanel.PANEL_WIDTH, AppointmentPanel.getCellHeight()));
        this.setMaximumSize(new Dimension(AppointmentCalendarTimePanel.PANEL_WIDTH, AppointmentPanel.getCellHeight()));
        this.setPreferredSize(new Dimension(AppointmentCalendarTimePanel.PANEL_WIDTH, AppointmentPanel.getCellHeight()));

        if (format == NORMAL_FORMAT) {
            // %tM gives two-digit minutes. On the hour the text becomes hour plus am/pm, so 9:00
            // shows "9am", while 9:15 shows only "15".
            final String minuteVal = String.format("%tM", timeVal);
            
            if (minuteVal.equals("00")) {
                this.setText(String.format("%tl%tp", timeVal, timeVal));
                minuteFlag = false;
            } else {
                this.setText(minuteVal);
                minuteFlag = true;
            }
        } else if (format == SPECIAL_FIRST_FORMAT) {
            // These formats always show the full time, so 9:15 shows "9:15am".
            this.setText(String.format("%tl:%tM%tp", timeVal, timeVal, timeVal));
            minuteFlag = false;
        } else if (format == FULL_FORMAT) {
            this.setText(String.format("%tl:%tM%tp", timeVal, timeVal, timeVal));
            minuteFlag = false;
        }
        
        // Only the end of the flash matters here: once the animation finishes, the parent panel
        // rechecks its current-time marker.
        this.getFlashAnim().addTarget(new TimingTarget() {
            @Override
            public void timingEvent(float fraction) {
            }

            @Override
            public void begin() {
            }

            @Override
            public void end() {
                AppointmentColumnTimeLabel.this.parentPanel.checkCurrentTimeMarker();
            }

            @Override
            public void repeat() {
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Work is done on a copy of the Graphics so that the stroke and colour changes do not
        // leak, and the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        final Rectangle drawHere = g2.getClipBounds();
        
        g2.setColor(new Color(0xf1f1f1));
        // Only the clip area is filled, before the label text is painted on top.
        g2.fillRect(drawHere.x, drawHere.y, drawHere.width, drawHere.height);

        super.paintComponent(g);

        g2.setColor(TIME_BORDER_COLOUR);
        g2.setStroke(new BasicStroke(TIME_NOTCH_STROKE));

        if (minuteFlag) {
            // Minute labels get a short notch from 70% of the width to the right edge; if
            // PANEL_WIDTH were 60 it would run from x=42 to 60. Hour labels draw a line from
            // Unit.get(3) across nearly the full width.
            g2.drawLine((int) (AppointmentCalendarTimePanel.PANEL_WIDTH * 0.7), 0, AppointmentCalendarTimePanel.PANEL_WIDTH, 0);
        } else {
            g2.drawLine(Unit.get(3), 0, AppointmentCalendarTimePanel.PANEL_WIDTH, 0);
        }

        g2.dispose();
    }

    private class TimeLabelMouseListener implements MouseListener {

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Sets the panel-wide selected time to this slot, then flashes the label.
            AppointmentPanel.setSelectedCalendarTime(timeVal);
            AppointmentColumnTimeLabel.this.flash();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }
}
