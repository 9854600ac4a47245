/*
 * Turns bundled SVG icons into PNG files cached under the user's home directory and hands them to
 * Swing as icons, along with helpers that re-rasterize icons at other sizes. A static registry
 * pairs each SVG resource name with a base width and height. generateAppImages walks that registry
 * in parallel and writes, for each icon, a PNG named with the app scale, an @2x copy when
 * JsPlatform reports Retina, and on Windows or Linux several @NNNpct copies for OS display scales.
 * getIcon later derives the same cache path through constructFileUrl from Scaler's current factor,
 * and renders the file on demand if it is absent, so the scale given to generateAppImages and
 * Scaler.getScaleFactor() must agree for the cache to be hit. All PNG writing goes through
 * generatePngImage, which skips any path that already exists and logs failures rather than
 * throwing.
 */
package com.js.jeylastudio.util.graphics;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.util.JsPlatform;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.jdesktop.swingx.graphics.GraphicsUtilities;

public class ImageLoader {

    /**
     * SVG resource names, resolved by generatePngImage against /com/js/jeylastudio/images/svg/ on
     * the classpath. The part before the last dot becomes the base of the cached PNG name, so
     * pinBtn0.svg at scale 1.5 is cached as pinBtn0-1.5.png. A name is pre-rendered by
     * generateAppImages, and gets a non-zero size in getIcon, only once it is registered in
     * appImages below.
     */
    public static final String SMILE_FACE_ICON_NAME = "smileFaceIcon.svg";
    
    public static final String HELP_ICON_NAME = "helpIcon.svg";
    
    public static final String ALERT_ICON_NAME = "alert.svg";
    
    public static final String TICK_ICON_NAME = "tick.svg";
    
    public static final String INVOICE_ICON_NAME = "invoiceIcon.svg";
    
    public static final String NO_MESSAGES_ICON_NAME = "noMessagesIcon.svg";
    
    public static final String MESSAGES_ICON_NAME = "messagesIcon.svg";
    
    public static final String KEYBOARD_ICON_NAME = "keyboardIcon.svg";
    
    /**
     * The fourteen pin button names (digits 0 to 9, blank, back, dec and com) are all registered
     * with PIN_BTN_ICON_SIZE as both width and height.
     */
    public static final String PIN_BTN_0_ICON_NAME = "pinBtn0.svg";
    
    public static final String PIN_BTN_1_ICON_NAME = "pinBtn1.svg";
    
    public static final String PIN_BTN_2_ICON_NAME = "pinBtn2.svg";
    
    public static final String PIN_BTN_3_ICON_NAME = "pinBtn3.svg";
    
    public static final String PIN_BTN_4_ICON_NAME = "pinBtn4.svg";
    
    public static final String PIN_BTN_5_ICON_NAME = "pinBtn5.svg";
    
    public static final String PIN_BTN_6_ICON_NAME = "pinBtn6.svg";
    
    public static final String PIN_BTN_7_ICON_NAME = "pinBtn7.svg";
    
    public static final String PIN_BTN_8_ICON_NAME = "pinBtn8.svg";
    
    public static final String PIN_BTN_9_ICON_NAME = "pinBtn9.svg";
    
    public static final String PIN_BTN_BLANK_ICON_NAME = "pinBtnBlank.svg";
    
    public static final String PIN_BTN_BCK_ICON_NAME = "pinBtnBack.svg";
    
    public static final String PIN_BTN_DEC_ICON_NAME = "pinBtnDec.svg";
    
    public static final String PIN_BTN_COM_ICON_NAME = "pinBtnCom.svg";
    
    public static final String TRAINING_OFF_ICON_NAME = "trainingOff.svg";
    
    public static final String TRAINING_ON_ICON_NAME = "trainingOn.svg";
    
    public static final String LOGGING_OFF_ICON_NAME = "loggingOff.svg";
    
    public static final String LOGGING_ON_ICON_NAME = "loggingOn.svg";
    
    public static final String BACKUP_REMINDER_ICON_NAME = "backupReminder.svg";
    
    public static final String BACKUP_ICON_NAME = "backup.svg";
    
    public static final String RESTORE_ICON_NAME = "restore.svg";
    
    public static final String ORANGE_ARROW_RIGHT_ICON_NAME = "orangeArrowRight.svg";
    
    public static final String ORANGE_ARROWS_RIGHT_ICON_NAME = "orangeArrowsRight.svg";
    
    public static final String ORANGE_ARROW_LEFT_ICON_NAME = "orangeArrowLeft.svg";
    
    public static final String ORANGE_ARROW_UP_ICON_NAME = "orangeArrowUp.svg";
    
    public static final String ORANGE_ARROW_DOWN_ICON_NAME = "orangeArrowDown.svg";
    
    public static final String ORANGE_ARROW_RIGHT_SMALL_ICON_NAME = "orangeArrowRightSmall.svg";
    
    public static final String ORANGE_ARROW_LEFT_SMALL_ICON_NAME = "orangeArrowLeftSmall.svg";
    
    public static final String TRASH_EMPTY_ICON_NAME = "trashEmpty.svg";
    
    public static final String TRASH_FULL_ICON_NAME = "trashFull.svg";
    
    /**
     * Shortcut names are registered at SHORTCUT_ICONS_WIDTH/HEIGHT (44). The similarly named
     * ..._ICON_NAME entries further down are separate files registered at MAIN_ICONS size (164).
     */
    public static final String APPOINTMENTS_SHORTCUT_NAME = "appointmentsShortcut.svg";
    
    public static final String CLIENTS_SHORTCUT_NAME = "clientsShortcut.svg";
    
    public static final String STAFF_SHORTCUT_NAME = "staffShortcut.svg";
    
    public static final String ROSTER_SHORTCUT_NAME = "rosterShortcut.svg";
    
    public static final String SETTINGS_SHORTCUT_NAME = "settingsShortcut.svg";
    
    public static final String SALE_SHORTCUT_NAME = "saleShortcut.svg";
    
    public static final String SERVICES_SHORTCUT_NAME = "servicesShortcut.svg";
    
    public static final String STOCK_SHORTCUT_NAME = "stockShortcut.svg";
    
    public static final String REPORTS_SHORTCUT_NAME = "reportsShortcut.svg";
    
    public static final String HOME_SHORTCUT_NAME = "homeShortcut.svg";
    
    public static final String EXIT_SHORTCUT_NAME = "exitShortcut.svg";
    
    public static final String NAV_BTN_SKIPPREVIOUS_NAME = "navBtnSkipPrevious.svg";
    
    public static final String NAV_BTN_PREVIOUS_NAME = "navBtnPrevious.svg";
    
    public static final String NAV_BTN_HOME_NAME = "navBtnHome.svg";
    
    public static final String NAV_BTN_NEXT_NAME = "navBtnNext.svg";
    
    public static final String NAV_BTN_SKIPNEXT_NAME = "navBtnSkipNext.svg";
    
    public static final String SCALE_BIGGER_ICON_NAME = "scaleBigger.svg";
    
    public static final String SCALE_SMALLER_ICON_NAME = "scaleSmaller.svg";
    
    public static final String SCALE_RESET_ICON_NAME = "scaleReset.svg";
    
    public static final String APPOINTMENTS_ICON_NAME = "appointmentsIcon.svg";
    
    public static final String CLIENTS_ICON_NAME = "clientsIcon.svg";
    
    public static final String STAFF_ICON_NAME = "staffIcon.svg";
    
    public static final String ROSTER_ICON_NAME = "rosterIcon.svg";
    
    public static final String SETTINGS_ICON_NAME = "settingsIcon.svg";
    
    public static final String SALE_ICON_NAME = "saleIcon.svg";
    
    public static final String SERVICES_ICON_NAME = "servicesIcon.svg";
    
    public static final String STOCK_ICON_NAME = "stockIcon.svg";
    
    public static final String REPORTS_ICON_NAME = "reportsIcon.svg";
    
    public static final String NOTE_ICON_NAME = "noteIcon.svg";
    
    public static final String DISCOUNT_ICON_NAME = "discountIcon.svg";
    
    public static final String TIPS_ICON_NAME = "tipsIcon.svg";
    
    public static final String BAR_ICON_NAME = "barIcon.svg";
    
    public static final String BAR_TINY_ICON_NAME = "barTinyIcon.svg";
    
    public static final String CROSS_ICON_NAME = "crossIcon.svg";
    
    public static final String CROSS_SML_ICON_NAME = "crossSmlIcon.svg";
    
    public static final String SEARCH_ICON_NAME = "searchIcon.svg";
    
    public static final String REPORT_LEAF_CSV_ICON_NAME = "reportLeafCsvIcon.svg";
    
    public static final String REPORT_LEAF_PDF_ICON_NAME = "reportLeafPdfIcon.svg";
    
    public static final String REPORT_LEAF_CHART_ICON_NAME = "reportLeafChartIcon.svg";
    
    public static final String SETTINGS_LEAF_ICON_NAME = "settingsLeafIcon.svg";
    
    public static final String INFORMATION_ICON_NAME = "infoIcon.svg"; 
    
    public static final String INFO_SML_ICON_NAME = "infoSmallIcon.svg"; 
    
    public static final String WARNING_ICON_NAME = "warningIcon.svg";  
    
    public static final String ERROR_ICON_NAME = "errorIcon.svg";  
    
    public static final String QUESTION_ICON_NAME = "questionIcon.svg"; 
    
    public static final String COMPLETE_ICON_NAME = "completeIcon.svg";  
    
    public static final String SUCCESS_ICON_NAME = "successIcon.svg";  
    
    public static final String BREAK_ICON_NAME = "breakIcon.svg"; 
    
    public static final String BREAK_DIALOG_ICON_NAME = "breakDialogIcon.svg"; 
    
    public static final String SOFTWARE_UPDATE_ICON_NAME = "softwareUpdateIcon.svg";  
    
    public static final String STAR_ON_NAME = "starOn.svg";
    
    public static final String STAR_OFF_NAME = "starOff.svg";
    
    public static final String SCROLL_UP_ICON_NAME = "scrollUp.svg";
    
    public static final String SCROLL_DOWN_ICON_NAME = "scrollDown.svg";
    
    public static final String SLIDE_ARROW_LEFT_ICON_NAME = "slideArrowLeft.svg";
    
    public static final String SLIDE_ARROW_RIGHT_ICON_NAME = "slideArrowRight.svg";
    
    public static final String APPICON_ICON_NAME = "appIcon.svg";
    
    public static final String APPT_REMINDER_ICON_NAME = "apptReminderIcon.svg";
    
    public static final int HELP_ICON_WIDTH = 22;
    
    public static final int HELP_ICON_HEIGHT = 22;
    
    public static final int ALERT_ICON_WIDTH = 20;
    
    public static final int ALERT_ICON_HEIGHT = 20;
    
    public static final int TICK_ICON_WIDTH = 20;
    
    public static final int TICK_ICON_HEIGHT = 20;
    
    public static final int INVOICE_ICON_WIDTH = 28;
    
    public static final int INVOICE_ICON_HEIGHT = 28;
    
    public static final int NO_MESSAGES_ICON_WIDTH = 28;
    
    public static final int NO_MESSAGES_ICON_HEIGHT = 28;
    
    public static final int MESSAGES_ICON_WIDTH = 28;
    
    public static final int MESSAGES_ICON_HEIGHT = 28;
    
    public static final int KEYBOARD_ICON_WIDTH = 32;
    
    public static final int KEYBOARD_ICON_HEIGHT = 32;
    
    /**
     * One value serves as both width and height for every pin button entry in the static block.
     */
    public static final int PIN_BTN_ICON_SIZE = 48;
    
    public static final int TRAINING_WIDTH = 48;
    
    public static final int TRAINING_HEIGHT = 48;
    
    public static final int LOGGING_WIDTH = 48;
    
    public static final int LOGGING_HEIGHT = 48;
    
    public static final int BACKUP_REMINDER_WIDTH = 48;
    
    public static final int BACKUP_REMINDER_HEIGHT = 48;
    
    public static final int BACKUP_WIDTH = 48;
    
    public static final int BACKUP_HEIGHT = 48;
    
    public static final int RESTORE_WIDTH = 48;
    
    public static final int RESTORE_HEIGHT = 48;
    
    public static final int ORANGE_ARROW_WIDTH = 48;
    
    public static final int ORANGE_ARROW_HEIGHT = 48;
    
    /**
     * Half of the 48 used by ORANGE_ARROW_WIDTH/HEIGHT, shared by the two small orange arrows.
     */
    public static final int ORANGE_ARROW_SMALL_WIDTH = 24;
    public static final int ORANGE_ARROW_SMALL_HEIGHT = 24;
    
    public static final int TRASH_EMPTY_WIDTH = 96;
    
    public static final int TRASH_EMPTY_HEIGHT = 96;
    
    public static final int TRASH_FULL_WIDTH = 96;
    
    public static final int TRASH_FULL_HEIGHT = 96;
    
    public static final int SHORTCUT_ICONS_WIDTH = 44;
    
    public static final int SHORTCUT_ICONS_HEIGHT = 44;
    
    public static final int NAV_BTN_ICONS_WIDTH = 56;
    
    public static final int NAV_BTN_ICONS_HEIGHT = 56;
    
    public static final int SCALE_BIGGER_ICON_WIDTH = 32;
    
    public static final int SCALE_BIGGER_ICON_HEIGHT = 32;
    
    public static final int SCALE_SMALLER_ICON_WIDTH = 32;
    
    public static final int SCALE_SMALLER_ICON_HEIGHT = 32;
    
    public static final int SCALE_RESET_ICON_WIDTH = 32;
    
    public static final int SCALE_RESET_ICON_HEIGHT = 32;
    
    /**
     * Largest registered size, used for both dimensions of the nine main screen icons. At a 2.0 OS
     * scale the value handed to Unit.get for their pct file is 328.
     */
    public static final int MAIN_ICONS_WIDTH = 164;
    
    public static final int MAIN_ICONS_HEIGHT = 164;
    
    public static final int NOTE_ICON_WIDTH = 44;
    
    public static final int NOTE_ICON_HEIGHT = 31;
    
    public static final int DISCOUNT_ICON_WIDTH = 26;
    
    public static final int DISCOUNT_ICON_HEIGHT = 26;
    
    public static final int TIPS_ICON_WIDTH = 24;
    
    public static final int TIPS_ICON_HEIGHT = 26;
    
    public static final int BAR_ICON_WIDTH = 18;
    
    public static final int BAR_ICON_HEIGHT = 18;
    
    public static final int BAR_TINY_ICON_WIDTH = 12;
    
    public static final int BAR_TINY_ICON_HEIGHT = 12;
    
    public static final int CROSS_ICON_WIDTH = 32;
    
    public static final int CROSS_ICON_HEIGHT = 32;
    
    public static final int CROSS_SML_ICON_WIDTH = 28;
    
    public static final int CROSS_SML_ICON_HEIGHT = 28;
    
    public static final int SEARCH_ICON_WIDTH = 18;

    public static final int SEARCH_ICON_HEIGHT = 18;
    
    public static final int REPORT_LEAF_ICON_WIDTH = 24;
    
    public static final int REPORT_LEAF_ICON_HEIGHT = 24;
    
    public static final int REPORT_LEAF_CSV_ICON_WIDTH = 24;
    
    public static final int REPORT_LEAF_CSV_ICON_HEIGHT = 24;
    
    public static final int REPORT_LEAF_PDF_ICON_WIDTH = 24;
    
    public static final int REPORT_LEAF_PDF_ICON_HEIGHT = 24;
    
    public static final int REPORT_LEAF_CHART_ICON_WIDTH = 24;
    
    public static final int REPORT_LEAF_CHART_ICON_HEIGHT = 24;
    
    public static final int SETTINGS_LEAF_ICON_WIDTH = 24;
    
    public static final int SETTINGS_LEAF_ICON_HEIGHT = 24;
    
    public static final int SMILE_FACE_ICON_WIDTH = 48;
    
    public static final int SMILE_FACE_ICON_HEIGHT = 48;
    
    public static final int INFO_ICON_WIDTH = 48;
    
    public static final int INFO_ICON_HEIGHT = 48;
    
    public static final int INFO_SML_ICON_WIDTH = 20;
    
    public static final int INFO_SML_ICON_HEIGHT = 20;
    
    public static final int WARNING_ICON_WIDTH = 48;
    
    public static final int WARNING_ICON_HEIGHT = 48;
    
    public static final int ERROR_ICON_WIDTH = 48;
    
    public static final int ERROR_ICON_HEIGHT = 48;
    
    public static final int QUESTION_ICON_WIDTH = 48;
    
    public static final int QUESTION_ICON_HEIGHT = 48;
    
    public static final int COMPLETE_ICON_WIDTH = 48;
    
    public static final int COMPLETE_ICON_HEIGHT = 48;
    
    public static final int SUCCESS_ICON_WIDTH = 48;
    
    public static final int SUCCESS_ICON_HEIGHT = 48;
    
    public static final int BREAK_ICON_WIDTH = 30;
    
    public static final int BREAK_ICON_HEIGHT = 26;
    
    public static final int BREAK_DIALOG_ICON_WIDTH = 50;
    
    public static final int BREAK_DIALOG_ICON_HEIGHT = 46;
    
    public static final int SOFTWARE_UPDATE_ICON_WIDTH = 48;
    
    public static final int SOFTWARE_UPDATE_ICON_HEIGHT = 48;
    
    public static final int STAR_ON_WIDTH = 48;
    
    public static final int STAR_ON_HEIGHT = 48;
    
    public static final int STAR_OFF_WIDTH = 48;
    
    public static final int STAR_OFF_HEIGHT = 48;
    
    public static final int SCROLL_UP_ICON_WIDTH = 20;
    
    public static final int SCROLL_UP_ICON_HEIGHT = 20;
    
    public static final int SCROLL_DOWN_ICON_WIDTH = 20;
    
    public static final int SCROLL_DOWN_ICON_HEIGHT = 20;
    
    public static final int SLIDE_ARROW_LEFT_ICON_WIDTH = 22;
    
    public static final int SLIDE_ARROW_LEFT_ICON_HEIGHT = 22;
    
    public static final int SLIDE_ARROW_RIGHT_ICON_WIDTH = 22;
    
    public static final int SLIDE_ARROW_RIGHT_ICON_HEIGHT = 22;
    
    public static final int APPICON_ICON_WIDTH = 48;
    
    public static final int APPICON_ICON_HEIGHT = 48;
    
    public static final int APPT_REMINDER_ICON_WIDTH = 28;
    
    public static final int APPT_REMINDER_ICON_HEIGHT = 28;
    
    /**
     * Registry of icon names with their base sizes, filled once by the static initializer below.
     * Nothing in this class adds to it afterwards, so the parallel stream in generateAppImages and
     * the loop in getIcon only read it. Order matters only to getIcon, which takes the first entry
     * whose name matches.
     */
    private static final ArrayList<AppImage> appImages = new ArrayList<>();
    
    /**
     * Holder pairing one SVG resource name with its base width and height in pixels. getIcon
     * matches it by exact file name.
     */
    private static final class AppImage {
        
        private String fileName;
        
        private int width;
        
        private int height;

        
        public AppImage(String fileName, int width, int height) {
            
            this.fileName = fileName;
            this.width = width;
            this.height = height;
            
        }
        
        public String getFileName() {
            
            return fileName;
            
        }

        public void setFileName(String fileName) {
           
            this.fileName = fileName;
            
        }

        public int getWidth() {
            
            return width;
            
        }

        public void setWidth(int width) {
            
            this.width = width;
            
        }

        public int getHeight() {
            
            return height;
            
        }

        public void setHeight(int height) {
            
            this.height = height;
            
        }
        
    }
    
   static    {

        // Registers each icon with its size. If a name were listed twice, generateAppImages would
        // write its file once, because the second pass finds the file already there, and getIcon
        // would use the first size. A name left out is never pre-rendered and gets a 0 by 0
        // request in getIcon.
        appImages.add(new AppImage(SMILE_FACE_ICON_NAME, SMILE_FACE_ICON_WIDTH, SMILE_FACE_ICON_HEIGHT));
        appImages.add(new AppImage(HELP_ICON_NAME, HELP_ICON_WIDTH, HELP_ICON_HEIGHT));
        appImages.add(new AppImage(TICK_ICON_NAME, TICK_ICON_WIDTH, TICK_ICON_HEIGHT));
        appImages.add(new AppImage(ALERT_ICON_NAME, ALERT_ICON_WIDTH, ALERT_ICON_HEIGHT));
        appImages.add(new AppImage(INVOICE_ICON_NAME, INVOICE_ICON_WIDTH, INVOICE_ICON_HEIGHT));
        appImages.add(new AppImage(NO_MESSAGES_ICON_NAME, NO_MESSAGES_ICON_WIDTH, NO_MESSAGES_ICON_HEIGHT));
        appImages.add(new AppImage(MESSAGES_ICON_NAME, MESSAGES_ICON_WIDTH, MESSAGES_ICON_HEIGHT));
        appImages.add(new AppImage(KEYBOARD_ICON_NAME, KEYBOARD_ICON_WIDTH, KEYBOARD_ICON_HEIGHT));
        appImages.add(new AppImage(PIN_BTN_0_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_1_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_2_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_3_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_4_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_5_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_6_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_7_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_8_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_9_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_BCK_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_BLANK_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_DEC_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(PIN_BTN_COM_ICON_NAME, PIN_BTN_ICON_SIZE, PIN_BTN_ICON_SIZE));
        appImages.add(new AppImage(TRAINING_ON_ICON_NAME, TRAINING_WIDTH, TRAINING_HEIGHT));
        appImages.add(new AppImage(TRAINING_OFF_ICON_NAME, TRAINING_WIDTH, TRAINING_HEIGHT));
        appImages.add(new AppImage(LOGGING_OFF_ICON_NAME, LOGGING_WIDTH, LOGGING_HEIGHT));
        appImages.add(new AppImage(LOGGING_ON_ICON_NAME, LOGGING_WIDTH, LOGGING_HEIGHT));
        appImages.add(new AppImage(BACKUP_REMINDER_ICON_NAME, BACKUP_REMINDER_WIDTH, BACKUP_REMINDER_HEIGHT));
        appImages.add(new AppImage(BACKUP_ICON_NAME, BACKUP_WIDTH, BACKUP_HEIGHT));
        appImages.add(new AppImage(RESTORE_ICON_NAME, RESTORE_WIDTH, RESTORE_HEIGHT));
        appImages.add(new AppImage(ORANGE_ARROW_RIGHT_ICON_NAME, ORANGE_ARROW_WIDTH, ORANGE_ARROW_HEIGHT));
        appImages.add(new AppImage(ORANGE_ARROWS_RIGHT_ICON_NAME, ORANGE_ARROW_WIDTH, ORANGE_ARROW_HEIGHT));
        appImages.add(new AppImage(ORANGE_ARROW_LEFT_ICON_NAME, ORANGE_ARROW_WIDTH, ORANGE_ARROW_HEIGHT));
        appImages.add(new AppImage(ORANGE_ARROW_UP_ICON_NAME, ORANGE_ARROW_WIDTH, ORANGE_ARROW_HEIGHT));
        appImages.add(new AppImage(ORANGE_ARROW_DOWN_ICON_NAME, ORANGE_ARROW_WIDTH, ORANGE_ARROW_HEIGHT));
        appImages.add(new AppImage(ORANGE_ARROW_RIGHT_SMALL_ICON_NAME, ORANGE_ARROW_SMALL_WIDTH, ORANGE_ARROW_SMALL_HEIGHT));
        appImages.add(new AppImage(ORANGE_ARROW_LEFT_SMALL_ICON_NAME, ORANGE_ARROW_SMALL_WIDTH, ORANGE_ARROW_SMALL_HEIGHT));
        appImages.add(new AppImage(TRASH_EMPTY_ICON_NAME, TRASH_EMPTY_WIDTH, TRASH_EMPTY_HEIGHT));
        appImages.add(new AppImage(TRASH_FULL_ICON_NAME, TRASH_FULL_WIDTH, TRASH_FULL_HEIGHT));
        appImages.add(new AppImage(APPOINTMENTS_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(CLIENTS_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(STAFF_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(ROSTER_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(SETTINGS_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(SALE_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(SERVICES_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(STOCK_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(REPORTS_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(HOME_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(EXIT_SHORTCUT_NAME, SHORTCUT_ICONS_WIDTH, SHORTCUT_ICONS_HEIGHT));
        appImages.add(new AppImage(NAV_BTN_SKIPPREVIOUS_NAME, NAV_BTN_ICONS_WIDTH, NAV_BTN_ICONS_HEIGHT));
        appImages.add(new AppImage(NAV_BTN_PREVIOUS_NAME, NAV_BTN_ICONS_WIDTH, NAV_BTN_ICONS_HEIGHT));
        appImages.add(new AppImage(NAV_BTN_HOME_NAME, NAV_BTN_ICONS_WIDTH, NAV_BTN_ICONS_HEIGHT));
        appImages.add(new AppImage(NAV_BTN_NEXT_NAME, NAV_BTN_ICONS_WIDTH, NAV_BTN_ICONS_HEIGHT));
        appImages.add(new AppImage(NAV_BTN_SKIPNEXT_NAME, NAV_BTN_ICONS_WIDTH, NAV_BTN_ICONS_HEIGHT));
        appImages.add(new AppImage(SCALE_BIGGER_ICON_NAME, SCALE_BIGGER_ICON_WIDTH, SCALE_BIGGER_ICON_HEIGHT));
        appImages.add(new AppImage(SCALE_SMALLER_ICON_NAME, SCALE_SMALLER_ICON_WIDTH, SCALE_SMALLER_ICON_HEIGHT));
        appImages.add(new AppImage(SCALE_RESET_ICON_NAME, SCALE_RESET_ICON_WIDTH, SCALE_RESET_ICON_HEIGHT));
        appImages.add(new AppImage(APPOINTMENTS_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(CLIENTS_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(STAFF_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(ROSTER_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(SETTINGS_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(SALE_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(SERVICES_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(STOCK_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(REPORTS_ICON_NAME, MAIN_ICONS_WIDTH, MAIN_ICONS_HEIGHT));
        appImages.add(new AppImage(NOTE_ICON_NAME, NOTE_ICON_WIDTH, NOTE_ICON_HEIGHT));
        appImages.add(new AppImage(DISCOUNT_ICON_NAME, DISCOUNT_ICON_WIDTH, DISCOUNT_ICON_HEIGHT));
        appImages.add(new AppImage(TIPS_ICON_NAME, TIPS_ICON_WIDTH, TIPS_ICON_HEIGHT));
        appImages.add(new AppImage(BAR_ICON_NAME, BAR_ICON_WIDTH, BAR_ICON_HEIGHT));
        appImages.add(new AppImage(BAR_TINY_ICON_NAME, BAR_TINY_ICON_WIDTH, BAR_TINY_ICON_HEIGHT));
        appImages.add(new AppImage(CROSS_ICON_NAME, CROSS_ICON_WIDTH, CROSS_ICON_HEIGHT));
        appImages.add(new AppImage(CROSS_SML_ICON_NAME, CROSS_SML_ICON_WIDTH, CROSS_SML_ICON_HEIGHT));
        appImages.add(new AppImage(SEARCH_ICON_NAME, SEARCH_ICON_WIDTH, SEARCH_ICON_HEIGHT));
        appImages.add(new AppImage(REPORT_LEAF_CSV_ICON_NAME, REPORT_LEAF_CSV_ICON_WIDTH, REPORT_LEAF_CSV_ICON_HEIGHT));
        appImages.add(new AppImage(REPORT_LEAF_PDF_ICON_NAME, REPORT_LEAF_PDF_ICON_WIDTH, REPORT_LEAF_PDF_ICON_HEIGHT));
        appImages.add(new AppImage(REPORT_LEAF_CHART_ICON_NAME, REPORT_LEAF_CHART_ICON_WIDTH, REPORT_LEAF_CHART_ICON_HEIGHT));
        appImages.add(new AppImage(SETTINGS_LEAF_ICON_NAME, SETTINGS_LEAF_ICON_WIDTH, SETTINGS_LEAF_ICON_HEIGHT));
        appImages.add(new AppImage(INFORMATION_ICON_NAME, INFO_ICON_WIDTH, INFO_ICON_HEIGHT));
        appImages.add(new AppImage(INFO_SML_ICON_NAME, INFO_SML_ICON_WIDTH, INFO_SML_ICON_HEIGHT));
        appImages.add(new AppImage(WARNING_ICON_NAME, WARNING_ICON_WIDTH, WARNING_ICON_HEIGHT));
        appImages.add(new AppImage(ERROR_ICON_NAME, ERROR_ICON_WIDTH, ERROR_ICON_HEIGHT));
        appImages.add(new AppImage(QUESTION_ICON_NAME, QUESTION_ICON_WIDTH, QUESTION_ICON_HEIGHT));
        appImages.add(new AppImage(COMPLETE_ICON_NAME, COMPLETE_ICON_WIDTH, COMPLETE_ICON_HEIGHT));
        appImages.add(new AppImage(SUCCESS_ICON_NAME, SUCCESS_ICON_WIDTH, SUCCESS_ICON_HEIGHT));
        appImages.add(new AppImage(BREAK_ICON_NAME, BREAK_ICON_WIDTH, BREAK_ICON_HEIGHT));
        appImages.add(new AppImage(BREAK_DIALOG_ICON_NAME, BREAK_DIALOG_ICON_WIDTH, BREAK_DIALOG_ICON_HEIGHT));
        appImages.add(new AppImage(SOFTWARE_UPDATE_ICON_NAME, SOFTWARE_UPDATE_ICON_WIDTH, SOFTWARE_UPDATE_ICON_HEIGHT));
        appImages.add(new AppImage(STAR_ON_NAME, STAR_ON_WIDTH, STAR_ON_HEIGHT));
        appImages.add(new AppImage(STAR_OFF_NAME, STAR_OFF_WIDTH, STAR_OFF_HEIGHT));
        appImages.add(new AppImage(SCROLL_UP_ICON_NAME, SCROLL_UP_ICON_WIDTH, SCROLL_UP_ICON_HEIGHT));
        appImages.add(new AppImage(SCROLL_DOWN_ICON_NAME, SCROLL_DOWN_ICON_WIDTH, SCROLL_DOWN_ICON_HEIGHT));
        appImages.add(new AppImage(SLIDE_ARROW_LEFT_ICON_NAME, SLIDE_ARROW_LEFT_ICON_WIDTH, SLIDE_ARROW_LEFT_ICON_HEIGHT));
        appImages.add(new AppImage(SLIDE_ARROW_RIGHT_ICON_NAME, SLIDE_ARROW_RIGHT_ICON_WIDTH, SLIDE_ARROW_RIGHT_ICON_HEIGHT));
        appImages.add(new AppImage(APPICON_ICON_NAME, APPICON_ICON_WIDTH, APPICON_ICON_HEIGHT));
        appImages.add(new AppImage(APPT_REMINDER_ICON_NAME, APPT_REMINDER_ICON_WIDTH, APPT_REMINDER_ICON_HEIGHT));
        
        
    }
   
    /**
     * Generates scaled up / down images based on selected scale for Java
     * application on selected OS type.
     * 
     * @param scale Java application scale.
     */
    public static void generateAppImages(double scale) {
        
        // generate scaled images in parallel
        JeylaStudio.getLogger().log(Level.INFO, "Generating scaled images");
        // Each registry entry is handled independently on the common fork-join pool. The work per
        // entry uses only local variables and writes files named from that entry's own base name,
        // so distinct names give distinct output paths. The terminal forEach returns only after
        // every entry is done; the order in which entries finish is not fixed.
        appImages.stream().parallel().forEach((imageInstance) -> {
            
            JeylaStudio.getLogger().log(Level.FINE, "Generating scaled image:{0}", imageInstance.getFileName());
            
            // Strips only the last extension. helpIcon.svg becomes helpIcon, while a name such as
            // a.b.svg would keep a.b.
            String baseFileName = imageInstance.getFileName().replaceFirst("[.][^.]+$", ""); // remove extension
            // Falls back to the current working directory when user.home is unset, which gives a
            // relative cache path.
            String userHomeDir = System.getProperty("user.home", ".");
            // Cache path for the 1x image. The scale is formatted with one decimal in the default
            // locale, so the separator may be a comma. A scale of 1.5 gives helpIcon-1.5.png, and
            // 1.25 rounds half-up to helpIcon-1.3.png. constructFileUrl builds the identical
            // pattern, which is what lets getIcon find this file.
            String pngFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar +
                    "images" + File.separatorChar + baseFileName + String.format("-%.1f", scale) + ".png";
            
            // generate normal image for Windows, Linux and macOS
            generatePngImage(imageInstance.getFileName(), pngFile, Unit.get(imageInstance.getWidth()),
                    Unit.get(imageInstance.getHeight()));
            
            // generate 2x image for macOS Retina display 
            if (JsPlatform.isRetina()) {
                
                // Uses the same base name with @2x before the extension, rendered at twice the
                // base size. For example, 22 by 22 becomes 44 by 44, as integers, before Unit.get.
                pngFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar +
                    "images" + File.separatorChar + baseFileName + String.format("-%.1f", scale) + "@2x.png";
                generatePngImage(imageInstance.getFileName(), pngFile, Unit.get(imageInstance.getWidth()*2),
                        Unit.get(imageInstance.getHeight()*2));
            }
            
            // generate high resolution scaled images for Windows and Linux based on JVM scale on OS
            if (JsPlatform.isWindows() || JsPlatform.isLinux()) {
                
                // The display scale the platform helper reports for the JVM. The map below uses it
                // both as a multiplier and, rounded, as a file suffix.
                double userScale = JsPlatform.getVmScale();
                // Rounding to a whole percent gives the pct suffix: 1.25 yields 125, and a value
                // such as 1.333 yields 133.
                int scaleInt = (int) Math.round(userScale * 100);
                
                // A fixed set of common OS scales, rendered on every Windows or Linux run. Each
                // key is the multiplier and each value is the percent used in the file name. A
                // fresh map per entry keeps the parallel tasks from sharing it.
                Map<Double, Integer> scales = new HashMap<>();
                scales.put(1.25, 125);
                scales.put(1.50, 150);
                scales.put(1.75, 175);
                scales.put(2.0, 200);
                
                // generate high res version for user selected scale too, if the
                // selected scale is not 100%
                if (scaleInt != 100) {
                
                    // Adds the current OS scale when it is not 100 percent. If it equals one of
                    // the four keys exactly, this put replaces that entry with the same percent. A
                    // 1.0 scale adds nothing, since the 1x file above already covers it.
                    scales.put(userScale, scaleInt);
                }
                
                // HashMap iteration order is unspecified. If the OS scale rounds to a listed
                // percent without equalling its key, such as 1.251 next to 1.25, two entries share
                // one file name, and whichever runs second finds the file and skips it.
                for (Map.Entry<Double, Integer> entry: scales.entrySet()) {
                    
                    double key = entry.getKey();
                    int value = entry.getValue();
                        
                    pngFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar +
                        "images" + File.separatorChar + baseFileName + String.format("-%.1f", scale) + "@" + value + "pct.png";
                        generatePngImage(imageInstance.getFileName(), pngFile,  
                                Unit.get((float) (imageInstance.getWidth()*key)), Unit.get((float) (imageInstance.getHeight()*key)));                
                }
            }
       });   
    }
    
    /**
     * Generates PNG image based on SVG source file.
     * 
     * @param svgFile SVG source file.
     * @param pngFile PNG target file.
     * @param width Target image width.
     * @param height  Target image height.
     */
    private static void generatePngImage(String svgFile, String pngFile, float width, float height) {
        
        // Transcoding and file errors land in the catch below as a warning. The exception is not
        // rethrown, so callers carry on whether or not the file was written.
        try {
            
            // Acts as a disk cache with no staleness check. An existing file is kept even if its
            // size or SVG source has changed, so new dimensions only take effect once the cached
            // PNG is deleted.
            if (new File(pngFile).isFile()) {
                
                JeylaStudio.getLogger().log(Level.FINE, "Image {0} already exists.", pngFile);
                
            } else {
            
                // Loads the SVG from the classpath under /com/js/jeylastudio/images/svg/. svgFile
                // must therefore be a bare file name such as helpIcon.svg, not a path.
                InputStream svgInput = ImageLoader.class.getResourceAsStream("/com/js/jeylastudio/images/svg/" + svgFile);
                TranscoderInput inputSvgImage = new TranscoderInput(svgInput);
            
                // The target directory must already exist. Otherwise FileOutputStream throws
                // FileNotFoundException, an IOException that is logged below. The stream is opened
                // before transcoding starts, and try-with-resources closes it on success and on
                // failure.
                try (OutputStream pngOutStream = new FileOutputStream(pngFile)) {
                    TranscoderOutput outputPngImage = new TranscoderOutput(pngOutStream);
                    PNGTranscoder pngConverter = new PNGTranscoder();
                    // Both hints are set, so the PNG's pixel dimensions come from the width and
                    // height arguments rather than from the SVG's own declared size.
                    pngConverter.addTranscodingHint(PNGTranscoder.KEY_WIDTH, width);
                    pngConverter.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, height);
                    pngConverter.transcode(inputSvgImage, outputPngImage);
                                
                    // flush and close output stream
                    pngOutStream.flush();
                }
            }
            
        } catch (TranscoderException | IOException ex) {
            
            // Only the exception message is logged, at WARNING level.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to scale image:{0}", ex.getMessage());
                        
        } 
    
    }
    
    /**
     * Loads an image icon from a svg or png file.
     * <p>
     * Generates a scaled version of the svg image if it does not exists.
     * 
     * @param sourceFile SVG or PNG image file.
     * @return Returns image icon.
     */
    public static Icon getIcon(String sourceFile) {
        
        // For an SVG this is the cached PNG path under the user's home for the current Scaler
        // factor. For any other name it is a classpath resource name ending in .png.
        String scaledFileUrl = constructFileUrl(sourceFile);
        
        Icon imgIcon;
        // Any name containing .svg anywhere takes this branch; the test is a substring check, not
        // an extension check.
        if (sourceFile.contains(".svg")) {
            
            // On-demand rendering for a PNG that generateAppImages did not produce. This covers a
            // name missing from the registry, or a Scaler factor that method was not run with. The
            // @2x file is rendered here only when the 1x file is missing, so an existing 1x file
            // without an @2x companion stays that way.
            if (!new File(scaledFileUrl).isFile()) {
                
                JeylaStudio.getLogger().log(Level.WARNING, "Generating missing image {0}.", sourceFile);
            
                // get image width and height
                int targetImgWidth = 0;
                // Both stay 0 when the name is not in appImages. In that case the PNG is requested
                // at Unit.get(0) for each side.
                int targetImgHeight = 0;
                AppImage imageInstance;
                // Linear scan that stops at the first entry whose file name equals sourceFile
                // exactly, case included.
                for (AppImage appImage : appImages) {
                    
                    imageInstance = appImage;
                    if (imageInstance.getFileName().equals(sourceFile)) {
                        
                        targetImgWidth = imageInstance.getWidth();
                        targetImgHeight = imageInstance.getHeight();
                        break;
                    }
                }
                
                // generate normal version of image for Windows and macOS
                generatePngImage(sourceFile, scaledFileUrl, Unit.get(targetImgWidth), Unit.get(targetImgHeight));
                
                // generate 2x image for macOS 
                if (JsPlatform.isRetina()) {
                    
                    String[] base = scaledFileUrl.split("\\.png");
                    String macSourceFile = base[0] + "@2x.png";
                    generatePngImage(sourceFile, macSourceFile, Unit.get(targetImgWidth*2), 
                            Unit.get(targetImgHeight*2));
                }
            }
         
            // Loaded straight from the file system path. If generation failed and no file exists,
            // the icon is still constructed from that path.
            imgIcon = new ImageIcon(scaledFileUrl);
            
        } else {
            
            // Non-SVG names are treated as classpath resources. They must be absolute resource
            // paths with a leading slash, or paths relative to this class's package.
            imgIcon = new ImageIcon(ImageLoader.class.getResource(scaledFileUrl));
            
        }
        
        return imgIcon;
    }
    
    /**
     * Constructs full path URL to scaled image file name.
     * 
     * @param sourceFile Original image file name.
     * @return Full path URL to scaled version of image file name.
     */
    private static String constructFileUrl(String sourceFile) {
        
        // Formatted exactly like the suffix in generateAppImages. A cached PNG is found only when
        // Scaler.getScaleFactor() rounds to the same one-decimal text as the scale that method was
        // given; for example, 1.25 and 1.30 both give -1.3.
        String scaleFactorExt = String.format("-%.1f", Scaler.getScaleFactor());
        String baseFileName = sourceFile.replaceFirst("[.][^.]+$", ""); // remove extension
        
        if (sourceFile.contains(".svg")) {
            
            // Example: helpIcon.svg at factor 1.5 gives
            // <user.home>/.jeylastudio/images/helpIcon-1.5.png, joined with the platform's
            // separator character.
            return System.getProperty("user.home", ".") + File.separatorChar + ".jeylastudio" + File.separatorChar +
                    "images" + File.separatorChar + baseFileName + scaleFactorExt + ".png";
            
        } else {
            
            // No scale suffix is applied to non-SVG names. Everything before the first .png is
            // kept and .png is re-added, so /x/logo.png stays /x/logo.png, and a name without
            // .png, such as logo, becomes logo.png.
            String[] base = sourceFile.split("\\.png");
            return base[0] + ".png";
        }
    }
    
    /**
     * Converts a svg image icon to ImageIcon.
     * 
     * @param icon Image icon to convert.
     * @param width Icon width.
     * @param height Icon height.
     * @return ImageIcon svg image.
     */
    public static ImageIcon getImageIcon (Icon icon, int width, int height) {
        
        // First rasterizes the icon at its own reported size into a translucent, screen-compatible
        // image, so any Icon implementation can be resized, not only an ImageIcon.
        BufferedImage iconImage = GraphicsUtilities.createCompatibleTranslucentImage(icon.getIconWidth(), icon.getIconHeight());
        // A null component is passed, so the icon has to paint without one.
        icon.paintIcon(null, iconImage.getGraphics(), 0, 0);
        
        // Second buffer at the requested size. Stretching the first image into it with the
        // bilinear hint smooths both enlarging and shrinking. Aspect ratio is not kept: a 48 by 48
        // icon asked for at 60 by 30 is squashed.
        BufferedImage scaledImage = GraphicsUtilities.createCompatibleTranslucentImage(width, height);
        Graphics2D g2 = scaledImage.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(iconImage, 0, 0, width, height, null);
        g2.dispose();
        
        // Releases the intermediate image's cached resources. Only scaledImage survives into the
        // returned ImageIcon.
        iconImage.flush();
        iconImage = null;
        
        return new ImageIcon(scaledImage);
    }
    
    /**
     * Converts a svg image icon to BufferedImage.
     * 
     * @param icon Image icon to convert.
     * @param width Icon width.
     * @param height Icon height.
     * @return BufferedImage svg image.
     */
    public static BufferedImage getBufferedImage (Icon icon, int width, int height) {
        
        // Same rasterize-then-resize steps as getImageIcon, but returns the raw BufferedImage so
        // callers can draw it or work on its pixels directly.
        BufferedImage iconImage = GraphicsUtilities.createCompatibleTranslucentImage(icon.getIconWidth(), icon.getIconHeight());
        icon.paintIcon(null, iconImage.getGraphics(), 0, 0);
        
        BufferedImage scaledImage = GraphicsUtilities.createCompatibleTranslucentImage(width, height);
        Graphics2D g2 = scaledImage.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(iconImage, 0, 0, width, height, null);
        g2.dispose();
        
        iconImage.flush();
        iconImage = null;
        
        return scaledImage;
    }
    
    /**
     * Converts a svg image icon to BufferedImage.
     * 
     * @param icon Image icon to convert.
     * @return BufferedImage svg image.
     */
    public static BufferedImage getBufferedImage (Icon icon) {
        
        // The target size equals the icon's own size, so the result is a translucent raster copy
        // of the icon at its native dimensions, with no resizing.
        BufferedImage iconImage = GraphicsUtilities.createCompatibleTranslucentImage(icon.getIconWidth(), icon.getIconHeight());
        icon.paintIcon(null, iconImage.getGraphics(), 0, 0);
        
        BufferedImage scaledImage = GraphicsUtilities.createCompatibleTranslucentImage(icon.getIconWidth(), icon.getIconHeight());
        Graphics2D g2 = scaledImage.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(iconImage, 0, 0, icon.getIconWidth(), icon.getIconHeight(), null);
        g2.dispose();
        
        iconImage.flush();
        iconImage = null;
        
        return scaledImage;
    }
    
    /**
     * Scales a BufferedImage to desired size.
     * 
     * @param iconImage Image to scale.
     * @param width Image width.
     * @param height Image height.
     * @return Scaled BufferedImage.
     */
    public static BufferedImage getBufferedImage (BufferedImage iconImage, int width, int height) {
        
        // Resizes an existing image with bilinear interpolation. Width and height need not keep
        // the source's aspect ratio.
        BufferedImage scaledImage = GraphicsUtilities.createCompatibleTranslucentImage(width, height);
        Graphics2D g2 = scaledImage.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(iconImage, 0, 0, width, height, null);
        g2.dispose();
        
        // Flushes the caller's image itself, releasing its cached resources. The caller's
        // reference stays valid; setting the parameter to null clears only this method's local
        // copy of the reference.
        iconImage.flush();
        iconImage = null;
        
        return scaledImage;
    }
    
    private static final class RetinaIcon extends ImageIcon {

        /**
        * Icon canvas for Mac Retina display.
        * 
        * @param image Icon image.
        */
        public RetinaIcon(Image image) {
            
                super(image);
        }

        /**
         * Paints the icon on macOS Retina display.
         * 
         * @param c The component where image is painted.
         * @param g Icon graphics context.
         * @param x X co-ordinate.
         * @param y Y co-ordinate.
         */
        @Override
        public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
            
            // Uses the icon's own observer if one is set, otherwise the component being painted.
            ImageObserver observer = getImageObserver();
            if (observer == null){
                
                observer = c;
            }
            
            Image image = getImage();
            // A translated, clipped copy of the caller's graphics, sized to the full pixel image,
            // so the scaling and disposal below never change the caller's context.
            Graphics2D g2d = (Graphics2D) g.create(x, y, image.getWidth(observer), image.getHeight(observer));

            // Take a scale instance and fix it with 0.5 for Retina display
            g2d.scale(0.5, 0.5);
            // With the 0.5 scale applied just before, drawing at 0,0 maps each 2 by 2 block of
            // image pixels onto one logical pixel, starting at x,y.
            g2d.drawImage(image, 0, 0, observer);
            g2d.scale(1.0, 1.0);
            // Releases only the copy created above.
            g2d.dispose();
        }

        /**
         * Half the image's pixel height, by integer division, so an odd height such as 45 reports
         * 22.
         */
        @Override
        public int getIconHeight() {
            
            return super.getIconHeight() / 2;
        }

        @Override
        public int getIconWidth() {
            
            return super.getIconWidth() / 2;
        }
    }
    
}
