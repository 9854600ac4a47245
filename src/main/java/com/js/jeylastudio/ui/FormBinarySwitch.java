/*
 * Draws a two-choice switch: two equal-width labels side by side over a rounded track, with a blue
 * rounded highlight that slides under the selected label. The boolean valueOn holds the selection,
 * with true meaning the left label. highlightXpos holds where the highlight is drawn, and two
 * timing-framework animators move it through setHighlightXpos, which repaints on each frame.
 * Clicks, drags and Space or Enter presses toggle the value only while no slide is running, start
 * the matching slide and then tell every registered PropertyChangeListener. The plain setters jump
 * the highlight without animation or notification, while the FireChange methods animate and
 * notify.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

public class FormBinarySwitch extends javax.swing.JComponent {

    public static final int SWITCH_VALUE_ON = 1;
    public static final int SWITCH_VALUE_OFF = 2;
    /**
     * Duration of each slide in milliseconds, passed to both animators and returned by
     * getAnimationSpeed.
     */
    private final int SWITCH_ANIM_SPEED = 250;
    private final Color BACKGROUND_START_GRADIENT_COLOUR = Color.LIGHT_GRAY;
    private final Color BACKGROUND_END_GRADIENT_COLOUR = new Color(14277081);
    private final Color IN_FOCUS_BACKGROUND_BORDER_COLOUR = new Color(115, 164, 209);
    private final Color BACKGROUND_BORDER_COLOUR = new Color(174, 174, 174);
    private final Color HIGHLIGHT_START_GRADIENT_COLOUR = new Color(89, 169, 243);
    private final Color HIGHLIGHT_END_GRADIENT_COLOUR = new Color(60, 75, 215);
    private final Color HIGHLIGHT_BORDER_COLOUR = new Color(56, 71, 204);
    /**
     * These inset, arc and font fields are set in the constructor before the labels are built,
     * because SwitchValueLabel reads them for its font, border and size.
     */
    private final int HIGHLIGHT_INSET;
    private final int LABEL_VERT_INSET;
    private final int LABEL_HORIZ_INSET;
    private final int ARC;
    private final String DEFAULT_FONT_STYLE;
    private final float strokeSize;
    private final Stroke STROKE;
    private final SwitchValueLabel switchValueLabel1; // Value on (left side)
    private final SwitchValueLabel switchValueLabel2;  // Value off (right side)
    private Animator switchAnimForward = null;        // Value on --> off
    private Animator switchAnimBackward = null;       // Value off --> on
    /**
     * Offset of the highlight from its inset: 0 under the left label, half the preferred width
     * minus HIGHLIGHT_INSET under the right one; the animators pass through every value in
     * between.
     */
    private int highlightXpos = 0;
    private final int labelFontSize;
    private boolean valueOn = true; // Left > true. Right > false
    private java.awt.Paint backgroundGradient = null;
    private java.awt.Paint highlightGradient = null;
    /**
     * Listeners get a PropertyChangeEvent on each user toggle or FireChange call; a listener added
     * twice is called twice.
     */
    private final java.util.List<java.beans.PropertyChangeListener> listener = new ArrayList<>();

    public FormBinarySwitch(String value1, String value2, int fontSize) {

        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(true);
        labelFontSize = fontSize;
        HIGHLIGHT_INSET = Unit.get(2);
        LABEL_VERT_INSET = Unit.get(4);
        LABEL_HORIZ_INSET = Unit.get(6);
        ARC = Unit.get(5);
        DEFAULT_FONT_STYLE = "SansSerif";
        strokeSize = com.js.jeylastudio.util.graphics.Unit.get(1F);
        STROKE = new BasicStroke(Unit.get(1F));
        switchValueLabel1 = new SwitchValueLabel(value1);
        switchValueLabel2 = new SwitchValueLabel(value2);

        // The wider label's preferred size, height included, is given to both labels so the two
        // halves are equal and the track splits evenly; on equal widths the right label's size is
        // used.
        Dimension minDimension = (switchValueLabel1.getPreferredSize().width > switchValueLabel2.getPreferredSize().width) ? switchValueLabel1.getPreferredSize() : switchValueLabel2.getPreferredSize();
        switchValueLabel1.setMinimumSize(minDimension);
        switchValueLabel1.setPreferredSize(minDimension);
        switchValueLabel2.setMinimumSize(minDimension);
        switchValueLabel2.setPreferredSize(minDimension);

        // The labels take the first two cells and weighted struts fill the cells beside and below
        // them, so spare space goes to the struts and the labels stay at the top left, where
        // paintComponent draws the track at preferred size.
        GBLHelper helper = new GBLHelper(3);
        add(switchValueLabel1, helper); // Left
        helper.advanceColumn();
        add(switchValueLabel2, helper); // Right
        helper.advanceColumn();
        /* Empty space */
        helper.setCellWeightxThisColumn100();
        add(Box.createHorizontalStrut(1), helper);
        helper.advanceRow();
        helper.setCellWeightxNone();
        helper.setCellWeightyThisRow100();
        /* Empty space */
        add(Box.createVerticalStrut(1), helper);

        // All input listeners sit on the switch itself; the labels are not focusable, so the
        // switch takes focus and key presses.
        addMouseListener(new SwitchLabelMouseListener());
        addMouseMotionListener(new SwitchLabelMouseMotionListener());
        addKeyListener(new SwitchKeyListener());
        addFocusListener(new SwitchFocusListener());
        addFocusListener(new ScrollToFieldFocusListener());
        setPreferredSize(getPreferredSize());
        // Both gradients and both animators read getPreferredSize, so they must be built after the
        // labels are sized above; their sizes and end points stay fixed from here on.
        configureGraphics();
        configureAnimation();
    }

    /**
     * Set the value of the switch.
     *
     * @param selectedValue SWITCH_VALUE_ON or SWITCH_VALUE_OFF
     */
    public void setSelectedValue(int selectedValue) {

        // Only 1 picks the left label; any other value, SWITCH_VALUE_OFF included, picks the
        // right. No animation runs and no listener is told.
        if (selectedValue == 1) { // Left
            valueOn = true;
            highlightXpos = 0;
        } else { // Right
            valueOn = false;
            // Example: a preferred width of 128 and a HIGHLIGHT_INSET of 2 put the highlight at
            // offset 62, the same end point the forward slide reaches.
            highlightXpos = (getPreferredSize().width / 2) - HIGHLIGHT_INSET;
        }
        repaint();
    }

	/**
	 * Set the switch to on
	 *
	 * @param isSelected true for on, false for off
	 */
	public void setValueOn(boolean isSelected) {

        // Same jump as setSelectedValue, with no animation or notification.
        if (isSelected) { // On
            valueOn = true;
            highlightXpos = 0;
        } else { // Off
            valueOn = false;
            highlightXpos = (getPreferredSize().width / 2) - HIGHLIGHT_INSET;
        }
        repaint();
    }

    /**
     * Set the switch to off
     *
     * @param isSelected true for off, false for on
     */
    public void setValueOff(boolean isSelected) {

        // Inverse of setValueOn: true moves the highlight right, false moves it left.
        if (isSelected) { // Off
            valueOn = false;
            highlightXpos = (getPreferredSize().width / 2) - HIGHLIGHT_INSET;
        } else { // On
            valueOn = true;
            highlightXpos = 0;
        }
        repaint();
    }

    /**
     * Programmatically set the switch on. Fires a change.
     */
    public void setValueOnFireChange() {
        // Unlike setValueFireChange, this animates and notifies even when the switch is already
        // on.
        valueOn = true;
        switchBackward();
        notifyListeners(false, true);
        repaint();
    }

    /**
     * Programmatically set the switch off. Fires a change.
     */
    public void setValueOffFireChange() {
        valueOn = false;
        switchForward();
        notifyListeners(true, false);
        repaint();
    }

    public void setValueFireChange(int value) {

        // Acts only when the value changes: asking for the current side just repaints, so no event
        // with equal old and new values comes from here. Any value other than 1 means the right
        // side.
        boolean oldValue = valueOn;
        if (value == 1) { // Left on
            if (oldValue != true) {
                valueOn = true;
                switchBackward();
                notifyListeners(false, true);
            }
        } else { // Right on (Left off)
            if (oldValue == true) {
                valueOn = false;
                switchForward();
                notifyListeners(true, false);
            }
        }
        repaint();
    }

    /**
     * Returns true or false, true = on, false = off
     *
     * @return whether the switch is on
     */
    public boolean isValueOn() {
        return valueOn;
    }

    public boolean isValueOff() {
        return !valueOn;
    }

    /**
     * Returns either SWITCH_VALUE_ON or SWITCH_VALUE_OFF
     *
     * @return the selected value
     */
    public int getSelectedValue() {
        // Maps the boolean to the public constants: on gives 1, off gives 2.
        return (valueOn) ? SWITCH_VALUE_ON : SWITCH_VALUE_OFF;
    }

    /**
     * Allows the user to listen for activation from a mouse click.
     *
     * @param ma The MouseAdapter e.g.
     * <code>new MouseAdapter()</code>
     */
    public void setMouseAdapter(MouseAdapter ma) {
        // The adapter is added alongside the switch's own toggle listener, so it runs in addition
        // to the toggle, not instead of it.
        addMouseListener(ma);
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }

    public boolean isAnimRunning() {
        // && binds tighter than ||, so this is true while either animator exists and is running;
        // the input listeners use it to ignore toggles during a slide.
        return (switchAnimForward != null && switchAnimForward.isRunning() || (switchAnimBackward != null && switchAnimBackward.isRunning()));
    }

    @Override
    public Dimension getPreferredSize() {

        // Twice the wider label's width by the taller label's height, so each label fills one
        // half; once the constructor has equalised the labels, this is twice their shared size.
        int width = Math.max(switchValueLabel1.getPreferredSize().width, switchValueLabel2.getPreferredSize().width);
        int height = Math.max(switchValueLabel1.getPreferredSize().height, switchValueLabel2.getPreferredSize().height);
        Dimension d = new Dimension(width * 2, height);
        return d;
    }

    /**
     * Returns the duration of the switch animation in milliseconds.
     *
     * @return the animation duration
     */
    public int getAnimationSpeed() {
        return SWITCH_ANIM_SPEED;
    }

    private void switchForward() {
        // A running Animator cannot be started again: a slide back is stopped where it is, and a
        // slide this way already running is left to finish.
        switchAnimBackward.cancel();
        if (!switchAnimForward.isRunning()) {
            switchAnimForward.start();
        }
    }

    private void switchBackward() {
        switchAnimForward.cancel();
        if (!switchAnimBackward.isRunning()) {
            switchAnimBackward.start();
        }
    }

    private void configureGraphics() {

        // Both gradients run top to bottom over the preferred height; with fractions 0.1 and 0.9
        // the top and bottom tenths of the track are solid colour, while the highlight blends over
        // its full height.
        backgroundGradient = new LinearGradientPaint(0, 0, 0, getPreferredSize().height, new float[]{0.1f, 0.9f}, new Color[]{BACKGROUND_START_GRADIENT_COLOUR, BACKGROUND_END_GRADIENT_COLOUR});
        highlightGradient = new LinearGradientPaint(0, 0, 0, getPreferredSize().height, new float[]{0.0f, 1.0f}, new Color[]{HIGHLIGHT_START_GRADIENT_COLOUR, HIGHLIGHT_END_GRADIENT_COLOUR});
    }

    private void configureAnimation() {

        // Left animation (on > off)
        switchAnimForward = PropertySetter.createAnimator(SWITCH_ANIM_SPEED, this, "highlightXpos", 0, (getPreferredSize().width / 2) - (HIGHLIGHT_INSET));
        // Acceleration and deceleration are fractions of the 250 ms: the slide speeds up over its
        // first 40% and slows over the remaining 60%, with no constant-speed stretch.
        switchAnimForward.setAcceleration(0.4f);
        switchAnimForward.setDeceleration(0.6f);

        // Right animation (off > on)
        switchAnimBackward = PropertySetter.createAnimator(SWITCH_ANIM_SPEED, this, "highlightXpos", (getPreferredSize().width / 2) - (HIGHLIGHT_INSET), 0);
        switchAnimBackward.setAcceleration(0.4f);
        switchAnimBackward.setDeceleration(0.6f);
    }

    public int getHighlightXpos() {
        return highlightXpos;
    }

    public void setHighlightXpos(int highlightXpos) {
        // Each animator frame lands here, and the repaint moves the highlight on screen.
        this.highlightXpos = highlightXpos;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {

        // A copy of the Graphics is drawn on, so the hints and stroke set here do not reach the
        // children painted with g below; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        java.awt.Paint oldPaint = g2.getPaint();

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        g2.setStroke(STROKE);
        g2.setPaint(backgroundGradient);
        // The track is drawn at preferred size from the origin, whatever the component's actual
        // bounds.
        g2.fillRoundRect(0, 0, getPreferredSize().width, getPreferredSize().height, ARC, ARC);
        g2.setPaint(oldPaint);

        if (isFocusOwner()) {
            g2.setColor(IN_FOCUS_BACKGROUND_BORDER_COLOUR);
            java.awt.Stroke origStroke = g2.getStroke();
            // With focus, a thicker border is drawn in the focus colour and the stroke is restored
            // afterwards; SwitchFocusListener repaints on each focus change so this branch is
            // re-chosen.
            g2.setStroke(new java.awt.BasicStroke(Unit.get(1.9F)));
            // Width and height are cut by the stroke size so the right and bottom edges of the
            // outline stay inside the component.
            g2.drawRoundRect(0, 0, getPreferredSize().width - (int) strokeSize, getPreferredSize().height - (int) strokeSize, ARC, ARC);
            g2.setStroke(origStroke);
        } else {
            g2.setColor(BACKGROUND_BORDER_COLOUR);
            g2.drawRoundRect(0, 0, getPreferredSize().width - (int) strokeSize, getPreferredSize().height - (int) strokeSize, ARC, ARC);
        }

        g2.setPaint(oldPaint);
        g2.setPaint(highlightGradient);
        // The highlight spans half the width less one inset, starting one inset in. With width
        // 128, inset 2 and offset 62 it covers x 64 to 126, leaving 2 pixels on the right,
        // matching the 2 on the left at offset 0.
        g2.fillRoundRect(HIGHLIGHT_INSET + highlightXpos, HIGHLIGHT_INSET, (getPreferredSize().width / 2) - HIGHLIGHT_INSET, getPreferredSize().height - (HIGHLIGHT_INSET * 2) - (int) strokeSize, ARC, ARC);
        g2.setColor(HIGHLIGHT_BORDER_COLOUR);
        // The outline is one stroke size narrower than the fill above it.
        g2.drawRoundRect(HIGHLIGHT_INSET + highlightXpos, HIGHLIGHT_INSET, (getPreferredSize().width / 2) - HIGHLIGHT_INSET - (int) strokeSize, getPreferredSize().height - (HIGHLIGHT_INSET * 2) - (int) strokeSize, ARC, ARC);
        g2.setPaint(oldPaint);
        g2.dispose();

        // Paint other components if any
        super.paintChildren(g);
    }

    private class SwitchValueLabel extends javax.swing.JLabel {

        /**
         * Text and font are kept so getPreferredSize can measure the string without a Graphics.
         */
        private final String text;
        private final Font fontStyle;

        public SwitchValueLabel(String text) {
            super(text, SwingConstants.LEFT);
            this.text = text;
            setForeground(Color.WHITE);
            fontStyle = new Font(DEFAULT_FONT_STYLE, Font.PLAIN, labelFontSize);
            setFont(fontStyle);
            // The border pads each side by the highlight inset plus the label inset, so the text
            // sits inside the highlight.
            setBorder(new EmptyBorder(HIGHLIGHT_INSET + LABEL_VERT_INSET, HIGHLIGHT_INSET + LABEL_HORIZ_INSET, HIGHLIGHT_INSET + LABEL_VERT_INSET, HIGHLIGHT_INSET + LABEL_HORIZ_INSET));
            // Not focusable, so focus and key presses stay with the switch.
            setFocusable(false);
            setAlignmentY(Component.TOP_ALIGNMENT);
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

        @Override
        public Dimension getPreferredSize() {

            // A size set by the switch (the wider label's) is kept, so the halves match.
            if (isPreferredSizeSet()) {
                return super.getPreferredSize();
            }
            // Otherwise size comes from the string bounds of the label's own font, plus the
            // insets. For example, text 40 wide, inset 2, horizontal 6 and left inset 8 give 64.
            Rectangle2D bounds = fontStyle.getStringBounds(text, new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT));
            Dimension d = new Dimension((int) bounds.getWidth() + (HIGHLIGHT_INSET * 2) + (LABEL_HORIZ_INSET * 2) + getInsets().left, (int) bounds.getHeight() + (HIGHLIGHT_INSET * 2) + (LABEL_VERT_INSET * 2) + getInsets().top);
            return d;
        }
    }

    private class SwitchLabelMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent evt) {

            // A click anywhere on the switch toggles, whichever half it lands on, and clicks
            // during a slide are ignored. The slide starts before valueOn changes, and listeners
            // get the old and new values after.
            if (!isAnimRunning()) {

                if (valueOn) {
                    switchForward();
                    valueOn = false;
                    notifyListeners(true, false);
                } else {
                    switchBackward();
                    valueOn = true;
                    notifyListeners(false, true);
                }

            }
        }
    }

    private class SwitchLabelMouseMotionListener extends MouseMotionAdapter {

        @Override
        public void mouseDragged(MouseEvent e) {

            // Each drag event that arrives while no slide runs toggles again, so a drag that lasts
            // longer than one slide can flip the value more than once.
            if (!isAnimRunning()) {
                if (valueOn) {
                    switchForward();
                    valueOn = false;
                    notifyListeners(true, false);
                } else {
                    switchBackward();
                    valueOn = true;
                    notifyListeners(false, true);
                }
            }
        }
    }

    private class SwitchKeyListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {

            int keyCode = e.getKeyCode();
            // Space and Enter toggle only while the switch has focus, since key events go to the
            // focus owner.
            if (keyCode == KeyEvent.VK_SPACE || keyCode == KeyEvent.VK_ENTER) {

                if (!isAnimRunning()) {

                    if (valueOn) {
                        switchForward();
                        valueOn = false;
                        notifyListeners(true, false);
                    } else {
                        switchBackward();
                        valueOn = true;
                        notifyListeners(false, true);
                    }

                }
            }
        }
    }

    /**
     * Static because it repaints whichever component sent the event, which lets paintComponent
     * redraw the border for the current focus state.
     */
    private static class SwitchFocusListener implements java.awt.event.FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
            e.getComponent().repaint();
        }

        @Override
        public void focusLost(FocusEvent e) {
            e.getComponent().repaint();
        }
    }

    private void notifyListeners(boolean oldValue, boolean newValue) {

        // A new event for each listener, named valueOn, with boxed booleans and the enclosing
        // switch as its source, since this inside the lambda is the switch; listeners are called
        // in the order they were added.
        listener.forEach((changeListener) -> {
            changeListener.propertyChange(new PropertyChangeEvent(this, "valueOn", oldValue, newValue));
        });
    }

    public void addChangeListener(java.beans.PropertyChangeListener newListener) {
        // Duplicates are kept.
        listener.add(newListener);
    }

}
