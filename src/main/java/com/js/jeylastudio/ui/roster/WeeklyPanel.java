/*
 * Builds a Swing form that shows and edits one staff member's weekly roster. Each day from Monday
 * to Sunday gets a label, a working switch, and start and end time combo boxes, laid out in a
 * four-column grid under a heading with a help button. populateFields loads the selected
 * StaffwthRosterInfo into the controls while a static flag mutes the time listener. A switch
 * change hands the day and its controls to ValidateWeeklyRosterInsertSw. A time selection queues a
 * start- or end-time transaction on JeylaStudio.getTmq(), updates the in-memory roster, and then
 * moves the day's other combo so the start stays before the end. One listener instance of each
 * kind serves all matching controls and tells them apart by component name.
 */
package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthRosterInfo;
import com.js.jeylastudio.data.TimeComboBoxImp;
import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.db.roster.SetCalendarClosedLabelSw;
import com.js.jeylastudio.db.roster.ValidateWeeklyRosterInsertSw;
import com.js.jeylastudio.txnmsg.TxnUpdateWklyRsterEndTime;
import com.js.jeylastudio.txnmsg.TxnUpdateWklyRsterStartTime;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Time;
import java.text.MessageFormat;
import java.text.ParseException;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Panel to update roster information for staff member.
 */
public class WeeklyPanel extends DecoratedPanel
{
    /**
     * Number of grid columns in the component panel: day label, working switch, start time and end
     * time, in that order. The heading row and each of the seven day rows fill exactly these four
     * cells, so adding a column means changing this value and every row in buildWeeklyPanel.
     */
    private static final int WEEKLY_PANEL_COLUMNS = 4;

    /**
     * Component names for the seven working switches. SwitchChangeListener switches on getName()
     * to pick the day, so each value must match exactly one case there and must stay distinct from
     * the others.
     */
    private static final String SWITCH_NAME_MONDAY = "chkBoxMonday";
    private static final String SWITCH_NAME_TUESDAY = "chkBoxTuesday";
    private static final String SWITCH_NAME_WEDNESDAY = "chkBoxWednesday";
    private static final String SWITCH_NAME_THURSDAY = "chkBoxThursday";
    private static final String SWITCH_NAME_FRIDAY = "chkBoxFriday";
    private static final String SWITCH_NAME_SATURDAY = "chkBoxSaturday";
    private static final String SWITCH_NAME_SUNDAY = "chkBoxSunday";

    /**
     * Component names for the fourteen time combos, one start and one end per day.
     * TimeComboBoxItemListener dispatches on these names, so a combo whose name matches no case
     * there has its selections neither queued nor checked against the other time.
     */
    private static final String MON_START_COMBO_NAME = "monStartCombo";
    private static final String MON_END_COMBO_NAME = "monEndCombo";
    private static final String TUE_START_COMBO_NAME = "tueStartCombo";
    private static final String TUE_END_COMBO_NAME = "tueEndCombo";
    private static final String WED_START_COMBO_NAME = "wedStartCombo";
    private static final String WED_END_COMBO_NAME = "wedEndCombo";
    private static final String THU_START_COMBO_NAME = "thuStartCombo";
    private static final String THU_END_COMBO_NAME = "thuEndCombo";
    private static final String FRI_START_COMBO_NAME = "friStartCombo";
    private static final String FRI_END_COMBO_NAME = "friEndCombo";
    private static final String SAT_START_COMBO_NAME = "satStartCombo";
    private static final String SAT_END_COMBO_NAME = "satEndCombo";
    private static final String SUN_START_COMBO_NAME = "sunStartCombo";
    private static final String SUN_END_COMBO_NAME = "sunEndCombo";

    /**
     * Name that HelpButtonActionListener compares with the event source before it opens the help
     * pane.
     */
    private static final String HELP_BTN_WEEKLY_NAME = "helpBtnWeekly";

    /**
     * Static, so one value is shared by every WeeklyPanel instance rather than held per panel.
     * While it is true, TimeComboBoxItemListener returns at once. This lets populateFields set
     * combo selections without queuing database transactions. SwitchChangeListener does not read
     * this flag.
     */
    private static boolean doNotFireTimeEvent = false;

    /**
     * These listeners are created lazily by their getters and then reused, so all switches share
     * one SwitchChangeListener and all fourteen combos share one TimeComboBoxItemListener.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private SwitchChangeListener switchChangeListener = null;
    private TimeComboBoxItemListener timeComboBoxItemListener = null;
    /**
     * Inner grid that holds the column headings and the seven day rows, drawn inside a light gray
     * RoundedBorder. It is the third row of the outer layout and takes the extra space.
     */
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormHeader weeklyHeading = null;
    private FormHelpButton helpBtnWeekly = null;
    private FormLabel instr1 = null;
    /**
     * Headings for the four grid columns; they fill the first row of componentPanel above the day
     * rows.
     */
    private FormStrongLabel dayHeading = null;
    private FormStrongLabel workingHeading = null;
    private FormStrongLabel startHeading = null;
    private FormStrongLabel endHeading = null;
    /**
     * Day labels showing the default locale's full day name. The constructor passes all seven to
     * SetCalendarClosedLabelSw once they exist.
     */
    private FormLabel monLabel = null;
    private FormLabel tueLabel = null;
    private FormLabel wedLabel = null;
    private FormLabel thuLabel = null;
    private FormLabel friLabel = null;
    private FormLabel satLabel = null;
    private FormLabel sunLabel = null;
    /**
     * Working switches. populateFields sets each one from getRostered() for its day, and the same
     * flag decides whether that day's two time combos are enabled.
     */
    private FormBinarySwitch monSwitch = null;
    private FormBinarySwitch tueSwitch = null;
    private FormBinarySwitch wedSwitch = null;
    private FormBinarySwitch thuSwitch = null;
    private FormBinarySwitch friSwitch = null;
    private FormBinarySwitch satSwitch = null;
    private FormBinarySwitch sunSwitch = null;
    /**
     * Each day has a start combo built from the start-times list and an end combo built from the
     * end-times list in populateComboBoxTimes. Every combo gets its own model.
     */
    private FormComboBox monStartComboBox = null;
    private FormComboBox monEndComboBox = null;
    private FormComboBox tueStartComboBox = null;
    private FormComboBox tueEndComboBox = null;
    private FormComboBox wedStartComboBox = null;
    private FormComboBox wedEndComboBox = null;
    private FormComboBox thuStartComboBox = null;
    private FormComboBox thuEndComboBox = null;
    private FormComboBox friStartComboBox = null;
    private FormComboBox friEndComboBox = null;
    private FormComboBox satStartComboBox = null;
    private FormComboBox satEndComboBox = null;
    private FormComboBox sunStartComboBox = null;
    private FormComboBox sunEndComboBox = null;
    /**
     * Help pane that HelpButtonActionListener shows when the weekly help button is pressed.
     */
    private HelpPane weeklyHelpGlassPanel = null;
    /**
     * List whose model holds StaffwthRosterInfo elements. The element at its selected index is the
     * one that time-combo edits are written to. The whole list is also passed to
     * ValidateWeeklyRosterInsertSw on switch changes.
     */
    private JList staffList = null;

    /**
     * Create a new WeeklyPanel.
     *
     * @param weeklyHelpGlassPanel help pane shown by the help button
     * @param staffList list of staff members with roster info
     */
    public WeeklyPanel(final HelpPane weeklyHelpGlassPanel, final JList staffList)
    {
        super();

        // The panel itself uses a GridBagLayout with one column: heading panel, instruction text,
        // then the day grid.
        setLayout(new GridBagLayout());

        // Kept for the inner listeners, which read these references when events arrive, not when
        // they are attached.
        this.weeklyHelpGlassPanel = weeklyHelpGlassPanel;
        this.staffList = staffList;

        // Creates every control, fills the combo models and attaches the listeners. The day labels
        // only exist after this call, so the SetCalendarClosedLabelSw thread that receives them is
        // started afterwards, on its own thread rather than the caller's.
        buildWeeklyPanel();

        // set calendar closed label for day of week
        new Thread(new SetCalendarClosedLabelSw(monLabel, tueLabel, wedLabel, thuLabel,
            friLabel, satLabel, sunLabel)).start();
    }

    /**
     * Steps run in a fixed order: panels, heading, labels, switches, empty combos, combo models,
     * then item listeners, and finally the four-column grid and the one-column outer layout.
     * Attaching the item listeners only after populateComboBoxTimes means nothing done while the
     * models are built can reach the listener that queues database updates.
     */
    private void buildWeeklyPanel()
    {
        //---------------------------------------------------------------------
        // build panels
        //---------------------------------------------------------------------
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f),
            Unit.get(2), new Insets(Unit.get(10), Unit.get(30), Unit.get(10), Unit.get(20)),
            Unit.get(10), null));

        //---------------------------------------------------------------------
        // build the component
        //---------------------------------------------------------------------
        weeklyHeading = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle()
            .getString("roster.weekly.heading"),
            JeylaStudio.getResourceBundle().getString("studiojey.roster")));

        headingLine = new Divider1Label();

        // set header
        helpBtnWeekly = new FormHelpButton();
        // The name lets HelpButtonActionListener check the event source before it shows help.
        helpBtnWeekly.setName(HELP_BTN_WEEKLY_NAME);
        helpBtnWeekly.addActionListener(getHelpButtonActionListener());

        // overall heading panel
        headingPanel = new FormFieldPanel(new BorderLayout());
        // BorderLayout keeps the heading on the left and the help button on the right, and lets
        // the divider line take the width between them.
        headingPanel.add(weeklyHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnWeekly, BorderLayout.EAST);

        // Instruction text from the resource bundle. It forms the second row of the outer layout,
        // between the heading panel and the day grid.
        instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("roster.weekly.instr1"));

        dayHeading = new FormStrongLabel(JeylaStudio.getResourceBundle()
            .getString("roster.weekly.heading.day"));
        workingHeading = new FormStrongLabel(JeylaStudio.getResourceBundle()
            .getString("roster.weekly.heading.working"));
        startHeading = new FormStrongLabel(JeylaStudio.getResourceBundle()
            .getString("roster.weekly.heading.start"));
        endHeading = new FormStrongLabel(JeylaStudio.getResourceBundle()
            .getString("roster.weekly.heading.end"));

        // mon day label
        monLabel = new FormLabel(DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL,
            Locale.getDefault()), SwingConstants.LEFT);
        // Each day label is left-aligned and sits at the top of its grid cell. Because the name
        // comes from java.time with the default locale, the text follows the user's language,
        // while the row order stays Monday to Sunday whatever that locale treats as the first day.
        monLabel.setVerticalAlignment(SwingConstants.TOP);
        // tue day label
        tueLabel = new FormLabel(DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL,
            Locale.getDefault()), SwingConstants.LEFT);
        tueLabel.setVerticalAlignment(SwingConstants.TOP);
        // wed day label
        wedLabel = new FormLabel(DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL,
            Locale.getDefault()), SwingConstants.LEFT);
        wedLabel.setVerticalAlignment(SwingConstants.TOP);
        // thu day label
        thuLabel = new FormLabel(DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL,
            Locale.getDefault()), SwingConstants.LEFT);
        thuLabel.setVerticalAlignment(SwingConstants.TOP);
        // fri day label
        friLabel = new FormLabel(DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL,
            Locale.getDefault()), SwingConstants.LEFT);
        friLabel.setVerticalAlignment(SwingConstants.TOP);
        // sat day label
        satLabel = new FormLabel(DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL,
            Locale.getDefault()), SwingConstants.LEFT);
        satLabel.setVerticalAlignment(SwingConstants.TOP);
        // sun day label
        sunLabel = new FormLabel(DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL,
            Locale.getDefault()), SwingConstants.LEFT);
        sunLabel.setVerticalAlignment(SwingConstants.TOP);

        // switches
        // mon switch
        monSwitch =
            new FormBinarySwitch(JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        // Every switch shows the bundle's lower-case yes and no strings at
        // Config.GENERIC_FONT_SIZE. Its name is what SwitchChangeListener, shared by all seven
        // switches, uses to find the day.
        monSwitch.setName(SWITCH_NAME_MONDAY);
        monSwitch.addChangeListener(getSwitchChangeListener());
        // tue switch
        tueSwitch =
            new FormBinarySwitch(JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        tueSwitch.setName(SWITCH_NAME_TUESDAY);
        tueSwitch.addChangeListener(getSwitchChangeListener());
        // wed switch
        wedSwitch =
            new FormBinarySwitch(JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        wedSwitch.setName(SWITCH_NAME_WEDNESDAY);
        wedSwitch.addChangeListener(getSwitchChangeListener());
        // thu switch
        thuSwitch =
            new FormBinarySwitch(JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        thuSwitch.setName(SWITCH_NAME_THURSDAY);
        thuSwitch.addChangeListener(getSwitchChangeListener());
        // fri switch
        friSwitch =
            new FormBinarySwitch(JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        friSwitch.setName(SWITCH_NAME_FRIDAY);
        friSwitch.addChangeListener(getSwitchChangeListener());
        // sat swtch
        satSwitch =
            new FormBinarySwitch(JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        satSwitch.setName(SWITCH_NAME_SATURDAY);
        satSwitch.addChangeListener(getSwitchChangeListener());
        // sun switch
        sunSwitch =
            new FormBinarySwitch(JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle()
                .getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        sunSwitch.setName(SWITCH_NAME_SUNDAY);
        sunSwitch.addChangeListener(getSwitchChangeListener());

        // combo boxes
        // mon start combo
        monStartComboBox = new FormComboBox();
        // The combos are created empty. populateComboBoxTimes gives them their models before any
        // item listener is attached.
        monStartComboBox.setName(MON_START_COMBO_NAME);
        // mon end combo
        monEndComboBox = new FormComboBox();
        monEndComboBox.setName(MON_END_COMBO_NAME);
        // tue start combo
        tueStartComboBox = new FormComboBox();
        tueStartComboBox.setName(TUE_START_COMBO_NAME);
        // tue end combo
        tueEndComboBox = new FormComboBox();
        tueEndComboBox.setName(TUE_END_COMBO_NAME);
        // wed start combo
        wedStartComboBox = new FormComboBox();
        wedStartComboBox.setName(WED_START_COMBO_NAME);
        // wed end combo
        wedEndComboBox = new FormComboBox();
        wedEndComboBox.setName(WED_END_COMBO_NAME);
        // thu start combo
        thuStartComboBox = new FormComboBox();
        thuStartComboBox.setName(THU_START_COMBO_NAME);
        // thu end combo
        thuEndComboBox = new FormComboBox();
        thuEndComboBox.setName(THU_END_COMBO_NAME);
        // fri start combo
        friStartComboBox = new FormComboBox();
        friStartComboBox.setName(FRI_START_COMBO_NAME);
        // fri end combo
        friEndComboBox = new FormComboBox();
        friEndComboBox.setName(FRI_END_COMBO_NAME);
        // sat start combo
        satStartComboBox = new FormComboBox();
        satStartComboBox.setName(SAT_START_COMBO_NAME);
        // sat end combo
        satEndComboBox = new FormComboBox();
        satEndComboBox.setName(SAT_END_COMBO_NAME);
        // sun start combo
        sunStartComboBox = new FormComboBox();
        sunStartComboBox.setName(SUN_START_COMBO_NAME);
        // sun end combo
        sunEndComboBox = new FormComboBox();
        sunEndComboBox.setName(SUN_END_COMBO_NAME);

        // fill the start and end time combos before listening to them
        populateComboBoxTimes();

        // From here on, every selection change in any time combo reaches the shared
        // TimeComboBoxItemListener. That listener queues a database transaction unless the static
        // flag is set.
        monStartComboBox.addItemListener(getTimeComboBoxItemListener());
        monEndComboBox.addItemListener(getTimeComboBoxItemListener());

        tueStartComboBox.addItemListener(getTimeComboBoxItemListener());
        tueEndComboBox.addItemListener(getTimeComboBoxItemListener());

        wedStartComboBox.addItemListener(getTimeComboBoxItemListener());
        wedEndComboBox.addItemListener(getTimeComboBoxItemListener());

        thuStartComboBox.addItemListener(getTimeComboBoxItemListener());
        thuEndComboBox.addItemListener(getTimeComboBoxItemListener());

        friStartComboBox.addItemListener(getTimeComboBoxItemListener());
        friEndComboBox.addItemListener(getTimeComboBoxItemListener());

        satStartComboBox.addItemListener(getTimeComboBoxItemListener());
        satEndComboBox.addItemListener(getTimeComboBoxItemListener());

        sunStartComboBox.addItemListener(getTimeComboBoxItemListener());
        sunEndComboBox.addItemListener(getTimeComboBoxItemListener());

        //---------------------------------------------------------------------
        // layout component panel
        //---------------------------------------------------------------------
        GBLHelper gblh = new GBLHelper(WEEKLY_PANEL_COLUMNS);

        // column headings
        gblh.setCellWeightxWeightyBoth100();

        // Heading row: each add places a component in GBLHelper's current cell, and advanceColumn
        // moves across the four columns.
        componentPanel.add(dayHeading, gblh);
        gblh.advanceColumn();
        componentPanel.add(workingHeading, gblh);
        gblh.advanceColumn();
        componentPanel.add(startHeading, gblh);
        gblh.advanceColumn();
        componentPanel.add(endHeading, gblh);

        // mon row
        gblh.advanceRow();

        // Every day row repeats the same four cells: label, switch, start combo, end combo. They
        // line up under the headings in the first row.
        componentPanel.add(monLabel, gblh);
        gblh.advanceColumn();
        componentPanel.add(monSwitch, gblh);
        gblh.advanceColumn();
        componentPanel.add(monStartComboBox, gblh);
        gblh.advanceColumn();
        componentPanel.add(monEndComboBox, gblh);

        // tue row
        gblh.advanceRow();

        componentPanel.add(tueLabel, gblh);
        gblh.advanceColumn();
        componentPanel.add(tueSwitch, gblh);
        gblh.advanceColumn();
        componentPanel.add(tueStartComboBox, gblh);
        gblh.advanceColumn();
        componentPanel.add(tueEndComboBox, gblh);

        // wed row
        gblh.advanceRow();

        componentPanel.add(wedLabel, gblh);
        gblh.advanceColumn();
        componentPanel.add(wedSwitch, gblh);
        gblh.advanceColumn();
        componentPanel.add(wedStartComboBox, gblh);
        gblh.advanceColumn();
        componentPanel.add(wedEndComboBox, gblh);

        // thu row
        gblh.advanceRow();

        componentPanel.add(thuLabel, gblh);
        gblh.advanceColumn();
        componentPanel.add(thuSwitch, gblh);
        gblh.advanceColumn();
        componentPanel.add(thuStartComboBox, gblh);
        gblh.advanceColumn();
        componentPanel.add(thuEndComboBox, gblh);

        // fri row
        gblh.advanceRow();

        componentPanel.add(friLabel, gblh);
        gblh.advanceColumn();
        componentPanel.add(friSwitch, gblh);
        gblh.advanceColumn();
        componentPanel.add(friStartComboBox, gblh);
        gblh.advanceColumn();
        componentPanel.add(friEndComboBox, gblh);

        // sat row
        gblh.advanceRow();

        componentPanel.add(satLabel, gblh);
        gblh.advanceColumn();
        componentPanel.add(satSwitch, gblh);
        gblh.advanceColumn();
        componentPanel.add(satStartComboBox, gblh);
        gblh.advanceColumn();
        componentPanel.add(satEndComboBox, gblh);

        // sun row
        gblh.advanceRow();

        componentPanel.add(sunLabel, gblh);
        gblh.advanceColumn();
        componentPanel.add(sunSwitch, gblh);
        gblh.advanceColumn();
        componentPanel.add(sunStartComboBox, gblh);
        gblh.advanceColumn();
        componentPanel.add(sunEndComboBox, gblh);

        //---------------------------------------------------------------------
        // layout this panel (weekly panel)
        //---------------------------------------------------------------------
        final GBLHelper weeklyHelper = new GBLHelper(1);

        // row 1 col 1
        weeklyHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5),
            Unit.get(5)));
        // The first two outer rows stretch only horizontally, so the heading panel and
        // instructions keep their natural height.
        weeklyHelper.setCellWidthRemainder();
        weeklyHelper.setCellFillHorizontal();

        // Outer row one: the heading panel with its heading text, divider line and help button.
        add(headingPanel, weeklyHelper);

        // row 2 col 1
        weeklyHelper.advanceRow();

        // Outer row two: the instruction label.
        add(instr1, weeklyHelper);

        // row 3 col 1
        weeklyHelper.advanceRow();
        // Only the grid row fills in both directions with full weight, so any extra height or
        // width given to the panel goes to the day grid.
        weeklyHelper.setCellFillBoth();
        weeklyHelper.setCellWidthCountReset();
        weeklyHelper.setCellWeightxWeightyBoth100();

        add(componentPanel, weeklyHelper);
    }

    /**
     * Populate weekly panel fields.
     *
     * @param element staff member whose weekly roster is shown
     */
    public void populateFields(final StaffwthRosterInfo element)
    {
        // To avoid firing item update events to the database.
        // Additonally, the field combo fields' enabled flag
        // reflects the working field.
        setDoNotFireTimeEvent(true);
        // enable components according to working flag
        monStartComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.MONDAY).
            getRostered());
        // Each day's entry is looked up by the java.util.Calendar day constant cast to short. For
        // example, Calendar.MONDAY is 2 and Calendar.SUNDAY is 1. The listeners use the same keys,
        // so the rows here and the entries they update refer to the same day. Combos for a day
        // that is not rostered are disabled but still receive their stored times below.
        monEndComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.MONDAY)
            .getRostered());

        tueStartComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.TUESDAY)
            .getRostered());
        tueEndComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.TUESDAY)
            .getRostered());

        wedStartComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.WEDNESDAY)
            .getRostered());
        wedEndComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.WEDNESDAY)
            .getRostered());

        thuStartComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.THURSDAY)
            .getRostered());
        thuEndComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.THURSDAY)
            .getRostered());

        friStartComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.FRIDAY)
            .getRostered());
        friEndComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.FRIDAY)
            .getRostered());

        satStartComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.SATURDAY)
            .getRostered());
        satEndComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.SATURDAY)
            .getRostered());

        sunStartComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.SUNDAY)
            .getRostered());
        sunEndComboBox.setEnabled(element.getWeeklyRoster().get((short) Calendar.SUNDAY)
            .getRostered());

        // set switch values according to working flag
        monSwitch.setValueOn(element.getWeeklyRoster().get((short) Calendar.MONDAY).getRostered());
        // Switches are set after the combo enabled states. Whether setValueOn notifies
        // SwitchChangeListener depends on FormBinarySwitch; the static flag only mutes the time
        // combos.
        tueSwitch.setValueOn(element.getWeeklyRoster().get((short) Calendar.TUESDAY)
            .getRostered());
        wedSwitch.setValueOn(element.getWeeklyRoster().get((short) Calendar.WEDNESDAY)
            .getRostered());
        thuSwitch.setValueOn(element.getWeeklyRoster().get((short) Calendar.THURSDAY)
            .getRostered());
        friSwitch.setValueOn(element.getWeeklyRoster().get((short) Calendar.FRIDAY).getRostered());
        satSwitch
            .setValueOn(element.getWeeklyRoster().get((short) Calendar.SATURDAY).getRostered());
        sunSwitch.setValueOn(element.getWeeklyRoster().get((short) Calendar.SUNDAY).getRostered());

        // set times for days
        monStartComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.MONDAY).getStartTime().getTime()));
        // A new TimeComboBoxImp is built from the stored time's milliseconds. A non-editable
        // JComboBox selects only a model entry equal to the object it is given, so whether a combo
        // shows the stored time depends on TimeComboBoxImp's equality against the entries made in
        // populateComboBoxTimes.
        monEndComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.MONDAY).getEndTime().getTime()));

        tueStartComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.TUESDAY).getStartTime().getTime()));
        tueEndComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.TUESDAY).getEndTime().getTime()));

        wedStartComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.WEDNESDAY).getStartTime().getTime()));
        wedEndComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.WEDNESDAY).getEndTime().getTime()));

        thuStartComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.THURSDAY).getStartTime().getTime()));
        thuEndComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.THURSDAY).getEndTime().getTime()));

        friStartComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.FRIDAY).getStartTime().getTime()));
        friEndComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.FRIDAY).getEndTime().getTime()));

        satStartComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.SATURDAY).getStartTime().getTime()));
        satEndComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.SATURDAY).getEndTime().getTime()));

        sunStartComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.SUNDAY).getStartTime().getTime()));
        sunEndComboBox.setSelectedItem(new TimeComboBoxImp(
            element.getWeeklyRoster().get((short) Calendar.SUNDAY).getEndTime().getTime()));

        // Listening resumes only after all fourteen selections above are in place, so none of them
        // queues a transaction. Selections made by users or by moveEndTime and moveStartTime after
        // this point are handled normally.
        setDoNotFireTimeEvent(false);
    }

    /**
     * Add time items to day start and end combo boxes.
     */
    private void populateComboBoxTimes()
    {
        //---------------------------------------------------------------------
        // start times combos model
        //---------------------------------------------------------------------
        Time startStartTime = new Time(GregorianCalendar.getInstance().getTimeInMillis());
        // startStartTime begins as the current moment and is replaced by 00:00 if parsing
        // succeeds. On a ParseException the error is logged and the start list begins from the
        // current time instead.
        try
        {
            // first entry 12am
            final Time startTimeTmp = JsDateUtil.toTime("00:00:00");

            // A new GregorianCalendar starts at the current moment, and JsDateUtil.setCalendarTime
            // applies the parsed time to it. The loop value is then read back from that calendar,
            // not taken straight from the parsed Time.
            final GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, startTimeTmp);

            startStartTime = new Time(gc.getTimeInMillis());
        }
        catch (ParseException ex)
        {
            JeylaStudio.getLogger().log(Level.SEVERE,
                "Failed to set combobox start start time to 12am:{0}", ex.getMessage());
        }

        // Exclusive upper bound for start entries. Using 23:31 rather than 23:30 keeps the 23:30
        // step inside the list, because the loop only runs while the current value is strictly
        // before the bound.
        Time startEndTime = null;
        try
        {
            // 11:30pm
            final Time endTimeTmp = JsDateUtil.toTime("23:31:00");

            final GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, endTimeTmp);

            // to stop adding start terms here
            startEndTime = new Time(gc.getTimeInMillis());
        }
        catch (ParseException ex)
        {
            JeylaStudio.getLogger().log(Level.SEVERE,
                "Failed to set combobox start end time to 23:31:00pm:{0}",
                ex.getMessage());
        }

        // populate start time combos
        List<TimeComboBoxImp> startTimesList = new ArrayList<>();
        // Each pass adds the current value, then replaces it with JsDateUtil.rollTime by 30
        // minutes on a fresh calendar. If each step moves 30 minutes forward, the list is 00:00,
        // 00:30, …, 23:30, which is 48 entries; the next step, 00:00 of the following day, fails
        // the before test and ends the loop.
        while (startStartTime.before(startEndTime))
        {
            startTimesList.add(new TimeComboBoxImp(startStartTime.getTime()));

            // move forward
            final GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, new Time(startStartTime.getTime()));
            startStartTime = new Time(JsDateUtil.rollTime(gc.getTime(), Calendar.MINUTE,
                30).getTime());
        }

        //---------------------------------------------------------------------
        // end times combos model
        //---------------------------------------------------------------------
        Time endStartTime = new Time(GregorianCalendar.getInstance().getTimeInMillis());
        // Same pattern for the end list: it begins at 00:30 if parsing succeeds, otherwise at the
        // current moment. The first end entry is thus one step after the first start entry.
        try
        {
            // first entry 12:30am
            final Time startTimeTmp = JsDateUtil.toTime("00:30:00");

            final GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, startTimeTmp);

            endStartTime = new Time(gc.getTimeInMillis());
        }
        catch (ParseException ex)
        {
            JeylaStudio.getLogger().log(Level.SEVERE,
                "Failed to set combobox end start time to 12am:{0}", ex.getMessage());
        }

        // Exclusive bound for end entries. 23:59:59 admits 23:30 and stops the loop at the step
        // after it.
        Time endEndTime = null;
        try
        {
            // 11:59:59pm
            final Time endTimeTmp = JsDateUtil.toTime("23:59:59");

            final GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, endTimeTmp);

            // to stop adding end times here
            endEndTime = new Time(gc.getTimeInMillis());
        }
        catch (ParseException ex)
        {
            JeylaStudio.getLogger().log(Level.SEVERE,
                "Failed to set combobox end end time to 23:59:59pm:{0}", ex.getMessage());
        }

        // populate end time combos
        List<TimeComboBoxImp> endTimesList = new ArrayList<>();
        // With 30-minute forward steps from 00:30, the loop adds 00:30 through 23:30, which is 47
        // entries. It leaves endStartTime at the following day's 00:00, which is not before
        // 23:59:59. That value is then appended, giving 48 end entries whose last is next-day
        // midnight. moveEndTime and moveStartTime recognise that entry by its midnight text.
        while (endStartTime.before(endEndTime))
        {
            endTimesList.add(new TimeComboBoxImp(endStartTime.getTime()));

            // move forward
            final GregorianCalendar gc = new GregorianCalendar();
            JsDateUtil.setCalendarTime(gc, new Time(endStartTime.getTime()));
            // endStartTime is declared as Time but holds a TimeComboBoxImp, so TimeComboBoxImp is
            // a Time subclass. The listeners rely on this when they cast a combo's selected item
            // to Time.
            endStartTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), Calendar.MINUTE,
                30).getTime());
        }

        // finally add next days midnight
        endTimesList.add(new TimeComboBoxImp(endStartTime.getTime()));

        //---------------------------------------------------------------------
        // start and end times combo model
        //---------------------------------------------------------------------
        monStartComboBox.setModel(new DefaultComboBoxModel<>(startTimesList.toArray()));
        // Every combo gets its own DefaultComboBoxModel over a fresh array from toArray, so
        // selections are independent, although the TimeComboBoxImp objects inside are shared by
        // all seven days. A DefaultComboBoxModel built from a non-empty array selects its first
        // element, so start combos begin at 00:00 and end combos at 00:30.
        monEndComboBox.setModel(new DefaultComboBoxModel<>(endTimesList.toArray()));

        tueStartComboBox.setModel(new DefaultComboBoxModel<>(startTimesList.toArray()));
        tueEndComboBox.setModel(new DefaultComboBoxModel<>(endTimesList.toArray()));

        wedStartComboBox.setModel(new DefaultComboBoxModel<>(startTimesList.toArray()));
        wedEndComboBox.setModel(new DefaultComboBoxModel<>(endTimesList.toArray()));

        thuStartComboBox.setModel(new DefaultComboBoxModel<>(startTimesList.toArray()));
        thuEndComboBox.setModel(new DefaultComboBoxModel<>(endTimesList.toArray()));

        friStartComboBox.setModel(new DefaultComboBoxModel<>(startTimesList.toArray()));
        friEndComboBox.setModel(new DefaultComboBoxModel<>(endTimesList.toArray()));

        satStartComboBox.setModel(new DefaultComboBoxModel<>(startTimesList.toArray()));
        satEndComboBox.setModel(new DefaultComboBoxModel<>(endTimesList.toArray()));

        sunStartComboBox.setModel(new DefaultComboBoxModel<>(startTimesList.toArray()));
        sunEndComboBox.setModel(new DefaultComboBoxModel<>(endTimesList.toArray()));
    }

    /**
     * Should be called if the start time combo is selected.
     *
     * @param startComboBox source start combo box
     * @param endComboBox to be moved if time selected in start time moves it
     */
    private void moveEndTime(final FormComboBox startComboBox,
        final FormComboBox endComboBox)
    {

        // The bundle's midnight text is compared with the end item's toString to recognise the
        // last end entry.
        final String midnight = JeylaStudio.getResourceBundle().getString("studiojey.midnight");

        final GregorianCalendar gcStart = new GregorianCalendar();
        // gcEnd is cloned from gcStart, so both begin at the same instant. Once each has its
        // combo's time applied, the comparison depends on those applied times and not on two
        // different clock readings.
        final GregorianCalendar gcEnd = (GregorianCalendar) gcStart.clone();

        final TimeComboBoxImp startTime = (TimeComboBoxImp) startComboBox.getSelectedItem();
        JsDateUtil.setCalendarTime(gcStart, new Time(startTime.getTime()));

        final TimeComboBoxImp endTime = (TimeComboBoxImp) endComboBox.getSelectedItem();
        JsDateUtil.setCalendarTime(gcEnd, new Time(endTime.getTime()));

        // The last end entry is next-day midnight. Its time of day, 00:00, would otherwise compare
        // as earlier than any start, so a day is added when its text equals the midnight label.
        if (endTime.toString().equals(midnight))
        {
            // add a day for this comparison
            gcEnd.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Example: start 10:00 and end 09:30. The start is not before the end, so the end moves to
        // 10:00, which is still not after the start, and then to 10:30, which ends the loop and is
        // selected. When the pair is already in order, nothing is selected and no further item
        // event is raised.
        if (!gcStart.before(gcEnd))
        {
            do
            {
                // The 30-minute step matches the spacing of the combo entries. A start of 23:30
                // pushes the end across midnight, and because add carries into the date, gcEnd
                // moves to the following day.
                gcEnd.add(Calendar.MINUTE, +30);
            }
            while (!gcStart.before(gcEnd));

            // If the combo accepts the value, selecting it raises an item event on the end combo.
            // With the flag clear, the listener queues an end-time transaction and calls
            // moveStartTime, which finds the pair in order and changes nothing.
            endComboBox.setSelectedItem(new TimeComboBoxImp(gcEnd.getTimeInMillis()));
        }
    }

    /**
     * Should be called if the end time combo is selected.
     *
     * @param startComboBox to be moved if time selected in end time moves it
     * @param endComboBox source end combo box
     */
    private void moveStartTime(final FormComboBox startComboBox,
        final FormComboBox endComboBox)
    {

        // Mirror of moveEndTime, with the same midnight check and comparison. Here the start steps
        // back instead of the end stepping forward.
        final String midnight = JeylaStudio.getResourceBundle()
            .getString("studiojey.midnight");

        final GregorianCalendar gcStart = new GregorianCalendar();
        final GregorianCalendar gcEnd = (GregorianCalendar) gcStart.clone();

        final TimeComboBoxImp startTime = (TimeComboBoxImp) startComboBox.getSelectedItem();
        JsDateUtil.setCalendarTime(gcStart, new Time(startTime.getTime()));

        final TimeComboBoxImp endTime = (TimeComboBoxImp) endComboBox.getSelectedItem();
        JsDateUtil.setCalendarTime(gcEnd, new Time(endTime.getTime()));

        // When the end is next-day midnight, adding a day puts every start before it, so the start
        // is never moved.
        if (endTime.toString().equals(midnight))
        {
            // add a day for this comparison
            gcEnd.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Example: end 09:00 and start 10:00. The start steps back to 09:30, then to 09:00, which
        // is still not before the end, then to 08:30, which ends the loop and is selected.
        if (!gcStart.before(gcEnd))
        {
            do
            {
                gcStart.add(Calendar.MINUTE, -30);
            }
            while (!gcStart.before(gcEnd));

            // Selecting the new start raises an item event on the start combo. The listener queues
            // a start-time transaction and calls moveEndTime, which finds the pair in order, so
            // the chain stops there.
            startComboBox.setSelectedItem(new TimeComboBoxImp(gcStart.getTimeInMillis()));
        }
    }

    /**
     * Toggle true/false to not fire time items update events to database.
     *
     * @param flag state
     */
    public static void setDoNotFireTimeEvent(final boolean flag)
    {
        // This static write affects every WeeklyPanel at once. The method is public, so code
        // outside this class can also mute or unmute the time listener.
        WeeklyPanel.doNotFireTimeEvent = flag;
    }

    /**
     * Returns the combo box time event status.
     *
     * @return the time event update status flag state
     */
    public static boolean getDoNotFireTimeEvent()
    {
        // TimeComboBoxItemListener reads this at the start of every item event, before it looks at
        // the event itself.
        return WeeklyPanel.doNotFireTimeEvent;
    }

    /**
     * Created on the first call and returned on every later call, so the help button's listener is
     * a single instance.
     */
    private HelpButtonActionListener getHelpButtonActionListener()
    {
        if (helpButtonActionListener == null)
        {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    /**
     * Lazily created; all seven switches register this same instance, which relies on component
     * names to find the day.
     */
    private SwitchChangeListener getSwitchChangeListener()
    {
        if (switchChangeListener == null)
        {
            switchChangeListener = new SwitchChangeListener();
        }
        return switchChangeListener;
    }

    /**
     * Lazily created; all fourteen time combos register this same instance, so its dispatch on
     * component names must cover every combo.
     */
    private TimeComboBoxItemListener getTimeComboBoxItemListener()
    {
        if (timeComboBoxItemListener == null)
        {
            timeComboBoxItemListener = new TimeComboBoxItemListener();
        }
        return timeComboBoxItemListener;
    }

    //*************************************************************************
    // inner classes for support events
    //*************************************************************************
    /**
     * Help button action listener.
     */
    private class HelpButtonActionListener implements ActionListener
    {

        public void actionPerformed(final ActionEvent e)
        {
            // The source's name is compared with HELP_BTN_WEEKLY_NAME, so only the weekly help
            // button opens the pane.
            final String component = ((JComponent) e.getSource()).getName();

            if (component.equals(HELP_BTN_WEEKLY_NAME))
            {
                // show the help
                JeylaStudio.getLogger().info("Showing weekly roster help.");

                // Passes 60 and the main frame's current focus owner to HelpPane.setVisible along
                // with true.
                weeklyHelpGlassPanel.setVisible(true, 60,
                    JeylaStudio.getMainFrame().getFocusOwner());
            }
        }

    }

    /**
     * Action component state changed listener.
     */
    private class SwitchChangeListener implements PropertyChangeListener
    {

        /**
         * Runs for every property change a switch reports. Each case passes that day's Calendar
         * constant, switch and both combos to ValidateWeeklyRosterInsertSw and calls execute(). No
         * roster state is changed here, and a name matching no case does nothing beyond the log
         * line.
         */
        public void propertyChange(final PropertyChangeEvent evt)
        {
            JeylaStudio.getLogger().info("Submitting weekly roster update txn");
            // The cast assumes this listener is registered only on FormBinarySwitch instances,
            // which is how buildWeeklyPanel uses it.
            final FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();

            switch (comp.getName())
            {
                // Each case also passes the panel's staffList, so the worker gets the list itself
                // rather than a staff member picked here.
                case SWITCH_NAME_MONDAY:
                    // mon switch
                    new ValidateWeeklyRosterInsertSw(staffList,
                        (short) Calendar.MONDAY, monSwitch, monStartComboBox,
                        monEndComboBox).execute();
                    break;
                case SWITCH_NAME_TUESDAY:
                    // tue switch
                    new ValidateWeeklyRosterInsertSw(staffList,
                        (short) Calendar.TUESDAY, tueSwitch, tueStartComboBox,
                        tueEndComboBox).execute();
                    break;
                case SWITCH_NAME_WEDNESDAY:
                    // wed switch
                    new ValidateWeeklyRosterInsertSw(staffList,
                        (short) Calendar.WEDNESDAY, wedSwitch, wedStartComboBox,
                        wedEndComboBox).execute();
                    break;
                case SWITCH_NAME_THURSDAY:
                    // thu switch
                    new ValidateWeeklyRosterInsertSw(staffList,
                        (short) Calendar.THURSDAY, thuSwitch, thuStartComboBox,
                        thuEndComboBox).execute();
                    break;
                case SWITCH_NAME_FRIDAY:
                    // fri switch
                    new ValidateWeeklyRosterInsertSw(staffList,
                        (short) Calendar.FRIDAY, friSwitch, friStartComboBox,
                        friEndComboBox).execute();
                    break;
                case SWITCH_NAME_SATURDAY:
                    // sat switch
                    new ValidateWeeklyRosterInsertSw(staffList,
                        (short) Calendar.SATURDAY, satSwitch, satStartComboBox,
                        satEndComboBox).execute();
                    break;
                case SWITCH_NAME_SUNDAY:
                    // sun switch
                    new ValidateWeeklyRosterInsertSw(staffList,
                        (short) Calendar.SUNDAY, sunSwitch, sunStartComboBox,
                        sunEndComboBox).execute();
                    break;
            }
        }

    }

    /**
     * Submit weekly roster start and end time updates for staff time changes.
     */
    private class TimeComboBoxItemListener implements ItemListener
    {

        public void itemStateChanged(final ItemEvent evt)
        {
            // populateFields sets this while it loads a staff member, so its programmatic
            // selections are not sent back as updates.
            if (getDoNotFireTimeEvent())
            {
                return;
            }

            // A combo change raises DESELECTED for the old item and SELECTED for the new one.
            // Handling only SELECTED gives one transaction per change.
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                final String component = ((JComponent) evt.getSource()).getName();

                // The edit goes to whichever staff member is selected in staffList when the event
                // arrives.
                final StaffwthRosterInfo element = (StaffwthRosterInfo) staffList.getModel()
                    .getElementAt(staffList.getSelectedIndex());

                // Each case assigns one of these two values; the other stays null.
                Time startTime = null;
                Time endTime = null;

                switch (component)
                {
                    case MON_START_COMBO_NAME:
                        // get update start time
                        JeylaStudio.getLogger().info("Submitting update mon weekly roster start time txn.");

                        // get the new time
                        startTime = (Time) monStartComboBox.getSelectedItem();

                        // The time is formatted as 24-hour HH:mm:ss, for example 09:30:00, and
                        // offered to JeylaStudio.getTmq(). Only if offer returns true is the
                        // roster entry updated and the end moved. The roster is updated first
                        // because moveEndTime's selection runs this listener again for the end
                        // combo. If offer returns false, the failure is logged and the start combo
                        // keeps its new selection.
                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterStartTime(
                            element.getId(),
                            (short) Calendar.MONDAY,
                            String.format("%1$tH:%1$tM:%1$tS", startTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.MONDAY).
                                setStartTime(startTime);

                            // move end time after the start time if needed
                            moveEndTime(monStartComboBox, monEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit mon update weekly start time txn.");
                        }
                        break;
                    // End cases mirror the start cases: the end-time transaction is offered, then
                    // the roster's end is updated and moveStartTime pulls the start back if
                    // needed. Choosing the next-day midnight entry sends 00:00:00, because only
                    // hours, minutes and seconds are formatted.
                    case MON_END_COMBO_NAME:
                        // get update end time
                        JeylaStudio.getLogger().info("Submitting mon update weekly roster end time txn.");

                        // get the new time
                        endTime = (Time) monEndComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterEndTime(element
                            .getId(), (short) Calendar.MONDAY, String.format("%1$tH:%1$tM:%1$tS", endTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.MONDAY).
                                setEndTime(endTime);

                            // move start time before the end time if needed
                            moveStartTime(monStartComboBox, monEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit mon weekly roster end time txn.");
                        }
                        break;
                    // Tuesday through Sunday repeat the Monday pattern with their own Calendar
                    // constant and combos. Calendar.TUESDAY is 3, and that short key finds
                    // Tuesday's roster entry.
                    case TUE_START_COMBO_NAME:
                        // get update start time
                        JeylaStudio.getLogger().info("Submitting update tue weekly roster start time txn.");

                        // get the new time
                        startTime = (Time) tueStartComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterStartTime(element.
                            getId(), (short) Calendar.TUESDAY, String.format("%1$tH:%1$tM:%1$tS", startTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.TUESDAY).
                                setStartTime(startTime);

                            // move end time after the start time if needed
                            moveEndTime(tueStartComboBox, tueEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit tue weekly roster start time txn.");
                        }
                        break;
                    // Tuesday's end combo must carry TUE_END_COMBO_NAME from buildWeeklyPanel.
                    // Otherwise this case never matches, and the selection is neither queued nor
                    // checked against the start.
                    case TUE_END_COMBO_NAME:
                        // get update end time
                        JeylaStudio.getLogger().info("Submitting update tue weekly roster end time txn.");

                        // get the new time
                        endTime = (Time) tueEndComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterEndTime(element
                            .getId(), (short) Calendar.TUESDAY, String.format("%1$tH:%1$tM:%1$tS", endTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.TUESDAY).
                                setEndTime(endTime);

                            // move start time before the end time if needed
                            moveStartTime(tueStartComboBox, tueEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit tue update weekly roster end time txn.");
                        }
                        break;
                    // Wednesday uses Calendar.WEDNESDAY, which is 4, for both the transaction and
                    // the roster lookup.
                    case WED_START_COMBO_NAME:
                        // get update start time
                        JeylaStudio.getLogger().info("Submitting update wed weekly roster start time txn.");

                        // get the new time
                        startTime = (Time) wedStartComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterStartTime(element.
                            getId(), (short) Calendar.WEDNESDAY, String.format("%1$tH:%1$tM:%1$tS", startTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.WEDNESDAY).
                                setStartTime(startTime);

                            // move end time after the start time if needed
                            moveEndTime(wedStartComboBox, wedEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit wed weekly roster start time txn.");
                        }
                        break;
                    // The end transaction carries the same staff id and day key as the start case,
                    // so each day's two times are stored against one roster entry.
                    case WED_END_COMBO_NAME:
                        // get update end time
                        JeylaStudio.getLogger().info("Submitting update wed weekly roster end time txn.");

                        // get the new time
                        endTime = (Time) wedEndComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterEndTime(element
                            .getId(), (short) Calendar.WEDNESDAY, String.format("%1$tH:%1$tM:%1$tS", endTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.WEDNESDAY).
                                setEndTime(endTime);

                            // move start time before the end time if needed
                            moveStartTime(wedStartComboBox, wedEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit wed update weekly roster end time txn.");
                        }
                        break;
                    // Thursday uses Calendar.THURSDAY, which is 5. As on every day, the end combo
                    // is moved only after the offer succeeds.
                    case THU_START_COMBO_NAME:
                        // get update start time
                        JeylaStudio.getLogger().info("Submitting update thu weekly roster start time txn.");

                        // get the new time
                        startTime = (Time) thuStartComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterStartTime(element.
                            getId(), (short) Calendar.THURSDAY, String.format("%1$tH:%1$tM:%1$tS", startTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.THURSDAY).
                                setStartTime(startTime);

                            // move end time after the start time if needed
                            moveEndTime(thuStartComboBox, thuEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit thu weekly roster start time txn.");
                        }
                        break;
                    // Thursday end: moveStartTime may select an earlier start, which raises a
                    // nested start-time event for the same day.
                    case THU_END_COMBO_NAME:
                        // get update end time
                        JeylaStudio.getLogger().info("Submitting update thu weekly roster end time txn.");

                        // get the new time
                        endTime = (Time) thuEndComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterEndTime(element
                            .getId(), (short) Calendar.THURSDAY, String.format("%1$tH:%1$tM:%1$tS", endTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.THURSDAY).
                                setEndTime(endTime);

                            // move start time before the end time if needed
                            moveStartTime(thuStartComboBox, thuEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit thu update weekly roster end time txn.");
                        }
                        break;
                    // Friday uses Calendar.FRIDAY, which is 6, for the transaction and the roster
                    // entry.
                    case FRI_START_COMBO_NAME:
                        // get update start time
                        JeylaStudio.getLogger().info("Submitting update fri weekly roster start time txn.");

                        // get the new time
                        startTime = (Time) friStartComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterStartTime(element.
                            getId(), (short) Calendar.FRIDAY, String.format("%1$tH:%1$tM:%1$tS", startTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.FRIDAY).
                                setStartTime(startTime);

                            // move end time after the start time if needed
                            moveEndTime(friStartComboBox, friEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit fri weekly roster start time txn.");
                        }
                        break;
                    // Friday end follows the same offer, update, then adjust order as every other
                    // end case.
                    case FRI_END_COMBO_NAME:
                        // get update end time
                        JeylaStudio.getLogger().info("Submitting update fri weekly roster end time txn.");

                        // get the new time
                        endTime = (Time) friEndComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterEndTime(element
                            .getId(), (short) Calendar.FRIDAY, String.format("%1$tH:%1$tM:%1$tS", endTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.FRIDAY).
                                setEndTime(endTime);

                            // move start time before the end time if needed
                            moveStartTime(friStartComboBox, friEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit fri update weekly roster end time txn.");
                        }
                        break;
                    // Saturday uses Calendar.SATURDAY, which is 7, the highest of the Calendar day
                    // constants.
                    case SAT_START_COMBO_NAME:
                        // get update start time
                        JeylaStudio.getLogger().info("Submitting update sat weekly roster start time txn.");

                        // get the new time
                        startTime = (Time) satStartComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterStartTime(element.
                            getId(), (short) Calendar.SATURDAY, String.format("%1$tH:%1$tM:%1$tS", startTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.SATURDAY).
                                setStartTime(startTime);

                            // move end time after the start time if needed
                            moveEndTime(satStartComboBox, satEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit sat weekly roster start time txn.");
                        }
                        break;
                    // Saturday end: a failed offer leaves the roster's end time unchanged and does
                    // not move the start combo.
                    case SAT_END_COMBO_NAME:
                        // get update end time
                        JeylaStudio.getLogger().info("Submitting update sat weekly roster end time txn.");

                        // get the new time
                        endTime = (Time) satEndComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterEndTime(element
                            .getId(), (short) Calendar.SATURDAY, String.format("%1$tH:%1$tM:%1$tS", endTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.SATURDAY).
                                setEndTime(endTime);

                            // move start time before the end time if needed
                            moveStartTime(satStartComboBox, satEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit sat update weekly roster end time txn.");
                        }
                        break;
                    // Sunday uses Calendar.SUNDAY, which is 1, even though its row is shown last.
                    // The key comes from the constant, not from the row position.
                    case SUN_START_COMBO_NAME:
                        // get update start time
                        JeylaStudio.getLogger().info("Submitting update sun weekly roster start time time txn.");

                        // get the new time
                        startTime = (Time) sunStartComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterStartTime(element.
                            getId(), (short) Calendar.SUNDAY, String.format("%1$tH:%1$tM:%1$tS", startTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.SUNDAY).
                                setStartTime(startTime);

                            // move end time after the start time if needed
                            moveEndTime(sunStartComboBox, sunEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit sun weekly roster start time txn.");
                        }
                        break;
                    // Last case. A component name that is none of the fourteen combo names falls
                    // through the switch with nothing done.
                    case SUN_END_COMBO_NAME:
                        // get update end time
                        JeylaStudio.getLogger().info("Submitting update sun weekly roster end time txn.");

                        // get the new time
                        endTime = (Time) sunEndComboBox.getSelectedItem();

                        if (JeylaStudio.getTmq().offer(new TxnUpdateWklyRsterEndTime(element
                            .getId(), (short) Calendar.SUNDAY, String.format("%1$tH:%1$tM:%1$tS", endTime))))
                        {
                            // change UI model
                            element.getWeeklyRoster().get((short) Calendar.SUNDAY).
                                setEndTime(endTime);

                            // move start time before the end time if needed
                            moveStartTime(sunStartComboBox, sunEndComboBox);
                        }
                        else
                        {
                            JeylaStudio.getLogger().severe("Failed to submit sun update weekly roster end time txn.");
                        }
                        break;
                }
            }
        }

    }

    /**
     * Clean up resources.
     */
    public void cleanUp()
    {
        // Empties the heading panel, then the day grid, then this panel, leaving all three
        // containers without children. The lazily created listeners and the static flag are left
        // as they are.
        headingPanel.removeAll();
        componentPanel.removeAll();
        removeAll();
    }

}
