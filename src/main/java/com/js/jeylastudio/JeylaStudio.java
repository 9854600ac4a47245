/*
 * Starts the desktop application and holds its process-wide state. A static initialiser runs
 * first: it sets the dock icon, creates the home directory tree under the user's home, and points
 * a rotating file log there. main then sets UI scaling and look-and-feel defaults, paints a splash
 * screen with a progress bar, creates the transaction message queue, and starts the scheduler
 * thread. It initialises and updates the training database, shuts it down, and then opens the
 * production database and leaves it open. Finally it loads settings into static fields, builds the
 * main frame on the event thread, and may show a first-run dialog. Startup database failures go to
 * handleDbError, which shows a dialog and ends the process.
 */
package com.js.jeylastudio;

import com.formdev.flatlaf.FlatLightLaf;
import com.js.jeylastudio.api.GetLatestVersion;
import com.js.jeylastudio.api.Ping;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.db.welcome.WelcomeDbManager;
import com.js.jeylastudio.scheduler.Scheduler;
import com.js.jeylastudio.txnmsg.TxnHeader;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.main.MainFrame;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SalePanel;
import com.js.jeylastudio.update.Updater;
import com.js.jeylastudio.util.JsPlatform;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.JsGraphicUtils;
import com.js.jeylastudio.util.graphics.Scaler;
import com.js.jeylastudio.util.graphics.Unit;
import com.js.jeylastudio.util.log.LogFormatter;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.awt.Taskbar;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Every member is static, so the class acts as one shared context for the process. Other code
 * reaches the frame, queue, logger, bundle, layout and version through the getters, and these hold
 * whatever main or the setters last stored.
 */
public class JeylaStudio {

    private static MainFrame mainFrame;
    private static ResourceBundle bundle;
    /**
     * One queue instance is created in main and handed both to the scheduler thread and to the
     * main frame. This makes it the shared channel between them, and getTmq exposes the same
     * instance.
     */
    private static BlockingQueue<TxnHeader> tmq;
    private static Logger logger;
    /**
     * This is the base name of the log files in the application home directory. With the handler
     * settings in the static block, the set rotates through numbered variants of this name.
     */
    private static final String logFilename = "jeylastudio-core.log";
    /**
     * The map is created once and never replaced, so getModulePin hands out this same live
     * instance. Callers read and write the shared map directly.
     */
    private static final Map<Short, Boolean> modulePin = new HashMap<>();
    /**
     * Holds the side panel position. It starts as "W" and is overwritten from the terminal
     * configuration in loadAppStaticValues.
     */
    private static String panelLayout = "W";

    /**
     * This is the number of updateSplash calls that make up a full bar. main makes eight calls on
     * the successful path, so progress reaches exactly 8/8 = 100% at the last one, and the splash
     * graphics are disposed then.
     */
    private static final float SPLASH_PROGRESS_TTL = 8.0f;
    /**
     * The splash constants are pixel offsets measured from the splash image edges. The loading
     * text baseline sits 30 px above the bottom, and the bar's top sits 23 px above the bottom
     * with a height of 15 px. On a 400 px tall splash, that puts the text at y=370 and the bar
     * from y=377 to y=392.
     */
    private static final int SPLASH_LOADING_TEXT_X_PADDING = 10;
    private static final int SPLASH_LOADING_TEXT_PADDING = 30;
    private static final int SPLASH_LOADING_BAR_PADDING = 23;
    private static final int SPLASH_LOADING_BAR_HEIGHT = 15;
    private static final int SPLASH_LOADING_FONT_SIZE = 14;
    private static final int SPLASH_WELCOME1_TEXT_Y_PADDING = 115;
    private static final int SPLASH_WELCOME1_FONT_SIZE = 38;
    private static final int SPLASH_WELCOME2_TEXT_Y_PADDING = 75;
    private static final int SPLASH_WELCOME2_FONT_SIZE = 22;
    private static final int SPLASH_VERSION_FONT_SIZE = 14;
    private static final int SPLASH_VERSION_TEXT_X_PADDING = 10;
    private static final int SPLASH_VERSION_TEXT_Y_PADDING = 10;
    /**
     * The splash handle, its graphics and its size stay null when the JVM was started without a
     * splash image. Every drawing path checks splash before touching splashG.
     */
    private static SplashScreen splash = null;
    private static Graphics2D splashG = null;
    private static Dimension splashSize = null;
    private static final Color splashTextColour = new Color(76, 76, 76);
    
    private static final Color splashSetupMsgTextColour = Color.RED;
    /**
     * This counter is incremented by each updateSplash call. It is a float so that
     * splashProgress/SPLASH_PROGRESS_TTL divides without integer truncation.
     */
    private static float splashProgress = 0f;
    /**
     * These two y positions are derived from the splash height in main and recomputed in
     * splashCreatingDbMsg. They are shared by the text and bar drawing code.
     */
    private static int splashLoadingTextY;
    private static int splashLoadingBarY;
    /**
     * The loading text is kept so that splashCreatingDbMsg can measure its width and place the
     * database message directly after it on the same line.
     */
    private static String splashLoadingMsg = "";
    /**
     * This field stays null until the database message has been drawn once. After that, its
     * non-null value stops splashCreatingDbMsg from drawing the message again.
     */
    private static String splashDbMsg = null;
    
    /**
     * Starts empty and is replaced only through setLatestVersion.
     */
    private static String latestVersion = "";
    
    static {
        // These are the file size limit in bytes and the number of files in the rotating log set,
        // passed to the FileHandler below.
        final int limit = 1000000;
        final int numLogFiles = 3;
        try {
            // Set the dock app icon
            if (Taskbar.isTaskbarSupported()) {
                // The icon is converted to a BufferedImage at its own width and height because
                // Taskbar.setIconImage takes an Image. The icon is only set when the platform
                // reports support for the ICON_IMAGE feature.
                Icon icon = ImageLoader.getIcon("/com/js/jeylastudio/images/appIcon.png");
                BufferedImage imageIcon = ImageLoader.getBufferedImage(icon, icon.getIconWidth(), icon.getIconHeight());            
                final Taskbar taskbar = Taskbar.getTaskbar();
                if(taskbar.isSupported(Taskbar.Feature.ICON_IMAGE)){
                    taskbar.setIconImage(imageIcon);                
                }
            }
            //check for application home directory and logging file
            String userHomeDir = System.getProperty("user.home", ".");
            // All application files live under a hidden directory in the user's home. If the
            // user.home property is missing, the path falls back to the current directory ".".
            String studiojeyHome = userHomeDir + File.separatorChar + ".jeylastudio";
            File studiojeyHomeDir = new File(studiojeyHome);
            if (!studiojeyHomeDir.exists()) {                
                // The home directory must exist before the log handler can open its file. If
                // creating it fails, the process exits with status 1 before any logging is set up,
                // which is why the message goes to standard output.
                if (!studiojeyHomeDir.mkdir()) {
                    System.out.println("Failed to create application home directory for logging.. exiting.");
                    System.exit(1);                                       
                }
            }        
            // Resetting the LogManager removes the default handlers, such as the console handler,
            // from every logger. After this call, records reach only the file handler added next.
            LogManager.getLogManager().reset();
            // The handler writes up to 1,000,000 bytes per file and rotates through 3 files. The
            // final true makes it append to an existing log instead of truncating it on each
            // start.
            FileHandler fh = new FileHandler(studiojeyHome + File.separatorChar + logFilename, limit, numLogFiles, true);
            fh.setFormatter(new LogFormatter());
            // Loggers whose names lie under this one in the dot-separated hierarchy pass their
            // records up to this logger's handler by default.
            logger = Logger.getLogger("com.js.jeylastudio");
            logger.addHandler(fh);            
            // Each directory is made with a single-level mkdir, so the reports directory has to be
            // created before its pdf and csv subdirectories. Moving those steps earlier would make
            // their mkdir fail and exit the process.
            String reportsHome = studiojeyHome + File.separatorChar + "reports";
            File reportsHomeDir = new File(reportsHome);
            if (!reportsHomeDir.exists()) {                
                if (!reportsHomeDir.mkdir()) {
                    logger.severe("Failed to create reports home directory.. exiting.");
                    System.out.println("Failed to create reports home directory.. exiting.");
                    System.exit(1);                                       
                }
            }
            // Creation failures of these subdirectories are logged as severe and also printed to
            // standard output before exiting with status 1.
            String reportsPdf = reportsHome + File.separatorChar + "pdf";
            File reportsPdfDir = new File(reportsPdf);
            if (!reportsPdfDir.exists()) {                
                if (!reportsPdfDir.mkdir()) {
                    logger.severe("Failed to create reports pdf directory.. exiting.");
                    System.out.println("Failed to create reports pdf directory.. exiting.");
                    System.exit(1);                                       
                }
            }          
            // Images and fonts get their own directories beside reports. The fonts directory is
            // what copyFontFile and createFontConfigFile write into later.
            String imagesHome = studiojeyHome + File.separatorChar + "images";
            File imagesHomeDir = new File(imagesHome);
            if (!imagesHomeDir.exists()) {                
                if (!imagesHomeDir.mkdir()) {
                    logger.severe("Failed to create images home directory.. exiting.");
                    System.out.println("Failed to create images home directory.. exiting.");
                    System.exit(1);                                       
                }
            }
            String reportsCsv = reportsHome + File.separatorChar + "csv";
            File reportsCsvDir = new File(reportsCsv);
            if (!reportsCsvDir.exists()) {                
                if (!reportsCsvDir.mkdir()) {
                    logger.severe("Failed to create reports csv directory.. exiting.");
                    System.out.println("Failed to create reports csv directory.. exiting.");
                    System.exit(1);                                       
                }
            }
            // The fonts directory is created here in the static initialiser, and loadFontFiles in
            // main relies on it existing.
            String fontsHome = studiojeyHome + File.separatorChar + "fonts";
            File fontsHomeDir = new File(fontsHome);
            if (!fontsHomeDir.exists()) {                
                if (!fontsHomeDir.mkdir()) {
                    logger.severe("Failed to create fonts home directory.. exiting.");
                    System.out.println("Failed to create fonts home directory.. exiting.");
                    System.exit(1);                                       
                }
            }            
        } catch (IOException | SecurityException e) {
            // Errors from the icon, the directories or the log handler are logged here, and
            // startup carries on.
            logger.severe(e.getMessage());
        }
    }
    
    /**
     * The startup order matters: scaling and UIManager defaults come before any component is
     * built, and the queue exists before the scheduler and the frame that share it. The production
     * database is initialised before loadAppStaticValues reads settings from it.
     */
    public static void main(String[] args) {
        // On macOS the initial scale factor is always 1.0. On other platforms it is derived from
        // the screen's reported DPI.
        if (JsPlatform.isMac()){
            Scaler.setInitialScaleFactor(1.0);            
        } else {
            int resolution = Toolkit.getDefaultToolkit().getScreenResolution();                    
            try {
                // Resolutions up to 95 DPI use 1.0, and up to 110 DPI use 1.1. Anything higher is
                // divided by 96 and truncated to one decimal place. For example, 120 DPI gives
                // 1.25, which becomes 1.2, and 144 DPI gives exactly 1.5.
                if (resolution <= 95) {
                    Scaler.setInitialScaleFactor(1.0);            
                } else if (resolution <= 110) {
                    Scaler.setInitialScaleFactor(1.1);            
                } else {
                    // RoundingMode.DOWN truncates rather than rounds, so 1.29 becomes 1.2 and
                    // never 1.3.
                    double initialScaleFactor = BigDecimal.valueOf(resolution/96.0)
                            .setScale(1, RoundingMode.DOWN).doubleValue();
                    Scaler.setInitialScaleFactor(initialScaleFactor);            
                }
            } catch (Exception e) {
                // If anything in the DPI lookup or the scale setup throws, scaling falls back to
                // 1.0.
                Scaler.setInitialScaleFactor(1.0);            
            }            
        }
        
        // Values put into UIManager here go into the developer defaults, which take priority over
        // the look-and-feel's own defaults. That is why they can be set before FlatLightLaf.setup
        // and still apply. The insets are computed through Unit.get only after the initial scale
        // factor has been set above.
        UIManager.put("Component.arrowType", "triangle");
        UIManager.put("TabbedPane.showTabSeparators", true);
        UIManager.put("TabbedPane.selectedBackground", Color.WHITE);
        UIManager.put("TabbedPane.tabHeight", Config.GENERIC_TAB_HEIGHT);
        UIManager.put("ScrollBar.showButtons", true);
        UIManager.put("ScrollBar.width", Config.GENERIC_SCROLL_BAR_WIDTH);        
        UIManager.put("ComboBox.padding", new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));        
        UIManager.put("TextField.margin", new Insets(Unit.get(4), Unit.get(3), Unit.get(4), Unit.get(3)));        
        UIManager.put("Button.margin", new Insets(Unit.get(8), Unit.get(8), Unit.get(8), Unit.get(8)));        
        // Installs the FlatLaf light look-and-feel. It must run before any Swing component is
        // created so that those components use it.
        FlatLightLaf.setup();
        
        // Each feature flag is switched on only when its system property equals the exact string
        // "true". An absent or different value leaves the Config field unchanged.
        String updateFeat = System.getProperty("js.feat.flg.update");
        if (updateFeat != null && updateFeat.equals("true")) {
            Config.FEAT_FLG_UPDATE = true;
        }
        String subscriptionsFeat = System.getProperty("js.feat.flg.subscriptions");
        if (subscriptionsFeat != null && subscriptionsFeat.equals("true")) {
            Config.FEAT_FLG_SUBSCRIPTIONS = true;
        }
        String emailReminderFeat = System.getProperty("js.feat.flg.emailReminder");
        if (emailReminderFeat != null && emailReminderFeat.equals("true")) {
            Config.FEAT_FLG_EMAIL_REMINDERS = true;
        }        
        
        // getSplashScreen returns null when no splash image was configured. In that case all the
        // text drawing below is skipped, and updateSplash only advances the counter.
        splash = SplashScreen.getSplashScreen();
        if (splash != null) {
            splashG = splash.createGraphics();
            splashG.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            splashSize = splash.getSize();
            // The loading text and bar positions are fixed offsets from the bottom edge of the
            // splash image, so they follow the image height.
            splashLoadingTextY = splashSize.height - SPLASH_LOADING_TEXT_PADDING;
            splashLoadingBarY = splashSize.height - SPLASH_LOADING_BAR_PADDING;
            splashG.setColor(splashTextColour);
            splashG.setFont(new Font("SansSerif", Font.PLAIN, SPLASH_VERSION_FONT_SIZE));
            // The version string "5.7.0" is placed into the bundle's pattern for the splash. The
            // same literal is passed later to the database version check.
            String splashVersion = MessageFormat.format(getResourceBundle().getString("mainFrame.splash.version"), "5.7.0");
            int versionY = JsGraphicUtils.getTextHeight(splashVersion, SPLASH_VERSION_FONT_SIZE, "SansSerif", Font.PLAIN);
            int versionX = JsGraphicUtils.getTextWidth(splashVersion, SPLASH_VERSION_FONT_SIZE, "SansSerif", Font.PLAIN);
            // The version is right-aligned at width minus text width minus 10. Its baseline sits
            // at the text height plus 10, which keeps the whole string inside the top-right
            // corner.
            splashG.drawString(splashVersion, splashSize.width - versionX - SPLASH_VERSION_TEXT_X_PADDING, versionY + SPLASH_VERSION_TEXT_Y_PADDING);
            splashG.setFont(new Font("SansSerif", Font.BOLD, SPLASH_WELCOME1_FONT_SIZE));
            // Both welcome lines are centred horizontally with (width - textWidth) / 2. The first
            // is drawn 115 px above the bottom, and the second 75 px above it.
            int splashWelcome1TextY = splashSize.height - SPLASH_WELCOME1_TEXT_Y_PADDING;
            String splashWelcomeMsg1 = MessageFormat.format(getResourceBundle().getString("mainFrame.splash.welcome1"), getResourceBundle().getString("studiojey.applicationName"));
            int msg1x = JsGraphicUtils.getTextWidth(splashWelcomeMsg1, SPLASH_WELCOME1_FONT_SIZE, "SansSerif", Font.BOLD);
            splashG.drawString(splashWelcomeMsg1, (splashSize.width - msg1x)/2, splashWelcome1TextY);
            splashG.setFont(new Font("SansSerif", Font.PLAIN, SPLASH_WELCOME2_FONT_SIZE));
            int splashWelcome2TextY = splashSize.height - SPLASH_WELCOME2_TEXT_Y_PADDING;
            String splashWelcomeMsg2 = getResourceBundle().getString("mainFrame.splash.welcome2");
            int msg2x = JsGraphicUtils.getTextWidth(splashWelcomeMsg2, SPLASH_WELCOME2_FONT_SIZE, "SansSerif", Font.PLAIN);
            splashG.drawString(splashWelcomeMsg2, (splashSize.width - msg2x)/2, splashWelcome2TextY);            
            splashG.setFont(new Font("Dialog", Font.PLAIN, SPLASH_LOADING_FONT_SIZE));
            splashLoadingMsg = getResourceBundle().getString("mainFrame.splash.loading");
            // The loading label is drawn once here. updateSplash repaints only the bar area below
            // it, so the label stays visible.
            splashG.drawString(splashLoadingMsg, SPLASH_LOADING_TEXT_X_PADDING, splashLoadingTextY);
        }        
        // This is the first of the eight progress steps. Each later updateSplash call marks a
        // finished startup stage.
        updateSplash();
        
        // create the transaction message queue
        logger.setLevel(Level.INFO);
        logger.info(" **** JEYLA STUDIO starting. ****");
        // An unbounded LinkedBlockingQueue, so producers putting messages on it never block for
        // lack of capacity.
        tmq = new LinkedBlockingQueue<>();
        logger.info("Transaction message queue created.");
        updateSplash();
        
        // start the scheduler chron job
        Scheduler scheduler = new Scheduler(tmq, logger);
        // The scheduler runs on its own thread and gets the same queue and logger. It is started
        // before the databases are opened.
        logger.info("Starting scheduler thread.");
        new Thread(scheduler).start();
        updateSplash();
        
        // load some font files
        loadFontFiles();
        updateSplash();
        
        // initialise the database level stuff
        DatabaseManager.setDatabaseDefaultDir();
        
        // initialise the training database connection
        logger.info("Initialising training database.");
        // The training database is initialised inside a transaction. On any failure the code rolls
        // back and shuts down, ignoring errors from those two calls, and then handleDbError ends
        // the process.
        try {                        
            DatabaseManager.setDbTraining();
            DatabaseManager.beginTransaction();
            // The same initDatabase call is made for both databases, and only the path differs.
            // Which database is targeted depends on the preceding setDbTraining or setDbProduction
            // call.
            DatabaseManager.initDatabase("data/studiojeytrain", "js", "DB_PASSWORD_PLACEHOLDER", false);
            DatabaseManager.commitTransaction();
            updateSplash();
        } catch (Exception ex) {
            try {
                DatabaseManager.rollbackTransaction();
                DatabaseManager.shutdownDatabase();
            } catch (Exception ex2) {
            }
            logger.severe("Training database initialisation error.");
            // If this step succeeds, the updateSplash call inside the try counts a progress step.
            // On failure, handleDbError normally exits, so that step is never counted.
            handleDbError(ex);
        }
        // The updates run while the training database is the selected and open one, before the
        // shutdown below. This gives the training database the same update pass the production
        // database gets afterwards.
        Updater.applyDatabaseUpdates();
        // The training database is closed so that the production database can be selected next. A
        // failure here is only a warning, and startup continues.
        try {
            DatabaseManager.shutdownDatabase();
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "Error shutting down training database\n{0}", ex.toString());
        }
        updateSplash();

        // connect to the production database
        logger.info("Initialising production database.");
        // After this block, the production database stays open for the rest of the session.
        // loadAppStaticValues and the later settings queries read from it.
        try {                        
            DatabaseManager.setDbProduction();
            DatabaseManager.beginTransaction();
            DatabaseManager.initDatabase("data/studiojeyprod", "js", "DB_PASSWORD_PLACEHOLDER", false);
            DatabaseManager.commitTransaction();
        } catch (Exception ex) {
            try {
                DatabaseManager.rollbackTransaction();
                DatabaseManager.shutdownDatabase();
            } catch (Exception ex2) {
            }
            logger.severe("Production database initialisation error.");
            handleDbError(ex);
        }
        // This is the second update pass, now applied while the production database is the active
        // one.
        Updater.applyDatabaseUpdates();
        updateSplash();
        
        // fill some static fields with data from newly installed db
        loadAppStaticValues(true);
        // The settings load before this call passed true, so it also generated the app images at
        // the stored scale. The later switch to training mode passes false and skips that work.
        updateSplash();
        
        // initialise the GUI
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
        logger.info("Starting GUI.");
        // The frame is built on the event dispatch thread. Because that thread runs queued tasks
        // in order, the first-run dialog queued later in main finds getMainFrame already set.
        SwingUtilities.invokeLater(() -> {
            mainFrame = new MainFrame(tmq);
            mainFrame.setFrameLoaded();
        });        
        
        // check the database version against the application version
        try {
            // The version stored in the database is compared with "5.7.0" on the main thread.
            // Failures are only logged and do not stop startup.
            String dbVersion = SettingsDbManager.getDatabaseVersion();
            Updater.verifyDbAppVersions(dbVersion, "5.7.0");            
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Failed database version check:{0}", ex.toString());
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException)ex, logger);
            }
        }
        
        // ping update api
        new Thread(new Ping()).start();
        
        // get the latest version
        if (Config.FEAT_FLG_UPDATE) new Thread(new GetLatestVersion()).start();
        
        // The first-run dialog is shown only when the database has no staff and no services. If
        // either query fails, the intro is skipped and the error is logged.
        try {
            if (!WelcomeDbManager.getStaffExists() && !WelcomeDbManager.getServicesExist()) {

                // do set up training / gettingStarted stuff
                SwingUtilities.invokeLater(() -> {
                    // This lambda runs on the event thread. It dims the frame with the shading
                    // glass pane and then offers training mode as button 1 and normal mode as
                    // button 2.
                    String appName = getResourceBundle().getString("studiojey.applicationName");
                    String settingsScreen = getResourceBundle().getString("studiojey.screen.settings");
                    ((MainGlassPane)getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(getResourceBundle().getString("mainFrame.btn.trainingMode"));
                    btns.add(getResourceBundle().getString("mainFrame.btn.normalMode"));
                    FormDialog dialog = new FormDialog(
                            MessageFormat.format(getResourceBundle().getString("mainFrame.gettingStartedFrame"), appName), 
                            MessageFormat.format(getResourceBundle().getString("mainFrame.gettingStartedMsg"), appName, settingsScreen), 
                            ImageLoader.getIcon("smileFaceIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    // Choosing training mode swaps the active database away from the production
                    // one that was opened at startup.
                    if (dialog.btn1Pressed()) {
                        ((MainGlassPane)getMainFrame().getGlassPane()).hideMainGlassPane();
                        ((MainGlassPane)getMainFrame().getGlassPane()).showWaitGlassPane(getResourceBundle().getString("studiojey.glassPane.loadingTrainingMode"));
                        // The database switch runs on a background thread so that the event thread
                        // stays free to paint the wait glass pane. Hiding the pane is posted back
                        // to the event thread with invokeLater.
                        Thread trainingSettingsLoader = new Thread(() -> {
                            try { // do DB
                                // The current connection is shut down first, then training is
                                // selected, and then the settings are reloaded from it. Without
                                // the reload, the static fields would keep the production values.
                                DatabaseManager.shutdownDatabase();
                                DatabaseManager.setDbTraining();
                                // false skips regenerating the images, because those were already
                                // produced at startup.
                                loadAppStaticValues(false);
                                SwingUtilities.invokeLater(() -> {
                                    ((MainGlassPane)getMainFrame().getGlassPane()).hideMainGlassPane();
                                });
                            } catch (Exception ex2) {
                                handleDbError(ex2);
                                logger.log(Level.WARNING, "Failed to set to training mode.");
                            }                                
                        });
                        trainingSettingsLoader.start();
                    } else {
                        String staffScreen = getResourceBundle().getString("studiojey.screen.staff");
                        String servicesScreen = getResourceBundle().getString("studiojey.screen.services");
                        ((MainGlassPane)getMainFrame().getGlassPane()).showShadingGlassPane();
                        List<String> introBtns = new ArrayList<>();
                        introBtns.add(getResourceBundle().getString("studiojey.ok"));
                        FormDialog introDialog = new FormDialog(
                                getResourceBundle().getString("mainFrame.gettingStartedFrame2"), 
                                MessageFormat.format(getResourceBundle().getString("mainFrame.gettingStartedMsg2"), servicesScreen, staffScreen, settingsScreen), 
                                ImageLoader.getIcon("infoIcon.svg"), introBtns, true, false);
                        introDialog.setVisible(true);
                        ((MainGlassPane)getMainFrame().getGlassPane()).hideMainGlassPane();
                    }
                });
            }    
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Failed lets get started intro:{0}", ex.toString());
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException)ex, logger);
            }
        }    
    }        
    
    /**
     * Each call counts one startup stage. The painting is queued on the event thread and reads
     * splashProgress when it runs, not when it was queued. The bar fill is width × progress / 8;
     * at 3 of 8 stages on a 400 px wide splash it is 150 px, and the label reads (int)37.5 = 37%.
     */
    private static void updateSplash() {
        
        splashProgress++;
        if (splash != null) {
            // The splash reference is captured in a final local so that the lambda calls update on
            // it.
            final SplashScreen s = splash;
            SwingUtilities.invokeLater(() -> {
                // The whole bar is first painted light grey, then the filled part is drawn over it
                // in the text colour. This clears the previous percentage text before the new one
                // is drawn.
                splashG.setColor(Color.LIGHT_GRAY);        
                splashG.fillRect(0, splashLoadingBarY, splashSize.width, SPLASH_LOADING_BAR_HEIGHT);
                splashG.setColor(splashTextColour);        
                splashG.fillRect(0, splashLoadingBarY, (int)(splashSize.width*(splashProgress/SPLASH_PROGRESS_TTL)), SPLASH_LOADING_BAR_HEIGHT);
                splashG.setColor(Color.WHITE);        
                splashG.setFont(new Font("Dialog", Font.PLAIN, 11));
                // The percentage is drawn in white, 3 px above the bar's bottom edge. Its x
                // position is half of the width minus 30, which puts it near the middle of the
                // bar.
                splashG.drawString((int)(splashProgress/SPLASH_PROGRESS_TTL*100)+"%", (splashSize.width-SPLASH_LOADING_TEXT_PADDING)/2, (splashLoadingBarY+SPLASH_LOADING_BAR_HEIGHT-3));        
                s.update();
            });
        }
        
        // when done remove the graphics
        if (splashProgress>= SPLASH_PROGRESS_TTL && splashG != null) {
            // Disposal is queued after the last paint task, so that the final 100% frame is drawn
            // before the graphics are released. The splashG != null check keeps it from running
            // when there is no splash.
            SwingUtilities.invokeLater(() -> {
                splashG.dispose();
            });
        }        
    }
    
    /**
     * Stays null until the event thread has run the frame-building task queued in main.
     */
    public static MainFrame getMainFrame() {
        return mainFrame;
    }
    
    public static BlockingQueue<TxnHeader> getTmq() {
        return tmq;
    }
    
    public static String getPanelLayout() {
        return panelLayout;
    }

    public static void setPanelLayout(String sidePanelPosition) {
        panelLayout = sidePanelPosition;
    }
    
    /**
     * Only stores the value. main does not read it.
     */
    public static void setLatestVersion(String version) {
        JeylaStudio.latestVersion = version;
    }
    public static String getLatestVersion() {
        return JeylaStudio.latestVersion;
    }    
    
    public static Map<Short, Boolean> getModulePin() {
        return modulePin;
    }
    
    public static Logger getLogger() {
        return logger;
    }
    
    /**
     * Draws a one-time database message in red, placed directly after the loading label. Its x
     * position is 10 plus the label's measured width. Setting splashDbMsg stops the message from
     * being drawn again on repeated calls.
     */
    public static void splashCreatingDbMsg() {
        if (splash != null && splashDbMsg == null) {
            splashDbMsg = getResourceBundle().getString("mainFrame.splash.dbLoading");
            splashSize = splash.getSize();
            splashLoadingTextY = splashSize.height - SPLASH_LOADING_TEXT_PADDING;
            splashLoadingBarY = splashSize.height - SPLASH_LOADING_BAR_PADDING;
            splashG.setColor(splashSetupMsgTextColour);
            splashG.setFont(new Font("Dialog", Font.PLAIN, SPLASH_LOADING_FONT_SIZE));
            int loadingX = JsGraphicUtils.getTextWidth(splashLoadingMsg, SPLASH_LOADING_FONT_SIZE, "Dialog", Font.PLAIN);
            splashG.drawString(splashDbMsg, SPLASH_LOADING_TEXT_X_PADDING + loadingX, splashLoadingTextY);        
            // Only the splash update is posted to the event thread. The drawing above runs on the
            // calling thread.
            SwingUtilities.invokeLater(() -> {
                splash.update();            
            });            
        }
    }

    /* Return a resource bundle */
    public synchronized static ResourceBundle getResourceBundle() {
        // The bundle is loaded lazily on first use and cached. The method is synchronized so that
        // concurrent first callers cannot load it twice.
        if (bundle == null){
            bundle = ResourceBundle.getBundle("com/js/jeylastudio/resource");
        }
        return bundle;
    }
    
    /**
     * Logs the failure, then checks for two database states that get their own dialogs. If neither
     * matches, it shows a generic error dialog. On the paths that reach System.exit, the process
     * ends with status 0 or 1.
     */
    private static void handleDbError(Exception ex) {
        logger.log(Level.SEVERE, "An error occurred initialising database:\n{0}",ex.toString());
        if (ex instanceof SQLException){
            LogSql.SQLExceptionLog((SQLException)ex, logger);
        }
        if (ex instanceof SQLException) {
            SQLException sqlex = (SQLException)(ex);
            // A SQLException can carry further exceptions in a chain. The loop walks every one
            // through getNextException, so a matching state deep in the chain is still found.
            do {
                // For XSDB6, which the code logs as another database instance running, it shows
                // the already-running dialog and waits for it to close. It then exits with status
                // 0, whatever the user chose there.
                if ("XSDB6".equals(sqlex.getSQLState())) {
                    logger.log(Level.WARNING, "Another database instance running");
                    try {
                        SwingUtilities.invokeAndWait(new alreadyRunningDialog());
                        System.exit(0);
                    } catch (InterruptedException | InvocationTargetException ex1) {
                        System.exit(0);
                    }
                }            
                // The code logs states XSLAO and XSLA3 as a corrupt database. It shows the
                // recovery dialog and exits with status 1 once the dialog closes.
                if ("XSLAO".equals(sqlex.getSQLState()) || "XSLA3".equals(sqlex.getSQLState())) {
                    logger.log(Level.SEVERE, "Database in a corrupt state.");
                    try {
                        SwingUtilities.invokeAndWait(new corruptDbDialog());
                        System.exit(1);
                    } catch (InterruptedException | InvocationTargetException ex1) {
                        System.exit(1);
                    }
                }  
                sqlex = sqlex.getNextException();        
            } while (sqlex!= null);
        }        
        // If no special state matched, the exception text is shown to the user, broken into lines
        // for readability.
        try {
            String tmpErrMsg = ex.toString();
            int maxCharLength = 100;            
            if (tmpErrMsg.length() > maxCharLength){
                StringBuilder sb = new StringBuilder(tmpErrMsg);
                // There is one break per full 100 characters of the original length, inserted at
                // builder positions 100, 200 and so on. For example, a 250-character message gets
                // 250/100 = 2 breaks.
                for (int i=1; i<= ((tmpErrMsg.length()/maxCharLength)); i++) {
                    sb.insert((i*maxCharLength),System.lineSeparator());
                }
                tmpErrMsg = sb.toString();                
            }
            final String errMsg = tmpErrMsg;
            // invokeAndWait blocks the startup thread until the dialog runs on the event thread.
            // The process exits there once the user closes it, so main never continues past a
            // failed database initialisation.
            SwingUtilities.invokeAndWait(() -> {
                List<String> btns = new ArrayList<>();
                btns.add(getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(getResourceBundle().getString("studiojey.db.initErrorFrame"), 
                        getResourceBundle().getString("studiojey.db.initErrorMsg")+errMsg, 
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                System.exit(1);
            });
        } catch (InterruptedException | InvocationTargetException ex1) {
        }        
    }
    
    /**
     * Copies settings from the active database into static fields and the UI. Each group sits in
     * its own try, so one failing query is logged and the remaining groups still load. It runs at
     * startup and again after switching to the training database.
     */
    public static void loadAppStaticValues(boolean loadImages) {
        
        // fill static fields with app database settings
        try {
            // The logging setting chooses INFO when enabled and WARNING otherwise. It overrides
            // the INFO level set in main.
            if (SettingsDbManager.getLogging()){
                getLogger().setLevel(Level.INFO);
            } else {
                getLogger().setLevel(Level.WARNING);    
            }
        } catch (Exception ex) {
            getLogger().log(Level.WARNING, "Failed to load the logging setting:{0}",ex.toString());
            if (ex instanceof SQLException){
                LogSql.SQLExceptionLog((SQLException)ex, getLogger());
            }
        }
        // A failure here is logged without SQL detail, unlike the other groups.
        try {
            SettingsDbManager.loadModuleSecurity();            
        } catch (Exception ex) {
            getLogger().log(Level.WARNING, "Failed to retrieve module security data: {0}",ex.toString());                 
        }
        // The cell width and height are read as one pair, and both are passed through Unit.get.
        // The time increment is narrowed to a short.
        try {
            SettingsDbManager.AppointmentCellSize cellSizes = SettingsDbManager.getAppointmentCellSize();
            AppointmentPanel.setCellWidth(Unit.get(cellSizes.width()));
            AppointmentPanel.setCellHeight(Unit.get(cellSizes.height()));
            AppointmentPanel.setTimeIncrement((short)SettingsDbManager.getAppointmentTimeBlock());
            AppointmentPanel.setCalendarStartTimes(SettingsDbManager.getCalendarStartTimes());
            AppointmentPanel.setCalendarEndTimes(SettingsDbManager.getCalendarEndTimes());                
            AppointmentPanel.setCalendarClosedDays(SettingsDbManager.getCalendarWeeklyClosedDays());
            AppointmentPanel.setBusinessClosedDates(SettingsDbManager.getBusinessClosedDatesAsDates());            
        } catch (Exception ex) {
            getLogger().log(Level.SEVERE, "Failed to retrieve appointment screen calendar settings:{0}",ex.toString());            
            if (ex instanceof SQLException){
                LogSql.SQLExceptionLog((SQLException)ex, getLogger());
            }            
        }
        // The tax rounding value is narrowed to a short before it is stored in SalePanel.
        try {
            SalePanel.setTaxRounding((short)SettingsDbManager.getTaxRounding());
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Failed to retrieve sale screen tax rounding:{0}",ex.toString());            
            if (ex instanceof SQLException){
                LogSql.SQLExceptionLog((SQLException)ex, logger);
            }
        }
        // The scale factor is applied before the frame size is converted through Unit.get. The
        // image generation below also receives it.
        try {
            setPanelLayout(ConfigDbManager.getPanelLayout());
            Scaler.setScaleFactor(ConfigDbManager.getScale());

            // The stored frame size is clamped to the screen's usable window bounds. For example,
            // a stored 2000×1200 on a 1920×1040 work area becomes 1920×1040.
            Rectangle screenArea = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int frameWidth = Unit.get(ConfigDbManager.getFrameWidth());
            int frameHeight = Unit.get(ConfigDbManager.getFrameHeight());
            if (frameWidth > screenArea.width) frameWidth = screenArea.width;
            if (frameHeight > screenArea.height) frameHeight = screenArea.height;
            final int newWidth = frameWidth;
            final int newHeight = frameHeight;

            // Image generation runs only on the startup call, and runs on the calling thread
            // before any frame update is queued.
            if (loadImages) ImageLoader.generateAppImages(Scaler.getScaleFactor());
            // At startup this task may run before the frame exists, so the null check skips it. In
            // that case, nothing here resizes the frame.
            SwingUtilities.invokeLater(() -> {                
                if (mainFrame != null) {
                    // The resize-ignore flag is set around setSize and cleared afterwards. The
                    // frame is then rebuilt after the new size and revalidation have been applied.
                    MainFrame.setIgnoreWindowResizeEvent(true);
                    MainFrame.setFrameWidth(newWidth);
                    MainFrame.setFrameHeight(newHeight);
                    getMainFrame().setSize(new Dimension(newWidth, newHeight));
                    getMainFrame().revalidate();    
                    getMainFrame().repaint();
                    MainFrame.setIgnoreWindowResizeEvent(false);                    
                    mainFrame.rebuildMainFrame();
                }
            }); 
        } catch (Exception ex) {
            getLogger().log(Level.SEVERE, "Failed to retrieve terminal settings:{0}",ex.toString());            
            if (ex instanceof SQLException){
                LogSql.SQLExceptionLog((SQLException)ex, getLogger());
            }            
        }
    }
    
    /**
     * Shown when another database instance holds the files. Button 2 opens a second dialog, and
     * only its button 2 runs the lock-file clean-up. The caller exits after either choice.
     */
    private static class alreadyRunningDialog implements Runnable {
        @Override
        public void run() {
            String appName = getResourceBundle().getString("studiojey.applicationName");
            List<String> btns = new ArrayList<>();
            btns.add(getResourceBundle().getString("studiojey.ok"));
            btns.add(getResourceBundle().getString("mainFrame.btn.alreadyRunningMoreOptions"));
            FormDialog dialog = new FormDialog(MessageFormat.format(getResourceBundle().getString("studiojey.db.alreadyRunningErrorFrame"), appName), 
                    MessageFormat.format(getResourceBundle().getString("studiojey.db.alreadyRunningErrorMsg"), appName, getResourceBundle().getString("mainFrame.btn.alreadyRunningMoreOptions")), 
                    ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            if (dialog.btn2Pressed()) {
                List<String> btnsMoreOpts = new ArrayList<>();
                btnsMoreOpts.add(getResourceBundle().getString("studiojey.cancel"));
                btnsMoreOpts.add(getResourceBundle().getString("mainFrame.btn.alreadyRunningForceCleanUp"));
                FormDialog dialogMoreOpts = new FormDialog(getResourceBundle().getString("studiojey.db.alreadyRunningCleanUpFrame"), 
                        MessageFormat.format(getResourceBundle().getString("studiojey.db.alreadyRunningCleanUpMsg"), getResourceBundle().getString("mainFrame.btn.alreadyRunningForceCleanUp")), 
                        ImageLoader.getIcon("warningIcon.svg"), btnsMoreOpts, true, false);
                dialogMoreOpts.setVisible(true);
                // A failure to remove the lock files is ignored. The process still exits next.
                if (dialogMoreOpts.btn2Pressed()) {
                    try {
                        DatabaseManager.cleanUpLockFiles();
                    } catch (IOException ex1) {
                    }
                }
            }
        }
    }
    
    /**
     * Offers recovery of the database log directory when the user picks button 2. An IOException
     * from recovery is ignored, and the caller exits with status 1 afterwards.
     */
    private static class corruptDbDialog implements Runnable {
        @Override
        public void run() {
            String appName = getResourceBundle().getString("studiojey.applicationName");
            List<String> btns = new ArrayList<>();
            btns.add(getResourceBundle().getString("studiojey.cancel"));
            btns.add(getResourceBundle().getString("mainFrame.btn.corruptDbRecover"));            
            FormDialog dialog = new FormDialog(getResourceBundle().getString("studiojey.db.alreadyRunningCorruptDbFrame"), 
                    MessageFormat.format(getResourceBundle().getString("studiojey.db.alreadyRunningCorruptDbMsg"), appName, getResourceBundle().getString("mainFrame.btn.corruptDbRecover")), 
                    ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            if (dialog.btn2Pressed()) {
                try {
                    DatabaseManager.recoverCorruptLogDir();
                } catch (IOException ex) {
                }
            }            
        }
    }
    
    /**
     * Copies four bundled font files into the fonts directory and then writes the font
     * configuration that points to them. Any failure is logged as a warning without stopping
     * startup.
     */
    private static void loadFontFiles() {
        try { 
            getLogger().log(Level.INFO, "Configuring font files.");
            copyFontFile("DejaVuSansCondensed.ttf");
            copyFontFile("DejaVuSansCondensed-Bold.ttf");
            copyFontFile("DejaVuSansCondensed-Oblique.ttf");
            copyFontFile("DroidSansFallbackFull.ttf");
            createFontConfigFile();
        } catch (Exception ex) { 
            getLogger().log(Level.WARNING, "Failed to configure font files:"+ex.getMessage());
        }        
    }
    
    /**
     * A font is copied only when no file of that name is in the fonts directory yet, so existing
     * files are left as they are. A missing bundled resource is logged before the copy is
     * attempted.
     */
    private static void copyFontFile(String fontFile) throws IOException {
            String userHomeDir = System.getProperty("user.home", ".");
            String studiojeyHome = userHomeDir + File.separatorChar + ".jeylastudio";
            String fontsHome = studiojeyHome + File.separatorChar + "fonts";
            File fontsHomeDir = new File(fontsHome);    
            // Rebuilds the same home path as the static initialiser, which must already have
            // created the fonts directory.
            if (JeylaStudio.class.getResource("/com/js/jeylastudio/fonts/"+fontFile) == null){
                getLogger().log(Level.WARNING, "Resource /com/js/jeylastudio/fonts/"+fontFile+" does not exist.");
            }
            File targetFontFile = new File(fontsHomeDir.getPath()+File.separatorChar+fontFile);
            if (!targetFontFile.exists()){
                Files.copy(JeylaStudio.class.getResourceAsStream("/com/js/jeylastudio/fonts/"+fontFile), targetFontFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }    
    }
    
    /**
     * Writes the configuration only if it does not exist yet. Once written, later startups reuse
     * it unchanged, even if the font files change.
     */
    private static void createFontConfigFile() throws IOException {
            String userHomeDir = System.getProperty("user.home", ".");
            String studiojeyHome = userHomeDir + File.separatorChar + ".jeylastudio";
            String fontsHome = studiojeyHome + File.separatorChar + "fonts";
            File fontsHomeDir = new File(fontsHome);    
            File fontCfgFile = new File(fontsHomeDir.getPath()+File.separatorChar+"fop.xconf");
            if (!fontCfgFile.exists()) {   
                // The nine %s slots are filled in order by formatted below. The first is the fonts
                // directory URI, then come four pairs of font file URI and family name.
                String configFileStr = """
                    <fop version="1.0">
                        <renderers>
                            <renderer mime="application/pdf">
                                <fonts>
                                    <directory>%s</directory>
                                    <font kerning="yes" embed-url="%s" embedding-mode="subset">
                                        <font-triplet name="%s" style="normal" weight="normal"/>
                                    </font>
                                    <font kerning="yes" embed-url="%s" embedding-mode="subset">
                                        <font-triplet name="%s" style="normal" weight="bold"/>
                                    </font>
                                    <font kerning="yes" embed-url="%s" embedding-mode="subset">
                                        <font-triplet name="%s" style="italic" weight="normal"/>
                                    </font>
                                    <font kerning="yes" embed-url="%s" embedding-mode="subset">
                                        <font-triplet name="%s" style="normal" weight="normal"/>
                                    </font>
                                </fonts>
                            </renderer>
                        </renderers>
                    </fop>
                    """;
                // The three DejaVu files are registered under the single family name "DejaVuSans"
                // as normal, bold and italic. The fallback font is registered under "Droid". Paths
                // become file URIs via toUri, so the separators are valid on every platform.
                Files.writeString(fontCfgFile.toPath(), configFileStr.formatted(Paths.get(fontsHomeDir.getPath()).toUri(),           
                                                                                Paths.get(fontsHomeDir.getPath()+File.separatorChar+"DejaVuSansCondensed.ttf").toUri(), 
                                                                                "DejaVuSans",
                                                                                Paths.get(fontsHomeDir.getPath()+File.separatorChar+"DejaVuSansCondensed-Bold.ttf").toUri(), 
                                                                                "DejaVuSans",
                                                                                Paths.get(fontsHomeDir.getPath()+File.separatorChar+"DejaVuSansCondensed-Oblique.ttf").toUri(), 
                                                                                "DejaVuSans",
                                                                                Paths.get(fontsHomeDir.getPath()+File.separatorChar+"DroidSansFallbackFull.ttf").toUri(), 
                                                                                "Droid"), StandardOpenOption.CREATE);
            }
    }    
    
    /**
     * Dims the main frame, shows a warning dialog that says debug mode is on, and removes the
     * shading once the dialog is dismissed. It calls getMainFrame, so it needs the frame to have
     * been created.
     */
    private static void showDebugModeDialog() {
        ((MainGlassPane)getMainFrame().getGlassPane()).showShadingGlassPane();
        List<String> debugBtns = new ArrayList<>();
        debugBtns.add(getResourceBundle().getString("studiojey.ok"));
        FormDialog debugDialog = new FormDialog("Debug Mode On", 
                "APPLICATION IS IN DEBUG MODE!!", 
                ImageLoader.getIcon("warningIcon.svg"), debugBtns, true, false);
        debugDialog.setVisible(true);
        ((MainGlassPane)getMainFrame().getGlassPane()).hideMainGlassPane();
    }    
}
