/*
 * Provides a numeric entry field that accepts typed digits or taps on a popup keypad, formatting
 * the value as a plain integer, a currency amount or a percentage. The constructor resolves the
 * fraction count and locale separators, then builds the formatters, the text field, the arrow
 * button and the keypad popup. The popup lives in its own always-on-top JWindow positioned in
 * screen coordinates just below or above the field. Keypad keys send synthetic key events to the
 * field, so they pass through the same key listeners as real typing. addNotify and removeNotify
 * attach and detach main-frame listeners that hide the popup, and removeNotify also disposes the
 * popup window.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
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
import java.awt.event.ActionListener;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;
import org.jdesktop.swingx.StackLayout;

/**
 * This a form input for entering numbers of amounts using a popup
 * numeric keypad and a text input for manual key entry.
 *
 */
public class FormNumericInput extends JComponent {

    /**
     * Passing this as fractionSize makes buildComponent replace it with the default locale
     * currency's fraction digits, for example 2 for a currency with two minor units.
     */
    public static final int LOCAL_CURRENCY_FRACTION = -1;
    /**
     * Chooses which formatter trio buildComponent installs; any value other than AMOUNT_FORMAT or
     * PERCENT_FORMAT gets the integer digit formatters.
     */
    public static final int AMOUNT_FORMAT = 1;
    public static final int PERCENT_FORMAT = 2;
    public static final int DIGIT_FORMAT = 3;

    public static final int PERCENT_TYPE = 1;
    public static final int OTHER_TYPE = 2;

    /**
     * popUpDirection values: DIRECTION_DOWN puts the popup's top edge at the field's bottom edge,
     * and any other value puts the popup's bottom edge at the field's top edge.
     */
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_UP = 2;

    /**
     * buildComponent overwrites both separators from the default locale's DecimalFormatSymbols
     * before any listener reads them.
     */
    private char decimalSeparator = '.';
    private char groupSeparator = ',';
    private FormButton compBtn = null;
    private JFormattedTextField compInput = null;
    /**
     * Keypad content wrapped for the popup; its hosting JWindow is reached only through
     * getRootPane().getParent().
     */
    private PopupTabComponent tab = null;
    private JComponent parent = null;
    private String message = "";
    /**
     * integerSizePref only sets the field's column count (preferred width); integerSize caps the
     * integer digits in every formatter and in the digit parser's truncation.
     */
    private int integerSizePref = 9;
    private int integerSize = 9;
    /**
     * After buildComponent this holds a resolved count, never LOCAL_CURRENCY_FRACTION; a value
     * above 0 enables the keypad's decimal key.
     */
    private int fractionSize = -1;
    /**
     * True only when the locale decimal separator is '.'; it selects the dot or comma key icon and
     * which character the decimal key types.
     */
    private boolean decimalPoint = true;
    private int formatType = DIGIT_FORMAT;
    private int popUpDirection = DIRECTION_DOWN;
    /**
     * Both frame listeners are created once in buildComponent and kept in fields, so removeNotify
     * can remove the same instances that addNotify registered.
     */
    private ComponentAdapter frameMoveListener = null;
    private WindowAdapter frameWindowListener = null;

    public FormNumericInput(int integerSizePref, int integerSize, String message, JComponent parent, int fractionSize, int formatType) {
        // Fields must be assigned before buildComponent, which reads fractionSize, formatType,
        // integerSize and message; compInput and compBtn exist only after it returns, so the add
        // calls must come last.
        this.setLayout(new BorderLayout());
        setOpaque(false);
        this.integerSizePref = integerSizePref;
        this.integerSize = integerSize;
        this.message = message;
        this.parent = parent;
        this.fractionSize = fractionSize;
        this.formatType = formatType;

        buildComponent();
        this.add(compInput, BorderLayout.CENTER);
        this.add(compBtn, BorderLayout.EAST);

    }

    private void buildComponent() {

        // Resolves the sentinel here, so getFractionSize and the keypad always see a concrete
        // digit count.
        if (fractionSize == LOCAL_CURRENCY_FRACTION) {
//            Get default currency formatter and use number of fractions
            Currency currencyInstance = Currency.getInstance(Locale.getDefault());
            fractionSize = currencyInstance.getDefaultFractionDigits();
        }

//        Get separator symbols
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        this.decimalSeparator = symbols.getDecimalSeparator();
        this.groupSeparator = symbols.getGroupingSeparator();
        // For example, a locale with ',' as its decimal separator sets decimalPoint to false, so
        // the keypad shows the comma key and types ','.
        this.decimalPoint = (Character.compare(decimalSeparator, '.') == 0);

//        Amount Digit display formatter setup
        NumberFormat digitDisplayFormat = NumberFormat.getIntegerInstance();
        digitDisplayFormat.setMaximumIntegerDigits(integerSize);

//        Amount Digit edit formatter setup
        NumberFormat digitEditFormat = NumberFormat.getIntegerInstance();
        digitEditFormat.setMaximumFractionDigits(0);
        digitEditFormat.setMinimumFractionDigits(0);
        digitEditFormat.setMaximumIntegerDigits(integerSize);
        digitEditFormat.setRoundingMode(RoundingMode.HALF_UP);

        // Strips the locale group separators and, when the remaining text is longer than
        // integerSize, parses only its leading integerSize characters. Example with integerSize 9:
        // "1,234,567,890" becomes "1234567890" (10 characters), parseInt succeeds, and "123456789"
        // is parsed. Text too long for an int takes the NumberFormatException branch and is
        // truncated the same way.
        NumberFormatter digitEditFormatter = new NumberFormatter(digitEditFormat) {

            @Override
            public Object stringToValue(String text) throws ParseException {
                if (text != null) {
                    // Removing group separators makes the length check count digits only, so
                    // "1,234" is measured as 4 characters.
                    text = text.trim().replace(String.valueOf(groupSeparator), "");
                    try {
                        Integer.parseInt(text);
                        if (text.length() > integerSize) {
                            return super.stringToValue(text.substring(0, integerSize));
                        }
                    } catch (NumberFormatException nfe) {
                        if (text.length() > integerSize) {
                            return super.stringToValue(text.substring(0, integerSize));
                        }
                    } catch (ParseException pe) {
                        return super.stringToValue(text);
                    }
                }
                return super.stringToValue(text);
            }
        };

//        Amount format display setup
        NumberFormat amountDisplayFormat = NumberFormat.getCurrencyInstance();
        amountDisplayFormat.setMaximumFractionDigits(fractionSize);
        amountDisplayFormat.setMinimumFractionDigits(fractionSize);
        amountDisplayFormat.setMaximumIntegerDigits(integerSize);

//        Amount format edit setup
        NumberFormat amountEditFormat = NumberFormat.getNumberInstance();
        amountEditFormat.setMaximumFractionDigits(fractionSize);
        amountEditFormat.setMinimumFractionDigits(fractionSize);
        amountEditFormat.setMaximumIntegerDigits(integerSize);
        amountEditFormat.setRoundingMode(RoundingMode.HALF_UP);

//        Percent format display setup
        NumberFormat percentDisplayFormatter = NumberFormat.getPercentInstance();
        percentDisplayFormatter.setMaximumFractionDigits(fractionSize);
        percentDisplayFormatter.setMinimumFractionDigits(0);
        percentDisplayFormatter.setMaximumIntegerDigits(integerSize);

//        Percent format edit formatting setup
        NumberFormat percentEditFormat = NumberFormat.getNumberInstance();
        percentEditFormat.setMinimumFractionDigits(0);
        percentEditFormat.setMaximumFractionDigits(fractionSize);
        percentEditFormat.setMaximumIntegerDigits(integerSize);
        percentEditFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Converts between the stored fraction and the percentage the user edits: valueToString
        // multiplies by 100 and stringToValue divides by 100, matching the percent display.
        // Example: a value of 0.125 edits as "12.5", and committing "12.5" stores the Double
        // 0.125.
        NumberFormatter percentEditFormatter = new NumberFormatter(percentEditFormat) {

            @Override
            public String valueToString(Object value) throws ParseException {
                Number number = (Number) value;
                // A null value skips scaling and goes straight to the superclass.
                if (number != null) {
                    double d = number.doubleValue() * 100D;
                    number = d;
                }
                return super.valueToString(number);
            }

            @Override
            public Object stringToValue(String text) throws ParseException {
                Number number = (Number) super.stringToValue(text);
                if (number != null) {
                    double d = number.doubleValue() / 100D;
                    number = d;
                }
                return number;
            }
        };

        // DefaultFormatterFactory takes the default, display and edit formatters in that order, so
        // the display formatter applies while the field is unfocused and the edit formatter while
        // it has focus.
        switch (formatType) {
            case AMOUNT_FORMAT:
                this.compInput = new JFormattedTextField(new DefaultFormatterFactory(new NumberFormatter(amountDisplayFormat), new NumberFormatter(amountDisplayFormat), new NumberFormatter(amountEditFormat)));
                break;
            case PERCENT_FORMAT:
                this.compInput = new JFormattedTextField(new DefaultFormatterFactory(new NumberFormatter(percentDisplayFormatter), new NumberFormatter(percentDisplayFormatter), percentEditFormatter));
                break;
            default:
                this.compInput = new JFormattedTextField(new DefaultFormatterFactory(new NumberFormatter(digitDisplayFormat), new NumberFormatter(digitDisplayFormat), digitEditFormatter));
                break;
        }

        this.compInput.setColumns(integerSizePref);
        this.compInput.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        this.compInput.addFocusListener(new ScrollToFieldFocusListener());

//        Setup keyboard ==================================================================================================================================================
        this.tab = createPopupTab(new ContentPanel(compInput, message));

        // A click toggles the popup. The field's origin is converted to screen coordinates because
        // the popup is a separate top-level window. Example: field origin at screen (200,300),
        // height 24, left inset 0; opening downward places the popup at (200,324), and opening
        // upward places it at (200, 300 minus the popup's height).
        this.compInput.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent me) {
                if (tab.isPopupVisible()) {
                    tab.hideTab();
                } else {
                    Point p = new Point();
                    SwingUtilities.convertPointToScreen(p, compInput);
                    if (popUpDirection == DIRECTION_DOWN) {
                        tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                    } else {
                        tab.showTab(p.x - tab.getInsets().left, p.y - tab.getHeight());
                    }
                    // Focus returns to the field, and select-all is deferred so it runs after
                    // pending focus handling, which can reset the text when the edit formatter is
                    // installed.
                    compInput.requestFocusInWindow();
                    SwingUtilities.invokeLater(() -> {
                        compInput.selectAll();
                    });
                }
            }

        });

        this.compInput.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent fe) {
                // Any focus loss closes the keypad, so the popup is open only while the field has
                // focus.
                tab.hideTab();
            }

            @Override
            public void focusGained(FocusEvent fe) {
                super.focusGained(fe);
                compInput.requestFocusInWindow();
                SwingUtilities.invokeLater(() -> {
                    compInput.selectAll();
                });
            }
        });

        // Filters typed characters: only digits and a single locale decimal separator reach the
        // field. Every other character is consumed, including minus signs, group separators and
        // the space that opens the popup. Example: with "12.5" in the field, typing '.' is
        // consumed.
        this.compInput.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                if (Character.compare(e.getKeyChar(), decimalSeparator) == 0) {
                    if (compInput.getText().indexOf(decimalSeparator) != -1) {
                        e.consume();//Allow only one separator per number
                    }
                } else {
                    if (!Character.isDigit(e.getKeyChar())) {
                        e.consume();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent ke) {
                // Escape only closes the popup. Enter closes an open popup; otherwise it commits
                // the edit and moves focus onward. Space only opens the popup and never closes it.
                int keyCode = ke.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.VK_ESCAPE:
                        if (tab.isPopupVisible()) {
                            tab.hideTab();
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                        if (tab.isPopupVisible()) {
                            tab.hideTab();
                        } else {
                            try {
                                // If parsing fails, commitEdit throws and the field keeps its last
                                // committed value; the failure is ignored here.
                                compInput.commitEdit();
                            } catch (ParseException ex) {
                            }
                            compInput.requestFocusInWindow();
                            // A synthetic Tab press and release is sent to the field so focus
                            // moves on as if the user had pressed Tab.
                            compInput.dispatchEvent(new KeyEvent(compInput, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                            compInput.dispatchEvent(new KeyEvent(compInput, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                        }
                        break;
                    case KeyEvent.VK_SPACE:
                        if (!tab.isPopupVisible()) {
                            Point p = new Point();
                            SwingUtilities.convertPointToScreen(p, compInput);
                            if (popUpDirection == DIRECTION_DOWN) {
                                tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                            } else {
                                tab.showTab(p.x - tab.getInsets().left, p.y - tab.getHeight());

                            }
                        }
                        compInput.requestFocusInWindow();
                        SwingUtilities.invokeLater(() -> {
                            compInput.selectAll();
                        });
                        break;
                }
            }
        });
//        Setup keyboard end ===========================================================================================================================================

        this.compBtn = new FormButton();
        this.compBtn.setIcon(new FormArrowIcon(5, Unit.get(14), Color.DARK_GRAY, compBtn));
        this.compBtn.setIconTextGap(Unit.get(0));
        this.compBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Keeping the button unfocusable leaves focus on the field, so a button click does not
        // trigger the field's focusLost handler, which hides the popup.
        this.compBtn.setFocusable(false);
        this.compBtn.setRequestFocusEnabled(false);
        this.compBtn.setFocusTraversalKeysEnabled(true);
        this.compBtn.addFocusListener(new ScrollToFieldFocusListener());
        // Toggles the popup with the same placement as a click in the field; listeners added
        // through addPopupActionListener also run on this button's action.
        this.compBtn.addActionListener((ActionEvent ae) -> {
            if (tab.isPopupVisible()) {
                tab.hideTab();
            } else {
                Point p = new Point();
                SwingUtilities.convertPointToScreen(p, compInput);
                if (popUpDirection == DIRECTION_DOWN) {
                    tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                } else {
                    tab.showTab(p.x - tab.getInsets().left, p.y + -tab.getHeight());
                }
                compInput.requestFocusInWindow();
                SwingUtilities.invokeLater(() -> {
                    compInput.selectAll();
                });
            }

        });

        // The popup is a separate always-on-top window placed in screen coordinates and does not
        // follow the frame. It is hidden whenever the main frame moves, closes, is iconified or is
        // deactivated. These frame listeners are registered while this input is displayable.
        this.frameMoveListener = new ComponentAdapter() {

            @Override
            public void componentMoved(ComponentEvent e) {
                tab.hideTab();
            }
        };
        this.frameWindowListener = new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                tab.hideTab();
            }

            @Override
            public void windowIconified(WindowEvent e) {
                tab.hideTab();
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                tab.hideTab();
            }
        };

        // Moving the optional parent also hides the popup; unlike the frame listeners, this
        // listener is added once and is not removed in removeNotify.
        if (parent != null) {
            parent.addComponentListener(new ComponentAdapter() {

                @Override
                public void componentMoved(ComponentEvent e) {
                    tab.hideTab();
                }
            });
        }
    }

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
        SwingUtilities.getWindowAncestor(tab).dispose();
        super.removeNotify();
    }

    public void setInputFont(Font font) {
        this.compInput.setFont(font);
    }

    /**
     * To set the selected amount
     *
     * @param amount
     * @throws ParseException
     */
    public void setInput(BigDecimal amount) throws ParseException {
        // commitEdit re-parses the text that setValue just formatted, so the stored value passes
        // through the active formatter's digit caps and rounding; a parse failure is thrown to the
        // caller.
        this.compInput.setValue(amount);
        this.compInput.commitEdit();
    }

    public void setInput(short value) throws ParseException {
        // Same format-then-commit round trip as the BigDecimal overload.
        this.compInput.setValue(value);
        this.compInput.commitEdit();
    }

    public void setInput(int value) throws ParseException {
        this.compInput.setValue(value);
        this.compInput.commitEdit();
    }

    public Object getInput() {
        // Commits any text still being edited before reading the value. On a parse failure it logs
        // a warning and returns the last committed value, which can be null if nothing was ever
        // committed. A committed percent edit is a Double.
        try {
            this.compInput.commitEdit();
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to commit form numeric input:{0}", ex.getMessage());
        }
        return this.compInput.getValue();
    }

    public String getInputString() {
        // Returns the raw text, so it includes display formatting such as the currency symbol or
        // percent sign while the field is unfocused.
        return this.compInput.getText();
    }

    public void setPopUpDirection(int popUpDirection) {
        // Only DIRECTION_DOWN keeps the first icon; every other value gets the alternate icon and
        // is treated as upward by the show handlers.
        this.popUpDirection = popUpDirection;
        if (popUpDirection == DIRECTION_DOWN) {
            this.compBtn.setIcon(new FormArrowIcon(5, Unit.get(14), Color.DARK_GRAY, compBtn));
        } else {
            this.compBtn.setIcon(new FormArrowIcon(1, Unit.get(14), Color.DARK_GRAY, compBtn));
        }
    }

    public void addPopupActionListener(ActionListener listener) {
        // The listener fires on button actions and also every time the field gains focus, with an
        // ActionEvent sourced from the field, id ACTION_FIRST and an empty command. Each call adds
        // another focus adapter, so registering twice fires twice.
        this.compBtn.addActionListener(listener);
        this.compInput.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent fe) {
                listener.actionPerformed(new ActionEvent(compInput, ActionEvent.ACTION_FIRST, ""));
            }
        });
    }

    public boolean isPopUpVisible() {
        // Reports the hosting JWindow's visibility, which is the single source of truth for the
        // popup state.
        return tab.isPopupVisible();
    }

    public String getPopupLabel() {
        return this.message;
    }

    public void setDocumentListener(DocumentListener docListener) {
        this.compInput.getDocument().addDocumentListener(docListener);
    }

    public void setInputFocusListener(FocusListener focusListener) {
        this.compInput.addFocusListener(focusListener);
    }

    public void addInputKeyListener(KeyAdapter adapter) {
        this.compInput.addKeyListener(adapter);
    }

    public int getFractionSize() {
        return fractionSize;
    }

    @Override
    public boolean requestFocusInWindow() {
        // Focus requests on the wrapper are redirected to the inner text field, which is the
        // actual focus owner.
        return this.compInput.requestFocusInWindow();
    }

    @Override
    public void requestFocus() {
        this.compInput.requestFocusInWindow();
    }

    @Override
    public boolean requestFocus(boolean temporary) {
        // Requests focus only when temporary is true, and returns true in every case without
        // reporting whether focus can be gained.
        if (temporary) {
            this.compInput.requestFocusInWindow();
        }
        return true;
    }

    private static PopupTabComponent createPopupTab(JComponent tab) {
        // Puts the component into a new hidden JWindow that is packed to its preferred size and
        // kept always on top. The alpha-0 background asks for a per-pixel translucent window, so
        // only the painted content shows. No reference to the window is kept; callers reach it
        // through the returned component's root pane.
        PopupTabComponent newtab = new PopupTabComponent(tab);
        JWindow comp = new JWindow();
        comp.setBackground(new Color(0, 0, 0, 0));
        comp.setAlwaysOnTop(true);
        comp.add(newtab);
        comp.pack();
        comp.setVisible(false);
        return newtab;
    }

    /**
     * Must already be inside the JWindow from createPopupTab before any method runs, because each
     * method casts the root pane's parent to Window.
     */
    private static class PopupTabComponent extends JComponent {

        public PopupTabComponent(JComponent component) {
            this.setLayout(new BorderLayout());
            this.add(component, BorderLayout.CENTER);
            component.setBackground(new Color(0, 0, 0, 0));
        }

        private void showTab(int xpos, int ypos) {
            // Moves the window first and then shows it, so it appears directly at the new screen
            // position.
            Window w = (Window) this.getRootPane().getParent();
            w.setLocation(xpos, ypos);
            w.setVisible(true);
        }

        private void hideTab() {
            Window w = (Window) this.getRootPane().getParent();
            w.setVisible(false);
        }

        private boolean isPopupVisible() {
            Window w = (Window) this.getRootPane().getParent();
            return w.isVisible();
        }
    }

    /**
     * Inner class, so the keypad reads the outer fractionSize, decimalPoint and compInput; it
     * stacks the header, keypad and footer vertically.
     */
    private class ContentPanel extends JPanel {

        private JPanel header = null;
        private JPanel buttonContent = null;
        private JPanel footer = null;

        private JComponent inputComponent = null;
        /**
         * Holds the same label string as the outer input's message and becomes the header title.
         */
        private String message = "";

        private static final int PANEL_BTN_COLUMNS = 4;

        public ContentPanel(JComponent inputComponent, String message) {

            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            this.setBorder(new LineBorder(Color.GRAY, Unit.get(1)));
            this.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            this.setOpaque(true);
            this.inputComponent = inputComponent;
            this.message = message;
            buildHeader();
            buildButtonContent();
            buildFooter();
            this.add(header);
            this.add(buttonContent);
            this.add(footer);
        }

        /**
         * The header paints a vertical gradient from light gray at the top to a slightly lighter
         * gray at the bottom behind the title label.
         */
        private void buildHeader() {

            FormFieldPanel headerMain = new FormFieldPanel() {

                @Override
                protected void paintComponent(Graphics g) {
                    // Paints on a copy of the Graphics and disposes it, so the paint change does
                    // not carry over to later painting with the shared context.
                    Graphics2D g2 = (Graphics2D) g.create();
                    GradientPaint gradient = new GradientPaint(
                            0, 0, Color.LIGHT_GRAY,
                            0, getHeight(), new Color(0xD9D9D9)
                    );
                    g2.setPaint(gradient);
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
                    g.fillRect(0, 0, getWidth(), getHeight());
                }

            };
            headerBlackPanel.add(Box.createVerticalStrut(1));

            header = new FormFieldPanel(new BorderLayout());
            header.add(headerMain, BorderLayout.CENTER);
        }

        private void buildButtonContent() {
            // StackLayout layers the button panel and the spring panel in the same area;
            // showSpring receives each pressed button's bounds and icon image.
            buttonContent = new JPanel(new StackLayout());
            buttonContent.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            buttonContent.setOpaque(true);
            JPanel buttonPanel = new FormFieldPanel(new GridBagLayout());
            buttonPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(2), Unit.get(5), null));

            SpringPanel springPanel = new SpringPanel();
            springPanel.setOpaque(false);
            springPanel.setZoom(0f);

            Icon iconBtn0, iconBtn1, iconBtn2, iconBtn3, iconBtn4, iconBtn5;
            Icon iconBtn6, iconBtn7, iconBtn8, iconBtn9, iconBtnDec, iconBtnBack;
            iconBtn0 = ImageLoader.getIcon("pinBtn0.svg");
            iconBtn1 = ImageLoader.getIcon("pinBtn1.svg");
            iconBtn2 = ImageLoader.getIcon("pinBtn2.svg");
            iconBtn3 = ImageLoader.getIcon("pinBtn3.svg");
            iconBtn4 = ImageLoader.getIcon("pinBtn4.svg");
            iconBtn5 = ImageLoader.getIcon("pinBtn5.svg");
            iconBtn6 = ImageLoader.getIcon("pinBtn6.svg");
            iconBtn7 = ImageLoader.getIcon("pinBtn7.svg");
            iconBtn8 = ImageLoader.getIcon("pinBtn8.svg");
            iconBtn9 = ImageLoader.getIcon("pinBtn9.svg");
            iconBtnBack = ImageLoader.getIcon("pinBtnBack.svg");
            // The decimal key shows a dot or comma icon only when fractions are allowed; otherwise
            // it shows a blank icon and gets no listener.
            if (fractionSize > 0) {
                if (decimalPoint) {
                    iconBtnDec = ImageLoader.getIcon("pinBtnDec.svg");
                } else {
                    iconBtnDec = ImageLoader.getIcon("pinBtnCom.svg");
                }
            } else {
                iconBtnDec = ImageLoader.getIcon("pinBtnBlank.svg");
            }

            // Each digit key moves focus to the field and dispatches a KEY_TYPED event for its
            // digit, so the keyTyped filter and text insertion treat it like a typed key. The
            // other digit keys repeat this pattern with their own character and icon.
            JButton keyBtn1 = getButton(iconBtn1);
            keyBtn1.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '1'));
                }
                springPanel.showSpring(keyBtn1.getBounds(), ImageLoader.getBufferedImage(iconBtn1), (short) 999);

            });
            JButton keyBtn2 = getButton(iconBtn2);
            keyBtn2.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '2'));
                }
                springPanel.showSpring(keyBtn2.getBounds(), ImageLoader.getBufferedImage(iconBtn2), (short) 999);

            });
            JButton keyBtn3 = getButton(iconBtn3);
            keyBtn3.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '3'));
                }
                springPanel.showSpring(keyBtn3.getBounds(), ImageLoader.getBufferedImage(iconBtn3), (short) 999);

            });
            JButton keyBtn4 = getButton(iconBtn4);
            keyBtn4.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '4'));
                }
                springPanel.showSpring(keyBtn4.getBounds(), ImageLoader.getBufferedImage(iconBtn4), (short) 999);

            });
            JButton keyBtn5 = getButton(iconBtn5);
            keyBtn5.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '5'));
                }
                springPanel.showSpring(keyBtn5.getBounds(), ImageLoader.getBufferedImage(iconBtn5), (short) 999);

            });
            JButton keyBtn6 = getButton(iconBtn6);
            keyBtn6.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '6'));
                }
                springPanel.showSpring(keyBtn6.getBounds(), ImageLoader.getBufferedImage(iconBtn6), (short) 999);

            });
            JButton keyBtn7 = getButton(iconBtn7);
            keyBtn7.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '7'));
                }
                springPanel.showSpring(keyBtn7.getBounds(), ImageLoader.getBufferedImage(iconBtn7), (short) 999);

            });
            JButton keyBtn8 = getButton(iconBtn8);
            keyBtn8.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '8'));
                }
                springPanel.showSpring(keyBtn8.getBounds(), ImageLoader.getBufferedImage(iconBtn8), (short) 999);

            });
            JButton keyBtn9 = getButton(iconBtn9);
            keyBtn9.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '9'));
                }
                springPanel.showSpring(keyBtn9.getBounds(), ImageLoader.getBufferedImage(iconBtn9), (short) 999);

            });
            JButton keyBtn0 = getButton(iconBtn0);
            keyBtn0.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '0'));
                }
                springPanel.showSpring(keyBtn0.getBounds(), ImageLoader.getBufferedImage(iconBtn0), (short) 999);

            });
            JButton keyBtnBack = getButton(iconBtnBack);
            // Backspace is sent as a pressed and released key, because deletion is triggered by
            // the key press; a typed '\b' would be consumed by the digit filter.
            keyBtnBack.addActionListener((ae) -> {
                if (inputComponent != null) {
                    inputComponent.requestFocusInWindow();
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
                    inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED,
                            System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
                }
                springPanel.showSpring(keyBtnBack.getBounds(), ImageLoader.getBufferedImage(iconBtnBack), (short) 999);

            });

            JButton keyBtnDec = getButton(iconBtnDec);
            // The character typed follows decimalPoint, and the keyTyped filter still rejects a
            // second separator, so repeated taps add only one.
            if (fractionSize > 0) {
                keyBtnDec.addActionListener((ae) -> {
                    if (inputComponent != null) {
                        inputComponent.requestFocusInWindow();
                        if (decimalPoint) {
                            inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                                    System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '.'));
                        } else {
                            inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_TYPED,
                                    System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ','));
                        }
                    }

                    springPanel.showSpring(keyBtnDec.getBounds(), ImageLoader.getBufferedImage(iconBtnDec), (short) 999);
                });
            }

            // Buttons are added row by row as 7 8 9, 4 5 6, 1 2 3, then back, 0 and decimal, with
            // advanceRow after each group of three.
            GBLHelper helper = new GBLHelper(FormNumericInput.ContentPanel.PANEL_BTN_COLUMNS);
            helper.setCellAnchorAlignment(GridBagConstraints.CENTER);

            buttonPanel.add(keyBtn7, helper);
            helper.advanceColumn();
            buttonPanel.add(keyBtn8, helper);
            helper.advanceColumn();
            buttonPanel.add(keyBtn9, helper);
            helper.advanceRow();

            buttonPanel.add(keyBtn4, helper);
            helper.advanceColumn();
            buttonPanel.add(keyBtn5, helper);
            helper.advanceColumn();
            buttonPanel.add(keyBtn6, helper);
            helper.advanceRow();

            buttonPanel.add(keyBtn1, helper);
            helper.advanceColumn();
            buttonPanel.add(keyBtn2, helper);
            helper.advanceColumn();
            buttonPanel.add(keyBtn3, helper);
            helper.advanceRow();

            buttonPanel.add(keyBtnBack, helper);
            helper.advanceColumn();
            buttonPanel.add(keyBtn0, helper);
            helper.advanceColumn();
            buttonPanel.add(keyBtnDec, helper);

            // The spring panel is added after the button panel, also with "top", so it is layered
            // above the keys.
            buttonContent.add(buttonPanel, "top");
            buttonContent.add(springPanel, "top");
        }

        /**
         * The footer holds one close button whose label comes from the resource bundle.
         */
        private void buildFooter() {
            footer = new FormFieldPanel(new FlowLayout(FlowLayout.RIGHT));
            footer.setOpaque(true);
            footer.setBorder(new EmptyBorder(Unit.get(0), Unit.get(3), Unit.get(0), Unit.get(3)));
            footer.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            FormButton okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.close"));
            okBtn.setDefaultCapable(true);
            okBtn.addActionListener(evt -> {

                try {
                    // Commits the edit like Enter does and ignores a parse failure, leaving the
                    // last committed value in place.
                    compInput.commitEdit();
                } catch (ParseException ex) {
                }
                inputComponent.requestFocusInWindow();
                // A synthetic Tab press and release moves focus off the field, as Enter does.
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));

                // The button sits inside the popup JWindow, so its root pane's parent is that
                // window; hiding it closes the popup.
                Window w = (Window) ((JButton) evt.getSource()).getRootPane().getParent();
                w.setVisible(false);
            });
            footer.add(okBtn);
        }

        private JButton getButton(Icon iconBtn) {
            // Key buttons are borderless and transparent so only the icon shows; making them
            // unfocusable means a key click does not take keyboard focus from the field.
            JButton keyBtn = new JButton();
            keyBtn.setIcon(iconBtn);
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
