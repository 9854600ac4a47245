/*
 * Builds the reports page of the screen settings, with a bold localized heading in the north of a
 * border layout and a tabbed pane filling the centre. The constructor calls initFields to create
 * the components before buildPanel adds them, so reversing that order would add null components.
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
 * The settings panel for the reports screen settings.
 * 
 */
public class SettingsReportsPanel extends JPanel {

	// ---------- Instance Variables ----------//
	private FormFieldPanel headingPanel = null;

	private FormHeader contentTitle = null;

	private HelpPane helpGlassPanel = null;

	private JScrollPane settingsPdfViewerPanelScroll = null;

	private JTabbedPane tabbedPane = null;

	// ---------- Constructors ----------//

	public SettingsReportsPanel(final HelpPane helpGlassPanel) {
		super();
		this.helpGlassPanel = helpGlassPanel;
		setLayout(new BorderLayout());
		// Transparent so the parent's background shows behind the heading and tabs.
		setOpaque(false);
		initFields();
		buildPanel();
	}

	// ---------- Custom Methods ----------//

	private void initFields() {

		JeylaStudio.getLogger().info(
				"Initialising reports settings screen variables.");
		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(new Font("SansSerif", Font.PLAIN,
				Config.GENERIC_TAB_FONT_SIZE));

		// Setup the header field.
		contentTitle = new FormHeader(MessageFormat.format(JeylaStudio
				.getResourceBundle().getString(
						"settings.label.screenSettings.reports.heading"), JeylaStudio
				.getResourceBundle().getString(
						"settings.tree.branch.screenSettings"), JeylaStudio
				.getResourceBundle().getString("studiojey.screen.reports")));
		// The heading is four points larger than the generic form font.
		contentTitle.setFont(new Font("SansSerif", Font.BOLD,
				Config.GENERIC_FONT_SIZE + 4));

		headingPanel = new FormFieldPanel(new BorderLayout());
		// Scaled padding of 20 above, 15 below and 10 on each side.
		headingPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(20),
				Unit.get(10), Unit.get(15), Unit.get(10)));
		headingPanel.add(contentTitle, BorderLayout.WEST);
	}

	private void buildPanel() {
		JeylaStudio.getLogger().info("Setting up Reports settings screen");
		add(headingPanel, BorderLayout.NORTH);
		add(tabbedPane, BorderLayout.CENTER);
	}

	public void refreshContent() {

	}

	/**
	 * Empties the inner containers and then this panel; nothing here rebuilds them afterwards.
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		tabbedPane.removeAll();
		removeAll();
	}
}
