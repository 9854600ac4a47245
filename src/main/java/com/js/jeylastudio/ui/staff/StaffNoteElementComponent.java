package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * JPanel for displaying a staff note in a list
 * 
 */
public class StaffNoteElementComponent extends JPanel {

  /**
   * The size of the rounded arc of the colour gradient box in pixels
   */
  private int ARC = Unit.get(7);

  /**
   * Pixel Offset use for the border highlight
   */
  private static int OFFSET = 1;

  /**
   *  Cutoff for the highlighted border in pixels
   */
  private static int LIGHT_BORDER_CUTOFF_OFFSET = 2;
  
  /**
   * Cutoff for the darkened border in pixels
   */
  private static int OUTER_BORDER_CUTOFF_OFFSET = 1;

  /**
   * Constant field for specifying blue colour scheme
   */
  public static final int BLUE = 1;

  /**
   * Temporary constant field for specifying orange colour scheme
   * TODO: Figure out the final use of this and adjust below switch as needed
   */
  public static final int ORANGE = 2;

  /**
   * Temporary constant field for specifying black colour scheme
   * TODO: Figure out the final use of this and adjust below switch as needed
   */
  public static final int BLACK = 3;

  /**
   * The light portion of the gradient display colour
   */
  private Color lightDisplayColour = null;

  /**
   * The dark portion of the gradient display colour
   */
  private Color darkDisplayColour = null;

  /**
   * The highlight border colour
   */
  private Color lightBorderColour = null;

  /**
   * The outer border colour
   */
  private Color darkBorderColour = null;

  /**
   * The boolean status of whether the "element" is selected
   */
  private boolean displayColour = false;

  /**
   * JPanel field declarations
   */
  private JPanel textPanel = null;

  /**
   * JLabel field declarations
   */
  private JLabel icon = null;
  private JLabel subject = null;
  private JLabel importance = null;

  /**
   * displayType selects the colour scheme through init. Any value other than BLUE, ORANGE or BLACK
   * falls back to the blue scheme. The layout leaves a 6 pixel horizontal gap between the icon and
   * the text.
   */
  public StaffNoteElementComponent(int displayType) {
    setLayout(new BorderLayout(6, 0));
    setOpaque(false);
    init(displayType);
    buildNoteElementPanel();
  }

  /**
   * Every branch sets all four colours. paintComponent passes them to LinearGradientPaint and
   * setColor, so a scheme that left any of them null would break painting once the selection box
   * is shown. The default branch repeats BLUE so unknown values still get valid colours.
   */
  private void init(int displayType) {
    switch (displayType) {
      case BLUE:
      lightDisplayColour = new Color(89, 169, 243);
      darkDisplayColour = new Color(60, 75, 215);
      lightBorderColour = new Color(137, 198, 254);
      darkBorderColour = new Color(59, 74, 214);
      break;
      //TODO: Adjust below colours to desired used
      case ORANGE:
      lightDisplayColour = new Color(251, 172, 12);
      darkDisplayColour = new Color(245, 124, 31);
      lightBorderColour = new Color(251, 172, 12);
      darkBorderColour = new Color(245, 124, 31);
      break;

      case BLACK:
      lightDisplayColour = new Color(0x454545);
      darkDisplayColour = new Color(10, 10, 10);
      lightBorderColour = new Color(0x5E5E5E);
      darkBorderColour = new Color(10, 10, 10);
      break;
      // Default to blue colour scheme
      default:
      lightDisplayColour = new Color(89, 169, 243);
      darkDisplayColour = new Color(60, 75, 215);
      lightBorderColour = new Color(137, 198, 254);
      darkBorderColour = new Color(59, 74, 214);
      break;
    }
  }

  /**
   * The icon sits WEST, and the subject stacks above the importance in the CENTER. textPanel is
   * not opaque so the gradient painted by this panel shows behind the text.
   */
  private void buildNoteElementPanel() {
    textPanel = new JPanel(new BorderLayout());
    textPanel.setOpaque(false);
    icon = new JLabel();
    icon.setIcon(ImageLoader.getIcon("noteIcon.svg"));
    subject = new JLabel();
    subject.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_NOTE_LIST_FONT_SIZE));
    importance = new JLabel();
    // The importance line uses a font 4 points smaller than the generic size, in italics.
    importance.setFont(new Font("SansSerif", Font.ITALIC, Config.GENERIC_FONT_SIZE - 4));
    add(icon, BorderLayout.WEST);
    textPanel.add(subject, BorderLayout.NORTH);
    textPanel.add(importance, BorderLayout.SOUTH);
    add(textPanel, BorderLayout.CENTER);
  }

  /**
   * Set the subject field
   * 
   * @param String: the subject of the staff note
   */
  public void setSubject(String subject) {
    this.subject.setText(subject);
  }

  public void setImportance(String importance) {
    this.importance.setText(importance);
  }

  /**
   * Set the icon field
   * 
   * @param ImageIcon
   */
  public void setIcon(ImageIcon icon) {
    this.icon.setIcon(icon);
  }

  /**
   * Set the display boolean to true/false
   * 
   * @param boolean
   */
  public void setDisplay(boolean flag) {
    // This only stores the flag and does not repaint. It takes effect on the next paint, which a
    // list renderer gets right after configuration.
    this.displayColour = flag;
  }

  /**
   * Set the text colour of the subject and importance texts
   * 
   * @param Color: the colour to set the subject and importance texts
   */
  public void setTextColour(Color textColour) {
    this.subject.setForeground(textColour);
    this.importance.setForeground(textColour);
  }

  public void setSubjectTextColour(Color textColour) {
    this.subject.setForeground(textColour);
  }

  public void setImportanceTextColour(Color textColour) {
    this.importance.setForeground(textColour); 
  }
  
  /**
   * Get the lightDisplayColour
   * 
   * @return Color: the lightDisplayColour
   */
  public Color getLightDisplayColour() {
    return lightDisplayColour;
  }

  /**
   * Set the lightDisplayColour
   * 
   * @param Color: the lightDisplayColour to set
   */
  public void setLightDisplayColour(Color lightDisplayColour) {
    this.lightDisplayColour = lightDisplayColour;
  }

  /**
   * Get the darkDisplayColour
   * 
   * @return Color: the darkDisplayColour
   */
  public Color getDarkDisplayColour() {
    return darkDisplayColour;
  }

  /**
   * Set the darkDisplayColour
   * 
   * @param Color: the darkDisplayColour to set
   */
  public void setDarkDisplayColour(Color darkDisplayColour) {
    this.darkDisplayColour = darkDisplayColour;
  }

  /**
   * Get the lightBorderColour
   * 
   * @return Color: the lightBorderColour
   */
  public Color getLightBorderColour() {
    return lightBorderColour;
  }

  /**
   * Set the lightBorderColour
   * 
   * @param Color: the lightBorderColour to set
   */
  public void setLightBorderColour(Color lightBorderColour) {
    this.lightBorderColour = lightBorderColour;
  }

  /**
   * Get the darkBorderColour
   * 
   * @return Color: the darkBorderColour
   */
  public Color getDarkBorderColour() {
    return darkBorderColour;
  }

  /**
   * Set the darkBorderColour
   * 
   * @param Color: the darkBorderColour to set
   */
  public void setDarkBorderColour(Color darkBorderColour) {
    this.darkBorderColour = darkBorderColour;
  }

  /**
   * Paint both the outer and inner border for the gradient colour box if displayColour is true
   * 
   * (non-Javadoc)
   * @see javax.swing.JComponent#paintComponent(Graphics)
   */
  @Override
  protected void paintComponent(Graphics g) {
    // Because the panel is not opaque, nothing fills the background when the flag is false, and
    // the list background shows through.
    if (displayColour) {
      Graphics2D g2 = (Graphics2D)g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      Paint oldPaint = g2.getPaint();
      // This is a vertical gradient, light at the top and dark at the bottom. LinearGradientPaint
      // rejects equal start and end points, so the height must be above zero while the flag is
      // set.
      LinearGradientPaint p = new LinearGradientPaint(0f, 0f, 0f, getHeight(), new float[] {0f, 1f}, new Color[] {lightDisplayColour, darkDisplayColour});
      // Fill colour
      g2.setPaint(p);
      // One pixel is taken off so the outline drawn next stays inside the bounds, since
      // drawRoundRect covers width + 1 pixels. A 100 pixel wide panel is drawn over x 0 to 99.
      g2.fillRoundRect(0, 0, getWidth() - (OUTER_BORDER_CUTOFF_OFFSET), getHeight() - (OUTER_BORDER_CUTOFF_OFFSET), ARC, ARC);

      // Outer border
      g2.setColor(darkBorderColour);
      g2.drawRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET, getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);

      // Inner border
      g2.setColor(lightBorderColour);
      // The inner highlight starts 1 pixel in and ends 1 pixel short of the outer border. With a
      // width of 100, the outer line spans 0 to 99 and the inner line spans 1 to 98 (1 + 100 - 1 -
      // 2).
      g2.drawRoundRect(0 + OFFSET, 0 + OFFSET, getWidth() - OFFSET - LIGHT_BORDER_CUTOFF_OFFSET, getHeight() - OFFSET - LIGHT_BORDER_CUTOFF_OFFSET, ARC, ARC);

      // setColor replaced the paint on this shared Graphics, so the previous paint is restored
      // before the children paint with it.
      g2.setPaint(oldPaint);
    }
    // The box is drawn first so the labels paint on top of it. Since the panel is not opaque, the
    // super call does not paint over the box.
    super.paintComponent(g);
  }

}
