/*
 * A drop-down picker: a read-only text field with an arrow button that opens a list in a separate
 * always-on-top window placed above or below the field. Clicking the field or the button, or
 * pressing Space, opens the popup. Up/Down move the list selection from the field, and every
 * settled selection is copied as text into the field. Enter, a double-click or the footer button
 * then move focus onward. The outer class keeps the popup hidden when the field loses focus or
 * when the main frame or the given parent moves. It disposes the popup window when the component
 * leaves the hierarchy.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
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
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * Composite of the field in the centre and the arrow button on the east. Selection state lives
 * only in the inner list, and the field just shows its text.
 */
public class FormListInput extends JComponent {

    /**
     * Any value other than DIRECTION_DOWN is treated as upward by the placement code and by the
     * icon choice.
     */
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_UP = 2;

    private FormButton compBtn = null;
    private JTextField compInput = null;
    private ContentPanel listContentPanel = null;
    /**
     * Owned by a JWindow built in createPopupTab. Show, hide and visibility checks all go through
     * that window.
     */
    private PopupTabComponent tab = null;
    private ComponentAdapter frameMoveListener = null;
    private WindowAdapter frameWindowListener = null;
    /**
     * Optional container whose movement also closes the popup; null skips that listener.
     */
    private JComponent parent = null;

    private String message = "";
    private int compSizePref = 30;

    private int popUpDirection = DIRECTION_DOWN;

    public FormListInput(int compSizePref, String message, JComponent parent) {
        super();
        setLayout(new BorderLayout());
        setOpaque(false);

        this.compSizePref = compSizePref;
        this.message = message;
        this.parent = parent;

        buildComponent();

        add(compInput, BorderLayout.CENTER);
        add(compBtn, BorderLayout.EAST);
    }

    /**
     * Builds the field, the list popup and the button, and wires their listeners. It runs from the
     * constructor before any of them is added, so every listener may assume the tab and the
     * content panel exist.
     */
    private void buildComponent() {
        compInput = new JTextField(compSizePref);
        // The field is never typed into; its text changes only through list selection.
        compInput.setEditable(false);
        compInput.addFocusListener(new ScrollToFieldFocusListener());

        //Content
        listContentPanel = new ContentPanel(compInput, message);
        tab = createPopupTab(listContentPanel);

        //Popup show on click to field
        compInput.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (tab.isPopupVisible()) {
                    tab.hideTab();
                } else {
                    Point p = new Point();
                    SwingUtilities.convertPointToScreen(p, compInput);
                    if (popUpDirection == DIRECTION_DOWN) {
                        // Shifting x left by the tab insets lines up the content edge with the
                        // field. Downward, y is the field bottom; for example, with the field at
                        // screen y 300 and height 24, the popup top goes to 324.
                        tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                    } else {
                        // Upward, the popup's bottom touches the field top. The window was packed
                        // at creation, so its height is already known; a 230 px tab over a field
                        // at y 300 is placed at 70.
                        tab.showTab(p.x - tab.getInsets().left, p.y - tab.getHeight());
                    }
                    compInput.requestFocusInWindow();
                    // Deferred so the highlight is applied after the current event, including
                    // focus changes it triggers, has finished.
                    SwingUtilities.invokeLater(() -> {
                        compInput.selectAll();
                    });
                }
            }

        });

        //Hide popup when inputComponent loose focus
        compInput.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                tab.hideTab();
            }

            @Override
            public void focusGained(FocusEvent e) {
                super.focusGained(e);
                // Requests focus again even though the field has it, then defers selectAll for the
                // same reason as the click handler.
                compInput.requestFocusInWindow();
                SwingUtilities.invokeLater(() -> {
                    compInput.selectAll();
                });
            }

        });

        compInput.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();
                // Escape is consumed whether or not the popup was open, so it does not reach
                // enclosing key handling such as a dialog close.
                if (keyCode == KeyEvent.VK_ESCAPE) {
                    if (tab.isPopupVisible()) {
                        tab.hideTab();
                    }
                    e.consume();
                } else if (keyCode == KeyEvent.VK_ENTER) {
                    if (tab.isPopupVisible()) {
                        tab.hideTab();
                    } else {
                        compInput.requestFocusInWindow();
                        compInput.dispatchEvent(new KeyEvent(compInput, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                0, KeyEvent.VK_TAB, '\t'));
                        compInput.dispatchEvent(new KeyEvent(compInput, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
                                0, KeyEvent.VK_TAB, '\t'));
                    }
                } else if (keyCode == KeyEvent.VK_SPACE) {
                    // Space only opens the popup, never closes it, and always reselects the text.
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
                } else if (keyCode == KeyEvent.VK_UP) {
                    listContentPanel.passKeyEvent(e);
                    e.consume();
                } else if (keyCode == KeyEvent.VK_DOWN) {
                    listContentPanel.passKeyEvent(e);
                    e.consume();
                }

            }
        });

        //Build pop button
        compBtn = new FormButton();
        compBtn.setIcon(new FormArrowIcon(5, Unit.get(14), Color.DARK_GRAY, compBtn));
        compBtn.setIconTextGap(Unit.get(0));
        compBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The button never takes focus, so pressing it leaves focus, and the select-all highlight,
        // on the field. A focus change would also close the popup through the field's focusLost.
        compBtn.setFocusable(false);
        compBtn.setRequestFocusEnabled(false);
        compBtn.setFocusTraversalKeysEnabled(true);
        compBtn.addFocusListener(new ScrollToFieldFocusListener());

        // Same toggle and placement as the field's mouse handler. The upward y uses an added
        // negative height, which equals subtracting it.
        compBtn.addActionListener(e -> {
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

        // The popup is a separate window that does not follow the frame, so it is hidden whenever
        // the frame moves, closes, iconifies or deactivates. These frame listeners are registered
        // while this input is displayable.
        //Hide popup if main frame moves
        frameMoveListener = new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                tab.hideTab();
            }
        };

        //Hide popup if main frame is closed, iconified or deactivated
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

        //Hide popup if parent component moves
        if (parent != null) {
            // Added once and never removed. It lets a scrolling or moving container close the
            // popup, which would otherwise stay at its old screen location.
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
        // The popup JWindow is disposed here, before the superclass detaches the component. The
        // tab stays inside that window, so later calls still find it through getRootPane.
        SwingUtilities.getWindowAncestor(tab).dispose();
        super.removeNotify();
    }

    public void setInputFont(Font font) {
        compInput.setFont(font);
    }

    public String getInputString() {
        return compInput.getText();
    }

    /**
     * Stores the direction and swaps the arrow icon to point the matching way. It affects the next
     * time the popup opens, not one already showing.
     */
    public void setPopUpDirection(int popUpDirection) {
        this.popUpDirection = popUpDirection;
        if (popUpDirection == DIRECTION_DOWN) {
            compBtn.setIcon(new FormArrowIcon(5, Unit.get(14), Color.DARK_GRAY, compBtn));
        } else {
            compBtn.setIcon(new FormArrowIcon(1, Unit.get(14), Color.DARK_GRAY, compBtn));
        }
    }

    // Listener fired when the popup button is pressed or the field gains focus
    public void addPopupActionListener(ActionListener listener) {
        compBtn.addActionListener(listener);

        compInput.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // The event source is the field, not the button, so a listener can tell the
                // focus-triggered call apart by its source.
                listener.actionPerformed(new ActionEvent(compInput, 1001, ""));
            }
        });
    }

    // 4 Model Input
    public void setModel(DefaultListModel model) {
        listContentPanel.setListModel(model);
    }

    public void setCellRenderer(DefaultListCellRenderer cellRenderer) {
        listContentPanel.setListCellRenderer(cellRenderer);
    }

    public void setSelectedIndex(int index) {
        listContentPanel.setSelectedListIndex(index);
    }

    public Object getSelectedValue() {
        return listContentPanel.getSelectedListValue();
    }

    public void setSelectedValue(Object value, boolean scroll) {
        listContentPanel.setSelectedListValue(value, scroll);
    }

    /**
     * Selects the first row, when the list has any, instead of leaving nothing selected, and that
     * row's text is written into the field.
     */
    public void clearSelection() {
        listContentPanel.setSelectedListIndex(0);
    }

    @Override
    public boolean requestFocusInWindow() {
        // Focus requests on this composite are redirected to the field, which handles keys and
        // opens the popup.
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

// Content Panel
    private class ContentPanel extends JPanel {

        private int COMP_LIST_WIDTH = Unit.get(215);
        private int COMP_LIST_HEIGHT = Unit.get(200);

        private JPanel header = null;
        private JPanel listContent = null;
        private JPanel footer = null;

        private JComponent inputComponent = null;

        private String message = "";

        private JList compList = null;
        private JScrollPane compListScrollPane = null;

        public ContentPanel(JComponent inputComponent, String message) {
            super();
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(new LineBorder(Color.GRAY, Unit.get(1)));
            setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            setOpaque(true);

            this.inputComponent = inputComponent;
            this.message = message;

            buildHeader();
            buildListContent();
            buildFooter();

            add(header);
            add(listContent);
            add(footer);
        }

        private void buildHeader() {
            // Paints a vertical gradient over the whole header instead of a plain background. The
            // graphics copy is disposed so the paint setting does not leak to later painting.
            FormFieldPanel headerMain = new FormFieldPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    Graphics2D g2 = (Graphics2D) g.create();
                    GradientPaint paint = new GradientPaint(0, 0, Color.LIGHT_GRAY, 0, getHeight(), new Color(14277081));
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

            // Built with a dark fill and a one-pixel strut, but it is never added to the header.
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

        private void buildListContent() {
            Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));

            listContent = new JPanel(new BorderLayout(Unit.get(0), Unit.get(0)));
            listContent.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            listContent.setOpaque(true);
            // Fixes the list area size so the packed popup window has a stable height, which
            // upward placement subtracts from the field's y.
            listContent.setPreferredSize(new Dimension(COMP_LIST_WIDTH, COMP_LIST_HEIGHT));

            compList = new JList();
            compList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            compList.setVisibleRowCount(5);
            compList.setBorder(empty);

            compListScrollPane = new JScrollPane(compList);
            compListScrollPane.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(2), Unit.get(5), null));
            compListScrollPane.setViewportBorder(empty);

            // Ignores intermediate adjusting events and cleared selections (index -1). Only a
            // settled, real selection is written into the field, as the value's toString.
            compList.addListSelectionListener((ListSelectionEvent e) -> {
                if (!e.getValueIsAdjusting() && compList.getSelectedIndex() != -1) {
                    ((JTextField) inputComponent).setText(compList.getSelectedValue().toString());
                }
            });

            compList.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Double-click accepts the row already selected by the first click. It moves
                    // focus on with a synthetic Tab, then hides the popup window found through the
                    // list's root pane.
                    if (e.getClickCount() == 2) {
                        inputComponent.requestFocusInWindow();
                        inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                0, KeyEvent.VK_TAB, '\t'));
                        inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
                                0, KeyEvent.VK_TAB, '\t'));

                        Window window = (Window) ((JList) e.getSource()).getRootPane().getParent();
                        window.setVisible(false);
                    }
                }
            });

            listContent.add(compListScrollPane, BorderLayout.CENTER);
        }

        private void buildFooter() {
            footer = new FormFieldPanel(new FlowLayout(FlowLayout.RIGHT));
            footer.setOpaque(true);
            footer.setBorder(new EmptyBorder(Unit.get(0), Unit.get(3), Unit.get(0), Unit.get(3)));
            footer.setBackground(Config.GENERIC_BACKGROUND_COLOUR);

            // Labelled from the resource bundle, it commits the current selection, moves focus on
            // and hides the popup.
            FormButton okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.close"));
            okBtn.setDefaultCapable(true);

            okBtn.addActionListener(e -> {
                // With nothing selected, the field keeps its previous text but focus still moves
                // on.
                if (compList.getSelectedValue() != null) {
                    ((JTextField) inputComponent).setText(compList.getSelectedValue().toString());
                }
                inputComponent.requestFocusInWindow();
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                        0, KeyEvent.VK_TAB, '\t'));
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
                        0, KeyEvent.VK_TAB, '\t'));
                Window window = (Window) ((JButton) e.getSource()).getRootPane().getParent();
                window.setVisible(false);
            });

            footer.add(okBtn);
        }

        protected void setListModel(DefaultListModel model) {
            compList.setModel(model);
        }

        protected void setListCellRenderer(DefaultListCellRenderer cellRenderer) {
            compList.setCellRenderer(cellRenderer);
        }

        protected void setSelectedListIndex(int index) {
            // An empty model is skipped, leaving the field untouched; otherwise the selected
            // value's text is copied into the field.
            if (compList.getModel().getSize() > 0) {
                compList.setSelectedIndex(index);
                ((JTextField) inputComponent).setText(compList.getSelectedValue().toString());
            }
        }

        protected Object getSelectedListValue() {
            return compList.getSelectedValue();
        }

        protected void setSelectedListValue(Object value, boolean scroll) {
            // Matches by toString equality and does not stop at the first hit, so with duplicates
            // the last one wins. For rows "A", "B", "A", a value "A" selects index 2. The scroll
            // flag is not used here.
            for (int i = 0; i < compList.getModel().getSize(); i++) {
                if (compList.getModel().getElementAt(i).toString().equals(value.toString())) {
                    compList.setSelectedIndex(i);
                }
            }

            // If nothing matched, the earlier selection, if any, stays and its text is written
            // back into the field.
            if (compList.getSelectedValue() != null) {
                ((JTextField) inputComponent).setText(compList.getSelectedValue().toString());
            }
        }

        protected void passKeyEvent(KeyEvent e) {
            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.VK_UP) {
                // Steps one row from the current selection. Down from the last row asks for index
                // equal to the size, which JList.setSelectedIndex ignores. For example, in 5 rows
                // at index 4, Down leaves 4 selected.
                compList.setSelectedIndex(compList.getSelectedIndex() - 1);
            } else if (keyCode == KeyEvent.VK_DOWN) {
                compList.setSelectedIndex(compList.getSelectedIndex() + 1);
            }
        }

    }

    /**
     * The JWindow is built and packed here, before any showing. Packing gives the tab a real size
     * for upward placement. The transparent window background lets only the bordered content show.
     */
    private static PopupTabComponent createPopupTab(JComponent contents) {
        PopupTabComponent tabComponent = new PopupTabComponent(contents);

        // Translucent, always-on-top window hosting the tab
        JWindow window = new JWindow();
        window.setBackground(new Color(0, 0, 0, 0));
        window.setAlwaysOnTop(true);
        window.add(tabComponent);
        window.pack();
        window.setVisible(false);

        return tabComponent;
    }

    /**
     * Thin holder whose show, hide and visibility checks all reach the enclosing window through
     * getRootPane().getParent(). This works only while it sits directly in the JWindow from
     * createPopupTab.
     */
    private static class PopupTabComponent extends JComponent {

        /**
         * Construct a tab with the specified contents.
         *
         * @param contents - A JComponent representing the contents of the tab.
         */
        public PopupTabComponent(JComponent contents) {
            super();

            setLayout(new BorderLayout());
            add(contents, BorderLayout.CENTER);
            // Clears the contents' background colour to fully transparent, so the colour set in
            // ContentPanel's constructor is replaced once the panel is placed here.
            contents.setBackground(new Color(0, 0, 0, 0));
        }

        /**
         * Show the tab component at the given screen location.
         *
         * @param x - The x location of the tab.
         * @param y - The y location of the tab.
         */
        private void showTab(int x, int y) {
            Window window = (Window) getRootPane().getParent();
            // Coordinates are screen coordinates, as produced by convertPointToScreen in the
            // callers.
            window.setLocation(x, y);
            window.setVisible(true);
        }

        /**
         * Hide the tab component.
         */
        private void hideTab() {
            Window window = (Window) getRootPane().getParent();
            window.setVisible(false);
        }

        private boolean isPopupVisible() {
            Window window = (Window) getRootPane().getParent();
            return window.isVisible();
        }

    }

}
