/*
 * Builds an undecorated dialog over the main frame. It shows an icon, a title with a divider, a
 * message and a right-aligned row of buttons on a painted rounded panel. Each button stores its
 * 1-based position in result. Escape leaves result at ESCAPE. Both paths then hide the main glass
 * pane, empty the content panel and dispose the dialog. When the dialog is modal and shown at
 * construction, the constructor blocks in setVisible until it closes, so the caller can read the
 * result right after.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class FormDialog {

	/**
	 * Result codes for the first, second and third button in list order; ESCAPE is the starting
	 * value and stays if no button is clicked.
	 */
	public static int BTN1 = 1;
	public static int BTN2 = 2;
	public static int BTN3 = 3;
	public static int ESCAPE = -1;
	
	// Result
	private int result = FormDialog.ESCAPE;
	
	// Dialog
	private JDialog dialog;
	
	/**
	 * Shows the dialog at once.
	 */
	public FormDialog(String title, String message, Icon icon, List<String> btns, boolean modal) {
		init(title, message, icon, btns, modal, true);
	}
	
	/**
	 * With displayFlg false the dialog is built hidden, and the caller shows it later through
	 * setVisible.
	 */
	public FormDialog(String title, String message, Icon icon, List<String> btns, boolean modal, boolean displayFlg) {
		init(title, message, icon, btns, modal, displayFlg);
	}
	
	@SuppressWarnings("serial")
	private void init(String title, String message, Icon icon, List<String> btns, boolean modal, boolean displayFlg) {
		
		// Dialog
		dialog = new JDialog(JeylaStudio.getMainFrame(), modal);
		
		// The dialog content panel
		final DialogContentPanel panelContent = new DialogContentPanel(title, message, icon, btns);
		
		// Let dialog decoration/content paint in dialog area
		dialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
		// A transparent root pane lets the rounded corners painted by the content panel show
		// through.
		dialog.getRootPane().setBackground(new Color(0,0,0,0));
		
		// Escape listener
		Action closePanel = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				// Any failure hiding the glass pane is swallowed so the dialog still closes.
				try {
					((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
				} catch(Exception ex) {
					//Ignore
				}
				// Empties the content panel, then shrinks, packs and disposes the window; result
				// is left untouched, so it reads as ESCAPE.
				panelContent.cleanUp();
		        dialog.setSize(1, 1);
				dialog.repaint();
				dialog.revalidate();
				dialog.validate();
				dialog.pack();
				dialog.dispose();
			}
		};
		// The binding works whenever focus is anywhere inside the content panel.
		panelContent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke("ESCAPE"), "actionClose");
		panelContent.getActionMap().put("actionClose", closePanel);
	
		// Adds dialog
		dialog.setUndecorated(true);
		// A translucent window background needs an undecorated window, so setUndecorated must come
		// before this. It must also come before pack, which makes the dialog displayable.
		dialog.setBackground(new Color(0, 0, 0, 0));

		Container content = dialog.getContentPane();
		content.setLayout(new BorderLayout());
		content.add(panelContent);
		dialog.pack();
		dialog.setResizable(false);
		// Centred on the main frame.
		dialog.setLocationRelativeTo(JeylaStudio.getMainFrame());
		dialog.setVisible(displayFlg);
	}
	
	public void setVisible(boolean visibleFlg) {
		if(dialog != null) {
			dialog.setVisible(visibleFlg);
		}
	}
	
	/**
	 * Meaningful only once the dialog has closed; before that it is ESCAPE.
	 */
	public int getResult() {
		return result;
	}
	
	public boolean btn1Pressed() {
		return result == FormDialog.BTN1;
	}
	
	public boolean btn2Pressed() {
		return result == FormDialog.BTN2;
	}
	
	public boolean btn3Pressed() {
		return result == FormDialog.BTN3;
	}
	
	public boolean escapePressed() {
		return result == FormDialog.ESCAPE;
	}
	
	/**
	 * The panel that displayed to user within the dialog window.
	 */
	@SuppressWarnings("serial")
	private class DialogContentPanel extends JPanel {
		
		/**
		 * Outer padding; the background is painted inset by half of it. If Unit.get(30) returns
		 * 30, the rounded rectangle starts at 15,15 and is 30 pixels narrower and shorter than the
		 * parent.
		 */
		private final int DIALOG_PADDING = Unit.get(30);
		private final int DIALOG_ARC = Unit.get(15);
		
		private FormFieldPanel iconPanel = null;
		private FormFieldPanel contentPanel = null;
		private FormFieldPanel titlePanel = null;
		private FormFieldPanel buttonPanel = null;
		
		public DialogContentPanel(String title, String message, 
				Icon icon, List<String> btns) {
			super(new BorderLayout());
			
			JeylaStudio.getLogger().info("Building dialog content.");
			
			// Creates padding around dialog panel
			final int DIALOG_PADDING_BOTTOM = Unit.get(25);
			// The bottom padding is smaller than the other three sides.
			this.setBorder(new EmptyBorder(DIALOG_PADDING
				, DIALOG_PADDING, DIALOG_PADDING_BOTTOM, DIALOG_PADDING));
			
			// Non-opaque, so Swing doesn't fill a square background over the rounded shape drawn
			// in paintComponent.
			this.setOpaque(false);
			this.setFocusable(false);
			
			buildIconPanel(icon);
			buildContentPanel(title, message);
			buildButtonPanel(btns);
			
			// Adds components
			this.add(iconPanel, BorderLayout.WEST);
			this.add(contentPanel, BorderLayout.CENTER);
			this.add(buttonPanel, BorderLayout.SOUTH);
		}
		
		private void buildIconPanel(Icon icon) {
			// Icon panel
			iconPanel = new FormFieldPanel(new BorderLayout());
			iconPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(10), 
					Unit.get(10), Unit.get(10), Unit.get(10)));
					
			JLabel iconLabel = new JLabel(icon);
			iconPanel.add(iconLabel, BorderLayout.NORTH);
		}
		
		/**
		 * Builds the content panel (which contains dialog title and message).
		 */
		private void buildContentPanel(String title, String message) {
			// Content panel
			contentPanel = new FormFieldPanel(new BorderLayout());
			contentPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(10), 
					Unit.get(10), Unit.get(10), Unit.get(10)));
			
			// Title panel
			titlePanel = new FormFieldPanel(new BorderLayout(0,0));
			titlePanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), 
					Unit.get(0), Unit.get(10), Unit.get(0)));
	
			FormStrongLabel contentTitle = new FormStrongLabel(title);
			titlePanel.add(contentTitle, BorderLayout.WEST);
			titlePanel.add(new Divider1Label(), BorderLayout.CENTER);
			
			// Message label
			FormLabel contentMessage = new FormLabel("<html>" + message.replace("\n", "<br>") + "</html>");
			
			// Adds components
			contentPanel.add(titlePanel, BorderLayout.NORTH);
			contentPanel.add(contentMessage, BorderLayout.CENTER);
		}
		
		/**
		 * Builds the button panel part of dialog with supplied buttons.
		 */
		private void buildButtonPanel(List<String> btns) {
			// Button panel
			buttonPanel = new FormFieldPanel(
					new FlowLayout(FlowLayout.TRAILING));
			
			// Buttons are numbered from 1 in list order, and cnt is a final copy for the lambda.
			// With ["Yes", "No"], clicking "No" sets result to 2, which matches BTN2. A fourth
			// button would give 4, which has no constant.
			int btnCnt = 0;
			for(String btnText : btns) {
				btnCnt = btnCnt + 1;
				final int cnt = btnCnt;
				FormButton btnBtn = new FormButton(btnText);
				btnBtn.addActionListener(ev-> {
					// result is set before disposal, so a blocked modal caller sees it when
					// setVisible returns.
					result = cnt;
					try {
						((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
					} catch(Exception ex) {
						//Ignore
					}
					cleanUp();
			        dialog.setSize(1, 1);
					dialog.repaint();
					dialog.revalidate();
					dialog.validate();
					dialog.pack();
					dialog.dispose();
				});
				buttonPanel.add(btnBtn);
			}
		}
		
		@Override
    	protected void paintComponent(Graphics g) {
			
			// Get our graphics object
			Graphics2D g2 = (Graphics2D) g.create();
				
			// Paint background
			g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
			
			// Sizes come from the parent container, while the gradient spans this panel's own
			// height.
			int width = this.getParent().getWidth();
			int height = this.getParent().getHeight();
			
			// The gradient uses the background colour up to 80% of the height, brightens to white
			// at 90% and returns to the background colour by 99%.
			LinearGradientPaint bg = new LinearGradientPaint(0f, 0f, 0f, this.getHeight(), new float[] { 0.8f, 0.9f, 0.99f },
					new Color[] { Config.GENERIC_BACKGROUND_COLOUR, Color.WHITE, Config.GENERIC_BACKGROUND_COLOUR });
			g2.setPaint(bg);
			
			g2.fillRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2
				, (width - (DIALOG_PADDING / 2) * 2)
				,(height - (DIALOG_PADDING / 2) * 2), DIALOG_ARC, DIALOG_ARC);
				
			// Paint border
			g2.setStroke(new BasicStroke(Unit.get(3f)));
			g2.setColor(new Color(185,185,185));
			g2.drawRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2
				, (width - (DIALOG_PADDING / 2) * 2)
				, (height - (DIALOG_PADDING / 2) * 2), DIALOG_ARC, DIALOG_ARC);
	
			// Dispose our graphics object (free up resources)
			g2.dispose();
			
			// Called after the custom painting; because the panel is non-opaque, the super call
			// paints no background over it.
			super.paintComponent(g);
    	}
		
		/**
		 * Empties every sub-panel and this panel, then refreshes each one.
		 */
		public void cleanUp() {
			iconPanel.removeAll();
			titlePanel.removeAll();
			contentPanel.removeAll();
			buttonPanel.removeAll();
			this.removeAll();
			
			iconPanel.validate();
			iconPanel.revalidate();
			iconPanel.repaint();
			titlePanel.validate();
			titlePanel.revalidate();
			titlePanel.repaint();
			contentPanel.validate();
			contentPanel.revalidate();
			contentPanel.repaint();
			buttonPanel.validate();
			buttonPanel.revalidate();
			buttonPanel.repaint();
			this.validate();
			this.revalidate();
			this.repaint();
		}
	}
}
