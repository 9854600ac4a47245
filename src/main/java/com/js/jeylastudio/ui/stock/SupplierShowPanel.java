/*
 * Builds a read-only view of one supplier: a heading row above two bordered columns. The left
 * column holds ID, name, phone, fax, email and web address, then the residential address; the
 * right column holds the mailing address. The constructor assembles every label once.
 * populateFields then copies a Supplier's values into the value labels, and cleanUp strips the
 * whole component tree. Captions come from the application's resource bundle, and value labels
 * stay empty until populateFields runs.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Supplier;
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

import javax.swing.BorderFactory;

public class SupplierShowPanel extends DecoratedPanel {

	/**
	 * Both columns use an 11-row grid. The left fills all 11 rows and the right uses 5, so rows in
	 * either column get the same height and the mailing rows line up with the first five rows on
	 * the left.
	 */
	private FormFieldPanel leftColumnPanel = null;
	private FormFieldPanel rightColumnPanel = null;

	private FormFieldPanel supplierIdPane = null;
	private FormFieldPanel supplierNamePane = null;
	private FormFieldPanel supplierContactNumberPane = null;
	private FormFieldPanel supplierFaxNumberPane = null;
	private FormFieldPanel supplierWebAddressPane = null;
	private FormFieldPanel supplierEmailAddressPane = null;
	private FormFieldPanel headingPanel = null;
	private FormFieldPanel residentialAddressHeadingPane = null;
	private FormFieldPanel mailingAddressHeadingPane = null;

	private FormFieldPanel streetPane = null;
	private FormFieldPanel suburbPane = null;
	private FormFieldPanel statePane = null;
	private FormFieldPanel postcodePane = null;

	private FormFieldPanel mailingStreetPane = null;
	private FormFieldPanel mailingSuburbPane = null;
	private FormFieldPanel mailingStatePane = null;
	private FormFieldPanel mailingPostcodePane = null;

	private Divider1Label headingLine = null;
	/**
	 * Nothing in this class sets the heading's text. Being protected, it and the value labels
	 * below can be reached by subclasses and by classes in this package.
	 */
	protected FormHeader supplierShowHeadingLabel = null;
	private FormStrongLabel supplierResidentialHeading = null;
	private FormStrongLabel supplierMailingHeading = null;
	private FormStrongLabel supplierIdLabel = null;
	private FormStrongLabel supplierNameLabel = null;
	private FormStrongLabel supplierContactNumberLabel = null;
	private FormStrongLabel supplierFaxNumberLabel = null;
	private FormStrongLabel supplierWebAddressLabel = null;
	private FormStrongLabel supplierEmailAddressLabel = null;

	/**
	 * These value labels are filled only by populateFields. The eight address labels sit alone in
	 * their rows with no caption, beneath the residential or mailing heading.
	 */
	protected FormLabel supplierIdValue = null;
	protected FormLabel supplierStreetAddressValue = null;
	protected FormLabel supplierNameValue = null;
	protected FormLabel supplierSuburbValue = null;
	protected FormLabel supplierStateValue = null;
	protected FormLabel supplierPostcodeValue = null;
	protected FormLabel supplierMailStAddressValue = null;
	protected FormLabel supplierMailSuburbValue = null;
	protected FormLabel supplierMailStateValue = null;
	protected FormLabel supplierMailPostcodeValue = null;
	protected FormLabel supplierContactNumberValue = null;
	protected FormLabel supplierFaxNumberValue = null;
	protected FormLabel supplierWebAddressValue = null;
	protected FormLabel supplierEmailAddressValue = null;

	/**
	 * A single FlowLayout instance is shared by every field row, so changing its alignment or gap
	 * changes all rows at once.
	 */
	private FlowLayout fieldLayout = null;

	/**
	 * GridBagLayout is installed before the build step, because the heading and the columns are
	 * added with a helper passed as their layout constraints.
	 */
	public SupplierShowPanel() {
		setLayout(new GridBagLayout());
		buildSupplierShowPanel();
	}

	private void buildSupplierShowPanel() {
		fieldLayout = new FlowLayout(FlowLayout.LEFT);
		fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);

		// Fixed at 11 rows by 1 column to match the eleven rows added below. A twelfth component
		// would make GridLayout compute (12 + 11 - 1) / 11 = 2 columns and spread the rows
		// sideways.
		leftColumnPanel = new FormFieldPanel(new GridLayout(11, 1));
		leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		rightColumnPanel = new FormFieldPanel(new GridLayout(11, 1));
		rightColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		supplierShowHeadingLabel = new FormHeader();

		headingLine = new Divider1Label();

		// The heading label sits on the west, and the divider line takes the rest of the width in
		// the centre.
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(supplierShowHeadingLabel, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);

		// Each captioned row pairs a bold caption from the resource bundle with an empty value
		// label. A missing key makes getString throw MissingResourceException while the panel is
		// being constructed.
		supplierIdPane = new FormFieldPanel(fieldLayout);
        supplierIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.supplierIdLabel"));
        supplierIdValue = new FormLabel();
        supplierIdPane.add(supplierIdLabel);
        supplierIdPane.add(supplierIdValue);

        supplierNamePane = new FormFieldPanel(fieldLayout);
        supplierNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.supplierName"));
        supplierNameValue = new FormLabel();
        supplierNamePane.add(supplierNameLabel);
        supplierNamePane.add(supplierNameValue);

        // The two address headings are caption-only rows that head the indented address lines
        // beneath them.
        residentialAddressHeadingPane = new FormFieldPanel(fieldLayout);
        supplierResidentialHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.supplierResidentialAddressHeading"));
        residentialAddressHeadingPane.add(supplierResidentialHeading);

        mailingAddressHeadingPane = new FormFieldPanel(fieldLayout);
        supplierMailingHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.supplierMailingAddressHeading"));
        mailingAddressHeadingPane.add(supplierMailingHeading);

        streetPane = new FormFieldPanel(fieldLayout);
        supplierStreetAddressValue = new FormLabel();
        // The left inset of GENERIC_FIELD_INDENT indents each address line under its heading,
        // since these rows have no caption in front of the value.
        supplierStreetAddressValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        streetPane.add(supplierStreetAddressValue);

        suburbPane = new FormFieldPanel(fieldLayout);
        supplierSuburbValue = new FormLabel();
        supplierSuburbValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        suburbPane.add(supplierSuburbValue);

        statePane = new FormFieldPanel(fieldLayout);
        supplierStateValue = new FormLabel();
        supplierStateValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        statePane.add(supplierStateValue);

        postcodePane = new FormFieldPanel(fieldLayout);
        supplierPostcodeValue = new FormLabel();
        supplierPostcodeValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        postcodePane.add(supplierPostcodeValue);

        mailingStreetPane = new FormFieldPanel(fieldLayout);
        supplierMailStAddressValue = new FormLabel();
        supplierMailStAddressValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        mailingStreetPane.add(supplierMailStAddressValue);

        mailingSuburbPane = new FormFieldPanel(fieldLayout);
        supplierMailSuburbValue = new FormLabel();
        supplierMailSuburbValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        mailingSuburbPane.add(supplierMailSuburbValue);

        mailingStatePane = new FormFieldPanel(fieldLayout);
        supplierMailStateValue = new FormLabel();
        supplierMailStateValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        mailingStatePane.add(supplierMailStateValue);

        mailingPostcodePane = new FormFieldPanel(fieldLayout);
        supplierMailPostcodeValue = new FormLabel();
        supplierMailPostcodeValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        mailingPostcodePane.add(supplierMailPostcodeValue);

        supplierContactNumberPane = new FormFieldPanel(fieldLayout);
        supplierContactNumberLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.supplierContactNumber"));
        supplierContactNumberValue = new FormLabel();
        supplierContactNumberPane.add(supplierContactNumberLabel);
        supplierContactNumberPane.add(supplierContactNumberValue);

        supplierFaxNumberPane = new FormFieldPanel(fieldLayout);
        supplierFaxNumberLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.supplierFaxNumber"));
        supplierFaxNumberValue = new FormLabel();
        supplierFaxNumberPane.add(supplierFaxNumberLabel);
        supplierFaxNumberPane.add(supplierFaxNumberValue);

        supplierEmailAddressPane = new FormFieldPanel(fieldLayout);
        supplierEmailAddressLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.supplierEmailAddress"));
        supplierEmailAddressValue = new FormLabel();
        supplierEmailAddressPane.add(supplierEmailAddressLabel);
        supplierEmailAddressPane.add(supplierEmailAddressValue);

        supplierWebAddressPane = new FormFieldPanel(fieldLayout);
        supplierWebAddressLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.supplierWebAddress"));
        supplierWebAddressValue = new FormLabel();
        supplierWebAddressPane.add(supplierWebAddressLabel);
        supplierWebAddressPane.add(supplierWebAddressValue);

        // The add order sets the row order in the grid: contact details first, then the
        // residential heading and its four lines, eleven rows in all.
        leftColumnPanel.add(supplierIdPane);
        leftColumnPanel.add(supplierNamePane);
        leftColumnPanel.add(supplierContactNumberPane);
        leftColumnPanel.add(supplierFaxNumberPane);
        leftColumnPanel.add(supplierEmailAddressPane);
        leftColumnPanel.add(supplierWebAddressPane);
        leftColumnPanel.add(residentialAddressHeadingPane);
        leftColumnPanel.add(streetPane);
        leftColumnPanel.add(suburbPane);
        leftColumnPanel.add(statePane);
        leftColumnPanel.add(postcodePane);

        // Five components in an eleven-row grid fill the top five cells, and the other six cells
        // stay empty.
        rightColumnPanel.add(mailingAddressHeadingPane);
        rightColumnPanel.add(mailingStreetPane);
        rightColumnPanel.add(mailingSuburbPane);
        rightColumnPanel.add(mailingStatePane);
        rightColumnPanel.add(mailingPostcodePane);

        // The helper is passed as the constraints of each add, so its settings at the moment of
        // each add decide how that component is placed. Every setter must stay ahead of the add it
        // applies to.
        GBLHelper gblHelper = new GBLHelper(2);
        gblHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		// The heading goes in the first row, set for the remaining width with horizontal fill, so
		// it can stretch above both columns.
		gblHelper.setCellWidthRemainder();
        gblHelper.setCellFillHorizontal();
        add(headingPanel, gblHelper);

        // After moving to the next row, the width count is reset so that each column takes a
        // single cell. Filling both ways with full weights hands the columns the spare space.
        gblHelper.advanceRow();
        gblHelper.setCellFillBoth();
        gblHelper.setCellWidthCountReset();
        gblHelper.setCellWeightxWeightyBoth100();
        add(leftColumnPanel, gblHelper);

        // The right column takes the next cell of the same row and reuses the fill and weights set
        // for the left column.
        gblHelper.advanceColumn();
        add(rightColumnPanel, gblHelper);
    }

    /**
     * Copies each Supplier getter into its matching label, replacing earlier text. A null supplier
     * throws NullPointerException on the first line, and labels set before a later exception keep
     * their new text.
     */
    public void populateFields(Supplier supplierElement) {
        supplierIdValue.setText(supplierElement.getDisplayId());
        supplierNameValue.setText(supplierElement.getName());
        supplierStreetAddressValue.setText(supplierElement.getStreetAddress());
        supplierSuburbValue.setText(supplierElement.getSuburb());
        supplierStateValue.setText(supplierElement.getState());
        supplierPostcodeValue.setText(supplierElement.getPostcode());
        supplierMailStAddressValue.setText(supplierElement.getMailStreetAddress());
        supplierMailSuburbValue.setText(supplierElement.getMailSuburb());
        supplierMailStateValue.setText(supplierElement.getMailState());
        supplierMailPostcodeValue.setText(supplierElement.getMailPostcode());
        supplierContactNumberValue.setText(supplierElement.getContactNumber());
        supplierFaxNumberValue.setText(supplierElement.getFaxNumber());
        supplierWebAddressValue.setText(supplierElement.getWebAddress());
        supplierEmailAddressValue.setText(supplierElement.getEmailAddress());
    }

    /**
     * Empties the inner rows first, then the two columns, then this panel, leaving it with no
     * children. The field references are kept, so populateFields still runs but changes labels
     * that are no longer shown. Building is private to the constructor, so a new instance is
     * needed to show a supplier again.
     */
    public void cleanUp() {
		headingPanel.removeAll();
		supplierIdPane.removeAll();
		supplierNamePane.removeAll();
		supplierContactNumberPane.removeAll();
		supplierFaxNumberPane.removeAll();
		supplierWebAddressPane.removeAll();
		supplierEmailAddressPane.removeAll();
		residentialAddressHeadingPane.removeAll();
		mailingAddressHeadingPane.removeAll();
		streetPane.removeAll();
		suburbPane.removeAll();
		statePane.removeAll();
		postcodePane.removeAll();
		mailingStreetPane.removeAll();
		mailingSuburbPane.removeAll();
		mailingStatePane.removeAll();
		mailingPostcodePane.removeAll();
        leftColumnPanel.removeAll();
        rightColumnPanel.removeAll();
        removeAll();
	}
}
