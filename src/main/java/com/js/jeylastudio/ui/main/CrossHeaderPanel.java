package com.js.jeylastudio.ui.main;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.SpringPanel;
import org.jdesktop.swingx.StackLayout;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The cross header panel is at the top of the main window. It extends JPanel and is
 * responsible for building the cross header panel having the given components.
 * The aim is to allow for smooth navigation throughout the application.
 *
 * @see JPanel
 * @see SpringPanel
 */
public class CrossHeaderPanel extends JPanel
{
	//Attributes
	private static final int REFLECTION_START_COLOUR = 0x777777;
	public static final int CROSS_HEADER_COLOUR = 0x1A1A1A;
	
	private int TITLE_SIZE = Config.GENERIC_FONT_SIZE + 12;
	private String TITLE_FONT = "SansSerif";
	private int SHORTCUT_GAP = Unit.get(10);
	
	//Dependent objects
	private final ResourceBundle bundle;
	
	//Components
	private JPanel titlePanel = null;
	private JPanel shortcutParentPanel = null;
	private JPanel shortcutPanel = null;
	private SpringPanel spring = null;
	
	private FormLabel appTitle = null;
	private JButton shortcutReports = null;
	private JButton shortcutStock = null;
	private JButton shortcutServices = null;
	private JButton shortcutSale = null;
	private JButton shortcutAppointment = null;
	private JButton shortcutClients = null;
	private JButton shortcutStaff = null;
	private JButton shortcutRoster = null;
	private JButton shortcutSettings = null;
	private JButton home = null;
	private JButton exitBtn = null;
	
	//Icons
	private Icon iconReports = null;
	private Icon iconStock = null;
	private Icon iconServices = null;
	private Icon iconSale = null;
	private Icon iconAppointment = null;
	private Icon iconClients = null;
	private Icon iconStaff = null;
	private Icon iconRoster = null;
	private Icon iconSettings = null;
	private Icon homeIcon = null;
	private Icon exitIcon = null;
	
	/**
	 * Constructs the cross header panel giving it its layout, components and listeners.
	 */
	public CrossHeaderPanel()
	{
		// The bundle and the icons must be ready before buildCrossHeader, because createShortcut
		// and the tooltips use them.
		this.bundle = JeylaStudio.getResourceBundle();

		setOpaque(false);
		loadImageIcons();
		buildCrossHeader();
	}
	
	/**
	 * Loads the image icons for the components.
	 *
	 * @see ImageLoader
	 */
	private void loadImageIcons()
	{
		iconReports = ImageLoader.getIcon("reportsShortcut.svg");
		iconStock = ImageLoader.getIcon("stockShortcut.svg");
		iconServices = ImageLoader.getIcon("servicesShortcut.svg");
		iconSale = ImageLoader.getIcon("saleShortcut.svg");
		iconAppointment = ImageLoader.getIcon("appointmentsShortcut.svg");
		iconClients = ImageLoader.getIcon("clientsShortcut.svg");
		iconStaff = ImageLoader.getIcon("staffShortcut.svg");
		iconRoster = ImageLoader.getIcon("rosterShortcut.svg");
		iconSettings = ImageLoader.getIcon("settingsShortcut.svg");
		homeIcon = ImageLoader.getIcon("homeShortcut.svg");
		exitIcon = ImageLoader.getIcon("exitShortcut.svg");
	}
	
	/**
	 * Builds the panel by adding components to it.
	 */
	private void buildCrossHeader()
	{
		setLayout(new BorderLayout());

		buildTitlePanel();
		buildShortcutParentPanel();
		buildShortcutPanel();
		buildSpringPanel();
		
		//The spring panel is stacked over the shortcut panel
		shortcutParentPanel.add(shortcutPanel, "top");
		shortcutParentPanel.add(spring, "top");

		//If the east panel layout is west-east
		if (JeylaStudio.getPanelLayout().equals("W"))
		{
			add(shortcutParentPanel, BorderLayout.EAST);
			add(titlePanel, BorderLayout.WEST);
		}
		else
		{
			add(shortcutParentPanel, BorderLayout.WEST);
			add(titlePanel, BorderLayout.EAST);
		}
	}

	/**
	 * Constructs the spring panel.
	 *
	 * @see SpringPanel
	 */
	private void buildSpringPanel()
	{
		spring = new SpringPanel();
	}

	/**
	 * Constructs the title panel.
	 */
	private void buildTitlePanel()
	{
		// The title is aligned towards the outer edge of whichever side it lands on.
		if (JeylaStudio.getPanelLayout().equals("W"))
		{
			titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		}
		else
		{
			titlePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		}

		titlePanel.setOpaque(false);
		titlePanel.setFocusable(false);

		appTitle = new FormLabel();
		appTitle.setFont(new Font(TITLE_FONT, Font.BOLD, TITLE_SIZE));
		
		// The training flag is read here only once, while paintComponent reads it on every paint.
		// A change after construction therefore recolours the background but leaves this title as
		// it was.
		if (DatabaseManager.trainingActive)
		{
			appTitle.setText(bundle.getString("mainFrame.CrossHeaderTrainingModeTitle"));
			appTitle.setItalic();
		}
		else
		{
			appTitle.setText(bundle.getString("mainFrame.CrossHeaderTitle"));
		}
		
		appTitle.setForeground(Color.white);
		appTitle.setBorder(BorderFactory.createEmptyBorder(Unit.get(3), Unit.get(3), Unit.get(3), Unit.get(3)));
		appTitle.setVerticalAlignment(SwingConstants.CENTER);
		appTitle.setIconTextGap(Unit.get(0));
		
		titlePanel.add(appTitle);
	}

	/**
	 * Constructs the shortcut parent panel.
	 *
	 * @see StackLayout
	 */
	private void buildShortcutParentPanel()
	{
		shortcutParentPanel = new JPanel(new StackLayout());

		shortcutParentPanel.setOpaque(false);
	}
	
	/**
	 * Constructs the shortcut panel and adds to it shortcut components.
	 */
	private void buildShortcutPanel()
	{
		// The shortcuts are aligned towards the outer edge, opposite the title.
		if (JeylaStudio.getPanelLayout().equals("W"))
		{
			shortcutPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		}
		else
		{
			shortcutPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		}

		shortcutPanel.setOpaque(false);
		shortcutPanel.setFocusable(false);

		//Reports shortcut with the report module icon
		shortcutReports = createShortcut(iconReports, bundle.getString("studiojey.screen.reports"));
		shortcutReports.addActionListener(e ->
		{
			// The bounds are read at click time, so they reflect the current layout and are
			// relative to shortcutPanel.
			Rectangle bounds = shortcutReports.getBounds();

			// The short value is the code showSpring receives for this shortcut. The shortcuts use
			// 0 to 9 and 13, each one once.
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconReports), (short)6);
		});

		//Stock shortcut with the stock module icon
		shortcutStock = createShortcut(iconStock, bundle.getString("studiojey.screen.stock"));
		shortcutStock.addActionListener(e ->
		{
			Rectangle bounds = shortcutStock.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconStock), (short)8);
		});

		//Service shortcut with the service module icon
		shortcutServices = createShortcut(iconServices, bundle.getString("studiojey.screen.services"));
		shortcutServices.addActionListener(e ->
		{
			Rectangle bounds = shortcutServices.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconServices), (short)5);
		});

		//Sale shortcut with the sale module icon
		shortcutSale = createShortcut(iconSale, bundle.getString("studiojey.screen.sale"));
		shortcutSale.addActionListener(e ->
		{
			Rectangle bounds = shortcutSale.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconSale), (short)2);
		});
		
		//Appointment shortcut with the appointment module icon
		shortcutAppointment = createShortcut(iconAppointment, bundle.getString("studiojey.screen.appointment"));
		shortcutAppointment.addActionListener(e ->
		{
			Rectangle bounds = shortcutAppointment.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconAppointment), (short)1);
		});

		//Clients shortcut with the client module icon
		shortcutClients = createShortcut(iconClients, bundle.getString("studiojey.screen.client"));
		shortcutClients.addActionListener(e ->
		{
			Rectangle bounds = shortcutClients.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconClients), (short)3);
		});

		//Staff shortcut with the staff module icon
		shortcutStaff = createShortcut(iconStaff, bundle.getString("studiojey.screen.staff"));
		shortcutStaff.addActionListener(e ->
		{
			Rectangle bounds = shortcutStaff.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconStaff), (short)4);
		});

		//Roster shortcut with the roster module icon
		shortcutRoster = createShortcut(iconRoster, MessageFormat.format(bundle.getString("studiojey.screen.roster"), bundle.getString("studiojey.roster")));
		shortcutRoster.addActionListener(e ->
		{
			Rectangle bounds = shortcutRoster.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconRoster), (short)9);
		});
		
		//Settings shortcut with the settings module icon
		shortcutSettings = createShortcut(iconSettings, bundle.getString("studiojey.screen.settings"));
		shortcutSettings.addActionListener(e ->
		{
			Rectangle bounds = shortcutSettings.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(iconSettings), (short)7);
		});
		
		home = createShortcut(homeIcon, bundle.getString("studiojey.screen.welcome"));
		home.addActionListener(e ->
		{
			Rectangle bounds = home.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(homeIcon), (short)0);
		});

		exitBtn = createShortcut(exitIcon, bundle.getString("studiojey.exit"));
		exitBtn.addActionListener(e ->
		{
			Rectangle bounds = exitBtn.getBounds();
			spring.showSpring(bounds, ImageLoader.getBufferedImage(exitIcon), (short)13);
		});

		//If the east panel is going west-east, set the shortcuts in this manner
		if (JeylaStudio.getPanelLayout().equals("W"))
		{
			// With "W", home comes first and exit last. The other layout swaps just these two and
			// keeps the middle order. A rigid area of SHORTCUT_GAP width and zero height separates
			// each pair, so 11 buttons have 10 gaps.
			shortcutPanel.add(home);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutReports);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutStock);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutServices);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutSale);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutAppointment);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutClients);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutStaff);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutRoster);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutSettings);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(exitBtn);
		}
		else
		{
			shortcutPanel.add(exitBtn);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutReports);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutStock);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutServices);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutSale);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutAppointment);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutClients);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutStaff);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutRoster);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(shortcutSettings);
			shortcutPanel.add(Box.createRigidArea(new Dimension(SHORTCUT_GAP, Unit.get(0))));
			shortcutPanel.add(home);
		}
	}

	/**
	 * Constructs a new button shortcut having the given icon and tool tip text.
	 *
	 * @param shortcutIcon Icon to be displayed at the shortcut
	 * @param toolTip 	   Tooltip text to be displayed at the shortcut
	 */
	private JButton createShortcut(Icon shortcutIcon, String toolTip)
	{
		// The buttons show only their icon, with no fill, border or margin. The tooltip is their
		// only text.
		JButton shortcut = new JButton();
		shortcut.setIcon(shortcutIcon);
		shortcut.setOpaque(false);
		shortcut.setContentAreaFilled(false);
		shortcut.setBorderPainted(false);
		shortcut.setIconTextGap(Unit.get(0));
		shortcut.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		shortcut.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		shortcut.setRequestFocusEnabled(false);
		shortcut.setToolTipText(toolTip);
		shortcut.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Shortcuts never take focus, so clicking one leaves focus where it was.
		shortcut.setFocusable(false);

		return shortcut;
	}

	/**
	 * Paints the component. The details to be painted are the background of this panel,
	 * giving it a linear gradient paint. 
	 *
	 * @param g Graphics context
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		Paint oldPaint = g2.getPaint();
		
		LinearGradientPaint p;
		
		//If in training mode
		if (DatabaseManager.trainingActive)
		{
			// The gradient runs from the top to half the height, and the default NO_CYCLE fill
			// keeps the end colour below that. For example, at a height of 60 the colours blend
			// over rows 0 to 30 and the rest is CROSS_HEADER_COLOUR.
			p = new LinearGradientPaint(0, 0, 0, getHeight() / 2, new float[]{ 0, 1 }, new Color[]{ Config.TRAINING_MODE_COLOUR.darker(), new Color(CROSS_HEADER_COLOUR) });
		}
		else
		{
			p = new LinearGradientPaint(0, 0, 0, getHeight() / 2, new float[]{ 0, 1 }, new Color[]{ new Color(REFLECTION_START_COLOUR), new Color(CROSS_HEADER_COLOUR) });
		}
		
		g2.setPaint(p);
		
		g2.fillRect(0, 0, getWidth(), getHeight());
		
		// The paint is restored before the children are painted.
		g2.setPaint(oldPaint);
		
		// Because the panel is not opaque, super does not fill the background, so the gradient
		// stays visible.
		super.paintComponent(g);
	}
	
	/**
	 * Cleans up this component's subcomponents.
	 */
	public void cleanUp()
	{
		// Nested panels are emptied before this panel. The button fields still refer to the
		// removed buttons afterwards.
		titlePanel.removeAll();
		shortcutParentPanel.removeAll();
		shortcutPanel.removeAll();
		removeAll();
	}
}
