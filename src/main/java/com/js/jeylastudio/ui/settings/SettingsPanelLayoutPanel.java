/*
 * Shows the panel-layout settings: a SettingsPanelLayoutShowPanel fills the centre inside a
 * borderless scroll pane, and a rounded-border button bar at the bottom holds a single reset
 * button. The given help pane is handed to the show panel. Refresh and reset requests are
 * forwarded to the show panel, and cleanUp cleans it before clearing this panel's children.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.WrapLayout;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class SettingsPanelLayoutPanel extends JPanel {
    /**
     * The listener uses this name to recognise the reset button, so the name and the switch case
     * must match.
     */
    private static final String RESET_BTN_NAME = "resetBtn";

    private LayoutButtonActionListener layoutButtonActionListener = null;

    private SettingsPanelLayoutShowPanel settingsPanelLayoutShowPanel = null;
    private FormFieldPanel buttonPanel = null;
    private FormButton resetBtn = null;
    private JScrollPane panelLayoutShowPanelScroll = null;
    private HelpPane layoutHelpGlassPanel = null;

    public SettingsPanelLayoutPanel(HelpPane layoutHelpGlassPanel) {
        super();
        this.layoutHelpGlassPanel = layoutHelpGlassPanel;
        this.setLayout(new BorderLayout());
        setOpaque(false);
        buildLayoutPanel();
    }

    private void buildLayoutPanel() {
        JeylaStudio.getLogger().info("Initialising panel layout screen variables.");
        // The trailing WrapLayout keeps buttons at the trailing edge and wraps them onto new rows
        // when the bar is narrow.
        buttonPanel = new FormFieldPanel(new WrapLayout(FlowLayout.TRAILING));
        buttonPanel.setBorder(new RoundedBorder(Config.GENERIC_ROUNDED_BORDER_SOLID_COLOUR, Config.GENERIC_ROUNDED_BORDER_SOLID_STROKE, Unit.get(10), Unit.get(5), Unit.get(10), null));
        resetBtn = new FormButton(JeylaStudio.getResourceBundle().getString("settings.button.appSettings.layout.reset"));
        resetBtn.setName(RESET_BTN_NAME);
        // Every button on this panel shares the same lazily created listener.
        resetBtn.addActionListener(getLayoutButtonActionListener());
        // create panel layout show panel
        settingsPanelLayoutShowPanel = new SettingsPanelLayoutShowPanel(layoutHelpGlassPanel);
        panelLayoutShowPanelScroll = new JScrollPane(settingsPanelLayoutShowPanel);
        // Sets how far one scroll-wheel or arrow step moves the view.
        panelLayoutShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        panelLayoutShowPanelScroll.setBorder(empty);
        panelLayoutShowPanelScroll.setViewportBorder(empty);
        this.add(panelLayoutShowPanelScroll, BorderLayout.CENTER);
        //add to button panel
        buttonPanel.add(resetBtn);
        this.add(buttonPanel, BorderLayout.SOUTH);
    }

    public void refreshPanel() {
        settingsPanelLayoutShowPanel.refreshPanel();
    }

    /**
     * Creates the listener on first use, so all buttons share one instance.
     */
    private LayoutButtonActionListener getLayoutButtonActionListener() {
        // lazy init
        if (layoutButtonActionListener == null) {
            layoutButtonActionListener = new LayoutButtonActionListener();
        }
        return layoutButtonActionListener;
    }

    private class LayoutButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The listener tells buttons apart by the name given with setName; a new button needs
            // both a name and a matching case, and events from an unmatched name do nothing.
            String component = ((JComponent) e.getSource()).getName();

            switch (component) {
                case RESET_BTN_NAME: {
                    JeylaStudio.getLogger().info("Resetting layout txn.");
                    settingsPanelLayoutShowPanel.resetLayout();
                    break;
                }
            }
        }
    }

    /**
     * The show panel is cleaned first, then the button bar and this panel are emptied.
     */
    public void cleanUp() {
        settingsPanelLayoutShowPanel.cleanUp();
        buttonPanel.removeAll();
        removeAll();
    }

}
