/*
 * Builds the point of sale settings screen: a heading across the top and a tabbed area with a cash
 * rounding tab and a tax rounding tab. Each tab wraps its settings panel in a scroll pane, and
 * both child panels receive the same help pane. The constructor creates every component in
 * initFields before buildPanel places them. refreshContent and cleanUp pass through to the two
 * child panels, so callers only need to hold this panel.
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

public class SettingsSalesPanel extends JPanel {

	private FormFieldPanel headingPanel = null;
	private final HelpPane helpGlassPanel;
	private SettingsTaxRoundingPanel settingsTaxRoundingPanel = null;
	private SettingsCashRoundingPanel settingsCashRoundingPanel = null;
	private JScrollPane settingsTaxRoundingPanelScroll = null;
	private JScrollPane settingsCashRoundingPanelScroll = null;
	private JTabbedPane tabbedPane = null;

	/**
	 * The help pane is stored before initFields runs because the child panels are built there with
	 * it, and initFields must come before buildPanel, which adds the components it creates.
	 */
	public SettingsSalesPanel(final HelpPane hlpPanel) {
		helpGlassPanel = hlpPanel;
		setLayout(new BorderLayout());
		setOpaque(false);
		initFields();
		buildPanel();
	}

	// Initialize fields
	private void initFields() {
		JeylaStudio.getLogger().info("Initialising point of sale settings screen variables.");
		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));
		// Cash Rounding Panel
		settingsCashRoundingPanel = new SettingsCashRoundingPanel(helpGlassPanel);
		// Each child panel sits in its own scroll pane with an empty viewport border and a
		// vertical scroll step from Config, so a tall panel scrolls inside its tab.
		settingsCashRoundingPanelScroll = new JScrollPane(settingsCashRoundingPanel);
		settingsCashRoundingPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		settingsCashRoundingPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		// Tax Rounding Panel
		settingsTaxRoundingPanel = new SettingsTaxRoundingPanel(helpGlassPanel);
		settingsTaxRoundingPanelScroll = new JScrollPane(settingsTaxRoundingPanel);
		settingsTaxRoundingPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		settingsTaxRoundingPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		// Screen heading
		final FormHeader contentTitle = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
				"settings.label.screenSettings.pos.heading"), JeylaStudio.getResourceBundle().getString("settings.tree.branch.screenSettings"),
				JeylaStudio.getResourceBundle().getString("studiojey.screen.sale")));
		// The heading text comes from a message pattern filled with the settings branch name and
		// the sale screen name, and it is drawn bold at four points above the generic font size.
		contentTitle.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE + 4));
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(20), Unit.get(10), Unit.get(15), Unit.get(10)));
		headingPanel.add(contentTitle, BorderLayout.WEST);
	}

	// Build screen panel
	private void buildPanel() {
		JeylaStudio.getLogger().info("Setting up Point of Sale settings screen");
		add(headingPanel, BorderLayout.NORTH);
		// Tab order sets the indexes: cash rounding is tab 0 and tax rounding is tab 1, so
		// setSelectedIndex(0) below opens on cash rounding.
		tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.cashRounding.tabHeading"), settingsCashRoundingPanelScroll);
		tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.tabHeading"), settingsTaxRoundingPanelScroll);
		tabbedPane.setSelectedIndex(0);
		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Asks both tabs to reload their shown settings, cash rounding first.
	 */
	public void refreshContent() {
		settingsCashRoundingPanel.refresh();
		settingsTaxRoundingPanel.refresh();
	}

	/**
	 * Empties the heading and tab containers, lets each child panel clear its own components, then
	 * removes this panel's children; nothing here rebuilds them afterwards.
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		tabbedPane.removeAll();
		settingsCashRoundingPanel.cleanUp();
		settingsTaxRoundingPanel.cleanUp();
		removeAll();
	}
}
