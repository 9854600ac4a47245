/*
 * Builds a read-only settings page that explains cash drawer setup: a heading, an instruction, a
 * diagram row of three clickable labels joined by two arrows, two paragraphs, and a titled box
 * holding more text and a button. The constructor builds everything once, so refreshPanel and
 * cleanUp can rely on the fields being set. Clicking a diagram label opens the shared help pane,
 * with a number chosen by matching the label's component name. The button shades the main frame
 * and opens a modal undecorated dialog whose close paths remove that shading again. refreshPanel
 * flashes the diagram labels, and cleanUp empties every container built here.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class SettingsCashDrawerPanel extends DecoratedPanel {

    /**
     * Both GBLHelper instances are given this count, so every component is laid out in a single
     * column, one item per row.
     */
    private static final int DISPLAY_COLUMNS = 1;
    /**
     * These row and column counts go straight to the JTextArea constructors. With line wrapping
     * on, the 40 columns set the preferred width, and text wraps at word breaks within it.
     */
    private static final int PARA1_ROWS = 3;
    private static final int PARA1_COLUMNS = 40;
    private static final int PARA2_ROWS = 4;
    private static final int PARA2_COLUMNS = 40;
    /**
     * A row count of 0 makes the JTextArea take its preferred height from the wrapped text, not
     * from a fixed number of rows.
     */
    private static final int PARA3_ROWS = 0;
    private static final int PARA3_COLUMNS = 40;
    
    /**
     * Each diagram label gets one of these names through setName, and HelpLabelsMouseListener
     * switches on getName, so the strings must match exactly. They are compile-time constants
     * because they are used as case labels.
     */
    private static final String HELP_CASH_DRAWER = "cashDrawerHelp";
    private static final String HELP_TRIGGER = "triggrHelp";
    private static final String HELP_PC = "pcHelp";

    /**
     * These are kept as fields and not locals because cleanUp empties the panels and refreshPanel
     * flashes the labels after construction.
     */
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel diagramPanel = null;
    private FormFieldPanel troublShootPanel = null;
    private FormFieldPanel headingPanel  = null;
    private FlashLabel cashDrawerLabel = null;
    private FlashLabel triggerLabel = null;
    private FlashLabel pcLabel = null;
    private FlashLabel arrow1 = null;
    private FlashLabel arrow2 = null;
    /**
     * Supplied by the caller. Clicks on the diagram labels open this help overlay.
     */
    private HelpPane helpGlassPanel = null;
    
    public SettingsCashDrawerPanel(HelpPane helpGlassPanel) {
        super();
        // The GridBagLayout must be in place before the build runs, because the build adds
        // children with GBLHelper constraints.
        setLayout(new GridBagLayout());
        this.helpGlassPanel = helpGlassPanel;
        buildSettingsCashDrawerPanel();
    }

    private void buildSettingsCashDrawerPanel() {

        // definte components
        componentPanel = new FormFieldPanel(new GridBagLayout());
        // The diagram panel and the trouble-shoot box repeat this light-grey rounded border; the
        // box adds a title to it.
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f),
                Unit.get(2), Unit.get(10), Unit.get(10), null));

        // Left-aligned flow lays the diagram out left to right in the order the components are
        // added, with a 20-unit gap between them.
        FlowLayout fieldLayout = new FlowLayout(FlowLayout.LEFT);
        fieldLayout.setHgap(Unit.get(20));
        
        // heading
        FormHeader heading = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.about.app.heading"),
                JeylaStudio.getResourceBundle().getString("settings.tree.branch.applicationSettings"),
                JeylaStudio.getResourceBundle().getString("settings.tree.leaf.applicationSettings.cashDrawer")));
        Divider1Label headingLine = new Divider1Label();
        // The heading sits on the WEST side and the divider fills CENTER, so the line stretches
        // across whatever width remains.
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(heading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        
        // definte components
        FormStrongLabel instr1 = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.cashDrawer.instr1"));
        
        // defined diagram
        diagramPanel = new FormFieldPanel(fieldLayout);
        diagramPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f),
                Unit.get(2), Unit.get(10), Unit.get(10), null));
        // Each clickable diagram label gets a larger font, a hand cursor, focus turned off, a name
        // used for dispatch, and its own listener instance.
        cashDrawerLabel = new FlashLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.cashDrawer.diagramCashDrw")); //NOI18N
        cashDrawerLabel.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE+2));
        cashDrawerLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        cashDrawerLabel.setFocusable(false);
        cashDrawerLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cashDrawerLabel.setName(HELP_CASH_DRAWER);
        cashDrawerLabel.addMouseListener(new HelpLabelsMouseListener());

        // The arrows show their text centred under the icon. They get no name and no listener, so
        // clicking an arrow does nothing.
        arrow1 = new FlashLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.cashDrawer.diagramPicText")); //NOI18N
        arrow1.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE-4));
        arrow1.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
        arrow1.setHorizontalTextPosition(SwingConstants.CENTER);
        arrow1.setVerticalTextPosition(SwingConstants.BOTTOM);

        triggerLabel = new FlashLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.cashDrawer.diagramTrigger")); //NOI18N
        triggerLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        triggerLabel.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE+2));
        triggerLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        triggerLabel.setFocusable(false);
        triggerLabel.setName(HELP_TRIGGER);
        triggerLabel.addMouseListener(new HelpLabelsMouseListener());

        arrow2 = new FlashLabel(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.cashDrawer.diagramPicText")); //NOI18N
        arrow2.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE-4));
        arrow2.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
        arrow2.setHorizontalTextPosition(SwingConstants.CENTER);
        arrow2.setVerticalTextPosition(SwingConstants.BOTTOM);

        // The PC label's pattern receives the application name as argument 0, as do the three
        // paragraph patterns.
        pcLabel = new FlashLabel(MessageFormat.format(JeylaStudio.getResourceBundle(). //NOI18N
            getString("settings.label.appSettings.cashDrawer.diagramPc"),
            JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))); //NOI18N
        pcLabel.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE+2));
        pcLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        pcLabel.setFocusable(false);
        pcLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        pcLabel.setName(HELP_PC);
        pcLabel.addMouseListener(new HelpLabelsMouseListener());

        // The add order sets the diagram as drawer, arrow, trigger, arrow, PC.
        diagramPanel.add(cashDrawerLabel);
        diagramPanel.add(arrow1);
        diagramPanel.add(triggerLabel);
        diagramPanel.add(arrow2);
        diagramPanel.add(pcLabel);

        // paragraphs
        JTextArea para1 = new JTextArea(MessageFormat.format(JeylaStudio.getResourceBundle().
                getString("settings.label.appSettings.cashDrawer.para1"), //NOI18N
                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")), 
                PARA1_ROWS, PARA1_COLUMNS); //NOI18N
        // The paragraph is styled to look like a label: no border, not opaque, a fully transparent
        // background so the panel shows through, read-only, not focusable, and wrapped at word
        // breaks.
        para1.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        para1.setOpaque(false);
        para1.setBackground(new Color(0, 0, 0, 0));
        para1.setForeground(Config.GENERIC_FONT_COLOUR);
        para1.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        para1.setLineWrap(true);
        para1.setWrapStyleWord(true);
        para1.setEditable(false);
        para1.setFocusable(false);

        JTextArea para2 = new JTextArea(MessageFormat.format(JeylaStudio.getResourceBundle().
                getString("settings.label.appSettings.cashDrawer.para2"), //NOI18N
                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")), 
                PARA2_ROWS, PARA2_COLUMNS); //NOI18N
        para2.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        para2.setOpaque(false);
        para2.setBackground(new Color(0, 0, 0, 0));
        para2.setForeground(Config.GENERIC_FONT_COLOUR);
        para2.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        para2.setLineWrap(true);
        para2.setWrapStyleWord(true);
        para2.setEditable(false);
        para2.setFocusable(false);

        // trouble shoot panel
        troublShootPanel = new FormFieldPanel();
        // The vertical BoxLayout stacks the third paragraph, a 5-pixel strut, and the button.
        troublShootPanel.setLayout(new BoxLayout(troublShootPanel, BoxLayout.Y_AXIS));
        RoundedBorder border = new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f),
                Unit.get(2), Unit.get(10), Unit.get(10), 
                JeylaStudio.getResourceBundle().getString("settings.label.appSettings.cashDrawer.troubleShoot")); //NOI18N
        // The title text comes from the bundle; its colour is set to match the generic font
        // colour.
        border.setTitleColour(Config.GENERIC_FONT_COLOUR);
        troublShootPanel.setBorder(border);
        
        JTextArea para3 = new JTextArea(MessageFormat.format(JeylaStudio.getResourceBundle().
                getString("settings.label.appSettings.cashDrawer.para3"), //NOI18N
                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")), //NOI18N
                PARA3_ROWS, PARA3_COLUMNS);
        para3.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        para3.setOpaque(false);
        para3.setBackground(new Color(0, 0, 0, 0));
        para3.setForeground(Config.GENERIC_FONT_COLOUR);
        para3.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        para3.setLineWrap(true);
        para3.setWrapStyleWord(true);
        para3.setEditable(false);
        para3.setFocusable(false);
        
        FormButton troubleShootBtn = new FormButton(JeylaStudio.getResourceBundle().
                getString("settings.label.appSettings.cashDrawer.troubleShootBtn")); //NOI18N
        // Each click builds a new dialog and new dialog content through this listener.
        troubleShootBtn.addActionListener(new InterfaceTestActionListener());

        troublShootPanel.add(para3);
        troublShootPanel.add(Box.createVerticalStrut(5));
        troublShootPanel.add(troubleShootBtn);
        
        // components layout
        GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);
        // The rows go in this order: instruction, diagram, para1, para2, trouble-shoot box, and
        // finally an empty 1-pixel strut. The insets change only where set: 5 units on top at
        // first, 10 before para1, then 0 for the remaining rows.
        helper.setCellWidthRemainder();
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorCenter();
        componentPanel.add(instr1, helper);
        helper.advanceRow();
        componentPanel.add(diagramPanel, helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellWeightyThisRow10();
        componentPanel.add(para1, helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        componentPanel.add(para2, helper);
        helper.advanceRow();
        componentPanel.add(troublShootPanel, helper);
        helper.advanceRow();
        helper.setCellWidthCount(0);
        helper.setCellWeightyThisRow20();
        // This filler row gets its own width count and y-weight, separate from the content rows
        // above it.
        componentPanel.add(Box.createVerticalStrut(1), helper);
        
        // define full panel layout
        GBLHelper helper2 = new GBLHelper(DISPLAY_COLUMNS);
        // The heading row fills horizontally. The component panel then fills both ways with weight
        // 100 in x and y, so it takes the space left below the heading.
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthCount(0);
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
    }
    
    /**
     * This flashes the five diagram components from left to right. It relies on the constructor
     * having set every label field.
     */
    public void refreshPanel() {
        cashDrawerLabel.flash();
        arrow1.flash();
        triggerLabel.flash();
        arrow2.flash();
        pcLabel.flash();
    }

    /**
     * This opens the trouble-shoot dialog on top of a shaded main frame. Both close paths shown
     * here clean up the dialog content and hide the shading.
     */
    private class InterfaceTestActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
            // The dialog is document-modal and owned by the main frame, so setVisible(true) at the
            // end blocks until the dialog is hidden or disposed.
            JDialog discountCalDialog = new JDialog(JeylaStudio.getMainFrame(),
                    Dialog.ModalityType.DOCUMENT_MODAL);
            
            final SettingsCashDrawerTrbleShtDialog panelContent = new SettingsCashDrawerTrbleShtDialog();
            // The root pane has no decoration style and a transparent background, which matches
            // the undecorated, transparent window set up below.
            discountCalDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
            discountCalDialog.getRootPane().setBackground(new Color(0, 0, 0, 0));
            // windowClosing runs on a window-close request. It cleans up the content, then hides
            // the main frame's glass pane.
            discountCalDialog.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent et) {
                    panelContent.cleanUp();
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                }
            });
            
            // Any key pressed while the dialog window itself holds focus forces the content's OK
            // button click.
            discountCalDialog.addKeyListener(new KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent e) {
                    panelContent.forceClickOkBtn();
                }
            });
            
            // close button on key
            Action closePanel = new AbstractAction() {

                public void actionPerformed(ActionEvent e) {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    panelContent.cleanUp();
                    discountCalDialog.dispose();
                }
            };

            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work while focus is on any component
            // inside panelContent.
            panelContent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "actionClose");
            panelContent.getActionMap().put("actionClose", closePanel);
            
            // setUndecorated must be called before the dialog becomes displayable, which pack
            // below does. A translucent window background is only allowed on an undecorated
            // window, so this order is required.
            discountCalDialog.setUndecorated(true);
            discountCalDialog.setBackground(new Color(0, 0, 0, 0));
            
            Container content = discountCalDialog.getContentPane();
            content.setLayout(new BorderLayout());
            content.add(panelContent);

            // pack sizes the dialog to the preferred size of panelContent before resizing is
            // turned off.
            discountCalDialog.pack();
            discountCalDialog.pack();
            discountCalDialog.setResizable(false);

            // The dialog is centred over the main frame and then shown. This call blocks under
            // modality.
            discountCalDialog.setLocationRelativeTo(JeylaStudio.getMainFrame());
            discountCalDialog.setVisible(true);
        }
    }

    /**
     * This reads the name of the clicked label to choose which help to show. Components with any
     * other name fall to the default case and show nothing.
     */
    private class HelpLabelsMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {

            String component = ((JComponent) e.getSource()).getName();

            switch (component) {
                case HELP_CASH_DRAWER:
                    JeylaStudio.getLogger().info("Showing cash drawer setup cash drawer help.");
                    // Each case passes true, its own number (153, 154 or 155), and the main
                    // frame's current focus owner.
                    helpGlassPanel.setVisible(true, 153,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_TRIGGER:
                    JeylaStudio.getLogger().info("Showing cash drawer setup trigger help.");
                    helpGlassPanel.setVisible(true, 154,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_PC:
                    JeylaStudio.getLogger().info("Showing cash drawer setup PC help.");
                    helpGlassPanel.setVisible(true, 155,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * This empties the inner panels first, then componentPanel, then this panel itself. The fields
     * are not cleared, so the removed components stay referenced.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        diagramPanel.removeAll();
        troublShootPanel.removeAll();;
        componentPanel.removeAll();
        removeAll();
    }
}
