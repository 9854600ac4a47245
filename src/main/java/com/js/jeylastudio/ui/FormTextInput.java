/*
 * A text field with an arrow button that opens a borderless, always-on-top popup window just below
 * or above the field. The popup shows a title, a disabled field mirroring the main field's text, a
 * clear button and a close button. Each edit to the main field flows through a document listener
 * into ContentPanel.setText and on to TextInputPanel.setTextField. The popup opens on click, focus
 * gain, Space or the arrow button, and closes on focus loss, Enter, Escape, or when the main frame
 * or given parent moves. Main-frame listeners are attached in addNotify and detached in
 * removeNotify, which also disposes the popup window.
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class FormTextInput extends JComponent {

    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_UP = 2;

    /**
     * Arrow button at the east edge that toggles the popup; the text field fills the centre.
     */
    private FormButton compBtn = null;
    private FormText compInput = null;

    /**
     * Content of the popup window; it receives the mirrored text through setValue.
     */
    private ContentPanel textInputContentPanel = null;
    /**
     * Root of the popup; its showTab, hideTab and isPopupVisible all act on the JWindow that holds
     * it.
     */
    private PopupTabComponent tab = null;
    private JComponent parent = null;

    private String message = "";
    private String textLabel = "";
    /**
     * Preferred and maximum sizes handed to both the main FormText and the mirrored field in the
     * popup.
     */
    private int compSizePref = 30;
    private int compSizeMax = 30;
    /**
     * Any value other than DIRECTION_DOWN places the popup above the field.
     */
    private int popUpDirection = DIRECTION_DOWN;

    protected boolean skipUpdate = false;

    /**
     * Kept along with both listeners so removeNotify can remove the same listener instances that
     * addNotify added.
     */
    private JFrame mainFrame = null;
    private ComponentAdapter frameMoveListener = null;
    private WindowAdapter frameWindowListener = null;

    /**
     * JeylaStudio.getMainFrame() must already be non-null here, because buildComponent keeps it
     * for the listeners registered on it while this component is displayed. parent may be null.
     */
    public FormTextInput(int compSizePref, int compSizeMax, String message, String textlabel, JComponent parent) {

        setLayout(new BorderLayout());
        setOpaque(false);
        this.compSizePref = compSizePref;
        this.compSizeMax = compSizeMax;
        this.message = message;
        this.textLabel = textlabel;
        this.parent = parent;
        buildComponent();
        add(compInput, BorderLayout.CENTER);
        add(compBtn, BorderLayout.EAST);

    }

    /**
     * Builds the field, the popup and the button, and wires every show and hide trigger. The
     * parent listener is added here and never removed, while the main-frame listeners are only
     * created here and attached later in addNotify.
     */
    private void buildComponent() {

        compInput = new FormText(compSizePref, compSizeMax);
        compInput.setEditable(true);
        compInput.addFocusListener(new ScrollToFieldFocusListener());

        textInputContentPanel = new ContentPanel(compInput, message, textLabel, compSizePref, compSizeMax);

        tab = createPopupTab(textInputContentPanel);

        compInput.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The popup's top-left corner is the field's screen origin, moved left by the
                // tab's left inset. Example: a field at screen (200, 300) with height 24 and a tab
                // 150 high gives y = 324 going down, or y = 150 going up.
                if (!tab.isPopupVisible()) {
                    Point p = new Point();
                    SwingUtilities.convertPointToScreen(p, compInput);
                    if (popUpDirection == DIRECTION_DOWN) {
                        tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                    } else {
                        tab.showTab(p.x - tab.getInsets().left, p.y - tab.getHeight());
                    }
                    // The caret move is deferred with invokeLater so it runs after the current
                    // event finishes, leaving the caret at the end of the text.
                    compInput.requestFocusInWindow();
                    SwingUtilities.invokeLater(() -> {
                        compInput.setCaretPosition(compInput.getText().length());
                    });
                }
            }

        });

        compInput.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                // Any focus loss closes the popup. The arrow button is made non-focusable below so
                // that clicking it does not trigger this.
                tab.hideTab();
            }

            @Override
            public void focusGained(FocusEvent e) {
                super.focusGained(e);
                // Clicking the field can also fire this, but the visibility check keeps the popup
                // from being placed a second time.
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
                    compInput.setCaretPosition(compInput.getText().length());
                });
            }

        });

        compInput.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();
                switch (keyCode) {
                    // Space opens the popup and never types a space into the field, because the
                    // event is consumed on both branches.
                    case KeyEvent.VK_SPACE:
                        if (!tab.isPopupVisible()) {
                            Point p = new Point();
                            SwingUtilities.convertPointToScreen(p, compInput);
                            if (popUpDirection == DIRECTION_DOWN) {
                                tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                            } else {
                                tab.showTab(p.x - tab.getInsets().left, p.y - tab.getHeight());
                            }
                            compInput.requestFocusInWindow();
                            SwingUtilities.invokeLater(() -> {
                                compInput.setCaretPosition(compInput.getText().length());
                            });
                        } else {
                            e.consume();
                        }
                        //CONSUME KEYEVENT
                        e.consume();
                        break;
                    case KeyEvent.VK_ENTER:
                        // Enter closes an open popup and leaves the field focused. With the popup
                        // closed, focus moves on as with Tab.
                        if (tab.isPopupVisible()) {
                            tab.hideTab();
                        } else {
                            //DISPATCH KEYEVENT TO KEEP NAVIGATION
                            compInput.dispatchEvent(new KeyEvent(compInput, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                            compInput.dispatchEvent(new KeyEvent(compInput, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                            //CONSUME KEYEVENT
                            e.consume();
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        if (tab.isPopupVisible()) {
                            tab.hideTab();
                        }
                        //CONSUME KEYEVENT
                        e.consume();
                        break;
                    default:
                        //Don't consume the event, let it be handled normally
                        break;
                }

            }

        });
        // Every change copies the whole document, from 0 to its length, into the popup's mirror.
        // That range always lies inside the document, so the BadLocationException handlers stay
        // empty.
        compInput.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                try {
                    setValue(e.getDocument().getText(0, e.getDocument().getLength()));
                } catch (BadLocationException ex) {
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                try {
                    setValue(e.getDocument().getText(0, e.getDocument().getLength()));
                } catch (BadLocationException ex) {
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                try {
                    setValue(e.getDocument().getText(0, e.getDocument().getLength()));
                } catch (BadLocationException ex) {
                }
            }

        });

        // Button
        compBtn = new FormButton();
        compBtn.setIcon(new FormArrowIcon(5, Unit.get(14), Color.DARK_GRAY, compBtn));
        compBtn.setIconTextGap(Unit.get(0));
        compBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Being non-focusable keeps the field focused while the button is clicked, so focusLost
        // does not hide the popup that the click is meant to toggle.
        compBtn.setFocusable(false);
        compBtn.setRequestFocusEnabled(false);
        compBtn.setFocusTraversalKeysEnabled(true);
        compBtn.addFocusListener(new ScrollToFieldFocusListener());
        // Unlike the field triggers, this one closes the popup when it is already open.
        compBtn.addActionListener((ActionEvent e) -> {
            if (tab.isPopupVisible()) {
                tab.hideTab();
            } else {
                Point p = new Point();
                SwingUtilities.convertPointToScreen(p, compInput);
                if (popUpDirection == DIRECTION_DOWN) {
                    tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                } else {
                    tab.showTab(p.x - tab.getInsets().left, p.y + (-tab.getHeight()));
                }
                compInput.requestFocusInWindow();
                SwingUtilities.invokeLater(() -> {
                    compInput.setCaretPosition(compInput.getText().length());
                });
            }
        });
        //Closes when the main form is moved
        mainFrame = JeylaStudio.getMainFrame();
        // The popup is a separate window at fixed screen coordinates. It would stay put when the
        // frame moves, so it is hidden instead.
        frameMoveListener = new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                tab.hideTab();
            }

        };
        frameWindowListener = new WindowAdapter() {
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
        //Closes when the given parent component is moved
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
        mainFrame.addComponentListener(frameMoveListener);
        mainFrame.addWindowListener(frameWindowListener);
    }

    @Override
    public void removeNotify() {
        // Detaches the frame listeners and disposes the popup JWindow so neither outlives this
        // component's removal.
        mainFrame.removeComponentListener(frameMoveListener);
        mainFrame.removeWindowListener(frameWindowListener);
        ((Window) tab.getRootPane().getParent()).dispose();
        super.removeNotify();
    }

    public void setInputFont(Font font) {
        compInput.setFont(font);
    }

    public String getInputString() {
        return compInput.getText();
    }

    public void setInputString(String inputString) {
        compInput.setText(inputString);
    }

    /**
     * Updates the icon as well as the placement. Any direction other than DIRECTION_DOWN gets the
     * icon built with the other first argument.
     */
    public void setPopUpDirection(int popUpDirection) {
        this.popUpDirection = popUpDirection;
        if (popUpDirection == DIRECTION_DOWN) {
            compBtn.setIcon(new FormArrowIcon(5, Unit.get(14), Color.DARK_GRAY, compBtn));
        } else {
            compBtn.setIcon(new FormArrowIcon(1, Unit.get(14), Color.DARK_GRAY, compBtn));
        }
    }

    /**
     * Sole writer of the popup's mirror text; it is driven by the document listener.
     */
    private void setValue(String inputValue) {
        textInputContentPanel.setText(inputValue);
    }

    @Override
    public boolean requestFocusInWindow() {
        return compInput.requestFocusInWindow();
    }

    @Override
    public void requestFocus() {
        compInput.requestFocusInWindow();
    }

    @Override
    public boolean requestFocus(boolean flag) {
        if (flag) {
            compInput.requestFocusInWindow();
        }
        return true;
    }

    /**
     * Static, so it holds nothing of the outer instance. It reaches its window through its root
     * pane, so it must first be added to the JWindow made by createPopupTab, or the cast and
     * lookup fail.
     */
    private static class PopupTabComponent extends JComponent {

        ContentPanel content = null;

        public PopupTabComponent(ContentPanel component) {
            content = component;
            setLayout(new BorderLayout());
            add(component, BorderLayout.CENTER);
            // A fully transparent background lets the window's own transparent background show
            // through around the content's border.
            component.setBackground(new Color(0, 0, 0, 0));

        }

        /**
         * The coordinates are screen coordinates, since the callers convert the field origin with
         * convertPointToScreen.
         */
        private void showTab(int x, int y) {
            // Get the parent window
            Window window = (Window) this.getRootPane().getParent();
            window.setLocation(x, y);

            // Show it
            window.setVisible(true);
            window.repaint();
        }

        private void hideTab() {

            // Get the parent window
            Window window = (Window) this.getRootPane().getParent();

            // Hide it
            window.setVisible(false);
        }

        private boolean isPopupVisible() {
            Window window = (Window) this.getRootPane().getParent();
            return window.isVisible();
        }

    }

    /**
     * Creates the hidden JWindow owning the popup. The window is packed only here, so it keeps the
     * size computed from its content at construction.
     */
    private static PopupTabComponent createPopupTab(ContentPanel contents) {
        PopupTabComponent tabComponent = new PopupTabComponent(contents);
        JWindow window = new JWindow();
        window.setBackground(new Color(0, 0, 0, 0));
        window.setAlwaysOnTop(true);
        window.add(tabComponent);
        window.pack();
        //Hide by default
        window.setVisible(false);

        return tabComponent;
    }

    /**
     * Inner class stacked vertically as header, mirrored-text panel and footer, all inside a
     * one-unit gray line border.
     */
    private class ContentPanel extends JPanel {

        private JPanel header = null;
        private TextInputPanel content = null;
        private JPanel footer = null;
        private JComponent inputComponent = null;

        private String message = "";
        private String textLabel = "";

        public ContentPanel(JComponent inputComponent, String message, String textLabel, int sizePref, int sizeMax) {

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(new LineBorder(Color.GRAY, Unit.get(1)));
            setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            setOpaque(true);
            this.inputComponent = inputComponent;
            this.message = message;
            this.textLabel = textLabel;

            buildHeader();
            buildTableContent(sizePref, sizeMax);
            buildFooter();

            add(header);
            add(content);
            add(footer);

        }

        private void buildHeader() {

            FormFieldPanel headerMain = new FormFieldPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    // Paints on a copy of the Graphics, so the gradient paint does not carry over
                    // to later painting; the copy is disposed afterwards.
                    Graphics2D g2 = (Graphics2D) g.create();
                    // Vertical gradient running from light gray at the top to a lighter gray at
                    // the bottom of the header.
                    GradientPaint paint = new GradientPaint(0, 0, Color.LIGHT_GRAY, 0, getHeight(), new Color(0xd9d9d9));
                    g2.setPaint(paint);
                    g2.fillRect(0, 0, getWidth(), getHeight());
                    g2.dispose();
                }

            };

            headerMain.setLayout(new BoxLayout(headerMain, BoxLayout.Y_AXIS));
            headerMain.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            FormLabel title = new FormLabel(textLabel);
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

        /**
         * The input component must be a JTextField or the cast throws ClassCastException. Here it
         * is the field made in buildComponent.
         */
        private void buildTableContent(int sizePref, int sizeMax) {
            content = new TextInputPanel((JTextField) inputComponent, message, sizePref, sizeMax);
            content.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            content.setOpaque(true);
            // A rounded light-gray border sets the mirrored-text panel apart from the header and
            // footer.
            content.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(2), Unit.get(5), null));
        }

        private void buildFooter() {
            footer = new FormFieldPanel(new FlowLayout(FlowLayout.RIGHT));
            footer.setOpaque(true);
            footer.setBorder(new EmptyBorder(Unit.get(0), Unit.get(3), Unit.get(0), Unit.get(3)));
            footer.setBackground(Config.GENERIC_BACKGROUND_COLOUR);

            final FormButton okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.close"));
            okBtn.setDefaultCapable(true);
            // Focus returns to the main field first so the synthetic Tab moves focus on from
            // there. The popup window, found through the button's root pane, is then hidden
            // directly.
            okBtn.addActionListener(e -> {
                inputComponent.requestFocusInWindow();
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                Window window = (Window) ((JButton) e.getSource()).getRootPane().getParent();
                window.setVisible(false);
            });
            footer.add(okBtn);

        }

        protected void cleanUp() {
            content.cleanUp();
        }

        protected String getText() {
            return content.getTextField();
        }

        protected void setText(String textInput) {
            content.setTextField(textInput);
        }

    }

    /**
     * Read-only view of the main field's text. The clear button acts on the main field, not on
     * this view.
     */
    protected class TextInputPanel extends FormFieldPanel {

        private static final int LAYOUT_COLUMNS = 1;

        private int inputTextPref = 18;
        private int inputTextMax = 50;

        private FormFieldPanel componentPanel = null;
        private FormFieldPanel textInputValuePanel = null;
        private FormLabel inputTextTermLabel = null;
        private FormText textInputText = null;
        private FormButton textInputClearBtn = null;
        private JTextField inputComponent = null;

        private String textLabel = "";

        /**
         * Leaves the default sizes of 18 preferred and 50 maximum for the mirrored field.
         */
        public TextInputPanel(JTextField inputComponent, String textLabel) {

            GridBagLayout gbl = new GridBagLayout();
            setLayout(gbl);

            this.inputComponent = inputComponent;
            this.textLabel = textLabel;
            buildTextPanel();

        }

        public TextInputPanel(JTextField inputComponent, String textLabel, int sizePref, int sizeMax) {

            GridBagLayout gbl = new GridBagLayout();
            setLayout(gbl);

            this.inputComponent = inputComponent;
            this.textLabel = textLabel;
            this.inputTextPref = sizePref;
            this.inputTextMax = sizeMax;
            buildTextPanel();

        }

        /**
         * Lays out a rigid spacer five units high above a row holding the label, the mirrored
         * field and the clear button. The outer constraints fill both directions with full weight,
         * so the row stretches with the popup.
         */
        private void buildTextPanel() {

            componentPanel = new FormFieldPanel(new GridBagLayout());
            componentPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

            textInputClearBtn = new FormButton();
            textInputClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
            textInputClearBtn.setIconTextGap(Unit.get(0));
            textInputClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            textInputClearBtn.setRequestFocusEnabled(false);
            textInputClearBtn.setFocusable(false);
            textInputClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // Clearing the main field fires its removeUpdate, which empties this panel's mirror
            // through setValue in turn.
            textInputClearBtn.addActionListener((ActionEvent e) -> {
                inputComponent.setText(null);
            });
            
            textInputValuePanel = new FormFieldPanel(new BorderLayout());
            inputTextTermLabel = new FormLabel(textLabel);
            inputTextTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));

            textInputText = new FormText(inputTextPref, inputTextMax);
            // Disabled so the mirror can only change through setTextField.
            textInputText.setEnabled(false);
            textInputValuePanel.add(inputTextTermLabel, BorderLayout.WEST);
            textInputValuePanel.add(textInputText, BorderLayout.CENTER);
            textInputValuePanel.add(textInputClearBtn, BorderLayout.EAST);

            GBLHelper helper = new GBLHelper(LAYOUT_COLUMNS);
            helper.setCellFillHorizontal();
            componentPanel.add(Box.createRigidArea(new Dimension(Unit.get(0), Unit.get(5))), helper);
            helper.advanceRow();
            componentPanel.add(textInputValuePanel, helper);

            GBLHelper helper2 = new GBLHelper(LAYOUT_COLUMNS);
            helper2.setCellFillBoth();
            helper2.setCellWidthCountReset();
            helper2.setCellWeightxWeightyBoth100();
            add(componentPanel, helper2);
        }

        public void clearTextField() {
            textInputText.setText(null);
        }

        public String getTextField() {
            return textInputText.getText();
        }

        public void setTextField(String inputText) {
            textInputText.setText(inputText);
        }

        public void setFocusToTextField() {
            textInputText.requestFocusInWindow();
        }

        public void setDefaultFocusedComponent() {
            textInputText.requestFocusInWindow();
        }

        /**
         * Empties containers from the innermost outward, removing the value row, then its holder,
         * then this panel's own children.
         */
        public void cleanUp() {
            textInputValuePanel.removeAll();
            componentPanel.removeAll();
            removeAll();
        }

    }

}
