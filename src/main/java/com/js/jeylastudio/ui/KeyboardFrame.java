/*
 * Shows an always-on-top, resizable on-screen keyboard window that turns button clicks into
 * synthetic key events on whatever component holds focus in the application's main frame. The
 * constructor builds one GridBagLayout panel of 64 JButtons, each with its own action listener,
 * then packs the window, centres it on the main frame and shows it. The window refuses focus, so a
 * click leaves the main frame's focus owner in place to receive the dispatched KEY_TYPED,
 * KEY_PRESSED and KEY_RELEASED events. Two shared flags, isCapsOn and autoCapsOn, choose letter
 * case. Caps Lock toggles caps by hand, while full stop and question mark arm a one-shot capital
 * that checkAutoCapsLock clears after the next letter, digit or symbol key.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Currency;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Each instance owns its own buttons and caps state. The key listeners are lambdas that capture
 * this frame, so they read and write its fields directly rather than through parameters.
 */
public class KeyboardFrame extends JFrame {

	/**
	 * Number of grid cells per row before the placement cursor in buildKeyboardPane wraps to
	 * column 0 of the next row. Every row laid out below fills exactly 14 cells, for example
	 * twelve single keys plus the two-cell Backspace. With any other value the keys would fall
	 * into different rows than the ones traced there.
	 */
	private int MAX_KEYBOARD_COLUMNS = 14;

	/**
	 * Font size for keys labelled with a single glyph: letters, digits, symbols and the four
	 * arrows.
	 */
	private int KEY_FONT_SIZE = Config.GENERIC_FONT_SIZE;
	/**
	 * Four points smaller, for the keys labelled with words (Caps Lock, Backspace, Space Bar,
	 * Enter, Tab), so the text has room inside the square preferred size.
	 */
	private int SPECIAL_KEY_FONT_SIZE = Config.GENERIC_FONT_SIZE - 4;

	/**
	 * Preferred width and height of every key. Field initialisers run before the constructor body,
	 * so this value is ready when buildKeyboardPane reads it.
	 */
	private int KEY_SIZE = Unit.get(35);

	/**
	 * Unlike the other buttons, this one is kept as a field because checkAutoCapsLock and
	 * setAutoCapsOn restyle it from outside its own listener. It stays null until
	 * buildKeyboardPane runs, so neither method may be called before that.
	 */
	private JButton keyCapsLock = null;

	//Caps Lock or Shift key ensures user can type uppercase characters
	private boolean isCapsOn = false;

	//If autoCapsOn is "true" then Caps Lock will be on only till the next user hits
	private boolean autoCapsOn = false;

	/**
	 * Building the frame also displays it. The constructor creates the keys, makes the window
	 * unable to take focus, then packs, centres and shows it.
	 */
	public KeyboardFrame() {
		// The title comes from the application's resource bundle. ResourceBundle.getString throws
		// MissingResourceException when the key is absent, and that exception would abort
		// construction.
		super(JeylaStudio.getResourceBundle().getString("keyboardFrame.frameTitle"));

		// The key panel has to be in place before pack() further down, so the packed size is
		// computed from the grid's preferred sizes.
		buildKeyboardPane();

		// Keeps the keyboard visible above the main frame, which the user clicks into while
		// typing.
		setAlwaysOnTop(true);

		// Together with the next call, this stops the keyboard from taking focus. A click on a key
		// then leaves keyboard focus on the component in the main frame that should receive the
		// text.
		setFocusable(false);
		// Without this, clicking a key would activate this window. Window.getFocusOwner on the
		// main frame returns null while that frame is not the focused window, and every key
		// listener below would then send nothing.
		setFocusableWindowState(false);

		//resizable
		setResizable(true);

		//frame icon
		Icon icon = ImageLoader.getIcon("/com/js/jeylastudio/images/appIcon.png");
		// Renders the icon into a BufferedImage of the icon's own width and height, because
		// setIconImage takes an Image rather than an Icon.
		BufferedImage imageIcon = ImageLoader.getBufferedImage(icon, icon.getIconWidth(), icon.getIconHeight());
		setIconImage(imageIcon);

		//default close operation
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		//pack
		pack();

		// Must run after pack(), because centring uses the window's current size. Before packing,
		// that size is still zero.
		setLocationRelativeTo(JeylaStudio.getMainFrame());
		// Called last, once size and position are final, so the window appears directly in its
		// centred place.
		setVisible(true);
	}

	/**
	 * Creates every key button with its look and listener, then places all of them on a
	 * GridBagLayout of 14 columns by walking a row and column cursor, and adds the panel to the
	 * frame's content pane. All keys share one square preferred size. They differ only in font
	 * size, border and how many cells they span.
	 */
	private void buildKeyboardPane() {

		//keyboardPane
		JPanel keyboardPane = new JPanel(new GridBagLayout()) {
			// Paints a diagonal gradient in place of the look-and-feel's flat fill. The fill
			// covers every pixel, so skipping super.paintComponent leaves nothing of the default
			// background showing.
			protected void paintComponent(Graphics g) {
				// Paints on a copy of the Graphics, so the paint set below does not carry over
				// into the rendering of the child buttons, which use the original context.
				Graphics2D g2 = (Graphics2D) g.create();
				// Colour runs from 0xF2F2F2 at the top-left corner to 0xD7D7D7 at the
				// bottom-right. On a 500 by 250 panel, the midpoint (250, 125) gets the halfway
				// shade, about 0xE4E4E4, since (242 + 215) / 2 is about 228.
				GradientPaint paint = new GradientPaint(0, 0, new Color(0xF2F2F2), getWidth(), getHeight(), new Color(0xD7D7D7));
				g2.setPaint(paint);
				// Fills the live bounds, so the gradient is recomputed from the new size after
				// every resize of the window.
				g2.fillRect(0, 0, getWidth(), getHeight());
				// Releases only the copy made above; the caller's Graphics stays usable.
				g2.dispose();
			} 
		};

		// Non-opaque tells Swing to paint the content pane behind this panel first. The gradient
		// then covers that area completely.
		keyboardPane.setOpaque(false);
		
		// Keeps a margin of Unit.get(10) on every side between the outermost keys and the window
		// edge.
		keyboardPane.setBorder(BorderFactory.createEmptyBorder(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10)));

		//default key size
		Dimension defaultKeySize = new Dimension(KEY_SIZE, KEY_SIZE);

		//caps Lock key
		keyCapsLock = new JButton("Caps Lock");

		// Square preferred size shared by every key. Extra room comes from the grid weights when
		// the window grows, and the wide keys span more cells rather than asking for a wider size.
		keyCapsLock.setPreferredSize(defaultKeySize);

		// A one-unit empty border replaces the look-and-feel border and leaves more of the small
		// square for the two-word label.
		keyCapsLock.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		// The listener below derives bold or plain from this font. deriveFont(int) changes only
		// the style, so this smaller size survives every toggle.
		keyCapsLock.setFont(new Font("Dialog", Font.PLAIN, SPECIAL_KEY_FONT_SIZE));

		// Manual toggle. Both branches clear autoCapsOn, so a Caps Lock turned on here stays on
		// until it is pressed again. Pressing it while a one-shot capital from '.' or '?' is
		// pending turns caps fully off.
		keyCapsLock.addActionListener((ActionEvent e)->{
			// e.getSource() is this same button. The selected flag and the bold font show the
			// on-state and are kept in step with isCapsOn.
			if (isCapsOn) {
				((JButton)e.getSource()).setSelected(false);
				((JButton)e.getSource()).setFont(((JButton)e.getSource()).getFont().deriveFont(Font.PLAIN));

				// Both flags drop together, keeping the rule that autoCapsOn is true only while
				// isCapsOn is true.
				isCapsOn = false;
				autoCapsOn = false;
			} else {
				((JButton)e.getSource()).setSelected(true);
				((JButton)e.getSource()).setFont(((JButton)e.getSource()).getFont().deriveFont(Font.BOLD));

				// Caps is on but not automatic. checkAutoCapsLock leaves this state alone, so
				// every following letter comes out upper case.
				isCapsOn = true;
				autoCapsOn = false;
			}
		});

		//symbol Exclamation mark key
		JButton symbolExclamation = new JButton("!");

		symbolExclamation.setPreferredSize(defaultKeySize);

		symbolExclamation.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolExclamation.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Runs on the event dispatch thread for each click. The focus owner is looked up fresh
		// every time, because the user may move focus to another field between clicks.
		symbolExclamation.addActionListener((ActionEvent e)->{

			//get the focussed control
			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			// A null focus owner means the main frame is not the focused window or nothing in it
			// has focus. The click is then ignored and the caps state is left untouched.
			if (c != null) {
				// This key sends only KEY_TYPED, which is the event Swing text components insert
				// characters from. A KEY_TYPED event requires key code VK_UNDEFINED, the 0 passed
				// here; KeyEvent's constructor throws IllegalArgumentException for any other code.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '!'));
				
				//auto Caps Lock if applicable
				checkAutoCapsLock();
			}
		});

		//symbol @
		JButton symbolAt = new JButton("@");

		symbolAt.setPreferredSize(defaultKeySize);

		symbolAt.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolAt.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Same pattern as the other symbol keys: resolve the focus owner, send the character, then
		// let checkAutoCapsLock end any one-shot capital.
		symbolAt.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// The character is inserted through KEY_TYPED. The KEY_PRESSED and KEY_RELEASED
				// that follow carry key code 0 with the same character, so listeners that react to
				// key codes see VK_UNDEFINED.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '@'));
				// Timestamps come from the system clock at dispatch. Modifiers are 0, so no Shift
				// is reported even for characters that need Shift on a physical keyboard.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '@'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '@'));

				//auto Caps Lock if applicable
				checkAutoCapsLock();
			}
		});

		//symbol Number
		JButton symbolNumber = new JButton("#");

		symbolNumber.setPreferredSize(defaultKeySize);

		symbolNumber.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolNumber.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Component.dispatchEvent processes each event synchronously on this thread, so the three
		// events reach the component in exactly this order before checkAutoCapsLock runs.
		symbolNumber.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '#'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '#'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '#'));

				// A symbol after a full stop uses up the pending capital. In '.#a', the '#' clears
				// caps, so 'a' stays lower case.
				checkAutoCapsLock();
			}
		});

		//symbol Currency
		Currency currency = Currency.getInstance(Locale.getDefault());

		// The label is the currency symbol as getSymbol() gives it for the default locale.
		// Depending on the locale, it can be one character or several.
		JButton symbolCurrency = new JButton(currency.getSymbol());

		symbolCurrency.setPreferredSize(defaultKeySize);

		symbolCurrency.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolCurrency.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Unlike the other keys, this one reads its character from the event. A JButton's action
		// command defaults to its label text, so the first character of the currency symbol is
		// what gets sent.
		symbolCurrency.addActionListener((ActionEvent e)->{

			char[] signBuff = new char[1];
			// Copies only index 0. A symbol such as 'US$' would send just 'U', while a
			// one-character symbol such as '€' is sent whole.
			e.getActionCommand().getChars(0, 1, signBuff, 0);

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// signBuff[0] is used in all three events, so the typed event and the key events
				// agree on the character.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, signBuff[0]));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, signBuff[0]));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, signBuff[0]));

				// The currency key counts as a symbol, so it ends a pending capital like the other
				// symbols.
				checkAutoCapsLock();
			}
		});

		//symbol Percentage %
		JButton symbolPercent = new JButton("%");

		symbolPercent.setPreferredSize(defaultKeySize);

		symbolPercent.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolPercent.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Identical to the other symbol keys apart from the character. Any change to the event
		// sequence has to be repeated in each listener, since none of them share code.
		symbolPercent.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// '%' is inserted through KEY_TYPED; the pressed and released events only mirror
				// it with key code 0.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '%'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '%'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '%'));

				checkAutoCapsLock();
			}
		});

		//symbol Ampersand &
		JButton symbolAmpersand = new JButton("&");

		symbolAmpersand.setPreferredSize(defaultKeySize);

		symbolAmpersand.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolAmpersand.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends '&' and then calls checkAutoCapsLock, so a capital armed by '.' or '?' is consumed
		// here and the next letter is lower case.
		symbolAmpersand.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '&'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '&'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '&'));

				checkAutoCapsLock();
			}
		});

		//symbol Question mark ?
		JButton symbolQuestionMark = new JButton("?");

		symbolQuestionMark.setPreferredSize(defaultKeySize);

		symbolQuestionMark.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolQuestionMark.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sentence-ending key. After sending '?', it arms a one-shot capital through setAutoCapsOn
		// instead of clearing one.
		symbolQuestionMark.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// Trace: with caps off, '?' is sent, then setAutoCapsOn sets isCapsOn and
				// autoCapsOn to true. The next letter key sends its upper-case form, and
				// checkAutoCapsLock then turns both flags off again.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '?'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '?'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '?'));

				//put on the flag so that "Caps Lock" can auto off
				setAutoCapsOn();
			}
		});

		//symbol Colon :
		JButton symbolColon = new JButton(":");

		symbolColon.setPreferredSize(defaultKeySize);

		symbolColon.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolColon.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Colon does not start a capital. It clears any pending one, the same as a comma.
		symbolColon.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, ':'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, ':'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, ':'));

				checkAutoCapsLock();
			}
		});

		//symbol underscore _
		JButton symbolUnderScore = new JButton("_");

		symbolUnderScore.setPreferredSize(defaultKeySize);

		symbolUnderScore.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolUnderScore.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// '_' follows the standard symbol sequence; the caps state only matters to letter keys, so
		// this character is never changed by it.
		symbolUnderScore.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '_'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '_'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '_'));

				checkAutoCapsLock();
			}
		});

		//symbol Full stop
		JButton symbolFullStop = new JButton(".");

		symbolFullStop.setPreferredSize(defaultKeySize);

		symbolFullStop.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolFullStop.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Behaves like '?': after '.', caps becomes on-and-automatic. Typing 'hi', '.', Space,
		// 't', 'o' gives "hi. To", because Space does not clear the pending capital and 't' is the
		// first key that does.
		symbolFullStop.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// The character is sent before the caps state changes, so the full stop itself is
				// never affected by the capital it arms.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '.'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '.'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '.'));

				//put on the flag so that "Caps Lock" can auto off
				setAutoCapsOn();
			}
		});

		//symbol comma ,
		JButton symbolComma = new JButton(",");

		symbolComma.setPreferredSize(defaultKeySize);

		symbolComma.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolComma.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// A comma sends ',' and ends any pending capital, so text after "Hello." and a comma stays
		// lower case.
		symbolComma.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, ','));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, ','));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, ','));

				checkAutoCapsLock();
			}
		});

		//symbol apostrophe '
		JButton symbolApostrophe = new JButton("'");

		// The label shows a straight apostrophe, but the events below carry a different character.
		symbolApostrophe.setPreferredSize(defaultKeySize);

		symbolApostrophe.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolApostrophe.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		symbolApostrophe.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// The events carry U+2019, the right single quotation mark, so the focused
				// component receives the typographic apostrophe rather than the plain ' shown on
				// the key.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '\u2019'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '\u2019'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '\u2019'));

				// Counts as a symbol, so it clears a pending capital from '.' or '?'.
				checkAutoCapsLock();
			}
		});

		//backSpace key
		JButton keyBackspace = new JButton("\u2190" + " Backspace");

		keyBackspace.setPreferredSize(defaultKeySize);

		// Three-unit border, wider than the one-unit border of the other keys.
		keyBackspace.setBorder(BorderFactory.createEmptyBorder(Unit.get(3), Unit.get(3), Unit.get(3), Unit.get(3)));

		// Uses the smaller special-key font because the label pairs an arrow glyph with the word
		// Backspace.
		keyBackspace.setFont(new Font("Dialog", Font.PLAIN, SPECIAL_KEY_FONT_SIZE));

		// Deletion depends on the focused component's binding for a VK_BACK_SPACE key press, which
		// Swing text components provide. Because no KEY_TYPED is sent, no '\b' character is
		// inserted.
		keyBackspace.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// Only pressed and released events with a real key code are sent. No
				// checkAutoCapsLock follows, so deleting a character leaves a pending capital
				// armed.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));

			}
		});

		//Alphabet 'Q'
		JButton letterQ = new JButton("Q");

		// Letter keys share the standard key size and font. Their labels are always upper case,
		// whatever case they send.
		letterQ.setPreferredSize(defaultKeySize);

		letterQ.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterQ.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Letter keys choose the character from isCapsOn at click time. The events carry no Shift
		// modifier, so case comes only from which character is dispatched.
		letterQ.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// Only the upper-case branch calls checkAutoCapsLock. That is enough, because
				// autoCapsOn can be true only while isCapsOn is, so a lower-case letter never has
				// a one-shot capital to clear.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'Q'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'Q'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'Q'));

					// Trace after '.': both flags are true, so 'Q' is sent, then both flags drop
					// and the next press sends 'q'. With a manual Caps Lock, autoCapsOn is false,
					// so caps stays on.
					checkAutoCapsLock();
				} else {
					// Lower-case path. Nothing is reset here, since caps is already off.
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'q'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'q'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'q'));
				}
			}
		});

		//Alphabet 'W'
		JButton letterW = new JButton("W");

		letterW.setPreferredSize(defaultKeySize);

		letterW.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterW.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Same structure as the Q key, with the characters 'W' and 'w'; a change to the case logic
		// has to be repeated in every letter listener.
		letterW.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// Upper case whenever Caps Lock or a pending capital is on. For example, '.' then
				// 'w' yields 'W', after which checkAutoCapsLock switches caps off.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'W'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'W'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'W'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'w'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'w'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'w'));
				}
			}
		});

		//Alphabet 'E'
		JButton letterE = new JButton("E");

		letterE.setPreferredSize(defaultKeySize);

		letterE.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterE.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// The E key reads isCapsOn at the moment of the click, so toggling Caps Lock between
		// presses takes effect immediately.
		letterE.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// The caps test happens only after the focus-owner check, so with no focused
				// component the click changes neither the text nor the caps flags.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'E'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'E'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'E'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'e'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'e'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'e'));
				}
			}
		});

		//Alphabet 'R'
		JButton letterR = new JButton("R");

		letterR.setPreferredSize(defaultKeySize);

		letterR.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterR.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Same listener shape as the other letters, sending 'R' or 'r'.
		letterR.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// A manual Caps Lock survives this branch, because checkAutoCapsLock acts only
				// when autoCapsOn is true.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'R'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'R'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'R'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'r'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'r'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'r'));
				}
			}
		});

		//Alphabet 'T'
		JButton letterT = new JButton("T");

		letterT.setPreferredSize(defaultKeySize);

		letterT.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterT.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'T' or 't' through the shared three-event sequence.
		letterT.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					// 'T' is carried by all three events. Listeners that read getKeyChar on
					// KEY_PRESSED see 'T', while getKeyCode gives 0.
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'T'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'T'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'T'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 't'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 't'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 't'));
				}
			}
		});

		//Alphabet 'Y'
		JButton letterY = new JButton("Y");

		letterY.setPreferredSize(defaultKeySize);

		letterY.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterY.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'Y' or 'y' depending on the shared caps flag.
		letterY.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// After '?', this branch produces 'Y' once and then hands caps back to off through
				// checkAutoCapsLock.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'Y'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'Y'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'Y'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'y'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'y'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'y'));
				}
			}
		});

		//Alphabet 'U'
		JButton letterU = new JButton("U");

		letterU.setPreferredSize(defaultKeySize);

		letterU.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterU.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'U' or 'u'; the case branch matches every other letter key.
		letterU.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// Event order is typed, pressed, released, the same as the symbol keys.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'U'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'U'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'U'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'u'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'u'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'u'));
				}
			}
		});

		//Alphabet 'I'
		JButton letterI = new JButton("I");

		letterI.setPreferredSize(defaultKeySize);

		letterI.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterI.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'I' or 'i'. The label always shows the capital, whatever the caps state.
		letterI.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// If isCapsOn is true only because of a full stop, this is where that one-shot
				// state ends.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'I'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'I'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'I'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'i'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'i'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'i'));
				}
			}
		});

		//Alphabet 'O'
		JButton letterO = new JButton("O");

		letterO.setPreferredSize(defaultKeySize);

		letterO.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterO.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'O' or 'o' to the main frame's focus owner.
		letterO.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// Both case branches send the same three event types; only the character differs.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'O'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'O'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'O'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'o'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'o'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'o'));
				}
			}
		});

		//Alphabet 'P'
		JButton letterP = new JButton("P");

		letterP.setPreferredSize(defaultKeySize);

		letterP.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterP.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'P' or 'p'; it is the last letter of the second grid row.
		letterP.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// checkAutoCapsLock runs only after the three events, so the capital itself is
				// sent before caps turns off.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'P'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'P'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'P'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'p'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'p'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'p'));
				}
			}
		});

		//symbol Asterisk *
		JButton symbolAsterisk = new JButton("*");

		symbolAsterisk.setPreferredSize(defaultKeySize);

		symbolAsterisk.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolAsterisk.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// '*' is a plain symbol key. It ignores the caps state and ends a pending capital.
		symbolAsterisk.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// The character is carried by KEY_TYPED with key code 0, as KeyEvent requires for
				// typed events.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '*'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '*'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '*'));

				checkAutoCapsLock();
			}
		});

		//Number key 1
		JButton numberOne = new JButton("1");

		numberOne.setPreferredSize(defaultKeySize);

		numberOne.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberOne.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digits ignore isCapsOn. They are sent unchanged and, like symbols, end a pending
		// capital.
		numberOne.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// Sends '1' as a typed character. No numeric key code is reported, since the
				// pressed and released events use key code 0.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '1'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '1'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '1'));

				checkAutoCapsLock();
			}
		});

		//Number key 2
		JButton numberTwo = new JButton("2");

		numberTwo.setPreferredSize(defaultKeySize);

		numberTwo.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberTwo.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit key '2', same sequence as '1'.
		numberTwo.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '2'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '2'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '2'));

				checkAutoCapsLock();
			}
		});

		//Number key 3
		JButton numberThree = new JButton("3");

		numberThree.setPreferredSize(defaultKeySize);

		numberThree.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberThree.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit key '3'. After '.', typing '3' clears the capital, so ".3a" yields a lower-case
		// 'a'.
		numberThree.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '3'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '3'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '3'));

				checkAutoCapsLock();
			}
		});

		//Alphabet 'A'
		JButton letterA = new JButton("A");

		letterA.setPreferredSize(defaultKeySize);

		letterA.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterA.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'A' or 'a'. It is the first key of the third grid row.
		letterA.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				// The one-shot capital from '.' or '?' is consumed here when this is the next
				// character key.
				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'A'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'A'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'A'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'a'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'a'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'a'));
				}
			}
		});

		//Alphabet 'S'
		JButton letterS = new JButton("S");

		letterS.setPreferredSize(defaultKeySize);

		letterS.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterS.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'S' or 's' by the shared caps rule.
		letterS.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'S'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'S'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'S'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 's'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 's'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 's'));
				}
			}
		});

		//Alphabet 'D'
		JButton letterD = new JButton("D");

		letterD.setPreferredSize(defaultKeySize);

		letterD.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterD.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'D' or 'd' by the shared caps rule.
		letterD.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'D'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'D'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'D'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'd'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'd'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'd'));
				}
			}
		});

		//Alphabet 'F'
		JButton letterF = new JButton("F");

		letterF.setPreferredSize(defaultKeySize);

		letterF.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterF.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'F' or 'f'; under Caps Lock turned on by hand, every press stays upper case.
		letterF.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'F'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'F'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'F'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'f'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'f'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'f'));
				}
			}
		});

		//Alphabet 'G'
		JButton letterG = new JButton("G");

		letterG.setPreferredSize(defaultKeySize);

		letterG.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterG.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'G' or 'g'. The lower-case branch never touches the caps flags.
		letterG.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'G'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'G'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'G'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'g'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'g'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'g'));
				}
			}
		});

		//Alphabet 'H'
		JButton letterH = new JButton("H");

		letterH.setPreferredSize(defaultKeySize);

		letterH.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterH.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'H' or 'h'. With no focused component, nothing is sent and the flags stay as they
		// were.
		letterH.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'H'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'H'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'H'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'h'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'h'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'h'));
				}
			}
		});

		//Alphabet 'J'
		JButton letterJ = new JButton("J");

		letterJ.setPreferredSize(defaultKeySize);

		letterJ.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterJ.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'J' or 'j' through the same three dispatches as the other letters.
		letterJ.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'J'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'J'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'J'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'j'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'j'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'j'));
				}
			}
		});

		//Alphabet 'K'
		JButton letterK = new JButton("K");

		letterK.setPreferredSize(defaultKeySize);

		letterK.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterK.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'K' or 'k' by the shared caps rule.
		letterK.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'K'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'K'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'K'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'k'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'k'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'k'));
				}
			}
		});

		//Alphabet 'L'
		JButton letterL = new JButton("L");

		letterL.setPreferredSize(defaultKeySize);

		letterL.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterL.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'L' or 'l'; it is the last letter key in the third grid row.
		letterL.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'L'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'L'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'L'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'l'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'l'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'l'));
				}
			}
		});

		//symbol Open Bracket (
		JButton symbolOpenBracket = new JButton("(");

		symbolOpenBracket.setPreferredSize(defaultKeySize);

		symbolOpenBracket.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolOpenBracket.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// '(' is a plain symbol key. It sends the bracket and clears any pending capital.
		symbolOpenBracket.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '('));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '('));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '('));

				checkAutoCapsLock();
			}
		});

		//symbol Forward slash /
		JButton symbolForwardSlash = new JButton("/");

		symbolForwardSlash.setPreferredSize(defaultKeySize);

		symbolForwardSlash.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolForwardSlash.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// '/' sends the slash and clears any pending capital; it sits near the end of the last
		// grid row.
		symbolForwardSlash.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '/'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '/'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '/'));

				checkAutoCapsLock();
			}
		});

		//Number key 4
		JButton numberFour = new JButton("4");

		numberFour.setPreferredSize(defaultKeySize);

		numberFour.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberFour.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit '4', same behaviour as the other digit keys.
		numberFour.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '4'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '4'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '4'));

				checkAutoCapsLock();
			}
		});

		//Number key 5
		JButton numberFive = new JButton("5");

		numberFive.setPreferredSize(defaultKeySize);

		numberFive.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberFive.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit '5', same behaviour as the other digit keys.
		numberFive.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '5'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '5'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '5'));

				checkAutoCapsLock();
			}
		});

		//Number key 6
		JButton numberSix = new JButton("6");

		numberSix.setPreferredSize(defaultKeySize);

		numberSix.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberSix.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit '6'. Its cell is the last one of grid row 2.
		numberSix.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '6'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '6'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '6'));

				checkAutoCapsLock();
			}
		});

		//Alphabet 'Z'
		JButton letterZ = new JButton("Z");

		letterZ.setPreferredSize(defaultKeySize);

		letterZ.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterZ.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'Z' or 'z'. It is the first letter placed after the two-cell Caps Lock.
		letterZ.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'Z'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'Z'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'Z'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'z'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'z'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'z'));
				}
			}
		});

		//Alphabet 'X'
		JButton letterX = new JButton("X");

		letterX.setPreferredSize(defaultKeySize);

		letterX.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterX.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'X' or 'x' by the shared caps rule.
		letterX.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'X'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'X'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'X'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'x'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'x'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'x'));
				}
			}
		});

		//Alphabet 'C'
		JButton letterC = new JButton("C");

		letterC.setPreferredSize(defaultKeySize);

		letterC.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterC.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'C' or 'c'. The local name c for the focus owner is unrelated to this letter.
		letterC.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'C'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'C'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'C'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'c'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'c'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'c'));
				}
			}
		});

		//Alphabet 'V'
		JButton letterV = new JButton("V");

		letterV.setPreferredSize(defaultKeySize);

		letterV.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterV.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'V' or 'v' by the shared caps rule.
		letterV.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'V'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'V'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'V'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'v'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'v'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'v'));
				}
			}
		});

		//Alphabet 'B'
		JButton letterB = new JButton("B");

		letterB.setPreferredSize(defaultKeySize);

		letterB.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterB.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'B' or 'b' by the shared caps rule.
		letterB.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'B'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'B'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'B'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'b'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'b'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'b'));
				}
			}
		});

		//Alphabet 'N'
		JButton letterN = new JButton("N");

		letterN.setPreferredSize(defaultKeySize);

		letterN.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterN.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'N' or 'n' by the shared caps rule.
		letterN.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'N'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'N'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'N'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'n'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'n'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'n'));
				}
			}
		});

		//Alphabet 'M'
		JButton letterM = new JButton("M");

		letterM.setPreferredSize(defaultKeySize);

		letterM.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		letterM.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends 'M' or 'm'; it is the last letter key created.
		letterM.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {

				if (isCapsOn) {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'M'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'M'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'M'));

					checkAutoCapsLock();
				} else {
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, 'm'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, 'm'));
					c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, 'm'));
				}
			}
		});

		//symbol Close Bracket )
		JButton symbolCloseBracket = new JButton(")");

		symbolCloseBracket.setPreferredSize(defaultKeySize);

		symbolCloseBracket.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolCloseBracket.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// ')' sends the bracket and ends a pending capital, like '('.
		symbolCloseBracket.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, ')'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, ')'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, ')'));

				checkAutoCapsLock();
			}
		});

		//symbol Plus sign +
		JButton symbolPlus = new JButton("+");

		symbolPlus.setPreferredSize(defaultKeySize);

		symbolPlus.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolPlus.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// '+' follows the standard symbol sequence.
		symbolPlus.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '+'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '+'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '+'));

				checkAutoCapsLock();
			}
		});

		//Number key 7
		JButton numberSeven = new JButton("7");

		numberSeven.setPreferredSize(defaultKeySize);

		numberSeven.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberSeven.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit '7', first of the digits in grid row 3.
		numberSeven.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '7'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '7'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '7'));

				checkAutoCapsLock();
			}
		});

		//Number key 8
		JButton numberEight = new JButton("8");

		numberEight.setPreferredSize(defaultKeySize);

		numberEight.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberEight.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit '8', same behaviour as the other digit keys.
		numberEight.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '8'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '8'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '8'));

				checkAutoCapsLock();
			}
		});

		//Number key 9
		JButton numberNine = new JButton("9");

		numberNine.setPreferredSize(defaultKeySize);

		numberNine.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberNine.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit '9'. Its cell is the last one of grid row 3.
		numberNine.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '9'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '9'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '9'));

				checkAutoCapsLock();
			}
		});

		//Up Arrow key
		JButton keyUp = new JButton("\u2191");

		// The label is the up-arrow glyph; this key moves the caret rather than inserting text.
		keyUp.setPreferredSize(defaultKeySize);

		keyUp.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		keyUp.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Navigation keys send only KEY_PRESSED and KEY_RELEASED with a real key code. Caret
		// movement comes from the component's key binding for that code, and no KEY_TYPED is
		// produced because arrows insert nothing.
		keyUp.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// VK_UP is what key bindings match. The arrow glyph passed as the character
				// travels along but is not inserted.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UP, '\u2191'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UP, '\u2191'));
			}
		});

		//Down Arrow key
		JButton keyDown = new JButton("\u2193");

		keyDown.setPreferredSize(defaultKeySize);

		keyDown.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		keyDown.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Like Up, sends VK_DOWN. Arrow keys never call checkAutoCapsLock, so a pending capital
		// survives caret moves.
		keyDown.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, '\u2193'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, '\u2193'));
			}
		});

		//Left arrow key
		JButton keyLeft = new JButton("\u2190");

		keyLeft.setPreferredSize(defaultKeySize);

		keyLeft.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		keyLeft.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends VK_LEFT pressed and released only.
		keyLeft.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_LEFT, '\u2190'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_LEFT, '\u2190'));
			}
		});

		//Right arrow key
		JButton keyRight = new JButton("\u2192");

		keyRight.setPreferredSize(defaultKeySize);

		keyRight.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		keyRight.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Sends VK_RIGHT pressed and released only; it is the last of the four arrow keys in grid
		// row 4.
		keyRight.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, '\u2192'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, '\u2192'));
			}
		});

		//Space bar
		JButton keySpaceBar = new JButton("Space Bar");

		// Square preferred size as for other keys; its width on screen comes from the four grid
		// cells it spans.
		keySpaceBar.setPreferredSize(defaultKeySize);

		keySpaceBar.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		keySpaceBar.setFont(new Font("Dialog", Font.PLAIN, SPECIAL_KEY_FONT_SIZE));

		// Space is the only key that sends both a typed character and a real key code. KEY_TYPED
		// with ' ' inserts the space, and the pressed and released events carry VK_SPACE for
		// key-code listeners.
		keySpaceBar.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// The typed event must keep key code 0; only the following pair can carry
				// VK_SPACE.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, ' '));
				// No checkAutoCapsLock follows, so in ". a" the 'a' is still capitalised.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
			}
		});

		//Enter key
		JButton keyEnter = new JButton("\u21b2"+" Enter");

		// Two cells wide in the grid, with the smaller special-key font for its label.
		keyEnter.setPreferredSize(defaultKeySize);

		keyEnter.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		keyEnter.setFont(new Font("Dialog", Font.PLAIN, SPECIAL_KEY_FONT_SIZE));

		// Enter sends no KEY_TYPED. Its effect comes only from the focused component's binding for
		// a VK_ENTER key press.
		keyEnter.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// CHAR_UNDEFINED marks these events as carrying no character. The caps state is
				// left alone, so a capital armed before Enter applies to the next line.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
			}
		});

		//symbol Minus Sign -
		JButton symbolMinus = new JButton("-");

		symbolMinus.setPreferredSize(defaultKeySize);

		symbolMinus.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolMinus.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// '-' is a plain symbol key. It sends the minus sign and ends a pending capital.
		symbolMinus.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '-'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '-'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '-'));

				checkAutoCapsLock();
			}
		});

		//Tab key
		JButton keyTab = new JButton("Tab");

		keyTab.setPreferredSize(defaultKeySize);

		keyTab.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		// Smaller special-key font for the word label.
		keyTab.setFont(new Font("Dialog", Font.PLAIN, SPECIAL_KEY_FONT_SIZE));

		// Tab works like Enter: only key-code events, so its effect depends on how the focused
		// component handles a VK_TAB press.
		keyTab.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// CHAR_UNDEFINED as the character, so no tab character travels in these events.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED));
			}
		});

		//Number key 0
		JButton numberZero = new JButton("0");

		numberZero.setPreferredSize(defaultKeySize);

		numberZero.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		numberZero.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// Digit '0', placed near the end of the last grid row.
		numberZero.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '0'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '0'));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '0'));

				checkAutoCapsLock();
			}
		});

		//symbol Equals sign =
		JButton symbolEquals = new JButton("=");

		symbolEquals.setPreferredSize(defaultKeySize);

		symbolEquals.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

		symbolEquals.setFont(new Font("Dialog", Font.PLAIN, KEY_FONT_SIZE));

		// '=' is the last key created, and it takes the final grid cell.
		symbolEquals.addActionListener((ActionEvent e)->{

			Component c = JeylaStudio.getMainFrame().getFocusOwner();

			if (c != null) {
				// Sent as a typed character with the usual pressed and released pair.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, '='));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, 0, '='));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, 0, '='));

				// Ends any pending capital, as the other symbols do.
				checkAutoCapsLock();
			}
		});

		// Cursor for the next free grid cell. Each placement step advances column and wraps to
		// column 0 of the next row when it reaches MAX_KEYBOARD_COLUMNS; multi-cell keys are
		// followed by extra steps so the cursor skips the cells they cover.
		int row = 0;
		int column = 0; /*MAX_KEYBOARD_COLUMNS = 14*/

		// One constraints object is reused for all 64 adds. GridBagLayout stores a clone on each
		// add, so later changes to gridx, gridy or gridwidth do not move keys already placed.
		final GridBagConstraints c = new GridBagConstraints();

		// BOTH, together with weight 1 in each direction, makes every key stretch when the
		// resizable window grows, so extra space is shared across all 14 columns and 5 rows.
		c.fill = GridBagConstraints.BOTH;
		// Gap of Unit.get(3) on each side of each key, so neighbouring keys sit two insets apart.
		c.insets = new Insets(Unit.get(3), Unit.get(3), Unit.get(3), Unit.get(3));
		c.ipadx = 0;
		c.ipady = 0;

		c.anchor = GridBagConstraints.CENTER;

		// Default span is one cell. Backspace, Caps Lock and Enter set a span of 2 and Space Bar a
		// span of 4, each restoring 1 on the same line.
		c.gridwidth = 1;
		c.gridheight = 1;

		c.weightx = 1;
		c.weighty = 1;

		//Row 1
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolExclamation, c);
		// Placement step. After column is reset to 0, the nested check always holds, so every wrap
		// also moves c.gridy down one row. The first grid row holds the twelve symbol keys in
		// columns 0 to 11.
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolAt, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolNumber, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// The currency key lands at column 3 of grid row 0.
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolCurrency, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolPercent, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolAmpersand, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolUnderScore, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolAsterisk, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolOpenBracket, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolCloseBracket, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolMinus, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolPlus, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Backspace starts at column 12 and spans 12 and 13. The trailing column++ moves the
		// cursor to 13, and the next step pushes it to 14, which wraps to row 1.
		c.gridx = column; c.gridy = row; c.gridwidth = 2; keyboardPane.add(keyBackspace, c); c.gridwidth = 1; column++;

		//Row 2
		if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Second half of the skip over Backspace: 13 becomes 14 and wraps, so Q lands at column 0
		// of row 1.
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterQ, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterW, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterE, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterR, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterT, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterY, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterU, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterI, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterO, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterP, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolComma, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Digits 1, 2 and 3 take columns 11, 12 and 13, filling all 14 cells of row 1.
		c.gridx = column; c.gridy = row; keyboardPane.add(numberOne, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(numberTwo, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(numberThree, c);

		//Row 3
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// The wrap on the line above starts grid row 2 here, with A at column 0.
		c.gridx = column; c.gridy = row; keyboardPane.add(letterA, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterS, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterD, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterF, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterG, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterH, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterJ, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterK, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterL, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolColon, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolApostrophe, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(numberFour, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(numberFive, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Digit 6 takes column 13, the last cell of row 2, so the next step wraps before Caps Lock
		// is placed.
		c.gridx = column; c.gridy = row; keyboardPane.add(numberSix, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Because of that wrap, Caps Lock opens grid row 3 at column 0, spanning columns 0 and 1.
		// The column++ here and the step on the next line move the cursor to 2.
		c.gridx = column; c.gridy = row; c.gridwidth = 2; keyboardPane.add(keyCapsLock, c); c.gridwidth = 1; column++;

		//Row 4
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Z lands at column 2 of row 3, right after the two cells of Caps Lock.
		c.gridx = column; c.gridy = row; keyboardPane.add(letterZ, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterX, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterC, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterV, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterB, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterN, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(letterM, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolFullStop, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolQuestionMark, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(numberSeven, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(numberEight, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Digit 9 fills column 13, so the following step wraps and the arrow keys start grid row
		// 4.
		c.gridx = column; c.gridy = row; keyboardPane.add(numberNine, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Up sits at column 0 of row 4, followed by Down, Left and Right in columns 1 to 3.
		c.gridx = column; c.gridy = row; keyboardPane.add(keyUp, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(keyDown, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(keyLeft, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(keyRight, c);

		//Row 5
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Space Bar starts at column 4 and spans columns 4 to 7. Its own column++ plus the three
		// steps below move the cursor to 8.
		c.gridx = column; c.gridy = row; c.gridwidth = 4; keyboardPane.add(keySpaceBar, c); c.gridwidth = 1; column++;
		// These three steps only advance the cursor over the Space Bar's remaining cells. None of
		// them wraps, since column stays below 14.
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Enter takes columns 8 and 9. The column++ here and the next step move on to 10.
		c.gridx = column; c.gridy = row; c.gridwidth = 2; keyboardPane.add(keyEnter, c); c.gridwidth = 1; column++;
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		// Slash, Tab, 0 and = take columns 10 to 13. The last row also totals 14 cells: four
		// arrows, four for the space bar, two for Enter and these four.
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolForwardSlash, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(keyTab, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(numberZero, c);
		column++; if (column == MAX_KEYBOARD_COLUMNS) {c.gridx = column = 0; if (column == 0) {row++; c.gridy = row;}}
		c.gridx = column; c.gridy = row; keyboardPane.add(symbolEquals, c);

		// JFrame.add places the panel in the content pane; pack() in the constructor then sizes
		// the window to this grid.
		add(keyboardPane);
	}

	/*
	 * This will check if flag "autoCapsOn" as "true" 
	 * if it is "true" then set Caps Lock off.
	 */
	private void checkAutoCapsLock() {
		// Called after most character keys. It acts only when caps was armed by setAutoCapsOn; a
		// manual Caps Lock has autoCapsOn false and is left on.
		if (autoCapsOn) {
			// Restores the Caps Lock button's unselected, plain look, so it matches isCapsOn
			// again.
			keyCapsLock.setSelected(false);
			// deriveFont(int) changes only the style, so the special-key size is kept.
			keyCapsLock.setFont(keyCapsLock.getFont().deriveFont(Font.PLAIN));

			// Clears both flags together, preserving the rule that autoCapsOn is never true while
			// isCapsOn is false.
			isCapsOn = false;
			autoCapsOn = false;
		}
	}

	/*
	 * This will put on flag "autoCapsOn"
	 * and this flag controls whether "Caps Lock" be auto turned off
	 */
	public void setAutoCapsOn() {
		// Called by '.' and '?'. It turns caps on and marks it automatic even when Caps Lock was
		// already on by hand. So Caps Lock, '.', 'a', 'b' gives ".Ab": the manual lock ends after
		// one capital.
		keyCapsLock.setSelected(true);
		// Bold, selected look, the same as a manual Caps Lock. The button does not show whether
		// caps is automatic.
		keyCapsLock.setFont(keyCapsLock.getFont().deriveFont(Font.BOLD));

		// Setting isCapsOn along with autoCapsOn keeps the rule that autoCapsOn implies isCapsOn.
		// The lower-case letter branches rely on that rule when they skip checkAutoCapsLock.
		isCapsOn = true;
		autoCapsOn = true;
	}
}
