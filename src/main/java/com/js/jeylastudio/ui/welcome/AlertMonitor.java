/*
 * Shows a rotating list of alert messages in a translucent rounded box at the top right of the
 * panel. retrieveAlerts hands this panel to a GetAlertMessagesSw, while setMessageList supplies
 * the list and startMessageTimer begins the rotation. On each timer tick the MessageRoller
 * advances a pair of indices and starts an animator that drives drawPosY through setDrawPosY,
 * sliding the current message up and out while the next one slides into the box. The list must be
 * set before the panel paints or the timer fires, because both read it directly.
 */
package com.js.jeylastudio.ui.welcome;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.AlertMessage;
import com.js.jeylastudio.db.welcome.GetAlertMessagesSw;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

public class AlertMonitor extends JPanel {

	// Message panel attributes
	private final int MESSAGE_PANEL_WIDTH = Unit.get(265);
	private final int MESSAGE_PANEL_HEIGHT = Unit.get(45);
	private final int MESSAGE_PANEL_INSET = Unit.get(5);
	private final int MESSAGE_PANEL_ARC = Unit.get(5);
	/**
	 * Milliseconds between timer ticks; each tick starts a scroll, so a message rests in the box
	 * for roughly this time minus MESSAGE_SCROLL_SPEED.
	 */
	private static final int MESSAGE_DISPLAY_TIME = 5000;
	/**
	 * A duration in milliseconds for one scroll animation, not a rate.
	 */
	private static final int MESSAGE_SCROLL_SPEED = 900;
	// Local attributes used to pass in icon status
	private static boolean displaySoftwareUpdateMsg = true;

	// Drawing attributes
	private final int MESSAGE_INSET = Unit.get(5);
	private final int MESSAGE_FONT_SIZE = Config.GENERIC_FONT_SIZE - 2;

	// Known messages
	private List<AlertMessage> messageList = null;

	// Local message drawing attributes
	private float drawPosX = 0.0f;
	/**
	 * Baseline of the current title: the box top plus the box height divided by 2.5, so with
	 * scaled values of 5 and 45 it is 5 + 18 = 23; the MessageRoller constructor overwrites it.
	 */
	private float drawPosY = (float) (MESSAGE_PANEL_INSET + (MESSAGE_PANEL_HEIGHT / 2.5));
	/**
	 * Index of the message drawn at drawPosY; nextMessageIndex is drawn one box height below it
	 * and is the one that scrolls into view.
	 */
	private int messageIndex = 0;
	private int nextMessageIndex = 0;

	// Animator to move the text from one line to another
	public Animator textScroller = null;
	// Timer to perform the scrolling
	private Timer messageTimer;
	private final MessageRoller messageRoller;

	public AlertMonitor() {
		setOpaque(false);
		setVisible(false);
		// Building the roller also resets both indices to 0 and lifts drawPosY one box height, so
		// before the first tick message 0 shows in the box in the "next" slot.
		messageRoller = new MessageRoller();
		// A javax.swing.Timer repeats by default, so the roller fires every MESSAGE_DISPLAY_TIME
		// until stopped; it is not started here.
		messageTimer = new Timer(MESSAGE_DISPLAY_TIME, messageRoller);
	}

	/**
	 * Only creates and executes the retriever with this panel; nothing here sets the list or
	 * starts the timer.
	 */
	public void retrieveAlerts() {
		GetAlertMessagesSw msgRetriever = new GetAlertMessagesSw(this);
		msgRetriever.execute();
	}

	/**
	 * Afterwards the timer is null, and startMessageTimer does nothing: the alerts may still be
	 * arriving when the welcome screen is left.
	 */
	public void cleanUp() {
		if (messageTimer.isRunning()) {
			messageTimer.stop();
		}
		messageTimer.removeActionListener(messageRoller);
		messageTimer = null;
		// getTextScroller builds an animator when none exists, so this check never meets a null;
		// the animator is dropped right after.
		if (getTextScroller().isRunning()) {
			textScroller.stop();
		}
		textScroller = null;
		// Free any items from the messageList
		if (messageList != null) {
			if (!messageList.isEmpty()) {
				messageList.clear();
			}
			messageList = null;
		}
		removeAll();
	}

	/**
	 * The PropertySetter animator calls this on each frame through the "drawPosY" property name,
	 * so the name and public signature must stay; only the box rectangle is repainted.
	 */
	public void setDrawPosY(float drawPosY) {
		this.drawPosY = drawPosY;
		repaint(getWidth() - MESSAGE_PANEL_WIDTH - MESSAGE_PANEL_INSET, MESSAGE_PANEL_INSET, MESSAGE_PANEL_WIDTH,
				MESSAGE_PANEL_HEIGHT);
	}

	public float getDrawPosY() {
		return drawPosY;
	}

	public static boolean isDisplaySoftwareUpdateMsg() {
		return displaySoftwareUpdateMsg;
	}

	public static void setDisplaySoftwareUpdateMsg(boolean displaySoftwareUpdateMsg) {
		AlertMonitor.displaySoftwareUpdateMsg = displaySoftwareUpdateMsg;
	}

	public void setMessageList(List<AlertMessage> messageList) {
		this.messageList = messageList;
	}

	public void startMessageTimer() {
		if (messageTimer != null) {
			messageTimer.start();
		}
	}

	/**
	 * The clip set in drawMessagePanel stays in force during drawMessages, hiding the second
	 * message until it scrolls into the box; composite and clip are put back for later painting
	 * with the same Graphics.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		Shape origClip = g2.getClip();
		Composite origAlpha = g2.getComposite();

		drawMessagePanel(g2);

		drawMessages(g2);

		// Restore the original objects
		g2.setComposite(origAlpha);
		g2.setClip(origClip);
	}

	private void drawMessagePanel(Graphics2D g2) {
		// Define a clipping area and limit accordingly
		g2.setClip(getWidth() - MESSAGE_PANEL_WIDTH - MESSAGE_PANEL_INSET, MESSAGE_PANEL_INSET, MESSAGE_PANEL_WIDTH,
				MESSAGE_PANEL_HEIGHT);

		// Paint a rounded rectangle stating messages to the user
		g2.setColor(Color.BLACK);
		// Turn on antialiasing
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Black at 30% opacity over whatever lies beneath.
		AlphaComposite alpha = AlphaComposite.SrcOver.derive(0.3f);
		g2.setComposite(alpha);

		g2.fillRoundRect(getWidth() - MESSAGE_PANEL_WIDTH - MESSAGE_PANEL_INSET, MESSAGE_PANEL_INSET,
				MESSAGE_PANEL_WIDTH, MESSAGE_PANEL_HEIGHT, MESSAGE_PANEL_ARC, MESSAGE_PANEL_ARC);

	}

	private void drawMessages(Graphics2D g2) {
		// Now proceed to draw the text
		AlphaComposite alpha = AlphaComposite.SrcOver.derive(1.0f);
		g2.setComposite(alpha);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontRenderContext context = g2.getFontRenderContext();
		Font fontTitle = new Font("SansSerif", Font.PLAIN, MESSAGE_FONT_SIZE);
		Font fontMessage = new Font("SansSerif", Font.PLAIN, MESSAGE_FONT_SIZE);

		// Draw the appropriate message details
		drawPosX = getWidth() - MESSAGE_PANEL_WIDTH - MESSAGE_PANEL_INSET + MESSAGE_INSET;

		// First message title
		g2.setColor(messageList.get(messageIndex).getTitleColour());
		TextLayout layout = new TextLayout(messageList.get(messageIndex).getTitle(), fontTitle, context);
		layout.draw(g2, drawPosX, drawPosY);
		// First message detail
		float nextLineY = drawPosY + layout.getAscent() + layout.getDescent() + Unit.get(1);
		g2.setColor(messageList.get(messageIndex).getMessageColour());
		layout = new TextLayout(messageList.get(messageIndex).getMessage(), fontMessage, context);
		layout.draw(g2, drawPosX, nextLineY);

		// Second message title
		g2.setColor(messageList.get(nextMessageIndex).getTitleColour());
		layout = new TextLayout(messageList.get(nextMessageIndex).getTitle(), fontTitle, context);
		// One box height lower, so it stays outside the clip until the animator raises drawPosY.
		layout.draw(g2, drawPosX, drawPosY + MESSAGE_PANEL_HEIGHT);
		// Second message detail
		float nextMessageLineY = drawPosY + MESSAGE_PANEL_HEIGHT + layout.getAscent() + layout.getDescent() + Unit.get(1);
		g2.setColor(messageList.get(nextMessageIndex).getMessageColour());
		layout = new TextLayout(messageList.get(nextMessageIndex).getMessage(), fontMessage, context);
		layout.draw(g2, drawPosX, nextMessageLineY);

	}

	/**
	 * Lazily builds a 900 ms animator moving drawPosY from the resting baseline to one box height
	 * above it, e.g. 23 down to -22 with scaled values of 5 and 45, which leaves the next message
	 * where the current one began.
	 */
	protected Animator getTextScroller() {
		if (textScroller == null) {
			textScroller = PropertySetter.createAnimator(
					MESSAGE_SCROLL_SPEED,
					this,
					"drawPosY",
					new Float[] { (float) (MESSAGE_PANEL_INSET + (MESSAGE_PANEL_HEIGHT / 2.5)),
							(float) (MESSAGE_PANEL_INSET + (MESSAGE_PANEL_HEIGHT / 2.5)) - MESSAGE_PANEL_HEIGHT });
			// Fractions of the run spent speeding up and slowing down, so the text eases in and
			// out.
			textScroller.setAcceleration(0.4f);
			textScroller.setDeceleration(0.2f);
		}
		return textScroller;
	}

	/**
	 * Scroll to the next message in the list
	 */
	private class MessageRoller implements ActionListener {

		/**
		 * Runs inside the AlertMonitor constructor and writes the outer fields, replacing
		 * drawPosY's initial value.
		 */
		private MessageRoller() {
			messageIndex = 0;
			nextMessageIndex = 0;
			drawPosY = (float) (MESSAGE_PANEL_INSET + (MESSAGE_PANEL_HEIGHT / 2.5)) - MESSAGE_PANEL_HEIGHT;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// If no known messages enabled then stop
			if (messageList.isEmpty()) {
				messageTimer.stop();
				return;
			}
			// Move to the next message
			messageIndex = nextMessageIndex;
			++nextMessageIndex;
			if (nextMessageIndex >= messageList.size()) {
				nextMessageIndex = 0;
			}
			// Reset the starting position
			drawPosY = (float) (MESSAGE_PANEL_INSET + (MESSAGE_PANEL_HEIGHT / 2.5));
			// Run the scroller
			getTextScroller().start();
		}
	}
}
