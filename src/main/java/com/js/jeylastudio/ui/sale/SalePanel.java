/*
 * Builds the sale screen inside the generic screen template: a one-column control panel of sale
 * buttons, a SaleContentPanel that shows the sub-screens, a help pane stacked on top of the
 * content, and two icon buttons in the header. Each navigation path runs in the same order. It
 * first sets which of the five sale buttons are enabled, then sets SaleContentPanel's static
 * current-screen number, then asks the content panel instance to set up that screen. The new-sale
 * and refund buttons first ask the content panel whether a module change is allowed. The tax and
 * cash rounding settings are static, so every instance shares them through class-synchronized
 * accessors.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.sale.GetCashDrawerOpenAccessCntSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.StyleTwoButton;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class SalePanel extends GenericScreenTemplate {
	/**
	 * Horizontal gap placed after each of the two header icon buttons.
	 */
	private final int CONTENT_PANEL_ICON_BTN_GAPS = Unit.get(8);

	/**
	 * Serves both as the left and right empty border of the control panel and as the top inset of
	 * each control row, so buttons and dividers are spaced by the same amount.
	 */
	private final int CONTROL_PANEL_BORDER = Unit.get(13);

	/**
	 * Each of the six control buttons gets this preferred width and the height below, so the
	 * column is uniform.
	 */
	private final int BTN_WIDTH = Config.GENERIC_CONTROL_PANEL_WIDTH;

	private final int BTN_HEIGHT = Config.DEFAULT_STYLE_TWO_HEIGHT;

	/**
	 * With one column, every component added to the control panel lands on its own row.
	 */
	private static final int CONTROL_DISPLAY_COLUMNS = 1;

	/**
	 * Static, so one value is shared by all instances; it stays 1 until setTaxRounding is called.
	 */
	private static short taxRounding = 1;

	/**
	 * Off until setCashRounding(true) is called; cashRoundingCents below starts at zero and is set
	 * separately.
	 */
	private static boolean cashRounding = false;

	private static BigDecimal cashRoundingCents = BigDecimal.ZERO;

	private JPanel saleControlPanel = null;

	private SaleContentPanel saleContentPanel = null;

	private HelpPane saleHelpGlassPanel = null;

	private StyleTwoButton addServiceBtn = null;

	private StyleTwoButton addProductBtn = null;

	private StyleTwoButton addVoucherBtn = null;

	private StyleTwoButton newSaleBtn = null;

	private StyleTwoButton refundSaleBtn = null;

	/**
	 * None of the button-settings methods touch this button, so switching sale screens never
	 * changes its enabled state.
	 */
	private StyleTwoButton openTillBtn = null;

	private JButton discountIconBtn = null;

	private JButton tipsIconBtn = null;

	/**
	 * The help pane must exist before buildSaleContentPanel, because SaleContentPanel takes it in
	 * its constructor. The till button must be built before the thread starts, or the task would
	 * be handed null.
	 */
	public SalePanel(Icon saleIcon, String saleTitle) {
		super(saleIcon, saleTitle);
		buildSaleGlassHelpPanel();
		buildSaleControlPanel();
		buildSaleContentPanel();
		controlPanel.add(saleControlPanel, BorderLayout.CENTER);
		contentPanel.add(saleContentPanel, BorderLayout.CENTER);
		contentStackPanel.add(saleHelpGlassPanel, "top");
		// Runs on a new thread, so the constructor returns without waiting for this task.
		new Thread(new GetCashDrawerOpenAccessCntSw(openTillBtn)).start();
	}

	private void buildSaleControlPanel() {
		saleControlPanel = new JPanel(new GridBagLayout());
		saleControlPanel.setOpaque(false);
		saleControlPanel.setBorder(BorderFactory.createEmptyBorder(0,
				CONTROL_PANEL_BORDER, 0, CONTROL_PANEL_BORDER));

		// Labels come from the application resource bundle; a missing key makes getString throw
		// MissingResourceException and the panel is not built.
		addServiceBtn = new StyleTwoButton(JeylaStudio.getResourceBundle()
				.getString("sale.btn.addService"));
		addServiceBtn.enableFlash();
		addServiceBtn.setPreferredSize(new Dimension(BTN_WIDTH, BTN_HEIGHT));
		addServiceBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
		addServiceBtn.addActionListener(new AddAppointmentBtnListener());

		addProductBtn = new StyleTwoButton(JeylaStudio.getResourceBundle()
				.getString("sale.btn.addProduct"));
		addProductBtn.enableFlash();
		addProductBtn.setPreferredSize(new Dimension(BTN_WIDTH, BTN_HEIGHT));
		addProductBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
		addProductBtn.addActionListener(new AddProductBtnListener());

		newSaleBtn = new StyleTwoButton(JeylaStudio.getResourceBundle()
				.getString("sale.btn.newSale"));
		newSaleBtn.enableFlash();
		newSaleBtn.setPreferredSize(new Dimension(BTN_WIDTH, BTN_HEIGHT));
		newSaleBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
		newSaleBtn.addActionListener(new NewSaleBtnListener());

		refundSaleBtn = new StyleTwoButton(JeylaStudio.getResourceBundle()
				.getString("sale.btn.refundSale"));
		refundSaleBtn.enableFlash();
		refundSaleBtn.setPreferredSize(new Dimension(BTN_WIDTH, BTN_HEIGHT));
		refundSaleBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
		refundSaleBtn.addActionListener(new RefundSaleBtnListener());

		// The voucher label is a pattern whose placeholder is filled with the capitalised voucher
		// word from the same bundle.
		addVoucherBtn = new StyleTwoButton(MessageFormat.format(
				JeylaStudio.getResourceBundle().getString("sale.btn.voucher"),
				JsStringUtil.capsString(JeylaStudio.getResourceBundle()
						.getString("studiojey.voucher"))));
		addVoucherBtn.enableFlash();
		addVoucherBtn.setPreferredSize(new Dimension(BTN_WIDTH, BTN_HEIGHT));
		addVoucherBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
		addVoucherBtn.addActionListener(new AddVoucherBtnListener());

		openTillBtn = new StyleTwoButton(JeylaStudio.getResourceBundle()
				.getString("sale.btn.openTill"));
		openTillBtn.enableFlash();
		openTillBtn.setPreferredSize(new Dimension(BTN_WIDTH, BTN_HEIGHT));
		openTillBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
		openTillBtn.addActionListener(new OpenCashDrawerBtnListener());

		// Rows are added top to bottom in call order: new sale, refund, divider, service, product,
		// voucher, divider, open till, then a filler strut.
		GBLHelper helper = new GBLHelper(CONTROL_DISPLAY_COLUMNS);
		helper.setCellWeightxWeightyNone();
		helper.setCellFillHorizontal();
		helper.setCellInset(new Insets(CONTROL_PANEL_BORDER, 0, 0, 0));
		saleControlPanel.add(newSaleBtn, helper);
		helper.advanceRow();
		saleControlPanel.add(refundSaleBtn, helper);
		helper.advanceRow();
		saleControlPanel.add(new Divider1Label(), helper);
		helper.advanceRow();
		saleControlPanel.add(addServiceBtn, helper);
		helper.advanceRow();
		saleControlPanel.add(addProductBtn, helper);
		helper.advanceRow();
		saleControlPanel.add(addVoucherBtn, helper);
		helper.advanceRow();
		saleControlPanel.add(new Divider1Label(), helper);
		helper.advanceRow();
		saleControlPanel.add(openTillBtn, helper);
		helper.advanceRow();
		// Only this last strut row gets vertical weight, so spare height collects there below the
		// buttons instead of spreading between them.
		helper.setCellWeightyThisRow100();
		saleControlPanel.add(Box.createVerticalStrut(1), helper);
	}

	private void buildSaleGlassHelpPanel() {
		saleHelpGlassPanel = new HelpPane();
	}

	private void buildSaleContentPanel() {
		// Both header buttons are drawn as bare icons: no fill, no border, no focus, and a hand
		// cursor.
		tipsIconBtn = new JButton();
		tipsIconBtn.setIcon(ImageLoader.getIcon("tipsIcon.svg"));
		tipsIconBtn.setOpaque(false);
		tipsIconBtn.setContentAreaFilled(false);
		tipsIconBtn.setBorderPainted(false);
		tipsIconBtn.setIconTextGap(Unit.get(0));
		// The tips icon gets a top margin of 4 units and the discount icon 5, which nudges the two
		// icons to different heights.
		tipsIconBtn.setMargin(new Insets(Unit.get(4), Unit.get(0), Unit.get(0),
				Unit.get(0)));
		tipsIconBtn.setRequestFocusEnabled(false);
		tipsIconBtn.setToolTipText(JeylaStudio.getResourceBundle().getString(
				"sale.tipsIcon.tooltip"));
		tipsIconBtn.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		tipsIconBtn.setFocusable(false);
		tipsIconBtn.addActionListener(new TipsIconBtnListener());

		discountIconBtn = new JButton();
		discountIconBtn.setIcon(ImageLoader.getIcon("discountIcon.svg"));
		discountIconBtn.setOpaque(false);
		discountIconBtn.setContentAreaFilled(false);
		discountIconBtn.setBorderPainted(false);
		discountIconBtn.setIconTextGap(Unit.get(0));
		discountIconBtn.setMargin(new Insets(Unit.get(5), Unit.get(0), Unit
				.get(0), Unit.get(0)));
		discountIconBtn.setRequestFocusEnabled(false);
		discountIconBtn.setToolTipText(JeylaStudio.getResourceBundle()
				.getString("sale.discountIcon.tooltip"));
		discountIconBtn.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		discountIconBtn.setFocusable(false);
		discountIconBtn.addActionListener(new DiscountIconBtnListener());

		// Each icon is followed by a fixed gap; installKeyboardBtn adds its own header content
		// after these.
		headerPanel.add(tipsIconBtn);
		headerPanel
				.add(Box.createRigidArea(new Dimension(
						CONTENT_PANEL_ICON_BTN_GAPS, 0)));
		headerPanel.add(discountIconBtn);
		headerPanel
				.add(Box.createRigidArea(new Dimension(
						CONTENT_PANEL_ICON_BTN_GAPS, 0)));
		installKeyboardBtn();

		saleContentPanel = new SaleContentPanel(saleHelpGlassPanel);
	}

	private class TipsIconBtnListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
					.hideMainGlassPane();
			Rectangle bounds = tipsIconBtn.getBounds();
			Icon tipsIcon = tipsIconBtn.getIcon();
			// The image is exactly the icon's size, so the icon is painted into it rather than
			// taken from the button's wider bounds.
			BufferedImage tipsImage = GraphicsUtilities
					.createCompatibleTranslucentImage(tipsIcon.getIconWidth(),
							tipsIcon.getIconHeight());
			// Offsets the icon by half the inset difference on each axis. Example: top inset 4 and
			// bottom 0 give y = 4/2 - 0/2 = 2, and equal left and right insets give x = 0.
			tipsIcon.paintIcon(null, tipsImage.getGraphics(), 0
					+ tipsIconBtn.getInsets().left / 2
					- tipsIconBtn.getInsets().right / 2, 0
					+ tipsIconBtn.getInsets().top / 2
					- tipsIconBtn.getInsets().bottom / 2);
			// Passes the button's bounds within its parent, the rendered icon, and a short code;
			// the discount listener does the same with 52.
			headerSpringPanel
					.showSpring(bounds, tipsImage, (short) 53);
		}
	}

	private class DiscountIconBtnListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
					.hideMainGlassPane();
			// Mirrors the tips listener step for step, using the discount button's own bounds,
			// icon and insets.
			Rectangle bounds = discountIconBtn.getBounds();
			Icon discountIcon = discountIconBtn.getIcon();
			BufferedImage discountImage = GraphicsUtilities
					.createCompatibleTranslucentImage(discountIcon
							.getIconWidth(), discountIcon.getIconHeight());
			discountIcon.paintIcon(null, discountImage.getGraphics(), 0
					+ discountIconBtn.getInsets().left / 2
					- discountIconBtn.getInsets().right / 2, 0
					+ discountIconBtn.getInsets().top / 2
					- discountIconBtn.getInsets().bottom / 2);
			headerSpringPanel.showSpring(bounds, discountImage,
					(short) 52);
		}
	}

	/**
	 * Delegates to the content panel. The new-sale and refund listeners go ahead only when this
	 * returns true.
	 */
	public boolean requestNewModuleLoad(short requestedModule) {
		return saleContentPanel.requestNewModuleLoad(requestedModule);
	}

	public void setDefaultWindowFocus() {
		saleContentPanel.setDefaultWindowFocus();
	}

	/**
	 * Class-level synchronization makes a value written here visible to any thread that later
	 * reads it through the synchronized getter.
	 */
	public static synchronized void setTaxRounding(short newTaxRounding) {
		taxRounding = newTaxRounding;
	}

	public static synchronized short getTaxRounding() {
		return taxRounding;
	}

	public static synchronized void setCashRounding(boolean newCashRounding) {
		cashRounding = newCashRounding;
	}

	public static synchronized boolean getCashRounding() {
		return cashRounding;
	}

	/**
	 * Stores the given reference as is, with no null check.
	 */
	public static synchronized void setCashRoundingCents(
			BigDecimal newCashRoundingCents) {
		cashRoundingCents = newCashRoundingCents;
	}

	public static synchronized BigDecimal getCashRoundingCents() {
		return cashRoundingCents;
	}

	/**
	 * Does the same steps as the new-sale button but skips the requestNewModuleLoad check, so it
	 * always switches screens.
	 */
	public void showNewSalePanel() {
		newSaleBtnSettings();
		SaleContentPanel.setCurrentScreen(5);
		saleContentPanel.setupNextScreen();
	}

	public void showSalePanel() {
		saleBtnSettings();
		SaleContentPanel.setCurrentScreen(0);
		saleContentPanel.setupNextScreen();
	}

	/**
	 * Like showNewSalePanel, this skips the permission check that the refund button applies.
	 */
	public void showSaleRefundPanel() {
		refundSaleBtnSettings();
		SaleContentPanel.setCurrentScreen(4);
		saleContentPanel.setupNextScreen();
	}

	/**
	 * Unlike the add-voucher button, this does not clear SaleAddVoucherPanel's static values
	 * first.
	 */
	public void showAddVoucherPanel() {
		addVoucherBtnSettings();
		SaleContentPanel.setCurrentScreen(6);
		saleContentPanel.setupNextScreen();
	}

	public void showVoucherPanel() {
		voucherRptBtnSettings();
		SaleContentPanel.setCurrentScreen(7);
		saleContentPanel.setupNextScreen();
	}

	// redeem voucher
	public void showRedeemVoucherPanel() {
		// Disables all five sale buttons, the same state as the voucher report screen.
		redeemVoucherBtnSettings();
		SaleContentPanel
				.setCurrentScreen(8);
		saleContentPanel.setupNextScreen();
	}

	/**
	 * In the add-product, add-appointment and add-voucher states, only the matching button stays
	 * enabled and the other four are disabled.
	 */
	private void addProductBtnSettings() {
		addServiceBtn.setEnabled(false);
		addProductBtn.setEnabled(true);
		addVoucherBtn.setEnabled(false);
		newSaleBtn.setEnabled(false);
		refundSaleBtn.setEnabled(false);
	}

	private void addAppointmentBtnSettings() {
		addServiceBtn.setEnabled(true);
		addProductBtn.setEnabled(false);
		addVoucherBtn.setEnabled(false);
		newSaleBtn.setEnabled(false);
		refundSaleBtn.setEnabled(false);
	}

	private void addVoucherBtnSettings() {
		addServiceBtn.setEnabled(false);
		addProductBtn.setEnabled(false);
		addVoucherBtn.setEnabled(true);
		newSaleBtn.setEnabled(false);
		refundSaleBtn.setEnabled(false);
	}

	/**
	 * Identical to saleBtnSettings: all five sale buttons enabled.
	 */
	private void newSaleBtnSettings() {
		addServiceBtn.setEnabled(true);
		addProductBtn.setEnabled(true);
		addVoucherBtn.setEnabled(true);
		newSaleBtn.setEnabled(true);
		refundSaleBtn.setEnabled(true);
	}

	private void saleBtnSettings() {
		addServiceBtn.setEnabled(true);
		addProductBtn.setEnabled(true);
		addVoucherBtn.setEnabled(true);
		newSaleBtn.setEnabled(true);
		refundSaleBtn.setEnabled(true);
	}

	/**
	 * Leaves only new sale and refund enabled; the three add buttons are disabled.
	 */
	private void refundSaleBtnSettings() {
		addServiceBtn.setEnabled(false);
		addProductBtn.setEnabled(false);
		addVoucherBtn.setEnabled(false);
		newSaleBtn.setEnabled(true);
		refundSaleBtn.setEnabled(true);
	}

	private void invoiceRptBtnSettings() {
		addServiceBtn.setEnabled(false);
		addProductBtn.setEnabled(false);
		addVoucherBtn.setEnabled(false);
		newSaleBtn.setEnabled(true);
		refundSaleBtn.setEnabled(true);
	}

	private void voucherRptBtnSettings() {
		addServiceBtn.setEnabled(false);
		addProductBtn.setEnabled(false);
		addVoucherBtn.setEnabled(false);
		newSaleBtn.setEnabled(false);
		refundSaleBtn.setEnabled(false);
	}

	private void redeemVoucherBtnSettings() {
		addServiceBtn.setEnabled(false);
		addProductBtn.setEnabled(false);
		addVoucherBtn.setEnabled(false);
		newSaleBtn.setEnabled(false);
		refundSaleBtn.setEnabled(false);
	}

	/**
	 * Every listener follows the same order: button states, then the static screen number, then
	 * setupNextScreen. setupNextScreen reads the screen just set, so the order matters.
	 */
	private class AddProductBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			addProductBtnSettings();
			SaleContentPanel
					.setCurrentScreen(2);
			saleContentPanel.setupNextScreen();
		}
	}

	private class AddAppointmentBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			addAppointmentBtnSettings();
			SaleContentPanel
					.setCurrentScreen(1);
			saleContentPanel.setupNextScreen();
		}
	}

	private class AddVoucherBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			addVoucherBtnSettings();
			// Clears the voucher panel's static values before switching, so the add-voucher screen
			// opens without a previous voucher's data.
			SaleAddVoucherPanel
					.clearStaticValues();
			SaleContentPanel
					.setCurrentScreen(6);
			saleContentPanel.setupNextScreen();
		}
	}

	private class NewSaleBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// If the content panel refuses the module change, nothing happens: buttons and screen
			// stay as they were.
			if (requestNewModuleLoad((short) 51)) {
				newSaleBtnSettings();
				SaleContentPanel
						.setCurrentScreen(5);
				saleContentPanel.setupNextScreen();
			}
		}
	}

	private class RefundSaleBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Same guard as the new-sale button, with its own module code.
			if (requestNewModuleLoad((short) 55)) {
				refundSaleBtnSettings();
				SaleContentPanel
						.setCurrentScreen(4);
				saleContentPanel.setupNextScreen();
			}
		}
	}

	private class OpenCashDrawerBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Logs the press and hands module 12 to the main frame. Unlike the other buttons, it
			// leaves the sale buttons and SaleContentPanel's screen untouched.
			JeylaStudio.getLogger().info("Open cash drawer button pressed");
			JeylaStudio.getMainFrame().loadModule(
					(short) 12);
		}
	}

	@Override
	public void cleanUp() {
		saleHelpGlassPanel.cleanUp();
		saleContentPanel.cleanUp();
		saleControlPanel.removeAll();
		super.cleanUp();
	}
}
