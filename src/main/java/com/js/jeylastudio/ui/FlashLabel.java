/*
 * flash() resets alpha and starts a lazily built Timing Framework animator, which calls setAlpha
 * repeatedly; each call repaints, and paintComponent applies the current alpha as an alpha
 * composite around the normal label painting.
 */
package com.js.jeylastudio.ui;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

/**
 * Label whose content can be flashed: flash() fades it up from transparent to
 * opaque, to draw the eye to a changed value or message.
 */
public class FlashLabel extends JLabel
{

	/**
	 * Flash length in milliseconds, the unit the animator takes.
	 */
	protected static final int FLASH_SPEED = 350;

	/** Animator for the flash */
	protected Animator flashAnim = null;

	/** Value of the label alpha */
	protected float alpha = 1.0f;

	public FlashLabel()
	{
		super();
		init();
	}

	public FlashLabel(String text)
	{
		super(text);
		init();
	}

	public FlashLabel(String text, int horizontalAlignment)
	{
		super(text, horizontalAlignment);
		init();
	}

	public FlashLabel(Icon icon)
	{
		super(icon);
		init();
	}

	private void init()
	{
		setOpaque(false);
	}

	/**
	 * Get label flash animator
	 */
	protected Animator getFlashAnim()
	{
		// Built on first use only, so labels that never flash never create an animator.
		if (flashAnim == null)
		{
			// Drives alpha from 0 to 1 through setAlpha, found by its property name.
			flashAnim = PropertySetter.createAnimator(FLASH_SPEED, this, "alpha", new Float[] { 0f, 1f });
			// Acceleration and deceleration are fractions of the duration: the fade speeds up over
			// its first 40% and slows over its last 20%.
			flashAnim.setAcceleration(0.4f);
			flashAnim.setDeceleration(0.2f);
		}
		return flashAnim;
	}

	/**
	 * Flash the label: it fades up from transparent. A call made while a flash
	 * runs is ignored.
	 */
	public void flash()
	{
		if (!getFlashAnim().isRunning())
		{
			// Set straight to 0 so the label starts transparent, with no repaint of its own before
			// the animator's first step.
			alpha = 0f;
			// The field is safe to use here because getFlashAnim just built it if it was missing.
			flashAnim.start();
		}
	}

	public float getAlpha()
	{
		return alpha;
	}

	/**
	 * The animator finds this method by the property name alpha, so renaming it or its getter
	 * stops the flash from animating.
	 */
	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Alpha defaults to 1, so an unflashed label paints exactly as a plain JLabel.
		g2.setComposite(AlphaComposite.SrcOver.derive(getAlpha()));
		super.paintComponent(g2);
		g2.dispose();
	}

}
