package com.js.jeylastudio.ui.main;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JComponent;
import javax.swing.JDialog;

import org.jdesktop.swingx.image.ColorTintFilter;
import org.jdesktop.swingx.image.GaussianBlurFilter;

/**
 * This component covers the application main window when a PIN related alert message
 * is displayed. It shows a blurred image of the window with the message painted
 * on a canvas in the middle.
 *
 * @see Config
 */
public class AccessPinGlassPane extends JComponent
{	
	/**
	 * Any other type leaves the message empty, and clicks and key presses then do nothing.
	 */
	public static final int INCORRECT_PIN = 1;
	public static final int CONFLICT = 2;
	
	private String FONT_STYLE = "SansSerif";
	
	private int BACK_PANEL_HEIGHT;
	private int MESSAGE_Y_OFFSET;
	private int MESSAGE_LINE_SPACING;
	private int messageType;
	
	private String message = null;
	private BufferedImage backDrop = null;
	
	/**
	 * Sets the attributes of this component and adds listeners.
	 */
	public AccessPinGlassPane()
	{
		setBackground(Color.WHITE);
		setFont(new Font(FONT_STYLE, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		setForeground(Config.GENERIC_FONT_COLOUR);
		setOpaque(true);
		
		addListeners();
		
		// With traversal keys disabled, Tab reaches keyPressed like any other key, so every key
		// dismisses the pane.
		setFocusTraversalKeysEnabled(false);
	}
	
	/**
	 * Adds the component listeners.
	 * 
	 * @see MouseListener
	 * @see KeyListener
	 * @see ComponentListener
	 * @see MouseMotionListener
	 */
	private void addListeners()
	{
		// The mouse and key handlers do the same thing and must be changed together.
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				if (messageType == INCORRECT_PIN)
				{
					AccessPinGlassPane.this.setVisible(false);
					AccessPinGlassPane.this.repaint();
				}
				else if (messageType == CONFLICT)
				{
					((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
					AccessPinPanel.authenticatedShowModule();
					JeylaStudio.getMainFrame().validate();
					// The dialog is disposed only when this pane is hosted in a JDialog. Otherwise
					// nothing more happens.
					Object topContainer = getTopLevelAncestor();
					
					if (topContainer instanceof JDialog)
					{
						((JDialog)topContainer).dispose();
					}
				}
			}
		});
		
		addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (messageType == INCORRECT_PIN)
				{
					AccessPinGlassPane.this.setVisible(false);
					AccessPinGlassPane.this.repaint();
				}
				else if (messageType == CONFLICT)
				{
					((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
					AccessPinPanel.authenticatedShowModule();
					JeylaStudio.getMainFrame().validate();
					Object topContainer = getTopLevelAncestor();
					
					if (topContainer instanceof JDialog)
					{
						((JDialog)topContainer).dispose();
					}
				}
			}
		});
		
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentShown(ComponentEvent evt)
			{
				// The key listener only fires once this component owns focus.
				requestFocusInWindow();
			}
		});
		
		//Consumes mouse motion so it does not reach the components below
		addMouseMotionListener(new MouseMotionAdapter()
		{
		});
	}
	
	/**
	 * Sets the panel to be visible or invisible. When it is visible, it will display the
	 * message of the current message type.
	 * 
	 * @param visible Visibility status.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		setVisible(visible, messageType);
	}
	
	/**
	 * Sets the panel to be visible or invisible. When it is visible, it will display the message 
	 * corresponding to the given message type. When it is invisible, it will release the
	 * internally stored image data.
	 * 
	 * @param visible Visibility status.
	 * @param messageType Type of message, either INCORRECT_PIN or CONFLICT
	 */
	public void setVisible(boolean visible, int messageType)
	{
		if (visible)
		{
			// The snapshot is taken while this component is still hidden (super.setVisible runs
			// last), so the pane itself does not appear in its own backdrop.
			backDrop = GraphicsUtilities.createCompatibleImage(getRootPane().getWidth(), getRootPane().getHeight());
			Graphics2D g2 = backDrop.createGraphics();
			getRootPane().paint(g2);
			g2.dispose();
			// Darken slightly, then blur. The backdrop is non-null only between showing and
			// hiding, and paintComponent relies on that.
			backDrop = new ColorTintFilter(Color.BLACK, 0.1f).filter(backDrop, null);
			backDrop = new GaussianBlurFilter(7).filter(backDrop, null);
			
			// The type is stored only when showing, so the one-argument setVisible(true) reuses
			// the last type shown.
			this.messageType = messageType;
			
			switch (messageType)
			{
				case INCORRECT_PIN:
				{
					message = JeylaStudio.getResourceBundle().getString("pinDialog.message.incorrectPin");
					break;
				}
				case CONFLICT:
				{
					message = JeylaStudio.getResourceBundle().getString("pinDialog.message.conflict");
					break;
				}
				default:
				{
					message = "";
				}
			}
		}
		else
		{
			if (backDrop != null)
			{
				backDrop.flush();
			}
			
			backDrop = null;
		}
		
		super.setVisible(visible);
	}
	
	/**
	 * Paints the component, the content of which are the blurred image of the root pane's
	 * contents and a canvas containing the message. The canvas is a translucent white
	 * rounded rectangle, padded from the sides and vertically centred.
	 * 
	 * @param g    Graphics context.
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		//If the parent panel's size has changed, close and open this component again
		//to repaint everything.
		if (getRootPane().getWidth() != backDrop.getWidth() || getRootPane().getHeight() != backDrop.getHeight())
		{
			// Hiding and showing again re-captures the backdrop at the new root pane size, and
			// this paint then carries on with the new image.
			setVisible(false);
			setVisible(true);
		}

		Graphics2D g2 = (Graphics2D)g;
		
		g2.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		FontRenderContext context = g2.getFontRenderContext();
		
		int width = getRootPane().getWidth();
		int height = getRootPane().getHeight();
		
		g2.drawImage(backDrop, 0, 0, width, height, null);
		
		//To let the image show through
		AlphaComposite alpha = AlphaComposite.SrcOver.derive(0.75f);
		// The original composite is kept so the text can be drawn fully opaque after the
		// translucent canvas.
		Composite composite = g2.getComposite();
		g2.setComposite(alpha);
		g2.setColor(Color.WHITE);
		
		
		// Other types keep the values from the previous paint, which start at 0.
		if (messageType == INCORRECT_PIN)
		{
			BACK_PANEL_HEIGHT = Unit.get(130);
			MESSAGE_Y_OFFSET = Unit.get(30);
			MESSAGE_LINE_SPACING = Unit.get(7);
		}
		else if (messageType == CONFLICT)
		{
			BACK_PANEL_HEIGHT = Unit.get(350);
			MESSAGE_Y_OFFSET = Unit.get(10);
			MESSAGE_LINE_SPACING = Unit.get(5);
		}
		
		//Paint message canvas
		int paddding = Unit.get(13);
		final int ARC = Unit.get(20);
		
		// The canvas is vertically centred. For example, a height of 600 and a panel height of 130
		// put its top at (600 - 130) / 2 = 235.
		g2.fillRoundRect(paddding, (getHeight() - BACK_PANEL_HEIGHT) / 2, getWidth() - paddding * 2, BACK_PANEL_HEIGHT, ARC, ARC);
		
		//Paint its border
		g2.setStroke(new BasicStroke(Unit.get(3.0f)));
		g2.setColor(new Color(0, 0, 0, 220));
		g2.drawRoundRect(paddding, (getHeight() - BACK_PANEL_HEIGHT) / 2, getWidth() - paddding * 2, BACK_PANEL_HEIGHT, ARC, ARC);
		
		g2.setColor(Color.BLACK);
		g2.setComposite(composite);
		
		
		AttributedString paragraph = new AttributedString(message);
		
		paragraph.addAttribute(TextAttribute.FONT, new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		
		AttributedCharacterIterator paraIterator = paragraph.getIterator();
		
		int paragraphStart = paraIterator.getBeginIndex();
		int paragraphEnd = paraIterator.getEndIndex();
		
		LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paraIterator, context);
		// Lines wrap at two thirds of the width. For example, a width of 900 gives a wrapping
		// width of 600.
		float wrappingWidth = (float)(getWidth() / 1.5);
		lineMeasurer.setPosition(paragraphStart);
		
		TextLayout paralayout = lineMeasurer.nextLayout(wrappingWidth);
		Rectangle2D bounds = paralayout.getBounds();
		
		float drawPosX = (float)((getWidth() - bounds.getWidth()) / 2);
		// The first line sits at the canvas top plus its ascent plus the offset. Later lines also
		// add MESSAGE_LINE_SPACING.
		float drawPosY = ((getHeight() - BACK_PANEL_HEIGHT) / 2) + paralayout.getAscent() + MESSAGE_Y_OFFSET;
		
		paralayout.draw(g2, drawPosX, drawPosY);
		drawPosY += paralayout.getDescent() + paralayout.getLeading();
		
		while (lineMeasurer.getPosition() < paragraphEnd)
		{
			paralayout = lineMeasurer.nextLayout(wrappingWidth);
			
			bounds = paralayout.getBounds();
			
			drawPosY += paralayout.getAscent() + MESSAGE_LINE_SPACING;
			drawPosX = (float)((getWidth() - bounds.getWidth()) / 2);
			
			paralayout.draw(g2, drawPosX, drawPosY);
			drawPosY += paralayout.getDescent() + paralayout.getLeading();
		}
		
		g2.setComposite(composite);
	}
}
