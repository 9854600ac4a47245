/*
 * Builds a read-only panel that shows a heading, an info line and a bordered, scrollable list of
 * equipment. The constructor sets the layout and then builds the panel once. The list starts with
 * an empty DefaultListModel, and code that can reach the protected equipmentJList fills it. Each
 * entry is drawn by one shared ServiceEquipmentListCellRenderer, and mouse drags on the list
 * scroll it. cleanUp strips the nested containers when the panel is discarded.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ServiceEquipmentListShowPanel extends DecoratedPanel {

    private ServiceEquipmentListCellRenderer serviceEquipmentListCellRenderer = null;

    private FormFieldPanel leftColumnPanel = null;

    private FormFieldPanel headingPanel = null;

    private Divider1Label headingLine = null;

    /**
     * Protected so subclasses and same-package code can reach the list and fill its model; nothing
     * in this class adds entries.
     */
    protected JList equipmentJList = null;
    private JScrollPane equipmentJListScroll = null;

    private FormHeader equipmentListShowHeadingLabel = null;

    private FormLabel infoLabel = null;

    private RoundedHeadingContainer listContainer = null;

    /**
     * Creates new form ServiceEquipmentListShowPanel
     */
    public ServiceEquipmentListShowPanel() {
        // The GridBagLayout must be in place before the build step, because each child is added
        // with the GBLHelper as its layout constraint.
        setLayout(new GridBagLayout());

        buildEquipmentListShowPanel();
    }

    private void buildEquipmentListShowPanel() {
        // A 1x1 grid makes the single list container fill the whole rounded-border panel.
        leftColumnPanel = new FormFieldPanel(new GridLayout(1, 1));
        leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F),
            Unit.get(2), Unit.get(10), Unit.get(10), null));

        equipmentListShowHeadingLabel = new FormHeader(JeylaStudio.
            getResourceBundle().getString("servicePanel.service.equipmentListHeading"));

        headingLine = new Divider1Label();

        // BorderLayout keeps the heading text at its preferred width on the left and gives all
        // remaining width to the divider line.
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(equipmentListShowHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);

        infoLabel = new FormLabel(JeylaStudio.
            getResourceBundle().getString("servicePanel.service.equipmentListInfoLabel1"));

        equipmentJList = new JList();
        // The model starts empty, so the list shows nothing until entries are added to this model.
        equipmentJList.setModel(new DefaultListModel());
        equipmentJList.setCellRenderer(getServiceEquipmentListCellRenderer());
        equipmentJList.setFocusable(false);
        equipmentJList.setFocusable(false);
        equipmentJList.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        equipmentJListScroll = new JScrollPane(equipmentJList);
        equipmentJListScroll.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        // The visible line border comes from the list and the scroll pane; the viewport gets zero
        // insets so no extra gap appears between them.
        equipmentJListScroll.setViewportBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

        // One listener instance is registered for both press and motion events, so a press
        // followed by a drag on the list scrolls it.
        DragScrollListener dl = new DragScrollListener(equipmentJList);
        equipmentJList.addMouseListener(dl);
        equipmentJList.addMouseMotionListener(dl);

        listContainer = new RoundedHeadingContainer(equipmentJListScroll,
            JeylaStudio.getResourceBundle().getString("services.label.serviceEquipmentListTitle"));
        listContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
        listContainer.setStartGradientColour(Color.LIGHT_GRAY);

        leftColumnPanel.add(listContainer);

        // The heading and info rows stretch only horizontally. The list panel then switches to
        // fill both ways with full weights, so it takes all extra space when the panel grows.
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper.setCellWidthCount(0);
        helper.setCellFillHorizontal();
        add(headingPanel, helper);
        helper.advanceRow();

        add(infoLabel, helper);
        helper.advanceRow();

        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyBoth100();
        add(leftColumnPanel, helper);
    }

    /**
     * Created lazily on first request and then reused, so every row of the list is drawn by the
     * same renderer instance.
     */
    private ServiceEquipmentListCellRenderer getServiceEquipmentListCellRenderer() {
        if (serviceEquipmentListCellRenderer == null) {
            serviceEquipmentListCellRenderer = new ServiceEquipmentListCellRenderer();
        }
        return serviceEquipmentListCellRenderer;
    }

    /**
     * Inner containers are emptied before this panel itself. The build step runs only from the
     * constructor, so the panel stays empty after this call.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        listContainer.removeAll();
        leftColumnPanel.removeAll();
        this.removeAll();
    }
}
