/*
 * Builds the client settings screen: a heading across the top and a tabbed pane below whose only
 * tab holds SettingsClientImportPanel in a scroll pane. The constructor runs initFields, which
 * creates every component, and then buildPanel, which places them; buildPanel adds fields that are
 * null until initFields has run. The help pane passed in is handed on to the import panel. cleanUp
 * takes everything apart, calling the import panel's own cleanUp too, and leaves this panel empty.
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
 * Settings screen for the client screen: a heading and one tab, the client import, in its own
 * scroll pane.
 */
public class SettingsClientPanel extends JPanel {

	private FormFieldPanel headingPanel = null;
	private final HelpPane helpGlassPanel;
	private SettingsClientImportPanel settingsClientImportPanel = null;
	private JScrollPane settingsClientImportPanelScroll = null;
	private JTabbedPane tabbedPane = null;

	public SettingsClientPanel(final HelpPane hlpPanel) {
		// Assigned before initFields, because the import panel is built there with this help pane.
		helpGlassPanel = hlpPanel;
		setLayout(new BorderLayout());
		// Not opaque, so whatever is painted behind this panel shows through.
		setOpaque(false);
		initFields();
		buildPanel();
	}

	// Initialize fields
	private void initFields() {
		JeylaStudio.getLogger().info("Initialising client settings screen variables.");
		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));
		// Client Import Panel
		settingsClientImportPanel = new SettingsClientImportPanel(helpGlassPanel);
		settingsClientImportPanelScroll = new JScrollPane(settingsClientImportPanel);
		// Unit.get(0) is zero at any scale, so the viewport gets no border.
		settingsClientImportPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		settingsClientImportPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		// Screen heading
		final FormHeader contentTitle = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
				"settings.label.screenSettings.client.heading"), JeylaStudio.getResourceBundle().getString("settings.tree.branch.screenSettings"),
				JeylaStudio.getResourceBundle().getString("studiojey.screen.client")));
		// Four points larger than the generic font size, so the heading stands above the form
		// text.
		contentTitle.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE + 4));
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(20), Unit.get(10), Unit.get(15), Unit.get(10)));
		headingPanel.add(contentTitle, BorderLayout.WEST);
	}

	// Build screen panel
	private void buildPanel() {
		JeylaStudio.getLogger().info("Setting up Client settings screen");
		add(headingPanel, BorderLayout.NORTH);
		tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.client.import.tabHeading"), settingsClientImportPanelScroll);
		// Tab 0 is the import tab, the only one added.
		tabbedPane.setSelectedIndex(0);
		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Empties the heading, the tab and the import panel. Nothing here rebuilds them.
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		tabbedPane.removeAll();
		settingsClientImportPanel.cleanUp();
		removeAll();
	}
}
