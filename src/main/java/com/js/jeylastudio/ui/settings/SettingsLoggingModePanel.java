/*
 * Hosts the logging on/off view in a scroll pane above a trailing-aligned row of reset and toggle
 * buttons, and turns button clicks into logging-mode changes. Both buttons share one listener that
 * dispatches on the component name. A click first offers a TxnSetLoggingMode to the application's
 * transaction queue. Only if that offer is accepted does it change the logger level, relabel the
 * toggle and refresh the child view. The logger level is the shared state: INFO counts as on and
 * any other level as off, and both this panel and the child view read it.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.txnmsg.TxnSetLoggingMode;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.WrapLayout;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Defines the on/off panel for logging mode.
 *
 */
public class SettingsLoggingModePanel extends JPanel {
	// GUI components
	private LoggingModeButtonActionListener loggingModeButtonActionListener = null;
	private SettingsLoggingModeShowPanel settingsLoggingModeShowPanel = null;
	private FormFieldPanel buttonPanel = null;
	private FormButton toggleBtn = null;
	private FormButton resetBtn = null; // bring back to default logging mode (off)

	private JScrollPane settingsLoggingModeShowPanelScroll = null;
	private HelpPane loggingModeHelpGlassPanel = null;

	// button names
	private static final String TOGGLE_BTN_NAME = "toggleBtn";
	/**
	 * This name is the key the listener switches on, so it must stay distinct from
	 * TOGGLE_BTN_NAME.
	 */
	private static final String RESET_BTN_NAME = "editBtn";

	/**
	 * Constructs the logging mode panel. <br>
	 * 
	 * @param gp App help overlay.
	 */
	public SettingsLoggingModePanel(HelpPane gp) {
		super();
		loggingModeHelpGlassPanel = gp;
		this.setLayout(new BorderLayout());
		this.setOpaque(false);
		// The help pane is stored before building because buildLoggingModePanel passes it to the
		// child view.
		buildLoggingModePanel();
	}

	/**
	 * Put together form field and fields.
	 */
	private void buildLoggingModePanel() {
		JeylaStudio.getLogger().info("Initialising logging mode screen variables.");
		buttonPanel = new FormFieldPanel(new WrapLayout(FlowLayout.TRAILING));
		buttonPanel.setBorder(new RoundedBorder(Config.GENERIC_ROUNDED_BORDER_SOLID_COLOUR,
				Config.GENERIC_ROUNDED_BORDER_SOLID_STROKE, Unit.get(10), Unit.get(5), Unit.get(10), null));

		// find the button text
		toggleBtn = new FormButton();
		toggleBtn.setName(TOGGLE_BTN_NAME);
		toggleBtn.addActionListener(getLoggingModeButtonActionListener());
		// The toggle shows the action it will perform: with logging on (level INFO) its text
		// offers to turn logging off, and otherwise it offers to turn logging on.
		if (JeylaStudio.getLogger().getLevel() == Level.INFO) {
			toggleBtn.setText(JeylaStudio.getResourceBundle().getString("settings.button.appSettings.loggingMode.loggingOff"));
		} else {
			toggleBtn.setText(JeylaStudio.getResourceBundle().getString("settings.button.appSettings.loggingMode.loggingOn"));
		}

		resetBtn = new FormButton(JeylaStudio.getResourceBundle().getString("settings.button.appSettings.loggingMode.reset"));
		resetBtn.setName(RESET_BTN_NAME);
		resetBtn.addActionListener(getLoggingModeButtonActionListener());
		settingsLoggingModeShowPanel = new SettingsLoggingModeShowPanel(loggingModeHelpGlassPanel);
		settingsLoggingModeShowPanelScroll = new JScrollPane(settingsLoggingModeShowPanel);
		settingsLoggingModeShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		// remove borders
		final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		settingsLoggingModeShowPanelScroll.setBorder(empty);
		settingsLoggingModeShowPanelScroll.setViewportBorder(empty);
		// Syncs the child's images with the current logger level before the panel is first shown.
		settingsLoggingModeShowPanel.refreshPanel();
		add(settingsLoggingModeShowPanelScroll, BorderLayout.CENTER);
		// orientation is reversed
		buttonPanel.add(resetBtn);
		buttonPanel.add(toggleBtn);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Refresh the logging panel.
	 */
	public void refreshPanel() {
		// Only the child view depends on the mode here; the listener updates the toggle label
		// itself.
		settingsLoggingModeShowPanel.refreshPanel();
	}

	/**
	 * Retrieve the preferred logging mode button action handler.
	 * 
	 * @return The logging mode button action handler.
	 */
	private LoggingModeButtonActionListener getLoggingModeButtonActionListener() {
		// Created on first use and then reused, so both buttons share a single listener instance.
		if (loggingModeButtonActionListener == null) {
			loggingModeButtonActionListener = new LoggingModeButtonActionListener();
		}

		return loggingModeButtonActionListener;
	}

	/**
	 * Handles logging mode button actions.
	 *
	 */
	private class LoggingModeButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Dispatch relies on both buttons having their names set in buildLoggingModePanel; a
			// source with no name would give a null switch key and throw.
			String component = ((JComponent) e.getSource()).getName();

			switch (component) {
			case TOGGLE_BTN_NAME:
				// True means a request to turn logging on: a current level of WARNING gives true,
				// and INFO gives false.
				boolean mode = JeylaStudio.getLogger().getLevel() != Level.INFO;
				JeylaStudio.getLogger().info("Submitting set logging mode txn.");

				// The local level and the label change only when the queue accepts the
				// transaction; a rejected offer leaves the level, label and view as they were and
				// just logs a warning.
				if (JeylaStudio.getTmq().offer(new TxnSetLoggingMode(mode))) {
					if (mode) {
						JeylaStudio.getLogger().info("Setting logging mode to on.");
						JeylaStudio.getLogger().setLevel(Level.INFO);
						toggleBtn.setText(JeylaStudio.getResourceBundle().getString("settings.button.appSettings.loggingMode.loggingOff"));
					} else {
						// This message is logged before the level drops to WARNING, so it still
						// passes at INFO.
						JeylaStudio.getLogger().info("Setting logging mode to off.");
						JeylaStudio.getLogger().setLevel(Level.WARNING);
						toggleBtn.setText(JeylaStudio.getResourceBundle().getString("settings.button.appSettings.loggingMode.loggingOn"));
					}
					refreshPanel();
				} else {
					JeylaStudio.getLogger().warning("Failed to submit set logging mode txn.");
				}
				break;
			case RESET_BTN_NAME:
				JeylaStudio.getLogger().info("Submitting set (reset) logging mode txn.");
				// Reset always requests off regardless of the current level, so pressing it while
				// logging is already off still queues a transaction.
				if (JeylaStudio.getTmq().offer(new TxnSetLoggingMode(false))) {
					JeylaStudio.getLogger().info("Setting logging mode to off.");
					JeylaStudio.getLogger().setLevel(Level.WARNING);
					toggleBtn.setText(JeylaStudio.getResourceBundle().getString("settings.button.appSettings.loggingMode.loggingOn"));
					refreshPanel();
				} else {
					JeylaStudio.getLogger().warning("Failed to submit set logging mode txn.");
				}
				break;
			}
		}
	}

	/**
	 * Perform clean up actions.
	 */
	public void cleanUp() {
		// The child is cleaned up first, then the button row and this panel are emptied.
		settingsLoggingModeShowPanel.cleanUp();
		buttonPanel.removeAll();
		this.removeAll();
	}
}
