/*
 * Shows a help overlay on top of its parent container. When it is shown, it paints the parent into
 * an image, tints and blurs that image, and paints it back with a translucent rounded box holding
 * a bold centred title and a wrapped, centred message. The text comes from one of two places: a
 * numeric help type, which the large switch in setVisible(boolean, int, Component) turns into
 * strings from the application's resource bundle, or the caller directly through the four-argument
 * setVisible. A click, drag or key press hides the pane, which drops the image and returns focus
 * to the component saved when it was shown. paintComponent recaptures the parent when its size no
 * longer matches the image, and after each show it keeps asking for repaints until a countdown
 * runs out.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.util.JsStringUtil;
import org.jdesktop.swingx.graphics.GraphicsUtilities;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.text.AttributedString;

import org.jdesktop.swingx.image.ColorTintFilter;
import org.jdesktop.swingx.image.GaussianBlurFilter;

public class HelpPane extends javax.swing.JPanel {
    /**
     * Help type codes passed to setVisible(boolean, int, Component) and stored in messageType; the
     * switch there matches these exact values. They are compile-time constants so they can be case
     * labels. Each must differ from every other, because two equal case labels stop the switch
     * compiling. The numbering has gaps (5 and 15 to 20 are unused here), so a new code can take a
     * free value inside its group.
     */
    public static final int HELP_TYPE_SCREEN_PIN_PROTECTION = 0;
    public static final int HELP_TYPE_CASH_DRAWER_ACCESS = 1;
    public static final int HELP_TYPE_CHARGE_BAND = 2;
    public static final int HELP_TYPE_SCREEN_ACCESS = 3;
    public static final int HELP_TYPE_STAFF_ACTIVE = 4;
    public static final int HELP_TYPE_CAPABILITY = 6;
    public static final int HELP_TYPE_INFORMATION = 7;
    public static final int HELP_TYPE_APP_SETTINGS = 8;
    public static final int HELP_TYPE_ICE = 9;
    public static final int HELP_TYPE_STAFF_NOTE = 10;
    public static final int HELP_TYPE_PIN = 11;
    public static final int HELP_TYPE_PIN_ERROR = 12;
    public static final int HELP_TYPE_CALENDAR_DISPLAY_ORDER = 13;
    public static final int HELP_TYPE_SCREEN_ACCESS_ACCOUNT_CREDENTIALS = 14;
    
    /**
     * Codes for the services category editor, 21 to 26. The display-order code for services
     * categories is numbered separately at 57, further down.
     */
    public static final int HELP_TYPE_SERVICES_CATEGORY_INPUT_ADD = 21;
    public static final int HELP_TYPE_SERVICES_CATEGORY_INPUT_EDIT = 22;
    public static final int HELP_TYPE_SERVICES_CATEGORY_ACTIVE = 23;
    public static final int HELP_TYPE_SERVICES_CATEGORY_SHORT_NAME = 24;
    public static final int HELP_TYPE_SERVICES_CATEGORY_LONG_NAME = 25;
    public static final int HELP_TYPE_SERVICES_CATEGORY_DESCRIPTION = 26;
    
    /**
     * Equipment category editor codes, 27 to 31, matching the services category fields except that
     * there is no active flag.
     */
    public static final int HELP_TYPE_EQUIPMENT_CATEGORY_INPUT_ADD = 27;
    public static final int HELP_TYPE_EQUIPMENT_CATEGORY_INPUT_EDIT = 28;
    public static final int HELP_TYPE_EQUIPMENT_CATEGORY_SHORT_NAME = 29;
    public static final int HELP_TYPE_EQUIPMENT_CATEGORY_LONG_NAME = 30;
    public static final int HELP_TYPE_EQUIPMENT_CATEGORY_DESCRIPTION = 31;
    
    /**
     * Service and equipment item codes, 32 to 57. The three band durations (40 to 42) and the
     * three band prices (43 to 45) each have their own case, and those cases differ mainly in
     * which band label they read.
     */
    public static final int HELP_TYPE_SERVICE_INPUT_ADD = 32;
    public static final int HELP_TYPE_SERVICE_INPUT_EDIT = 33;
    public static final int HELP_TYPE_EQUIPMENT_INPUT_ADD = 34;
    public static final int HELP_TYPE_EQUIPMENT_INPUT_EDIT = 35;
    public static final int HELP_TYPE_SERVICE_ACTIVE = 36;
    public static final int HELP_TYPE_SERVICE_SHORT_NAME = 37;
    public static final int HELP_TYPE_SERVICE_LONG_NAME = 38;
    public static final int HELP_TYPE_SERVICE_DESCRIPTION = 39;
    public static final int HELP_TYPE_SERVICE_BAND1_DURATION = 40;
    public static final int HELP_TYPE_SERVICE_BAND2_DURATION = 41;
    public static final int HELP_TYPE_SERVICE_BAND3_DURATION = 42;
    public static final int HELP_TYPE_SERVICE_BAND1_PRICE = 43;
    public static final int HELP_TYPE_SERVICE_BAND2_PRICE = 44;
    public static final int HELP_TYPE_SERVICE_BAND3_PRICE = 45;
    public static final int HELP_TYPE_SERVICE_TAX_PERCENTAGE = 46;
    public static final int HELP_TYPE_SERVICE_PRICE_INCLUDE_TAX = 47;
    public static final int HELP_TYPE_SERVICE_DISPLAY_COLOUR = 48;
    public static final int HELP_TYPE_SERVICE_MULTISTEP_NEXT = 49;
    public static final int HELP_TYPE_EQUIPMENT_SHORT_NAME = 50;
    public static final int HELP_TYPE_EQUIPMENT_LONG_NAME = 51;
    public static final int HELP_TYPE_EQUIPMENT_DESCRIPTION = 52;
    public static final int HELP_TYPE_EQUIPMENT_QUANTITY = 53;
    public static final int HELP_TYPE_SERVICE_INPUT_CATEGORY_CODE = 54;
    public static final int HELP_TYPE_EQUIPMENT_INPUT_CATEGORY_CODE = 55;
    public static final int HELP_TYPE_SERVICE_EQUIPMENT_LSIT = 56;
    public static final int HELP_TYPE_SERVICES_CATEGORY_DISPLAY_ORDER = 57;
    
    /**
     * Roster codes, 60 to 62; each builds its heading from a pattern that takes the roster word.
     */
    public static final int HELP_TYPE_WEEKLY = 60;
    public static final int HELP_TYPE_DAILY = 61;
    public static final int HELP_TYPE_STAFF_LEAVE = 62;
    
    /**
     * Stock, stock category and supplier codes, 70 to 93.
     */
    public static final int HELP_TYPE_STOCK_CATEGORY_INPUT_ADD = 70;
    public static final int HELP_TYPE_STOCK_CATEGORY_INPUT_EDIT = 71;
    public static final int HELP_TYPE_STOCK_CATEGORY_SHORT_NAME = 72;
    public static final int HELP_TYPE_STOCK_CATEGORY_LONG_NAME = 73;
    public static final int HELP_TYPE_STOCK_CATEGORY_DESCRIPTION = 74;    
    public static final int HELP_TYPE_STOCK_INPUT_ADD = 75;
    public static final int HELP_TYPE_STOCK_INPUT_EDIT = 76;
    public static final int HELP_TYPE_STOCK_STOCK_CATEGORY = 77;
    public static final int HELP_TYPE_STOCK_CODE = 78;
    public static final int HELP_TYPE_STOCK_SHORT_NAME = 79;
    public static final int HELP_TYPE_STOCK_LONG_NAME = 80;
    public static final int HELP_TYPE_STOCK_DESCRIPTION = 81;
    public static final int HELP_TYPE_STOCK_QUANTITY = 82;
    public static final int HELP_TYPE_STOCK_LOW_LEVEL = 83;
    public static final int HELP_TYPE_STOCK_LOW_ALERT = 84;
    public static final int HELP_TYPE_STOCK_PRICE = 85;
    public static final int HELP_TYPE_STOCK_TAX_PERCENTAGE = 86;
    public static final int HELP_TYPE_STOCK_PRICE_INCLUDE_TAX = 87;
    public static final int HELP_TYPE_STOCK_SUPPLIER = 88;
    public static final int HELP_TYPE_SUPPLIER_INPUT_ADD = 89;
    public static final int HELP_TYPE_SUPPLIER_INPUT_EDIT = 90;
    public static final int HELP_TYPE_SUPPLIER_NAME = 91;
    public static final int HELP_TYPE_BULK_LOAD_STOCK = 92;
    public static final int HELP_TYPE_STOCK_SEARCH = 93;
    
    /**
     * Client screen codes, 110 to 120.
     */
    public static final int HELP_TYPE_CLIENT_SERVICE_HISTORY = 110;
    public static final int HELP_TYPE_CLIENT_STOCK_HISTORY = 111;
    public static final int HELP_TYPE_CLIENT_NOTE = 112;
    public static final int HELP_TYPE_CLIENT_INFORMATION = 113;
    public static final int HELP_TYPE_CLIENT_APP_SETTINGS = 114;
    public static final int HELP_TYPE_CLIENT_ACTIVE = 115;
    public static final int HELP_TYPE_CLIENT_LOYALTY_POINTS = 116;
    public static final int HELP_TYPE_CLIENT_MARKETING_OPT_OUT = 117;
    public static final int HELP_TYPE_CLIENT_APPT_REMINDER_OPT_OUT = 118;
    public static final int HELP_TYPE_ADVANCE_CLIENT_SEARCH = 119;
    public static final int HELP_TYPE_CLIENT_STAFF = 120;
    
    /**
     * Settings codes, 130 to 162; 142 and 144 are unused.
     */
    public static final int HELP_TYPE_SETTINGS_BUSINESS_DETAILS = 130;
    public static final int HELP_TYPE_SETTINGS_BUSINESS_CLOSED_DATES = 131;
    public static final int HELP_TYPE_SETTINGS_LOGGING_MODE = 132;
    public static final int HELP_TYPE_SETTINGS_TRAINING_MODE = 133;
    public static final int HELP_TYPE_SETTINGS_PIN_PROTECTION = 134;
    public static final int HELP_TYPE_SETTINGS_TIME_BLOCK = 135;
    public static final int HELP_TYPE_SETTINGS_TIME_RANGE = 136;
    public static final int HELP_TYPE_SETTINGS_CELL_SIZE = 137;
    public static final int HELP_TYPE_SETTINGS_BACKUP_REMINDER = 138;
    public static final int HELP_TYPE_SETTINGS_BACKUP_BACKUP = 139;
    public static final int HELP_TYPE_SETTINGS_BACKUP_RESTORE = 140;
    public static final int HELP_TYPE_SETTINGS_CLIENT_IMPORT = 141;
    public static final int HELP_TYPE_SETTINGS_FILE_FORMAT = 143;
    public static final int HELP_TYPE_SETTINGS_DATE_FORMAT = 145;
    public static final int HELP_TYPE_SETTINGS_FIRST_LINE_HEADING = 146;
    public static final int HELP_TYPE_SETTINGS_SELECT_FILE = 147;
    public static final int HELP_TYPE_SETTINGS_WEEKLY_TRADING_DAYS = 148;
    public static final int HELP_TYPE_SETTINGS_TAX_ROUNDING = 149;
    public static final int HELP_TYPE_SETTINGS_TAX_HALF_UP = 150;
    public static final int HELP_TYPE_SETTINGS_TAX_ALWAYS_UP = 151;
    public static final int HELP_TYPE_SETTINGS_CASH_ROUNDING = 152;
    public static final int HELP_TYPE_SETTINGS_CASH_DRAWER = 153;
    public static final int HELP_TYPE_SETTINGS_CASH_DRW_TRIGGER = 154;
    public static final int HELP_TYPE_SETTINGS_CASH_DRAWER_PC = 155;
    public static final int HELP_TYPE_SETTINGS_ACCOUNT_CREDENTIALS = 156;
    public static final int HELP_TYPE_SETTINGS_PANEL_LAYOUT = 157;
    public static final int HELP_TYPE_SETTINGS_CHECK_FOR_UPDATE = 158;
    public static final int HELP_TYPE_SETTINGS_INVOICE_SYS_VIEWER = 159;
    public static final int HELP_TYPE_SETTINGS_PDF_REPORTS_SYS_VIEWER = 160;
    public static final int HELP_TYPE_SETTINGS_EMAIL_APPT_REMINDERS = 161;
    public static final int HELP_TYPE_SETTINGS_RATE_US = 162;
    
    /**
     * Appointment codes, 170 to 183, covering the new, edit, delete, move and schedule-another
     * flows.
     */
    public static final int HELP_TYPE_APPOINTMENT_MESSAGE = 170;
    public static final int HELP_TYPE_NEW_APPOINTMENT = 171;
    public static final int HELP_TYPE_APPOINTMENT_STAFF_BY_REQUEST = 172;
    public static final int HELP_TYPE_APPOINTMENT_REMINDER = 173;
    public static final int HELP_TYPE_EDIT_APPOINTMENT = 174;
    public static final int HELP_TYPE_DELETE_APPOINTMENT = 175;
    public static final int HELP_TYPE_MOVE_APPOINTMENT_STEP_ONE = 176;
    public static final int HELP_TYPE_MOVE_APPOINTMENT_STEP_TWO = 177;
    public static final int HELP_TYPE_MOVE_APPOINTMENT_STEP_THREE = 178;
    public static final int HELP_TYPE_SCHEDULE_ANOTHER_APPT_CHOOSE_DATE = 179;
    public static final int HELP_TYPE_SCHEDULE_ANOTHER_APPT_CHOOSE_STAFF = 180;
    public static final int HELP_TYPE_SCHEDULE_ANOTHER_APPT_CHOOSE_TIME = 181;
    public static final int HELP_TYPE_APPOINTMENT_INVOICE = 182;
    public static final int HELP_TYPE_APPOINTMENT_SEND_REMINDER = 183;
    
    /**
     * Sale screen codes, 190 to 198.
     */
    public static final int HELP_TYPE_SALE_ITEMS = 190;
    public static final int HELP_TYPE_SALE_BREAKDOWN = 191;
    public static final int HELP_TYPE_SALE_TOTALS = 192;
    public static final int HELP_TYPE_SALE_ADD_APPOINTMENT = 193;
    public static final int HELP_TYPE_SALE_ADD_PRODUCT = 194;
    public static final int HELP_TYPE_SALE_REFUND_INVOICE = 195;
    public static final int HELP_TYPE_SALE_REFUND_INVOICE_ITEMS = 196;
    public static final int HELP_TYPE_SALE_ADD_VOUCHER = 197;
    public static final int HELP_TYPE_SALE_REDEEM_VOUCHER = 198;
    
    /**
     * Logical font family used for both the bold title and the plain message in paintComponent;
     * Java maps it to a platform sans-serif face.
     */
    private static final String FONT_STYLE = "SansSerif";
    /**
     * Help type of the last standard message, or -1 after a caller-supplied one. It starts at 0,
     * so a bare setVisible(true) before any typed call shows the HELP_TYPE_SCREEN_PIN_PROTECTION
     * text. paintComponent tests for -1 to choose how to re-show after a resize.
     */
    private int messageType = 0;
    /**
     * Body text drawn by paintComponent. It starts as a single space rather than empty because a
     * TextLayout cannot be built from zero-length text.
     */
    private String message = " ";
    /**
     * Title drawn in bold above the message. It is set by the switch or by the four-argument
     * setVisible, and paintComponent resets it to a space when it is empty.
     */
    private String messageTitle = " ";
    /**
     * Snapshot of the parent taken at show time, tinted and blurred unless a caller-supplied
     * message asks for no blur. It is null while hidden. paintComponent compares its size with the
     * parent's to detect a resize.
     */
    private BufferedImage backDrop = null;
    /**
     * Component that gets focus back when the pane hides. The plain setVisible(boolean) passes the
     * stored value on, so it survives the hide-and-show refresh in paintComponent.
     */
    private java.awt.Component lastFocused = null;
    /**
     * Countdown of follow-up repaints. componentShown sets it to 30, and each paintComponent call
     * lowers it by one and asks for another paint until it reaches zero.
     */
    private int paintFlag = 0;

    /**
     * Builds the pane hidden, with its dismiss listeners attached; nothing is captured until the
     * first show.
     */
    public HelpPane() {
        super();
        // This flag is not what Swing reads, because isOpaque is overridden below to return true.
        setOpaque(false);
        addListeners();
        // With traversal keys disabled, Tab and Shift+Tab arrive at keyPressed as ordinary key
        // events, so they dismiss the pane instead of moving focus away from it.
        setFocusTraversalKeysEnabled(false);
        // This runs the overridden setVisible(boolean) and takes its hide branch. Because backDrop
        // and lastFocused are still null, nothing is flushed or focused before the superclass
        // hides the panel.
        setVisible(false);
    }

    /**
     * Releases the snapshot and detaches all listeners and children so the pane can be thrown
     * away. After this, clicks and keys no longer hide it, so call it only once the pane is
     * finished with.
     */
    public void cleanUp() {
        if (backDrop != null) {
            // flush frees the image's cached resources; clearing the field lets the image itself
            // be collected.
            backDrop.flush();
            backDrop = null;
        }
        // This removes key, mouse, mouse-motion, focus and component listeners, including any
        // added from outside this class, not only those from addListeners.
        removeAllListeners();
        removeAll();
    }

    /**
     * Reports the pane as opaque whatever setOpaque was given, so Swing does not paint what lies
     * behind it first. paintComponent covers the parent's full width and height with the snapshot
     * instead.
     */
    @Override
    public boolean isOpaque() {
        return true;
    }

    /**
     * Each getter returns an array of the registered listeners, so removing them inside the loop
     * does not disturb the iteration. Listener kinds not listed here, such as property change
     * listeners, stay attached.
     */
    private void removeAllListeners() {
        java.awt.event.KeyListener keyListeners[] = this.getKeyListeners();
        for (java.awt.event.KeyListener keyListener : keyListeners) {
            removeKeyListener(keyListener);
        }
        java.awt.event.MouseListener mouseListeners[] = this.getMouseListeners();
        for (java.awt.event.MouseListener mouseListener : mouseListeners) {
            removeMouseListener(mouseListener);
        }
        java.awt.event.MouseMotionListener mouseMotionListeners[] = this.getMouseMotionListeners();
        for (java.awt.event.MouseMotionListener mouseMotionListener : mouseMotionListeners) {
            removeMouseMotionListener(mouseMotionListener);
        }
        java.awt.event.FocusListener focusListeners[] = this.getFocusListeners();
        for (java.awt.event.FocusListener focusListener : focusListeners) {
            removeFocusListener(focusListener);
        }
        java.awt.event.ComponentListener compListeners[] = this.getComponentListeners();
        for (java.awt.event.ComponentListener compListener : compListeners) {
            removeComponentListener(compListener);
        }
    }

    /**
     * Wires up the ways the user dismisses the pane and what happens when it appears. Clicking,
     * dragging or pressing a key hides it through the overridden setVisible(false), which also
     * releases the snapshot and restores focus to lastFocused.
     */
    private void addListeners() {
        addMouseListener(new java.awt.event.MouseAdapter() {

            // A click anywhere in the pane hides it. The repaint asks Swing to redraw the area
            // without the pane.
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                setVisible(false);
                repaint();
            }

        });
        addKeyListener(new java.awt.event.KeyAdapter() {

            // Fires for every key, Tab included, because the constructor disabled traversal keys.
            // The pane only receives key events while it holds focus, which componentShown
            // requests.
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                setVisible(false);
                repaint();
            }

        });
        addComponentListener(new java.awt.event.ComponentAdapter() {

            // Runs each time the pane becomes visible, including the re-show after a resize.
            // Setting paintFlag to 30 starts the repaint countdown in paintComponent. Requesting
            // focus lets the key listener catch the next key press.
            @Override
            public void componentShown(java.awt.event.ComponentEvent evt) {
                paintFlag = 30;
                requestFocusInWindow();
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            // Dragging the mouse inside the pane dismisses it the same way a click does.
            @Override
            public void mouseDragged(java.awt.event.MouseEvent e) {
                setVisible(false);
                repaint();
            }

        });
        addFocusListener(new java.awt.event.FocusAdapter() {

            // Repaints once focus arrives, so the pane is drawn again after the focus request made
            // when it was shown.
            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
                repaint();
            }

        });
    }

    /**
     * Sends every plain show or hide through the three-argument version, using the stored type and
     * focus target. A show therefore recaptures the parent and rebuilds the text for messageType.
     * For a caller-supplied message (type -1) the default case runs and both strings become a
     * single space.
     */
    @Override
    public void setVisible(boolean visible) {
        setVisible(visible, messageType, lastFocused);
    }

    /**
     * When making visible capture and blur the parent (i.e. the panel being
     * displayed) as the background and set the help message according to type.
     * When becoming invisible release the background and return focus to the
     * last focused component.
     */
    public void setVisible(boolean visible, int messageType, java.awt.Component lastFocused) {
        // A show always takes a new snapshot and resets the text, even if the pane is already
        // visible. A hide only releases the snapshot and returns focus.
        if (visible) {
            // Saved first so that the hide branch can later give focus back to this component.
            this.lastFocused = lastFocused;
            // The image takes the parent's current size so that paintComponent can detect a resize
            // by comparing the two. On a hidden pane the capture happens before super.setVisible,
            // so the pane itself is not in the image.
            backDrop = GraphicsUtilities.createCompatibleImage(getParent().getWidth(), getParent().getHeight());
            Graphics2D g2 = backDrop.createGraphics();
            // Painting the parent into the image's graphics records what it shows right now; the
            // graphics are disposed once the copy is taken.
            getParent().paint(g2);
            g2.dispose();
            // A black tint of strength 0.1 darkens the copy slightly, then a Gaussian blur with
            // radius 7 softens it behind the text box. Each filter is given a null destination, so
            // it returns a new image, and that image replaces backDrop.
            backDrop = new ColorTintFilter(java.awt.Color.BLACK, 0.1f)
                .filter(backDrop, null);
            backDrop = new GaussianBlurFilter(7).filter(backDrop, null);

            // Saved so that the plain setVisible(true) in the resize path of paintComponent
            // rebuilds the same help.
            this.messageType = messageType;
            // Each case builds the title and message from resource bundle keys. With
            // MessageFormat.format, the arguments fill the pattern's placeholders by position,
            // starting at {0}. A local declared in one case (screen, yes, no, saleScreen and
            // others) stays in scope for every later case, which reassigns it before use. Moving
            // or deleting the declaring case therefore stops the later cases compiling.
            switch (messageType) {
                case HELP_TYPE_SCREEN_PIN_PROTECTION:
                    String screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.settings");
                    String pinScreen = JeylaStudio.getResourceBundle()
                        .getString("settings.tree.leaf.security.screenAccess");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.screenAccess.pinScreenLabel");
                    // pinScreen fills {0} and screen {1}. In MessageFormat patterns a single quote
                    // starts literal text, so these bundle entries need a doubled apostrophe to
                    // show one. Strings read without format, like this title, are shown as stored.
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("staff.help.screenAccessPinScreen"), pinScreen, screen);
                    break;
                case HELP_TYPE_CASH_DRAWER_ACCESS:
                    // Five labels are read so the message can name the Open Till button, the sale
                    // screen, the no and yes words and the reports screen.
                    String saleScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.sale");
                    String openTillBtn = JeylaStudio.getResourceBundle()
                        .getString("sale.btn.openTill");
                    String no = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerNo");
                    String yes = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes");
                    String reportsScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.reports");
                    // The title pattern receives the Open Till label as {0}. It reads the same key
                    // again instead of reusing openTillBtn, which gives the same string.
                    messageTitle = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("staff.staffDisplay.screenAccess.cashDrawerOpenLabel"),
                        JeylaStudio.getResourceBundle()
                            .getString("sale.btn.openTill"));
                    // Argument order: openTillBtn {0}, saleScreen {1}, no {2}, yes {3},
                    // reportsScreen {4}.
                    message = java.text.MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("staff.help.screenAccess.CashDrawer"),
                        openTillBtn, saleScreen, no, yes, reportsScreen);
                    break;
                case HELP_TYPE_CHARGE_BAND:
                    // high is read from the band 3 label and low from the band 1 label; they fill
                    // {0} and {1} of the charge band message.
                    String high = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.band3Value");
                    String low = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.band1Value");
                    // replace removes every colon in the label, so a form label such as "Active:"
                    // becomes the heading "Active". Most field cases below use the same step.
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.chargeBandLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("staff.help.chargeBand"),
                            high, low);
                    break;
                case HELP_TYPE_SCREEN_ACCESS:
                    // Reuses the screen variable declared in the first case; the settings screen
                    // name fills {0}.
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.settings");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.screenAccessHeading").replace(":", "");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                .getString("staff.help.screenAccess"), screen);
                    break;
                case HELP_TYPE_STAFF_ACTIVE:
                    // Note the order: no fills {0} and yes {1}. The price-includes-tax cases pass
                    // them the other way round.
                    yes = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes");
                    no = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerNo");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.activeLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                .getString("staff.help.calendar"),
                            no, yes);
                    break;
                case HELP_TYPE_CAPABILITY:
                    // Here screen holds the services screen name, not the settings one.
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.services");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.capabilitiesHeading");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("staff.help.capability"),
                            screen);
                    break;
                // Cases like this read the title and message straight from the bundle, with no
                // placeholders filled.
                case HELP_TYPE_INFORMATION:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.personalInfoHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("staff.help.information");
                    break;
                // The heading key is itself a pattern whose {0} is the application name; the
                // message takes no arguments.
                case HELP_TYPE_APP_SETTINGS:
                    messageTitle = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("staff.staffDisplay.applicationHeading"),
                        JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName"));
                    message = JeylaStudio.getResourceBundle()
                            .getString("staff.help.appSettings");
                    break;
                case HELP_TYPE_ICE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.IceHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("staff.help.ice");
                    break;
                case HELP_TYPE_STAFF_NOTE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.heading.staffNotes");
                    message = JeylaStudio.getResourceBundle()
                            .getString("staff.help.staffNote");
                    break;
                // The PIN and PIN error cases share one title, built from the security PIN label,
                // and differ only in the message key.
                case HELP_TYPE_PIN:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.securityPinLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("staff.help.pin");
                    break;
                case HELP_TYPE_PIN_ERROR:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.securityPinLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("staff.help.pinError");
                    break;
                case HELP_TYPE_CALENDAR_DISPLAY_ORDER:
                    // screen is the appointment screen name and fills {0}; the first name label,
                    // without its colon, fills {1}.
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    String staffName = JeylaStudio.getResourceBundle()
                            .getString("staff.staffDisplay.firstNameLabel").replace(":", "");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("staff.staffDisplay.displayOrderLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("staff.help.displayOrder"),
                        screen, staffName);
                    break;
                case HELP_TYPE_SCREEN_ACCESS_ACCOUNT_CREDENTIALS:
                    // messageTitle is set before the message because it is also passed in as {0},
                    // followed by the settings screen {1} and the application name {2}.
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.settings");
                    String application = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.account.accountDetails");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("staff.help.screenAccessAccountCredentialsScreen"),
                            messageTitle, screen, application);
                    break;
                // organising is first declared here and fills {0}. The equipment and stock
                // add-category cases reassign it later.
                case HELP_TYPE_SERVICES_CATEGORY_INPUT_ADD:
                    String organising = JeylaStudio.getResourceBundle()
                        .getString("studiojey.organising");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.services.categoryAddNewHeading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.services.help.addCategory"), organising);
                    break;
                // The edit-category messages take no arguments, unlike the add-category ones,
                // which all receive the organising word.
                case HELP_TYPE_SERVICES_CATEGORY_INPUT_EDIT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.services.categoryEditNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.services.help.editCategory");
                    break;
                // Argument order is appointment screen {0}, no {1}, yes {2};
                // HELP_TYPE_SERVICE_ACTIVE uses the same order.
                case HELP_TYPE_SERVICES_CATEGORY_ACTIVE:
                    yes = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes");
                    no = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerNo");
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.categoryActiveLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.services.help.CategoryActiveField"),
                        screen, no, yes);
                    break;
                case HELP_TYPE_SERVICES_CATEGORY_SHORT_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.services.categoryShortNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.services.help.CategoryShortNameField");
                    break;
                case HELP_TYPE_SERVICES_CATEGORY_LONG_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.services.categoryLongNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.services.help.CategoryLongNameField");
                    break;
                case HELP_TYPE_SERVICES_CATEGORY_DESCRIPTION:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.services.categoryDescriptionLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.services.help.CategoryDescriptionField");
                    break;
                // Mirrors the services add-category case with equipment keys. organising is
                // reassigned rather than redeclared because it is already in scope.
                case HELP_TYPE_EQUIPMENT_CATEGORY_INPUT_ADD:
                    organising = JeylaStudio.getResourceBundle()
                        .getString("studiojey.organising");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.equipment.categoryAddNewHeading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.addCategory"), organising);
                    break;
                case HELP_TYPE_EQUIPMENT_CATEGORY_INPUT_EDIT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.equipment.categoryEditNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.editCategory");
                    break;
                case HELP_TYPE_EQUIPMENT_CATEGORY_SHORT_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.equipment.categoryShortNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.CategoryShortNameField");
                    break;
                case HELP_TYPE_EQUIPMENT_CATEGORY_LONG_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.equipment.categoryLongNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.CategoryLongNameField");
                    break;
                case HELP_TYPE_EQUIPMENT_CATEGORY_DESCRIPTION:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.equipment.categoryDescriptionLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.CategoryDescriptionField");
                    break;
                case HELP_TYPE_SERVICE_INPUT_ADD:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.service.addNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.addService");
                    break;
                case HELP_TYPE_SERVICE_INPUT_EDIT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.service.editNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.editService");
                    break;
                // screen is read from the same equipment add heading as the title and fills {0} of
                // the message.
                case HELP_TYPE_EQUIPMENT_INPUT_ADD:
                    screen = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.equipment.addNewHeading");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("servicePanel.equipment.addNewHeading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.addEquipment"), screen);
                    break;
                case HELP_TYPE_EQUIPMENT_INPUT_EDIT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.equipment.editNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.editEquipment");
                    break;
                // Same arguments as the category active case: appointment screen {0}, no {1}, yes
                // {2}.
                case HELP_TYPE_SERVICE_ACTIVE:
                    yes = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes");
                    no = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerNo");
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.activeLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.activeField"),
                        screen, no, yes);
                    break;
                case HELP_TYPE_SERVICE_SHORT_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.shortNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.shortNameField");
                    break;
                case HELP_TYPE_SERVICE_LONG_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.longNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.longNameField");
                    break;
                case HELP_TYPE_SERVICE_DESCRIPTION:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.descriptionLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.descriptionField");
                    break;
                // The title pattern gets the duration label without colons as {0} and the band
                // label as {1}. The message gets the charge band label as {0}, with its colon left
                // in, and the band label as {1}. All three duration cases share one message key.
                case HELP_TYPE_SERVICE_BAND1_DURATION:
                    String band1 = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.band1Value");
                    String staffChargeOutLabel = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.chargeBandLabel");
                    messageTitle = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.bandDurationHelpLabel"),
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.durationLabel").replace(":", ""),
                            band1);
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.help.bandDurationField"),
                            staffChargeOutLabel, band1);
                    break;
                // Same as the band 1 duration case, with the band 2 label; band2 is declared here
                // and reused by the band 2 price case.
                case HELP_TYPE_SERVICE_BAND2_DURATION:
                    String band2 = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.band2Value");
                    staffChargeOutLabel = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.chargeBandLabel");
                    messageTitle = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.bandDurationHelpLabel"),
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.durationLabel").replace(":", ""),
                            band2);
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.help.bandDurationField"),
                            staffChargeOutLabel, band2);
                    break;
                // Same again, with the band 3 label; band3 is reused by the band 3 price case.
                case HELP_TYPE_SERVICE_BAND3_DURATION:
                    String band3 = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.band3Value");
                    staffChargeOutLabel = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.chargeBandLabel");
                    messageTitle = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.bandDurationHelpLabel"),
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.durationLabel").replace(":", ""),
                            band3);
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.help.bandDurationField"),
                            staffChargeOutLabel, band3);
                    break;
                // Price help adds the sale screen and the tax word: charge band label {0}, band
                // label {1}, sale screen {2}, tax {3}. Unlike the durations, each band has its own
                // message key.
                case HELP_TYPE_SERVICE_BAND1_PRICE:
                    band1 = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.band1Value");
                    staffChargeOutLabel = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.chargeBandLabel");
                    saleScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.sale");
                    String tax = JeylaStudio.getResourceBundle()
                        .getString("studiojey.tax");
                    messageTitle = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.bandPriceHelpLabel"),
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.priceLabel").replace(":", ""),
                            band1);
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.help.band1PriceField"),
                            staffChargeOutLabel, band1, saleScreen, tax);
                    break;
                // Band 2 price, built the same way with band2PriceField as the message key.
                case HELP_TYPE_SERVICE_BAND2_PRICE:
                    band2 = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.band2Value");
                    staffChargeOutLabel = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.chargeBandLabel");
                    saleScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.sale");
                    tax = JeylaStudio.getResourceBundle()
                        .getString("studiojey.tax");
                    messageTitle = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.bandPriceHelpLabel"),
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.priceLabel").replace(":", ""),
                            band2);
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.help.band2PriceField"),
                            staffChargeOutLabel, band2, saleScreen, tax);
                    break;
                // Band 3 price, built the same way with band3PriceField as the message key.
                case HELP_TYPE_SERVICE_BAND3_PRICE:
                    band3 = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.band3Value");
                    staffChargeOutLabel = JeylaStudio.getResourceBundle()
                        .getString("staff.staffDisplay.chargeBandLabel");
                    saleScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.sale");
                    tax = JeylaStudio.getResourceBundle()
                        .getString("studiojey.tax");
                    messageTitle = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.bandPriceHelpLabel"),
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.priceLabel").replace(":", ""),
                            band3);
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("servicesPanel.service.help.band3PriceField"),
                            staffChargeOutLabel, band3, saleScreen, tax);
                    break;
                case HELP_TYPE_SERVICE_TAX_PERCENTAGE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.taxPercentageLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.taxPercentageField");
                    break;
                // yes fills {0} and no {1} here, the reverse of the active-flag cases.
                case HELP_TYPE_SERVICE_PRICE_INCLUDE_TAX:
                    yes = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes");
                    no = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerNo");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.priceIncludeTaxLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.priceIncludeTaxField"),
                        yes, no);
                    break;
                case HELP_TYPE_SERVICE_DISPLAY_COLOUR:
                    // colour is declared here and fills {0}, followed by the appointment screen as
                    // {1}. The training mode case reuses the variable.
                    String colour = JeylaStudio.getResourceBundle()
                        .getString("studiojey.colour");
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.displayColourLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.displayColourField"),
                        colour, screen);
                    break;
                case HELP_TYPE_SERVICE_MULTISTEP_NEXT:
                    // utilising is declared here and fills {0}; the panel layout case reuses it.
                    String utilising = JeylaStudio.getResourceBundle()
                        .getString("studiojey.utilising");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.multistepNextLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.multistepNextField"),
                        utilising);
                    break;
                case HELP_TYPE_EQUIPMENT_SHORT_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.equipment.shortNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.shortNameField");
                    break;
                case HELP_TYPE_EQUIPMENT_LONG_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.equipment.longNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.longNameField");
                    break;
                case HELP_TYPE_EQUIPMENT_DESCRIPTION:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.equipment.descriptionLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.descriptionField");
                    break;
                case HELP_TYPE_EQUIPMENT_QUANTITY:
                    // appointmentScreen is declared here and fills {0}; the time range settings
                    // case reuses it.
                    String appointmentScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.equipment.quantityLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.quantityField"), appointmentScreen);
                    break;
                // Service and equipment category code fields each have their own label and help
                // keys.
                case HELP_TYPE_SERVICE_INPUT_CATEGORY_CODE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.service.categoryCodeLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.categoryCodeField");
                    break;
                case HELP_TYPE_EQUIPMENT_INPUT_CATEGORY_CODE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.equipment.categoryCodeLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.equipment.help.categoryCodeField");
                    break;
                case HELP_TYPE_SERVICE_EQUIPMENT_LSIT:
                    // The equipment button label fills {0}, and the result of
                    // JsUtils.getLayoutWord fills {1}. The stock supplier case pairs the same
                    // helper with its own button.
                    String equipmentButton = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.controlBtn.equipment");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicePanel.service.equipmentListHeading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.service.help.equipmentList"),
                        equipmentButton, com.js.jeylastudio.util.JsUtils.getLayoutWord());
                    break;
                case HELP_TYPE_SERVICES_CATEGORY_DISPLAY_ORDER:
                    // The int 999 fills {0}. MessageFormat formats numbers with the default
                    // locale's number format, so 999 prints unchanged, while a value of 1000 or
                    // more would gain grouping, such as 1,000 in English.
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.services.categoryDisplayOrderLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("servicesPanel.services.help.categoryDisplayOrder"), 999);
                    break;
                // The heading pattern takes the roster word as {0}. The finished title is then
                // reused as {0} of the message.
                case HELP_TYPE_WEEKLY:
                    messageTitle = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("roster.weekly.heading"),
                        JeylaStudio.getResourceBundle().getString("studiojey.roster"));
                    // Day names come from java.time in the default locale with the full style, for
                    // example Monday in English, so they follow the user's locale and not the
                    // bundle.
                    String mon = java.time.DayOfWeek.MONDAY.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault());
                    String fri = java.time.DayOfWeek.FRIDAY.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault());
                    String sat = java.time.DayOfWeek.SATURDAY.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault());
                    String sun = java.time.DayOfWeek.SUNDAY.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault());
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    // Arguments: title {0}, Monday {1}, Friday {2}, Saturday {3}, Sunday {4},
                    // appointment screen {5}.
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("roster.help.weekly"), messageTitle, mon, fri, sat, sun, screen);
                    break;
                // Daily roster: heading built from the roster word, then title {0} and appointment
                // screen {1} in the message.
                case HELP_TYPE_DAILY:
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    messageTitle = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("roster.daily.heading"), JeylaStudio.getResourceBundle()
                                .getString("studiojey.roster"));
                    message = java.text.MessageFormat
                        .format(JeylaStudio.getResourceBundle().getString("roster.help.daily"),
                                messageTitle, screen);
                    break;
                // Leave has the same shape as the daily case: title {0}, appointment screen {1}.
                case HELP_TYPE_STAFF_LEAVE:
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    messageTitle = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("roster.leave.heading"), JeylaStudio.getResourceBundle()
                                .getString("studiojey.roster"));
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("roster.help.leave"), messageTitle, screen);
                    break;
                // Stock add-category fills {0} with organising and {1} with organise.
                case HELP_TYPE_STOCK_CATEGORY_INPUT_ADD:
                    organising = JeylaStudio.getResourceBundle()
                        .getString("studiojey.organising");
                    String organise = JeylaStudio.getResourceBundle()
                        .getString("studiojey.organise");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.categoryAddNewHeading");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("stock.help.addCategory"),
                            organising, organise);
                    break;
                case HELP_TYPE_STOCK_CATEGORY_INPUT_EDIT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.categoryEditNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.editCategory");
                    break;
                // The stock field cases from here to the low alert read the label and the help
                // text directly, stripping colons from the label.
                case HELP_TYPE_STOCK_CATEGORY_SHORT_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.categoryShortNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.categoryShortName");
                    break;
                case HELP_TYPE_STOCK_CATEGORY_LONG_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.categoryLongNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.categoryLongName");
                    break;
                case HELP_TYPE_STOCK_CATEGORY_DESCRIPTION:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.categoryDescriptionLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.categoryDescription");
                    break;
                case HELP_TYPE_STOCK_INPUT_ADD:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockAddNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.addStock");
                    break;
                case HELP_TYPE_STOCK_INPUT_EDIT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockEditNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.editStock");
                    break;
                case HELP_TYPE_STOCK_STOCK_CATEGORY:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.categoryCodeLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.categoryCodeField");
                    break;
                // The title uses the stock code label, while the help text comes from the
                // stockBarcode key.
                case HELP_TYPE_STOCK_CODE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockCodeLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockBarcode");
                    break;
                case HELP_TYPE_STOCK_SHORT_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockShortNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockShortName");
                    break;
                case HELP_TYPE_STOCK_LONG_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockLongNameLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockLongName");
                    break;
                case HELP_TYPE_STOCK_DESCRIPTION:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockDescriptionLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockDescription");
                    break;
                case HELP_TYPE_STOCK_QUANTITY:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockQuantityLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockQuantity");
                    break;
                case HELP_TYPE_STOCK_LOW_LEVEL:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockLowLevelLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockLowLevel");
                    break;
                case HELP_TYPE_STOCK_LOW_ALERT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockLowAlertLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockLowAlert");
                    break;
                // saleScreen {0} and tax {1}, both reassigned rather than declared, because
                // earlier cases introduced them.
                case HELP_TYPE_STOCK_PRICE:
                    saleScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.sale");
                    tax = JeylaStudio.getResourceBundle()
                        .getString("studiojey.tax");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockPriceLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("stock.help.stockPrice"),
                            saleScreen, tax);
                    break;
                case HELP_TYPE_STOCK_TAX_PERCENTAGE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockTaxPercentageLabel").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockTaxPercentage");
                    break;
                case HELP_TYPE_STOCK_PRICE_INCLUDE_TAX:
                    yes = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes");
                    no = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerNo");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockPriceIncludeTaxLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("stock.help.stockPriceIncludeTax"),
                            yes, no);
                    break;
                // Supplier button label {0}, layout word from JsUtils.getLayoutWord {1}.
                case HELP_TYPE_STOCK_SUPPLIER:
                    String supplierBtn = JeylaStudio.getResourceBundle()
                        .getString("stock.controlBtn.supplier");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.stockSupplierLabel").replace(":", "");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockSupplier"),
                        supplierBtn, com.js.jeylastudio.util.JsUtils.getLayoutWord());
                    break;
                // Supplier add and edit read fixed text with no arguments.
                case HELP_TYPE_SUPPLIER_INPUT_ADD:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.supplierAddNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.addSupplier");
                    break;
                case HELP_TYPE_SUPPLIER_INPUT_EDIT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.supplierEditNewHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.editSupplier");
                    break;
                case HELP_TYPE_SUPPLIER_NAME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.supplierName").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.supplierName");
                    break;
                case HELP_TYPE_BULK_LOAD_STOCK:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.bulkLoadHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.bulkLoadStock");
                    break;
                case HELP_TYPE_STOCK_SEARCH:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("stock.searchStockHeading");
                    message = JeylaStudio.getResourceBundle()
                            .getString("stock.help.stockSearch");
                    break;
                // priceCol is the service history price column heading and taxCol the capitalised
                // tax word; they fill {0} and {1}.
                case HELP_TYPE_CLIENT_SERVICE_HISTORY:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("client.heading.serviceHistory");
                    String priceCol = JeylaStudio.getResourceBundle()
                            .getString("client.tableColumn.serviceHistory.price");
                    String taxCol = JeylaStudio.getResourceBundle()
                        .getString("studiojey.capsTax");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("client.help.serviceHistory"), priceCol, taxCol);
                    break;
                case HELP_TYPE_CLIENT_STOCK_HISTORY:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("client.heading.stockHistory");
                    message = JeylaStudio.getResourceBundle()
                            .getString("client.help.stockHistory");
                    break;
                // on fills {0} of the client note message.
                case HELP_TYPE_CLIENT_NOTE:
                    String on = JeylaStudio.getResourceBundle()
                            .getString("studiojey.lowerOn");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("client.heading.clientNotes");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("client.help.clientNote"),
                            on);
                    break;
                case HELP_TYPE_CLIENT_INFORMATION:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("client.heading.clientInfo");
                    message = JeylaStudio.getResourceBundle()
                            .getString("client.help.personalInformation");
                    break;
                // The heading pattern takes the application name as {0}; the message is read as
                // stored.
                case HELP_TYPE_CLIENT_APP_SETTINGS:
                    messageTitle = java.text.MessageFormat.format(JeylaStudio.getResourceBundle()
                            .getString("client.heading.applicationSettings"),
                            JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
                    message = JeylaStudio.getResourceBundle()
                            .getString("client.help.applicationSettings");
                    break;
                // no {0} and yes {1}, the same order as the staff active case.
                case HELP_TYPE_CLIENT_ACTIVE:
                    yes = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes");
                    no = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerNo");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("client.label.active").replace(":", "");
                    message = java.text.MessageFormat
                        .format(JeylaStudio.getResourceBundle()
                            .getString("client.help.active"), no, yes);
                    break;
                // applicationName is declared here and fills {0}; the reminder opt-out case reuses
                // it.
                case HELP_TYPE_CLIENT_LOYALTY_POINTS:
                    String applicationName = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("client.label.loyaltyPoints").replace(":", "");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("client.help.loyaltyPoints"),
                            applicationName);
                    break;
                case HELP_TYPE_CLIENT_MARKETING_OPT_OUT:
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("client.label.doNotContact").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("client.help.doNotContact");
                    break;
                // This opt-out type reads the apptReminderOptIn keys for both its title and its
                // message.
                case HELP_TYPE_CLIENT_APPT_REMINDER_OPT_OUT:
                    applicationName = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("client.label.apptReminderOptIn").replace(":", "");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("client.help.apptReminderOptIn"),
                            applicationName);
                    break;
                case HELP_TYPE_ADVANCE_CLIENT_SEARCH:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("client.heading.advanceSearch");
                    message = JeylaStudio.getResourceBundle()
                            .getString("client.help.advanceSearch");
                    break;
                case HELP_TYPE_CLIENT_STAFF:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("client.label.staff").replace(":", "");
                    message = JeylaStudio.getResourceBundle()
                            .getString("client.help.staff");
                    break;
                // The title doubles as {0} of the message.
                case HELP_TYPE_SETTINGS_BUSINESS_DETAILS:
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.business.details");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("settings.help.appSettings.businessDetails"),
                            messageTitle);
                    break;
                // The title is set first because it is passed as {0}; the appointment screen is
                // {1} and the roster screen name is {2}.
                case HELP_TYPE_SETTINGS_BUSINESS_CLOSED_DATES:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.appSettings.businessClosedDates.heading");
                    String apptScreen = JeylaStudio.getResourceBundle()
                            .getString("studiojey.screen.appointment");
                    // The roster screen name is itself a pattern, filled with the roster word as
                    // {0}.
                    String rosterScreen = java.text.MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.roster"),
                        JeylaStudio.getResourceBundle().getString("studiojey.roster")
                    );
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("settings.help.appSettings.businessClosedDates"),
                            messageTitle, apptScreen, rosterScreen);
                    break;
                // Logging: title {0}, application {1}.
                case HELP_TYPE_SETTINGS_LOGGING_MODE:
                    application = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.applicationSettings.logging");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("settings.help.appSettings.loggingMode"),
                            messageTitle, application);
                    break;
                // Training mode: title {0}, application {1}, colour {2}.
                case HELP_TYPE_SETTINGS_TRAINING_MODE:
                    application = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    colour = JeylaStudio.getResourceBundle()
                            .getString("studiojey.colour");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.applicationSettings.training");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("settings.help.appSettings.trainingMode"),
                            messageTitle, application, colour);
                    break;
                // The screen access leaf label is both the title and {0} of the message.
                case HELP_TYPE_SETTINGS_PIN_PROTECTION:
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.security.screenAccess");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.security.pinProtection"), messageTitle);
                    break;
                case HELP_TYPE_SETTINGS_TIME_BLOCK:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.appointment.timeIncrement.heading");
                    message = JeylaStudio.getResourceBundle()
                        .getString("settings.help.screenSettings.appointment.timeBlock");
                    break;
                // Appointment screen {0}, closed-calendar label {1}.
                case HELP_TYPE_SETTINGS_TIME_RANGE:
                    appointmentScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    String closedChkBox = JeylaStudio.getResourceBundle()
                        .getString("appointment.label.calendarClosedMessage");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.appointment.timeRange.heading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.appointment.timeRange"),
                        appointmentScreen, closedChkBox);
                    break;
                // defaultBtn is the label of the cell size reset button and fills {0}.
                case HELP_TYPE_SETTINGS_CELL_SIZE:
                    String defaultBtn = JeylaStudio.getResourceBundle()
                        .getString("settings.button.screenSettings.appointment.cellSize.reset");
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.appointment.cellSize.heading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.appointment.cellSize"), defaultBtn);
                    break;
                // Backup reminder: the title comes from the backup settings leaf and the
                // application name fills {0}.
                case HELP_TYPE_SETTINGS_BACKUP_REMINDER:
                    application = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.backup.settings");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("settings.help.backup.reminder"),
                            application);
                    break;
                // Backup button {0}, application {1}.
                case HELP_TYPE_SETTINGS_BACKUP_BACKUP:
                    String btnName = JeylaStudio.getResourceBundle()
                        .getString("settings.button.backupRestore.backup.backup");
                    application = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.backup.backup");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.backup.backup"), btnName, application);
                    break;
                // backupScreen reuses the backup leaf label as {0}; practice fills {1}.
                case HELP_TYPE_SETTINGS_BACKUP_RESTORE:
                    String backupScreen = JeylaStudio.getResourceBundle()
                        .getString("settings.tree.leaf.backup.backup");
                    String practice = JeylaStudio.getResourceBundle()
                        .getString("studiojey.practice");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.backup.restore");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.backup.restore"), backupScreen, practice);
                    break;
                // Both arguments are read inline: application name {0}, favourite {1}.
                case HELP_TYPE_SETTINGS_CLIENT_IMPORT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.client.import.tabHeading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.client.import"),
                        JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName"),
                        JeylaStudio.getResourceBundle()
                            .getString("studiojey.favourite")
                    );
                    break;
                // The title is read from a help key instead of a label key.
                case HELP_TYPE_SETTINGS_FILE_FORMAT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.help.screenSettings.client.fileFormatExampleHelpHeading");
                    message = JeylaStudio.getResourceBundle()
                        .getString("settings.help.screenSettings.client.fileFormat");
                    break;
                // The title pattern gets the date-of-birth label without colons as {0}. The
                // message gets the same label lower-cased as {0}. toLowerCase without a locale
                // follows the default locale's rules.
                case HELP_TYPE_SETTINGS_DATE_FORMAT:
                    messageTitle = java.text.MessageFormat.format((JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.client.import.dobFormatLabel").replace(":", "")),
                        JeylaStudio.getResourceBundle()
                            .getString("client.label.dob").replace(":", "")
                    );
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.client.dobFormat"),
                        JeylaStudio.getResourceBundle()
                            .getString("client.label.dob").replace(":", "").toLowerCase()
                    );
                    break;
                case HELP_TYPE_SETTINGS_FIRST_LINE_HEADING:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.client.import.firstLineHeading");
                    message = JeylaStudio.getResourceBundle()
                        .getString("settings.help.screenSettings.client.firstLineHeadinge");
                    break;
                // The title reuses the file select button's label.
                case HELP_TYPE_SETTINGS_SELECT_FILE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.button.screenSettings.client.import.fileSelect");
                    message = JeylaStudio.getResourceBundle()
                        .getString("settings.help.screenSettings.client.selectFile");
                    break;
                // Title {0}, appointment screen {1}.
                case HELP_TYPE_SETTINGS_WEEKLY_TRADING_DAYS:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.appSettings.businessOpenDays.heading");
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.appointment");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.appSettings.businessOpenDays"), messageTitle, screen);
                    break;
                // Here screen holds the sale screen name. appName is declared in this case, fills
                // {0}, and is reused by later cases; screen fills {1}.
                case HELP_TYPE_SETTINGS_TAX_ROUNDING:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.pos.taxRounding.heading");
                    screen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.sale");
                    String appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.pos.taxRounding"), appName, screen);
                    break;
                // The half-up and always-up cases each pass their own title as {0}.
                case HELP_TYPE_SETTINGS_TAX_HALF_UP:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.pos.taxRounding.method.halfUp");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.pos.taxRounding.halfUp"), messageTitle);
                    break;
                case HELP_TYPE_SETTINGS_TAX_ALWAYS_UP:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.pos.taxRounding.method.alwaysUp");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.pos.taxRounding.alwaysUp"), messageTitle);
                    break;
                // Sample amounts for the cash rounding help.
                case HELP_TYPE_SETTINGS_CASH_ROUNDING:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.pos.cashRounding.tabHeading");
                    // Both sample amounts use the default locale's currency format, for example
                    // $19.99 and $20.00 in a US locale, and fill {0} and {1}. Building each
                    // BigDecimal from a string keeps the exact two-decimal value.
                    String amount1 = java.text.NumberFormat.getCurrencyInstance().format(new java.math.BigDecimal("19.99"));
                    String amount2 = java.text.NumberFormat.getCurrencyInstance().format(new java.math.BigDecimal("20.00"));
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.pos.cashRounding"), amount1, amount2);
                    break;
                // The cash drawer and trigger cases take titles from diagram label keys and pass
                // the application name as {0} of the message.
                case HELP_TYPE_SETTINGS_CASH_DRAWER:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.appSettings.cashDrawer.diagramCashDrwNoHtml");
                    appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                        .getString("settings.help.appSettings.cashDrawer"), appName);
                    break;
                case HELP_TYPE_SETTINGS_CASH_DRW_TRIGGER:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.appSettings.cashDrawer.diagramTriggerNoHtml");
                    appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                        .getString("settings.help.appSettings.cashDrawerTrigger"), appName);
                    break;
                // Here the title is also a pattern, with the application name as {0}.
                case HELP_TYPE_SETTINGS_CASH_DRAWER_PC:
                    appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");
                    messageTitle = java.text.MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("settings.label.appSettings.cashDrawer.diagramPcNoHtml"), appName);
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                        .getString("settings.help.appSettings.cashDrawerPc"), appName);
                    break;
                // Account credentials: title {0}, application {1}, test connection button {2}.
                case HELP_TYPE_SETTINGS_ACCOUNT_CREDENTIALS:
                    application = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.account.accountDetails");
                    String testConnectioBtn = JeylaStudio.getResourceBundle()
                        .getString("settings.button.subscriptions.accountCredentials.testConnection");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("settings.help.security.accountCredentials"),
                            messageTitle, application, testConnectioBtn);
                    break;
                // left is trimmed and lower-cased, while right is only lower-cased, so any spaces
                // around the right label stay. Message: title {0}, left {1}, right {2}, utilising
                // {3}.
                case HELP_TYPE_SETTINGS_PANEL_LAYOUT:
                    String left = JeylaStudio.getResourceBundle()
                            .getString("settings.label.appSettings.layout.left").trim().toLowerCase();
                    String right = JeylaStudio.getResourceBundle()
                            .getString("settings.label.appSettings.layout.right").toLowerCase();
                    utilising = JeylaStudio.getResourceBundle()
                            .getString("studiojey.utilising");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.applicationSettings.sidePanelPosition");
                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("settings.help.appSettings.panelLayout"),
                            messageTitle, left, right, utilising);
                    break;
                // Title {0}, application {1}.
                case HELP_TYPE_SETTINGS_CHECK_FOR_UPDATE:
                    application = JeylaStudio.getResourceBundle()
                            .getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.about.updates");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.checkForUpdate"), messageTitle, application);
                    break;
                // Invoice viewer: application name {0}.
                case HELP_TYPE_SETTINGS_INVOICE_SYS_VIEWER:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.pos.invoiceViewer.tabHeading");
                    appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.pos.invoiceSysViewer"), appName);
                    break;
                // Reports screen {0}, application name {1}.
                case HELP_TYPE_SETTINGS_PDF_REPORTS_SYS_VIEWER:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.screenSettings.reports.pdfViewer.tabHeading");
                    reportsScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.reports");
                    appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.screenSettings.reports.pdfSysViewer"), reportsScreen, appName);
                    break;
                // Seven arguments: tab heading {0}, refresh button {1}, subscription status title
                // {2}, utilise {3}, application {4}, account branch {5}, account details leaf {6}.
                // The title is not passed in.
                case HELP_TYPE_SETTINGS_EMAIL_APPT_REMINDERS:
                    application = JeylaStudio.getResourceBundle().getString("studiojey.applicationName");
                    messageTitle = JeylaStudio.getResourceBundle()
                            .getString("settings.tree.leaf.subscriptions.appointmentReminders");
                    String tabHeading = JeylaStudio.getResourceBundle()
                        .getString("settings.label.subscriptions.appointmentReminders.emailReminder.tabHeading");
                    String refreshBtn = JeylaStudio.getResourceBundle()
                        .getString("settings.button.subscriptions.appointmentReminders.emailReminder.refresh");
                    String outlookTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.label.subscriptions.appointmentReminders.emailReminder.subscriptionStatus.title");
                    String utilise = JeylaStudio.getResourceBundle()
                        .getString("studiojey.utilise");
                    String menuTree = JeylaStudio.getResourceBundle()
                        .getString("settings.tree.branch.account");
                    String menuLeaf = JeylaStudio.getResourceBundle()
                        .getString("settings.tree.leaf.account.accountDetails");

                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("settings.help.subscriptions.emailApptReminders"),
                        tabHeading, refreshBtn, outlookTitle, utilise, application, menuTree, menuLeaf);
                    break;
                case HELP_TYPE_SETTINGS_RATE_US:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("settings.tree.leaf.about.rateUs");
                    message = JeylaStudio.getResourceBundle()
                        .getString("settings.help.rateUs");
                    break;
                case HELP_TYPE_APPOINTMENT_MESSAGE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.help.messages.title");
                    message = JeylaStudio.getResourceBundle()
                        .getString("appointment.help.messages");
                    break;
                // Save button {0}, existing client {1}, walk-in {2}, search button {3}, walk-in
                // first name label lower-cased without colons {4}, application {5}.
                case HELP_TYPE_NEW_APPOINTMENT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.new.heading");
                    String saveBtn = JeylaStudio.getResourceBundle()
                        .getString("appointment.btn.saveNewAppointment");
                    String existingClient = JeylaStudio.getResourceBundle()
                        .getString("appointment.label.newAppointment.clientType.existing");
                    String walkin = JeylaStudio.getResourceBundle()
                        .getString("appointment.label.newAppointment.clientType.walkin");
                    String searchBtn = JeylaStudio.getResourceBundle()
                        .getString("appointment.btn.clientSearchNewAppointment");
                    String field = JeylaStudio.getResourceBundle()
                        .getString("appointment.label.newAppointment.walkinFirstName").replace(":", "").toLowerCase();
                    appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");

                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.newAppointment"),
                        saveBtn, existingClient, walkin, searchBtn, field, appName);
                    break;
                // Title {0}, yes {1}, application {2}.
                case HELP_TYPE_APPOINTMENT_STAFF_BY_REQUEST:
                    messageTitle =  JeylaStudio.getResourceBundle()
                        .getString("appointment.infoDialog.staffSection.requested").replace(":", "");
                    yes = JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes");
                    appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");

                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.newAppointment.staffByRequest"),
                        messageTitle, yes, appName);
                    break;
                case HELP_TYPE_APPOINTMENT_REMINDER:
                    messageTitle =  JeylaStudio.getResourceBundle()
                        .getString("appointment.label.newAppointment.reminder").replace(":", "");
                    // Config.FEAT_FLG_EMAIL_REMINDERS chooses between two message keys; both take
                    // the title as {0}.
                    if (com.js.jeylastudio.Config.FEAT_FLG_EMAIL_REMINDERS) {
                        message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                .getString("appointment.help.newAppointment.reminderWthSub"),
                            messageTitle);
                    } else {
                        message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                .getString("appointment.help.newAppointment.reminder"),
                            messageTitle);
                    }
                    break;
                case HELP_TYPE_EDIT_APPOINTMENT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.edit.heading");
                    message = JeylaStudio.getResourceBundle()
                        .getString("appointment.help.editAppointment");
                    break;
                // Cancelling as read {0}, cancelled lower-cased {1}, cancellation lower-cased {2},
                // reports screen {3}.
                case HELP_TYPE_DELETE_APPOINTMENT:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.delete.heading");
                    String cancelling = JeylaStudio.getResourceBundle()
                        .getString("studiojey.cancelling");
                    String cancelled = JeylaStudio.getResourceBundle()
                        .getString("studiojey.cancelled");
                    String cancellation = JeylaStudio.getResourceBundle()
                        .getString("studiojey.cancellation");
                    String reportScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.reports");

                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.deleteAppointment"),
                        cancelling, cancelled.toLowerCase(), cancellation.toLowerCase(), reportScreen);
                    break;
                case HELP_TYPE_MOVE_APPOINTMENT_STEP_ONE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.moveStepOne.heading");
                    message = JeylaStudio.getResourceBundle()
                        .getString("appointment.help.moveAppointment.step1");
                    break;
                // The step two and choose-staff messages both take the rostered word, lower-cased,
                // as {0}.
                case HELP_TYPE_MOVE_APPOINTMENT_STEP_TWO:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.moveStepTwo.heading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.moveAppointment.step2"),
                        JeylaStudio.getResourceBundle()
                            .getString("studiojey.rostered").toLowerCase()
                    );
                    break;
                // finishBtn is declared here; the choose-time case reassigns it from a different
                // button key.
                case HELP_TYPE_MOVE_APPOINTMENT_STEP_THREE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.moveStepThree.heading");
                    String finishBtn = JeylaStudio.getResourceBundle()
                        .getString("appointment.btn.nextMoveAppointmentStepThree");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.moveAppointment.step3"), finishBtn);
                    break;
                // The three schedule-another cases share one heading key and differ in their
                // message.
                case HELP_TYPE_SCHEDULE_ANOTHER_APPT_CHOOSE_DATE:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.scheduleAnotherAppointment.heading");
                    String nextBtn = JeylaStudio.getResourceBundle()
                        .getString("appointment.btn.nextScheduleAnotherAppointmentChooseDate");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.scheduleAnotherAppt.chooseDate"), nextBtn);
                    break;
                case HELP_TYPE_SCHEDULE_ANOTHER_APPT_CHOOSE_STAFF:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.scheduleAnotherAppointment.heading");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.scheduleAnotherAppt.chooseStaff"),
                        JeylaStudio.getResourceBundle()
                            .getString("studiojey.rostered").toLowerCase()
                    );
                    break;
                case HELP_TYPE_SCHEDULE_ANOTHER_APPT_CHOOSE_TIME:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.scheduleAnotherAppointment.heading");
                    finishBtn = JeylaStudio.getResourceBundle()
                        .getString("appointment.btn.scheduleAnotherAppointmentChooseTime.next");
                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.scheduleAnotherAppt.chooseTime"), finishBtn);
                    break;
                // Appointment details heading {0}, invoice list title {1}, invoice button {2}.
                case HELP_TYPE_APPOINTMENT_INVOICE:
                    messageTitle =  JeylaStudio.getResourceBundle()
                        .getString("appointment.invoice.heading");
                    String apptDetails =  JeylaStudio.getResourceBundle()
                        .getString("appointment.infoDialog.heading");
                    String invoiceList =  JeylaStudio.getResourceBundle()
                        .getString("appointment.invoice.invoiceList.title");
                    String invoiceBtn =  JeylaStudio.getResourceBundle()
                        .getString("appointment.btn.invoice");

                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.invoice"), apptDetails, invoiceList, invoiceBtn);
                    break;
                // Eight arguments, declared in a different order from their placeholders: eligible
                // list {0}, to-send list {1}, send button {2}, subscriptions branch {3}, reminders
                // leaf {4}, settings screen {5}, application {6}, test link {7}.
                case HELP_TYPE_APPOINTMENT_SEND_REMINDER:
                    messageTitle = JeylaStudio.getResourceBundle()
                        .getString("appointment.reminders.heading");
                    appName =  JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");
                    String eligibleApptsList = JeylaStudio.getResourceBundle()
                        .getString("appointment.reminders.eligibleApptList.title");
                    String toSendList = JeylaStudio.getResourceBundle()
                        .getString("appointment.reminders.toSendList.title");
                    String sendBtn = JeylaStudio.getResourceBundle()
                        .getString("appointment.btn.apptRemindersSend");
                    String settingsScreen = JeylaStudio.getResourceBundle()
                        .getString("studiojey.screen.settings");
                    String subscriptionMenu = JeylaStudio.getResourceBundle()
                        .getString("settings.tree.branch.subscriptions");
                    String apptReminderMenu = JeylaStudio.getResourceBundle()
                        .getString("settings.tree.leaf.subscriptions.appointmentReminders");
                    String testLink = JeylaStudio.getResourceBundle()
                        .getString("appointment.btn.apptRemindersTest");

                    message = java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("appointment.help.apptReminders"),
                        eligibleApptsList, toSendList, sendBtn, subscriptionMenu, apptReminderMenu, settingsScreen, appName, testLink);
                    break;
                // walkin is reassigned from the appointment info dialog key here, not the
                // new-appointment key read earlier. Arguments: add service button {0}, add product
                // button {1}, walk-in {2}.
                case HELP_TYPE_SALE_ITEMS:
                    messageTitle =  JeylaStudio.getResourceBundle().getString("sale.heading.items");
                    String addApptBtn = JeylaStudio.getResourceBundle()
                        .getString("sale.btn.addService");
                    String addProductBtn = JeylaStudio.getResourceBundle()
                        .getString("sale.btn.addProduct");
                    walkin = JeylaStudio.getResourceBundle()
                        .getString("appointment.infoDialog.clientSection.walkin");

                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.help.sale.items"),
                            addApptBtn, addProductBtn, walkin);
                    break;
                case HELP_TYPE_SALE_BREAKDOWN:
                    messageTitle =  JeylaStudio.getResourceBundle().getString("sale.heading.breakdown");
                    message = JeylaStudio.getResourceBundle()
                        .getString("sale.help.sale.breakdown");
                    break;
                // Finalise word {0}, finalise button {1}.
                case HELP_TYPE_SALE_TOTALS:
                    messageTitle =  JeylaStudio.getResourceBundle().getString("sale.heading.totals");
                    String finalise = JeylaStudio.getResourceBundle()
                        .getString("studiojey.finalise");
                    String finaliseBtn = JeylaStudio.getResourceBundle()
                        .getString("sale.btn.finaliseSale");

                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.help.sale.totals"),
                            finalise, finaliseBtn);
                    break;
                // Add list title {0}, OK button {1}.
                case HELP_TYPE_SALE_ADD_APPOINTMENT:
                    messageTitle =  JeylaStudio.getResourceBundle()
                        .getString("sale.heading.addAppointment");
                    String addListTitle = JeylaStudio.getResourceBundle()
                        .getString("sale.addAppointment.invoiceList.title");
                    String okBtn = JeylaStudio.getResourceBundle()
                        .getString("sale.btn.addAppointment.ok");

                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.help.add.appointment"),
                            addListTitle, okBtn);
                    break;
                // Stock on hand reuses the stock quantity label without colons as {0}. finalised
                // is declared here, fills {1}, and is reused by the redeem case.
                case HELP_TYPE_SALE_ADD_PRODUCT:
                    messageTitle =  JeylaStudio.getResourceBundle()
                        .getString("sale.heading.addProduct");
                    String stockOnHand = JeylaStudio.getResourceBundle()
                        .getString("stock.stockQuantityLabel").replace(":", "");
                    String finalised = JeylaStudio.getResourceBundle()
                        .getString("studiojey.finalised");

                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.help.add.product"),
                            stockOnHand, finalised);
                    break;
                // Refund button label {0}; the refund-items case reads the same key again.
                case HELP_TYPE_SALE_REFUND_INVOICE:
                    messageTitle =  JeylaStudio.getResourceBundle()
                        .getString("sale.heading.refundInvoices");
                    String refundBtn = JeylaStudio.getResourceBundle()
                        .getString("sale.label.refundInvoice.itemCell.refund");

                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.help.refund.invoice"),
                            refundBtn);
                    break;
                // Refund button {0}, vouchers word {1}.
                case HELP_TYPE_SALE_REFUND_INVOICE_ITEMS:
                    messageTitle =  JeylaStudio.getResourceBundle()
                        .getString("sale.help.refund.invoice.items.title");
                    refundBtn = JeylaStudio.getResourceBundle()
                        .getString("sale.label.refundInvoice.itemCell.refund");

                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.help.refund.invoice.items"),
                            refundBtn, JeylaStudio.getResourceBundle()
                                    .getString("studiojey.vouchers"));
                    break;
                // The heading pattern takes JsStringUtil.capsString of the voucher word as {0}.
                // Message: voucher {0}, application {1}, vouchers {2}, capsString of voucher {3},
                // then the PDF voucher To, Message and From labels without colons as {4} to {6}.
                case HELP_TYPE_SALE_ADD_VOUCHER:
                    String voucher = JeylaStudio.getResourceBundle()
                        .getString("studiojey.voucher");
                    messageTitle =  java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("sale.heading.addVoucher"), JsStringUtil.capsString(voucher));
                    appName = JeylaStudio.getResourceBundle()
                        .getString("studiojey.applicationName");
                    String vouchers =  JeylaStudio.getResourceBundle()
                        .getString("studiojey.vouchers");

                    message = java.text.MessageFormat.format(
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.help.add.voucher"),
                            voucher, appName, vouchers, JsStringUtil.capsString(voucher),
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.pdf.voucher.labels.to").replace(":", ""),
                            JeylaStudio.getResourceBundle()
                                    .getString("sale.pdf.voucher.labels.message").replace(":", ""),
                            JeylaStudio.getResourceBundle().getString("sale.pdf.voucher.labels.from").replace(":", "")
                    );
                    break;
                // vouchers {0}, JsStringUtil.capsString of vouchers {1}, finalised {2}.
                case HELP_TYPE_SALE_REDEEM_VOUCHER:
                    vouchers =  JeylaStudio.getResourceBundle()
                        .getString("studiojey.vouchers");
                    messageTitle =  java.text.MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                            .getString("sale.heading.redeemVoucher"), JsStringUtil.capsString(vouchers));
                    finalised = JeylaStudio.getResourceBundle()
                        .getString("studiojey.finalised");

                    message = java.text.MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("sale.help.redeem.voucher"), vouchers, JsStringUtil.capsString(vouchers), finalised);
                    break;
                // An unknown code, including -1, leaves a single space in both strings, so the
                // pane shows an empty box instead of failing on empty text.
                default:
                    messageTitle = " ";
                    message = " ";
                    break;
            }
        } else {
            // Hide branch: free the snapshot's resources if there is one, then drop the reference;
            // the next show captures a fresh image.
            if (backDrop != null) {
                backDrop.flush();
            }
            backDrop = null;
            // Focus returns to the component saved at show time. lastFocused is kept, so a later
            // plain setVisible(true) reuses it.
            if (this.lastFocused != null) {
                this.lastFocused.requestFocusInWindow();
            }
        }
        // The superclass call comes last, so a show becomes visible only once backDrop and the
        // text are ready. Becoming visible fires componentShown, which starts the repaint
        // countdown and requests focus.
        super.setVisible(visible);
    }

    /**
     * Shows caller-supplied text instead of a help type. Nothing happens while the pane is already
     * visible, so an open message is never replaced. messageType becomes -1 so that paintComponent
     * re-shows through this method after a resize. The parent is captured as in the typed path;
     * the tint and blur are applied only when blurBackground is true. Title and message must not
     * be null, because paintComponent calls length() on both.
     */
    public void setVisible(Boolean blurBackground, String messageTitle,
        String message, java.awt.Component lastFocused) {
        if (this.isVisible()) {
            return;
        }
        messageType = -1; // non standard
        this.lastFocused = lastFocused;
        backDrop = GraphicsUtilities.createCompatibleImage(getParent().getWidth(), getParent().getHeight());
        Graphics2D g2 = backDrop.createGraphics();
        getParent().paint(g2);
        g2.dispose();

        // Without blur, the snapshot is drawn unchanged behind the translucent box.
        if (blurBackground) {
            backDrop = new ColorTintFilter(java.awt.Color.BLACK, 0.1f)
                .filter(backDrop, null);
            backDrop = new GaussianBlurFilter(7)
                .filter(backDrop, null);
        }

        this.messageTitle = messageTitle;
        this.message = message;
        // Calls the superclass directly. The overridden setVisible(true) would run the switch, and
        // for type -1 its default case resets both strings to a space.
        super.setVisible(true);
    }

    /**
     * Draws the snapshot, the translucent box and the centred text, after first checking that the
     * snapshot still matches the parent's size.
     */
    @Override
    protected void paintComponent(final java.awt.Graphics g) {
        // A size mismatch means the parent was resized while the pane was showing. The pane hides
        // first so the parent is captured without it, then shows again. A standard type goes
        // through setVisible(true), which recaptures and rebuilds its text. A caller-supplied
        // message goes through the four-argument call with false, so the new snapshot is neither
        // tinted nor blurred. Drawing then continues with the new backDrop.
        if (getParent().getWidth() != backDrop.getWidth()
                || getParent().getHeight() != backDrop.getHeight()) {
            setVisible(false);
            if (messageType != -1) { // standard message
                setVisible(true);
            } else {
                setVisible(false, messageTitle, message, lastFocused);
            }
        }

        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(new java.awt.Font(FONT_STYLE, java.awt.Font.PLAIN, com.js.jeylastudio.Config.GENERIC_FONT_SIZE));
        // The hints are set before the render contexts are read below, because a FontRenderContext
        // records the antialiasing state and text measurement depends on it.
        g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
             java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION,
             java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING,
                java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Two contexts from the same graphics: one measures the title and one feeds the line
        // breaker. Both reflect the hints just set.
        java.awt.font.FontRenderContext contextTitle = g2.getFontRenderContext();
        java.awt.font.FontRenderContext context = g2.getFontRenderContext();
        // All geometry uses the parent's size rather than this pane's bounds, matching the size of
        // the snapshot.
        int width = getParent().getWidth();
        int height = getParent().getHeight();

        // The snapshot is scaled to the parent's size; after the resize check the two already
        // match, so it is drawn one to one.
        g2.drawImage(backDrop, 0, 0, width, height, null);
        // The frame and box use a 0.75 source-over composite, which multiplies each colour's own
        // alpha. The black fill with alpha 220 ends up near 220 × 0.75 = 165 of 255, and the white
        // frame with alpha 100 near 75.
        java.awt.AlphaComposite alpha = java.awt.AlphaComposite.SrcOver.derive(0.75f);
        java.awt.Composite composite = g2.getComposite();
        g2.setComposite(alpha);
        g2.setColor(new java.awt.Color(255, 255, 255, 100));
        // A faint one-pixel frame around the whole area. width - 1 and height - 1 keep its right
        // and bottom edges inside the area.
        g2.drawRect(0, 0, width - 1, height - 1);
        g2.setColor(new java.awt.Color(0, 0, 0, 220));
        // The box is inset 10% on each side. For an 800 × 600 parent the padding is 80 and 60, so
        // the box starts at (80, 60), measures 640 × 480 and has corner arcs of 20.
        int padddingX = (int) (width * 0.1);
        int paddingY = (int) (height * 0.1);
        g2.fillRoundRect(padddingX, paddingY, width - padddingX * 2,
                height - paddingY * 2, 20, 20);
        // A 3-pixel white outline, drawn at the same 0.75 composite, traces the edge of the box.
        g2.setStroke(new java.awt.BasicStroke(3f));
        g2.setColor(java.awt.Color.WHITE);
        g2.drawRoundRect(padddingX, paddingY, width - padddingX * 2,
                height - paddingY * 2, 20, 20);
        g2.setColor(java.awt.Color.WHITE);
        // The saved composite is restored before the text so that the title and message are drawn
        // fully opaque.
        g2.setComposite(composite);

        /* determine and draw title */
        final int HEADING_Y_OFFSET = -com.js.jeylastudio.util.graphics.Unit.get(10);
        // All three spacings come from Unit.get. The heading offset is negated, so it moves the
        // title up while the other two push text down.
        final int MESSAGE_Y_OFFSET = com.js.jeylastudio.util.graphics.Unit.get(15);
        final int MESSAGE_LINE_SPACING = com.js.jeylastudio.util.graphics.Unit.get(12);

        // Empty strings become a space because the TextLayout constructor throws
        // IllegalArgumentException on zero-length text, and the paragraph needs at least one
        // character to carry its font attribute.
        if (messageTitle.length() == 0) {
            messageTitle = " ";
        }
        if (message.length() == 0) {
            message = " ";
        }
        // The title is bold at the same size as the message. It is laid out as one line, so a long
        // title is not wrapped.
        TextLayout titleLayout = new TextLayout(messageTitle, new java.awt.Font(FONT_STYLE,
                java.awt.Font.BOLD, com.js.jeylastudio.Config.GENERIC_FONT_SIZE), contextTitle);
        java.awt.geom.Rectangle2D titleBounds = titleLayout.getBounds();
        // Centred horizontally: with a width of 800 and a title 200 wide, x = (800 - 200) / 2 =
        // 300.
        float titlePosX = (float) ((width - titleBounds.getWidth()) / 2.0);
        // The baseline is a quarter of the box height below the top of the area, plus the ascent,
        // plus the negative heading offset. (height - paddingY*2) / 4 uses integer division: for a
        // height of 600, paddingY is 60 and 480 / 4 = 120 before the float ascent is added.
        float titlePosY = (float) ((height - paddingY*2) / 4) + titleLayout.getAscent() + HEADING_Y_OFFSET;
        titleLayout.draw(g2, titlePosX, titlePosY);

        /* wrap message if needed and draw */
        AttributedString paragraph = new AttributedString(message);
        // The whole message gets one plain font, so the measurer breaks lines using the same face
        // that draws them.
        paragraph.addAttribute(java.awt.font.TextAttribute.FONT, new java.awt.Font(FONT_STYLE,
                java.awt.Font.PLAIN, com.js.jeylastudio.Config.GENERIC_FONT_SIZE));
        java.text.AttributedCharacterIterator paraIterator = paragraph.getIterator();
        int paragraphStart = paraIterator.getBeginIndex();
        int paragraphEnd = paraIterator.getEndIndex();
        // The measurer walks the iterator from paragraphStart to paragraphEnd and returns one line
        // at a time, each no wider than the wrapping width.
        java.awt.font.LineBreakMeasurer lineMeasurer = new java.awt.font.LineBreakMeasurer(paraIterator, context);
        // Lines wrap at two thirds of the parent width, which is narrower than the 80% box. For a
        // width of 800 the limit is about 533.3, so a centred line spans roughly 133 to 667 inside
        // a box running from 80 to 720.
        float wrappingWidth = (float) (width / 1.5);

        // The first line is handled outside the loop because it is spaced from the title by
        // MESSAGE_Y_OFFSET rather than MESSAGE_LINE_SPACING. The message always has at least one
        // character, so nextLayout returns a line here.
        lineMeasurer.setPosition(paragraphStart);
        TextLayout paralayout = lineMeasurer.nextLayout(wrappingWidth);
        java.awt.geom.Rectangle2D bounds = paralayout.getBounds();
        // Each line is centred on its own width, so lines of different lengths stay centred in the
        // box.
        float drawPosX = (float) ((width - bounds.getWidth()) / 2.0);
        float drawPosY = titlePosY + paralayout.getAscent() + MESSAGE_Y_OFFSET;
        paralayout.draw(g2, drawPosX, drawPosY);
        // After a line is drawn, the pen moves past its descent and leading, and the next line
        // adds its own ascent and spacing on top of that.
        drawPosY += paralayout.getDescent() + paralayout.getLeading();

        // Loops until the measurer's position reaches the end index. Each later baseline adds the
        // previous line's descent and leading, the new line's ascent and MESSAGE_LINE_SPACING.
        // Nothing limits the number of lines, so the text height depends only on the message
        // length and the wrapping width.
        while (lineMeasurer.getPosition() < paragraphEnd) {
            paralayout = lineMeasurer.nextLayout(wrappingWidth);
            bounds = paralayout.getBounds();
            drawPosY += paralayout.getAscent() + MESSAGE_LINE_SPACING;
            drawPosX = (float) ((width - bounds.getWidth()) / 2.0);
            paralayout.draw(g2, drawPosX, drawPosY);
            drawPosY += paralayout.getDescent() + paralayout.getLeading();
        }

        g2.setComposite(composite); // reset alpha composite

        // keep repainting for a number of frames after being shown
        if (paintFlag > 0) {
            // Each paint lowers the count and asks for one more paint. Once componentShown has set
            // 30, the pane therefore paints itself up to 30 more times, one request at a time, and
            // then stops.
            paintFlag--;
            repaint();
        }
    }
}
