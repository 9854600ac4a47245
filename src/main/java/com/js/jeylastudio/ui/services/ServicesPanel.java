/*
 * Builds the services screen from two parts. A left control column holds a subject title, a
 * sliding category chooser and two buttons that switch between a services and an equipment
 * configuration; beside it sit a ServicesContentPanel and a help pane placed on the inherited
 * stack. Two list models are filled by background threads at construction, and one of them is
 * handed to the single shared chooser when the user picks a configuration. The current
 * configuration and screen live in static fields of ServicesContentPanel, which this class writes
 * and ServicesNoSelectionPanel reads. A button press first checks ServicesContentPanel's
 * changed-data flag and, if it is set, asks the user before switching.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.equipment.GetEquipmentSlidingListChooserData;
import com.js.jeylastudio.db.service.RetrieveServiceSlidingListChooserData;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.StyleTwoButton;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ServicesPanel extends GenericScreenTemplate {

    private final int CONTROL_PANEL_BORDER = Unit.get(13);
    private static final int CONTROL_LAYOUT_COLUMNS = 1;
    private final int SUBJECT_TITLE_SIZE = Config.GENERIC_FONT_SIZE;
    private final String SUBJECT_TITLE_FONT = "SansSerif";
    private static final String BTN_SERVICE_NAME = "ServiceBtn";
    private static final String BTN_EQUIPMENT_NAME = "EquipmentBtn";
    private static final Color SUBJECT_FONT_COLOR = Config.GENERIC_DARK_ORANGE;
    /**
     * Static, so one value is shared by every instance; in this class only setSkipIndexChange
     * writes it.
     */
    public static boolean skipIndexChange = false;
    private String serviceSubjectTitleString;
    private String equipmentSubjectTitleString;
    private String servicesItemTitle;
    private String equipmentItemTitle;
    private String servicesBackBtnString;
    private String equipmentBackBtnString;
    private String servicesForwardBtnString;
    private String equipmentForwardBtnString;
    private String servicesCategoryTitle;
    private String equipmentCategoryTitle;
    /**
     * Created lazily by getControlButtonActionListener so both buttons and cleanUp use the same
     * instance.
     */
    private ControlButtonActionListener controlButtonActionListener = null;

    /**
     * Raw list models, one per configuration; the chooser shows whichever one
     * setupGenericSlidingList hands it.
     */
    private DefaultListModel serviceListModel = null;
    private DefaultListModel equipmentListModel = null;
    private JLabel controlSubjectTitle = null;
    private JLabel optionsLabel = null;

    private JPanel servicesControlPanel = null;
    private ServicesContentPanel servicesContentPanel = null;
    private HelpPane servicesHelpGlassPanel = null;
    private GenericSlidingListChooser slidingGenericListChooser = null;

    private StyleTwoButton servicesBtn = null;
    private StyleTwoButton equipmentBtn = null;

    /**
     * Build order matters here. The help pane must exist before the content panel, which receives
     * it, and the control panel must create the chooser before the content panel is given it. The
     * three parts are then added to containers inherited from GenericScreenTemplate.
     */
    public ServicesPanel(Icon staffIcon, String staffTitle) {
        super(staffIcon, staffTitle, Unit.get(17));

        init();
        buildServicesGlassHelpPanel();
        buildServicesControlPanel();
        buildServicesContentPanel();
        controlPanel.add(servicesControlPanel, BorderLayout.CENTER);
        contentPanel.add(servicesContentPanel, BorderLayout.CENTER);
        contentStackPanel.add(servicesHelpGlassPanel, "top");
        // Re-applies the current look and feel to the chooser's component tree once it has been
        // added.
        SwingUtilities.updateComponentTreeUI(slidingGenericListChooser);

    }

    private void init() {
        serviceListModel = new DefaultListModel();
        equipmentListModel = new DefaultListModel();
        // Each model is filled on its own thread, so construction does not wait for the data and a
        // list may still be filling when first shown.
        new Thread(new RetrieveServiceSlidingListChooserData(serviceListModel)).start();
        new Thread(new GetEquipmentSlidingListChooserData(equipmentListModel)).start();
        serviceSubjectTitleString = JeylaStudio.getResourceBundle().getString("servicesPanel.subjectLabel.Services");
        equipmentSubjectTitleString = JeylaStudio.getResourceBundle().getString("servicesPanel.subjectLabel.Equipment");
        servicesItemTitle = JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.serviceTitle");
        equipmentItemTitle = JeylaStudio.getResourceBundle().getString("studiojey.slidingEquipmentChooser.serviceTitle");
        servicesBackBtnString = JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.categoryBackBtn");
        servicesForwardBtnString = JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.itemForwardBtn");
        equipmentBackBtnString = JeylaStudio.getResourceBundle().getString("studiojey.slidingEquipmentChooser.categoryBackBtn");
        equipmentForwardBtnString = JeylaStudio.getResourceBundle().getString("studiojey.slidingEquipmentChooser.itemForwardBtn");
        servicesCategoryTitle = JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.categoryTitle");
        equipmentCategoryTitle = JeylaStudio.getResourceBundle().getString("studiojey.slidingEquipmentChooser.categoryTitle");
    }

    private void buildServicesControlPanel() {

        servicesControlPanel = new JPanel(new GridBagLayout());
        servicesControlPanel.setOpaque(false);
        // Horizontal padding only; top and bottom are zero.
        servicesControlPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER));

        controlSubjectTitle = new JLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.subjectLabel.none"));
        controlSubjectTitle.setForeground(SUBJECT_FONT_COLOR);
        controlSubjectTitle.setFont(new Font(SUBJECT_TITLE_FONT, Font.BOLD, SUBJECT_TITLE_SIZE));
        controlSubjectTitle.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        controlSubjectTitle.setFocusable(false);

        optionsLabel = new JLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.optionsLabel"));
        optionsLabel.setForeground(Config.GENERIC_DARK_ORANGE);
        optionsLabel.setFont(new Font(SUBJECT_TITLE_FONT, Font.BOLD, SUBJECT_TITLE_SIZE));
        optionsLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        optionsLabel.setFocusable(false);

        servicesBtn = new StyleTwoButton(JeylaStudio.getResourceBundle().getString("servicesPanel.controlBtn.services"));
        servicesBtn.enableFlash();
        // ControlButtonActionListener switches on this name and on the equipment button's name, so
        // renaming either breaks the routing of presses.
        servicesBtn.setName(BTN_SERVICE_NAME);
        servicesBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
        servicesBtn.setPreferredSize(new Dimension(Config.DEFAULT_STYLE_TWO_BTN_WIDTH, Config.DEFAULT_STYLE_TWO_HEIGHT));
        servicesBtn.addActionListener(getControlButtonActionListener());

        equipmentBtn = new StyleTwoButton(JeylaStudio.getResourceBundle().getString("servicesPanel.controlBtn.equipment"));
        equipmentBtn.enableFlash();
        equipmentBtn.setName(BTN_EQUIPMENT_NAME);
        equipmentBtn.setAlignmentX(Component.CENTER_ALIGNMENT);
        equipmentBtn.setPreferredSize(new Dimension(Config.DEFAULT_STYLE_TWO_BTN_WIDTH, Config.DEFAULT_STYLE_TWO_HEIGHT));
        equipmentBtn.addActionListener(getControlButtonActionListener());
        slidingGenericListChooser = new GenericSlidingListChooser();
        slidingGenericListChooser.setCategoryListBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        slidingGenericListChooser.setServiceListBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        // The chooser starts disabled and is enabled only once a configuration is chosen in
        // setupGenericSlidingList.
        slidingGenericListChooser.setAutoSliding(false);
        slidingGenericListChooser.setListVisibleRowCount(-1);
        slidingGenericListChooser.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));
        slidingGenericListChooser.setEnabled(false);

        // One-column grid: each advanceRow puts the next component under the one before it.
        GBLHelper helper = new GBLHelper(CONTROL_LAYOUT_COLUMNS);
        helper.setCellWeightxThisColumn100();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        servicesControlPanel.add(controlSubjectTitle, helper);
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER, Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        // The chooser row is the one given vertical weight and fill in both directions, so it is
        // the row that grows with the panel; weight is set back to none before the later rows.
        helper.setCellWeightyThisRow100();
        helper.advanceRow();
        servicesControlPanel.add(slidingGenericListChooser, helper);
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignmentReset();
        helper.setCellWeightyNone();
        helper.advanceRow();
        servicesControlPanel.add(optionsLabel, helper);
        // The buttons get a top inset of CONTROL_PANEL_BORDER and are centred; these settings
        // carry over to both button rows.
        helper.setCellInset(new Insets(CONTROL_PANEL_BORDER, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
        helper.advanceRow();
        servicesControlPanel.add(servicesBtn, helper);
        helper.advanceRow();
        servicesControlPanel.add(equipmentBtn, helper);

    }

    /**
     * installKeyboardBtn is inherited and runs before the content panel is created.
     */
    private void buildServicesContentPanel() {
        installKeyboardBtn();
        servicesContentPanel = new ServicesContentPanel(slidingGenericListChooser, servicesHelpGlassPanel);
    }

    private void buildServicesGlassHelpPanel() {
        servicesHelpGlassPanel = new HelpPane();
    }

    /**
     * Hands the screen load to the content panel and returns its answer unchanged.
     */
    public boolean requestNewModuleLoad(short screenId) {
        return servicesContentPanel.requestNewModuleLoad(screenId);
    }

    public static void setSkipIndexChange(boolean flag) {
        skipIndexChange = flag;
    }

    /**
     * invokeLater queues the dialog on the event thread and returns at once, so the try only
     * catches a failure to queue it; an exception thrown inside the lambda is not caught here.
     */
    private void promptUser(final short configurationId) {
        try {
            SwingUtilities.invokeLater(() -> {

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                        JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"),
                        ImageLoader.getIcon("questionIcon.svg"),
                        btns,
                        true, false);
                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Only the second button goes ahead: the content panel saves its last indexes, the
                // changed flag is cleared so the switch does not prompt again, and then the
                // requested configuration is loaded. Any other choice leaves the current
                // configuration as it was.
                if (dialog.btn2Pressed()) {

                    servicesContentPanel.saveLastIndexes();
                    ServicesContentPanel.setChangedDataExists(false);
                    setupGenericSlidingList(configurationId);

                }

            });

        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());

        }
    }

    /**
     * Configuration 1 loads services and any other value loads equipment. A new configuration
     * relabels the chooser, hands it the matching model, enables it and sets the static
     * configuration and screen before calling setupNextScreen. Choosing the configuration already
     * shown only resets the screen to 1 and rebuilds it. Both paths end by focusing the category
     * list.
     */
    private void setupGenericSlidingList(short configurationId) {

        if (configurationId == 1) {
            // Both new fonts are derived from servicesBtn's current font, so the buttons share its
            // face and size and differ only in weight.
            servicesBtn.setFont(servicesBtn.getFont().deriveFont(Font.BOLD));
            equipmentBtn.setFont(servicesBtn.getFont().deriveFont(Font.PLAIN));
            if (ServicesContentPanel.getCurrentConfiguration() != 1) {
                JeylaStudio.getLogger().info("Preparing Services panel");
                controlSubjectTitle.setText(serviceSubjectTitleString);
                if (serviceListModel != null) {
                    slidingGenericListChooser.setCategoryTitleLabel(servicesCategoryTitle);
                    slidingGenericListChooser.setServiceTitleString(servicesItemTitle);
                    slidingGenericListChooser.setBackButtonText(servicesBackBtnString);
                    slidingGenericListChooser.setForwardButtonText(servicesForwardBtnString);
                    slidingGenericListChooser.setCategoryListModel(serviceListModel);
                    slidingGenericListChooser.setEnabled(true);
                    // Configuration 1 with screen 1 is the pair ServicesNoSelectionPanel maps to
                    // the services introduction text.
                    ServicesContentPanel.setCurrentConfiguration((short) 1);
                    ServicesContentPanel.setCurrentScreen((short) 1);
                    servicesContentPanel.setupNextScreen();
                } else {
                    JeylaStudio.getLogger().warning("Unable to populate sliding generic list chooser, service list model is null.");
                }

            } else {

                // Same configuration: the chooser keeps its model and labels, and only the content
                // goes back to screen 1.
                ServicesContentPanel.setCurrentScreen((short) 1);
                servicesContentPanel.setupNextScreen();
            }

        } else {
            equipmentBtn.setFont(servicesBtn.getFont().deriveFont(Font.BOLD));
            servicesBtn.setFont(servicesBtn.getFont().deriveFont(Font.PLAIN));
            if (ServicesContentPanel.getCurrentConfiguration() != 2) {
                JeylaStudio.getLogger().info("Preparing Equipment panel");
                controlSubjectTitle.setText(equipmentSubjectTitleString);
                if (equipmentListModel != null) {
                    slidingGenericListChooser.setCategoryTitleLabel(equipmentCategoryTitle);
                    slidingGenericListChooser.setServiceTitleString(equipmentItemTitle);
                    slidingGenericListChooser.setBackButtonText(equipmentBackBtnString);
                    slidingGenericListChooser.setForwardButtonText(equipmentForwardBtnString);
                    slidingGenericListChooser.setCategoryListModel(equipmentListModel);
                    slidingGenericListChooser.setEnabled(true);
                    // Configuration 2 with screen 1 selects the equipment introduction text in
                    // ServicesNoSelectionPanel.
                    ServicesContentPanel.setCurrentConfiguration((short) 2);
                    ServicesContentPanel.setCurrentScreen((short) 1);
                    servicesContentPanel.setupNextScreen();
                } else {
                    JeylaStudio.getLogger().warning("Unable to populate sliding generic list chooser, equipment list model is null.");
                }

            } else {

                ServicesContentPanel.setCurrentScreen((short) 1);
                servicesContentPanel.setupNextScreen();
            }
        }
        slidingGenericListChooser.requestFocusInCategoryList();
    }

    /**
     * The cached instance matters because removeActionListener in cleanUp must get the same object
     * that was added; a fresh instance would leave the listener attached.
     */
    private ControlButtonActionListener getControlButtonActionListener() {
        if (controlButtonActionListener == null) {
            controlButtonActionListener = new ControlButtonActionListener();
        }

        return controlButtonActionListener;
    }

    @Override
    public void cleanUp() {
        // The models are cleared, not replaced, so they stay non-null after cleanup.
        if (serviceListModel != null) {
            serviceListModel.clear();

        }

        if (equipmentListModel != null) {
            equipmentListModel.clear();
        }

        // Listeners are removed and child parts cleaned up before removeAll and the superclass
        // cleanUp run.
        servicesBtn.removeActionListener(getControlButtonActionListener());
        equipmentBtn.removeActionListener(getControlButtonActionListener());
        slidingGenericListChooser.cleanUp();
        servicesHelpGlassPanel.cleanUp();
        servicesContentPanel.cleanUp();
        servicesControlPanel.removeAll();
        super.cleanUp();

    }

    /**
     * Routes presses by the component's name rather than by reference, so it depends on the names
     * set in buildServicesControlPanel.
     */
    private class ControlButtonActionListener implements ActionListener {

       @Override
       public void actionPerformed(ActionEvent e) {

           // Only the two named buttons register this listener, so the name switched on is never
           // null; a switch on a null String would throw.
           String controlBtn = ((JComponent) e.getSource()).getName();

           switch (controlBtn) {

           case BTN_SERVICE_NAME:
           // With unsaved changes the switch is left to promptUser, which runs later on the event
           // thread, so return skips the direct switch.
           if (ServicesContentPanel.getChangedDataExists()) {
              promptUser((short) 1);
              return;
              }

            setupGenericSlidingList((short) 1);
            break;

            case BTN_EQUIPMENT_NAME:
            if (ServicesContentPanel.getChangedDataExists()) {
               promptUser((short) 2);
               return;
               }

                setupGenericSlidingList((short) 2);
           break;

       }

        }
   }
}
