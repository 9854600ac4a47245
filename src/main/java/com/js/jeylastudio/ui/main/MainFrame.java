/*
 * Main application window: it reads its saved size and maximized state from the database on a
 * background thread, shows a header panel at the top, and keeps one swappable panel in the centre.
 * loadModule maps numeric ids to top-level modules, to sub-screens of the loaded module and to
 * modal dialogs. Before a top-level module is loaded, every loaded panel that is asked may refuse
 * to be left, and a PIN may be demanded; removeLastModule then tears down the old panel so that at
 * most one module field is non-null. Window state changes and resizes become transaction messages
 * on the queue passed in, and closing the window goes through closeWindow, which lets panels
 * refuse the exit before the database is shut down.
 */
package com.js.jeylastudio.ui.main;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.appointment.GetCalendarTimes;
import com.js.jeylastudio.db.appointment.GetCellSettings;
import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.db.sale.RetrieveTaxRoundingMethodSetting;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.pos.CashDrawer;
import com.js.jeylastudio.txnmsg.TxnNewCashDrwOpenEvent;
import com.js.jeylastudio.txnmsg.TxnSetFrameDimension;
import com.js.jeylastudio.txnmsg.TxnSetFrameMaximized;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.KeyboardFrame;
import com.js.jeylastudio.ui.appointment.AppointmentContentPanel;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.appointment.AppointmentStaffBreakPanel;
import com.js.jeylastudio.ui.client.ClientPanel;
import com.js.jeylastudio.ui.report.ReportPanel;
import com.js.jeylastudio.ui.roster.RosterPanel;
import com.js.jeylastudio.ui.sale.SaleDiscountCalculatorPanel;
import com.js.jeylastudio.ui.sale.SalePanel;
import com.js.jeylastudio.ui.sale.SaleStaffTipsPanel;
import com.js.jeylastudio.ui.services.ServicesPanel;
import com.js.jeylastudio.ui.settings.SettingsPanel;
import com.js.jeylastudio.ui.staff.StaffPanel;
import com.js.jeylastudio.ui.stock.StockPanel;
import com.js.jeylastudio.ui.welcome.WelcomePanel;
import com.js.jeylastudio.util.JsPlatform;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitResponse;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class MainFrame extends JFrame
{
    /**
     * Static and assigned in the constructor; the inner listeners and the background threads
     * started here log through it.
     */
    private static Logger logger = null;
    //post frame information
    private static boolean ignoreWindowResizeEvent = false;
    //referencing frame info retreived at runtime
    private static int frameWidth = Unit.get(1490);  //default frame size before information (length) is retrieved.
    /**
     * The width above and this height start as scaled defaults. The background retrieval replaces
     * them with saved values clamped to the usable screen area, and user resizes replace them
     * again. They are static, so the static accessors below read and write the same values the
     * listeners compare against.
     */
    private static int frameHeight = Unit.get(850);  //default frame size before information (height) is retrieved.
    //
    private final BlockingQueue tmq;
    /**
     * Set from outside through setFrameLoaded; until then FrameCapture saves no resize.
     */
    private boolean frameLoaded = false;
    /**
     * Set only when the background retrieval succeeds. checkAppFrameInfo waits on it, and
     * FrameCapture also needs it before saving a size.
     */
    private boolean dimensionsRetrieved = false;
    /**
     * Written by the background retrieval and read once in the constructor to choose between
     * maximizing and centring.
     */
    private boolean maximized = false;

    //content panels
    private CrossHeaderPanel crossHeader = null;
    /**
     * Non-null only while the welcome screen is in the centre; loadModule case 0 treats non-null
     * as already showing and does nothing.
     */
    private WelcomePanel welcome = null;
    /**
     * Each of these module fields is non-null only while its panel occupies the centre.
     * removeLastModule sets them all back to null, and loadModule and the sub-screen methods rely
     * on these null checks to tell what is loaded.
     */
    private AppointmentPanel appointment = null;
    private StaffPanel staff = null;
    private RosterPanel staffRoster = null;
    private ServicesPanel servicesEquipment = null;
    private StockPanel stock = null;
    private ClientPanel client = null;
    private SettingsPanel settings = null;
    private ReportPanel report = null;
    private SalePanel sale = null;
    /**
     * Created on first use by showKeyboardFrame and kept for reuse, not rebuilt each time.
     */
    private KeyboardFrame keyboard = null;
    
    /**
     * The order matters: the saved size is fetched first so that the database read overlaps with
     * building the panels, and checkAppFrameInfo waits for it only just before the size is
     * applied.
     */
    public MainFrame(BlockingQueue tmq)
    {
        super(JeylaStudio.getResourceBundle().getString("mainFrame.frameTitle"));
        // Starts a thread and returns at once; the static size fields and maximized may change
        // while the constructor goes on.
        retrieveFrameInfo();  //load frame information from database
        this.tmq = tmq;
        logger = JeylaStudio.getLogger();
        
        // Puts the header to the north and the welcome panel in the centre; module panels later
        // take the centre slot in its place.
        buildContentPane();
        logger.info("Content pane build complete.");
        
        // With DO_NOTHING_ON_CLOSE set below, the close button reaches closeWindow only through
        // this listener.
        addWindowListener(new JsWindowListener());
        // Saves the maximized flag on each state change and restores the stored size when the
        // window leaves the maximized state.
        addWindowStateListener(new JsWindowStateListener());
        // Turns user resizes into saved dimensions.
        addComponentListener(new FrameCapture());
        //set glasspane for shading
        setGlassPane(new MainGlassPane());
        setResizable(true); 
        // Closing must not end the process directly, because closeWindow lets loaded panels refuse
        // and shuts the database down first.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        UIManager.put("info", Color.WHITE);
        // Tooltip text is two points smaller than the generic font size; for example, a generic
        // size of 14 gives 12-point tooltips. rebuildMainFrame puts the same value again.
        UIManager.put("ToolTip.font", new FontUIResource("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE - 2));

        // Five sizes, from 16 to 128 pixels, are supplied so the platform can choose the closest
        // one for title bars, task switchers and docks.
        List<Image> icons = new ArrayList<>();
        icons.add(new ImageIcon(getClass().getResource("/com/js/jeylastudio/images/appIcon16.png")).getImage());
        icons.add(new ImageIcon(getClass().getResource("/com/js/jeylastudio/images/appIcon32.png")).getImage());
        icons.add(new ImageIcon(getClass().getResource("/com/js/jeylastudio/images/appIcon48.png")).getImage());
        icons.add(new ImageIcon(getClass().getResource("/com/js/jeylastudio/images/appIcon64.png")).getImage());
        icons.add(new ImageIcon(getClass().getResource("/com/js/jeylastudio/images/appIcon128.png")).getImage());
        setIconImages(icons);
        
        //about application
        Desktop desktop = Desktop.getDesktop();
        // Each desktop handler is registered only where the platform reports support for it, so
        // elsewhere these menu entries stay unset.
        if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
            desktop.setAboutHandler((AboutEvent e) -> {
                // Moves the dialog work onto the Swing event thread, since Swing components must
                // be built and shown there.
                SwingUtilities.invokeLater(() -> {
                    //show shading pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();  //ensure main & other dialog panes clear
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    //invoke about dialog
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    // Single OK button. The text is a message pattern filled with the application
                    // name, a version string and a web address from the resource bundle.
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.about.heading"),
                             MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.about.content"), 
                                     JeylaStudio.getResourceBundle().getString("studiojey.applicationName"), 
                                     "5.7.0", 
                                     JeylaStudio.getResourceBundle().getString("studiojey.webAddress")),
                            ImageLoader.getIcon("appIcon.svg"), btns, true, false);
                    // The glass pane is cleared first and then shaded, so any earlier shading is
                    // reset before the dialog appears. It is hidden again after this call returns.
                    dialog.setVisible(true);
                    //hide shading pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            });
        }
        //setting application
        if (desktop.isSupported(Desktop.Action.APP_PREFERENCES)) {
            desktop.setPreferencesHandler((PreferencesEvent e) -> {
                SwingUtilities.invokeLater(() -> {
                    // Id 7 is the settings module, so the platform's preferences entry follows the
                    // same refusal and PIN checks as any other module switch.
                    loadModule((short) 7);
                });
            });
        }
        //exit application
        if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
            desktop.setQuitHandler((QuitEvent e, QuitResponse r) -> {
                SwingUtilities.invokeLater(() -> {
                    // Id 13 routes to closeWindow, so a platform quit request follows the same
                    // path as the window close button.
                    loadModule((short) 13);
                });
            });
        }

        //display app frame
        checkAppFrameInfo();
        // Uses the retrieved size if it arrived during the wait above, otherwise the scaled
        // defaults; pack then sizes the frame to it.
        setPreferredSize(new Dimension(frameWidth, frameHeight));
        pack();

        // A saved maximized state wins over the stored size. The stored size is still kept as the
        // preferred size for when the user restores the window.
        if (maximized) {
            setExtendedState(JFrame.MAXIMIZED_BOTH);
        } else {
            setLocationRelativeTo(null);
        }
        setVisible(true);
        // Must follow setVisible, because a focus request on a component that is not yet showing
        // does not succeed.
        welcome.getWelcomeIconManager().requestFocusInWindow();
    }
    /*
     * The following getters and setters control whether a window resize event
     * triggers the saving of dimensions, so that auto adjustments of the window
     * size by the app are not stored, and give access to the stored frame size.
     */
    
    public static boolean getIgnoreWindowResizeEvent()
    {
        return ignoreWindowResizeEvent;
    }
    
    /**
     * One-shot flag. Set it to true just before a programmatic resize; the next non-maximized
     * resize event clears it and skips saving, so later user resizes are saved again.
     */
    public static void setIgnoreWindowResizeEvent(boolean flag)
    {
        ignoreWindowResizeEvent = flag;
    } 
    
    /**
     * Takes the same scaled pixel units that FrameCapture compares against getWidth and turns back
     * into stored units with Unit.getReverseScale.
     */
    public static void setFrameWidth(int width)
    {
        frameWidth = width;
    }
    
    public static int getFrameWidth()
    {
        return frameWidth;
    }
    
    public static void setFrameHeight(int height)
    {
        frameHeight = height;
    }
    
    public static int getFrameHeight()
    {
        return frameHeight;
    }    
  
    /**
     * Only called from the constructor. rebuildMainFrame and the module switch methods replace the
     * centre panel afterwards.
     */
    private void buildContentPane()
    {
        buildCrossHeaderPanel();
        add(crossHeader, BorderLayout.NORTH);
        
        buildWelcomePanel();
        add(welcome, BorderLayout.CENTER);
    }
    
    private void buildCrossHeaderPanel()
    {
        crossHeader = new CrossHeaderPanel();
    }
    
    private void buildWelcomePanel()
    {
        welcome = new WelcomePanel();
    }

    /**
     * Only repaints; it does not rebuild the header. Use rebuildMainFrame when its layout must
     * change.
     */
    public void reDrawCrossHeader()
    {
        crossHeader.repaint();
    }
    
    /**
     * Puts the size-related UI defaults again and rebuilds only the header and, if it is showing,
     * the welcome panel. A loaded module panel is left as it is.
     */
    public void rebuildMainFrame()
    {
        // UIManager defaults are read when a component installs its UI, so only components created
        // after these puts pick up the new tooltip font, scroll bar width and tab height. That is
        // why the panels below are rebuilt.
        UIManager.put("ToolTip.font", new FontUIResource("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE - 2));
        
        UIManager.put("ScrollBar.width", Config.GENERIC_SCROLL_BAR_WIDTH);
        UIManager.put("TabbedPane.tabHeight", Config.GENERIC_TAB_HEIGHT);
        
        if (crossHeader != null)
        {
            // cleanUp runs before the panel is detached so it can release whatever it holds while
            // still in the frame.
            crossHeader.cleanUp();
            remove(crossHeader);
            crossHeader = null;
            buildCrossHeaderPanel();
            add(crossHeader, BorderLayout.NORTH);
        }
        
        if (welcome != null)
        {
            welcome.cleanUp();
            remove(welcome);
            welcome = null;
            buildWelcomePanel();
            add(welcome, BorderLayout.CENTER);            
            // The welcome icons take keyboard focus again after the rebuild.
            welcome.getWelcomeIconManager().requestFocusInWindow();            
        }
        
        // Adding and removing children needs a new layout pass and a repaint before the change
        // shows.
        revalidate();
        repaint();
    }
    
    /**
     * Dispatches on module id. Ids 0 to 9 replace the centre panel, and each returns early if that
     * module is already showing. Id 12 asks for a PIN and 13 closes the application. Ids 50 to 67
     * act on the loaded panel or open a dialog.
     */
    public void loadModule(short moduleId)
    {
        switch(moduleId)
        {
            // The welcome screen needs the other panels' consent but never a PIN, so it calls
            // checkIfOkToProceed directly instead of validateModuleLoad.
            case 0:
            {
                if (welcome != null)
                {
                    return;
                }
                if (!checkIfOkToProceed(moduleId))
                {
                    return;
                }
                showWelcomeModule();
                break;
            }
            // The pattern for ids 1 to 9: an already loaded module is not reloaded, and
            // validateModuleLoad may stop the switch for a refusal or a PIN prompt.
            case 1:
            {
                if (appointment != null)
                {
                    return;
                }
                // A false result also covers the case where a PIN dialog was opened; this call
                // then returns without loading anything.
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }
                showAppointmentModule();
                break;
            }
            case 2:
            {
                if (sale != null)
                {
                    return;
                }
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }
                showSaleModule();
                break;
            }
            case 3:
            {
                if (client != null)
                {
                    return;
                }
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }
                showClientModule();
                break;
            }
            case 4:
            {
                if (staff != null)
                {
                    return;
                }
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }
                showStaffModule();
                break;
            }
            case 5:
            {
                if (servicesEquipment != null)
                {
                    return;
                }
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }
                showServicesEquipmentModule();
                break;
            }
            case 6:
            {
                if (report != null)
                {
                    return;
                }                
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }                
                showReportModule();
                break;
            }  
            case 7:
            {
                if (settings != null)
                {
                    return;
                }
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }
                showSettingsModule();
                break;
            }
            case 8:
            {
                if (stock != null)
                {
                    return;
                }
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }
                showStockModule();
                break;
            }    
            case 9:
            {
                if (staffRoster != null)
                {
                    return;
                }
                if (!validateModuleLoad(moduleId))
                {
                    return;
                }
                showStaffRosterModule();
                break;
            }
            // Id 12 always asks for a PIN, with no check of the pin map and no refusal check by
            // the loaded panels.
            case 12:
            {
                logger.info("Pin required for cash drawer open outside of transaction, invoking pin dialog.");
                showAccessPinDialog(moduleId);        
                break;
            }
            case 13:
            {
                closeWindow();
                break;
            }
            // Ids 50 to 58 switch sub-screens of the sale module. Each show method logs a warning
            // and does nothing if no sale panel is loaded.
            case 50:  //sale old sale
            {
                showSaleOldSale();
                break;
            }  
            case 51:  //sale new sale
            {
                showSaleNewSale();
                break;
            }  
            case 55:  //sale refund sale
            {
                showSaleRefundSale();
                break;
            }
            case 56:  //sale add voucher
            {
                showSaleAddVoucher();
                break;
            }
            case 57:  //sale voucher
            {
                showSaleVoucher();
                break;
            }
            case 58:  //sale redeem voucher
            {
                showSaleRedeemVoucher();
                break;
            }
            // Ids 52, 53 and 59 open modal dialogs on the event thread and do not replace the
            // centre panel.
            case 52:  //sale discount calculator
            {
                showDiscountCalculatorDialog();
                break;
            }
            case 53:  //sale staff tips
            {
                showStaffTipsDialog();
                break;
            }  
            case 59:  //new staff break booking
            {
                showStaffBreakDialog();
                break;
            }                 
            // Returns without action while the appointment content screen value is 2. Otherwise
            // the switch needs the loaded panels' consent and, if set, a PIN for id 60.
            case 60:
            {
                if (AppointmentContentPanel.getCurrentScreen() == 2)
                {
                    return;
                }
                if (!validateModuleLoad((short) 60))
                {
                    return;
                }                
                showAppointmentInvoice();
                break;
            }            
            // Same guard as id 60, but it compares the screen value against 1 and uses id 61 for
            // the consent and PIN checks.
            case 61:
            {
                if (AppointmentContentPanel.getCurrentScreen() == 1)
                {
                    return;
                }
                if (!validateModuleLoad((short) 61))
                {
                    return;
                }                
                showAppointmentMessages();
                break;
            }
            case 62:  //pdf display
            {
                showReportPdfDisplay();
                break;
            }
            case 63:  //pie display
            {
                showReportPieChartDisplay();
                break;
            }
            case 64:  //line chart display
            {
                showReportLineChartDisplay();
                break;
            }
            case 65:  //keyboard invoke
            {
                showKeyboardFrame();
                break;
            }            
            case 66:
            {
                showNewBreakAppointmentPanel();
                break;
            } 
            // Same guard again, with screen value 22 and id 67.
            case 67:
            {
                if (AppointmentContentPanel.getCurrentScreen() == 22)
                {
                    return;
                }
                if (!validateModuleLoad((short) 67))
                {
                    return;
                }                
                showAppointmentReminders();
                break;
            }            
            // Unknown ids change nothing and still reach the revalidate below.
            default:
            {
                break;
            }
        }
        
        // Only reached through a break; the early returns above skip it because nothing was added
        // or removed.
        revalidate();
    }
    
    /**
     * Public and unguarded: calling it directly skips the refusal checks that loadModule makes.
     */
    public void showWelcomeModule()
    {
        logger.info("Showing Welcome screen.");
        // Clears whichever module is loaded first, so the welcome field becomes the only non-null
        // panel field.
        removeLastModule();
        welcome = new WelcomePanel();
        add(welcome, BorderLayout.CENTER);
        welcome.getWelcomeIconManager().requestFocusInWindow();
    }
    
    public void showStaffModule()
    {
        logger.info("Showing Staff screen");
        removeLastModule();
        // Module panels are built with a shortcut icon and a localized title. The same pattern
        // repeats in the show methods below.
        staff = new StaffPanel(ImageLoader.getIcon("staffShortcut.svg"), JeylaStudio.getResourceBundle().getString("studiojey.screen.staff"));
        add(staff, BorderLayout.CENTER);
    }
    
    public void showAppointmentModule()
    {   
        logger.info("Showing Appointment screen");
        // The two settings loads run on their own threads and are not waited for before the panel
        // is built.
        new Thread(new GetCellSettings()).start(); 
        new Thread(new GetCalendarTimes()).start();             
        removeLastModule();
        appointment = new AppointmentPanel(ImageLoader.getIcon("appointmentsShortcut.svg"), JeylaStudio.getResourceBundle().getString("studiojey.screen.appointment"));
        add(appointment, BorderLayout.CENTER);
    }
    
    public void showSaleModule()
    {
        logger.info("Showing Sale screen");
        // The tax rounding setting load runs concurrently with building the sale panel; nothing
        // here waits for it.
        new Thread(new RetrieveTaxRoundingMethodSetting()).start();         
        removeLastModule();
        sale = new SalePanel(ImageLoader.getIcon("saleShortcut.svg"), JeylaStudio.getResourceBundle().getString("studiojey.screen.sale"));
        add(sale, BorderLayout.CENTER);
        // Called after the panel is added to the frame, so focus goes to the sale panel's default
        // component.
        sale.setDefaultWindowFocus();        
    }
    
    public void showStaffRosterModule()
    {
        logger.info("Showing Staff Roster screen");
        removeLastModule();
        // The roster title is a message pattern filled with another localized string.
        staffRoster = new RosterPanel(ImageLoader.getIcon("rosterShortcut.svg"), 
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.screen.roster"), 
                JeylaStudio.getResourceBundle().getString("studiojey.roster"))
        );
        add(staffRoster, BorderLayout.CENTER);
        //update appointment closed dates
        //this calendar cover the closed dates even if the appointment haven't done so.
        Thread getAppointmentClosedDates = new Thread(() -> 
        {
            // Refreshes the static business closed dates that AppointmentPanel keeps, from the
            // settings store. This runs off the event thread, so a slow database does not hold up
            // the screen switch.
            try
            {
                AppointmentPanel.setBusinessClosedDates(SettingsDbManager.getBusinessClosedDatesAsDates());
            } catch (Exception ex)
            {
                // A failure only logs a warning; the roster screen stays up with whatever dates
                // were held before.
                logger.log(Level.WARNING, "Failed to refresh business closed dates: {0}", ex.toString());
            }
        });
        getAppointmentClosedDates.start();  
  
    }
    
    public void showServicesEquipmentModule()
    {
        logger.info("Showing Services & Equipment screen");
        removeLastModule();
        servicesEquipment = new ServicesPanel(ImageLoader.getIcon("servicesShortcut.svg"), JeylaStudio.getResourceBundle().getString("studiojey.screen.services"));
        add(servicesEquipment, BorderLayout.CENTER);
    }
    
    public void showStockModule()
    {
        logger.info("Showing Stock screen");
        removeLastModule();
        stock = new StockPanel(ImageLoader.getIcon("stockShortcut.svg"), JeylaStudio.getResourceBundle().getString("studiojey.screen.stock"));
        add(stock, BorderLayout.CENTER);
    }
    
    public void showClientModule()
    {           
        logger.info("Showing Client screen");
        removeLastModule();
        client = new ClientPanel(ImageLoader.getIcon("clientsShortcut.svg"), JeylaStudio.getResourceBundle().getString("studiojey.screen.client"));
        add(client, BorderLayout.CENTER);
    }
    
    public void showSettingsModule()
    {   
        logger.info("Showing Settings & Maintenance screen");
        removeLastModule();
        settings = new SettingsPanel(ImageLoader.getIcon("settingsShortcut.svg"), JeylaStudio.getResourceBundle().getString("studiojey.screen.settings"));
        add(settings, BorderLayout.CENTER);
    }  
    
    public void showReportModule()
    {   
        logger.info("Showing Reports screen");
        removeLastModule();
        report = new ReportPanel(ImageLoader.getIcon("reportsShortcut.svg"), JeylaStudio.getResourceBundle().getString("studiojey.screen.reports"));
        add(report, BorderLayout.CENTER);
    }      
    
    /**
     * Reuses one keyboard window. If it is already showing, it is disposed and shown again with
     * caps turned on, so each call ends with a visible, reset keyboard.
     */
    public void showKeyboardFrame()
    {
        logger.info("Invoking keyboard.");        
        if (keyboard == null)
        {
            keyboard = new KeyboardFrame();
        }
        
        if (keyboard.isShowing())
        {
            // A disposed window stays usable; the setVisible below makes it displayable again.
            keyboard.dispose();
        }
        keyboard.setAutoCapsOn();
        keyboard.setVisible(true);
    }
    
    /**
     * The id 61 target. It only forwards to the loaded appointment panel, and logs a warning when
     * there is none.
     */
    public void showAppointmentMessages()
    {
        if (appointment == null)
        {
            JeylaStudio.getLogger().warning("Appointment messages screen selected, but appointment panel is null.");
            return;
        }

        appointment.showAppointmentMessagesPanel();
    }
    
    public void showAppointmentInvoice()
    {
        if (appointment == null)
        {
            JeylaStudio.getLogger().warning("Appointment invoice screen selected, but appointment panel is null.");
            return;
        }        
        
        appointment.showAppointmentInvoicePanel();
    }  
  
    public void showAppointmentReminders()
    {
        if (appointment == null)
        {
            JeylaStudio.getLogger().warning("Appointment reminders screen selected, but appointment panel is null.");
            return;
        }        
        
        appointment.showAppointmentRemindersPanel();
    }
    
    /**
     * The id 51 target. This and the other sale and report forwarders below share the same null
     * guard and warning.
     */
    public void showSaleNewSale()
    {
        if (sale == null)
        {
            JeylaStudio.getLogger().warning("Sale items screen selected, but sale panel is null.");
            return;
        }        
        
        sale.showNewSalePanel();
    }    
    
    public void showSaleOldSale()
    {
        if (sale == null)
        {
            JeylaStudio.getLogger().warning("Sale items screen selected, but sale panel is null.");
            return;
        }        
        
        sale.showSalePanel();
    }      
    
    public void showSaleRefundSale()
    {
        if (sale == null)
        {
            JeylaStudio.getLogger().warning("Sale refund screen selected, but sale panel is null.");
            return;
        }        
        
        sale.showSaleRefundPanel();
    }    
    
    public void showSaleAddVoucher()
    {
        if (sale == null)
        {
            JeylaStudio.getLogger().warning("Sale add voucher screen selected, but sale panel is null.");
            return;
        }        
        
        sale.showAddVoucherPanel();
    }  
    
    public void showSaleVoucher()
    {
        if (sale == null)
        {
            JeylaStudio.getLogger().warning("Sale voucher screen selected, but sale panel is null.");
            return;
        }        
        
        sale.showVoucherPanel();
    }     
    
    public void showSaleRedeemVoucher()
    {
        if (sale == null)
        {
            JeylaStudio.getLogger().warning("Sale redeem voucher screen selected, but sale panel is null.");
            return;
        }        
        
        sale.showRedeemVoucherPanel();
    }       
    
    /**
     * Ids 62 to 64 forward to the report panel's pdf, pie and line chart views.
     */
    public void showReportPdfDisplay()
    {
        if (report == null)
        {
            JeylaStudio.getLogger().warning("Report item screen selected, but report panel is null.");
            return;
        }        
        
        report.showPdfReportPanel();
    }     
    
    public void showReportPieChartDisplay()
    {
        if (report == null)
        {
            JeylaStudio.getLogger().warning("Report item screen selected, but report panel is null.");
            return;
        }        
        
        report.showPieChartReportPanel();
    }    
    
    public void showReportLineChartDisplay()
    {
        if (report == null)
        {
            JeylaStudio.getLogger().warning("Report item screen selected, but report panel is null.");
            return;
        }        
        
        report.showLineChartReportPanel();
    }      
    
    /**
     * Needs the sale module to be loaded. With no serial port found, it shows a warning dialog
     * under the shading pane. Otherwise it opens the drawer and queues an event carrying the staff
     * id for logging.
     */
    public void openCashDrawerAndLog(String staffId)
    {
        if (sale == null)
        {
            JeylaStudio.getLogger().warning("Open cash drawer request received, but sale panel is null.");
            return;
        }
        
        // An empty array of port names is treated as no drawer connected; no attempt is made to
        // open it.
        if (CashDrawer.getSerialPortNames().length == 0)
        {
            JeylaStudio.getLogger().warning("No serial port connections found");
            
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            //pop up dialog message
            List<String> btns = new ArrayList<>();
            
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            // The message pattern takes the application name and the localized name of the
            // settings screen.
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.cashDrawer.notConnected.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.cashDrawer.notConnected"),
                    JeylaStudio.getResourceBundle().getString("studiojey.applicationName"),
                    JeylaStudio.getResourceBundle().getString("studiojey.screen.settings")),                    
                    ImageLoader.getIcon("warningIcon.svg"), btns, true, false);
            dialog.setVisible(true);

            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();            
        } else
        {
            CashDrawer.openCashDrawer();
            // offer does not block: it returns false when the queue has no room, and the open
            // event is then only reported in the log.
            if (!JeylaStudio.getTmq().offer(new TxnNewCashDrwOpenEvent(staffId)))
            {
                JeylaStudio.getLogger().severe("Failed to submit new cash drawer open event txn.");
            }
        }
    }     
    
    //discount calculator
    public void showDiscountCalculatorDialog()
    {
        // The catch covers only the invokeLater call. Anything thrown while the dialog is built
        // happens later on the event thread and does not reach this handler.
        try
        {
            SwingUtilities.invokeLater(() -> 
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // DOCUMENT_MODAL blocks input to the main frame. setVisible below then blocks this
                // event-thread task until the dialog is disposed or closed.
                JDialog discountCalDialog = new JDialog(JeylaStudio.getMainFrame(), Dialog.ModalityType.DOCUMENT_MODAL);
                SaleDiscountCalculatorPanel panelContent = new SaleDiscountCalculatorPanel();
                
                // No window decoration style and a fully transparent root pane background, so only
                // the panel's own drawing shows.
                discountCalDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
                discountCalDialog.getRootPane().setBackground(new Color(0, 0, 0, 0));
                
                // Covers closing from the window system: the panel is cleaned up and the shading
                // pane hidden. Escape takes the action below, which also disposes the dialog.
                discountCalDialog.addWindowListener(new WindowAdapter() 
                {
                    @Override
                    public void windowClosing(WindowEvent et) 
                    {
                        panelContent.cleanUp();
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    }
                });  
                
                // Any key pressed while the dialog itself has focus triggers the panel's OK
                // button.
                discountCalDialog.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyPressed(KeyEvent e)
                    {
                        panelContent.forceClickOkBtn();
                    }
                });
                
                // The Escape path: hides the shading, cleans up the panel and disposes the dialog,
                // doing the same work as windowClosing plus the dispose.
                Action closePanel = new AbstractAction() 
                {
                    @Override
                    public void actionPerformed(ActionEvent e) 
                    {
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        panelContent.cleanUp();
                        discountCalDialog.dispose();
                    }
                };
                                
                //bind the escape keystroke to close the dialog
                panelContent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), "actionClose");
                panelContent.getActionMap().put("actionClose", closePanel);

                // Must come before pack, because a window can change its decoration only while it
                // is not displayable. The transparent background set next is accepted only on an
                // undecorated window.
                discountCalDialog.setUndecorated(true);
                discountCalDialog.setBackground(new Color(0, 0, 0, 0));

                Container content = discountCalDialog.getContentPane();
                content.setLayout(new BorderLayout());
                content.add(panelContent);

                discountCalDialog.pack();
                // The second pack lets scroll panes that settled their sizes in the first pass
                // report their final preferred sizes.
                discountCalDialog.pack(); //pack twice for scroll panes to prepare.
                discountCalDialog.setResizable(false);

                // Centred on the main frame rather than on the screen.
                discountCalDialog.setLocationRelativeTo(JeylaStudio.getMainFrame()); //center the dialog to the frame.
                discountCalDialog.setVisible(true);
            });
        } catch (Exception ex)
        {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display discount calculator dialog:{0}", ex.toString());
        }
    }    
    
    //staff tips
    public void showStaffTipsDialog()
    {
        try
        {
            SwingUtilities.invokeLater(() -> 
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                JDialog staffTipsDialog = new JDialog(JeylaStudio.getMainFrame(), Dialog.ModalityType.DOCUMENT_MODAL);
                SaleStaffTipsPanel panelContent = new SaleStaffTipsPanel();
                
                staffTipsDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
                staffTipsDialog.getRootPane().setBackground(new Color(0, 0, 0, 0));
                
                staffTipsDialog.addWindowListener(new WindowAdapter() 
                {
                    @Override
                    public void windowClosing(WindowEvent et) 
                    {
                        panelContent.cleanUp();
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    }
                }); 

                staffTipsDialog.setUndecorated(true);
                staffTipsDialog.setBackground(new Color(0, 0, 0, 0));

                Container content = staffTipsDialog.getContentPane();
                content.setLayout(new BorderLayout());
                content.add(panelContent);

                staffTipsDialog.pack();
                staffTipsDialog.pack(); //pack twice for scroll panes to prepare.
                staffTipsDialog.setResizable(false);

                staffTipsDialog.setLocationRelativeTo(JeylaStudio.getMainFrame()); //center the dialog to the frame.
                staffTipsDialog.setVisible(true);
            });
        } catch (Exception ex)
        {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display staff tipping dialog:{0}", ex.toString());
        }
    }    
    
    //staff booking
    public void showStaffBreakDialog()
    {
        try
        {
            SwingUtilities.invokeLater(() ->
            {
                // Any screen value other than 0 shows an information dialog and stops. The staff
                // break dialog opens only from that screen.
                if (AppointmentContentPanel.getCurrentScreen() != 0)  //only allowed from the calendar screen
                {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); 
                    //display regular dialog
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.staffBreak.validate.calendarScreen.frame"),
                            JeylaStudio.getResourceBundle().getString("appointment.staffBreak.validate.calendarScreen.msg"),
                            ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                    dialog.setVisible(true);                    
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    return;
                    
                }
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                
                // A staff member and a time must both be selected in the appointment panel;
                // otherwise a different information dialog is shown and nothing is booked.
                if (!AppointmentPanel.isStaffSelected() || !AppointmentPanel.isTimeSelected())
                {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); 
                    //display regular dialog
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.staffBreak.validate.startTime.frame"),
                            JeylaStudio.getResourceBundle().getString("appointment.staffBreak.validate.startTime.msg"),
                            ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                    dialog.setVisible(true);                    
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    return;
                }
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // From here on the build follows the discount calculator dialog: modal to the
                // document, undecorated and transparent, with Escape bound to close.
                JDialog staffBreakDialog = new JDialog(JeylaStudio.getMainFrame(), Dialog.ModalityType.DOCUMENT_MODAL);
                AppointmentStaffBreakPanel panelContent = new AppointmentStaffBreakPanel();
                
                staffBreakDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
                staffBreakDialog.getRootPane().setBackground(new Color(0, 0, 0, 0));
                
                staffBreakDialog.addWindowListener(new WindowAdapter() 
                {
                    @Override
                    public void windowClosing(WindowEvent et) 
                    {
                        panelContent.cleanUp();
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    }
                });   
                
                Action closePanel = new AbstractAction() 
                {
                    @Override
                    public void actionPerformed(ActionEvent e) 
                    {
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        panelContent.cleanUp();
                        staffBreakDialog.dispose();
                    }
                };
                
                //bind the escape keystroke to close the dialog
                panelContent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), "actionClose");
                panelContent.getActionMap().put("actionClose", closePanel);                

                staffBreakDialog.setUndecorated(true);
                staffBreakDialog.setBackground(new Color(0, 0, 0, 0));

                Container content = staffBreakDialog.getContentPane();
                content.setLayout(new BorderLayout());
                content.add(panelContent);

                staffBreakDialog.pack();
                staffBreakDialog.pack(); //pack twice for scroll panes to prepare.
                staffBreakDialog.setResizable(false);

                staffBreakDialog.setLocationRelativeTo(JeylaStudio.getMainFrame()); //center the dialog to the frame.
                staffBreakDialog.setVisible(true);
            });
        } catch (Exception ex)
        {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display staff break dialog:{0}", ex.toString());
        }
    }    
    
    
    //show break and re-generate slots booking
    public void showNewBreakAppointmentPanel()
    {
        // The id 66 target: forwards to the appointment panel so it can show the newly inserted
        // break and regenerate its slots.
        if (appointment == null)
        {
            JeylaStudio.getLogger().warning("Request to refresh appointment calendar after break inserted, but calendar panel is null.");
            return;
        }        
        
        appointment.showNewBreakAppointmentPanel();
    }     
    
    //pin requisition for access
    public void showAccessPinDialog(short moduleId)
    {
        // Builds a modal PIN dialog for the given module id on the event thread. The id is handed
        // to AccessPinPanel, and the dialog's own glass pane is shared with it.
        try
        {
            
            SwingUtilities.invokeLater(() -> 
            {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // The true argument makes the dialog modal, so setVisible below blocks the
                // event-thread task until the dialog closes.
                JDialog pinDialog = new JDialog(JeylaStudio.getMainFrame(), JeylaStudio.getResourceBundle().getString("pinDialog.dialogTitle"), true);
                
                pinDialog.addWindowListener(new WindowAdapter() 
                {
                    @Override
                    public void windowClosing(WindowEvent et) 
                    {                        
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        //restore the previous settings tree selection
                        if (moduleId == 10 || moduleId == 11)
                        {
                            // For ids 10 and 11, cancelling puts the settings tree back on the
                            // path stored in SettingsPanel.previousPath. This needs the settings
                            // module to be loaded when those ids arrive.
                            settings.getTree().setSelectionPath(SettingsPanel.previousPath);
                        }
                    }
                });     
                // The same glass pane instance goes to the panel and is installed on the dialog,
                // so the panel can draw over the dialog through it.
                AccessPinGlassPane glassPane = new AccessPinGlassPane();
                Container content = pinDialog.getContentPane();

                content.setLayout(new BorderLayout());
                content.add(new AccessPinPanel(moduleId, glassPane), BorderLayout.CENTER);

                pinDialog.setGlassPane(glassPane);

                // No double pack here, unlike the undecorated dialogs above, and the size stays
                // fixed once packed.
                pinDialog.pack();
                pinDialog.setResizable(false);

                pinDialog.setLocationRelativeTo(JeylaStudio.getMainFrame()); //center the dialog to the frame.

                pinDialog.setVisible(true);
            });
        } catch (Exception ex)
        {
            logger.log(Level.SEVERE, "Failed to display pin entry dialog:{0}", ex.toString());
        }
    }  
    
    /**
     * Returns true only when every loaded panel agrees to be left and no PIN is needed. When a PIN
     * is needed, it opens the PIN dialog and returns false, so the caller loads nothing itself.
     */
    private boolean validateModuleLoad(short moduleId)
    {
        if (!checkIfOkToProceed(moduleId))
        {
            return false;
        }

        //pin validation
        try
        {
            // Looks up the id in the module pin map held by JeylaStudio; a true entry means a PIN
            // must be entered first.
            if (JeylaStudio.getModulePin().get(moduleId))
            {
                logger.info("Pin required, invoking pin dialog.");
                showAccessPinDialog(moduleId);  
                return false;
            } else
            {
                logger.info("No pin required.");
            }
        } catch (Exception e)
        {
            // Any exception from the lookup is logged at INFO and the load goes on as if no PIN
            // were needed.
            logger.log(Level.INFO, "Unable to retreive pin setting for module id {0}:{1}", new Object[]
            {
                moduleId, e.getMessage()
            });
        }
        
        return true;
    }
    
    /**
     * Asks each loaded panel, in field order, whether it may be left for the given screen id. The
     * first refusal returns false, and the panels after it are not asked.
     */
    private boolean checkIfOkToProceed(short screenId)
    {
        if (appointment != null)
        {
            if (!appointment.requestNewModuleLoad(screenId))
            {
                return false;
            }
        }
        if (staff != null)
        {
            if (!staff.requestNewModuleLoad(screenId))
            {
                return false;
            }            
        } 
        if (sale != null)
        {
            if (!sale.requestNewModuleLoad(screenId))
            {
                return false;
            }             
        }
        if (staffRoster != null)
        {
        }
        if (servicesEquipment != null)
        {
            if (!servicesEquipment.requestNewModuleLoad(screenId))
            {
                return false;
            }             
        }
        if (stock != null)
        {
            if (!stock.requestNewModuleLoad(screenId))
            {
                return false;
            }             
        }
        if (client != null)
        {
            if (!client.requestNewModuleLoad(screenId))
            {
                return false;
            }             
        }
        if (settings != null)
        {
            if (!settings.requestNewModuleLoad(screenId))
            {
                return false;
            }            
        }
        
        return true;
    }
    
    /**
     * Cleans up, removes and clears every loaded centre panel, not only the one on top. It then
     * hides the main glass pane and asks for a garbage collection, logging memory use before and
     * after.
     */
    private void removeLastModule()
    {
        if (welcome != null)
        {
            // The same order is kept for each panel: cleanUp, then remove from the frame, then
            // null the field so the null checks elsewhere see it as unloaded.
            welcome.cleanUp();
            remove(welcome);
            welcome = null;
        }
        
        if (appointment != null)
        {
            appointment.cleanUp();
            remove(appointment);
            appointment = null;
        }
        
        if (sale != null)
        {
            sale.cleanUp();
            remove(sale);
            sale = null;
        }
        
        if (staff != null)
        {
            staff.cleanUp();
            remove(staff);
            staff = null;
        }
        
        if (staffRoster != null)
        {
            staffRoster.cleanUp();
            remove(staffRoster);
            staffRoster = null;
        }        
        
        if (servicesEquipment != null)
        {
            servicesEquipment.cleanUp();
            remove(servicesEquipment);
            servicesEquipment = null;
        }
        
        if (stock != null)
        {
            stock.cleanUp();
            remove(stock);
            stock = null;
        }
        
        if (client != null)
        {
            client.cleanUp();
            remove(client);
            client = null;
        }
        
        if (settings != null)
        {
            settings.cleanUp();
            remove(settings);
            settings = null;
        }
        
        if (report != null)
        {
            report.cleanUp();
            remove(report);
            report = null;
        }        
        //hide main glass pane
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        //request for gc
        if (logger.isLoggable(Level.INFO))
        {
            // The memory figures are only gathered when INFO logging is enabled, so they are
            // skipped when INFO is off.
            logger.log(Level.INFO, "Memory usage before GC - Allocated:{0}, Used:{1}, Max:{2}", new Object[]
            {
                JsPlatform.getCurrentlyAllocatedMemoryToApp(),
                JsPlatform.getMemoryUsedByApp(),
                JsPlatform.getMaxMemoryAvailableToApp()
            });
        }
        // Only a request; the runtime may ignore it. The before and after log lines show whether
        // memory was reclaimed.
        System.gc();
        if (logger.isLoggable(Level.INFO))
        {
            logger.log(Level.INFO, "Memory usage after GC - Allocated:{0}, Used:{1}, Max:{2}", new Object[]
            {
                JsPlatform.getCurrentlyAllocatedMemoryToApp(),
                JsPlatform.getMemoryUsedByApp(),
                JsPlatform.getMaxMemoryAvailableToApp()
            });
        }        
    }
 
    /**
     * Null unless the settings module is loaded.
     */
    public SettingsPanel getSettingsPanel()
    {
            return settings;
    }

    //wait briefly for the frame information to be retrieved
    private void checkAppFrameInfo()
    {
        // Waits at most three times 300 ms, about 900 ms in all. If the background read has not
        // finished by then, the constructor goes on with the scaled defaults.
        for (int i = 0; i < 3 && !dimensionsRetrieved; i++)
        {
            try
            {
                logger.info("Sleeping, frame info not available yet.");
                Thread.sleep(300);
            } catch (InterruptedException e)
            {
            }
        }
    }
    
    /**
     * Until this is called, FrameCapture saves no resize, so the sizing done while the frame is
     * first built and packed is not stored.
     */
    public void setFrameLoaded()
    {
        this.frameLoaded = true;
    }    
    
    public void setDimensionsRetrieved()
    {
        this.dimensionsRetrieved = true;
    }
    
    /**
     * Reads the saved width, height and maximized flag on a new thread. Width and height pass
     * through Unit.get and are clamped to the usable screen bounds. dimensionsRetrieved is set
     * only after all three reads succeed.
     */
    private void retrieveFrameInfo()
    {
        Thread frameSizeRetriever = new Thread(() ->
        {
            try
            {
                // getMaximumWindowBounds is the screen area less platform areas such as task bars,
                // so the clamp keeps the whole frame usable.
                Rectangle screenArea = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                frameWidth = Unit.get(ConfigDbManager.getFrameWidth());
                frameHeight = Unit.get(ConfigDbManager.getFrameHeight());
                
                // For example, a saved width that scales to 2000 on a 1920-pixel wide usable area
                // becomes 1920, while 1490 is kept as is.
                if (frameWidth > screenArea.width)
                {
                    frameWidth = screenArea.width;
                }
                
                if (frameHeight > screenArea.height)
                {
                    frameHeight = screenArea.height;
                }

                maximized = ConfigDbManager.getFrameMaximized();
                // Last step on purpose: a failure in any read above leaves the flag false, so
                // checkAppFrameInfo times out and resizes are never saved.
                setDimensionsRetrieved();
            } catch (Exception ex)
            {
                logger.log(Level.WARNING, "Failed to retrieve window frame dimensions: {0}", ex.toString());
                //display sql exception
                if (ex instanceof SQLException)
                {
                    // SQL exceptions get a second, fuller log entry through LogSql in addition to
                    // the warning above.
                    LogSql.SQLExceptionLog((SQLException) ex, logger);
                }
            }
        });
        frameSizeRetriever.start();
    }    
    
    /**
     * Shared by the close button, the platform quit handler and module id 13. A refusal from any
     * loaded panel keeps the application running; otherwise it shows an exit notice, shuts the
     * database down and ends the process.
     */
    public void closeWindow()
    {
        if (!checkIfOkToProceed((short) 13))
        {
            // If the window was hidden, it is shown again so the user can see the panel that
            // refused.
            if (!this.isVisible())
            {
                this.setVisible(true);
            }
            
            return;
        }
        
        SwingUtilities.invokeLater(() -> 
        {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            // The exit notice has an empty button list and is shown under the shading glass pane.
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("mainFrame.exit.frame"), 
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("mainFrame.exit.msg"),  
                    JeylaStudio.getResourceBundle().getString("studiojey.applicationName")),
                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
            dialog.setVisible(true);            
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        });
        
        try
        {
            DatabaseManager.shutdownDatabase();
        } catch (SQLException ex)
        {
            // A shutdown failure is only logged; the process still exits below.
            logger.log(Level.WARNING, "Error shutting down database\n{0}", ex.toString());
        }

        // Exit status 0 is used on this path, including after a database shutdown error.
        System.exit(0);
    }          
       
    /**
     * Only windowClosing has a body; the other window events need no handling here.
     */
    private class JsWindowListener implements WindowListener
    {

        @Override
        public void windowOpened(WindowEvent e)
        {
        }

        @Override
        public void windowClosing(WindowEvent e)
        {           
            closeWindow();
        }

        @Override
        public void windowClosed(WindowEvent e)
        {
        }

        @Override
        public void windowIconified(WindowEvent e)
        {
        }

        @Override
        public void windowDeiconified(WindowEvent e)
        {
        }

        @Override
        public void windowActivated(WindowEvent e)
        {
        }

        @Override
        public void windowDeactivated(WindowEvent e)
        {
        }
    }
    
    private class JsWindowStateListener implements WindowStateListener
    {

        @Override
        public void windowStateChanged(WindowEvent e)
        {
            int state = e.getNewState();
            // Both maximize bits must be set. A window maximized only horizontally or only
            // vertically counts as not maximized and takes the else branch.
            if ((state & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH)
            {
                // Only the flag is saved when maximizing; the stored size stays as it was so it
                // can be restored later.
                if (!tmq.offer(new TxnSetFrameMaximized(true)))
                {
                    logger.warning("Failed to updated application window maximized.");
                }
            } else
            {
                // On leaving the maximized state, the frame goes back to the stored size and is
                // centred on the screen before the false flag is queued.
                setPreferredSize(new Dimension(frameWidth, frameHeight));
                pack();
                setLocationRelativeTo(null);
                
                if (!tmq.offer(new TxnSetFrameMaximized(false)))
                {
                    logger.warning("Failed to updated application window not maximized.");
                }
            }
        }
    }
    
    /**
     * Saves user resizes. Maximized states and one-shot ignored events are skipped, and nothing is
     * saved before the frame is loaded and the stored size has been read.
     */
    private class FrameCapture implements ComponentListener
    {

        @Override
        public void componentHidden(ComponentEvent componentEvent)
        {            
        }

        @Override
        public void componentMoved(ComponentEvent componentEvent)
        {            
        }

        @Override
        public void componentResized(ComponentEvent componentEvent)
        {
            int state = getExtendedState();
            // Maximized sizes are never stored, so the size that comes back on restore stays the
            // last size the user chose.
            if ((state & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH)
            {
                return;
            }
            if (ignoreWindowResizeEvent)
            {
                // Consumes the flag, so only the first resize after
                // setIgnoreWindowResizeEvent(true) is skipped.
                ignoreWindowResizeEvent = false;
                return;
            }
            if (frameLoaded && dimensionsRetrieved)
            {
                // The 15-pixel tolerance absorbs small pack adjustments. For example, a stored
                // width of 1490 and a new width of 1500 differ by 10 and are not saved; 1510
                // differs by 20, and both new dimensions are saved.
                if (Math.abs(getWidth() - frameWidth) > 15 || Math.abs(getHeight() - frameHeight) > 15) //15 serves as a padding to absorb differnet pack events.
                {
                    frameWidth = getWidth();
                    frameHeight = getHeight();
                    // The sizes are converted back with Unit.getReverseScale before queueing,
                    // which is the inverse of the Unit.get applied when they are read in
                    // retrieveFrameInfo.
                    if (!tmq.offer(new TxnSetFrameDimension(Unit.getReverseScale(frameWidth), Unit.getReverseScale(frameHeight))))
                    {
                        logger.warning("Failed to updated application window size.");
                    }
                }
            }
        }

        @Override
        public void componentShown(ComponentEvent componentEvent)
        {
        }
    }    
}
