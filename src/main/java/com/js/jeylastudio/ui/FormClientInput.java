/*
 * A read-only text field with an arrow button that opens an always-on-top popup window listing
 * clients in a sortable table with a filter field; picking a row writes the client's "First Last"
 * name into the field and moves focus on. Keys pressed in the field are forwarded to the popup's
 * filter field, whose text becomes a case-insensitive regex row filter. The outer component owns
 * the popup window, hooks the main frame's move and window events in addNotify to hide it, and
 * unhooks them and disposes the window in removeNotify. Rows load on the first show through a
 * retriever that fills the model's list and then fires a data-changed event. A value set before
 * the rows exist is held and applied when they arrive.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.GetClientSrchTbleDataFormClientInputSw;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.TableHeaderAlignmentRenderer;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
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
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class FormClientInput extends JComponent {
    
    /**
     * Arrow button at the east edge that toggles the popup; it is kept out of focus so that
     * clicking it never takes focus from the input field.
     */
    private FormButton compBtn = null;
    
    /**
     * Non-editable; its text is only set by picking a row or cleared, and its key presses are
     * redirected to the popup's filter field.
     */
    private JTextField compInput = null;
    
    /**
     * Content of the popup, used by the key handler (forwarding keys, selecting on Enter) and by
     * the public selection accessors.
     */
    private ContentPanel searchContentPanel = null;
    
    /**
     * Component placed inside the popup JWindow; the show, hide and visibility calls all reach the
     * window through its root pane's parent.
     */
    private PopupTabComponent tab = null;
    /**
     * Kept in fields so that removeNotify can take the same instances off the main frame that
     * addNotify put on it.
     */
    private ComponentAdapter frameMoveListener = null;
    private WindowAdapter frameWindowListener = null;
    
    /**
     * Optional; when non-null, moving it hides the popup so the popup does not stay behind at its
     * old screen position.
     */
    private JComponent parent = null;
    
    private String message = "";
    
    /**
     * Column count given to the JTextField, which sets its preferred width.
     */
    private int compSizePref = 30;
    
    /**
     * Any value other than DIRECTION_DOWN is handled by the upward branches of the show code and
     * gets the north-pointing icon.
     */
    private int popUpDirection = DIRECTION_DOWN;
    
    public static final int DIRECTION_DOWN = 1;
    
    public static final int DIRECTION_UP = 2;
    
    /**
     * Everything is built before the field and button are added, with the field taking the centre
     * and the button the east edge.
     */
    public FormClientInput(int compSizePref, String message, JComponent parent) {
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
     * Order matters here: compInput must exist before the ContentPanel, which hands it on to the
     * table panel as the field to fill, and the tab must exist before the listeners below, which
     * all refer to it.
     */
    private void buildComponent() {
        compInput = new JTextField(compSizePref);
        compInput.setEditable(false);
        compInput.addFocusListener(new ScrollToFieldFocusListener());
        
        searchContentPanel = new ContentPanel(compInput, message);
        
        // The popup window is created hidden and already packed, so tab.getHeight() is valid for
        // upward placement before the first show.
        tab = createPopupTab(searchContentPanel);
        
        compInput.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if(tab.isPopupVisible()) {
                    tab.hideTab();
                } else {
                    // Point (0,0) converted to screen coordinates gives the field's top-left
                    // corner on screen.
                    Point p = new Point();
                    SwingUtilities.convertPointToScreen(p, compInput);
                    if(popUpDirection == DIRECTION_DOWN) {
                        // Downward: the popup's top sits on the field's bottom edge, shifted left
                        // by the tab's left inset. Example: field at screen (200,400), height 30,
                        // inset 0, popup placed at (200,430).
                        tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                    } else { //popUpDirection == DIRECTION_UP
                        // Upward: the popup's bottom sits on the field's top edge. Example: field
                        // top at y 400, tab height 360, popup placed at y 40.
                        tab.showTab(p.x - tab.getInsets().left, p.y - tab.getHeight());
                    }
                    
                    //keep focus on the input field and select its text
                    compInput.requestFocusInWindow();
                    // Selecting all is deferred with invokeLater so it runs after the pending
                    // focus change has been handled.
                    SwingUtilities.invokeLater(() -> compInput.selectAll());
                }
            }
        });
        
        compInput.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Focus leaving the field for any reason closes the popup; this is why the arrow
                // button and the table are kept out of focus.
                tab.hideTab();
            }
            @Override
            public void focusGained(FocusEvent e) {
                // Requesting focus again and selecting the text on every gain makes the whole
                // shown name selected whenever the field is entered.
                super.focusGained(e);
                
                //keep focus on the input field and select its text
                compInput.requestFocusInWindow();
                SwingUtilities.invokeLater(() -> compInput.selectAll());
            }
        });
        
        // The field is not editable, so typed characters would do nothing here; the handler
        // instead drives the popup and passes keys to its filter field.
        compInput.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();
                
                switch(keyCode) {
                    case KeyEvent.VK_ENTER:
                        // Enter with the popup open selects a row only if the filter has left
                        // exactly one row visible; this sets the table selection without writing a
                        // name into the field.
                        if(tab.isPopupVisible()) { //select row value and close popup
                            searchContentPanel.selectVisibleRow();
                            tab.hideTab();
                        } else { //simulate a jump to next component
                            // Enter with the popup closed sends a Tab press and release to the
                            // field, so focus traversal moves to the next component as for a real
                            // Tab.
                            compInput.requestFocusInWindow();
                            compInput.dispatchEvent(new KeyEvent(compInput, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                            compInput.dispatchEvent(new KeyEvent(compInput, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                        }
                        break;
                    // Tab is neither consumed nor forwarded, so normal focus traversal handles it
                    // (and the focus loss hides the popup).
                    case KeyEvent.VK_TAB: //let it process natively for next field handling
                        break;
                    // Space opens a closed popup; with the popup already open it is forwarded as a
                    // typed character, so names with spaces can be searched.
                    case KeyEvent.VK_SPACE:
                        if(!tab.isPopupVisible()) {
                            Point p = new Point();
                            SwingUtilities.convertPointToScreen(p, compInput);
                            if(popUpDirection == DIRECTION_DOWN) {
                                tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                            } else { //popUpDirection == DIRECTION_UP
                                tab.showTab(p.x - tab.getInsets().left, p.y - tab.getHeight());
                            }
                            
                            //keep focus on the input field and select its text
                            compInput.requestFocusInWindow();
                            SwingUtilities.invokeLater(() -> compInput.selectAll());
                        } else {
                            searchContentPanel.passKeyEvent(e);
                        }
                        break;
                    case KeyEvent.VK_ESCAPE:
                        if(tab.isPopupVisible()) {
                            tab.hideTab();
                        }
                        // Escape is consumed whether or not the popup was open, so no other
                        // handler acts on it.
                        e.consume();
                        break;
                    default:
                        // Every other key, including Backspace and Delete, goes to the filter
                        // field; see passKeyEventToSearchField for how each is turned into an
                        // edit.
                        searchContentPanel.passKeyEvent(e);
                        e.consume(); //input component should not pick up any of the key events, the search field handles them
                        break;
                }
            }
        });
        
        compBtn = new FormButton();
        compBtn.setIcon(new FormArrowIcon(SwingConstants.SOUTH, Unit.get(14), Color.DARK_GRAY, compBtn));
        compBtn.setIconTextGap(Unit.get(0));
        compBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // If the button took focus, the field's focusLost would hide the popup straight after the
        // button's click opened it.
        compBtn.setFocusable(false); //will never have focus
        compBtn.setRequestFocusEnabled(false);
        compBtn.setFocusTraversalKeysEnabled(true);
        compBtn.addFocusListener(new ScrollToFieldFocusListener());
        // Same toggle and placement as the mouse handler; listeners added later by
        // addPopupActionListener run on the same clicks.
        compBtn.addActionListener(e -> {
            if(tab.isPopupVisible()) {
                tab.hideTab();
            } else {
                Point p = new Point();
                SwingUtilities.convertPointToScreen(p, compInput);
                if(popUpDirection == DIRECTION_DOWN) {
                    tab.showTab(p.x - tab.getInsets().left, p.y + compInput.getHeight());
                } else { //popUpDirection == DIRECTION_UP
                    tab.showTab(p.x - tab.getInsets().left, p.y + -tab.getHeight());
                }
                
                //keep focus on the input field and select its text
                compInput.requestFocusInWindow();
                SwingUtilities.invokeLater(() -> compInput.selectAll());
            } 
        });
        
        
        // The popup is placed in screen coordinates and does not follow the frame, so any move of
        // the frame hides it.
        frameMoveListener = new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                tab.hideTab();
            }
        };
        
        // Closing, minimising or deactivating the main frame also hides the popup window, which
        // would otherwise stay on top.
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
        
        if(parent != null) {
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
        // Called each time this component joins a displayable hierarchy; the matching removal is
        // in removeNotify, so the frame carries at most the one pair of listeners from this
        // instance while it is shown.
        super.addNotify();
        // JeylaStudio.getMainFrame() must return a frame by the time this component is shown.
        JFrame frame = JeylaStudio.getMainFrame();
        frame.addComponentListener(frameMoveListener);
        frame.addWindowListener(frameWindowListener);
    }

    @Override
    public void removeNotify() {
        JFrame frame = JeylaStudio.getMainFrame();
        frame.removeComponentListener(frameMoveListener);
        frame.removeWindowListener(frameWindowListener);
        // Disposes the popup's JWindow, found as the tab's window ancestor, before the component
        // itself is torn down.
        SwingUtilities.getWindowAncestor(tab).dispose();
        super.removeNotify();
    }

    public void setInputFont(Font font) {
        compInput.setFont(font);
    }
    
    /**
     * After a row is picked this is "First Last" from the chosen client; after clearing it is the
     * empty string.
     */
    public String getInputString() {
        return compInput.getText();
    }
    
    /**
     * Besides storing the direction, swaps the arrow icon: south for DIRECTION_DOWN, north for
     * anything else.
     */
    public void setPopUpDirection(int popUpDirection) {
        this.popUpDirection = popUpDirection;
        
        if(popUpDirection == DIRECTION_DOWN) {
            compBtn.setIcon(new FormArrowIcon(SwingConstants.SOUTH, Unit.get(14), Color.DARK_GRAY, compBtn));
        } else {//popUpDirection == DIRECTION_UP
            compBtn.setIcon(new FormArrowIcon(SwingConstants.NORTH, Unit.get(14), Color.DARK_GRAY, compBtn));
        }
    }
    
    /**
     * The listener runs on every arrow-button click and also every time the field gains focus,
     * then with an ACTION_FIRST event and an empty command; each call adds a further focus
     * listener.
     */
    public void addPopupActionListener(ActionListener listener) {
        compBtn.addActionListener(listener);
        
        compInput.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                ActionEvent e2 = new ActionEvent(compInput, ActionEvent.ACTION_FIRST, "");
                listener.actionPerformed(e2);
            }
        });
    }
    
    /**
     * Clears the filter (which restores all rows), the table selection, and then the shown name.
     */
    public void clearSelection() {
        searchContentPanel.clearSelection();
        
        compInput.setText(null);
    }
    
    /**
     * Returns the selected row's Client object, or null when no row is selected.
     */
    public Object getSelectedValue() {
        return searchContentPanel.getSelectedValue();
    }
    
    /**
     * May start the row load and defer the selection until rows arrive; see
     * ClientSearchTablePanel.setSelectedValue.
     */
    public void setSelectedValue(Client value) {
        searchContentPanel.setSelectedValue(value);        
    }
    
    public void setSelectedValue(String value) {
        searchContentPanel.setSelectedValue(value);        
    }
    
    @Override
    public boolean requestFocusInWindow() {
        // The outer component itself never holds focus; all focus requests are passed to the text
        // field.
        return compInput.requestFocusInWindow(); //delegate to inner input field
    }
    
    @Override
    public void requestFocus() {
        compInput.requestFocusInWindow(); //delegate to inner input field
    }
    
    @Override
    public boolean requestFocus(boolean flag) {
        // Returns true whatever the outcome, and does nothing when the flag is false.
        if(flag) {
            compInput.requestFocusInWindow(); //delegate to inner input field
        }
        
        return true;
    }
    
    /**
     * The window has a fully transparent background and stays on top of other windows; pack sizes
     * it from the content's preferred size, and it starts hidden.
     */
    private static PopupTabComponent createPopupTab(ContentPanel contents) {
        PopupTabComponent tabComponent = new PopupTabComponent(contents);
        JWindow window = new JWindow();
        window.setBackground(new Color(0, 0, 0, 0));
        window.setAlwaysOnTop(true);
        window.add(tabComponent);
        window.pack();
        window.setVisible(false);
        
        return tabComponent;
    }
    
    /**
     * Thin wrapper that locates the popup window from its own root pane, so only the tab reference
     * needs to be kept.
     */
    private static class PopupTabComponent extends JComponent {
        
        ContentPanel content = null;
        
        public PopupTabComponent(ContentPanel component) {
            super();
            
            content = component;
            
            setLayout(new BorderLayout());
            add(component, BorderLayout.CENTER);
            
            // Replaces the opaque background colour set by ContentPanel with a fully transparent
            // one.
            component.setBackground(new Color(0, 0, 0, 0));
        }
        
        private void showTab(int x, int y) {
            Window window = (Window)getRootPane().getParent();
            // The window is moved before it is made visible so it appears at the new place.
            window.setLocation(x, y);
            window.setVisible(true);
            
            // Data is loaded on the first show, when the model is empty, unless a value set
            // before it has started the load. If loading yields no clients, the load is repeated
            // on every show.
            if(content.getTableModelRowCount() == 0) {
                content.refreshTableContent();    
            }
        }
        
        /**
         * Hides without disposing, so the same window and its loaded rows are reused on the next
         * show.
         */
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
     * Popup content stacked vertically: a header with the title, the client search table panel,
     * and a footer with a close button.
     */
    private class ContentPanel extends JPanel {
        
        /**
         * Preferred width and height of the table panel, scaled through Unit.get.
         */
        private final int COMP_LIST_WIDTH = Unit.get(580);
        
        private final int COMP_LIST_HEIGHT = Unit.get(300);
        
        private JPanel header = null;

        private ClientSearchTablePanel content = null;
        
        private JPanel footer = null;
        
        private JComponent inputComponent = null;
        
        private String message = "";
        
        public ContentPanel(JComponent inputComponent, String message) {
            super();

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(new LineBorder(Color.GRAY, Unit.get(1)));
            setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            setOpaque(true);

            this.inputComponent = inputComponent;
            this.message = message;
            
            buildHeader();
            buildTableContent();
            buildFooter();
            
            add(header);
            add(content);
            add(footer);
        }
        
        /**
         * The header shows the title message over a vertical gradient drawn by the overridden
         * paint method.
         */
        private void buildHeader() {
            FormFieldPanel headerMain = new FormFieldPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    Graphics2D g2 = (Graphics2D)g.create();
                    // Light grey at the top fading to a lighter grey (0xd9d9d9) at the bottom
                    // edge, recomputed for the current height on every paint.
                    GradientPaint paint = new GradientPaint(0, 0, Color.LIGHT_GRAY, 0, getHeight(), new Color(0xd9d9d9));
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
                    g.fillRect(0, 0, getWidth(), getHeight());
                }
            };
            headerBlackPanel.add(Box.createVerticalStrut(1));
            
            header = new FormFieldPanel(new BorderLayout());
            header.add(headerMain, BorderLayout.CENTER);
        }
        
        private void buildTableContent() {
            // The cast requires the input component to be a JTextField; FormClientInput always
            // passes its own field.
            content = new ClientSearchTablePanel((JTextField) inputComponent);
            content.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            content.setOpaque(true);
            content.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(2), Unit.get(5), null));
            content.setPreferredSize(new Dimension(COMP_LIST_WIDTH, COMP_LIST_HEIGHT));
        }
        
        /**
         * The footer holds a single right-aligned button that closes the popup.
         */
        private void buildFooter() {
            footer = new FormFieldPanel(new FlowLayout(FlowLayout.RIGHT));
            footer.setOpaque(true);
            footer.setBorder(new EmptyBorder(Unit.get(0), Unit.get(3), Unit.get(0), Unit.get(3)));
            footer.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
            
            FormButton okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.close"));
            okBtn.setDefaultCapable(true);
            // Clears the filter and table selection (the shown name is left as is), tabs focus on
            // from the field, and hides the popup window found from the button's root pane.
            okBtn.addActionListener(e -> {
                clearSelection();
                
                //simulate a jump to next component
                inputComponent.requestFocusInWindow();
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                
                Window window = (Window)((JButton)e.getSource()).getRootPane().getParent();
                window.setVisible(false);
            });
            
            footer.add(okBtn);
        }
        
        protected void refreshTableContent() {
            content.refreshTableContent();
        }
        
        protected void passKeyEvent(KeyEvent e) {
            content.passKeyEventToSearchField(e);
        }
        
        protected Object getSelectedValue() {
            return content.getSelectedValue();
        }
        
        protected void setSelectedValue(Client value) {
            content.setSelectedValue(value);
        }
        
        protected void setSelectedValue(String value) {
            content.setSelectedValue(value);
        }
        
        protected void cleanUp() {
            content.cleanUp();
        }
        
        /**
         * Counts the rows left in view after filtering, unlike getTableModelRowCount, which counts
         * every loaded row.
         */
        protected int getVisibleRowCount() {
            return content.getVisibleRowCount();
        }
        
        protected void selectVisibleRow() {
            content.selectVisibleRow();
        }
        
        /**
         * Clears the filter first, which restores all rows, then the table selection.
         */
        protected void clearSelection() {
            content.clearSearchTextField();
            content.clearTableSelection();
        }
        
        protected void clearFilter() {
            content.clearSearchTextField();
        }
        
        /**
         * Zero before the first load, during a load that has just cleared the list, and when
         * loading returned no clients; showTab uses this to decide whether to load.
         */
        protected int getTableModelRowCount() {
            return content.getTableRowCount();
        }
        
    }
    
    /**
     * Filter field above a sortable, filterable client table; it holds the preset value until rows
     * arrive and writes the picked client's name into the given input field.
     */
    protected class ClientSearchTablePanel extends FormFieldPanel {
        
        /**
         * Column count given to the GridBag helper for the inner panel.
         */
        private static final int CLIENT_SEARCH_LAYOUT_COLUMNS = 2;
        
        private static final int FILTER_TERM_PREF = 20;
        
        private static final int FILTER_TERM_MAX = 50;
        
        /**
         * Inner GridBag panel holding the instruction label, spacer, filter row and table scroll;
         * the outer panel wraps it so it fills all space.
         */
        private FormFieldPanel componentPanel = null;
        
        private FormFieldPanel filterValuePanel = null;
        
        private JTable searchTable = null;
        
        private JScrollPane searchTableScroll = null;
        
        private FormLabel instr1Label = null, filterTermLabel = null;
        
        private FormText filterTermText = null;
        
        private FormButton filterClearBtn = null;
        
        private ClientSearchTablePanelModel searchModel = null;
        
        private TableRowSorter<ClientSearchTablePanelModel> sorter = null;
        
        private JTextField inputComponent = null;
        
        /** A client or name set before the rows were loaded, selected when they arrive. */
        private Object presetValue = null;
        
        public ClientSearchTablePanel(JTextField inputComponent) {
            super();

            setLayout(new GridBagLayout());

            this.inputComponent = inputComponent;

            buildSearchPanel();
        }
        
        /**
         * Builds the filter row, the model with its preset-value listener, the sorted table and
         * its select-button column, then lays them out top to bottom.
         */
        private void buildSearchPanel() {
            componentPanel = new FormFieldPanel(new GridBagLayout());
            componentPanel.setBorder(new EmptyBorder(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));

            instr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("client.popup.instr.client"));

            filterClearBtn = new FormButton();
            filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
            filterClearBtn.setIconTextGap(Unit.get(0));
            filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            filterClearBtn.setRequestFocusEnabled(false);
            filterClearBtn.setFocusable(false);
            filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // Setting null text fires the document listener, so the filter is rebuilt from an
            // empty term and every row shows again.
            filterClearBtn.addActionListener(e -> filterTermText.setText(null));

            filterValuePanel = new FormFieldPanel(new BorderLayout());
            filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("client.popup.label.client.search"));
            filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));

            filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
            // Every insert, removal or attribute change rebuilds the row filter from the whole
            // current text.
            filterTermText.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void changedUpdate(DocumentEvent e) {
                    newFilter();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    newFilter();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    newFilter();
                }
            });

            filterValuePanel.add(filterTermLabel, BorderLayout.WEST);
            filterValuePanel.add(filterTermText, BorderLayout.CENTER);
            filterValuePanel.add(filterClearBtn, BorderLayout.EAST);

            searchModel = new ClientSearchTablePanelModel();
            // Added before the table's own listener, so it runs after the table has the rows.
            searchModel.addTableModelListener(e -> {
                // The preset is cleared before being applied so a later model event does not apply
                // it again; the row count check keeps it waiting through the empty-list event
                // fired when a load starts.
                if(presetValue != null && searchModel.getRowCount() > 0) {
                    Object value = presetValue;
                    presetValue = null;
                    if(value instanceof Client) {
                        setSelectedValue((Client)value);
                    } else {
                        setSelectedValue((String)value);
                    }
                }
            });
            sorter = new TableRowSorter<>(searchModel);
            // With sorting on updates, inserted or changed rows are placed in the current sort
            // order at once.
            sorter.setSortsOnUpdates(true);
            
            // Shading goes by view row index: view rows 0, 2 and 4 get the shade colour and 1, 3
            // and 5 white, so stripes stay regular after sorting and filtering.
            searchTable = new JTable(searchModel) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                    if (rowIndex % 2 == 0) {
                        c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                        c.setForeground(Config.GENERIC_FONT_COLOUR);
                    } else {
                        c.setBackground(Color.WHITE);
                        c.setForeground(Config.GENERIC_FONT_COLOUR);
                    }
                    
                    return c;
                }
            };
            searchTable.setShowGrid(false);
            searchTable.setFillsViewportHeight(true);
            searchTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
            searchTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
            searchTable.getTableHeader().setReorderingAllowed(false);
            searchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            searchTable.setRowSorter(sorter);
            
            //calculate row heights properly
            FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
            TextLayout layout = new TextLayout("Test String", searchTable.getFont(), context);
            // Row height is twice the font's ascent plus descent. Example: ascent 11 and descent 3
            // give 2 × 14 = 28 pixels.
            searchTable.setRowHeight((int)((layout.getAscent() + layout.getDescent()) * 2));
            
            //avoid getting focus
            searchTable.setFocusable(false);
            
            searchTableScroll = new JScrollPane(searchTable);
            searchTableScroll.setBorder(BorderFactory.createEtchedBorder());
            searchTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            searchTableScroll.getVerticalScrollBar().putClientProperty("JComponent.sizeVariant", "large");
            searchTableScroll.getHorizontalScrollBar().putClientProperty("JComponent.sizeVariant", "large");

            // The same listener handles both press and drag events, letting the table be scrolled
            // by dragging.
            DragScrollListener dl = new DragScrollListener(searchTable);
            searchTable.addMouseListener(dl);
            searchTable.addMouseMotionListener(dl);
            
            // The constructor installs the button renderer, editor and mouse listener on the
            // table; the returned object itself is not kept.
            new SearchTableSelectBtnColumn(searchTable, new RowSelectActionListener(), ClientSearchTablePanelModel.SELECT_INDEX);
            
            // One alignment per model column, six in all: the select column is centred, the others
            // left-aligned.
            int[] alignments = {SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT};
            
            for (int i = 0; i < alignments.length; i++) {
                searchTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(searchTable, alignments[i]));
            }

            // Runs over columns 0 to FULL_NAME_INDEX inclusive, that is all six; the client ID
            // column gets 20 scaled units and the rest 50.
            for(int i = 0; i < ClientSearchTablePanelModel.FULL_NAME_INDEX + 1; i++) {
                TableColumn column = searchTable.getColumnModel().getColumn(i);
                if(i == ClientSearchTablePanelModel.CLIENT_ID_INDEX) {
                    column.setPreferredWidth(Unit.get(20));
                } else {
                    column.setPreferredWidth(Unit.get(50));
                }
            }
            
            GBLHelper helper = new GBLHelper(CLIENT_SEARCH_LAYOUT_COLUMNS);
            // Row one: the instruction label, unfilled and taking all horizontal weight.
            helper.advanceRow();
            helper.setCellFillNone();
            helper.setCellWidthCountReset();
            helper.setCellWeightxThisColumn100();
            helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            componentPanel.add(instr1Label, helper);

            // Row two: a 5-unit vertical spacer; row three: the filter row, filled horizontally.
            helper.advanceRow();
            helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            helper.setCellFillHorizontal();
            componentPanel.add(Box.createRigidArea(new Dimension(0, Unit.get(5))), helper);

            helper.advanceRow();
            componentPanel.add(filterValuePanel, helper);

            // Last row: the table scroll fills both ways and takes all vertical weight; the
            // internal padding of four row heights keeps at least that much extra height for the
            // table.
            helper.advanceRow();
            helper.setCellFillBoth();
            helper.setCellWeightyThisRow100();
            helper.setCellWidthCount(0);
            helper.setCellAnchorAlignment(GridBagConstraints.FIRST_LINE_START);
            helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
            helper.setCellIpady(searchTable.getRowHeight() * 4);
            // The scroll pane's preferred size is the table's preferred size at build time, before
            // any rows are loaded.
            searchTableScroll.setPreferredSize(searchTable.getPreferredSize());
            componentPanel.add(searchTableScroll, helper);
            
            // A one-column helper so the inner panel fills the whole outer panel in both
            // directions.
            GBLHelper helper2 = new GBLHelper(1);
            helper2.advanceRow();
            helper2.setCellFillBoth();
            helper2.setCellWidthCountReset();
            helper2.setCellWeightxWeightyBoth100();
            add(componentPanel, helper2);
        }
        
        private void newFilter() {
            RowFilter<ClientSearchTablePanelModel, Object> rf;
            //If current expression doesn't parse, don't update.
            try {
                // The "(?i)" prefix makes the match case-insensitive, and a row stays if any of
                // its six columns contains a match anywhere. Example: "an" keeps both "Anna" and
                // "Jordan". The select column's label is tested too, so a term found in it keeps
                // every row.
                rf = RowFilter.regexFilter("(?i)" + filterTermText.getText());
            } catch (PatternSyntaxException e) {
                // An incomplete pattern such as "(" throws here; the previous filter then stays
                // until the text parses again.
                return;
            }
            
            sorter.setRowFilter(rf);
        }
        
        public void clearSearchTextField() {
            filterTermText.setText(null);
        }
        
        public void clearTableSelection() {
            searchTable.getSelectionModel().clearSelection();
        }
        
        public int getVisibleRowCount() {
            return searchTable.getRowCount();
        }
        
        public void selectVisibleRow() {
            // Acts only when exactly one row is in view, selecting view row 0; otherwise the
            // selection is left unchanged.
            if(getVisibleRowCount() == 1) {
                searchTable.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
        
        public int getTableRowCount() {
            return searchTable.getModel().getRowCount();
        }
        
        public void refreshTableContent() {
            searchModel.refreshTable();
        }
        
        public void setFocusToSearchTextField() {
            filterTermText.requestFocusInWindow();  
        }
        
        public void setDefaultFocusedComponent() {
            filterTermText.requestFocusInWindow();
        }
        
        /**
         * Backspace and Delete both become a Backspace press and release, so either one erases the
         * character before the caret; any other key becomes a KEY_TYPED event with its character,
         * and an exception from dispatching it is ignored.
         */
        public void passKeyEventToSearchField(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE) {
                filterTermText.requestFocusInWindow();
                filterTermText.dispatchEvent(new KeyEvent(filterTermText, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
                filterTermText.dispatchEvent(new KeyEvent(filterTermText, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
            } else {
                filterTermText.requestFocusInWindow();
                try {
                    filterTermText.dispatchEvent(new KeyEvent(filterTermText, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, e.getKeyChar()));
                } catch(Exception ex) {
                    
                }
            }         
        }
        
        public Object getSelectedValue() {
            if(searchTable.getSelectedRow() == -1) {
                return null;
            } else {
                //pick from model data
                int index = searchTable.convertRowIndexToModel(searchTable.getSelectedRow());
                // Column CLIENT_OBJECT_INDEX is not shown in the table; the model's default branch
                // returns the whole Client for it.
                return searchModel.getValueAt(index, ClientSearchTablePanelModel.CLIENT_OBJECT_INDEX);
            }
        }
        
        /**
         * If the client is not in the model, the filter, the selection and the shown name are all
         * cleared. Rows load on the first show, so a value set before then loads them and is
         * selected when they arrive.
         */
        public void setSelectedValue(Client value) {
            if(searchModel.getRowCount() == 0) {
                presetValue = value;
                searchModel.refreshTable();
                return;
            }
            // Matches on the client ID, not on object identity.
            int modelIndex = searchModel.indexOf(value);
            
            if(modelIndex != -1) {
                // Unlike the String overload, this one does not clear the filter first, so the
                // model row is mapped through whatever filter is active.
                int index = searchTable.convertRowIndexToView(modelIndex);
                searchTable.getSelectionModel().setSelectionInterval(index, index);

                //scroll the selected row into view
                Rectangle rect = searchTable.getCellRect(index, 0, true);
                searchTable.scrollRectToVisible(rect);
            } else {
                clearSearchTextField();
                clearTableSelection();
                inputComponent.setText(null);
            }
        }
        
        public void setSelectedValue(String value) {
            // The filter is cleared first so every row is in view and the model-to-view mapping
            // finds the match.
            clearSearchTextField();
            if(searchModel.getRowCount() == 0) {
                presetValue = value;
                searchModel.refreshTable();
                return;
            }
            
            // Matches on the "First Last" form that RowSelectActionListener writes, so a name read
            // back from the field finds its row; the first match wins.
            int modelIndex = searchModel.indexOf(value);
            
            if(modelIndex != -1) {
                int index = searchTable.convertRowIndexToView(modelIndex);
                searchTable.getSelectionModel().setSelectionInterval(index, index);

                //scroll the selected row into view
                Rectangle rect = searchTable.getCellRect(index, 0, true);
                searchTable.scrollRectToVisible(rect);
            } else {
                clearSearchTextField();
                clearTableSelection();
                inputComponent.setText(null);
            }
        }
        
        /**
         * Run by the select-button column; it reads the table's current selection rather than the
         * model row passed as the event command.
         */
        private class RowSelectActionListener extends AbstractAction {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                JeylaStudio.getLogger().info("Client selected in form client input component.");

                //pick from model data
                int index = searchTable.convertRowIndexToModel(searchTable.getSelectedRow());
                Client selectedClient = (Client)searchModel.getValueAt(index, ClientSearchTablePanelModel.CLIENT_OBJECT_INDEX);
                // The name is written as first name, a space, then last name, the same form
                // indexOf(String) compares against.
                inputComponent.setText(selectedClient.getFirstName() + " " + selectedClient.getLastName());
                
                //simulate a jump to next component
                inputComponent.requestFocusInWindow();
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                inputComponent.dispatchEvent(new KeyEvent(inputComponent, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
                
                // The event's source is the table, so its root pane's parent is the popup window,
                // which is hidden after focus has moved on.
                Window window = (Window)((JComponent)e.getSource()).getRootPane().getParent();
                window.setVisible(false);
            }
            
        }
        
        /**
         * Empties the model, then strips the filter row, the inner panel and this panel of their
         * children.
         */
        public void cleanUp() {
            searchModel.clear();
            
            filterValuePanel.removeAll();
            
            componentPanel.removeAll();
            
            removeAll();
        }
        
    }
    
    /**
     * Rows are kept as Client objects; each cell is derived from the client on each read, and
     * column indexes 0 to 5 are shown while 6 returns the whole client.
     */
    protected class ClientSearchTablePanelModel extends AbstractTableModel {
       
        /**
         * True from the start of a load until the next data-changed event; it blocks a second load
         * from adding the rows twice.
         */
        private boolean loading = false;
        
        public static final int SELECT_INDEX = 0;
        
        public static final int CLIENT_ID_INDEX = SELECT_INDEX + 1;
        
        public static final int FIRST_NAME_INDEX = CLIENT_ID_INDEX + 1;
        
        public static final int LAST_NAME_INDEX = FIRST_NAME_INDEX + 1;
        
        public static final int PHONE_INDEX = LAST_NAME_INDEX + 1;
        
        public static final int FULL_NAME_INDEX = PHONE_INDEX + 1;
        
        /**
         * One past the last shown column; there are only six column names, so this index is
         * reached only through getValueAt's default branch.
         */
        public static final int CLIENT_OBJECT_INDEX = FULL_NAME_INDEX + 1;

        private final String[] columnNames = {
            JeylaStudio.getResourceBundle().getString("studiojey.formClientInput.selectButtonColumn.heading"),
            JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", ""),
            JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", ""),
            JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", ""),
            JeylaStudio.getResourceBundle().getString("client.popup.heading.clientSearch.contactNbr"),
            JeylaStudio.getResourceBundle().getString("client.popup.heading.clientSearch.fullName")
        };

        private final List<Client> rows = new ArrayList<>();
        
        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public Object getValueAt(int row, int col) {
            //guard against a row index beyond the current data
            if (row > rows.size() - 1) {
                return new Object();
            }
            
            Client rowData = rows.get(row);

            switch (col) {
                case SELECT_INDEX:
                    // Every row shows the same localised label on its select button.
                    return JeylaStudio.getResourceBundle().getString("studiojey.formClientInput.selectButtonColumn.label");
                case CLIENT_ID_INDEX:
                    String displayId = rowData.getDisplayId();
                    // A client with an empty display ID is shown with the walk-in label instead.
                    if(displayId.equals("")) {
                        return JeylaStudio.getResourceBundle().getString("studiojey.formClientInput.walkin.id");
                    } else {
                        return displayId;
                    }
                case FIRST_NAME_INDEX:
                    return rowData.getFirstName();
                case LAST_NAME_INDEX:
                    return rowData.getLastName();
                case PHONE_INDEX:
                    return rowData.getContactPhone1();
                case FULL_NAME_INDEX:
                    return rowData.getFirstName() + " " + rowData.getLastName();
                default:
                    return rowData;
            }
        }

        @Override
        public Class getColumnClass(int c) {
            // The class comes from row 0; with no rows the guard above makes every column Object.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the select column is editable, which lets its button editor receive clicks.
            switch (col) {
                case SELECT_INDEX:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            //guard against a row index beyond the current data
            if (row > rows.size() - 1) {
                return;
            }
            
            Client rowData = rows.get(row);
            
            // Editing the select column writes back nothing; the cell-updated event is still
            // fired.
            switch (col) {
                case CLIENT_ID_INDEX:
                    rowData.setId((String)value);
                    break;
                case FIRST_NAME_INDEX:
                    rowData.setFirstName((String)value);
                    break;
                case LAST_NAME_INDEX:
                    rowData.setLastName((String)value);
                    break;
                case PHONE_INDEX:
                    rowData.setContactPhone1((String)value);
                    break;
                case FULL_NAME_INDEX:
                    // The full name is split on spaces and only the first two parts are kept.
                    // Example: "Mary Ann Lee" sets first name "Mary" and last name "Ann"; a single
                    // word throws an index exception.
                    rowData.setFirstName(((String)value).split(" ")[0]);
                    rowData.setLastName(((String)value).split(" ")[1]);
                    break;
                case CLIENT_OBJECT_INDEX:
                    rows.set(row, (Client)value);
                    break;
                default:
                    break;
            }
            
            fireTableCellUpdated(row, col);
        }
        
        public void refreshTable() {
            // A load under way (from a preset value, or the first show) already brings the rows;
            // a second one would add them twice.
            if(loading) {
                return;
            }
            // clear() fires a data-changed event, which resets loading to false, so the flag must
            // be set after it.
            clear();
            loading = true;
            
            // The retriever gets the live row list and this model, and fills the list directly.
            GetClientSrchTbleDataFormClientInputSw searchTableRetriever = new GetClientSrchTbleDataFormClientInputSw(rows, this);
            searchTableRetriever.execute();
        }

        @Override
        public void fireTableDataChanged() {
            // The retriever calls this once its rows are added, or after a failed load.
            loading = false;
            super.fireTableDataChanged();
        }

        public void addNewRow(Client item) {
            rows.add(item);
            // Reports the single new last index, e.g. 4 when the list grows from four rows to
            // five.
            fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        }

        public void removeRow(int row) {
            rows.remove(row);
            fireTableRowsDeleted(row, row);
        }
        
        public int indexOf(Client client) {
            for(int i = 0; i < rows.size(); i++) {
                // Returns the first row whose ID equals the client's ID, or -1 when none does.
                if(rows.get(i).getId().equals(client.getId())) {
                    return i;
                }
            }
            
            return -1;
        }
        
        public int indexOf(String fullClientName) {
            for(int i = 0; i < rows.size(); i++) {
                if(fullClientName.equals(rows.get(i).getFirstName() + " " + rows.get(i).getLastName())) {
                    return i;
                }
            }
            
            return -1;
        }
        
        public void clear() {
            rows.clear();
            // Also resets the loading flag through the overridden fireTableDataChanged.
            fireTableDataChanged();
        }
        
    }
    
    /**
     * Shows a column as buttons: one shared button paints every cell, and a second button is the
     * real editor that takes the click and runs the action with the model row number as its
     * command.
     */
    public class SearchTableSelectBtnColumn {
        
        private final JTable table;
        
        private final Action action;
        
        /**
         * Zero until setMnemonic is called; it is applied to both buttons.
         */
        private int mnemonic;
        
        /**
         * The edit button's default border, captured before the focus border replaces it, and used
         * by the renderer for cells without focus.
         */
        private final Border originalBorder;
        
        private Border focusBorder;
        
        private final JButton renderButton;
        
        private final JButton editButton;
        
        /**
         * Last value given to the editor; returned as the editor value, so ending an edit writes
         * the same value back.
         */
        private Object editorValue;
        
        /**
         * Set on mouse press and read on release to decide whether editing must be stopped; reset
         * on every release.
         */
        private boolean isButtonColumnEditor;
        
        public SearchTableSelectBtnColumn(JTable table, Action action, int column) {
            this.table = table;
            this.action = action;
            
            renderButton = new JButton();
            renderButton.setToolTipText(JeylaStudio.getResourceBundle().getString("studiojey.formClientInput.select.tooltip"));
            renderButton.putClientProperty("JComponent.sizeVariant", "large");
            renderButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));

            editButton = new JButton();
            editButton.setFocusPainted(false);
            editButton.putClientProperty("JComponent.sizeVariant", "large");
            editButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));

            // Must run before setFocusBorder, which overwrites the edit button's border.
            originalBorder = editButton.getBorder();
            setFocusBorder(new LineBorder(Color.BLUE));
            
            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellRenderer(new BtnTableCellRenderer());
            
            BtnTableCellEditor btnCellEditor = new BtnTableCellEditor();
            columnModel.getColumn(column).setCellEditor(btnCellEditor);
            
            editButton.addActionListener(new EditBtnActionListener(btnCellEditor));
            
            table.addMouseListener(new TableMouseListener());
        }
        
        public Border getFocusBorder() {
            return focusBorder;
        }
        
        /**
         * Final because the constructor calls it; it also puts the border on the edit button.
         */
        public final void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editButton.setBorder(focusBorder);
        }
        
        public int getMnemonic() {
            return mnemonic;
        }
        
        public void setMnemonic(int mnemonic) {
            this.mnemonic = mnemonic;
            renderButton.setMnemonic(mnemonic);
            editButton.setMnemonic(mnemonic);
        }
        
        private class BtnTableCellEditor extends AbstractCellEditor implements TableCellEditor {

            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                //Configure button look
                if (value == null) {
                    editButton.setText("");
                    editButton.setIcon(null);
                } else if (value instanceof Icon) {
                    editButton.setText("");
                    editButton.setIcon((Icon) value);
                } else {
                    editButton.setText(value.toString());
                    editButton.setIcon(null);
                }
                
                editorValue = value;
                return editButton;
            }
            
            @Override
            public Object getCellEditorValue() {
                return editorValue;
            }
            
            /**
             * Public wrapper over the protected fireEditingStopped, so the button's listener can
             * end editing and make the table remove the editor.
             */
            public void stoppEditing() {
                super.fireEditingStopped();
            }
            
        }

        private class BtnTableCellRenderer implements TableCellRenderer {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                //Configure button look
                if (isSelected) {
                    renderButton.setForeground(table.getSelectionForeground());
                    renderButton.setBackground(table.getSelectionBackground());
                } else {
                    renderButton.setForeground(table.getForeground());
                    renderButton.setBackground(UIManager.getColor("Button.background"));
                }
                
                if (hasFocus) {
                    renderButton.setBorder(focusBorder);
                } else {
                    renderButton.setBorder(originalBorder);
                }
                
                if (value == null) {
                    renderButton.setText("");
                    renderButton.setIcon(null);
                } else if (value instanceof Icon) {
                    renderButton.setText("");
                    renderButton.setIcon((Icon) value);
                } else {
                    renderButton.setText(value.toString());
                    renderButton.setIcon(null);
                }
                
                return renderButton;
            }
            
        }
        
        /**
         * Runs when the edit button is clicked; it turns the editing row into a model row and
         * passes it to the action.
         */
        private class EditBtnActionListener implements ActionListener {
            
            BtnTableCellEditor btnCellEditor;
            
            public EditBtnActionListener(BtnTableCellEditor btce) {
                this.btnCellEditor = btce;
            }
            
            @Override
            public void actionPerformed(ActionEvent e) {
                /*
                * The button has been pressed. Stop editing to remove the editor
                * from the table, then invoke the Action with the model row
                * index as the ActionEvent actionCommand.
                */
                int row = table.convertRowIndexToModel(table.getEditingRow());
                btnCellEditor.stoppEditing();
                
                // The command is the model row as text, e.g. "3" for model row 3.
                ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
                action.actionPerformed(event);
            }
            
        }

        /**
         * Ties editing to the mouse: a release stops the edit only when the matching press set the
         * flag.
         */
        private class TableMouseListener implements MouseListener {
            
            @Override
            public void mousePressed(MouseEvent e) {
                if (table.isEditing() && table.getCellEditor() == this) {
                    isButtonColumnEditor = true;
                }
            }
            
            @Override
            public void mouseReleased(MouseEvent e) {
                if (isButtonColumnEditor && table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                
                isButtonColumnEditor = false;
            }
            
            @Override
            public void mouseClicked(MouseEvent e) {
                
            }
            
            @Override
            public void mouseEntered(MouseEvent e) {
                
            }
            
            @Override
            public void mouseExited(MouseEvent e) {
                
            }
            
        }
        
    }
    
    /**
     * Clears the component's data and contents when it is no longer going to be used.
     */
    public void cleanUp() {
        // Empties the model and the popup's panels, then removes the field and button from this
        // component; the popup window itself is disposed in removeNotify.
        searchContentPanel.cleanUp();
        
        removeAll();
    }
    
}
