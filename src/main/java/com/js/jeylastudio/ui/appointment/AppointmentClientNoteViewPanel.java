/*
 * Shows a client's reminder notes one at a time inside a dialog: a centred heading, an intro
 * naming the client, subject and importance lines, a read-only wrapped text area, and an "n of m"
 * counter next to an OK button. The constructor builds every component, loads the note at index
 * zero, then places everything on a two-column grid. Each OK click advances the shared noteIndex,
 * reloads the fields and repacks the enclosing dialog. On the last note the click instead hides
 * the main glass pane, empties the panels and disposes of the dialog. paintComponent draws a
 * rounded gradient box within the padding.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class AppointmentClientNoteViewPanel extends JPanel {

	/**
	 * Half of this padding is the offset of the painted rounded box, so the box sits inside the
	 * empty border with the other half as margin.
	 */
	private final int DIALOG_PADDING = Unit.get(50);
	private final int DIALOG_PADDING_BOTTOM = Unit.get(45);
	private final int DIALOG_ARC = Unit.get(15);
	
	private static final int SERVICE_NOTE_ROWS = 11;
	/**
	 * Zero columns leaves the width to the grid layout, while the eleven rows set the preferred
	 * height of the note area.
	 */
	private static final int SERVICE_NOTE_COLUMNS = 0;
	
	/**
	 * Used by the strut in the last grid row, which keeps the form at least this wide however
	 * short the note text is.
	 */
	private final int FORM_MIN_WIDTH = Unit.get(570);
	
	private JLabel header = null;

	private FormLabel introLabel = null;

	private FormLabel noteCountLabel = null;
	private FormFieldPanel subjectPane = null;
	private FormStrongLabel subjectLabel = null;
	private FormLabel subjectValue = null;
	private FormFieldPanel priorityPane = null;
	private FormStrongLabel priorityLabel = null;
	private FormLabel priorityValue = null;
	private JTextArea noteContent = null;
	private JScrollPane noteContentScrollPane = null;
	private FormButton okBtn = null;

	private List<ClientNote> notes;
	private String clientName;
	/**
	 * Zero-based position in notes of the note on display; only the OK listener increments it, and
	 * loadNoteDetails reads it.
	 */
	private int noteIndex = 0;
	/**
	 * Indexed by importance minus one, so importance values 1 to 3 map to these three labels; any
	 * other value makes loadNoteDetails throw an index exception.
	 */
	private final String[] importanceValues = {
			JeylaStudio.getResourceBundle().getString("client.label.noteImportance1"),
			JeylaStudio.getResourceBundle().getString("client.label.noteImportance2"),
			JeylaStudio.getResourceBundle().getString("client.label.noteImportance3")
			};

	/**
	 * notes must hold at least one note, because the constructor loads index 0 straight away and
	 * List.get on an empty list throws.
	 */
	public AppointmentClientNoteViewPanel(List<ClientNote> notes, String clientName) {
		super(new GridBagLayout());
		JeylaStudio.getLogger().info("Building client reminder notes dialog.");

		this.notes = notes;
		this.clientName = clientName;
		
		setBorder(new EmptyBorder(DIALOG_PADDING, DIALOG_PADDING, DIALOG_PADDING_BOTTOM, DIALOG_PADDING));
		setOpaque(false);
		setFocusable(false);

		// The components must exist before loadNoteDetails sets their text and before they are
		// added to the grid below.
		buildHeader();
		buildIntro();
		buildNoteCount();
		buildNoteContents();
		buildButton();
		loadNoteDetails();
		
		// Two columns: header, intro and note area span both, while subject/priority and count/OK
		// each share a row, placed left and right.
		GBLHelper helper = new GBLHelper(2);
		helper.setCellWidthRemainder();
		helper.setCellAnchorCenter();
		add(this.header, helper);

		helper.advanceRow();
		helper.setCellInset(new Insets(Unit.get(15), Unit.get(0), Unit.get(15), Unit.get(0)));
		helper.setCellAnchorLineStart();
		add(this.introLabel, helper);

		helper.advanceRow();
		// Back to single-cell width so subject and priority each take one column of the same row.
		helper.setCellWidthCountReset();
		helper.setCellFillNone();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(2), Unit.get(0)));
		add(this.subjectPane, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineEnd();
		add(this.priorityPane, helper);

		helper.advanceRow();
		helper.setCellAnchorLineStart();
		helper.setCellFillBoth();
		helper.setCellWidthRemainder();
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(10), Unit.get(0)));
		add(this.noteContentScrollPane, helper);

		helper.advanceRow();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellFillNone();
		add(this.noteCountLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineEnd();
		add(this.okBtn, helper);
		
		helper.advanceRow();
		helper.setCellWidthRemainder();
		helper.setCellFillHorizontal();
		// The strut spans both columns and gives the whole form its minimum width.
		add(Box.createHorizontalStrut(this.FORM_MIN_WIDTH), helper);
	}

	private void buildHeader() {
		this.header = new ShadowedLabel2();
		this.header.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Config.GENERIC_FONT_SIZE + 6));
		this.header.setText(JeylaStudio.getResourceBundle().getString("appointment.alertNoteDialog.heading"));
		this.header.setOpaque(false);
		this.header.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(0)));
		this.header.setFocusable(false);
		this.header.setIconTextGap(Unit.get(0));
		this.header.setHorizontalAlignment(SwingConstants.CENTER);
	}

	private void buildIntro() {
		// MessageFormat substitutes the client name as argument 0 of the bundle pattern.
		this.introLabel = new FormLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.alertNoteDialog.intro"), this.clientName));
	}

	private void buildNoteCount() {
		this.noteCountLabel = new FormLabel();
		this.noteCountLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
		this.noteCountLabel.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		this.noteCountLabel.setForeground(Config.GENERIC_FONT_COLOUR);
		this.noteCountLabel.setFocusable(false);
	}

	private void buildNoteContents() {
		// One left-aligned, gapless flow layout is shared by both label panes, so each reads
		// label, gap, value from the left edge.
		FlowLayout flow = new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0));

		this.subjectLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.noteSubject"));
		this.subjectValue = new FormLabel();
		this.subjectPane = new FormFieldPanel(flow);
		this.subjectPane.add(this.subjectLabel);
		this.subjectPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		this.subjectPane.add(this.subjectValue);

		this.priorityLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.noteImportance"));
		this.priorityValue = new FormLabel();
		this.priorityPane = new FormFieldPanel(flow);
		this.priorityPane.add(this.priorityLabel);
		this.priorityPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		this.priorityPane.add(this.priorityValue);

		this.noteContent = new JTextArea(SERVICE_NOTE_ROWS, SERVICE_NOTE_COLUMNS);
		this.noteContent.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		this.noteContent.setMargin(new Insets(Unit.get(4), Unit.get(4), Unit.get(4), Unit.get(4)));
		this.noteContent.setLineWrap(true);
		this.noteContent.setWrapStyleWord(true);
		this.noteContent.setEditable(false);
		this.noteContent.setBorder(new EmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		this.noteContent.setFocusable(false);
		this.noteContentScrollPane = new JScrollPane(this.noteContent);
		this.noteContentScrollPane.setBorder(new LineBorder(Color.GRAY, Unit.get(1)));
		this.noteContentScrollPane.setViewportBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		this.noteContentScrollPane.setFocusable(false);
		// The same listener object receives both the button and the motion events of the text
		// area.
		DragScrollListener dl = new DragScrollListener(this.noteContent);
		this.noteContent.addMouseListener(dl);
		this.noteContent.addMouseMotionListener(dl);
	}

	private void buildButton() {
		this.okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.alertNoteDialog.button.ok"));
		this.okBtn.setFocusable(false);
		this.okBtn.addActionListener(new okBtnActionListener());
	}

	private void loadNoteDetails() {
		// The position is passed as a string so MessageFormat prints it as is, while the size is
		// formatted as a number; the second of three notes gives the arguments "2" and 3.
		this.noteCountLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.alertNoteDialog.noteCount"), String.valueOf(noteIndex + 1), notes.size()));
		this.subjectValue.setText(this.notes.get(noteIndex).getSubject());
		// For example, importance 2 selects importanceValues[1].
		this.priorityValue.setText(this.importanceValues[this.notes.get(noteIndex).getImportance() - 1]);
		this.noteContent.setText(this.notes.get(noteIndex).getContent());
	}

	/**
	 * doClick runs the same listener as a real click, so it shows the next note, or closes the
	 * dialog when the last one is on display.
	 */
	public void forceClickOkBtn() {
		this.okBtn.doClick();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Drawing happens on a copy, so the hint, paint and stroke set here do not carry over to
		// g, which super.paintComponent uses afterwards.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The box is sized from the parent, inset by half the padding on each side; with a padding
		// of 50 it starts 25 in and is 50 narrower and 50 shorter than the parent.
		int width = getParent().getWidth();
		int height = getParent().getHeight();

		// The gradient runs down the panel's own height: solid background colour up to 80 percent,
		// white at 90 percent, and back to background by 99 percent.
		float[] stops = { 0.8f, 0.9f, 0.99f };
		Color[] colours = { Config.GENERIC_BACKGROUND_COLOUR, Color.WHITE, Config.GENERIC_BACKGROUND_COLOUR };

		LinearGradientPaint bg = new LinearGradientPaint(0f, 0f, 0f, getHeight(), stops, colours);
		g2.setPaint(bg);
		g2.fillRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2, width - (DIALOG_PADDING / 2 * 2), height - (DIALOG_PADDING / 2 * 2), DIALOG_ARC, DIALOG_ARC);

		g2.setStroke(new BasicStroke(Unit.get(3f)));
		g2.setColor(new Color(185, 185, 185));
		g2.drawRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2, width - (DIALOG_PADDING / 2 * 2), height - (DIALOG_PADDING / 2 * 2), DIALOG_ARC, DIALOG_ARC);

		g2.dispose();

		super.paintComponent(g);
	}

	/**
	 * Strips the nested label panes first and then this panel; the OK listener calls it just
	 * before disposing of the dialog.
	 */
	public void cleanUp() {
		this.subjectPane.removeAll();
		this.priorityPane.removeAll();
		this.removeAll();
	}

	private class okBtnActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Last note reached: with three notes, index 2 gives 3 >= 3, so the click closes
			// instead of advancing.
			if (noteIndex + 1 >= notes.size()) {
				Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
				// Only a JDialog host is closed; in any other top-level container, a click on the
				// last note changes nothing.
				if (topContainer instanceof JDialog) {
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
					cleanUp();
					((JDialog) topContainer).dispose();
				}
			} else {
				// The dialog is packed after loading so its size follows the new note's subject
				// and text.
				noteIndex++;
				loadNoteDetails();
				Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
				if (topContainer instanceof JDialog) {
					((JDialog) topContainer).pack();
				}
			}
		}
	}
}
