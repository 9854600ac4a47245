/*
 * Hosts the business open-days and closed-dates screens as two tabs under a heading. Each child
 * panel is wrapped in a scroll pane and shares the caller's help pane. The constructor runs
 * initFields before buildPanel, because buildPanel only arranges objects that initFields creates.
 * refresh passes the call on to both child panels, and cleanUp empties this panel's containers.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Uses BorderLayout with the heading in the north and the tabbed pane filling the center.
 */
public class SettingsBusinessOpenClosePanel extends JPanel {

	private FormFieldPanel headingPanel = null;
	private FormHeader contentTitle = null;

	/**
	 * Passed to both child panels so they can show help.
	 */
	private HelpPane helpGlassPanel = null;

	// Panels shown in the tabs
	private SettingsBusinessClosedDatesPanel settingsBusinessClosesdDatesPanel = null;
	private SettingsBusinessTradingDaysPanel settingsBusinessTradingDaysPanel = null;
	private JScrollPane settingsBusinessClosesdDatesPanelScroll = null;
	private JScrollPane settingsBusinessTradingDaysPanelScroll = null;
	private JTabbedPane tabbedPane = null;


	/**
	 * Constructor
	 */
	public SettingsBusinessOpenClosePanel(HelpPane glassPane) {
		helpGlassPanel = glassPane;

		// Initialise the screen variables
		setLayout(new BorderLayout());
		// Non-opaque, so whatever is behind this panel shows through where no child paints.
		setOpaque(false);

		initFields();
		buildPanel();
	}

	/**
	 * Initialise the panel objects
	 */
	private void initFields() {
		JeylaStudio.getLogger().info("Initialising business open and closed dates screen variables.");

		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));

        //create the trading days panel
        settingsBusinessTradingDaysPanel = new SettingsBusinessTradingDaysPanel(helpGlassPanel);
        // Called once during construction, before the panel is placed in its scroll pane.
        settingsBusinessTradingDaysPanel.updateDaysWhereAppointmentsExist();
        settingsBusinessTradingDaysPanelScroll = new JScrollPane(settingsBusinessTradingDaysPanel);
        settingsBusinessTradingDaysPanelScroll.setViewportBorder(
        				BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // The unit increment sets how far one scroll-wheel step or arrow click moves the view.
        settingsBusinessTradingDaysPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        //create the closed dates panel
        settingsBusinessClosesdDatesPanel = new SettingsBusinessClosedDatesPanel(helpGlassPanel);
        settingsBusinessClosesdDatesPanelScroll = new JScrollPane(settingsBusinessClosesdDatesPanel);
        settingsBusinessClosesdDatesPanelScroll.setViewportBorder(
				BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        settingsBusinessClosesdDatesPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        contentTitle = new FormHeader(
        		MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.appointment.heading"),
        									 JeylaStudio.getResourceBundle().getString("settings.tree.branch.businessSettings"),
        									 JeylaStudio.getResourceBundle().getString("settings.tree.leaf.businessClosedDates")
        		));
        // Bold and four points larger than the general font size, so the title stands out from the
        // tab labels.
        contentTitle.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE + 4));

        headingPanel = new FormFieldPanel(new BorderLayout());
        // Empty border padding gives the title space above, below and at both sides.
        headingPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(20), Unit.get(10), Unit.get(15), Unit.get(10)));
        headingPanel.add(contentTitle, BorderLayout.WEST);
	}

	/**
	 * Build the panel
	 */
	private void buildPanel() {
		JeylaStudio.getLogger().info("Setting up business trading and closed screen");

        add(headingPanel, BorderLayout.NORTH);
        // Tab order follows the addTab calls: index 0 is open days, index 1 is closed dates.
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.tab"), settingsBusinessTradingDaysPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessClosedDates.tab"), settingsBusinessClosesdDatesPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        // Show the open days tab first
        tabbedPane.setSelectedIndex(0);
	}

	/**
	 * Refreshes the trading days and closed dates panels.
	 */
	public void refresh() {
		// allow each panel execute its own code
		settingsBusinessTradingDaysPanel.refresh();
		// The trading-days panel refreshes first, then the closed-dates panel.
		settingsBusinessClosesdDatesPanel.refresh();
	}

	/**
	 * Method to remove all components so they can be garbage collected
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		// Removing the tabs detaches both scroll panes. Only the closed-dates panel is asked to
		// clean up its own contents.
		tabbedPane.removeAll();
		settingsBusinessClosesdDatesPanel.cleanUp();
	    removeAll();
	}

}
