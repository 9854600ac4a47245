/*
 * A PIN entry field: a JPasswordField whose keystrokes are limited to digits, next to an arrow
 * button, plus an on-screen keypad shown in a separate always-on-top JWindow below or above the
 * field. Clicking the field, pressing Space or pressing the arrow button places and shows the
 * popup. Escape, Enter, loss of focus, or moving, iconifying, deactivating or closing the main
 * frame hides it, as does moving the given parent. Keypad buttons feed the field by dispatching
 * synthetic key events to it, so their digits take the same path as typed ones. Frame listeners
 * are attached in addNotify and detached in removeNotify, which also disposes the popup window, so
 * JeylaStudio's main frame must exist while the component is displayed.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.util.graphics.DocumentSizeFilter;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import org.jdesktop.swingx.StackLayout;

/**
 * Composite of the field and the arrow button side by side; the composite itself is non-focusable
 * and forwards focus requests to the field.
 */
public class FormPinInput extends JComponent {

	private	FormButton compBtn = null;
	private	JPasswordField passwdInput = null;
	/**
	 * Keypad popup; its JWindow is made once in buildComponent and looked up through the root pane
	 * each time it is shown, hidden or tested.
	 */
	private PopupTabComponent tab = null;
	/**
	 * Kept in fields so removeNotify can detach the exact listener instances that addNotify
	 * attached to the main frame.
	 */
	private ComponentAdapter frameMoveListener = null;
	private WindowAdapter frameWindowListener = null;
	/**
	 * Optional component whose moves also hide the popup; null means none is watched.
	 */
	private JComponent parent = null;
	private String message = "";
	/**
	 * Column count of the field, which sets its preferred width; separate from pinMaxSize, which
	 * is handed to the document filter.
	 */
	private int pinDisplaySize  = PIN_SIZE;
	private int pinMaxSize = PIN_SIZE;
	/**
	 * Any value other than DIRECTION_DOWN places the popup above the field.
	 */
	private int popUpDirection = DIRECTION_DOWN;
	/**
	 * When false the echo character is cleared and the PIN shows as plain text.
	 */
	private boolean mask = true;
	
	/**
	 * Down component popup direction
	 */
	public static final int DIRECTION_DOWN = 1;
	/**
	 * Upper component popup direction
	 */
	public static final int DIRECTION_UP = 2;
	// Default pin length
	private static final int PIN_SIZE = 4;
	
	/**
	 * buildComponent must run before the adds, since it creates both children; the field is added
	 * first so it sits left of the arrow button in the X_AXIS box. The message becomes the popup's
	 * title.
	 */
	public FormPinInput(int pinDisplaySize, int	pinMaxSize, String message, JComponent parent, boolean mask) {
		
		// Apply a horizontal box layout
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.setOpaque(false);
		// requestFocusInWindow is overridden below to hand focus to the field instead.
		this.setFocusable(false);
		this.pinDisplaySize = pinDisplaySize;
		this.pinMaxSize = pinMaxSize;
		this.message = message;
		this.parent = parent;
		this.mask = mask;
		// Build component
		buildComponent();
		// Layout component
		add(passwdInput);
		add(compBtn);
	}
	
	private void buildComponent() {
		// Password input field
		passwdInput = new JPasswordField(pinDisplaySize);
		Document doc = passwdInput.getDocument();
		// The filter is installed only when the document is an AbstractDocument, the type that
		// offers setDocumentFilter; inserts from typing, the keypad and setPin all reach the
		// document through it.
		if (doc instanceof AbstractDocument) {
			AbstractDocument abDoc = (AbstractDocument)doc;
			abDoc.setDocumentFilter(new DocumentSizeFilter(pinMaxSize));
		}
		passwdInput.setForeground(Config.GENERIC_FONT_COLOUR);
		passwdInput.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		// Scroll focus management
		passwdInput.addFocusListener(new ScrollToFieldFocusListener());
		// An echo char of zero makes JPasswordField render its characters unmasked.
		if(!mask) {
			passwdInput.setEchoChar('\0');
		}
		
		// PopUp tab
		tab = FormPinInput.createPopupTab(new ContentPanel(passwdInput, message));
		// Popup tab management
		passwdInput.addMouseListener(new MouseAdapter() {
			// A click toggles the popup. Point (0,0) converted to screen coordinates is the
			// field's top-left corner: a field at screen (100,200) that is 24 high puts a downward
			// popup at (100,224), an upward one at (100, 200 minus the popup height), with x moved
			// left by the popup's left inset.
			@Override
			public void mouseClicked(MouseEvent e) {
				if(tab.isPopupVisible()) {
					tab.hideTab();
				} else {
					Point p = new Point();
					SwingUtilities.convertPointToScreen(p, passwdInput);
					if(popUpDirection == DIRECTION_DOWN) {
						tab.showTab(p.x - tab.getInsets().left, p.y+passwdInput.getHeight());
					} else {
						tab.showTab(p.x - tab.getInsets().left, p.y-tab.getHeight());
					}
					// selectAll is queued behind the focus request, which completes
					// asynchronously, so the whole PIN is selected once the field holds focus and
					// the next digit replaces it.
					passwdInput.requestFocusInWindow();
					SwingUtilities.invokeLater(() -> passwdInput.selectAll());
				}
			}
		});
		passwdInput.addFocusListener(new FocusAdapter() {
			// Any loss of focus hides the popup, which is why the keypad and arrow buttons are
			// non-focusable and the keypad handlers request focus back before dispatching.
			@Override
			public void focusLost(FocusEvent e) {
				tab.hideTab();
			}
		});
		passwdInput.addKeyListener(new KeyAdapter() {
			// Runs for real keystrokes and for the KEY_TYPED events the keypad dispatches;
			// consuming a non-digit keeps the text component from inserting it. Space is consumed
			// here too, so the Space shortcut below never types a character.
			@Override
			public void keyTyped(KeyEvent e) {
				// Digit set only
		        if(!Character.isDigit(e.getKeyChar()))
		        {
		        	// Eat events that are not digits
		            e.consume(); 
		        }
			}
			// Keys are handled on KEY_PRESSED: Escape and Enter only close an open popup, and
			// Space opens it at the same position the mouse handler computes.
			@Override
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				switch(keyCode) {
				case KeyEvent.VK_ESCAPE:
				{
					if(tab.isPopupVisible()) {
						tab.hideTab();
					}
				}
				break;
				case KeyEvent.VK_ENTER:
				{
					if(tab.isPopupVisible()) {
						tab.hideTab();
					}
				}
				break;
				case KeyEvent.VK_SPACE:
				{
					if(!tab.isPopupVisible()) {
						Point p = new Point();
						SwingUtilities.convertPointToScreen(p, passwdInput);
						if(popUpDirection == DIRECTION_DOWN) {
							tab.showTab(p.x - tab.getInsets().left, p.y+passwdInput.getHeight());
						} else {
							tab.showTab(p.x - tab.getInsets().left, p.y-tab.getHeight());
						}
					}
					// Unlike the mouse toggle, focus and selection are refreshed even when the
					// popup was already open.
					passwdInput.requestFocusInWindow();
					SwingUtilities.invokeLater(() -> passwdInput.selectAll());
				}
				break;
				default:
					// NOOP
	            }
			}
		});
		
		// Popup component
		compBtn = new FormButton();
		// The arrow points south to match the default DIRECTION_DOWN; setPopUpDirection swaps it.
		compBtn.setIcon(new FormArrowIcon(SwingConstants.SOUTH, Unit.get(14), Color.DARK_GRAY, compBtn));
		compBtn.putClientProperty("JComponent.sizeVariant", "large");
		compBtn.setIconTextGap(Unit.get(0));
		compBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Non-focusable, so a click does not pull focus off the field, which would hide the popup
		// through focusLost.
		compBtn.setFocusable(false);
		compBtn.setRequestFocusEnabled(false);
		compBtn.setFocusTraversalKeysEnabled(true);
		// Scroll focus management
		compBtn.addFocusListener(new ScrollToFieldFocusListener());
		// Same toggle as the mouse handler; the upward case likewise subtracts the popup height
		// from the field's top.
		compBtn.addActionListener(we -> {
			if(tab.isPopupVisible()) {
				tab.hideTab();
			} else {
				Point p = new Point();
				SwingUtilities.convertPointToScreen(p, passwdInput);
				if(popUpDirection == DIRECTION_DOWN) {
					tab.showTab(p.x - tab.getInsets().left, p.y+passwdInput.getHeight());
				} else {
					tab.showTab(p.x - tab.getInsets().left, p.y+-tab.getHeight());
				}	
				passwdInput.requestFocusInWindow();
				SwingUtilities.invokeLater(() -> passwdInput.selectAll());
			}
		});
		
		// The main frame must exist when this component is displayed. Moving, iconifying, deactivating
		// or closing it hides the popup, so it never floats detached from the frame.
		frameMoveListener = new ComponentAdapter() {
		       @Override
		       public void componentMoved(ComponentEvent ce) {
		    	   // Close popup on moving frame
		    	   tab.hideTab();
		       }
		};
		frameWindowListener = new WindowAdapter() {
			@Override
			public void windowClosed(final WindowEvent we) {
				// Close tab on last owner closing
				tab.hideTab();
			}
			@Override
			public void windowIconified(WindowEvent e) {
				// Close tab on iconify frame
				tab.hideTab();
			}
			@Override
			 public void windowDeactivated(WindowEvent e) {
				// Close tab on deactivate frame
				tab.hideTab();
			}
		};
		// Close popup tab on move parent
		if(parent != null) {
			// Registered once for the component's lifetime; unlike the frame listeners it is not
			// removed in removeNotify.
			parent.addComponentListener(new ComponentAdapter() {
			       @Override
			       public void componentMoved(ComponentEvent ce) {
			    	   // Close popup on moving parent
			    	   tab.hideTab();
			       }
			});
		}
	}

	/**
	 * Swing calls addNotify when the component joins a displayable hierarchy and pairs it with
	 * removeNotify, so each attach here has a matching detach. getMainFrame must return a frame at
	 * this point.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		JFrame frame = JeylaStudio.getMainFrame();
		frame.addComponentListener(frameMoveListener);
		frame.addWindowListener(frameWindowListener);
	}

	@Override
	public void removeNotify() {
		JFrame frame = JeylaStudio.getMainFrame();
		frame.removeComponentListener(frameMoveListener);
		frame.removeWindowListener(frameWindowListener);
		// Disposing releases the popup window's native resources; the window object remains the
		// tab's ancestor.
		SwingUtilities.getWindowAncestor(tab).dispose();
		super.removeNotify();
	}

	public void setInputFont(Font font) {
		passwdInput.setFont(font);
	}

	/**
	 * Text set here passes the document filter but not the keyTyped digit check, so callers supply
	 * the digits themselves.
	 */
	public void setPin(String value) {
		passwdInput.setText(value);
	}

	/**
	 * Returns the field's contents as a char array rather than a String.
	 */
	public char[] getPin() {
		return passwdInput.getPassword();
	}
	
	@Override
	public boolean requestFocusInWindow() {
		return passwdInput.requestFocusInWindow();
	}
	
	/**
	 * Only the direction flag and the arrow icon change; a popup already showing stays where it is
	 * until reopened.
	 */
	public void setPopUpDirection(int	direction) {
		this.popUpDirection = direction;
		if(popUpDirection==DIRECTION_DOWN) {
			compBtn.setIcon(new FormArrowIcon(SwingConstants.SOUTH, Unit.get(14), Color.DARK_GRAY, compBtn));
		} else {
			compBtn.setIcon(new FormArrowIcon(SwingConstants.NORTH, Unit.get(14), Color.DARK_GRAY, compBtn));
		}
	}
	
	/**
	 * Adds to the field's document, so each call registers another listener rather than replacing
	 * one; setFocusListener below behaves the same way.
	 */
	public void setDocumentListener(DocumentListener docListener) {
		passwdInput.getDocument().addDocumentListener(docListener);
	}

	public void setFocusListener(FocusListener focusListener) {
		passwdInput.addFocusListener(focusListener);
	}
	
	/**
	 * Builds the popup window once: the fully transparent background lets only the opaque content
	 * panel show, always-on-top keeps it over the main frame, and pack sizes it to the keypad
	 * before first use. The tab is returned while the window stays reachable as its root pane's
	 * parent.
	 */
	private static PopupTabComponent createPopupTab(JComponent contents) {
		final PopupTabComponent tab = new PopupTabComponent(contents);
		JWindow window = new JWindow();
		window.setBackground(new Color(0, 0, 0, 0));
		window.setAlwaysOnTop(true);
		window.add(tab);
		window.pack();
		window.setVisible(false);
		return tab;
	}

	/**
	 * Wraps the popup content and drives the window holding it; all three methods reach that
	 * window through getRootPane().getParent(), so the tab must sit in the window createPopupTab
	 * made.
	 */
	private static class PopupTabComponent extends JComponent {

		public  PopupTabComponent(JComponent component) {
			setLayout(new BorderLayout());
			add(component, BorderLayout.CENTER);
			component.setBackground(new Color(0, 0, 0, 0));
		}

		private void showTab(int x, int y) {
			// x and y are screen coordinates for the window's top-left corner.
			Window window = (Window)getRootPane().getParent();
			window.setLocation(x, y);
			window.setVisible(true);
		}

		private void hideTab() {
			Window window = (Window)getRootPane().getParent();
			window.setVisible(false);
		}
		
		private boolean isPopupVisible() {
			Window window = (Window)getRootPane().getParent();
			return window.isVisible();
		}
	}
	
	/**
	 * Popup body stacked top to bottom: title header, keypad, and footer with the close button. As
	 * an inner class it is built from buildComponent, with the field passed as inputComponent.
	 */
	private class ContentPanel extends JPanel {
		
		private JPanel	header = null;
		private JPanel	buttonContent = null;
		private JPanel	footer = null;
		private JComponent inputComponent = null;
		private String	message = "";
		/**
		 * Column count handed to GBLHelper; each keypad row below holds three buttons.
		 */
		private final int PANEL_BTN_COLUMNS = 4;

		public ContentPanel(JComponent inputComponent, String message) {
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBorder(new LineBorder(Color.GRAY, Unit.get(1)));
			this.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
			setOpaque(true);
			this.inputComponent = inputComponent;
			this.message = message;
			// Build main components
			buildHeader();
			buildButtonContent();
			buildFooter();
			add(header);
			add(buttonContent);
			add(footer);
		}
		
		private void buildHeader() {
			FormFieldPanel headerMain = new FormFieldPanel() {
				@Override
				protected void paintComponent(Graphics g) {
					// Painting on a copy of the Graphics and disposing it keeps the gradient paint
					// from leaking into later painting. The gradient runs vertically from light
					// gray at the top to the second colour at the bottom edge.
					Graphics2D g2 = (Graphics2D) g.create();
					GradientPaint paint = new GradientPaint(0, 0, Color.LIGHT_GRAY, 0, getHeight(),
							new Color(0xD9D9D9));
					g2.setPaint(paint);
					g2.fillRect(0, 0, getWidth(), getHeight());
					g2.dispose();
				}
			};
			headerMain.setLayout(new BoxLayout(headerMain, BoxLayout.Y_AXIS));
			headerMain.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

			FormLabel title = new FormLabel(message);
			title.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
			headerMain.add(title);

			
			JPanel headerBlackPanel = new JPanel(new BorderLayout()) {
				@Override
				protected void paintComponent(Graphics g) {
					g.setColor(Color.DARK_GRAY);
					g.fillRect(0, 0, this.getWidth(), this.getHeight());
				}
			};
			headerBlackPanel.add(Box.createVerticalStrut(1));

			header = new FormFieldPanel(new BorderLayout());
			header.add(headerMain, BorderLayout.CENTER);
		}

		private void buildButtonContent() {
			
			// StackLayout places its children over each other in one area; both are added with
			// "top", so the non-opaque springPanel lies over the button grid.
			buttonContent = new JPanel(new StackLayout());
			buttonContent.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
			buttonContent.setOpaque(true);

			JPanel buttonPanel = new FormFieldPanel(new GridBagLayout());
			buttonPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1F), Unit.get(2), Unit.get(2), Unit.get(5), null));
			
			SpringPanel springPanel = new SpringPanel();
			springPanel.setOpaque(false);
			springPanel.setZoom(0F);

			Icon iconBtn1 = ImageLoader.getIcon("pinBtn1.svg");
			Icon iconBtn2 = ImageLoader.getIcon("pinBtn2.svg");
			Icon iconBtn3 = ImageLoader.getIcon("pinBtn3.svg");
			Icon iconBtn4 = ImageLoader.getIcon("pinBtn4.svg");
			Icon iconBtn5 = ImageLoader.getIcon("pinBtn5.svg");
			Icon iconBtn6 = ImageLoader.getIcon("pinBtn6.svg");
			Icon iconBtn7 = ImageLoader.getIcon("pinBtn7.svg");
			Icon iconBtn8 = ImageLoader.getIcon("pinBtn8.svg");
			Icon iconBtn9 = ImageLoader.getIcon("pinBtn9.svg");
			Icon iconBtn0 = ImageLoader.getIcon("pinBtn0.svg");
			Icon iconBtnBack = ImageLoader.getIcon("pinBtnBack.svg");
			Icon iconBtnDec = ImageLoader.getIcon("pinBtnDec.svg");

			// Button 1
			JButton keyBtn1 = getButton(iconBtn1);
			// Each digit handler returns focus to the field, then dispatches a KEY_TYPED event for
			// its digit; KEY_TYPED events must carry VK_UNDEFINED as key code or the KeyEvent
			// constructor throws. The event passes the field's digit check and document filter
			// like typed input, and the spring effect is then shown over the pressed button's
			// bounds.
			keyBtn1.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '1'));
				}
				springPanel.showSpring(keyBtn1.getBounds(), ImageLoader.getBufferedImage(iconBtn1), (short)999);
			});
			// Button 2
			JButton keyBtn2 = getButton(iconBtn2);
			keyBtn2.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '2'));
				}
				springPanel.showSpring(keyBtn2.getBounds(), ImageLoader.getBufferedImage(iconBtn2), (short)999);
			});
			// Button 3
			JButton keyBtn3 = getButton(iconBtn3);
			keyBtn3.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '3'));
				}
				springPanel.showSpring(keyBtn3.getBounds(), ImageLoader.getBufferedImage(iconBtn3), (short)999);
			});
			// Button 4
			JButton keyBtn4 = getButton(iconBtn4);
			keyBtn4.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '4'));	
				}
				springPanel.showSpring(keyBtn4.getBounds(), ImageLoader.getBufferedImage(iconBtn4), (short)999);
			});
			// Button 5
			JButton keyBtn5 = getButton(iconBtn5);
			keyBtn5.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '5'));
				}
				springPanel.showSpring(keyBtn5.getBounds(), ImageLoader.getBufferedImage(iconBtn5), (short)999);
			});
			// Button 6
			JButton keyBtn6 = getButton(iconBtn6);
			keyBtn6.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '6'));
				}
				springPanel.showSpring(keyBtn6.getBounds(), ImageLoader.getBufferedImage(iconBtn6), (short)999);
			});
			// Button 7
			JButton keyBtn7 = getButton(iconBtn7);
			keyBtn7.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '7'));
				}
				springPanel.showSpring(keyBtn7.getBounds(), ImageLoader.getBufferedImage(iconBtn7), (short)999);
			});
			// Button 8
			JButton keyBtn8 = getButton(iconBtn8);
			keyBtn8.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '8'));
				}
				springPanel.showSpring(keyBtn8.getBounds(), ImageLoader.getBufferedImage(iconBtn8), (short)999);
			});
			// Button 9
			JButton keyBtn9 = getButton(iconBtn9);
			keyBtn9.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '9'));
				}
				springPanel.showSpring(keyBtn9.getBounds(), ImageLoader.getBufferedImage(iconBtn9), (short)999);
			});
			// Button 0
			JButton keyBtn0 = getButton(iconBtn0);
			keyBtn0.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '0'));
				}
				springPanel.showSpring(keyBtn0.getBounds(), ImageLoader.getBufferedImage(iconBtn0), (short)999);
			});
			// Button back
			JButton keyBtnBack = getButton(iconBtnBack);
			// Deletion runs on KEY_PRESSED through the text component's Backspace binding; the
			// KEY_RELEASED event completes the press and release pair.
			keyBtnBack.addActionListener((ActionEvent e) -> {
				if(inputComponent!=null) {
					inputComponent.requestFocusInWindow();
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
					inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
				}
				springPanel.showSpring(keyBtnBack.getBounds(), ImageLoader.getBufferedImage(iconBtnBack), (short)999);
			});
			// Button dec, no action attached
			JButton keyBtnDec = getButton(iconBtnDec);
			GBLHelper helper = new GBLHelper(PANEL_BTN_COLUMNS);
			helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
			// First row
			buttonPanel.add(keyBtn7, helper); helper.advanceColumn();
			buttonPanel.add(keyBtn8, helper); helper.advanceColumn();
			buttonPanel.add(keyBtn9, helper); helper.advanceRow();
			// Second row
			buttonPanel.add(keyBtn4, helper); helper.advanceColumn();
			buttonPanel.add(keyBtn5, helper); helper.advanceColumn();
			buttonPanel.add(keyBtn6, helper); helper.advanceRow();
			// Third row
			buttonPanel.add(keyBtn1, helper); helper.advanceColumn();
			buttonPanel.add(keyBtn2, helper); helper.advanceColumn();
			buttonPanel.add(keyBtn3, helper); helper.advanceRow();
			// Fourth row
			buttonPanel.add(keyBtnBack, helper); helper.advanceColumn();
			buttonPanel.add(keyBtn0, helper); helper.advanceColumn();
			buttonPanel.add(keyBtnDec, helper);

			buttonContent.add(buttonPanel, "top");
			buttonContent.add(springPanel, "top");
		}
		
		private void buildFooter() {
			footer = new FormFieldPanel(new FlowLayout(FlowLayout.RIGHT));
			footer.setOpaque(true);
			footer.setBorder(new EmptyBorder(Unit.get(0), Unit.get(3), Unit.get(0), Unit.get(3)));
			footer.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
			// The button text comes from the application's resource bundle.
			final FormButton okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.close"));
			okBtn.setDefaultCapable(true);
			// Sends a Tab press and release to the field so its focus traversal handling moves
			// focus onward, then hides the popup window, found through the button's root pane.
			okBtn.addActionListener((ActionEvent ae) -> {
				inputComponent.requestFocusInWindow();
				inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
				inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
				// Get window owner			
				Window window = (Window)okBtn.getRootPane().getParent();
				window.setVisible(false);
			});
			footer.add(okBtn);
		}

		/**
		 * Makes a flat icon-only key: no fill, no painted border, a one-unit empty border, and no
		 * focus, so pressing it leaves focus on the field.
		 */
		private JButton getButton(Icon iconBtn) {
			JButton keyBtn = new JButton();
			keyBtn.setIcon(iconBtn);
			// Set transparent 
			keyBtn.setOpaque(false);
			keyBtn.setContentAreaFilled(false);
			keyBtn.setBorderPainted(false);
			keyBtn.setIconTextGap(Unit.get(0));
			keyBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
			keyBtn.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
			keyBtn.setRequestFocusEnabled(false);
			keyBtn.setFocusable(false);
			keyBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			return keyBtn;
		}
	}
}
