/*
 * Draws the label's text into a translucent image and shows that image as the icon, with a blurred
 * shadow beneath it. createTextImage lays the text out in the current font and foreground colour,
 * and dropShadow blurs a copy and draws the sharp text over it. The text lives in its own field
 * rather than in JLabel's text, so only the icon shows it. Shadow settings apply the next time
 * setText rebuilds the image, not at once.
 */
package com.js.jeylastudio.ui;

import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.jdesktop.swingx.graphics.ShadowRenderer;

/**
 * Label that renders its text as an image with a drop shadow.
 */
@Deprecated
public class ShadowedLabel extends JLabel
{
	/** Size of text shadow */
		private int shadow_size = 2;
		
		/** Opacity of text shadow */
		private float shadow_opacity = 0.2f;
		
		/** Colour of text shadow */
		private Color shadow_colour = Color.BLACK;
		
		/** The text to display */
		private String text = " ";
	
	public ShadowedLabel()
	{
		super();

		init();
		
	}
	
	public ShadowedLabel(String text)
	{
		super();
		
		// An empty string becomes a space because TextLayout rejects zero-length text; a null
		// argument fails at length().
		this.text = text.length() > 0 ? text : " ";
		
		init();
		
		//set the text area
		setIcon(createTextImage());
		
	}
	
	private void init()
	{
		
		setOpaque(false);
		setBorder(BorderFactory
				.createEmptyBorder(Unit.get(0), Unit
						.get(0), Unit.get(0), Unit.get(0)));
		setFocusable(false);
		
	}
	
	public void setShadowSize(int size)
	{
		// Sizes below 2 are raised to 2, so the blur radius shadow_size / 2 used in dropShadow is
		// at least 1.
		if (size < 2)
		{
			size = 2;
		}
		shadow_size = size;
	}

	public void setShadowOpacity(float opacity)
	{
		shadow_opacity = opacity;
	}

	public void setShadowColour(Color colour)
	{
		shadow_colour = colour;
	}
	
	@Override
	public void setText(String text)
	{
		// An empty string stores a space but leaves the current icon in place, so the previous
		// image stays on screen.
		if (text.length() > 0)
		{
			this.text = text;
			setIcon(createTextImage());
		} else
		{
			this.text = " ";
		}
	}
	
	private ImageIcon createTextImage()
	{
		
		FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_ON, 
				RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
		
		Font fontText = getFont();
		
		TextLayout textLayout = new TextLayout(text, fontText, context);
		
		// The text bounds alone would clip the glyphs, so width and height get extra padding from
		// Unit.get.
		int width = (int) textLayout.getBounds().getWidth() + Unit.get(4);
		int height = (int) textLayout.getBounds().getHeight() + Unit.get(5);
		
		BufferedImage headerTextImage = GraphicsUtilities.createCompatibleTranslucentImage(width, height);
		
		Graphics2D imgG2 = (Graphics2D) headerTextImage.getGraphics();
		imgG2.setColor(getForeground());
		
		// The baseline sits at height minus the descent, so descenders end at the bottom edge of
		// the image.
		textLayout.draw(imgG2, 0, (height - textLayout.getDescent()));
		
		ImageIcon textImg = new ImageIcon(dropShadow(headerTextImage));
		
		//release resources
		imgG2.dispose();
		headerTextImage.flush();
		headerTextImage = null;
		
		return textImg;
		
	}

	private BufferedImage dropShadow(BufferedImage textImg)
	{

		// The renderer gets full opacity here; shadow_opacity is applied later through the
		// composite. With the default size 2, the blur size is 1.
		ShadowRenderer renderer = new ShadowRenderer(shadow_size / 2, 1.0f, shadow_colour);
		
		BufferedImage shadowImg = renderer.createShadow(textImg);
		
		// The canvas grows by shadow_size in both directions so the blurred edges have room.
		BufferedImage finalImage = GraphicsUtilities.createCompatibleTranslucentImage(shadowImg
				.getWidth()
				+ shadow_size, shadowImg.getHeight()
				+ shadow_size);
		
		Graphics2D imgG2 = (Graphics2D) finalImage.getGraphics();
		
		// Set Composite for drawing the shadow into the final image
		Composite oldComposite = imgG2.getComposite();
		imgG2.setComposite(AlphaComposite.SrcOver.derive(shadow_opacity));
		
		// Draw the shadow, then the text on top
		imgG2.drawImage(shadowImg, 0, 0, null);
		// The old composite is restored before the text is drawn, so the text is fully opaque
		// while only the shadow is faded.
		imgG2.setComposite(oldComposite);
		imgG2.drawImage(textImg, 0, 0, null);
		
		//release image resources
		imgG2.dispose();
		renderer = null;
		
		return finalImage;
		
	}

	public int getShadowSize()
	{
		return shadow_size;
	}
	
}
