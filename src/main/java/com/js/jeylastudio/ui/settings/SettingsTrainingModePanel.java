package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.WrapLayout;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * SettingsTrainingModePanel is the panel that displays the Training Mode
 * settings.
 */
public class SettingsTrainingModePanel extends JPanel {
	/**
	 * These names are only matched in the listener's switch and are never shown, so a button's
	 * name and its case must change together.
	 */
	private static final String TOGGLE_BTN_NAME = "toggleBtn";
	private static final String RESET_BTN_NAME = "editBtn";

	private TrainingModeButtonActionListener trainingModeButtonActionListener = null;
	private SettingsTrainingModeShowPanel settingsTrainingModeShowPanel = null;
	private FormFieldPanel buttonPanel = null;
	private FormButton toggleBtn = null;
	private FormButton resetBtn = null;
	private JScrollPane settingsTrainingModeShowPanelScroll = null;
	private SettingsAppointmentPanel settingsAppointmentPanel = null;
	private HelpPane trainingModeHelpGlassPanel = null;

	/**
	 * Creates a new SettingsTrainingModePanel with specified parameters
	 *
	 * @param settingsAppointmentPanel the appointment panel to refresh when
	 *                                 the database changes
	 * @param trainingModeHelpGlassPanel Glass panel where help tooltips will be displayed
	 */
	public SettingsTrainingModePanel(SettingsAppointmentPanel settingsAppointmentPanel,
			HelpPane trainingModeHelpGlassPanel) {
		// Store parameter variables
		this.settingsAppointmentPanel = settingsAppointmentPanel;
		this.trainingModeHelpGlassPanel = trainingModeHelpGlassPanel;

		// Set the layout and opaque
		setLayout(new BorderLayout());
		setOpaque(false);

		// Build the screen
		buildTrainingModePanel();
	}

	/**
	 * Method that build the entire SettingsTrainingModePanel.
	 */
	private void buildTrainingModePanel() {
		// Log screen init variables
		JeylaStudio.getLogger().info("Initialising training mode screen variables.");

		// Panel that holds button
		buttonPanel = new FormFieldPanel(new WrapLayout(FlowLayout.TRAILING));
		buttonPanel.setBorder(
				new RoundedBorder(Config.GENERIC_ROUNDED_BORDER_SOLID_COLOUR, Config.GENERIC_ROUNDED_BORDER_SOLID_STROKE,
						Unit.get(10), Unit.get(5), Unit.get(10), null));

		// Toggle button to switch between the training and main database
		toggleBtn = new FormButton();
		toggleBtn.setName(TOGGLE_BTN_NAME);
		toggleBtn.addActionListener(getTrainingModeButtonActionListener());

		// If training active, set button text to turn training off and vice versa
		if (DatabaseManager.trainingActive) {
			toggleBtn.setText(
					JeylaStudio.getResourceBundle().getString("settings.button.appSettings.trainingMode.trainingOff"));
		} else {
			toggleBtn.setText(
					JeylaStudio.getResourceBundle().getString("settings.button.appSettings.trainingMode.trainingOn"));
		}

		// Reset button to reset database back to default
		resetBtn = new FormButton(
				JeylaStudio.getResourceBundle().getString("settings.button.appSettings.trainingMode.reset"));
		resetBtn.setName(RESET_BTN_NAME);
		resetBtn.addActionListener(getTrainingModeButtonActionListener());

		// Settings training mode show panel
		settingsTrainingModeShowPanel = new SettingsTrainingModeShowPanel(trainingModeHelpGlassPanel);
		settingsTrainingModeShowPanelScroll = new JScrollPane(settingsTrainingModeShowPanel);
		settingsTrainingModeShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		settingsTrainingModeShowPanelScroll.setBorder(empty);
		settingsTrainingModeShowPanelScroll.setViewportBorder(empty);
		// Loads the data once at build time. Later loads come through refreshPanel.
		settingsTrainingModeShowPanel.refreshPanel();
		add(settingsTrainingModeShowPanelScroll, BorderLayout.CENTER);

		// Add buttons to panel and to main panel, South
		buttonPanel.add(resetBtn);
		buttonPanel.add(toggleBtn);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Method that refreshes the data on the training mode panel.
	 */
	public void refreshPanel() {
		settingsTrainingModeShowPanel.refreshPanel();
	}

	/**
	 * Method that gets the TrainingModeButtonActionListener used by SettingsTrainingModePanel.
	 *
	 * @return TrainingModeButtonActionListener object
	 */
	private TrainingModeButtonActionListener getTrainingModeButtonActionListener() {
		// Created on first use, so both buttons share one listener instance.
		if (trainingModeButtonActionListener == null) {
			trainingModeButtonActionListener = new TrainingModeButtonActionListener();
		}
		return trainingModeButtonActionListener;
	}

	/**
	 * Action Listener for Training Mode buttons.
	 */
	private class TrainingModeButtonActionListener implements ActionListener {

		/**
		 * Method that is called when a Training Mode button is pressed.
		 *
		 * @param e ActionEvent
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// Get name of user generated button press
			String component = ((JComponent) e.getSource()).getName();

			// Action depending on button press
			switch (component) {
			case TOGGLE_BTN_NAME -> {
				// The current database is shut down before the connection is pointed at the other
				// one. setText comes last, so if either step throws, the button keeps its old
				// text.
				try {
					// If Training Mode is active, put the app back in to
					// Normal mode
					if (DatabaseManager.trainingActive) {
						// Switch to production database
						JeylaStudio.getLogger().info("Switching to production database.");
						DatabaseManager.shutdownDatabase();
						DatabaseManager.setDbProduction();
						toggleBtn.setText(JeylaStudio.getResourceBundle()
								.getString("settings.button.appSettings.trainingMode.trainingOn"));
					} else {
						// Switch to training database
						JeylaStudio.getLogger().info("Switching to training database.");
						DatabaseManager.shutdownDatabase();
						DatabaseManager.setDbTraining();
						toggleBtn.setText(JeylaStudio.getResourceBundle()
								.getString("settings.button.appSettings.trainingMode.trainingOff"));
					}
				} catch (Exception ex) {
					// Error log database changes
					handleDbError(ex);
					JeylaStudio.getLogger().severe("Failed to change database connection.");
				}
			}
			// Reset always lands on production, whatever mode is active, and sets the button to
			// offer turning training on again.
			case RESET_BTN_NAME -> {
				// Switch back to normal database
				JeylaStudio.getLogger().info("Resetting database connection back to default.");
				try {
					DatabaseManager.shutdownDatabase();
					DatabaseManager.setDbProduction();
					toggleBtn.setText(JeylaStudio.getResourceBundle()
							.getString("settings.button.appSettings.trainingMode.trainingOn"));
				} catch (Exception ex) {
					// Error log database changes
					handleDbError(ex);
					JeylaStudio.getLogger().severe("Failed to reset database connection back to default.");
				}
			}
			default -> {
			}
			}

			// Launch a new thread to re-initialise app static variables
			Thread trainingSettingsLoader = new Thread(() -> JeylaStudio.loadAppStaticValues(true));
			trainingSettingsLoader.start();

			// Refresh appointment view
			settingsAppointmentPanel.refreshTabs();

			// Refresh the data on the screen
			refreshPanel();
		}
	}

	/**
	 * Method that displays database connection error.
	 *
	 * @param ex Exception generated by connecting to database
	 */
	private static void handleDbError(Exception ex) {
		// ex.toString() fills the {0} placeholder, so the log holds the exception class and its
		// message.
		JeylaStudio.getLogger().log(Level.SEVERE, "An error occurred changing database:\n{0}", ex.toString());
		if (ex instanceof SQLException) {
			LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
		}

		// If the JeylaStudio is already running
		if (ex instanceof SQLException sqlex) {
			// Walks the whole chain of SQL exceptions, so a matching state anywhere in the chain
			// is found. Each match queues its own dialog.
			for (; sqlex != null; sqlex = sqlex.getNextException()) {
				// Only this state brings up the already-running dialog. Any other SQLException is
				// logged above and shows no dialog.
				if ("XSDB6".equals(sqlex.getSQLState())) {
					try {
						// Display error message
						SwingUtilities.invokeLater(() -> {
							((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
							String appName = JeylaStudio.getResourceBundle().getString("studiojey.applicationName");
							List<String> btns = new ArrayList<>();
							btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
							FormDialog dialog = new FormDialog(
									MessageFormat
											.format(JeylaStudio.getResourceBundle()
													.getString("studiojey.db.alreadyRunningErrorFrame"), appName),
									MessageFormat.format(
											JeylaStudio.getResourceBundle().getString("studiojey.db.alreadyRun"
													+ "ningErrorMsg"),
											appName, appName),
									ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
							dialog.setVisible(true);
							((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
						});
					} catch (Exception ignored) {
						// ignored
					}
				}
			}
		} else {
			// For errors that are not SQLExceptions, invokeAndWait holds the caller until the
			// dialog runnable has finished. The SQL branch uses invokeLater and returns at once.
			// Interrupts and invocation failures are swallowed, so the caller always carries on.
			try {
				// Display error message
				SwingUtilities.invokeAndWait(() -> {
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
					List<String> btns = new ArrayList<>();
					btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
					FormDialog dialog = new FormDialog(
							JeylaStudio.getResourceBundle().getString("studiojey.db.initErrorFrame"),
							JeylaStudio.getResourceBundle().getString("studiojey.db.initErrorMsg") + ex,
							ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
					dialog.setVisible(true);
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
				});
			} catch (InterruptedException | InvocationTargetException ignored) {
				// ignored
			}
		}
	}

	/**
	 * Method to clean up SettingsTrainingModePanel.
	 */
	public void cleanUp() {
		// After this, the listener must not receive presses, because it calls refreshTabs on the
		// appointment panel that is cleared here.
		settingsTrainingModeShowPanel.cleanUp();
		buttonPanel.removeAll();
		settingsAppointmentPanel = null;
		this.removeAll();
	}
}
