/*
 * Builds a two-column sliding chooser on a null-layout panel. A category list sits in the visible
 * column, and a service list and its controls sit one column width off to the right. Choosing a
 * category by mouse, keyboard or selection event goes through processCategoryListItemChange, which
 * loads that category's service model. The forward button, Enter, right arrow or a click (or
 * double click) then slide every component one width left with Timing Framework animators, and the
 * back button or left arrow slide them back. The categoryListShowing flag drives the positions
 * reLayoutContentPane chooses, which components are focusable, and which slide each animator
 * performs. Optional drag support shows an appointment image on the main frame's glass pane while
 * a service is dragged, and cleanUp must be the last call because it nulls both lists.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.data.SlidingListChooserInterface;
import com.js.jeylastudio.data.SlidingListChooserServiceDnD;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MouseInfo;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;

/**
 * T is the service element type: service cells and drag payloads are cast to T, while category
 * cells are always cast to SlidingListChooserData.
 */
public class FormSlidingListChooser<T extends SlidingListChooserInterface> extends JPanel {

	// list
	protected JList categoryList = null;
	/**
	 * The service list's model is replaced on every category change, so any model reference taken
	 * from it goes stale once another category is loaded.
	 */
	protected JList serviceList = null;

	// buttons
	protected FormButton categoryBackBtn = null;
	protected FormButton categoryScrollUpBtn = null;
	protected FormButton categoryScrollDownBtn = null;
	protected FormButton serviceForwardBtn = null;
	protected FormButton serviceScrollUpBtn = null;
	protected FormButton serviceScrollDownBtn = null;

	/**
	 * Both titles are built as HeaderLabel, and setHeaderStartGradientColour and setHeaderTextSize
	 * cast them back to it, so they must stay HeaderLabel instances.
	 */
	protected JLabel categoryTitleLabel = null;
	protected JLabel serviceTitleLabel = null;
	/**
	 * Prefix for the service title; createServiceTitleString appends the chosen category's text in
	 * single quotes after it.
	 */
	protected String serviceTitleString = null;

	/**
	 * Renderers and listeners are made once by their lazy getters below, so each list and button
	 * holds one shared instance of each.
	 */
	private CategoryListCellRenderer categoryCellRenderer = null;
	private ServiceListCellRenderer serviceCellRenderer = null;
	private CategoryListMouseListener categoryMouseListener = null;
	private CategoryListSelectionListener categoryListSelectionListener = null;

	private ServiceForwardButtonListener serviceForwardButtonListener = null;
	private ServiceScrollUpButtonListener serviceScrollUpButtonListener = null;
	private ServiceScrollDownButtonListener serviceScrollDownButtonListener = null;
	private CategoryBackButtonListener categoryBackButtonListener = null;
	private CategoryScrollUpButtonListener categoryScrollUpButtonListener = null;
	private CategoryScrollDownButtonListener categoryScrollDownButtonListener = null;
	private ServiceListKeyListener serviceListKeyListener = null;
	private CategoryListKeyListener categoryListKeyListener = null;
	/**
	 * Made only when setDefaultServiceListTransferHandler asks for it, because building one
	 * registers a listener with the application-wide default DragSource.
	 */
	private TransferHandler dndTransferHandler = null;
	private JScrollPane categoryListScrollPane = null;
	private JScrollPane serviceListScrollPane = null;

	/**
	 * Built by configureAnimation from absolute component positions. One moves every component one
	 * column width left to reveal the services, the other moves them back, so both must be rebuilt
	 * whenever bounds change.
	 */
	private Animator leftListSlider = null;
	private Animator rightListSlider = null;

	// list containers
	private boolean categoryListShowing =true;

	// automatically slide to service list OR double click to slide
	private boolean autoSlide = true;

	/**
	 * Index of the category whose services are loaded, with -1 meaning none. The listeners compare
	 * against it so a repeated event for the same row does not reload services and reset the
	 * service selection to row 0.
	 */
	private int lastCategoryIndex = -1;
	/**
	 * Size seen by the previous reLayoutContentPane call. Starting at 0 makes the first real
	 * resize reposition everything and rebuild the animators.
	 */
	private int lastContainerWidth = 0;
	private int lastContainerHeight = 0;

	// data flavor for dnd service.
	private DataFlavor DnDServiceFlavor = null;

	/**
	 * Defaults from Config; init overwrites these in both constructors, and the renderers read the
	 * list sizes on every paint.
	 */
	private int CATEGORY_LIST_FONT_SIZE = Config.GENERIC_FONT_SIZE;
	private int SERVICE_LIST_FONT_SIZE = Config.GENERIC_FONT_SIZE;
	private int TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE-2;
	private int BACK_BTN_FONT_SIZE = Config.GENERIC_FONT_SIZE;
	private int FORWARD_BTN_FONT_SIZE = Config.GENERIC_FONT_SIZE;
	/**
	 * Duration of one slide in milliseconds, passed to each Animator.
	 */
	private static int SLIDER_SPEED = 300;

	private String BTN_FONT_STYLE = "SansSerif";
	private String CATEGORY_FONT_STYLE = "SansSerif";
	private String SERVICE_FONT_STYLE = "SansSerif";
	
	/**
	 * Component names; the drag motion listener compares the drag source's name with
	 * SERVICE_LIST_NAME to ignore drags started anywhere else.
	 */
	public static final String CATEGORY_LIST_NAME = "categoryList";
	public static final String SERVICE_LIST_NAME = "serviceList";
	private static final String BACK_BTN_NAME = "categoryBackBtn";
	private static final String CAT_SCROLL_UP_BTN_NAME = "categoryScrollUpBtn";
	private static final String CAT_SCROLL_DOWN_BTN_NAME = "categoryScrollDownBtn";
	private static final String FORWARD_BTN_NAME = "serviceForwardBtn";
	private static final String SERV_SCROLL_UP_BTN_NAME = "serviceScrollUpBtn";
	private static final String SERV_SCROLL_DOWN_BTN_NAME = "serviceScrollDownBtn";

	/**
	 * Uses the generic Config size for lists and buttons and a size two points smaller for the
	 * titles.
	 */
	public FormSlidingListChooser() {
		super();
		// With no layout manager, every child is placed by explicit bounds, which lets the service
		// column sit outside the panel and slide in.
		setLayout(null);
		setOpaque(false);

		// init must run before buildComponent, because the button fonts are created there from
		// these sizes.
		init(TITLE_FONT_SIZE, CATEGORY_LIST_FONT_SIZE, BACK_BTN_FONT_SIZE);
		buildComponent();
	}

	/**
	 * listFontSize applies to both lists, and btnFontSize applies to the back and forward buttons
	 * and, through them, to the scroll buttons.
	 */
	public FormSlidingListChooser(int titleFontSize, int listFontSize,
			int btnFontSize) {
		super();
		setLayout(null);
		setOpaque(false);

		init(titleFontSize, listFontSize, btnFontSize);
		buildComponent();
	}

	private void init(int titleFontSize, int listFontSize, int btnFontSize) {
		CATEGORY_LIST_FONT_SIZE = listFontSize;
		SERVICE_LIST_FONT_SIZE = listFontSize;
		TITLE_FONT_SIZE = titleFontSize;
		BACK_BTN_FONT_SIZE = btnFontSize;
		FORWARD_BTN_FONT_SIZE = btnFontSize;
	}

	/**
	 * Order matters here. Labels, lists and buttons must exist before buildContentPane reads their
	 * preferred sizes, and configureAnimation must come last because it captures the positions
	 * buildContentPane just set.
	 */
	private void buildComponent() {
		buildListTitleLabels();
		buildCategoryList();
		buildServiceList();

		buildCategoryBackBtn();
		buildCategoryScrollBtns();
		buildServiceForwardBtn();
		buildServiceScrollBtns();

		buildContentPane();
		// Every resize re-runs the layout with the panel's new size; reLayoutContentPane itself
		// skips repositioning when the size is unchanged.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				reLayoutContentPane(((JPanel) e.getSource()).getWidth(),
						((JPanel) e.getSource()).getHeight());
			}
		});
		configureAnimation();
	}

	private void buildListTitleLabels() {
		categoryTitleLabel = new HeaderLabel("");

		serviceTitleLabel = new HeaderLabel("");
	}

	/**
	 * Only the category list starts focusable. Its mouse, selection and key listeners are what
	 * load services into the other list.
	 */
	private void buildCategoryList() {
		// category list content
		categoryList = new JList();
		categoryList.setName(CATEGORY_LIST_NAME);
		// Single selection matches lastCategoryIndex, which tracks exactly one loaded category.
		categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		categoryList.setCellRenderer(getCategoryListCellRenderer());
		categoryList.addMouseListener(getCategoryListMouseListener());
		categoryList.addListSelectionListener(getCategoryListSelectionListener());
		categoryList.addKeyListener(getCategoryListKeyListener());
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		categoryList.setBorder(empty);
		categoryListScrollPane = new JScrollPane(categoryList);
		categoryListScrollPane.setViewportBorder(empty);
		categoryListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, 1));
		// Keeping the vertical scroll bar always visible keeps the viewport width fixed as the row
		// count grows past what fits.
		categoryListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	}

	/**
	 * Starts unfocusable because it begins off-screen to the right; showServiceList makes it
	 * focusable when it slides in.
	 */
	private void buildServiceList() {
		// service list content
		serviceList = new JList();
		serviceList.setName(SERVICE_LIST_NAME);
		serviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		serviceList.setCellRenderer(getServiceListCellRenderer());
		serviceList.addKeyListener(getServiceListKeyListener());
		serviceList.setFocusable(false);
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		serviceList.setBorder(empty);
		serviceListScrollPane = new JScrollPane(serviceList);
		serviceListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, 1));
		serviceListScrollPane.setViewportBorder(empty);
		serviceListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// use the large size variant of the scroll bars
		serviceListScrollPane.getVerticalScrollBar().putClientProperty("JComponent.sizeVariant", "large");
		serviceListScrollPane.getHorizontalScrollBar().putClientProperty("JComponent.sizeVariant", "large");
	}

	/**
	 * Sits under the service column and so arrives with it; its listener slides back to the
	 * categories.
	 */
	private void buildCategoryBackBtn() {
		categoryBackBtn = new FormButton();
		categoryBackBtn.setName(BACK_BTN_NAME);
		categoryBackBtn.setFont(new Font(BTN_FONT_STYLE, Font.PLAIN, BACK_BTN_FONT_SIZE));
		categoryBackBtn.setIcon(ImageLoader.getIcon("slideArrowLeft.svg"));
		categoryBackBtn.setVerticalTextPosition(SwingConstants.CENTER);
		categoryBackBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
		categoryBackBtn.setIconTextGap(Unit.get(2));
		categoryBackBtn.addActionListener(getCategoryBackButtonListener());
		categoryBackBtn.setFocusable(false);
	}

	/**
	 * Each scroll button takes half a column width, and their listeners step the list by one row
	 * per press.
	 */
	private void buildCategoryScrollBtns() {
		categoryScrollUpBtn = new FormButton();
		categoryScrollUpBtn.setName(CAT_SCROLL_UP_BTN_NAME);
		categoryScrollUpBtn.setFont(new Font(BTN_FONT_STYLE, Font.PLAIN, BACK_BTN_FONT_SIZE));
		categoryScrollUpBtn.setIcon(ImageLoader.getIcon("scrollUp.svg"));
		categoryScrollUpBtn.setVerticalTextPosition(SwingConstants.CENTER);
		categoryScrollUpBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		categoryScrollUpBtn.setIconTextGap(Unit.get(5));
		categoryScrollUpBtn.addActionListener(getCategoryScrollUpButtonListener());
		categoryScrollUpBtn.setFocusable(false);

		categoryScrollDownBtn = new FormButton();
		categoryScrollDownBtn.setName(CAT_SCROLL_DOWN_BTN_NAME);
		categoryScrollDownBtn.setFont(new Font(BTN_FONT_STYLE, Font.PLAIN, BACK_BTN_FONT_SIZE));
		categoryScrollDownBtn.setIcon(ImageLoader.getIcon("scrollDown.svg"));
		categoryScrollDownBtn.setVerticalTextPosition(SwingConstants.CENTER);
		categoryScrollDownBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		categoryScrollDownBtn.setIconTextGap(Unit.get(5));
		categoryScrollDownBtn.addActionListener(getCategoryScrollDownButtonListener());
		categoryScrollDownBtn.setFocusable(false);
	}

	/**
	 * Lives under the category column and starts disabled; processCategoryListItemChange enables
	 * it once a category's services are loaded.
	 */
	private void buildServiceForwardBtn() {
		serviceForwardBtn = new FormButton();
		serviceForwardBtn.setName(FORWARD_BTN_NAME);
		
		serviceForwardBtn.setFont(new Font(BTN_FONT_STYLE, Font.PLAIN, FORWARD_BTN_FONT_SIZE));
		serviceForwardBtn.setIcon(ImageLoader.getIcon("slideArrowRight.svg"));
		serviceForwardBtn.setVerticalTextPosition(SwingConstants.CENTER);
		serviceForwardBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		serviceForwardBtn.setIconTextGap(Unit.get(2));
		serviceForwardBtn.addActionListener(getServiceForwardButtonListener());
		serviceForwardBtn.setEnabled(false);
		serviceForwardBtn.setFocusable(false);
	}

	private void buildServiceScrollBtns() {
		serviceScrollUpBtn = new FormButton();
		serviceScrollUpBtn.setName(SERV_SCROLL_UP_BTN_NAME);
		serviceScrollUpBtn.setFont(new Font(BTN_FONT_STYLE, Font.PLAIN, FORWARD_BTN_FONT_SIZE));
		serviceScrollUpBtn.setIcon(ImageLoader.getIcon("scrollUp.svg"));
		serviceScrollUpBtn.setVerticalTextPosition(SwingConstants.CENTER);
		serviceScrollUpBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		serviceScrollUpBtn.setIconTextGap(Unit.get(5));
		serviceScrollUpBtn.addActionListener(getServiceScrollUpButtonListener());
		serviceScrollUpBtn.setEnabled(true);
		serviceScrollUpBtn.setFocusable(false);

		serviceScrollDownBtn = new FormButton("");
		serviceScrollDownBtn.setName(SERV_SCROLL_DOWN_BTN_NAME);
		serviceScrollDownBtn.setFont(new Font(BTN_FONT_STYLE, Font.PLAIN, FORWARD_BTN_FONT_SIZE));
		serviceScrollDownBtn.setIcon(ImageLoader.getIcon("scrollDown.svg"));
		serviceScrollDownBtn.setVerticalTextPosition(SwingConstants.CENTER);
		serviceScrollDownBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		serviceScrollDownBtn.setIconTextGap(Unit.get(5));
		serviceScrollDownBtn.addActionListener(getServiceScrollDownButtonListener());
		serviceScrollDownBtn.setEnabled(true);
		serviceScrollDownBtn.setFocusable(false);
	}
	/**
	 * Places the category column at x=0 and the service column one list-pane width to its right.
	 * Each column stacks title, list, a row of two half-width scroll buttons and a bottom button,
	 * all sized from preferred sizes. For a 200 pixel pane the service column starts at x=200, and
	 * the panel's preferred width is 200, so the service column begins outside the visible area.
	 */
	private void buildContentPane() {
		// preset
		int x = 0;
		int y = 0;
		int height ;
		Dimension size = categoryTitleLabel.getPreferredSize();
		categoryTitleLabel.setBounds(x, y, categoryListScrollPane.getPreferredSize().width,
				size.height);
		add(categoryTitleLabel);
		y += size.height;

		size = categoryListScrollPane.getPreferredSize();
		categoryListScrollPane.setBounds(x, y, size.width, size.height);
		add(categoryListScrollPane);

		// The service title uses the category pane's width and height source, so both columns
		// share one width.
		serviceTitleLabel.setBounds(size.width, 0, size.width,
				serviceTitleLabel.getPreferredSize().height);
		add(serviceTitleLabel);

		serviceListScrollPane.setBounds(size.width, y, size.width, size.height);
		add(serviceListScrollPane);

		y += size.height;

		size = categoryScrollUpBtn.getPreferredSize();
		height = size.height;
		categoryScrollUpBtn.setBounds(0,y, 
				categoryListScrollPane.getPreferredSize().width/2, 
				height);
		add(categoryScrollUpBtn);

		serviceScrollUpBtn.setBounds(categoryListScrollPane.getPreferredSize().width,y, 
				categoryListScrollPane.getPreferredSize().width/2, 
				height);
		add(serviceScrollUpBtn);

		categoryScrollDownBtn.setBounds(categoryListScrollPane.getPreferredSize().width/2,y, 
				categoryListScrollPane.getPreferredSize().width/2, 
				height);
		add(categoryScrollDownBtn);

		// The service column's down button sits at one width plus half a width: for a 200 pixel
		// pane, x=300, width 100.
		serviceScrollDownBtn.setBounds(categoryListScrollPane.getPreferredSize().width+
				categoryListScrollPane.getPreferredSize().width/2,y, 
				categoryListScrollPane.getPreferredSize().width/2, 
				height);
		add(serviceScrollDownBtn);
		
		y += height;
		
		size = serviceForwardBtn.getPreferredSize();
		// Forward button fills the category column's bottom row; the back button takes the same
		// row in the service column.
		serviceForwardBtn.setBounds(0,y, 
				categoryListScrollPane.getPreferredSize().width, 
				size.height);
		add(serviceForwardBtn);

		size = categoryBackBtn.getPreferredSize();
		categoryBackBtn.setBounds(categoryListScrollPane.getPreferredSize().width,
				y, 
				categoryListScrollPane.getPreferredSize().width, 
				size.height);
		add(categoryBackBtn);

		// Preferred height is the sum of the title, list, scroll row and bottom row heights;
		// preferred width is a single column.
		y += size.height;// final container layout height
		x = categoryListScrollPane.getPreferredSize().width;// final container layout width

		setPreferredSize(new Dimension(x, y));

		// Resets the shared flag so the first layout and configureAnimation treat the category
		// column as the visible one.
		categoryListShowing = true;
	}
	/**
	 * reLayout reposition the elements on the form.
	 * 
	 * @param panelWidth
	 * @param panelHeight
	 */
	public void reLayoutContentPane(int panelWidth, int panelHeight) {
		// Repositioning runs only when the size differs from the last call; validate and the
		// stored size update run either way. Each list gets what remains after the title, scroll
		// row and forward button. With height 400, title 30, forward 40 and scroll row 35, the
		// lists are 295 tall, the scroll buttons sit at y=325 and the bottom row at y=360.
		if (lastContainerWidth != panelWidth || lastContainerHeight != panelHeight) {
			int x;
			int y;
			Dimension size;
			// The branch follows the flag, not what is on screen. The flag flips before an
			// animator starts, so a resize during a slide stops it below and places components at
			// the slide's destination.
			if (isCategoryListShowing()) {
				x = 0;
				y = 0;
				size = categoryTitleLabel.getPreferredSize();
				categoryTitleLabel.setBounds(x, y, panelWidth, size.height);
				serviceTitleLabel.setBounds(panelWidth, 0, panelWidth, size.height);
				y += size.height;
				size = serviceForwardBtn.getPreferredSize();
				Dimension scrollBtnSize = categoryScrollUpBtn.getPreferredSize();
				categoryListScrollPane.setBounds(x, y, panelWidth, panelHeight - y 
						- size.height 
						- scrollBtnSize.height);
				serviceListScrollPane.setBounds(panelWidth, y, panelWidth, panelHeight - y 
						- size.height 
						- scrollBtnSize.height);

				// y becomes panelHeight minus the bottom row and scroll row heights, the top of
				// the scroll button row.
				y += panelHeight - y - size.height - scrollBtnSize.height;
				
				categoryScrollUpBtn.setBounds(0, y, panelWidth/2, scrollBtnSize.height);
				categoryScrollDownBtn.setBounds(panelWidth/2, y, panelWidth/2, 
						scrollBtnSize.height);
				serviceScrollUpBtn.setBounds(panelWidth, y, panelWidth/2, 
						scrollBtnSize.height);
				serviceScrollDownBtn.setBounds(panelWidth + panelWidth/2, y, panelWidth/2, 
						scrollBtnSize.height);
				
				y += scrollBtnSize.height;
				
				// Both bottom buttons take the back button's preferred height.
				size = categoryBackBtn.getPreferredSize();
				serviceForwardBtn.setBounds(x, y, panelWidth, size.height);
				
				size = categoryBackBtn.getPreferredSize();
				categoryBackBtn.setBounds(panelWidth, y, panelWidth, size.height);
				
			} else {
				x = 0;
				y = 0;
				size = categoryTitleLabel.getPreferredSize();
				// With the services showing, the category column is moved one width to the left of
				// the panel: for width 300 it starts at x=-300.
				categoryTitleLabel.setBounds(x - panelWidth, y, panelWidth, size.height);
				serviceTitleLabel.setBounds(x, y, panelWidth, size.height);
				y += size.height;
				size = serviceForwardBtn.getPreferredSize();
				Dimension scrollBtnSize = categoryScrollUpBtn.getPreferredSize();

				categoryListScrollPane.setBounds(x - panelWidth, y, panelWidth, panelHeight - y
						- size.height
						- scrollBtnSize.height);
				serviceListScrollPane.setBounds(x, y, panelWidth, panelHeight - y
						- size.height
						- scrollBtnSize.height);

				y += panelHeight - y - size.height - scrollBtnSize.height;

				categoryScrollUpBtn.setBounds(x - panelWidth, y, panelWidth/2, scrollBtnSize.height);
				// The category down button is the right half of the off-screen column: x=-150,
				// width 150 for a 300 pixel panel.
				categoryScrollDownBtn.setBounds(x - panelWidth/2, y, panelWidth/2,
						scrollBtnSize.height);
				serviceScrollUpBtn.setBounds(x, y, panelWidth/2, scrollBtnSize.height);
				serviceScrollDownBtn.setBounds(x + panelWidth/2, y, panelWidth/2,
						scrollBtnSize.height);

				y += scrollBtnSize.height;

				// size still holds the forward button's preferred size read above, because it is
				// reassigned only on the next line.
				serviceForwardBtn.setBounds(x - panelWidth, y, panelWidth, size.height);
				
				size = categoryBackBtn.getPreferredSize();
				categoryBackBtn.setBounds(x, y, panelWidth, size.height);
			}

			// reset slider.
			if (leftListSlider.isRunning()) {
				leftListSlider.stop();
			}
			leftListSlider = null;
			if (rightListSlider.isRunning()) {
				rightListSlider.stop();
			}
			rightListSlider = null;
			configureAnimation();
		}
		// Runs even when the size is unchanged, which is how setCategoryListModel gets its
		// revalidation.
		validate();
		lastContainerWidth = panelWidth;
		lastContainerHeight = panelHeight;
	}

	/**
	 * configureAnimation builds the slide animations from the current component positions.
	 */
	private void configureAnimation() {
		// Acceleration and deceleration are fractions of the 300 ms duration: the motion speeds up
		// over the first 40% and slows over the last 60%.
		leftListSlider = new Animator(SLIDER_SPEED);
		// customize its physics
		leftListSlider.setAcceleration(.4f);
		leftListSlider.setDeceleration(.6f);

		rightListSlider = new Animator(SLIDER_SPEED);
		// customize its physics
		rightListSlider.setAcceleration(.4f);
		rightListSlider.setDeceleration(.6f);

		// Both animators come from one snapshot of positions, so together they cover both
		// directions. With the categories showing, leftListSlider moves each component from its
		// current point to one width left, and rightListSlider runs the reverse. A 300 pixel pane
		// at x=0 moves 0 to -300 when sliding left, and -300 to 0 when sliding right.
		if (isCategoryListShowing()) {
			// create an animator for this event
			leftListSlider.addTarget(new PropertySetter(categoryListScrollPane, "location", new Point[] { categoryListScrollPane.getLocation(),
							new Point(categoryListScrollPane.getX() - categoryListScrollPane.getWidth(), categoryListScrollPane.getY()) }));

			leftListSlider.addTarget(new PropertySetter(serviceListScrollPane, "location", new Point[] { serviceListScrollPane.getLocation(),
							new Point(serviceListScrollPane.getX()
									- serviceListScrollPane.getWidth(), serviceListScrollPane.getY()) }));

			// Labels and buttons are offset by a list pane's width, not their own, so every
			// component of a column moves the same distance and the columns stay aligned.
			leftListSlider.addTarget(new PropertySetter(categoryTitleLabel, "location", new Point[] { categoryTitleLabel.getLocation(),
							new Point(categoryTitleLabel.getX() - categoryListScrollPane.getWidth(), categoryTitleLabel.getY()) }));

			leftListSlider.addTarget(new PropertySetter(serviceTitleLabel, "location", new Point[] { serviceTitleLabel.getLocation(),
							new Point(serviceTitleLabel.getX() - serviceListScrollPane.getWidth(), serviceTitleLabel.getY()) }));

			leftListSlider.addTarget(new PropertySetter(serviceForwardBtn, "location", new Point[] { serviceForwardBtn.getLocation(),
							new Point(serviceForwardBtn.getX()- categoryListScrollPane.getWidth(), serviceForwardBtn.getY()) }));

			leftListSlider.addTarget(new PropertySetter(categoryBackBtn, "location", new Point[] { categoryBackBtn.getLocation(),
							new Point(categoryBackBtn.getX()	- serviceListScrollPane.getWidth(), categoryBackBtn.getY()) }));
			
			leftListSlider.addTarget(new PropertySetter(categoryScrollUpBtn, "location", new Point[] { categoryScrollUpBtn.getLocation(),
					new Point(categoryScrollUpBtn.getX()	- serviceListScrollPane.getWidth(), categoryScrollUpBtn.getY()) }));
			
			leftListSlider.addTarget(new PropertySetter(categoryScrollDownBtn, "location", new Point[] { categoryScrollDownBtn.getLocation(),
					new Point(categoryScrollDownBtn.getX()	- serviceListScrollPane.getWidth(), categoryScrollDownBtn.getY()) }));
			
			leftListSlider.addTarget(new PropertySetter(serviceScrollUpBtn, "location", new Point[] { serviceScrollUpBtn.getLocation(),
					new Point(serviceScrollUpBtn.getX()	- categoryListScrollPane.getWidth(), serviceScrollUpBtn.getY()) }));
			
			leftListSlider.addTarget(new PropertySetter(serviceScrollDownBtn, "location", new Point[] { serviceScrollDownBtn.getLocation(),
					new Point(serviceScrollDownBtn.getX()	- categoryListScrollPane.getWidth(), serviceScrollDownBtn.getY()) }));

			// The reverse slide starts one width left of the current layout, which is exactly
			// where leftListSlider leaves everything.
			rightListSlider.addTarget(new PropertySetter(serviceListScrollPane, "location", new Point[] {
					new Point(serviceListScrollPane.getX() - serviceListScrollPane.getWidth(), serviceListScrollPane.getY()),
					serviceListScrollPane.getLocation() }));

			rightListSlider.addTarget(new PropertySetter(categoryListScrollPane, "location", new Point[] {
					new Point(categoryListScrollPane.getX() - categoryListScrollPane.getWidth(), categoryListScrollPane.getY()),
					categoryListScrollPane.getLocation() }));

			rightListSlider.addTarget(new PropertySetter(categoryTitleLabel, "location", new Point[] {
					new Point(categoryTitleLabel.getX() - categoryListScrollPane.getWidth(), categoryTitleLabel.getY()),
					categoryTitleLabel.getLocation() }));

			rightListSlider.addTarget(new PropertySetter(serviceTitleLabel, "location", new Point[] {
					new Point(serviceTitleLabel.getX() - serviceListScrollPane.getWidth(), serviceTitleLabel.getY()),
					serviceTitleLabel.getLocation() }));

			rightListSlider.addTarget(new PropertySetter(serviceForwardBtn, "location", new Point[] {
					new Point(serviceForwardBtn.getX() - categoryListScrollPane.getWidth(), serviceForwardBtn.getY()),
					serviceForwardBtn.getLocation() }));

			rightListSlider.addTarget(new PropertySetter(categoryBackBtn, "location", new Point[] {
					new Point(categoryBackBtn.getX() - serviceListScrollPane.getWidth(), categoryBackBtn.getY()),
					categoryBackBtn.getLocation() }));
			
			rightListSlider.addTarget(new PropertySetter(serviceScrollUpBtn, "location", new Point[] {
					new Point(serviceScrollUpBtn.getX() - categoryListScrollPane.getWidth(), serviceScrollUpBtn.getY()),
					serviceScrollUpBtn.getLocation() }));
			
			rightListSlider.addTarget(new PropertySetter(serviceScrollDownBtn, "location", new Point[] {
					new Point(serviceScrollDownBtn.getX() - categoryListScrollPane.getWidth(), serviceScrollDownBtn.getY()),
					serviceScrollDownBtn.getLocation() }));
			
			rightListSlider.addTarget(new PropertySetter(categoryScrollUpBtn, "location", new Point[] {
					new Point(categoryScrollUpBtn.getX() - serviceListScrollPane.getWidth(), categoryScrollUpBtn.getY()),
					categoryScrollUpBtn.getLocation() }));
			
			rightListSlider.addTarget(new PropertySetter(categoryScrollDownBtn, "location", new Point[] {
					new Point(categoryScrollDownBtn.getX() - serviceListScrollPane.getWidth(), categoryScrollDownBtn.getY()),
					categoryScrollDownBtn.getLocation() }));
		} else {
			// create an animator for this event
			leftListSlider.addTarget(new PropertySetter(categoryListScrollPane, "location", new Point[] {
					new Point(categoryListScrollPane.getX()	+ categoryListScrollPane.getWidth(), categoryListScrollPane.getY()),
					categoryListScrollPane.getLocation() }));

			// With the services showing, positions are already shifted left. leftListSlider
			// therefore runs from one width to the right back to the current point, so the service
			// pane goes 300 to 0. rightListSlider runs from the current point to one width right,
			// so the service pane goes 0 to 300 and the category pane -300 to 0.
			leftListSlider.addTarget(new PropertySetter(serviceListScrollPane, "location", new Point[] {
					new Point(serviceListScrollPane.getX() + serviceListScrollPane.getWidth(), serviceListScrollPane.getY()),
					serviceListScrollPane.getLocation() }));

			leftListSlider.addTarget(new PropertySetter(categoryTitleLabel, "location", new Point[] {
					new Point(categoryTitleLabel.getX() + categoryListScrollPane.getWidth(), categoryTitleLabel.getY()),
					categoryTitleLabel.getLocation() }));

			leftListSlider.addTarget(new PropertySetter(serviceTitleLabel, "location", new Point[] {
					new Point(serviceTitleLabel.getX()	+ serviceListScrollPane.getWidth(), serviceTitleLabel.getY()),
					serviceTitleLabel.getLocation() }));

			leftListSlider.addTarget(new PropertySetter(serviceForwardBtn, "location", new Point[] {
					new Point(serviceForwardBtn.getX() + categoryListScrollPane.getWidth(), serviceForwardBtn.getY()),
					serviceForwardBtn.getLocation() }));

			leftListSlider.addTarget(new PropertySetter(categoryBackBtn, "location", new Point[] {
					new Point(categoryBackBtn.getX() + serviceListScrollPane.getWidth(), categoryBackBtn.getY()),
					categoryBackBtn.getLocation() }));
			
			leftListSlider.addTarget(new PropertySetter(serviceScrollUpBtn, "location", new Point[] {
					new Point(serviceScrollUpBtn.getX() + categoryListScrollPane.getWidth(), serviceScrollUpBtn.getY()),
					serviceScrollUpBtn.getLocation() }));
			
			leftListSlider.addTarget(new PropertySetter(serviceScrollDownBtn, "location", new Point[] {
					new Point(serviceScrollDownBtn.getX() + categoryListScrollPane.getWidth(), serviceScrollDownBtn.getY()),
					serviceScrollDownBtn.getLocation() }));
			
			leftListSlider.addTarget(new PropertySetter(categoryScrollUpBtn, "location", new Point[] {
					new Point(categoryScrollUpBtn.getX() + serviceListScrollPane.getWidth(), categoryScrollUpBtn.getY()),
					categoryScrollUpBtn.getLocation() }));
			
			leftListSlider.addTarget(new PropertySetter(categoryScrollDownBtn, "location", new Point[] {
					new Point(categoryScrollDownBtn.getX() + serviceListScrollPane.getWidth(), categoryScrollDownBtn.getY()),
					categoryScrollDownBtn.getLocation() }));

			// Slide back to the categories: every component moves from where it is now to one
			// width further right.
			rightListSlider.addTarget(new PropertySetter(serviceListScrollPane, "location", new Point[] { serviceListScrollPane.getLocation(),
					new Point(serviceListScrollPane.getX()
							+ serviceListScrollPane.getWidth(), serviceListScrollPane.getY()) }));

			rightListSlider.addTarget(new PropertySetter(categoryListScrollPane, "location", new Point[] { categoryListScrollPane.getLocation(),
					new Point(categoryListScrollPane.getX()
							+ categoryListScrollPane.getWidth(), categoryListScrollPane.getY()) }));

			rightListSlider.addTarget(new PropertySetter(categoryTitleLabel, "location", new Point[] { categoryTitleLabel.getLocation(),
					new Point(categoryTitleLabel.getX()	+ categoryListScrollPane.getWidth(), categoryTitleLabel.getY()) }));

			rightListSlider.addTarget(new PropertySetter(serviceTitleLabel, "location", new Point[] { serviceTitleLabel.getLocation(),
					new Point(serviceTitleLabel.getX() + serviceListScrollPane.getWidth(), serviceTitleLabel.getY()) }));

			rightListSlider.addTarget(new PropertySetter(serviceForwardBtn, "location", new Point[] { serviceForwardBtn.getLocation(),
					new Point(serviceForwardBtn.getX() + categoryListScrollPane.getWidth(), serviceForwardBtn.getY()) }));

			rightListSlider.addTarget(new PropertySetter(categoryBackBtn, "location", new Point[] { categoryBackBtn.getLocation(),
					new Point(categoryBackBtn.getX() + serviceListScrollPane.getWidth(), categoryBackBtn.getY()) }));
			
			rightListSlider.addTarget(new PropertySetter(serviceScrollUpBtn, "location", new Point[] { serviceScrollUpBtn.getLocation(),
					new Point(serviceScrollUpBtn.getX() + categoryListScrollPane.getWidth(), serviceScrollUpBtn.getY()) }));
			
			rightListSlider.addTarget(new PropertySetter(serviceScrollDownBtn, "location", new Point[] { serviceScrollDownBtn.getLocation(),
					new Point(serviceScrollDownBtn.getX() + categoryListScrollPane.getWidth(), serviceScrollDownBtn.getY()) }));
			
			rightListSlider.addTarget(new PropertySetter(categoryScrollUpBtn, "location", new Point[] { categoryScrollUpBtn.getLocation(),
					new Point(categoryScrollUpBtn.getX() + serviceListScrollPane.getWidth(), categoryScrollUpBtn.getY()) }));
			
			rightListSlider.addTarget(new PropertySetter(categoryScrollDownBtn, "location", new Point[] { categoryScrollDownBtn.getLocation(),
					new Point(categoryScrollDownBtn.getX() + serviceListScrollPane.getWidth(), categoryScrollDownBtn.getY()) }));
		}
	}

	/**
	 * One shared renderer suffices because each call builds a new label for the cell.
	 */
	private CategoryListCellRenderer getCategoryListCellRenderer() {
		if(categoryCellRenderer == null){
			categoryCellRenderer = new CategoryListCellRenderer();
		}
		return categoryCellRenderer;
	}

	private ServiceListCellRenderer getServiceListCellRenderer() {
		if(serviceCellRenderer == null) {
			serviceCellRenderer = new ServiceListCellRenderer();
		}
		return serviceCellRenderer;
	}

	// Need to use nested class for this so that we have access to
	// instance variables.
	private CategoryListMouseListener getCategoryListMouseListener() {
		if(categoryMouseListener == null) {
			categoryMouseListener = new CategoryListMouseListener();
		}
		return categoryMouseListener;
	}

	private CategoryListSelectionListener getCategoryListSelectionListener() {
		if(categoryListSelectionListener == null) {
			categoryListSelectionListener = new CategoryListSelectionListener();
		}
		return categoryListSelectionListener;
	}

	private CategoryBackButtonListener getCategoryBackButtonListener() {
		if(categoryBackButtonListener == null) {
			categoryBackButtonListener = new CategoryBackButtonListener();
		}
		return categoryBackButtonListener;
	}

	private CategoryScrollUpButtonListener getCategoryScrollUpButtonListener() {
		if(categoryScrollUpButtonListener == null) {
			categoryScrollUpButtonListener = new CategoryScrollUpButtonListener();
		}
		return categoryScrollUpButtonListener;
	}

	private CategoryScrollDownButtonListener getCategoryScrollDownButtonListener() {
		if(categoryScrollDownButtonListener == null) {
			categoryScrollDownButtonListener = new CategoryScrollDownButtonListener();
		}
		return categoryScrollDownButtonListener;
	}

	private ServiceForwardButtonListener getServiceForwardButtonListener() {
		if(serviceForwardButtonListener == null) {
			serviceForwardButtonListener = new ServiceForwardButtonListener();
		}
		return serviceForwardButtonListener;
	}

	private ServiceScrollUpButtonListener getServiceScrollUpButtonListener() {
		if(serviceScrollUpButtonListener == null) {
			serviceScrollUpButtonListener = new ServiceScrollUpButtonListener();
		}
		return serviceScrollUpButtonListener;
	}

	private ServiceScrollDownButtonListener getServiceScrollDownButtonListener() {
		if(serviceScrollDownButtonListener == null) {
			serviceScrollDownButtonListener = new ServiceScrollDownButtonListener();
		}
		return serviceScrollDownButtonListener;
	}

	private ServiceListKeyListener getServiceListKeyListener() {
		if(serviceListKeyListener == null) {
			serviceListKeyListener = new ServiceListKeyListener();
		}
		return serviceListKeyListener;
	}

	private CategoryListKeyListener getCategoryListKeyListener() {
		if(categoryListKeyListener == null) {
			categoryListKeyListener = new CategoryListKeyListener();
		}
		return categoryListKeyListener;
	}

	/**
	 * Building the handler registers a motion listener on the default DragSource, so the lazy
	 * getter keeps it to one per chooser.
	 */
	private TransferHandler getDndTransferHandler() {
		if(dndTransferHandler == null) {
			dndTransferHandler = new DragOutTransferHandler();
		}
		return dndTransferHandler;
	}

	/**
	 * @param DndServiceFlavor the DnDServiceFlavor to set
	 */
	public void setDndServiceFlavour(DataFlavor DndServiceFlavor) {
		DnDServiceFlavor = DndServiceFlavor;
	}

	/**
	 * @return the DnDServiceFlavor
	 * @throws Exception
	 */
	public DataFlavor getDnDServiceFlavor() throws Exception {
		// Throws a checked exception instead of returning null when the flavour was never set;
		// createTransferable reads the field directly and skips this check.
		if(DnDServiceFlavor == null){
			throw new Exception("Data Flavor has not been set.");
		}
		return DnDServiceFlavor;
	}

	/**
	 * Toggles both scroll panes between the one-pixel list border set at build time and an empty
	 * border; the panel's own border is untouched.
	 */
	public void setBorder(boolean flag){
		if(flag) {
			serviceListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, 1));
			categoryListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, 1));
		} else {
			Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
			serviceListScrollPane.setBorder(empty);
			categoryListScrollPane.setBorder(empty);
		}
	}

	/**
	 * These setters add listeners without removing earlier ones, so calling one twice registers
	 * the listener twice. Added listeners run alongside the chooser's own, and cleanUp removes
	 * them.
	 */
	public void setCategoryListSelectionListener(
			ListSelectionListener selectionListener) {
		categoryList.addListSelectionListener(selectionListener);
	}

	public void setServiceListSelectionListener(
			ListSelectionListener selectionListener) {
		serviceList.addListSelectionListener(selectionListener);
	}

	public void setCategoryListMouseListener(
			MouseListener mouseListener) {
		categoryList.addMouseListener(mouseListener);
	}

	public void setServiceListMouseListener(
			MouseListener mouseListener) {
		serviceList.addMouseListener(mouseListener);
	}

	public void setCategoryListMouseMotionListener(
			MouseMotionListener mouseMotionListener) {
		categoryList.addMouseMotionListener(mouseMotionListener);
	}

	public void setCategoryBackBtnMouseListener(
			MouseListener mouseListener) {
		categoryBackBtn.addMouseListener(mouseListener);
	}

	public void setServiceFowardBtnMouseListener(
			MouseListener mouseListener) {
		serviceForwardBtn.addMouseListener(mouseListener);
	}

	public void setCategoryBackBtnActionListener(
			ActionListener actionListener) {
		categoryBackBtn.addActionListener(actionListener);
	}

	public void setServiceFowardBtnActionListener(
			ActionListener actionListener) {
		serviceForwardBtn.addActionListener(actionListener);
	}

	public void setCategoryListKeyListener(KeyListener keyListener) {
		categoryList.addKeyListener(keyListener);
	}

	public void setServiceListKeyListener(KeyListener keyListener) {
		serviceList.addKeyListener(keyListener);
	}

	public void setCategoryFocusListener(FocusListener focusListener) {
		categoryList.addFocusListener(focusListener);
	}

	public void setServiceFocusListener(FocusListener focusListener) {
		serviceList.addFocusListener(focusListener);
	}

	/**
	 * Swaps the category model. Because the stored size is passed back unchanged,
	 * reLayoutContentPane skips repositioning and only validates.
	 */
	public void setCategoryListModel(DefaultListModel listModel) {
		categoryList.setModel(listModel);
		reLayoutContentPane(lastContainerWidth, lastContainerHeight);
	}

	public void setCategoryScrollBorder(Border border){
		categoryListScrollPane.setBorder(border);
	}

	public void setServiceScrollBorder(Border border){
		serviceListScrollPane.setBorder(border);
	}

	public void setCategoryListBackground(Color bg) {
		categoryList.setBackground(bg);
	}

	public void setServiceListBackground(Color bg) {
		serviceList.setBackground(bg);
	}

	public void setTitleFgColor(Color fg) {
		categoryTitleLabel.setForeground(fg);
		serviceTitleLabel.setForeground(fg);
	}

	public void setTitleFont(Font tf) {
		categoryTitleLabel.setFont(tf);
		serviceTitleLabel.setFont(tf);
	}

	public void setBackButtonFont(Font bbf) {
		categoryBackBtn.setFont(bbf);
	}

	public void setForwardButtonFont(Font fbf) {
		serviceForwardBtn.setFont(fbf);
	}

	/**
	 * Sets the text and repaints; the button's bounds are not recomputed here.
	 */
	public void setBackButtonText(String backBtnText) {
		categoryBackBtn.setText(backBtnText);

		FontRenderContext frc = new FontRenderContext(null,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
				RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
		
		categoryBackBtn.repaint();
	}

	public void setForwardButtonText(String forwardBtnText) {
		serviceForwardBtn.setText(forwardBtnText);
		
		FontRenderContext frc = new FontRenderContext(null,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
				RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
				
		serviceForwardBtn.repaint();
	}

	/**
	 * Changes the lists' preferred heights, and so what getSliderPreferredSize reports; bounds
	 * already set by a layout stay as they are.
	 */
	public void setListVisibleRowCount(int count) {
		categoryList.setVisibleRowCount(count);
		serviceList.setVisibleRowCount(count);
	}

	/**
	 * When false, a single click only loads services and a double click is needed to slide;
	 * keyboard keys and the forward button slide either way.
	 */
	public void setAutoSliding(boolean autoSlide) {
		this.autoSlide = autoSlide;
	}

	public void setCategoryTitleLabel(String categoryTitleLabel) {
		this.categoryTitleLabel.setText(categoryTitleLabel);
	}

	/**
	 * Only stored; it shows up the next time a category is loaded, when createServiceTitleString
	 * prefixes it to the category text.
	 */
	public void setServiceTitleString(String serviceTitleString) {
		this.serviceTitleString = serviceTitleString;
	}

	/**
	 * Overrides JPanel.setEnabled to apply the state to the titles, lists and every button
	 * instead.
	 */
	public void setEnabled(boolean enabled) {
		categoryTitleLabel.setEnabled(enabled);
		serviceTitleLabel.setEnabled(enabled);

		categoryList.setEnabled(enabled);
		serviceList.setEnabled(enabled);

		categoryBackBtn.setEnabled(enabled);
		categoryScrollUpBtn.setEnabled(enabled);
		categoryScrollDownBtn.setEnabled(enabled);
		
		// On enable, the forward button comes back only when a category is selected, keeping the
		// rule that it is disabled until services can be shown.
		if (enabled) {
			if (getSelectedCategoryIndex() != -1) {
				serviceForwardBtn.setEnabled(enabled);
			}
		} else {
			serviceForwardBtn.setEnabled(enabled);
		}
		
		serviceScrollUpBtn.setEnabled(enabled);
		serviceScrollDownBtn.setEnabled(enabled);
	}
	
	/**
	 * Goes through the list selection, so on the category side the selection listener loads the
	 * services for a newly chosen index.
	 */
	public void setShowingListSelectedIndex(int index) {
		if(isCategoryListShowing()) {
			categoryList.setSelectedIndex(index);
		} else {
			serviceList.setSelectedIndex(index);
		}
	}
	
	/**
	 * Fires the selection listener, which loads that category's services only if the index is not
	 * -1 and differs from lastCategoryIndex.
	 */
	public void setSelectedCategoryIndex(int index) {
		categoryList.setSelectedIndex(index);
	}

	public void setSelectedServiceIndex(int index) {
		serviceList.setSelectedIndex(index);
	}

	/**
	 * resetDisplay resets the position and selection of the lists to their
	 * initial state.
	 */
	public void resetDisplay() {
		// Slides back first if needed, and that slide is animated rather than immediate. The
		// service selection is then cleared before the category one.
		if (!categoryListShowing) {
			showCategoryList();
		}

		clearServiceListSelection();
		clearCategoryListSelection();
	}

	/**
	 * clearCategoryListSelection clear the previous selection of the category
	 * list.
	 */
	public void clearCategoryListSelection() {
		// Resetting the loaded index means choosing the same category again reloads its services
		// and reselects service row 0.
		lastCategoryIndex = -1;
		categoryList.getSelectionModel().clearSelection();
		categoryList.setSelectedIndex(-1);
		// Anchor and lead are reset too, so keyboard navigation starts from no position rather
		// than from the old row.
		categoryList.getSelectionModel().setAnchorSelectionIndex(-1);
		categoryList.getSelectionModel().setLeadSelectionIndex(-1);
		// disable forward button

		serviceForwardBtn.setEnabled(false);
	}

	/**
	 * clearServiceListSelection clear the previous selection of the service list.
	 */
	public void clearServiceListSelection() {
		serviceList.clearSelection();
		serviceList.setSelectedIndex(-1);
		serviceList.getSelectionModel().setAnchorSelectionIndex(-1);
		serviceList.getSelectionModel().setLeadSelectionIndex(-1);
	}

	/**
	 * clearShowingListSelection clear the selection of the list currently showing.
	 */
	public void clearShowingListSelection() {
		if (isCategoryListShowing()) {
			clearCategoryListSelection();
		} else {
			clearServiceListSelection();
		}
	}

	/**
	 * slide list back to category list
	 */
	public void showCategoryList() {
		// Acts only when the services are showing and the animators exist, since cleanUp leaves
		// them null. The flag flips before the slide starts, so isCategoryListShowing reports the
		// destination while the animation runs.
		if (!categoryListShowing && rightListSlider != null) {
			// switch focusable state to the category side.
			categoryListShowing = true;
			// Only the visible column's list and buttons stay focusable, so focus traversal never
			// lands on off-screen components.
			categoryList.setFocusable(true);
			serviceList.setFocusable(false);
			serviceForwardBtn.setFocusable(true);
			serviceScrollUpBtn.setFocusable(false);
			serviceScrollDownBtn.setFocusable(false);
			categoryBackBtn.setFocusable(false);
			categoryScrollUpBtn.setFocusable(true);
			categoryScrollDownBtn.setFocusable(true);
			
			categoryList.requestFocusInWindow();
			
			// The slide starts after focus is moved, so keystrokes during the animation already
			// reach the category list.
			rightListSlider.start();
		}
	}

	/**
	 * slide list to service list
	 */
	public void showServiceList() {
		// Mirror of showCategoryList: acts only from the category side, flips the flag, then swaps
		// which column's components are focusable.
		if (categoryListShowing && leftListSlider != null) {
			categoryListShowing = false;

			// switch focusable state to the service side.
			serviceList.setFocusable(true);
			categoryList.setFocusable(false);
			categoryBackBtn.setFocusable(true);
			categoryScrollUpBtn.setFocusable(false);
			categoryScrollDownBtn.setFocusable(false);
			serviceForwardBtn.setFocusable(false);
			serviceScrollUpBtn.setFocusable(true);
			serviceScrollDownBtn.setFocusable(true);

			// Focus moves to the service list so its key listener can take the left arrow that
			// slides back.
			serviceList.requestFocusInWindow();
			
			leftListSlider.start();
		}
	}

	/**
	 * Reports the target of the most recent slide, which can differ from the on-screen position
	 * while an animation is still running.
	 */
	public boolean isCategoryListShowing() {
		return categoryListShowing;
	}

	public boolean isServiceListShowing() {
		return !categoryListShowing;
	}

	public void categoryScrollRectToVisible(Rectangle rect) {
		categoryList.scrollRectToVisible(rect);
	}

	public void serviceScrollRectToVisible(Rectangle rect) {
		serviceList.scrollRectToVisible(rect);
	}

	/**
	 * Preferred size of one list pane, independent of the bounds any layout has applied.
	 */
	public Dimension getSliderPreferredSize() {
		return categoryListScrollPane.getPreferredSize();
	}

	public static String getCategoryListName() {
		return CATEGORY_LIST_NAME;
	}

	public static String getServiceListName() {
		return SERVICE_LIST_NAME;
	}

	public static String getBackBtnName() {
		return BACK_BTN_NAME;
	}

	public static String getForwardBtnName() {
		return FORWARD_BTN_NAME;
	}
	/**
	 * Needs a service selection, because the selected index is passed to getElementAt as is,
	 * including -1.
	 */
	@SuppressWarnings("unchecked")
	public T getSelectedServiceValue(){
		return (T) serviceList.getModel().getElementAt(serviceList.getSelectedIndex());
	}

	@SuppressWarnings("unchecked")
	public T getSelectedServiceValue(int selection){
		return (T) serviceList.getModel().getElementAt(selection);
	}

	/**
	 * Category elements are expected to be SlidingListChooserData; the cast fails for any other
	 * element type.
	 */
	public SlidingListChooserData getSelectedCategoryValue(){
		return (SlidingListChooserData) categoryList.getModel().getElementAt(categoryList.getSelectedIndex());
	}

	public SlidingListChooserData getSelectedCategoryValue(int selection){
		return (SlidingListChooserData) categoryList.getModel().getElementAt(selection);
	}

	public JList getCategoryList(){
		return categoryList;
	}

	public JList getServiceList(){
		return serviceList;
	}
	
	public int getSelectedServiceIndex(){
		return serviceList.getSelectedIndex();
	}

	/**
	 * Returns -1 when no category is selected; setEnabled relies on this to decide whether to
	 * re-enable the forward button.
	 */
	public int getSelectedCategoryIndex(){
		return categoryList.getSelectedIndex();
	}

	public ListModel getCategoryListModel(){
		return categoryList.getModel();
	}
	
	public int getCategoryModelSize(){
		return categoryList.getModel().getSize();
	}
	
	public ListModel getServiceListModel(){
		return serviceList.getModel();
	}
	
	public int getServiceModelSize(){
		return serviceList.getModel().getSize();
	}
	
	public Rectangle getCategoryCellBounds(int index0, int index1){
		return categoryList.getCellBounds(index0, index1);
	}
	
	public Rectangle getServiceCellBounds(int index0, int index1){
		return serviceList.getCellBounds(index0, index1);
	}
	
	public void requestFocusInServiceList(){
		serviceList.requestFocusInWindow();
	}
	
	public void requestFocusInCategoryList(){
		categoryList.requestFocusInWindow();
	}

	/**
	 * Searches the visible list's model, which must be a DefaultListModel for the cast. The result
	 * is -1 when the element is absent, as DefaultListModel.indexOf returns.
	 */
	public int getShowingListIndexOf(SlidingListChooserData element){
		if(isCategoryListShowing()) {
			return ((DefaultListModel)categoryList.getModel()).indexOf(element);
		} else {
			return ((DefaultListModel)serviceList.getModel()).indexOf(element);
		}
		
	}
	/**
	 * Index of the category whose services are loaded; -1 after clearCategoryListSelection or
	 * before any choice.
	 */
	public int getLastCategoryIndex(){
		return lastCategoryIndex;
	}
	
	/**
	 * Both title labels share one gradient start colour.
	 */
	public void setHeaderStartGradientColour(Color startColour){
		((HeaderLabel)categoryTitleLabel).setStartGradientColour(startColour);
		((HeaderLabel)serviceTitleLabel).setStartGradientColour(startColour);
	}
	
	/**
	 * Replaces the title font with a plain Dialog font of this size on both labels.
	 */
	public void setHeaderTextSize(int size){
		((HeaderLabel)categoryTitleLabel).setHeaderTextSize(size);
		((HeaderLabel)serviceTitleLabel).setHeaderTextSize(size);
	}
	
	public JScrollPane getServiceScrollPane(){
		return serviceListScrollPane;
	}

	/**
	 * With serviceTitleString "Services for " and value "Hair" this returns "Services for 'Hair'";
	 * subclasses can override the format.
	 */
	protected String createServiceTitleString(String listValue) {
		return (serviceTitleString + "'" + listValue + "'");
	}

	/**
	 * Shared by the mouse, selection and key listeners. It sets the service title from the
	 * category's text and installs the category's service model as the service list model.
	 */
	private void processCategoryListItemChange(SlidingListChooserData element){
		serviceTitleLabel.setText(createServiceTitleString(element.getCategory().getListValue()));

		serviceList.setModel(element.getServices());
		// Preselects the first service. With an empty service model nothing is selected, because
		// JList ignores an index at or beyond the model size.
		serviceList.setSelectedIndex(0);
		// enable forward btn
		serviceForwardBtn.setEnabled(true);
	}

	/**
	 * Clears only a DefaultListModel; any other model type is left as it is.
	 */
	public void clearCategoryModel() {
		if(categoryList.getModel() instanceof DefaultListModel){
			((DefaultListModel)categoryList.getModel()).clear();
		}
	}
	// ***************************** Custom component. ****************************
	private class CategoryListCellRenderer extends DefaultListCellRenderer {
		/**
		 * Builds a new label for each cell and reads the text only when the model is non-empty, so
		 * nothing is cast when the list is empty.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			ListElementRendererLabel c = new ListElementRendererLabel(1);
			if(list.getModel().getSize() > 0){
				SlidingListChooserData element = (SlidingListChooserData)value;
				c.setText(element.getCategory().getListValue());
			}
			c.setBorder(BorderFactory.createEmptyBorder(
					Config.GENERIC_LIST_VERT_PADDING,
					Config.GENERIC_LIST_VERT_PADDING,
					Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING));
			c.setFont(new Font(CATEGORY_FONT_STYLE, Font.PLAIN,
							CATEGORY_LIST_FONT_SIZE));
			c.setHorizontalTextPosition(SwingConstants.LEFT);
			c.setVerticalTextPosition(SwingConstants.CENTER);

			// The highlighted display and white text appear only on selected rows of an enabled
			// list, so disabling the chooser removes the highlight.
			if (isSelected && list.isEnabled()) {
				c.setDisplay(true);
				c.setForeground(Color.WHITE);
			} else {
				c.setDisplay(false);
			}

			return c;
		}
	}

	private class ServiceListCellRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			ListElementRendererLabel c = new ListElementRendererLabel(1);
			if(list.getModel().getSize() > 0){
				@SuppressWarnings("unchecked")
				T element = (T) value;
				c.setText(element.getListValue());
			}
			c.setBorder(BorderFactory.createEmptyBorder(
					Config.GENERIC_LIST_VERT_PADDING,
					Config.GENERIC_LIST_VERT_PADDING,
					Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING));
			c.setFont(new Font(SERVICE_FONT_STYLE,
					Font.PLAIN, SERVICE_LIST_FONT_SIZE));
			c.setHorizontalTextPosition(SwingConstants.LEFT);
			c.setVerticalTextPosition(SwingConstants.CENTER);

			if (isSelected && list.isEnabled()) {
				// The drag-area marker appears on the selected service only after one of the
				// transfer-handler setters has turned dragging on.
				if(serviceList.getDragEnabled()) {
					c.setShowDragArea(true);
				} else {
					c.setShowDragArea(false);
				}
				
				c.setDisplay(true);
				c.setForeground(Color.WHITE);
			} else {
				c.setDisplay(false);
			}
			return c;
		}
	}

	private class CategoryListMouseListener extends MouseAdapter {
		/**
		 * Ignored while the list is disabled. A click that leaves nothing selected disables the
		 * forward button.
		 */
		public void mouseClicked(MouseEvent evt) {
			if (categoryList.isEnabled()) {
				if (categoryList.getSelectedIndex() == -1) {
					serviceForwardBtn.setEnabled(false);
				} else {
					// The selection listener normally loaded this row already, so the index
					// comparison usually skips a second load here.
					if(lastCategoryIndex != categoryList.getSelectedIndex()) {
						lastCategoryIndex = categoryList.getSelectedIndex();
						SlidingListChooserData element = (SlidingListChooserData) categoryList.getModel().getElementAt(categoryList.getSelectedIndex());
						processCategoryListItemChange(element);
					}
					// slide automatically, or on double click.
					if (autoSlide) {
						showServiceList();
					} else {
						// With autoSlide off, the first click of a double click loads the services
						// and the second one, with click count 2, slides.
						if (evt.getClickCount() == 2) {
							showServiceList();
						}
					}
				}
			}
		}
	}

	private class CategoryListSelectionListener implements ListSelectionListener {
		/**
		 * Ignores -1, so clearing the selection keeps the loaded services, and ignores the index
		 * already loaded, so re-selecting the same row does not reset the service selection.
		 */
		public void valueChanged(ListSelectionEvent e) {
			// if adjusting is true, then it means it is a consecutive selection
			// event. the event will fire once more.
			if (!e.getValueIsAdjusting()) {
				if (lastCategoryIndex != categoryList.getSelectedIndex() && categoryList.getSelectedIndex() != -1) {
					lastCategoryIndex = categoryList.getSelectedIndex();
					SlidingListChooserData element = (SlidingListChooserData) categoryList.getModel().getElementAt(categoryList.getSelectedIndex());
					processCategoryListItemChange(element);
				}
			}
		}
	}

	private class CategoryBackButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			showCategoryList();
		}
	}

	private class CategoryScrollUpButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Scrolls by one row. If rows 3 to 7 are visible, row 2's bounds are scrolled into
			// view; nothing happens when row 0 is already at the top or the list is empty.
			if (categoryList.getModel().getSize() > 0 && categoryList.getFirstVisibleIndex() > 0) {
				categoryList.scrollRectToVisible(categoryList.getCellBounds(categoryList.getFirstVisibleIndex() - 1, categoryList.getFirstVisibleIndex() - 1));
			}
		}
	}

	private class CategoryScrollDownButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// One row down. With rows 3 to 7 of 10 visible, row 8 is scrolled into view; nothing
			// happens once the last row, 9, is visible.
			if (categoryList.getModel().getSize() > 0 && categoryList.getLastVisibleIndex() < categoryList.getModel().getSize()-1) {
				categoryList.scrollRectToVisible(categoryList.getCellBounds(categoryList.getLastVisibleIndex() + 1, categoryList.getLastVisibleIndex() + 1));
			}
		}
	}

	private class ServiceForwardButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			showServiceList();
		}
	}

	private class ServiceScrollUpButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Same one-row step as the category up button, applied to the service list.
			if (serviceList.getModel().getSize() > 0 && serviceList.getFirstVisibleIndex() > 0) {
				serviceList.scrollRectToVisible(serviceList.getCellBounds(serviceList.getFirstVisibleIndex() - 1, serviceList.getFirstVisibleIndex() - 1));
			}
		}
	}

	private class ServiceScrollDownButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Same one-row step as the category down button, applied to the service list.
			if (serviceList.getModel().getSize() > 0 && serviceList.getLastVisibleIndex() < serviceList.getModel().getSize()-1) {
				serviceList.scrollRectToVisible(serviceList.getCellBounds(serviceList.getLastVisibleIndex() + 1, serviceList.getLastVisibleIndex() + 1));
			}
		}
	}

	private class ServiceListKeyListener extends KeyAdapter {
		/**
		 * Only the left arrow is handled, and it slides back to the categories; other keys go on
		 * to the list's own handling.
		 */
		public void keyPressed(KeyEvent e) {
			int keyCode = e.getKeyCode();
			switch(keyCode) {
				case KeyEvent.VK_LEFT:
					showCategoryList();
					break;
			}
		}
	}

	private class CategoryListKeyListener extends KeyAdapter {
		/**
		 * Key listeners run before the list's own arrow-key bindings move the selection. This
		 * listener therefore predicts the new index, loads that category and sets
		 * lastCategoryIndex, and the selection listener then sees the same index and skips a
		 * second load.
		 */
		public void keyPressed(KeyEvent e) {
			int keyCode = e.getKeyCode();
			SlidingListChooserData element;
			switch(keyCode) {
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_ENTER:
					// Enter or the right arrow slide only when a category is selected.
					if(!categoryList.isSelectionEmpty()) {
						showServiceList();
					}
					break;
				case KeyEvent.VK_DOWN:
					// With row 2 of 5 selected, row 3 is loaded; at the last row, 4, nothing is
					// loaded. With no selection, -1+1 = 0 passes the test, so row 0 is loaded.
					if((categoryList.getSelectedIndex()+1) <= categoryList.getModel().getSize()-1) {
						lastCategoryIndex = categoryList.getSelectedIndex()+1;
						element = (SlidingListChooserData) categoryList.getModel().getElementAt(categoryList.getSelectedIndex()+1);
						processCategoryListItemChange(element);
						// The forward button is made focusable now that a category's services are
						// loaded.
						serviceForwardBtn.setFocusable(true);
					} else if(categoryList.getSelectedIndex() == -1){
						lastCategoryIndex = 0;
						element = (SlidingListChooserData) categoryList.getModel().getElementAt(0);
						processCategoryListItemChange(element);
						serviceForwardBtn.setFocusable(true);
					}
					break;
				case KeyEvent.VK_UP:
					// With row 3 selected, row 2 is loaded; at row 0 nothing happens. With no
					// selection the next branch picks the last row: index 4 for 5 rows.
					if((categoryList.getSelectedIndex()-1) >=0) {
						lastCategoryIndex = categoryList.getSelectedIndex()-1;
						element = (SlidingListChooserData) categoryList.getModel().getElementAt(categoryList.getSelectedIndex()-1);
						processCategoryListItemChange(element);
						// set focusable
						serviceForwardBtn.setFocusable(true);
					} else if(categoryList.getSelectedIndex() == -1){
						lastCategoryIndex = categoryList.getModel().getSize()-1;
						element = (SlidingListChooserData) categoryList.getModel().getElementAt(lastCategoryIndex);
						processCategoryListItemChange(element);
						// set focusable
						serviceForwardBtn.setFocusable(true);
					}
					break;
				default:
					break;
			}
		}
	}

	// formal panel title label
	private class HeaderLabel extends JLabel {
		/**
		 * Corner radius of the painted header background, scaled through Unit.
		 */
		private int ARC = Unit.get(14);
		private Color startGradientColour = new Color(0xf7f8f8);// whitish
		private Color endGradientColour = new Color(0xd9d9d9);// light grey
		private int headerTextSize = Config.GENERIC_FONT_SIZE -2;

		public HeaderLabel(String headerText) {
			this.setText(headerText);
			// Non-opaque, so the only background is the gradient shape painted in paintComponent.
			this.setOpaque(false);
			this.setFont(new Font("Dialog", Font.PLAIN, headerTextSize));
			this.setBorder(BorderFactory.createEmptyBorder(
					Unit.get( 9), 
					Unit.get( 6), 
					Unit.get( 5), 
					Unit.get( 5)));
		}

		public void setStartGradientColour(Color startColor) {
			startGradientColour = startColor;
		}

		public void setEndGradienColour(Color endColor) {
			endGradientColour = endColor;
		}

		public void setHeaderTextSize(int size) {
			this.setFont(new Font("Dialog", Font.PLAIN, size));
		}

		/**
		 * Paints a vertical gradient from the start colour at 10% of the height to the end colour
		 * at 90%, then lets JLabel draw the text on top. The rounded rectangle is ARC pixels
		 * taller than the label, so its lower corners fall outside the clip and only the top
		 * corners appear rounded.
		 */
		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			Paint oldPaint = g2.getPaint();
			Composite composite = g2.getComposite();
			Color oldColour = g2.getColor();

			LinearGradientPaint p = new LinearGradientPaint(0, 0, 0, getHeight(), 
					new float[] { 0.1f, 0.9f }, new Color[] {startGradientColour, endGradientColour });
			g2.setPaint(p);

			// Full-opacity SrcOver, so the gradient covers whatever the parent painted beneath the
			// label.
			AlphaComposite alpha = AlphaComposite.SrcOver.derive(1f);
			g2.setComposite(alpha);
			// fill up the rect
			g2.fillRoundRect(0, 1, getWidth(), getHeight() + ARC, ARC, ARC);

			g2.setPaint(oldPaint);
			g2.setComposite(composite);
			g2.setColor(oldColour);

			super.paintComponent(g);
		}
	}
	
	/**
	 * setDefaultServiceListTransferHandler enables dragging services out of the service list.
	 */
	public void setDefaultServiceListTransferHandler() {
		// Installs the chooser's own handler, which drags the selected service out as a copy, and
		// turns dragging on.
		serviceList.setTransferHandler(getDndTransferHandler());
		serviceList.setDragEnabled(true);
		serviceList.setDropMode(DropMode.ON_OR_INSERT);
	}
	
	/**
	 * Installs a caller's handler and turns dragging on, which also makes the service renderer
	 * show its drag area on the selected row.
	 */
	public void setServiceListTransferHandler(TransferHandler handeler) {
		serviceList.setTransferHandler(handeler);
		serviceList.setDragEnabled(true);
		serviceList.setDropMode(DropMode.ON_OR_INSERT);
	}
	
	public void setCategoryListTransferHandler(TransferHandler handeler) {
		categoryList.setTransferHandler(handeler);
		categoryList.setDragEnabled(true);
		categoryList.setDropMode(DropMode.ON_OR_INSERT);
	}

	// A subclass of the TransferHandler class.
	class DragOutTransferHandler extends TransferHandler {

		/**
		 * The motion listener is added to the application-wide default DragSource, so it hears
		 * every drag; the name check below restricts it to drags from a component named as the
		 * service list. On the first motion event it renders the selected service as an
		 * appointment image and shows it on the main frame's glass pane at the pointer. Later
		 * events only move that image.
		 */
		public DragOutTransferHandler() {
			DragSource.getDefaultDragSource().addDragSourceMotionListener(
					(DragSourceDragEvent dsde) -> {
						// First time drag, create a view of the appointment. next after it is only moved.
						if(SERVICE_LIST_NAME.equals(dsde.getDragSourceContext().getComponent().getName())){
							// The glass pane's showing flag tells the first motion event of a drag
							// from the later ones.
							if(!((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).isDragDrawableAppointmentShowing()){
								// Create the appointment image and pass it to the main glass pane to display.
								JList svcList = ((JList)dsde.getDragSourceContext().getComponent());
								DrawableAppointment drawAppt;
								BufferedImage widgetImg = null;

								// An image is built only when a ServiceSlidingListImp is selected
								// in a showing list; otherwise widgetImg stays null and any drag
								// image is hidden.
								if(svcList.getSelectedIndex() != -1 &&
										svcList.getModel().getElementAt(svcList.getSelectedIndex()) instanceof ServiceSlidingListImp) {
									if(svcList.isShowing()) {
										if(!svcList.isSelectionEmpty()) {
											// create a drawable appointment from the selected service.
											ServiceSlidingListImp element = (ServiceSlidingListImp) svcList.getModel().getElementAt(svcList.getSelectedIndex());
											drawAppt = new DrawableAppointment();
											drawAppt.setServiceShortName(element.getShortName());
											drawAppt.setServiceDisplayColour(element.getDisplayColour());
											// The dragged image is sized to one appointment grid
											// cell and carries no start or end time.
											drawAppt.setWidth(AppointmentPanel.getCellWidth());
											drawAppt.setHeight(AppointmentPanel.getCellHeight());
											drawAppt.setDuration(AppointmentPanel.getCellHeight());
											drawAppt.setStartTimeStamp(null);
											drawAppt.setEndTimeStamp(null);
											// render it to an image
											widgetImg = drawAppt.getWidgetImg();
										}
									}
								}

								// A null image means there is nothing to show, so any image left
								// from an earlier drag is hidden instead.
								if(widgetImg == null) {
									((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideDragDrawableAppointment();
								} else {
									((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showDragDrawableAppointment(widgetImg, MouseInfo.getPointerInfo().getLocation());
								}
							} else {// move the appointment image already showing.
								((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).moveDragDrawableAppointment(MouseInfo.getPointerInfo().getLocation());
							}
						}
					});
		}

		/**
		 * Only copy is offered, so a dragged service stays in its list after a drop.
		 */
		public int getSourceActions(JComponent comp) {
			// Which actions the drag source will allow?
			if (comp instanceof JList) {
				// Allow actions: COPY.
				return TransferHandler.COPY;
			}
			return NONE;
		}

		/**
		 * Wraps the selected element, cast to T, together with the flavour field read directly, so
		 * a flavour that was never set is passed as null rather than raising getDnDServiceFlavor's
		 * exception.
		 */
		public Transferable createTransferable(JComponent comp) {
			// Create a new Transferable object
			if (comp instanceof JList) {
				@SuppressWarnings("unchecked")
				Transferable DndService = new SlidingListChooserServiceDnD<T>((T)
						((JList)comp).getModel().getElementAt(((JList)comp).getSelectedIndex()),
							DnDServiceFlavor);
				// A null cursor makes the list inherit its parent's cursor again.
				comp.setCursor(null);
				return DndService;
			}
			return null;
		}

		/**
		 * Runs when the drag ends, dropped or cancelled, and removes the floating appointment
		 * image.
		 */
		public void exportDone(JComponent comp, Transferable trans, int action) {
			((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideDragDrawableAppointment();
		}
	}

	// clean up reference.
	public void cleanUp() {
		// Stops and drops both animators, strips the listeners and empties a DefaultListModel
		// category model. It then nulls both lists, so it must be the last call made on this
		// chooser.
		if(leftListSlider.isRunning()) {
			leftListSlider.stop();
		}
		leftListSlider = null;
		if(rightListSlider.isRunning()) {
			rightListSlider.stop();
		}
		rightListSlider = null;
		
		// Listener removal must happen before the lists are nulled below, since it reads listeners
		// from both lists.
		removeAllListeners();
		
		if(categoryList.getModel() instanceof DefaultListModel) {
			((DefaultListModel)categoryList.getModel()).clear();
		}
		
		// Container.removeAll removes child components of the lists, not their items; the service
		// model's items are left in place.
		categoryList.removeAll();
		serviceList.removeAll();

		categoryList = null;
		serviceList = null;

		// Detaches every child component from this panel.
		removeAll();
	}

	/**
	 * Removes every listener of each listed type from both lists and the back and forward buttons,
	 * both the chooser's own and any added through the setter methods.
	 */
	private void removeAllListeners(){
		// listeners
		ListSelectionListener[] listeners = serviceList.getListSelectionListeners();
		for(ListSelectionListener listener : listeners){
			serviceList.removeListSelectionListener(listener);
		}
		listeners = categoryList.getListSelectionListeners();
		for(ListSelectionListener listener : listeners){
			categoryList.removeListSelectionListener(listener);
		}
		KeyListener[] keyListeners = serviceList.getKeyListeners();
		for(KeyListener listener : keyListeners){
			serviceList.removeKeyListener(listener);
		}
		keyListeners = categoryList.getKeyListeners();
		for(KeyListener listener : keyListeners){
			categoryList.removeKeyListener(listener);
		}
		MouseListener[] mouseListeners = serviceList.getMouseListeners();
		for(MouseListener listener : mouseListeners){
			serviceList.removeMouseListener(listener);
		}
		mouseListeners = categoryList.getMouseListeners();
		for(MouseListener listener : mouseListeners){
			categoryList.removeMouseListener(listener);
		}
		mouseListeners = serviceForwardBtn.getMouseListeners();
		for(MouseListener listener : mouseListeners){
			serviceForwardBtn.removeMouseListener(listener);
		}
		mouseListeners = categoryBackBtn.getMouseListeners();
		for(MouseListener listener : mouseListeners){
			categoryBackBtn.removeMouseListener(listener);
		}
		MouseMotionListener[] mouseMotionListeners = categoryList.getMouseMotionListeners();
		for(MouseMotionListener listener : mouseMotionListeners){
			categoryList.removeMouseMotionListener(listener);
		}
		mouseMotionListeners = serviceList.getMouseMotionListeners();
		for(MouseMotionListener listener : mouseMotionListeners){
			serviceList.removeMouseMotionListener(listener);
		}
		FocusListener[] focusListeners = serviceList.getFocusListeners();
		for(FocusListener listener : focusListeners){
			serviceList.removeFocusListener(listener);
		}
		focusListeners = categoryList.getFocusListeners();
		for(FocusListener listener : focusListeners){
			categoryList.removeFocusListener(listener);
		}
		ActionListener[] actionListeners = categoryBackBtn.getActionListeners();
		for(ActionListener listener : actionListeners){
			categoryBackBtn.removeActionListener(listener);
		}
		actionListeners = serviceForwardBtn.getActionListeners();
		for(ActionListener listener : actionListeners){
			serviceForwardBtn.removeActionListener(listener);
		}
	}
}
