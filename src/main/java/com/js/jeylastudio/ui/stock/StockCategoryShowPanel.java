/*
 * Builds a read-only form showing one stock category's id, short name, long name and description,
 * each as a bold caption followed by a value label. The constructor sets a GridBagLayout and
 * assembles the widgets once, so populateFields only swaps value texts and can be called again for
 * each new selection. A heading row with a title label and divider sits above a bordered column
 * holding the four field rows. cleanUp strips every child from the inner panels and from the panel
 * itself.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockCategorySlidingListImp;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * Panel for displaying details of selected <code>StockCategorySlidingListImp</code>. 
 * The panel contains four labels for each 
 * of the following attributes: Category Id, Category Short name, Category long name, Category Description. 
 *
 */
public class StockCategoryShowPanel extends DecoratedPanel {

	/**
	 * The layout is set before building because the build step adds its two rows with GBLHelper
	 * constraints.
	 */
	public StockCategoryShowPanel() {
		super();
		this.setLayout(new GridBagLayout());
		this.buildStockCategoryShowPanel();
	}

	private void buildStockCategoryShowPanel() {
		// initialise lay out
		this.fieldLayout = new FlowLayout(FlowLayout.LEFT);
		// One FlowLayout instance is shared by all four field panes, so changing its gap or
		// alignment changes every row at once.
		this.fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);
		// compose left column panel together
		this.leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
		leftColumnPanel.setBorder(new RoundedBorder(java.awt.Color.LIGHT_GRAY,
				Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));
		this.categoryShowHeadingLabel = new FormHeader();
		this.headingLine = new Divider1Label();
		this.headingPanel = new FormFieldPanel(new BorderLayout());
		this.headingPanel.add(this.categoryShowHeadingLabel,
				BorderLayout.WEST);
		this.headingPanel.add(this.headingLine, BorderLayout.CENTER);
		this.categoryIdPane = new FormFieldPanel(this.fieldLayout);
		// A missing bundle key makes getString throw MissingResourceException, which aborts
		// construction.
		this.categoryIdLabel = new FormStrongLabel(JeylaStudio
				.getResourceBundle().getString("stock.categoryIdLabel")); //nrl
		this.categoryIdValue = new FormLabel();
		this.categoryIdPane.add(this.categoryIdLabel);
		this.categoryIdPane.add(this.categoryIdValue);
		this.categoryShortNamePane = new FormFieldPanel(this.fieldLayout); 
		this.categoryShortNameLabel = new FormStrongLabel(JeylaStudio
				.getResourceBundle().getString("stock.categoryShortNameLabel")); //nrl
		this.categoryShortNameValue = new FormLabel();
		this.categoryShortNamePane.add(this.categoryShortNameLabel);
		this.categoryShortNamePane.add(this.categoryShortNameValue);
		this.categoryLongNamePane = new FormFieldPanel(this.fieldLayout);
		this.categoryLongNameLabel = new FormStrongLabel(JeylaStudio
				.getResourceBundle().getString("stock.categoryLongNameLabel")); //nrl
		this.categoryLongNameValue = new FormLabel();
		this.categoryLongNamePane.add(this.categoryLongNameLabel);
		this.categoryLongNamePane.add(this.categoryLongNameValue);
		this.categoryDescriptionPane = new FormFieldPanel(fieldLayout);
		this.categoryDescriptionLabel = new FormStrongLabel(JeylaStudio
				.getResourceBundle().getString(
						"stock.categoryDescriptionLabel")); //nrl
		this.categoryDescriptionValue = new FormLabel();
		this.categoryDescriptionPane.add(this.categoryDescriptionLabel);
		this.categoryDescriptionPane.add(this.categoryDescriptionValue);
		// The order of these adds fixes the top-to-bottom order: id, short name, long name,
		// description.
		this.leftColumnPanel.add(this.categoryIdPane);
		this.leftColumnPanel.add(this.categoryShortNamePane);
		this.leftColumnPanel.add(this.categoryLongNamePane);
		this.leftColumnPanel.add(this.categoryDescriptionPane);
		// One helper serves both rows; the heading spans the remaining width and stretches only
		// horizontally.
		GBLHelper helper = new GBLHelper(1);
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5),
				Unit.get(5)));
		helper.setCellWidthRemainder();
		helper.setCellFillHorizontal();
		this.add(this.headingPanel, helper);
		// Advancing the row before changing fill and weights puts the column below the heading and
		// gives it all spare space in both directions.
		helper.advanceRow();
		helper.setCellFillBoth();
		helper.setCellWidthCountReset();
		helper.setCellWeightxWeightyBoth100();
		this.add(this.leftColumnPanel, helper);
	}

	/**
	 * Copies the four attributes straight into the value labels; element must not be null, since
	 * each getter is called on it. The heading label is not set here.
	 */
	public void populateFields(StockCategorySlidingListImp element) {
		this.categoryIdValue.setText(element.getDisplayId());
		this.categoryShortNameValue.setText(element.getShortName());
		this.categoryLongNameValue.setText(element.getLongName());
		this.categoryDescriptionValue.setText(element.getDescription());
	}

	// clean up

	public void cleanUp() {
		// Inner panels are emptied before this panel, so every nested component is detached; the
		// label fields keep their references, so populateFields still runs afterwards without
		// visible effect.
		this.headingPanel.removeAll();
		this.categoryIdPane.removeAll();
		this.categoryShortNamePane.removeAll();
		this.categoryLongNamePane.removeAll();
		this.categoryDescriptionPane.removeAll();
		this.leftColumnPanel.removeAll();
		this.removeAll();
	}

	
	private FormFieldPanel leftColumnPanel  = null;
	
	private FormFieldPanel categoryIdPane  = null;

	private FormFieldPanel categoryShortNamePane  = null;

	private FormFieldPanel categoryLongNamePane  = null;

	private FormFieldPanel categoryDescriptionPane  = null;

	private FormFieldPanel headingPanel  = null;

	private Divider1Label headingLine = null;

	/**
	 * Protected, like the four value labels, so subclasses or package code can set the heading and
	 * values directly.
	 */
	protected FormHeader categoryShowHeadingLabel = null;

	private FormStrongLabel categoryIdLabel = null;

	protected FormLabel categoryIdValue = null;
	
	private FormStrongLabel categoryShortNameLabel = null;

	protected FormLabel categoryShortNameValue = null;

	private FormStrongLabel categoryLongNameLabel = null;

	protected FormLabel categoryLongNameValue = null;
	
	private FormStrongLabel categoryDescriptionLabel = null;
	
	protected FormLabel categoryDescriptionValue = null;
	
	private FlowLayout fieldLayout = null;
	

}
