/*
 * Builds a see-through, rounded troubleshooting panel that sits inside a JDialog and lists the
 * machine's serial ports, so the user can find the one the cash drawer uses. The constructor first
 * creates the header, the port list with its refresh button, the instruction text and the OK
 * button, and then lays them out in a grid. The port list stays empty until Refresh is pressed,
 * which refills it from CashDrawer. Pressing OK, or Escape while OK has focus, hides the main
 * frame's glass pane, strips the components through cleanUp and disposes the enclosing dialog.
 */
package com.js.jeylastudio.ui.settings;

import com.fazecast.jSerialComm.SerialPort;
import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.pos.CashDrawer;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class SettingsCashDrawerTrbleShtDialog extends JPanel {

    /**
     * Outer padding around the content; paintComponent also uses half of it as the inset of the
     * painted rounded box, so the box edge sits halfway into the padding.
     */
    private final int DIALOG_PADDING = Unit.get(30);

    private final int DIALOG_PADDING_BOTTOM = Unit.get(25);

    private final int DIALOG_ARC = Unit.get(15);

    /**
     * Width of the invisible strut added as the last grid row, which keeps the panel at least this
     * wide whatever its content.
     */
    private final int FORM_MIN_WIDTH = Unit.get(550);

    /**
     * Number of rows the port list asks its scroll pane to show before scrolling.
     */
    private static final int PORTLIST_VISIBLE_ROWS = 6;

    /**
     * Preferred size of the instruction area in rows and columns; word wrapping lets longer text
     * flow inside that width.
     */
    private static final int INSTR_ROWS = 3;

    private static final int INSTR_COLUMNS = 45;

    private FormFieldPanel portsPanel = null;

    private JLabel header = null;

    private JList portList = null;

    private JTextArea instr = null;

    private FormButton okBtn = null;

    /**
     * The three build methods must run before the layout code below, since the add calls use the
     * fields they create.
     */
    public SettingsCashDrawerTrbleShtDialog() {
        super(new GridBagLayout());

        JeylaStudio.getLogger().info("Building cash drawer trouble shoot dialog.");

        setBorder(new EmptyBorder(
                DIALOG_PADDING, DIALOG_PADDING,
                DIALOG_PADDING_BOTTOM, DIALOG_PADDING));
        setOpaque(false);
        setFocusable(false);

        buildHeader();
        buildPanelContent();
        buildButton();

        GBLHelper helper = new GBLHelper(2);

        helper.setCellWidthRemainder();
        helper.setCellAnchorCenter();
        add(header, helper);
        helper.advanceRow();

        // From here the ports panel and the instruction area take the spare width and height and
        // fill both ways, with a small top and right inset.
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();
        helper.setCellWidthCountReset();
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(Unit.get(10),
                Unit.get(0), Unit.get(0), Unit.get(5)));
        add(portsPanel, helper);
        helper.advanceRow();

        add(instr, helper);

        helper.advanceRow();

        helper.setCellWidthRemainder();
        helper.setCellAnchorCenter();
        add(okBtn, helper);
        helper.advanceRow();

        // Insets go back to zero so the width strut adds no extra space around itself.
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        add(Box.createHorizontalStrut(FORM_MIN_WIDTH), helper);
    }

    private void buildHeader() {
        header = new ShadowedLabel2();
        header.setFont(new Font("SansSerif", Font.BOLD,
                Config.GENERIC_FONT_SIZE + 6));
        header.setText(JeylaStudio.getResourceBundle().getString(
                "settings.dialog.cashDrawer.troubleShoot.header"));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(0),
                Unit.get(5), Unit.get(0)));
        header.setFocusable(false);
        header.setIconTextGap(Unit.get(0));
        header.setHorizontalAlignment(SwingConstants.CENTER);
    }

    private void buildPanelContent() {
        portsPanel = new FormFieldPanel(new BorderLayout());
        RoundedBorder border = new RoundedBorder(Color.LIGHT_GRAY,
                    Unit.get(1.0F), Unit.get(2), 
                Unit.get(10), Unit.get(10), JeylaStudio.getResourceBundle().getString(
                "settings.dialog.cashDrawer.troubleShoot.portsPanelTitle"));
        border.setTitleColour(Config.GENERIC_FONT_COLOUR);
        portsPanel.setBorder(border);

        // The model must be a DefaultListModel, because RefreshActionListener casts it to that
        // type to clear it and append to it.
        portList = new JList(new DefaultListModel());
        portList.setFocusable(false);
        portList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        portList.setVisibleRowCount(PORTLIST_VISIBLE_ROWS);
        portList.setFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        portList.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0),
                        Unit.get(0), Unit.get(0)));
        JScrollPane portListScrollPane = new JScrollPane(portList);
        portListScrollPane.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                        Unit.get(1.0F), Unit.get(2), Unit.get(4), Unit.get(5), null));
        portListScrollPane.setViewportBorder(new EmptyBorder(Unit.get(0),
                        Unit.get(0), Unit.get(0), Unit.get(0)));
        FormButton refreshBtn = new FormButton(
                JeylaStudio.getResourceBundle().getString(
                "settings.dialog.cashDrawer.troubleShoot.refreshBtn"));
        refreshBtn.setFocusable(false);
        refreshBtn.addActionListener(new RefreshActionListener());
        portsPanel.add(portListScrollPane, BorderLayout.CENTER);
        portsPanel.add(refreshBtn, BorderLayout.SOUTH);

        // The bundle text is a MessageFormat pattern: {0} receives the application name and {1}
        // the refresh button label, so the instructions name the button exactly as it is shown.
        instr = new JTextArea(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString(
                "settings.dialog.cashDrawer.troubleShoot.instr"),
                JeylaStudio.getResourceBundle().getString(
                "studiojey.applicationName"),
                JeylaStudio.getResourceBundle().getString(
                "settings.dialog.cashDrawer.troubleShoot.refreshBtn")
                ), INSTR_ROWS, INSTR_COLUMNS);
        instr.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        instr.setOpaque(false);
        // A fully transparent background, together with setOpaque(false), lets the painted
        // gradient show through behind the text.
        instr.setBackground(new Color(0, 0, 0, 0));
        instr.setForeground(Config.GENERIC_FONT_COLOUR);
        instr.setFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        instr.setLineWrap(true);
        instr.setWrapStyleWord(true);
        instr.setEditable(false);
        instr.setFocusable(false);
    }

    private void buildButton() {
        okBtn = new FormButton(
                JeylaStudio.getResourceBundle().getString(
                "settings.dialog.cashDrawer.troubleShoot.okBtn"));
        // OK is the only focusable control in this panel, so it is the one that can receive the
        // Escape key handled below.
        okBtn.setFocusable(true);
        okBtn.addActionListener(new okBtnActionListener());
        okBtn.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();

                if (keyCode == KeyEvent.VK_ESCAPE) {
                    forceClickOkBtn();
                }
            }

        });
    }

    /**
     * Public so the owning code can close the dialog by the same path as a click; doClick fires
     * okBtnActionListener.
     */
    public void forceClickOkBtn() {
        okBtn.doClick();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy of the graphics, so the antialiasing and stroke set here do not carry
        // into super.paintComponent, which gets the original g.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        int width = getParent().getWidth();
        int height = getParent().getHeight();

        // The gradient runs top to bottom over this panel's height: the background colour holds to
        // 80%, brightens to white at 90% and returns to the background colour at 99%.
        LinearGradientPaint bg = new LinearGradientPaint(0f, 0f, 0f,
                getHeight(), new float[]{0.8f, 0.9f, 0.99f},
                new Color[]{Config.GENERIC_BACKGROUND_COLOUR, Color.WHITE,
                    Config.GENERIC_BACKGROUND_COLOUR});
        g2.setPaint(bg);
        // The box is inset by half the padding on each side and sized from the parent's
        // dimensions; integer halving drops an odd unit, e.g. a padding of 31 gives an inset of 15
        // and a box 30 smaller than the parent.
        g2.fillRoundRect(
                DIALOG_PADDING / 2, DIALOG_PADDING / 2,
                width - DIALOG_PADDING / 2 * 2,
                height - DIALOG_PADDING / 2 * 2,
                DIALOG_ARC, DIALOG_ARC);

        // draw border
        g2.setStroke(new BasicStroke(Unit.get(3.0F)));
        g2.setColor(new Color(185, 185, 185));
        g2.drawRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2,
                width - DIALOG_PADDING / 2 * 2,
                height - DIALOG_PADDING / 2 * 2,
                DIALOG_ARC, DIALOG_ARC);

        g2.dispose();

        // Called last; because the panel is not opaque, the default painting does not fill over
        // the rounded box drawn above.
        super.paintComponent(g);
    }

    /**
     * Removes the ports panel's children and then this panel's own; the OK handler calls it before
     * disposing the dialog.
     */
    public void cleanUp() {
        portsPanel.removeAll();
        removeAll();
    }

    /**
     * Rebuilds the list each time: the model is cleared first so repeated refreshes do not
     * duplicate entries, then each port's descriptive name is appended in the order CashDrawer
     * returns them.
     */
    private class RefreshActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            ((DefaultListModel) portList.getModel()).clear();

            for (SerialPort port : CashDrawer.getSerialPortNames()) {
                ((DefaultListModel) portList.getModel()).addElement(
                        port.getDescriptivePortName());
            }
        }

    }

    private class okBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Object topContainer = ((JButton) e.getSource()).
                    getTopLevelAncestor();

            // Acts only when the button sits inside a JDialog, and does nothing in any other
            // top-level container; the glass pane is hidden first, then the components are
            // removed, then the dialog is disposed.
            if (topContainer instanceof JDialog) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        hideMainGlassPane();
                cleanUp();
                ((JDialog) topContainer).dispose();
            }
        }

    }

}
