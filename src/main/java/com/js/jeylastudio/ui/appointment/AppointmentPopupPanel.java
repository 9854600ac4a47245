/*
 * Draws a popup shape around one child component: a triangular pointer 40 pixels wide and 30 tall,
 * centred on the top edge, joined to a rounded rectangle below it. The shape is filled with a
 * vertical grey-to-white gradient. The show, hide and focus methods act on the Window that holds
 * this component's root pane.
 */
package com.js.jeylastudio.ui.appointment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

@Deprecated
public class AppointmentPopupPanel extends JComponent {

  public AppointmentPopupPanel(final JComponent component) {
    setLayout(new BorderLayout());
    add(component, BorderLayout.CENTER);
    component.setBackground(new Color(0, 0, 0, 0));
    // The top inset of 35 clears the 30-pixel pointer plus a margin, so the child sits inside the
    // rectangle.
    setBorder(BorderFactory.createEmptyBorder(35, 10, 10, 10));
  }

  @Override
  protected void paintComponent(Graphics gfx) {
    Graphics2D g = (Graphics2D) gfx;
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    Color[] colors = {new Color(0.6f, 0.6f, 0.6f, 0.9f), new Color(0.9f, 0.9f, 0.9f, 1),
      new Color(
          0.9f, 0.9f, 0.9f, 1), new Color(0.6f, 0.6f, 0.6f, 0.9f)};
    // Grey up to 20% of the height, fading to light grey by 40%, flat until 90%, then back to grey
    // at the bottom.
    float[] stops = {0.2f, 0.4f, 0.9f, 1f};
    LinearGradientPaint paint = new LinearGradientPaint(new Point(0, 0), new Point(0, getHeight()), stops, colors);
    g.setPaint(paint);

    Path2D.Double path = new Path2D.Double();
    path.moveTo(getWidth() / 2, 0);
    path.lineTo(getWidth() / 2 + 20, 30);
    path.lineTo(getWidth() / 2 - 20, 30);
    path.closePath();

    Area area = new Area(path);
    RoundRectangle2D.Double rect = new RoundRectangle2D.Double(0, 30, getWidth() - 1, getHeight() -
        30 -
        1, 30, 30);

    area.add(new Area(rect));

    g.fill(area);
    g.setPaint(new Color(50, 50, 50, 120));
    g.draw(area);
  }

  public void showPopup() {
    // The root pane's parent must be a Window; otherwise the cast fails, and before the component
    // is added to a window getRootPane() gives no pane to call.
    Window window = (Window) getRootPane().getParent();
    window.setVisible(true);
  }

  public void hidePopup() {
    Window window = (Window) getRootPane().getParent();
    window.setVisible(false);
  }

  public void setFocus() {
    Window window = (Window) getRootPane().getParent();
    window.requestFocusInWindow();
  }

}
