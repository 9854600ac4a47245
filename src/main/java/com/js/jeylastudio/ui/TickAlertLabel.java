/*
 * Hidden status label: showTick and showAlert set the matching icon, make the label visible and
 * call the inherited flash() each time.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import javax.swing.Icon;

public class TickAlertLabel extends FlashLabel
{

	private Icon tickIcon = ImageLoader.getIcon("tick.svg");
	private Icon alertIcon = ImageLoader.getIcon("alert.svg");
	
	private boolean tick = true;
	
	public TickAlertLabel()
	{
		
		setIcon(tickIcon);
		setIconTextGap(Unit.get(0));
		
		setRequestFocusEnabled(false);
		setFocusable(false);
		
		setVisible(false);
		
	}
	
	public void showTick()
	{
		
		setTick();
		
		if(!isVisible())
		{
			setVisible(true);
		}
		
		flash();
		
	}
	
	public void showAlert()
	{
	
		setAlert();
		
		if(!isVisible())
		{
			setVisible(true);
		}
		
		flash();
	
	}
	
	public void setTick()
	{
		// The tick flag mirrors the current icon, so setIcon runs only when the icon actually
		// changes.
		if(!tick)
		{
			setIcon(tickIcon);
			tick = true;
		}
	}
	
	public void setAlert()
	{
		if(tick)
		{
			setIcon(alertIcon);
			tick = false;
		}
	}
	
}
