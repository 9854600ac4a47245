/*
 * Shows one appointment message: its creation date, right-aligned on the top row, and its content
 * in a read-only, word-wrapped text area inside a scrolling box with a rounded heading. The
 * constructor sets a GridBagLayout before building, because every add call passes GBLHelper
 * constraints. populuateFields fills both fields from a message and clearFields blanks them.
 * cleanUp strips the nested container and then the panel itself.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.AppointmentMessageWthStaffName;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class AppointmentMessagesShowPanel extends JPanel {

	/**
	 * The grid has two columns; the creation date sits in the second, leaving the first empty.
	 */
	private final static int MESSAGE_DISPLAY_COLUMNS = 2;
	
	private FormLabel creationValue = null;
	private JTextArea messageContent = null;
	private JScrollPane messageContentScrollPane = null;
	private RoundedHeadingContainer messageContentContainer = null;
	
	private FlowLayout fieldLayout = null;
	
	
	public AppointmentMessagesShowPanel() {
		super();
		setOpaque(false);
		this.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(20), Unit.get(10), null));
		// Set before buildAppointmentMessageShowPanel runs, because its add calls rely on grid
		// constraints.
		this.setLayout(new GridBagLayout());
		buildAppointmentMessageShowPanel();
	}
	
	private void buildAppointmentMessageShowPanel() {
		fieldLayout = new FlowLayout(FlowLayout.LEFT);
		fieldLayout.setHgap(0);
		
		
		creationValue = new FormLabel();
		creationValue.setFont(creationValue.getFont().deriveFont(Config.GENERIC_FONT_SIZE-2));
		messageContent = new JTextArea();
		messageContent.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		messageContent.setMargin(new Insets(Unit.get(4),Unit.get(4),Unit.get(4),Unit.get(4)));
		// Wrapping at word boundaries with editing off makes the area a scrollable, read-only view
		// of the message body.
		messageContent.setLineWrap(true);
		messageContent.setWrapStyleWord(true);
		messageContent.setEditable(false);
		
		// Zero-width border applied to the scroll pane's viewport below, so the only visible frame
		// is the one-unit line border.
		EmptyBorder empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		messageContent.setBorder(new EmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

		
		messageContentScrollPane = new JScrollPane(messageContent);
		messageContentScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		messageContentScrollPane.setViewportBorder(empty);
		// Gives the scroll pane a starting size of 250 by 50 units; the grid can stretch it
		// because its cell fills both directions.
		messageContentScrollPane.setPreferredSize(new Dimension(Unit.get(250), Unit.get(50)));
		messageContentContainer = new RoundedHeadingContainer(messageContentScrollPane, JeylaStudio.getResourceBundle().getString("appointment.messages.contentHeading"));
		messageContentContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE-1);
		messageContentContainer.setStartGradientColour(Color.LIGHT_GRAY);
		
		GBLHelper helper = new GBLHelper(MESSAGE_DISPLAY_COLUMNS);
		
		// Moving to the second column and anchoring at LINE_END pushes the date to the right edge,
		// while the horizontal weight lets that column take the spare width.
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		helper.setCellWeightxThisColumn100();
		add(this.creationValue, helper);
		
		
		// The content box goes on the next row, filling both directions with vertical weight so it
		// absorbs extra height, separated from the date by a one-unit top inset.
		helper.advanceRow();
		helper.setCellWeightxWeightyNone();
		helper.setCellAnchorAlignmentReset();
		helper.setCellFillBoth();
		helper.setCellWidthCount(0);
		helper.setCellHeightCount(0);
		helper.setCellWeightyThisRow100();
		helper.setCellInset(new Insets(Unit.get(1), Unit.get(0), Unit.get(0), Unit.get(0)));

		add(this.messageContentContainer, helper);
	}
	
	/**
	 * A null message throws NullPointerException here; the date uses the default locale's MEDIUM
	 * style.
	 */
	public void populuateFields(AppointmentMessageWthStaffName message) {
		creationValue.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(message.getCreation()));
		messageContent.setText(message.getContent());
	}
	
	/**
	 * Only the text is reset, so the same components can be refilled by a later populuateFields
	 * call.
	 */
	public void clearFields() {
		creationValue.setText(null);
		messageContent.setText(null);
	}

	/**
	 * Children of the heading container are removed before the panel's own, detaching the whole
	 * tree.
	 */
	public void cleanUp() {
		this.messageContentContainer.removeAll();
		
		this.removeAll();
	}
}
