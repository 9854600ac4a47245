package com.js.jeylastudio.ui;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

public class StrongFlashLabel extends FormStrongLabel
{

	protected static final int FLASH_SPEED = 350;
	
	/** Animator for the flash */
	protected Animator flashAnim = null;
	
	/** Value of the label alpha */
	protected float alpha = 1.0f;
	
	public StrongFlashLabel(String text)
	{
		super(text);
		
		//init flash label
		init();
		
	}
	
	public StrongFlashLabel()
	{
		super();
		
		//init flash label
		init();
		
	}
	
	public StrongFlashLabel(int align) 
	{
		super("", align);
		
		//init flash label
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
		if(flashAnim==null)
		{
			// Drives alpha from 0 to 1 over FLASH_SPEED ms through setAlpha, found by its property
			// name, so setAlpha must stay public.
			flashAnim = PropertySetter.createAnimator(FLASH_SPEED, this, "alpha", new Float[] { 0f, 1f });
			
			//ease out of flash
			flashAnim.setAcceleration(0.4f);
			flashAnim.setDeceleration(0.2f);
			
		}
		
		return flashAnim;
	}

	/**
	 * Flash the label text
	 * 
	 * Effect actually fades up
	 */
	public void flash()
	{
		// Calls made while a flash is running are ignored; the flash is not restarted.
		if(!getFlashAnim().isRunning())
		{
			//make sure label is at 0 alpha
			alpha=0f;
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
	
	@Override
	public void paintComponent(Graphics g)
	{
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The composite is set on the passed Graphics, so it fades everything the superclass
		// paints.
		g2.setComposite(AlphaComposite.SrcOver.derive(getAlpha()));
		
		super.paintComponent(g2);
		
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
		
	}
	
}
