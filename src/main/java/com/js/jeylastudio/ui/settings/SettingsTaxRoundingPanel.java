/*
 * Shows the tax rounding setting as a two-way switch between half-up and always-up rounding, with
 * a caption below it that restates the chosen method and flashes when the choice changes.
 * GetTaxRoundingSw receives the switch and the caption label and loads the stored value, once at
 * construction and again on each refresh call. Moving the switch offers a TxnEditTaxRounding to
 * the application's transaction queue. When the queue accepts it, the same code is pushed into
 * SalePanel; when it refuses, the switch is set back. Two help buttons share one listener, which
 * tells them apart by component name.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.GetTaxRoundingSw;
import com.js.jeylastudio.txnmsg.TxnEditTaxRounding;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.sale.SalePanel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;

public class SettingsTaxRoundingPanel extends DecoratedPanel {
	/**
	 * These names are set on the two help buttons and matched in HelpButtonActionListener, so they
	 * must stay distinct.
	 */
	private static final String HELP_BTN_NAME = "helpBtn";
	private static final String HELP_BTN_SWITCH = "helpBtnSwitch";
	/**
	 * Column count for the inner grid: the label goes in the first column, and the switch with its
	 * help button goes in the second.
	 */
	private static final int PANEL_COLUMNS = 2;
	private HelpButtonActionListener helpButtonActionListener = null;
	private FormFieldPanel componentPanel = null;
	private FormFieldPanel headingPanel = null;
	private FormFieldPanel switchPane = null;
	private Divider1Label headingLine = null;
	private FormHeader panelHeading = null;
	private FormHelpButton helpBtn = null;
	private FormLabel instr1 = null;
	private FlashLabel instr2 = null;
	private FormStrongLabel taxRoundingLabel = null;
	private FormBinarySwitch roundingSwitch = null;
	private FormHelpButton switchHelpBtn = null;
	/**
	 * Caption texts for the two methods, built once from the same instruction pattern: caption1
	 * names half-up and caption2 names always-up.
	 */
	private String caption1 = null;
	private String caption2 = null;
	private HelpPane helpGlassPanel = null;

	public SettingsTaxRoundingPanel(final HelpPane hlPnl) {
		setLayout(new GridBagLayout());
		helpGlassPanel = hlPnl;
		buildTaxRoundingPanel();
		// The load runs after the build, so the switch and caption already exist for
		// GetTaxRoundingSw to fill.
		new GetTaxRoundingSw(roundingSwitch, instr2).execute();
	}

	private void buildTaxRoundingPanel() {
		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(10), Unit.get(10), null));

		panelHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.heading"));
		headingLine = new Divider1Label();
		helpBtn = new FormHelpButton();
		helpBtn.setName(HELP_BTN_NAME);
		helpBtn.addActionListener(getHelpButtonActionListener());
		switchHelpBtn = new FormHelpButton();
		switchHelpBtn.setName(HELP_BTN_SWITCH);
		switchHelpBtn.addActionListener(getHelpButtonActionListener());
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(panelHeading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);

		instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.instr1"));
		// Both captions use the instr2 pattern with the sale screen name as the first argument and
		// the method name as the second; only the second argument differs.
		caption1 = MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.instr2"), JeylaStudio
				.getResourceBundle().getString("studiojey.screen.sale"),
				JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.method.halfUp"));
		caption2 = MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.instr2"), JeylaStudio
				.getResourceBundle().getString("studiojey.screen.sale"),
				JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.method.alwaysUp"));

		instr2 = new FlashLabel();
		instr2.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
		instr2.setFont(new Font("SansSerif", Font.ITALIC, Config.GENERIC_FONT_SIZE));
		instr2.setForeground(Config.GENERIC_FONT_COLOUR);
		instr2.setFocusable(false);

		taxRoundingLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.label"));
		// The listener below treats the on state as half-up (code 1) and the off state as
		// always-up (code 2).
		roundingSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.method.halfUp"),
				JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.method.alwaysUp"), Config.GENERIC_FONT_SIZE);
		roundingSwitch.addChangeListener(new SwitchChangeListener());

		switchPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0)));
		switchPane.add(roundingSwitch);
		switchPane.add(Box.createHorizontalStrut(Unit.get(10)));
		switchPane.add(switchHelpBtn);

		// Inner grid: row one holds the right-aligned label and the left-aligned switch group, and
		// row two holds the caption spanning both columns. A last row holds a strut that takes all
		// spare height, so the rows above stay at the top.
		final GBLHelper helperC = new GBLHelper(PANEL_COLUMNS);
		helperC.advanceRow();

		helperC.setCellWeightxThisColumn100();
		helperC.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(15), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		helperC.setCellAnchorAlignment(GridBagConstraints.EAST);
		componentPanel.add(taxRoundingLabel, helperC);
		helperC.advanceColumn();

		helperC.setCellAnchorAlignment(GridBagConstraints.WEST);
		componentPanel.add(switchPane, helperC);
		helperC.advanceRow();

		helperC.setCellWidthRemainder();
		helperC.setCellAnchorAlignment(GridBagConstraints.CENTER);
		componentPanel.add(instr2, helperC);
		helperC.advanceRow();

		helperC.setCellWidthRemainder();
		helperC.setCellWeightyThisRow100();
		componentPanel.add(Box.createVerticalStrut(1), helperC);

		// Outer grid of one column: the heading and instruction rows fill horizontally, then the
		// bordered component panel fills both ways and takes all extra space.
		final GBLHelper helperP = new GBLHelper(1);
		helperP.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

		helperP.setCellWidthRemainder();
		helperP.setCellFillHorizontal();
		add(headingPanel, helperP);
		helperP.advanceRow();
		add(instr1, helperP);
		helperP.advanceRow();

		helperP.setCellFillBoth();
		helperP.setCellWidthCountReset();
		helperP.setCellWeightxWeightyBoth100();
		add(componentPanel, helperP);
	}

	public void refresh() {
		new GetTaxRoundingSw(roundingSwitch, instr2).execute();
	}

	/**
	 * Lazily creates one listener that both help buttons share.
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		if (helpButtonActionListener == null) {
			helpButtonActionListener = new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}

	private class HelpButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// The source's name selects what help is shown, so each button's name must match one
			// of the two constants; any other name matches no case and shows nothing.
			final String component = ((JComponent) e.getSource()).getName();
			switch (component) {
			case HELP_BTN_NAME:
				JeylaStudio.getLogger().info("Showing pos tax rounding setting panel help.");
				helpGlassPanel.setVisible(true, 149, JeylaStudio.getMainFrame().getFocusOwner());
				break;
			case HELP_BTN_SWITCH:
				// The switch help shows a different topic number for each state of the switch.
				if (roundingSwitch.isValueOn()) {
					JeylaStudio.getLogger().info("Showing pos half up tax rounding help.");
					helpGlassPanel.setVisible(true, 150, JeylaStudio.getMainFrame().getFocusOwner());
				} else {
					JeylaStudio.getLogger().info("Showing pos always up tax rounding help.");
					helpGlassPanel.setVisible(true, 151, JeylaStudio.getMainFrame().getFocusOwner());
				}
				break;
			}
		}
	}

	private class SwitchChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			final FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();
			// Example: turning the switch on offers TxnEditTaxRounding(1); if offer returns true,
			// SalePanel gets 1 and the caption becomes caption1.
			if (comp.isValueOn()) {
				JeylaStudio.getLogger().info("Submitting edit tax rounding txn.");
				// A false return means the queue did not take the edit, so the switch goes back
				// off and the always-up caption returns, keeping the screen in line with what was
				// actually sent.
				if (!JeylaStudio.getTmq().offer(new TxnEditTaxRounding((short) 1))) {
					JeylaStudio.getLogger().severe("Failed to submit edit tax rounding txn.");
					comp.setValueOn(false);
					comp.repaint();
					instr2.setText(caption2);
				} else {
					SalePanel.setTaxRounding((short) 1);
					instr2.setText(caption1);
				}
			} else {
				// Mirror of the branch above: a refused always-up edit turns the switch back on
				// and shows the half-up caption.
				if (!JeylaStudio.getTmq().offer(new TxnEditTaxRounding((short) 2))) {
					JeylaStudio.getLogger().severe("Failed to submit edit tax rounding txn.");
					comp.setValueOn(true);
					comp.repaint();
					instr2.setText(caption1);
				} else {
					SalePanel.setTaxRounding((short) 2);
					instr2.setText(caption2);
				}
			}
			// Flashes the caption on every change, whether the edit was queued or reverted.
			instr2.flash();
		}
	}

	/**
	 * Strips the heading, grid and switch group, then this panel's own children; the listeners
	 * stay attached to the removed components.
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		componentPanel.removeAll();
		switchPane.removeAll();
		removeAll();
	}
}
