package com.js.jeylastudio.ui.welcome;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.txnmsg.TxnSetScaleFactor;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.SpringPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Scaler;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

/**
 * This manager is responsible for managing the icons on the welcome screen. It is responsible for
 * drawing, storing, scaling and positioning the icons on the welcome screen.
 */
public class WelcomeIconManager extends JPanel {

    /**
     * The maximal scroll animation time in milliseconds.
     */
    private final static double ANIM_SCROLL_DELAY = 450;
    /**
     * MODULE_COUNT sizes modulesInfo, which setIconIndex reads by icon index, so it must cover
     * every loaded icon.
     */
    private static final int MAX_ICON_DISPLAY = 5, MODULE_COUNT = 9;
    /**
     * The default dimensions of svg/png vector 'regular' icons wrapped
     * in a JLabel.
     */
    private static int ICON_DIMENSION;
    /**
     * Identifiers of the navigation and scale buttons.
     */
    private static final int PREVIOUS_BTN = 1;
    private static final int HOME_BTN = 2;
    private static final int NEXT_BTN = 3;
    private static final int SKIP_NEXT_BTN = 4;
    private static final int SKIP_PREVIOUS_BTN = 5;
    private static final int SCALE_BIGGER_BTN = 6;
    private static final int SCALE_SMALLER_BTN = 7;
    private static final int SCALE_RESET_BTN = 8;
    /**
     * The font size of icon description text.
     */
    private static int ICON_DESC_TEXT_SIZE;
    /**
     * The font size of icon name text.
     */
    private static int ICON_TEXT_SIZE;
    private static int CONTROL_BUTTONS_GAP;
    private static int CONTROL_BUTTONS_BORDER_ARC;
    private static int SCALE_PANEL_INSET;
    private static int SCALE_PANEL_ARC;
    private static int SCALE_BTN_GAP;
    private static int SCALE_BTN_INSET;
    /**
     * The list that contains the SVG icons converted to images.
     */
    private List<Image> iconList = null;
    /**
     * The list that contains the original SVG icons that need be scaled up on each
     * scaling request.
     */
    private List<Icon> svgIcons = null;
    private moduleInfo[] modulesInfo = null;
    /**
     * Set to true once loading of the icon image components has been attempted.
     */
    private boolean loadingDone = false;
    /**
     * Set by scrollAndAnimate. Input handlers treat a running timer as an animation in progress
     * and ignore new scroll requests.
     */
    private Timer scrollerTimer = null;
    /**
     * The timer task in charge of initial fade-in effect of the icons.
     */
    private Timer faderTimer = null;
    /**
     * This is always zero means no dark vail on the icons.
     */
    private final float veilAlphaLevel = 0;
    /**
     * Used to control the alpha value during the icons fade-in effect.
     */
    private float alphaLevel = 0;
    /**
     * Used to control the alpha level of the icon description and just for 
     * the described-by icon.
     */
    private float textAlphaLevel = 0;
    /**
     * The index of the icon that is considered the main icon. Its name and description are displayed
     * on screen centered under the icon.
     */
    private int iconIndex;
    /**
     * The percentage position of the icon on the overall screen panel.
     */
    private double iconPosition = 0;
    /**
     * The spacing between one icon and its adjacent icon.
     */
    private double iconSpacing = 0.4;
    /**
     * The max number of icons that can be displayed. I.e. The max number of icons on either side of
     * the middle of the screen.
     */
    private final int maxIconDisplay = 5;
    /**
     * The index of the middle icon that is the only one with position at the absolute center of the screen. 
     */
    private int iconMiddle = 0;
    private double sigma, rho, exp_multiplier, exp_member;
    /**
     * Every change that moves icons sets this flag, and paintComponent recomputes drawableIcons
     * only while it is true.
     */
    private boolean damaged = true;
    /**
     * The array of icons that are ready to be drawn. Contains all essential informations to draw
     * the icon.
     */
    private DrawableIcon[] drawableIcons = null;
    /**
     * The current icon title and description.
     */
    private String iconTitle, iconDesc;
    /**
     * The listeners are kept in fields so that removeInputListeners removes the same instances
     * that were added.
     */
    private FocusGrabber focusGrabber;
    private IconScroller iconScroller;
    private SwipeScroller swipeScroller;
    private CursorChanger cursorChanger;
    private MouseWheelScroller wheelScroller;
    private KeyScroller keyScroller;
    private Logger logger = null;
    private ResourceBundle bundle = null;
    /**
     * A single space is used rather than an empty string, because TextLayout and AttributedString
     * attributes reject empty text.
     */
    private final String blankString = " ";
    private SpringPanel spring = null;
    private Icon previousButton = null, homeButton = null, nextButton = null,
            skipPreviousButton = null, skipNextButton = null;
    private Icon scaleBiggerBtn = null, scaleSmallerBtn = null, scaleResetBtn = null;
    /**
     * These start empty and are filled during paint. Until then no button can be hit.
     */
    private Rectangle scaleBiggerBtnBounds = new Rectangle(),
            scaleSmallerBtnBounds = new Rectangle(), scaleResetBtnBounds = new Rectangle(),
            skipPreviousButtonBounds = new Rectangle(), previousButtonBounds = new Rectangle(),
            homeButtonBounds = new Rectangle(), nextButtonBounds = new Rectangle(),
            skipNextButtonBounds = new Rectangle();
    private FaderAction faderAction = null;
    private DamageManager damageManager = null;
    private AutoScroller autoScroller = null;

    /**
     * Constructor of 'WelcomeIconManager'.
     * @param spring the 'SpringPanel' rendered for the transition of the modules screen.
     */
    public WelcomeIconManager(SpringPanel spring) {
        // Logger and bundle must be set before init, which logs failures and reads every module
        // title from the bundle.
        this.spring = spring;
        this.logger = JeylaStudio.getLogger();
        bundle = JeylaStudio.getResourceBundle();
        // These sizes are static but assigned per instance, so the most recently constructed
        // manager sets them for all instances.
        ICON_DIMENSION = Unit.get(140);
        ICON_DESC_TEXT_SIZE = Config.GENERIC_FONT_SIZE;
        ICON_TEXT_SIZE = Config.GENERIC_FONT_SIZE + Unit.get(10);
        CONTROL_BUTTONS_GAP = Unit.get(5);
        CONTROL_BUTTONS_BORDER_ARC = Unit.get(15);
        SCALE_PANEL_INSET = Unit.get(5);
        SCALE_PANEL_ARC = Unit.get(5);
        SCALE_BTN_GAP = Unit.get(5);
        SCALE_BTN_INSET = Unit.get(5);
        init();
        // setSigma must run before the first paint, because the equation parts stay zero until it
        // does.
        setSigma(0.5);
        damageManager = new DamageManager();
        addComponentListener(damageManager);
        // Listeners are created before they are added. AWT ignores a null listener, so swapping
        // the two calls would register nothing.
        initInputListeners();
        addInputListeners();
    }

    /**
     * Just initialize re-usable objects and internal states. This includes loading resources and
     * objects that need to be initialized just once. TAKE CARE: All resources of this object's state
     * that should be freed must also be released under method 'cleanUp()' of this class.
     */
    private void init() {
        svgIcons = new ArrayList<>();
        // Entry i of modulesInfo must describe the same module as entry i of svgIcons. Titles and
        // icons are paired by position only.
        modulesInfo = new moduleInfo[MODULE_COUNT];
        iconList = new ArrayList<>();
        try {
            //Loading the Svg icons.
            svgIcons.add(ImageLoader.getIcon("reportsIcon.svg"));
            svgIcons.add(ImageLoader.getIcon("stockIcon.svg"));
            svgIcons.add(ImageLoader.getIcon("servicesIcon.svg"));
            svgIcons.add(ImageLoader.getIcon("saleIcon.svg"));
            svgIcons.add(ImageLoader.getIcon("appointmentsIcon.svg"));
            svgIcons.add(ImageLoader.getIcon("clientsIcon.svg"));
            svgIcons.add(ImageLoader.getIcon("staffIcon.svg"));
            svgIcons.add(ImageLoader.getIcon("rosterIcon.svg"));
            svgIcons.add(ImageLoader.getIcon("settingsIcon.svg"));
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Failed to load SVG icons for welcome screen: {0}", ex.getMessage()); // @Strings
        }
        //Loading the modules information.
        modulesInfo[0] = new moduleInfo(bundle.getString("studiojey.screen.reports"), bundle.getString("welcomePanel.reportsDesc"));
        modulesInfo[1] = new moduleInfo(bundle.getString("studiojey.screen.stock"), bundle.getString("welcomePanel.stockDesc"));
        modulesInfo[2] = new moduleInfo(bundle.getString("studiojey.screen.services"), bundle.getString("welcomePanel.servicesDesc"));
        modulesInfo[3] = new moduleInfo(bundle.getString("studiojey.screen.sale"), bundle.getString("welcomePanel.saleDesc"));
        modulesInfo[4] = new moduleInfo(bundle.getString("studiojey.screen.appointment"), bundle.getString("welcomePanel.appointmentDesc"));
        modulesInfo[5] = new moduleInfo(bundle.getString("studiojey.screen.client"), bundle.getString("welcomePanel.clientDesc"));
        modulesInfo[6] = new moduleInfo(bundle.getString("studiojey.screen.staff"), bundle.getString("welcomePanel.staffDesc"));
        modulesInfo[7] = new moduleInfo(MessageFormat.format(bundle.getString("studiojey.screen.roster"),
                bundle.getString("studiojey.roster")), bundle.getString("welcomePanel.rosterDesc"));
        modulesInfo[8] = new moduleInfo(bundle.getString("studiojey.screen.settings"), bundle.getString("welcomePanel.settingsDesc"));
        int i = 0;
        try {
            //Converting the svg icons to buffered images and then creating a reflected picture from them.
            for (; i < svgIcons.size(); i++) {
                // Each SVG is rasterised and reflected, and only the reflected image is kept. It
                // sits in iconList at the same index as its SVG and its module info.
                BufferedImage image = ImageLoader.getBufferedImage(svgIcons.get(i));
                //Invoking the createReflectedPicture() method to produce the reflected picture.
                iconList.add(createReflectedPicture(image));
                // With nine icons and MAX_ICON_DISPLAY 5 this fires at i = 9/2 + 2 = 6. It makes
                // icon 4 the main and home icon and starts the fade once seven images exist. Any
                // exception in the loop goes to the catch below, which selects icon 0 and starts
                // the fader there.
                if (i == (svgIcons.size() / 2) + MAX_ICON_DISPLAY - 3) {
                    setIconIndex(i - (MAX_ICON_DISPLAY - 3));
                    iconMiddle = i - (MAX_ICON_DISPLAY - 3);
                    startFader();
                }
                //Finally flush the image and set it to null, cleaning up memory 
                //footprint.
                image.flush();
                image = null;
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Failed to load welcome icon images: {0}", e.getMessage()); // @Strings
            //Start the fader even if loading failed at the middle of the loop. So as to show the previously loaded icons.
            setIconIndex(0);
            // paintComponent draws nothing until faderTimer exists, so the fader is started even
            // after a partial load.
            startFader();
        }
        try {
            skipPreviousButton = ImageLoader.getIcon("navBtnSkipPrevious.svg");
            previousButton = ImageLoader.getIcon("navBtnPrevious.svg");
            homeButton = ImageLoader.getIcon("navBtnHome.svg");
            nextButton = ImageLoader.getIcon("navBtnNext.svg");
            skipNextButton = ImageLoader.getIcon("navBtnSkipNext.svg");
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Failed to load welcome navigation button images: {0}", e.getMessage()); // @Strings
        }
        try {
            scaleBiggerBtn = ImageLoader.getIcon("scaleBigger.svg");
            scaleSmallerBtn = ImageLoader.getIcon("scaleSmaller.svg");
            scaleResetBtn = ImageLoader.getIcon("scaleReset.svg");

        } catch (Exception e) {
            logger.log(Level.SEVERE, "Failed to load welcome scale button images: {0}", e.getMessage()); // @Strings
        }
        loadingDone = true;
        // Fewer loaded icons than MAX_ICON_DISPLAY are only logged; the panel carries on with
        // whatever loaded.
        if (iconList.size() < MAX_ICON_DISPLAY) {
            logger.log(Level.SEVERE, "Failed to load all icon images, number of icon images loaded: {0}", iconList.size()); // @Strings
        }
    }

    /**
     * Sets the absolute position of the icons union and schedules a repaint.
     * @param position the percentage position of the icons union.
     */
    void setPosition(double position) {
        // Only the stored position changes here. Setting damaged makes the next paint rebuild the
        // layout.
        this.iconPosition = position;
        damaged = true;
        repaint();
    }

    /**
     * Sets the sigma of the normal distribution function. And also
     * proceeds then with computing the normalizing coefficient rho
     * and some utility parts of the used equation.
     * @param sigma
     */
    public final void setSigma(double sigma) {
        this.sigma = sigma;
        rho = 1;
        computeEquationParts();
        // rho has to be reset to 1 before this call so that the value at x = 0 comes out as
        // sqrt(2*pi)/sigma. Dividing the multiplier by it on the next line makes the curve peak at
        // exactly 1. With sigma 0.5 the modifier becomes exp(-x*x): 1 at the centre, about 0.85 at
        // position 0.4 and about 0.53 at 0.8.
        rho = computeModifierUnprotected(0);
        computeEquationParts();
        damaged = true;
        repaint();
    }

    /**
     * Sets the spacing between icons. Spacing should be any value between
     * 0.0 and 1.0.
     * @param spacing
     */
    public void setSpacing(double spacing) {
        // Values outside 0..1 throw, while 0 and 1 themselves are accepted.
        if (spacing < 0 || spacing > 1.0) {
            throw new IllegalArgumentException("Spacing must be < 1.0 and > 0.0"); // @Strings - internal string
        }
        this.iconSpacing = spacing;
        damaged = true;
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        // The preferred size is three icons wide and two high, 420 by 280 when ICON_DIMENSION is
        // 140.
        return new Dimension(ICON_DIMENSION * 3, ICON_DIMENSION * 2);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    protected void paintChildren(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        //Store a reference to the current Composite object.
        Composite oldComposite = g2.getComposite();
        //Children are painted with the veil alpha level, which is zero, so they stay invisible.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, veilAlphaLevel));
        super.paintChildren(g);
        //Restore the previous Composite.
        g2.setComposite(oldComposite);
    }

    @Override
    protected void paintComponent(Graphics g) {
        //Call the superclass to paint background if needed (defined by
        //other states at a higher level associated with owner object).
        super.paintComponent(g);
        //Exit this method from its beginning if loading didn't finish properly.
        if (!loadingDone || faderTimer == null) {
            // faderTimer is null until startFader runs in init, and again after cleanUp. Nothing
            // is drawn from the icon lists in either state.
            return;
        }
        Insets insets = getInsets();
        int x = insets.left, y = insets.top;
        int panelWidth = getWidth() - insets.left - insets.right;
        int panelhHeight = getHeight() - insets.top - insets.bottom;
        Graphics2D g2 = (Graphics2D) g;
        //Setting rendering hint for improved scaled drawing quality.
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        //Setting rendering hint for improved scaled drawing antialiasing.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        //Store a reference to the current composite alpha level.
        Composite oldComposite = g2.getComposite();
        // The layout is rebuilt only after a change of position, index, spacing, sigma or size.
        // Other repaints, such as fade ticks, reuse drawableIcons and read the current alpha
        // through getAlpha.
        if (damaged) {
            drawableIcons = sortIconsByDepth(x, y, panelWidth, panelhHeight);
            damaged = false;
        }
        drawIcons(g2, drawableIcons);
        //DrawableIcons length could be 0 in case of small size window
        //but this would be temporarily till the window resume its standard
        //size. So we have to check about the length to avoid accessing
        //and empty array component (in this case: element number 0).
        if (drawableIcons.length > 0) {
            drawIconName(g2);
        }
        drawControlButtons(g2);
        drawScaleButtons(g2);
        //Finally return the old composite object.
        g2.setComposite(oldComposite);
    }

    /**
     * This method sorts the all icons that are drawable to give the correct order
     * of drawing icons in order that the front most is drawn last and the 
     * backward most icon is drawn first.
     * @param x the bounds x on the application panel.
     * @param y the bounds y on the application panel.
     * @param panelWidth the width of the application panel.
     * @param panelhHeight the height of the application panel.
     * @return the sorted array of the drawable icons.
     */
    private DrawableIcon[] sortIconsByDepth(int x, int y, int panelWidth, int panelhHeight) {
        List<DrawableIcon> drawables = new LinkedList<DrawableIcon>();
        //Each icon is promoted with its offset relative to the current main icon.
        for (int i = 0; i < iconList.size(); i++) {
            // Offsets run from -iconIndex to size - 1 - iconIndex, so every icon is tried. Those
            // too small or off-screen are dropped.
            promoteIconToDrawable(drawables, x, y, panelWidth, panelhHeight, i - iconIndex);
        }
        DrawableIcon[] lclDrawableIcons = new DrawableIcon[drawables.size()];
        lclDrawableIcons = drawables.toArray(lclDrawableIcons);
        Arrays.sort(lclDrawableIcons);
        drawables.clear();
        drawables = null;
        return lclDrawableIcons;
    }

    private void drawIcons(Graphics2D g2, DrawableIcon[] drawableIcons) {
        for (DrawableIcon icon : drawableIcons) {
            AlphaComposite c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) icon.getAlpha());
            g2.setComposite(c);
            g2.drawImage(iconList.get(icon.getIndex()),
                    (int) icon.getX(),
                    (int) icon.getY(),
                    icon.getWidth(),
                    icon.getHeight(),
                    null);
            //If the icon alpha value is the max which is 1.0, then also paint the
            //original Svg icon over the drawn image.
            if(icon.getAlpha() == 1d) {
                // This runs only for the fully opaque main icon at rest. Its width equals the
                // unscaled image width, so the SVG drawn at its natural size lines up with the
                // raster copy. A separate Graphics keeps the translation from carrying over to
                // later icons.
                Graphics2D g3 = (Graphics2D) g2.create();
                //get the Svg icon Button.
                JLabel iconWrapper = getIconBtn(svgIcons.get(icon.getIndex()));
                g3.translate((int) (icon.getX()), (int) (icon.getY()));
                iconWrapper.paint(g3);
                g3.dispose();
            }
        }
    }

    /**
     * The bounds set here are what getHitButton tests, so they are valid only after the first
     * paint.
     */
    private void drawScaleButtons(Graphics2D g2) {
        //COMPUTES THE SIZE OF THE BORDER OF THE SCALE BUTTONS.
        int borderWidth = (SCALE_BTN_INSET * 2) +
                (scaleBiggerBtn.getIconWidth());
        int borderHeight = (SCALE_BTN_INSET * 2) +
                (scaleBiggerBtn.getIconWidth() * 3)
                + SCALE_BTN_GAP * 2;
        //DRAW BORDER OF THE SCALE BUTTONS.
        Graphics2D gScaleBorder = (Graphics2D) g2.create();
        gScaleBorder.setColor(Color.BLACK);
        gScaleBorder.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gScaleBorder.setComposite(AlphaComposite.SrcOver.derive(0.3f));
        gScaleBorder.fillRoundRect(SCALE_PANEL_INSET, SCALE_PANEL_INSET, borderWidth, borderHeight,
                SCALE_PANEL_ARC, SCALE_PANEL_ARC);
        gScaleBorder.dispose();
        //DRAWING THE BUTTONS.
        Graphics2D gScaleBtns = (Graphics2D) g2.create();
        gScaleBtns.setComposite(AlphaComposite.SrcOver.derive(0.9f));
        int scaleBtnX = SCALE_PANEL_INSET + SCALE_BTN_INSET,
                scaleBtnY = SCALE_PANEL_INSET + SCALE_BTN_INSET;
        //DRAW THE SCALE UP BUTTON.
        scaleBiggerBtnBounds.setBounds(scaleBtnX,
                scaleBtnY, scaleBiggerBtn.getIconWidth(), scaleBiggerBtn.getIconHeight());
        JLabel scaleBiggerWrapper = getIconBtn(scaleBiggerBtn);
        gScaleBtns.translate(scaleBtnX, scaleBtnY);
        scaleBiggerWrapper.paint(gScaleBtns);
        //DRAW THE SCALE DOWN BUTTON.
        scaleBtnY += scaleBiggerBtn.getIconHeight() + SCALE_BTN_GAP;
        scaleSmallerBtnBounds.setBounds(scaleBtnX,
                scaleBtnY, scaleSmallerBtn.getIconWidth(), scaleSmallerBtn.getIconHeight());
        JLabel scaleSmallerWrapper = getIconBtn(scaleSmallerBtn);
        gScaleBtns.translate(0, scaleSmallerBtn.getIconHeight() + CONTROL_BUTTONS_GAP);
        scaleSmallerWrapper.paint(gScaleBtns);
        //DRAW THE SCALE RESET BUTTON.
        scaleBtnY += scaleSmallerBtn.getIconHeight() + SCALE_BTN_GAP;
        scaleResetBtnBounds.setBounds(scaleBtnX,
                scaleBtnY, scaleResetBtn.getIconWidth(), scaleResetBtn.getIconHeight());
        JLabel scaleResetWrapper = getIconBtn(scaleResetBtn);
        gScaleBtns.translate(0, scaleSmallerBtn.getIconHeight() + CONTROL_BUTTONS_GAP);
        scaleResetWrapper.paint(gScaleBtns);
        gScaleBtns.dispose();
    }

    /**
     * This method is responsible for drawing the control buttons to help navigate the icons.
     * These buttons are: (Skip to next, Skip to previous, Move to next, Move to previous,
     * Move to home).
     * @param g2 the Graphics2D instance of the GUI graphics system.
     */
    private void drawControlButtons(Graphics2D g2) {
        //COMPUTES THE SIZE OF THE BORDER OF THE CONTROL BUTTONS.
        int borderWidth = CONTROL_BUTTONS_GAP +
                skipPreviousButton.getIconWidth() +
                CONTROL_BUTTONS_GAP + previousButton.getIconWidth() +
                CONTROL_BUTTONS_GAP + homeButton.getIconWidth() + CONTROL_BUTTONS_GAP +
                nextButton.getIconWidth() +
                CONTROL_BUTTONS_GAP +
                skipNextButton.getIconWidth() + CONTROL_BUTTONS_GAP;
        // Both sizes count a gap on each side and between buttons: five icons and six gaps across,
        // one icon and two gaps high.
        int borderHeight = CONTROL_BUTTONS_GAP + skipPreviousButton.getIconHeight() + CONTROL_BUTTONS_GAP;
        //DRAW BORDER OF THE CONTROL BUTTONS.
        Graphics2D gControlBtnsBorder = (Graphics2D) g2.create();
        gControlBtnsBorder.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gControlBtnsBorder.setComposite(AlphaComposite.SrcOver.derive(0.4f));
        // The bar is centred horizontally. Dividing by 1.17 instead of 2 moves it toward the
        // bottom; a 600 px panel and a 40 px bar give y = 560 / 1.17, about 478.
        int x = (int) ((getWidth() - borderWidth) / 2.0);
        int y = (int) ((getHeight() - borderHeight) / 1.17);
        // The gradient runs from light grey at the top edge to dark grey at mid-height and stays
        // dark below that.
        GradientPaint painter = new GradientPaint(x, y, Color.LIGHT_GRAY, x, y + (borderHeight / 2), Color.DARK_GRAY);
        gControlBtnsBorder.setPaint(painter);
        gControlBtnsBorder.fillRoundRect(x, y, borderWidth, borderHeight, CONTROL_BUTTONS_BORDER_ARC, CONTROL_BUTTONS_BORDER_ARC);
        gControlBtnsBorder.drawRoundRect(x, y, borderWidth, borderHeight, CONTROL_BUTTONS_BORDER_ARC, CONTROL_BUTTONS_BORDER_ARC);
        gControlBtnsBorder.dispose();
        // Buttons start one gap inside the border.
        x += CONTROL_BUTTONS_GAP;
        y += CONTROL_BUTTONS_GAP;
        //DRAWING THE BUTTONS.
        Graphics2D gControlBtns = (Graphics2D) g2.create();
        gControlBtns.setComposite(AlphaComposite.SrcOver.derive(1f));
        //DRAW THE TRANSITION BACKWARD BY 2 BUTTON.
        skipPreviousButtonBounds.setBounds(x, y, skipPreviousButton.getIconWidth(), skipPreviousButton.getIconHeight());
        JLabel skipPrevBtnWrapper = getIconBtn(skipPreviousButton);
        gControlBtns.translate(x, y);
        skipPrevBtnWrapper.paint(gControlBtns);
        //DRAW THE TRANSITION BACKWARD BY 1 BUTTON.
        x += previousButton.getIconWidth() + CONTROL_BUTTONS_GAP;
        previousButtonBounds.setBounds(x, y, previousButton.getIconWidth(), previousButton.getIconHeight());
        JLabel prevBtnWrapper = getIconBtn(previousButton);
        // x and the translation advance by the same width, which keeps the stored hit bounds over
        // the painted button.
        gControlBtns.translate(previousButton.getIconWidth() + CONTROL_BUTTONS_GAP, 0);
        prevBtnWrapper.paint(gControlBtns);
        //DRAW THE TRANSITION TO HOME BUTTON.
        x += homeButton.getIconWidth() + CONTROL_BUTTONS_GAP;
        homeButtonBounds.setBounds(x, y, homeButton.getIconWidth(), homeButton.getIconHeight());
        JLabel homeBtnWrapper = getIconBtn(homeButton);
        gControlBtns.translate(homeButton.getIconWidth() + CONTROL_BUTTONS_GAP, 0);
        homeBtnWrapper.paint(gControlBtns);
        //DRAW THE TRANSITION FORWARD BY 1 BUTTON.
        x += nextButton.getIconWidth() + CONTROL_BUTTONS_GAP;
        nextButtonBounds.setBounds(x, y, nextButton.getIconWidth(), nextButton.getIconHeight());
        JLabel nextBtnWrapper = getIconBtn(nextButton);
        gControlBtns.translate(nextButton.getIconWidth() + CONTROL_BUTTONS_GAP, 0);
        nextBtnWrapper.paint(gControlBtns);
        //DRAW THE TRANSITION FORWARD BY 2 BUTTON.
        x += skipNextButton.getIconWidth() + CONTROL_BUTTONS_GAP;
        skipNextButtonBounds.setBounds(x, y, skipNextButton.getIconWidth(), skipNextButton.getIconHeight());
        JLabel skipNextBtnWrapper = getIconBtn(skipNextButton);
        gControlBtns.translate(skipNextButton.getIconWidth() + CONTROL_BUTTONS_GAP, 0);
        skipNextBtnWrapper.paint(gControlBtns);
        gControlBtns.dispose();
    }

    /**
     * draw the name and the description of the icon.
     * @param g2 the Graphics2D instance of the GUI graphics system.
     */
    private void drawIconName(Graphics2D g2) {
        Composite composite = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, textAlphaLevel));
        //Setting rendering hint for improved scaled drawing antialiasing.
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        FontRenderContext context = g2.getFontRenderContext();
        float text_y = drawIconText(g2, context);
        drawIconDesc(g2, context, text_y);
        g2.setComposite(composite);
    }

    /**
     * draw the title of the icon.
     * @param g2 the Graphics2D instance of the GUI graphics system.
     * @param context the font rendering context.
     * @return the y-ordinate from which the icon description position
     * is computed.
     */
    private float drawIconText(Graphics2D g2, FontRenderContext context) {
        Font fontTitle = new Font("SansSerif", Font.PLAIN, ICON_TEXT_SIZE); // @Strings - internal string
        TextLayout layout = new TextLayout(iconTitle, fontTitle, context);
        Rectangle2D bounds = layout.getBounds();
        double width = bounds.getWidth();
        double height = bounds.getHeight();
        float text_x = (float) ((getWidth() - width) / 2.0);
        // The title baseline sits ICON_DIMENSION / 1.15 above the vertical centre. A 600 px panel,
        // 20 px text and an ICON_DIMENSION of 140 give a baseline near 188.
        float text_y = (float) (((getHeight() + height) / 2.0) - ((double) ICON_DIMENSION / 1.15));
        // Drawing in black one pixel lower first leaves a dark edge under the white text.
        g2.setColor(Color.BLACK);
        layout.draw(g2, text_x, text_y + 1);
        g2.setColor(Color.WHITE);
        layout.draw(g2, text_x, text_y);
        layout = null;
        bounds = null;
        // This returns the top of the title's text box, about 168 for the numbers above.
        return (float) (text_y - height);
    }

    private void drawIconDesc(Graphics2D g2, FontRenderContext context, float y) {
        //Drawing the description of the icon (Short description of
        //the module this icon represents).
        g2.setColor(Color.GRAY);
        AttributedString paragraph = new AttributedString(iconDesc);
        paragraph.addAttribute(TextAttribute.FONT, new Font("SansSerif", // @Strings - internal string
                Font.PLAIN, ICON_DESC_TEXT_SIZE));
        AttributedCharacterIterator paraIterator = paragraph.getIterator();
        int paragraphStart = paraIterator.getBeginIndex();
        int paragraphEnd = paraIterator.getEndIndex();
        LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paraIterator, context);
        // Lines wrap at 40 % of the panel width, 400 px in a 1000 px panel. Each line is centred
        // on its own and shifted right by Unit.get(5).
        float wrappingWidth = (float) (getWidth() / 2.5d);
        lineMeasurer.setPosition(paragraphStart);
        TextLayout local_paraLayout;
        //Drawing the first line of the paragraph separately to obtain
        //an initial placement of the entire paragraph (top-left) position.
        local_paraLayout = lineMeasurer.nextLayout(wrappingWidth);
        Rectangle2D bounds = local_paraLayout.getBounds();
        float drawPosX = (float) (((getWidth() - bounds.getWidth()) / 2.0) + Unit.get(5));
        // The first description line is placed at two thirds of that value: 168 gives about 112,
        // less half the line height.
        float drawPosY = (float) ((y / 1.5) - (bounds.getHeight() / 2.0));
        local_paraLayout.draw(g2, drawPosX, drawPosY);
        //Drawing the rest of the lines of the paragraph.
        while (lineMeasurer.getPosition() < paragraphEnd) {
            local_paraLayout = lineMeasurer.nextLayout(wrappingWidth);
            bounds = local_paraLayout.getBounds();
            //Line Spacing between each of the paragraph lines.
            drawPosY += local_paraLayout.getAscent()
                    + local_paraLayout.getDescent() + Unit.get(3);
            drawPosX = (float) (((getWidth() - bounds.getWidth()) / 2.0) + Unit.get(5));
            local_paraLayout.draw(g2, drawPosX, drawPosY);
        }
        bounds = null;
        lineMeasurer = null;
        local_paraLayout = null;
        paragraph = null;
    }

    /**
     * Promotes the icon at requested offset index indicated by the specified offset parameter
     * to DrawableIcon and add it to the specified list.
     * @param drawables the list that will contain icons ready to be drawn.
     * @param x the absoulute topleft x-coodinate.
     * @param y the absolute topleft y-coordiante.
     * @param panelWidth the panel screen width.
     * @param panelhHeight the panel screen height.
     * @param iconIndexoffset the requested offset, can be any number, positive (scrolled
     * right side), negative (scrolled left side), zero (no scroll).
     */
    private void promoteIconToDrawable(List<DrawableIcon> drawables, int x, int y, 
            int panelWidth, int panelhHeight, int iconIndexoffset) {
        //Compute the spacing between this icon and the main icon.
        double spacing = iconIndexoffset * iconSpacing;
        //Fix the icon position depending on the current shifting offset.
        double lclIconPosition = iconPosition + spacing;
        //Checking that the requested index falls on a valid component index.
        if ((iconIndex + iconIndexoffset) < 0 ||
                (iconIndex + iconIndexoffset) >= iconList.size()) {
            return;
        }
        Image icon = iconList.get(iconIndex + iconIndexoffset);
        int iconWidth = icon.getWidth(null);
        int iconHeight = icon.getHeight(null);
        //Get the zOrder of the icon at requested offset, the zOrder is the computed value using 
        //the latest set sigma parameter of the normal distribution function, clamped to
        //-1 and 1; a value of 1 means the icon is the closest to the front screen.
        double zOrder = computeModifier(lclIconPosition);
        // Width and height are scaled by zOrder. For example, a 140 px wide image at position 0.4
        // with sigma 0.5 is drawn about 119 px wide. A size that truncates to zero is skipped.
        int newWidth = (int) (iconWidth * zOrder);
        if (newWidth == 0) {
            //Skip this icon, it is too small to be drawn.
            return;
        }
        // The stored image holds the icon plus its reflection, so newHeight is twice the visible
        // icon and the vertical centring below uses half of it. For a 400 px panel and a newHeight
        // of 240, iconY = y + (400 - 120) / 2 = y + 140.
        int newHeight = (int) (iconHeight * zOrder);
        if (newHeight == 0) {
            //Skip this icon, it is too small to be drawn.
            return;
        }
        //Center the icon horizontally in the panel.
        double iconX = x + (panelWidth - newWidth) / 2d;
        //Set icon's vertical position.
        double iconY = y + (panelhHeight - newHeight / 2d) / 2d;
        // Positions are measured in half panel widths from the centre. In a 1000 px panel the
        // neighbour at position 0.4 is shifted 200 px to the right.
        double semiWidth = panelWidth / 2.0d;
        //Shift to the center of the icon's requested position.
        iconX += lclIconPosition * semiWidth;
        // Icons dropped here are absent from drawableIcons, so scrollAndAnimateBy cannot animate
        // to them and HOME falls back to a direct jump.
        if (iconX >= panelWidth || iconX < -newWidth) {
            //Drawing skipped for invisible icon which lies outside the panel clipping bounds.
            //Overflown from either sides.
            return;
        }
        drawables.add(new DrawableIcon(iconIndex + iconIndexoffset, iconX, iconY, newWidth,
                newHeight, lclIconPosition, zOrder));
        icon.flush();
        icon = null;
    }

    /**
     * Starts the fader which is responsible for an initial fade animation of the icons.
     */
    private void startFader() {
        faderAction = new FaderAction();
        faderTimer = new Timer(35, faderAction);
        faderTimer.start();
    }

    /**
     * This method is just responsible for precomputing a multiplier member of the equation
     * and the coefficient of the whole distribution equation. This is useful to be computed only
     * once, rather than computing it for each and every point in the whole squence of icons.
     * Must be invoked immediately when first assigning any sigma value or any rho value to the
     * normal distribution function and should be done just before calling the method 
     * 'computeModifierUnprotected(double x)'.
     * @see #computeModifier(double)
     */
    private void computeEquationParts() {
        // sigma must not be zero, since that turns the modifier into NaN. exp_member is 4*sigma^2,
        // so the default sigma of 0.5 gives 1.
        exp_multiplier = Math.sqrt(2 * Math.PI) / sigma / rho;
        exp_member = 4 * sigma * sigma;
    }

    /**
     * With the normalisation done in setSigma the result lies in (0, 1]. It is used both as the
     * icon scale and as part of the alpha, and AlphaComposite only accepts values from 0 to 1.
     */
    double computeModifier(double x) {
        double result = computeModifierUnprotected(x);
        //Clamp the distribution result to the range -1.0 to 1.0.
        if (result > 1) {
            result = 1;
        } else if (result < -1) {
            result = -1;
        }
        return result;
    }

    /**
     * This method represents the core of the distribution function, it is just
     * a simple equation. CAUTION: avoid calling this method explicitly by the user
     * because the equation parts must have been originally computed and set
     * before using this method.
     * @param x
     * @return the unclamped distribution result.
     */
    private double computeModifierUnprotected(double x) {
        //Gaussian curve scaled by the precomputed multiplier.
        return exp_multiplier * Math.exp(-x * x / exp_member);
    }

    /**
     * Adds input listeners for mouse, mouse motion, mouse wheel and key events.
     */
    private void addInputListeners() {
        addMouseListener(focusGrabber);
        addMouseListener(iconScroller);
        addMouseListener(swipeScroller);
        addMouseMotionListener(swipeScroller);
        addMouseMotionListener(cursorChanger);
        addMouseWheelListener(wheelScroller);
        addKeyListener(keyScroller);
    }

    private void initInputListeners() {
        focusGrabber = new FocusGrabber();
        iconScroller = new IconScroller();
        swipeScroller = new SwipeScroller();
        cursorChanger = new CursorChanger();
        wheelScroller = new MouseWheelScroller();
        keyScroller = new KeyScroller();
    }

    /**
     * Removes previously added input listeners, no constraints about their
     * previous added order is applied. This allow removing input listeners
     * in any random order after they have been added.
     */
    private void removeInputListeners() {
        removeMouseListener(focusGrabber);
        removeMouseListener(iconScroller);
        removeMouseListener(swipeScroller);
        removeMouseMotionListener(swipeScroller);
        removeMouseMotionListener(cursorChanger);
        removeMouseWheelListener(wheelScroller);
        removeKeyListener(keyScroller);
    }
    
    /**
     * Each call makes a new label that is never attached to the component. It is sized to its icon
     * so that painting it into a translated Graphics draws the icon at that origin.
     */
    private JLabel getIconBtn(Icon icon) {
        JLabel btnWrapper = new JLabel();
        btnWrapper.setOpaque(false);
        btnWrapper.setFocusable(false);
        btnWrapper.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        btnWrapper.setIcon(icon);
        btnWrapper.setSize(icon.getIconWidth(), icon.getIconHeight());
        return btnWrapper;
    }

    /**
     * index must lie within the bounds of modulesInfo. Title and description are always refreshed
     * together with the index.
     */
    private void setIconIndex(int index) {
        this.iconIndex = index;
        iconTitle = modulesInfo[index].getModuleTitle();
        iconDesc = modulesInfo[index].getModuleDesc();
    }

    /**
     * Control the key scrolling mechanism.
     */
    private class KeyScroller extends KeyAdapter {
        @Override                
        public void keyPressed(KeyEvent e) {
            int keyCode = e.getKeyCode();
            switch(keyCode) {
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                    scrollAndAnimateBy(1);
                    break;
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                    scrollAndAnimateBy(-1);
                    break;
                case KeyEvent.VK_HOME:
                    // -iconIndex - 1 is always below zero, so scrollBy clamps to the first icon.
                    // END likewise lands on the last one. Neither is animated.
                    scrollBy(-iconIndex - 1);
                    break;
                case KeyEvent.VK_END:
                    scrollBy(iconList.size() - iconIndex - 1);
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    scrollAndAnimateBy(2);
                    break;
                case KeyEvent.VK_PAGE_UP:
                    scrollAndAnimateBy(-2);
                    break;
                case KeyEvent.VK_ENTER:
                    showModule();
                    break;
            }
        }
    }
    
    /**
     * This jumps at once without animation and clamps to 0..size-1, so any increment is accepted.
     */
    private void scrollBy(int increment) {
        if(!loadingDone) {
            return;
        }
        if(iconIndex + increment < 0) {
            setIconIndex(0);
        } else if(iconIndex + increment >= iconList.size()) {
            setIconIndex(iconList.size() - 1);
        } else {
            setIconIndex(iconIndex + increment);
        }
        damaged = true;
        repaint();
    }

    private void scrollAndAnimateBy(int increment) {
        // A new scroll is ignored while an animation runs. The target index is clamped to the icon
        // range and is animated only if it is currently drawn; otherwise nothing happens.
        if(!loadingDone || (scrollerTimer != null && scrollerTimer.isRunning())) {
            return;
        }
        int index = iconIndex + increment;
        if(index < 0) {
            index = 0;
        } else if(index >= iconList.size()) {
            index = iconList.size() - 1;
        }
        DrawableIcon drawable = null;
        for(DrawableIcon icon : drawableIcons) {
            if(icon.index == index) {
                drawable = icon;
                break;
            }
        }
        if(drawable != null) {
            scrollAndAnimate(drawable);
        }
    }

    /**
     * Control the animated scrolling to reach the targeted icon represented by
     * the specified drawable.
     */
    private void scrollAndAnimate(DrawableIcon drawable) {
        if(!loadingDone) {
            return;
        }
        autoScroller = new AutoScroller(drawable);
        scrollerTimer = new Timer(10, autoScroller);
        scrollerTimer.start();
    }
    
    /**
     * Control the scrolling mechanism by mouse wheel.
     */
    private class MouseWheelScroller implements MouseWheelListener {

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            // The rotation is passed as is, so a turn of three notches asks for three icons, still
            // clamped at the ends.
            int increment = e.getWheelRotation();
            scrollAndAnimateBy(increment);
        }
    }
    
    private class FocusGrabber extends MouseAdapter {
        
        @Override
        public void mouseClicked(MouseEvent e) {
            // A click takes keyboard focus so that KeyScroller receives key events.
            requestFocusInWindow();
        }
    }
    
    /**
     * Shows a hand cursor while the mouse pointer is over an icon or a button.
     */
    private class CursorChanger extends MouseMotionAdapter {

        @Override
        public void mouseMoved(MouseEvent e) {
            // Cursor updates pause during animated scrolls and before the first layout.
            if((scrollerTimer != null && scrollerTimer.isRunning()) || drawableIcons == null)
            {
                return;
            }
            int x = e.getX();
            int y = e.getY();
            DrawableIcon icon = getHitIcon(x, y);
            if(icon != null) {
                getParent().setCursor(Cursor.getPredefinedCursor(Cursor.
                            HAND_CURSOR));
            } else if(isHitButton(x, y)) {
                getParent().setCursor(Cursor.getPredefinedCursor(Cursor.
                            HAND_CURSOR));
            } else {
                getParent().setCursor(Cursor.getPredefinedCursor(Cursor.
                            DEFAULT_CURSOR));
            }
        }
    }

    private class SwipeScroller extends MouseInputAdapter {

        private final long SWIPE_DURATION = 90;
        int dragX = -1, dragY = -1;
        long dragStartTime;

        @Override
        public void mouseDragged(MouseEvent e) {
            if((faderTimer != null && faderTimer.isRunning())
                    || (scrollerTimer != null
                    && scrollerTimer.isRunning()) || drawableIcons
                    == null) {
                return;
            }
            // A dragX of -1 means no drag is in progress. The first drag event only records the
            // start point and time.
            if(dragX == -1) {
                dragX = e.getX();
                dragStartTime = System.currentTimeMillis();
                return;
            }
            long dragDuration = System.currentTimeMillis() - dragStartTime;
            // After 90 ms each drag event scrolls one icon: dragging left moves to the next icon,
            // any other movement to the previous one. dragStartTime is not reset, so later events
            // scroll again as soon as the running animation ends.
            if(dragDuration > SWIPE_DURATION) {
                if(e.getX() < dragX) {
                    scrollAndAnimateBy(1);
                    dragX = e.getX();
                } else {
                    scrollAndAnimateBy(-1);
                    dragX = e.getX();
                }
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            dragX = -1;
            dragY = -1;
        }
    }


    private class IconScroller extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            // Presses are ignored during the initial fade, during an animated scroll and before
            // the first layout.
            if((faderTimer != null && faderTimer.isRunning()) || (scrollerTimer
                    != null && scrollerTimer.isRunning()) || drawableIcons
                    == null) {
                return;
            }
            int x = e.getX();
            int y = e.getY();
            if(e.getButton() == MouseEvent.BUTTON1) {
                DrawableIcon icon = getHitIcon(x, y);
                // Pressing a side icon brings it to the centre and pressing the centred one opens
                // its module. A miss falls through to the button test, where -1 matches no case.
                if(icon != null && icon.getIndex() != iconIndex) {
                    scrollAndAnimate(icon);
                } else if(icon != null && icon.getIndex() == iconIndex) {
                    showModule();
                } else {
                    int buttonId = getHitButton(x, y);
                    switch(buttonId) {
                        case SKIP_PREVIOUS_BTN:
                            scrollAndAnimateBy(-2);
                            break;
                        case PREVIOUS_BTN:
                            scrollAndAnimateBy(-1);
                            break;
                        case HOME_BTN: {
                            // The home icon is the one centred in init. If it is not drawn it
                            // cannot be animated to, so the index jumps there directly; the scroll
                            // amount is iconMiddle - iconIndex in either direction.
                            DrawableIcon homeIcon = getIconByIndex(iconMiddle);
                            if(homeIcon != null) {
                                scrollAndAnimate(homeIcon);
                            } else {
                                int scroll = 0;
                                //Scroll directly toward the iconMiddle.
                                if(iconIndex > iconMiddle) {
                                    scroll = (-iconIndex) + iconMiddle;
                                } else if(iconIndex < iconMiddle) {
                                    scroll = iconMiddle - iconIndex;
                                }
                                scrollBy(scroll);
                            }
                            break;
                        }
                        case NEXT_BTN:
                            scrollAndAnimateBy(1);
                            break;
                        case SKIP_NEXT_BTN:
                            scrollAndAnimateBy(2);
                            break;
                        case SCALE_BIGGER_BTN: {
                            double newIncScale = Scaler.incrementScaleFactor();
                            // The new factor is handed to the transaction queue. If offer refuses
                            // it, a warning dialog is shown.
                            if(!JeylaStudio.getTmq().offer(new TxnSetScaleFactor(newIncScale))) {
                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                                List<String> btns = new ArrayList<>();
                                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.scale.ErrorFrame"), 
                                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.scaleUp.errorMsg"),
                                        ImageLoader.getIcon("warningIcon.svg"),
                                        btns, true, false);
                                dialog.setVisible(true);
                            }
                            break;
                        }
                        case SCALE_SMALLER_BTN: {
                            double newDecScale = Scaler.decrementScaleFactor();
                            if(!JeylaStudio.getTmq().offer(new TxnSetScaleFactor(newDecScale))) {
                                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                                List<String> btns = new ArrayList<>();
                                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.scale.ErrorFrame"), 
                                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.scaleDown.errorMsg"),
                                        ImageLoader.getIcon("warningIcon.svg"),
                                        btns, true, false);
                                dialog.setVisible(true);
                            }
                            break;
                        }
                        case SCALE_RESET_BTN: {
                            double newResetScale = Scaler.resetScaleFactor();
                            if(!JeylaStudio.getTmq().offer(new TxnSetScaleFactor(newResetScale))) {
                                List<String> btns = new ArrayList<>();
                                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.scale.ErrorFrame"), 
                                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.scaleReset.errorMsg"),
                                        ImageLoader.getIcon("warningIcon.svg"),
                                        btns, true, false);
                                dialog.setVisible(true);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private class DamageManager extends ComponentAdapter {

        @Override
        public void componentResized(ComponentEvent e) {
            damaged = true;
        }

        @Override
        public void componentShown(ComponentEvent evt) {
            // Taking focus when shown lets KeyScroller receive arrow keys without a click first.
            requestFocusInWindow();            
        }
    }

    private class FaderAction implements ActionListener {

        private long start = 0;


        /**
         * Constructing the action resets both alpha levels, so every startFader begins from
         * transparent.
         */
        private FaderAction() {
            alphaLevel = 0;
            textAlphaLevel = 0;
        }

        /**
         * Fades in the icons and their textual information over 500 milliseconds.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Timing starts at the first tick rather than at construction, so a late first tick
            // does not cut the fade short.
            if(start == 0) {
                start = System.currentTimeMillis();
            }
            // Alpha grows linearly from the first tick and reaches 1 after 500 ms, roughly fifteen
            // 35 ms ticks. It is then capped at 1 and the timer stops.
            alphaLevel = (float) (System.currentTimeMillis() - start) / 500f;
            //Increasing the icons textual information opacity.
            textAlphaLevel = alphaLevel;
            if(alphaLevel > 1) {
                alphaLevel = 1;
                textAlphaLevel = 1;
                faderTimer.stop();
            }
            repaint();
        }
    }

    /**
     * Inner utility class that contains the actual needed and ready to draw info by paint() method.
     */
    private class DrawableIcon implements Comparable {

        private int index;
        private final double x, y;
        private final int width, height;
        private final double zOrder, position;

        private DrawableIcon(int index, double x, double y, int width, int height,
                double position, double zOrder) {
            this.index = index;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.position = position;
            this.zOrder = zOrder;
        }

        /**
         * Sorting is by ascending zOrder, so after Arrays.sort the smallest, furthest icons come
         * first and the front icon is painted last.
         */
        @Override
        public int compareTo(Object o) {
            double zOrder2 = ((DrawableIcon) o).zOrder;
            if(zOrder < zOrder2) {
                return -1;
            } else if(zOrder > zOrder2) {
                return 1;
            } else {
                return 0;
            }
        }

        public double getPosition() {
            return position;
        }

        /**
         * Alpha reaches exactly 1 only for an icon at position 0 once the fade has finished.
         * drawIcons relies on this to paint the SVG over the main icon only while it is at rest.
         */
        public double getAlpha() {
            return zOrder * alphaLevel;
        }

        public int getHeight() {
            return height;
        }

        public int getIndex() {
            return index;
        }

        public int getWidth() {
            return width;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }

    /**
     * Inner utility class that contains information of a specific module.
     */
    private class moduleInfo {

        private String moduleTitle, moduleDesc;

        private moduleInfo(String moduleTitle, String moduleDesc) {
            this.moduleTitle = moduleTitle;
            this.moduleDesc = moduleDesc;
        }

        private String getModuleTitle() {
            return moduleTitle;
        }

        private String getModuleDesc() {
            return moduleDesc;
        }

        private void setModuleTitle(String title) {
            this.moduleTitle = title;
        }

        private void setModuleDesc(String desc) {
            this.moduleDesc = desc;
        }
    }

    /**
     * Automatic scroller that is in charge of animated movement of icons. It controls the whole
     * animation of all the moved icons on presentation/GUI layer.
     */
    private class AutoScroller implements ActionListener {

        /**
         * The position of the target icon when the scrolling started.
         */
        private final double position;
        /**
         * The index of the icon that will become the main icon.
         */
        private final int index;
        /**
         * The start time of the animated scrolling.
         */
        private final long start;


        private AutoScroller(DrawableIcon drawable) {
            this.index = drawable.getIndex();
            // position is the target's offset from the centre when the animation starts. The row
            // is moved by -position in proportion to elapsed time, so a target starting at 0.8
            // sits at 0.4 after 225 ms. On the last tick the index switches to the target and the
            // position resets to 0, which puts the target exactly where the animation ended.
            this.position = drawable.getPosition();
            this.start = System.currentTimeMillis();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The text fades out over the first 225 ms, half of ANIM_SCROLL_DELAY, and back in
            // over the rest. Alpha is 0.5 at about 112 ms and again at about 337 ms, and it is
            // capped at 1 from 450 ms.
            long elapsed = (System.currentTimeMillis() - start);
            //Fade the text out during the first half of the animation and in during the second half.
            if(elapsed < 225) {
                textAlphaLevel = (float) (1 - (2 * (elapsed / ANIM_SCROLL_DELAY)));
            } else {
                textAlphaLevel = (float) (((elapsed / ANIM_SCROLL_DELAY) - 0.5) * 2);
                if(textAlphaLevel > 1) {
                    textAlphaLevel = 1;
                }
            }
            // Alpha falls below 0.2 between about 180 ms and 270 ms. There it is held at 0.1 and
            // title and description become a single space. The space stays until setIconIndex
            // restores the real text on the last tick.
            if(textAlphaLevel < 0.2f) {
                textAlphaLevel = 0.1f;
                iconTitle = blankString;
                iconDesc = blankString;
            }
            //Interpolate the position between the start and the target icon's centered position.
            double newPosition = (elapsed / ANIM_SCROLL_DELAY)
                            * (-position);
            //Put an end to the animation once the delay has elapsed.
            if(elapsed >= ANIM_SCROLL_DELAY) {
                Timer timer = (Timer) (e.getSource());
                timer.stop();
                // autoScroller is cleared, but scrollerTimer keeps its reference. It is no longer
                // running, which is what the input handlers test.
                timer.removeActionListener(autoScroller);
                autoScroller = null;
                timer = null;
                //Set the transformed icon to be the main icon
                //at the main canvas.
                setIconIndex(index);
                //Set the absolute position of the transformed icon to be
                //right at the center of the main canvas.
                setPosition(0);
                return;
            }
            //Set the new interpolated icon's position.
            setPosition(newPosition);
        }
    }

    /**
     * Computes the hit icon at the specified point.
     * @param x the x coordinate of the point the user has pressed at on the canvas.
     * @param y the y coordiante of the point the user has pressed at on the canvas.
     * @return the DrawableIcon that was hit at the specified pressed mouse point or null
     * in case nothing was hit.
     */
    private DrawableIcon getHitIcon(int x, int y) {
        // Hit areas cover only the upper half of each drawable, which leaves out the reflection.
        // The array is in back-to-front order, so where icons overlap the first match is the one
        // with the lower zOrder.
        for(DrawableIcon icon : drawableIcons) {
            Rectangle hit = new Rectangle((int) icon.getX(), (int) icon.getY(), icon.getWidth(), icon.getHeight() / 2);
            if(hit.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }
    
    private DrawableIcon getIconByIndex(int index) {
        for(DrawableIcon icon : drawableIcons) {
            if(icon.getIndex() == index) {
                return icon;
            }
        }
        return null;
    }
    
    private boolean isHitButton(int x, int y) {
        if(previousButtonBounds.contains(x, y)) {
            return true;
        } else if(nextButtonBounds.contains(x, y)) {
            return true;
        } else if(homeButtonBounds.contains(x, y)) {
            return true;
        } else if(skipNextButtonBounds.contains(x, y)) {
            return true;
        } else if(skipPreviousButtonBounds.contains(x, y)) {
            return true;
        } else if(scaleBiggerBtnBounds.contains(x, y)) {
            return true;
        } else if(scaleSmallerBtnBounds.contains(x, y)) {
            return true;
        } else if(scaleResetBtnBounds.contains(x, y)) {
            return true;
        }
        return false;
    }
    
    private int getHitButton(int x, int y) {
        if(previousButtonBounds.contains(x, y)) {
            return PREVIOUS_BTN;
        } else if(nextButtonBounds.contains(x, y)) {
            return NEXT_BTN;
        } else if(homeButtonBounds.contains(x, y)) {
            return HOME_BTN;
        } else if(skipPreviousButtonBounds.contains(x, y)) {
            return SKIP_PREVIOUS_BTN;
        } else if(skipNextButtonBounds.contains(x, y)) {
            return SKIP_NEXT_BTN;
        } else if(scaleBiggerBtnBounds.contains(x, y)) {
            return SCALE_BIGGER_BTN;
        } else if(scaleSmallerBtnBounds.contains(x, y)) {
            return SCALE_SMALLER_BTN;
        } else if(scaleResetBtnBounds.contains(x, y)) {
            return SCALE_RESET_BTN;
        }
        return -1;
    }

    /**
     * Performs the icon showing, i.e. launches the particular icon's module.
     */
    private void showModule() {
        DrawableIcon icon = getIconByIndex(iconIndex);
        Rectangle bounds = new Rectangle((int) icon.getX(), (int) icon.getY(), icon.getWidth(), icon.getHeight());
        //Each icon index maps to the screen id of its module.
        switch(iconIndex) {
            case 0:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 6);
                break;
            case 1:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 8);
                break;
            case 2:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 5);
                break;
            case 3:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 2);
                break;
            case 4:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 1);
                break;
            case 5:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 3);
                break;
            case 6:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 4);
                break;
            case 7:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 9);
                break;
            case 8:
                spring.showSpring(bounds, iconList.get(icon.getIndex()), (short) 7);
                break;
        }
    }

    /**
     * Create the reflected version of the specified image.
     */
    private BufferedImage createReflectedPicture(BufferedImage image) {
        //Getting both the image's width and height for future extensive use.
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        BufferedImage alphaMask = createGradientMask(imageWidth, imageHeight);
        return createReflectedPicture(image, alphaMask);
    }

    private BufferedImage createReflectedPicture(BufferedImage image, BufferedImage alphaMask) {
        //Getting both the image's width and height for future extensive use.
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        //Now create a buffered image twice the height of the original instance
        //of bufferedimage to have enough room to drawn the reflected picture.
        BufferedImage buffer = createReflection(image, imageWidth, imageHeight);
        applyAlphaMask(buffer, alphaMask, imageWidth, imageHeight);
        alphaMask.flush();
        alphaMask = null;       
        return buffer;
    }

    private void applyAlphaMask(BufferedImage buffer, BufferedImage alphaMask, 
            int imageWidth, int imageHeight) {
        // DstOut keeps the destination alpha times (1 - mask alpha). The mask is drawn at y =
        // imageHeight, so only the reflected half is affected and the original stays untouched.
        Graphics2D g2 = buffer.createGraphics();
        //DstOut makes the mask erase the reflected part according to the mask's alpha.
        g2.setComposite(AlphaComposite.DstOut);
        //Apply the gradient mask over the lower half containing the reflected picture.
        g2.drawImage(alphaMask, null, 0, imageHeight);
        g2.dispose();
    }

    private BufferedImage createReflection(BufferedImage image, 
            int imageWidth, int imageHeight) {
        // The buffer is twice the image height: the original fills the top half and its mirror the
        // bottom half.
        BufferedImage buffer = new BufferedImage(imageWidth, imageHeight << 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffer.createGraphics();
        //First draw the source image over the upper half of the buffered image.
        g.drawImage(image, null, null);
        //Now flip the image vertically to get the reflection.
        g.translate(0, imageHeight << 1);
        // After translating by twice the height, a y scale of -1 maps source row y to 2h - y. Rows
        // 0..h therefore land upside down in rows 2h..h, directly under the original.
        AffineTransform reflectTransform = AffineTransform.getScaleInstance(1, -1);
        g.drawImage(image, reflectTransform, null);
        g.dispose();
        return buffer;
    }

    /**
     * Creates an alpha gradiant mask which will be used to both cut a part of the reflected image
     * and decorate it with a gradiant effect to make it give a true reflection appearance.
     * @param width the width of the mask and corresponds to the width of the image which to be reflected.
     * @param height the height of the mask.
     */
    private BufferedImage createGradientMask(int width, int height) {
        BufferedImage gradient = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = gradient.createGraphics();
        // Mask alpha rises from 0.5 at the top to 1.0 at half the height and stays at 1.0 below,
        // since the gradient is acyclic. The reflection therefore starts at half opacity, keeps a
        // quarter at a quarter of the way down, and is fully erased from its midpoint on.
        GradientPaint painter = new GradientPaint(0.0f, 0.0f, new Color(1.0f, 1.0f, 1.0f, 0.5f),
                0.0f, height / 2.0f, new Color(1.0f, 1.0f, 1.0f, 1.0f));
        g.setPaint(painter);
        g.fill(new Rectangle2D.Double(0, 0, width, height));
        g.dispose();
        return gradient;
    }
    
    /**
     * This needs an instance whose fader was started. Afterwards paintComponent returns early
     * because faderTimer is null.
     */
    public void cleanUp() {
        //Cleaning up memory and releasing the listeners and resources.
        removeComponentListener(damageManager);
        faderTimer.removeActionListener(faderAction);
        for(int i = 0; i < iconList.size(); i++) {
            iconList.get(i).flush(); //flushing the allocated resources used by the Image object.
        }
        iconList.clear();
        svgIcons.clear();
        damageManager = null;
        faderTimer = null;
        scaleBiggerBtn = null;
        scaleBiggerBtnBounds = null;
        scaleSmallerBtn = null;
        scaleSmallerBtnBounds = null;
        scaleResetBtn = null;
        scaleResetBtnBounds = null;
        skipPreviousButton = null;
        skipPreviousButtonBounds = null;
        previousButton = null;
        previousButtonBounds = null;
        homeButtonBounds = null;
        homeButton = null;
        nextButton = null;
        nextButtonBounds = null;
        skipNextButtonBounds = null;
        skipNextButton = null;
        iconList = null;
        svgIcons = null;
        logger = null;
        bundle = null;
        spring = null;
        //Remove all input listeners for this component.
        removeInputListeners();
        //Finally remove all content of this component.
        removeAll();
    }
}
