package com.js.jeylastudio.ui;

import com.js.jeylastudio.JeylaStudio;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

/**
 * The spring panel zooms and fades out an image, then loads the next
 * module
 */
public class SpringPanel extends JPanel
{

	/**
	 * At full zoom the image is 1.8 times its size, e.g. 100 px wide becomes 180 px, while its
	 * opacity falls to 0.
	 */
	private static final float MAGNIFY_FACTOR = 0.8f;

	/**
	 * Area the image springs within
	 */
	private Rectangle bounds;

	/**
	 * Image to spring for the panel
	 */
	private Image image;

	/**
	 * Scale factor for the image, starts at 0
	 */
	private float zoom = 0f;

	private Animator animator = null;
	
	/**
	 * Module to load next
	 */
	private short nextModule = 0;

	/**
	 * Creates a new instance of SpringPanel
	 */
	public SpringPanel()
	{

		super();

		this.setOpaque(false);
		this.setVisible(false);
		
	}

	private Animator getAnimator()
	{
		if (animator == null)
		{
			// Drives zoom from 0 to 1 over 250 ms through setZoom, found by its property name, so
			// setZoom must stay public and keep that name.
			animator = PropertySetter.createAnimator(250, this, "zoom", 
					new Float[] {0f, 1f});
			// RESET puts zoom back to 0 when the animation ends.
			animator.setEndBehavior(Animator.EndBehavior.RESET);
			animator.setAcceleration(0.2f);
			animator.setDeceleration(0.4f);
		}
		return animator;
	}
	
	public void cleanUp()
	{
		
		if (image!=null)
		{
			image.flush();
		}
		image = null;
		
		// getAnimator() may build a new animator just for this check. The field is then cleared,
		// so the next use creates a fresh one.
		if(getAnimator().isRunning())
		{
			animator.stop();
		}
		
		animator = null;
		
		this.removeAll();
		
	}

	@Override
	protected void paintComponent(Graphics g)
	{

		if (image != null && bounds != null)
		{

			// all done, flush and quit
			if (!getAnimator().isRunning())
			{
				setVisible(false);
				bounds = null;
				image.flush();
				// switch to the next module
				loadNextModule();
				return;
			}

			// place in the center
			int width = image.getWidth(this);

			// add scale
			width += (int) (image.getWidth(this) * MAGNIFY_FACTOR * getZoom());

			int height = image.getHeight(this);

			// add scale
			height += (int) (image.getHeight(this) * MAGNIFY_FACTOR * getZoom());

			// Centers the scaled image within bounds. The offset goes negative once the image is
			// wider or taller than bounds.
			int x = (bounds.width - width) / 2;

			int y = (bounds.height - height) / 2;

			Graphics2D g2 = (Graphics2D) g.create();

			// Use bilinear interpolation while scaling the image
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);

			g2.setComposite(AlphaComposite.SrcOver.derive(1 - getZoom()));

			// draw image relative to this component
			g2.drawImage(image, x + bounds.x, y + bounds.y, width, height, null);

			g2.dispose();
		}

	}

	public void showSpring(Rectangle bounds, Image image, short nextModule)
	{

		// Stored by reference, so later changes to the caller's Rectangle move the spring.
		this.bounds = bounds;
		this.bounds.width = bounds.width;

		// image to spring
		this.image = image;

		// module to load
		this.nextModule = nextModule;
		// show this component
		setVisible(true);

		// begin
		if(getAnimator().isRunning())
		{
			animator.stop();
		}
		
		animator.start();
		repaint();

	}

	private void loadNextModule()
	{
		
		JeylaStudio.getMainFrame().loadModule(nextModule);
		
	}

	public float getZoom()
	{
		return zoom;
	}

	public void setZoom(float zoom)
	{
		this.zoom = zoom;
		
		//repaint with the new zoom
		repaint();
	}

}
