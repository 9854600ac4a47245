package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;
import org.jdesktop.swingx.color.ColorUtil;

public class StyleTwoButton extends JButton
{

	/** Time in ms that flash effect lasts for */
	protected final int FLASH_SPEED = 350;

	/** Animator for the flash */
	protected Animator flashAnim = null;

	/** Value of the button alpha */
	protected float alpha = 1.0f;

	/**
	 * State of flash being enabled or disabled
	 */
	private boolean flashEnabled = true;

	/**
	 * Stays null if the image fails to load.
	 */
	private BufferedImage normalButton = null;

	/** Insets of the source image used when stretching it */
	private Insets sourceInsets = new Insets(6, 6, 6, 6);

	private Color buttonEnabledForeground = Color.WHITE;
	private Color buttonDisabledForeground = Config.GENERIC_DARK_ORANGE;
	private Font buttonFont = new Font("Dialog", Font.PLAIN,
			Config.GENERIC_FONT_SIZE);

	public StyleTwoButton(String text)
	{

		// Delegates, so all setup runs before the text is set.
		this();

		setText(text);

	}

	public StyleTwoButton()
	{
		super();

		// Setup the button
		setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit
				.get(0), Unit.get(0), Unit.get(0)));
		setForeground(buttonEnabledForeground);
		setFont(buttonFont);

		setContentAreaFilled(false);
		setBorderPainted(false);
		setRequestFocusEnabled(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setOpaque(false);

		// Every click starts a flash, fading the text up from 0.
		addActionListener(new FlashBtnActionListener());

		// load button image
		try
		{
			this.normalButton = GraphicsUtilities.loadCompatibleImage(getClass().
					getResource("/com/js/jeylastudio/images/styleOneButton.png"));
		} catch (IOException e)
		{
			JeylaStudio.getLogger().log(Level.SEVERE, 
					"Unable to load style two button: {0}",
					e.toString());
		}

	}

	/**
	 * Get GUI button flash animator
	 */
	protected Animator getFlashAnim()
	{
		if (flashAnim == null)
		{
			flashAnim = PropertySetter.createAnimator(FLASH_SPEED, this,
					"alpha", new Float[] { 0f, 1f });

			// ease out of flash
			flashAnim.setAcceleration(0.4f);
			flashAnim.setDeceleration(0.2f);

		}

		return flashAnim;
	}

	/**
	 * Flash the button text
	 * 
	 * Effect actually fades up
	 */
	public void flash()
	{
		if (!getFlashAnim().isRunning())
		{
			// make sure button is at 0 alpha
			alpha = 0f;
			flashAnim.start();
		}

	}

	public float getAlpha()
	{
		return alpha;
	}

	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
		repaint();
	}

	/**
	 * Enable flashing on this button
	 */
	public void enableFlash()
	{

		flashEnabled = true;

	}

	/**
	 * Disable flashing on this button
	 */
	public void disableFlash()
	{

		flashEnabled = false;

	}

	/**
	 * Always false, whatever setOpaque was given, so Swing paints the parent behind the button's
	 * image.
	 */
	@Override
	public boolean isOpaque()
	{
		return false;
	}

	@Override
	public void setEnabled(boolean enabled)
	{

		// The foreground is switched before super.setEnabled, so the repaint uses the new colour.
		// Disabled text uses a darker shade of the disabled colour.
		if (!enabled)
		{
			//make disabled
			setForeground(buttonDisabledForeground.darker());
		} else
		{
			//make enabled
			setForeground(buttonEnabledForeground);
		}

		// enable/disable button
		super.setEnabled(enabled);

	}
	
	@Override
	protected void paintComponent(Graphics g)
	{

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		//insets of the button
		Insets insets = getInsets();

		//draw button image
		ColorUtil.tileStretchPaint(g2, this, normalButton, sourceInsets);
		
		// enable/disable flash
		if (flashEnabled)
		{
			// alpha flash on button
			g2.setComposite(AlphaComposite.SrcOver.derive(getAlpha()));
		}

		// TextLayout cannot be built from empty text
		String text = getText();
		// Returns after the background is drawn, so a button with no text still shows its image.
		if (text == null || text.isEmpty())
		{
			return;
		}

		//position the text, using text layout
		FontMetrics fm = getFontMetrics(getFont());
		TextLayout layout = new TextLayout(text, getFont(), g2.getFontRenderContext());
		int x = insets.left + Unit.get(5);
		// Halves the free height left after max ascent and descent, then adds ascent to reach the
		// baseline. E.g. height 30, no insets, max ascent 12, max descent 4: (30 - 16) / 2 = 7, so
		// the baseline is at 7 + 12 = 19.
		int y = (getHeight() - insets.top - insets.bottom - fm.getMaxAscent() - fm.getMaxDescent()) / 2;
		y = y + fm.getAscent();
		
		layout.draw(g2, x, y);
		
	}

	private class FlashBtnActionListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{

			flash();

		}

	}

}
