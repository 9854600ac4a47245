/*
 * Borderless button with a hand cursor and a localized caption that paints a display colour behind
 * its text. The colour starts at a fixed default, can be replaced with setDisplayColour and
 * restored with resetDisplayColour. Each repaint reads the current value.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.AppointmentWidget;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;

public class ServiceDisplayColourButton extends JButton {

    private int FONT_SIZE = Config.GENERIC_FONT_SIZE;
    private String FONT_STYLE = "Dialog";
    private final Color defaultDisplayColour = new Color(142, 172, 255);
    private Color displayColour = defaultDisplayColour;

    public ServiceDisplayColourButton() {
        // Not opaque and with no content-area fill, so the default button background does not
        // cover the widget painted in paintComponent.
        setOpaque(false);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setIconTextGap(Unit.get(0));
        setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        setText(JeylaStudio.getResourceBundle().getString("servicesPanel.service.displayColourBtnCaption"));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Client property read by look-and-feels that support size variants, such as Nimbus.
        putClientProperty("JComponent.sizeVariant", "large");
    }

    public Color getDisplayColour() {
        return displayColour;
    }

    public void setDisplayColour(Color aDisplayColour) {
        displayColour = aDisplayColour;
    }

    public void resetDisplayColour() {
        displayColour = defaultDisplayColour;
    }

    /**
     * Paints the display colour as an appointment widget behind the button text
     */
    @Override
    protected void paintComponent(Graphics g) {
        // A new widget is built on every paint, sized to the button and painted first, so
        // super.paintComponent draws the text on top. setDisplayColour does not repaint by itself;
        // the new colour shows at the next paint.
        AppointmentWidget widget = new AppointmentWidget();
        widget.setSize(new Dimension(getWidth(), getHeight()));
        widget.setDisplayColour(displayColour);
        widget.paint(g);
        super.paintComponent(g);
    }
}
