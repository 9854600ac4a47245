/*
 * Shows the business's stored details as read-only labels under a heading with a help button. The
 * constructor builds the whole component tree once through buildSupplierShowPanel, which creates
 * every label that either populateFields overload later fills. One overload hands the nine value
 * labels to a GetBusinessDetailsSw and runs it; the other copies values straight from a
 * BusinessDetails object. The nested listener opens the shared help pane. cleanUp empties the
 * inner panels first, then the two columns, then this panel.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.db.settings.GetBusinessDetailsSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * This class represents the panel which shows business details info
 *
 */
public class SettingsBusinessDetailsShowPanel extends DecoratedPanel  {
	/**
	 * Set as the help button's component name and checked again in HelpButtonActionListener, so
	 * both places must use this one constant.
	 */
	private static final String HELP_BTN_NAME = "helpBtn";

	// The panel to hold the left side of the view
	private FormFieldPanel leftColumnPanel = null;


	// The panel to hold the right of the view
	private FormFieldPanel rightColumnPanel = null;

	/**
	 * Row containers, one per displayed line; each uses the shared fieldLayout except
	 * headingPanel, which uses BorderLayout.
	 */
	private FormFieldPanel businessDetailsNamePane = null;
    private FormFieldPanel businessDetailsContactNumberPane = null;
    private FormFieldPanel businessDetailsBusinessNumberPane = null;
    private FormFieldPanel businessDetailsWebAddressPane = null;
    private FormFieldPanel businessDetailsEmailAddressPane = null;
    private FormFieldPanel businessDetailsResidentialHeadingPanel = null;
    private FormFieldPanel streetPane = null;
    private FormFieldPanel suburbPane = null;
    private FormFieldPanel statePane = null;
    private FormFieldPanel postcodePane = null;
	private FormFieldPanel headingPanel = null;

	private Divider1Label headingLine = null;

	// The title
	protected FormHeader businessDetailsShowHeadingLabel = null;

	private FormStrongLabel businessDetailsResidentialHeading = null;
	private FormStrongLabel businessDetailsNameLabel = null;
	private FormStrongLabel businessDetailsContactNumberLabel = null;
	private FormStrongLabel businessDetailsBusinessNumberLabel = null;
	private FormStrongLabel businessDetailsWebAddressLabel = null;
	private FormStrongLabel businessDetailsEmailAddressLabel = null;

    /**
     * Value labels are protected so subclasses can reach them; their text is set only by the
     * populateFields methods.
     */
    protected FormLabel businessDetailsNameValue = null;
    protected FormLabel businessDetailsStreetAddressValue = null;
    protected FormLabel businessDetailsSuburbValue = null;
    protected FormLabel businessDetailsStateValue = null;
    protected FormLabel businessDetailsPostcodeValue = null;
    protected FormLabel businessDetailsContactNumberValue = null;
    protected FormLabel businessDetailsBusinessNumberValue = null;
    protected FormLabel businessDetailsWebAddressValue = null;
    protected FormLabel businessDetailsEmailAddressValue = null;

    private FormHelpButton helpBtn = null;



	/**
	 * A single FlowLayout instance is shared by every field row, so changing its alignment or gap
	 * here changes all rows at once.
	 */
	private FlowLayout fieldLayout = null;
	// The caller's help glass pane. We need it when showing help
	private HelpPane helpGlassPanel = null;



	/**
	 * helpPane is stored before the panel is built, and the help listener reads it only when
	 * clicked.
	 */
	public SettingsBusinessDetailsShowPanel(HelpPane helpPane) {
		// Initialise the screen variables
		setLayout(new GridBagLayout());
		// Kept for the help listener, which makes it visible on demand.
		helpGlassPanel = helpPane;

		buildSupplierShowPanel();

	}

	private void buildSupplierShowPanel() {
        fieldLayout = new FlowLayout(FlowLayout.LEFT);
        // The horizontal gap separates each bold caption from its value label within a row.
        fieldLayout.setHgap(Config.GENERIC_FIELD_INPUT_TEXT_GAP);

        // Create the panels to hold the left and right hand sides of the screen
        leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
        // GridLayout with ten fixed rows gives each row a tenth of the column height; only five
        // rows are added below, so they sit in the upper half at a compact size.
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        // Twelve fixed rows with five filled keeps the address lines close together, each one
        // twelfth of the column height.
        rightColumnPanel = new FormFieldPanel(new GridLayout(12, 1));
        rightColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        // The heading text comes from a resource-bundle pattern filled with the branch name and
        // the leaf name, e.g. a pattern such as "{0} - {1}" yields "branch - leaf".
        businessDetailsShowHeadingLabel = new FormHeader(
        		MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessDetails.heading"),
        				JeylaStudio.getResourceBundle().getString("settings.tree.branch.businessSettings"),
        				JeylaStudio.getResourceBundle().getString("settings.tree.leaf.business.details")
        		));

        headingLine = new Divider1Label();

        helpBtn = new FormHelpButton();
        // The name set here is what the listener compares against, so it must be set before any
        // click can reach the listener.
        helpBtn.setName(HELP_BTN_NAME);
        helpBtn.addActionListener(new HelpButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        // West holds the title, center lets the divider stretch over the remaining width, and east
        // pins the help button to the right edge.
        headingPanel.add(businessDetailsShowHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        //------------------------------------------------------------------------------
        // Populate the left side of the panel with fields and labels

        businessDetailsNamePane = new FormFieldPanel(fieldLayout);
        businessDetailsNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessDetails.businessName"));
        businessDetailsNameValue = new FormLabel();
        businessDetailsNamePane.add(businessDetailsNameLabel);
        businessDetailsNamePane.add(businessDetailsNameValue);

        // The address block has a caption row and separate value rows, unlike the other rows that
        // pair a caption with a value.
        businessDetailsResidentialHeadingPanel = new FormFieldPanel(fieldLayout);
        businessDetailsResidentialHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessDetails.addressHeading"));
        businessDetailsResidentialHeadingPanel.add(businessDetailsResidentialHeading);

        streetPane = new FormFieldPanel(fieldLayout);
        businessDetailsStreetAddressValue = new FormLabel();
        // The left inset of Config.GENERIC_FIELD_INDENT shifts the address lines right so they
        // read as sitting under the address caption.
        businessDetailsStreetAddressValue.setBorder(BorderFactory.createEmptyBorder(
        		Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        streetPane.add(businessDetailsStreetAddressValue);

        suburbPane = new FormFieldPanel(fieldLayout);
        businessDetailsSuburbValue = new FormLabel();
        businessDetailsSuburbValue.setBorder(BorderFactory.createEmptyBorder(
        		Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
        suburbPane.add(businessDetailsSuburbValue);

        statePane = new FormFieldPanel(fieldLayout);
        businessDetailsStateValue = new FormLabel();
        businessDetailsStateValue.setBorder(BorderFactory.createEmptyBorder(
        		Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));

        statePane.add(businessDetailsStateValue);

        postcodePane = new FormFieldPanel(fieldLayout);
        businessDetailsPostcodeValue = new FormLabel();
        businessDetailsPostcodeValue.setBorder(BorderFactory.createEmptyBorder(
        		Unit.get(1), Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));

        postcodePane.add(businessDetailsPostcodeValue);


        businessDetailsContactNumberPane = new FormFieldPanel(fieldLayout);
        businessDetailsContactNumberLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessDetails.contactNumber"));
        businessDetailsContactNumberValue = new FormLabel();
        businessDetailsContactNumberPane.add(businessDetailsContactNumberLabel);
        businessDetailsContactNumberPane.add(businessDetailsContactNumberValue);

        businessDetailsBusinessNumberPane = new FormFieldPanel(fieldLayout);
        businessDetailsBusinessNumberLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessDetails.businessNumber"));
        businessDetailsBusinessNumberValue = new FormLabel();
        businessDetailsBusinessNumberPane.add(businessDetailsBusinessNumberLabel);
        businessDetailsBusinessNumberPane.add(businessDetailsBusinessNumberValue);

        businessDetailsEmailAddressPane = new FormFieldPanel(fieldLayout);
        businessDetailsEmailAddressLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessDetails.emailAddress"));
        businessDetailsEmailAddressValue = new FormLabel();
        businessDetailsEmailAddressPane.add(businessDetailsEmailAddressLabel);
        businessDetailsEmailAddressPane.add(businessDetailsEmailAddressValue);

        businessDetailsWebAddressPane = new FormFieldPanel(fieldLayout);
        businessDetailsWebAddressLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessDetails.webAddress"));
        businessDetailsWebAddressValue = new FormLabel();
        businessDetailsWebAddressPane.add(businessDetailsWebAddressLabel);
        businessDetailsWebAddressPane.add(businessDetailsWebAddressValue);

        // Now add the above fields and labels to the left side of the the screen
        leftColumnPanel.add(businessDetailsNamePane);
        leftColumnPanel.add(businessDetailsBusinessNumberPane);
        leftColumnPanel.add(businessDetailsContactNumberPane);
        leftColumnPanel.add(businessDetailsEmailAddressPane);
        leftColumnPanel.add(businessDetailsWebAddressPane);

        // The right column holds the address caption followed by street, suburb, state and
        // postcode.
        rightColumnPanel.add(businessDetailsResidentialHeadingPanel);
        rightColumnPanel.add(streetPane);
        rightColumnPanel.add(suburbPane);
        rightColumnPanel.add(statePane);
        rightColumnPanel.add(postcodePane);

        // The heading takes the first row and spans horizontally; in the next row the two columns
        // sit side by side, fill both ways and take the extra space through their weights.
        GBLHelper helperTop = new GBLHelper(2);
        helperTop.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helperTop.setCellWidthCount(0);
        helperTop.setCellFillHorizontal();
        // advanceRow must come after the heading is added so the columns start on a new row; the
        // width reset then stops the left column from spanning like the heading.
        add(headingPanel, helperTop);
        helperTop.advanceRow();
        helperTop.setCellFillBoth();
        helperTop.setCellWidthCountReset();
        helperTop.setCellWeightxWeightyBoth100();

        // advanceColumn between the two adds puts the right column in the next cell of the same
        // row.
        add(leftColumnPanel, helperTop);
        helperTop.advanceColumn();
        add(rightColumnPanel, helperTop);
	}



	/**
	 * This method populates the fields on this panel with the stored business details
	 */
	public void populateFields() {
		// All arguments share the FormLabel type, so the compiler cannot catch a swap; the order
		// must match the GetBusinessDetailsSw constructor parameters exactly.
		GetBusinessDetailsSw businessRetriever = new GetBusinessDetailsSw(
			    businessDetailsNameValue
			  , businessDetailsStreetAddressValue
			  , businessDetailsSuburbValue
			  , businessDetailsStateValue
			  , businessDetailsPostcodeValue
			  , businessDetailsContactNumberValue
			  , businessDetailsBusinessNumberValue
			  , businessDetailsWebAddressValue
			  , businessDetailsEmailAddressValue);
		// The value labels are filled by the retriever object, not by this method.
		businessRetriever.execute();
	}

	/**
	 * This method populates the fields on this panel based the bDetails passed in
	 * @param bDetails
	 */
	public void populateFields(BusinessDetails bDetails) {
		// A null bDetails throws NullPointerException on this first call before any label changes;
		// each later field is copied unchanged as its getter returns it.
		businessDetailsNameValue.setText(bDetails.getName());
		businessDetailsStreetAddressValue.setText(bDetails.getStreetAddress());
		businessDetailsSuburbValue.setText(bDetails.getSuburb());
		businessDetailsStateValue.setText(bDetails.getState());
		businessDetailsPostcodeValue.setText(bDetails.getPostcode());
		businessDetailsContactNumberValue.setText(bDetails.getContactNumber());
		businessDetailsBusinessNumberValue.setText(bDetails.getBusinessNumber());
		businessDetailsWebAddressValue.setText(bDetails.getWebAddress());
		businessDetailsEmailAddressValue.setText(bDetails.getEmailAddress());
	}


	/**
	 * Listener and handler for the help button
	 */
	private class HelpButtonActionListener implements ActionListener {
		/**
		 * The source is cast to JComponent to read its name; only a source named HELP_BTN_NAME
		 * opens the help pane.
		 */
		public void actionPerformed(ActionEvent e) {
			String component = ((JComponent)e.getSource()).getName();
			if (component.equals(HELP_BTN_NAME)) {
				JeylaStudio.getLogger().info("Showing business details show help.");
				// The main frame's current focus owner is passed along with the fixed value 130
				// when making the help pane visible.
				helpGlassPanel.setVisible(true, 130, JeylaStudio.getMainFrame().getFocusOwner());
			}
		}
    }

	/**
	 * This method is used to clean up the references of this panel so
	 * that it can be garbage collected. This method should be called
	 * when the panel is disposed.
	 */
	public void cleanUp() {
		// Inner row panels are emptied before their parent columns, and this panel itself is
		// emptied last.
		headingPanel.removeAll();
		businessDetailsNamePane.removeAll();
		businessDetailsContactNumberPane.removeAll();
		businessDetailsBusinessNumberPane.removeAll();
		businessDetailsWebAddressPane.removeAll();
		businessDetailsEmailAddressPane.removeAll();
		businessDetailsResidentialHeadingPanel.removeAll();
		streetPane.removeAll();
		suburbPane.removeAll();
		statePane.removeAll();
		postcodePane.removeAll();

		leftColumnPanel.removeAll();
		rightColumnPanel.removeAll();

		removeAll();
	}



}
