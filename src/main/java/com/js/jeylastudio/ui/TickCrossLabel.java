/*
 * Hidden status label that shows a tick icon, a cross icon or plain text, and flashes each time
 * one is shown. showingIcon records the current mode, so the icon setters skip work when that mode
 * is already showing.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import javax.swing.Icon;

public class TickCrossLabel extends FlashLabel
{
	
	private enum IconType
	{
		Tick,
		Cross,
		Text
	}

	private Icon tickIcon = ImageLoader.getIcon("tick.svg");
	private Icon crossIcon = ImageLoader.getIcon("crossSmlIcon.svg");
	
	private IconType showingIcon = IconType.Tick;
	
	public TickCrossLabel()
	{
		
		setIcon(tickIcon);
		setIconTextGap(Unit.get(0));
		
		setRequestFocusEnabled(false);
		setFocusable(false);
		
		setVisible(false);	
	}
	
	public void showTick()
	{
		
		setIconTick();
		
		if(!isVisible())
		{
			setVisible(true);
		}
		
		flash();
		
	}
	
	public void showCross()
	{
	
		setIconCross();
		
		if(!isVisible())
		{
			setVisible(true);
		}
		
		flash();
	
	}
	
	public void showText(String text)
	{
		setIconText(text);
		
		if (!isVisible())
		{
			setVisible(true);
		}

		flash();
	}
	
	/**
	 * Shows the tick icon image
	 */
	private void setIconTick()
	{
		if(showingIcon != IconType.Tick)
		{
			// The text is cleared because showText may have left text behind; without this, the
			// text would show beside the icon.
			setText(null);
			setIcon(tickIcon);
			showingIcon = IconType.Tick;
		}
	}
	
	/**
	 * Shows the cross icon image
	 */
	private void setIconCross()
	{
		if(showingIcon != IconType.Cross)
		{
			setText(null);
			setIcon(crossIcon);
			showingIcon = IconType.Cross;
		}
	}
	
	/**
	 * Sets text for the label
	 */
	private void setIconText(String text)
	{
		// No mode check is made here because each call may bring new text; dropping the icon
		// leaves the text standing alone.
		setIcon(null);
		setText(text);
		
		showingIcon = IconType.Text;
	}
	
}
