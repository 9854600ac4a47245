package com.js.jeylastudio.ui.main;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.interpolation.PropertySetter;
import org.jdesktop.swingx.graphics.ShadowRenderer;
import org.jdesktop.swingx.image.ColorTintFilter;
import org.jdesktop.swingx.image.GaussianBlurFilter;

/**
 * Class Explanation:
 * This is the glass pane that shows over a component e.g. the root pane, together with some operation performed on it.
 * */
@SuppressWarnings("serial")
public class MainGlassPane extends JComponent 
{
	//Attributes
	public static final int MULTI_STEP_DURATION = 750;
	private static final Color SHADING_COLOUR = Color.BLACK;
	private final String FONT_STYLE = "SansSerif";
	
	public static final int GLASS_SHADING			= 0x000001;
	public static final int WAIT_PANE 				= 0x000002;
	public static final int MULTI_STEP_SERVICE_PANE	= 0x000003;
	public static final int CLIENT_SEARCH_PANE 		= 0x000004;
	public static final int DRAG_WIDGET_PANE		= 0x000005;
	
	private int MULTI_STEP_INSTR_FONT_SIZE 	= Unit.get(14);
	private static int glassType = 0;
	
	private int BAR_WIDTH 	= Unit.get(200);	
	private int BAR_HEIGHT 	= Unit.get(10);	
	private static final Color TEXT_COLOR = new Color(0xFFFFFF);	
	private static final float[] GRADIENT_FRACTIONS = new float[] {0.0f, 0.499f, 0.500f, 1.0f};		
	private static final Color GRADIENT_COLORS[] = new Color[] {Color.GRAY, Color.DARK_GRAY, Color.BLACK, Color.GRAY};	
	private static final Color GRADIENT_COLOR2 = Color.WHITE;
	private static final Color GRADIENT_COLOR1 = Color.GRAY;
	
	private String message = null;	
    private BufferedImage backDrop = null;	
	public int progress = 0;
	
	private Point multiStepHighlightP1 = null;
	private int multiStepHighlightWidth = 0;
	private int multiStepHighlightHeight = 0;
	private float multiStepAlpha = 0.0f;
	
	private int multiStepY = 0;
	private int multiStepPanelWidth = Unit.get(270);
	private int multiStepPanelHeight = Unit.get(105);
	private int multiStepPanelOffset = Unit.get(5);	
	private int multiStepPanelInset = Unit.get(15);

	private final String multiStepInstrTitle = JeylaStudio.getResourceBundle().getString("appointment.new.multistep.instrTitle");
	private final String multiStepInstrLine1 = JeylaStudio.getResourceBundle().getString("appointment.new.multistep.instrLine1");
	private final String multiStepInstrLine2 = JeylaStudio.getResourceBundle().getString("appointment.new.multistep.instrLine2");
	private final String multiStepInstrLine3 = JeylaStudio.getResourceBundle().getString("appointment.new.multistep.instrLine3");
	private final String multiStepInstrLine4 = JeylaStudio.getResourceBundle().getString("appointment.new.multistep.instrLine4");
	
	private BufferedImage widgetImage = null;
	private BufferedImage widgetShadow = null;
	private Point widgetLocation = null;
	private Point oldWidgetLocation = null;
		
	private int lastRootPaneWidth = 0;
	private int lastRootPaneHeight = 0;
	
	private Animator multiStepHighlighterPaneTimer = null;
	private Animator multiStepInstrPaneTimer = null;
	private Animator waitPaneTimer = null;
	
	private GlassComponentListener glassComponentListener = null;
	private MouseListener glassMouseListener = null;
	private MouseMotionListener glassMouseMotionListener = null;
	private KeyListener glassKeyListener = null;
		
	//Constructor
	public MainGlassPane() 
	{
		// Non-opaque, so anything this pane does not paint leaves the components beneath visible.
		setOpaque(false);
		
		setBackground(MainGlassPane.SHADING_COLOUR);
		
		setFont(new Font(FONT_STYLE, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		setForeground(Config.GENERIC_FONT_COLOUR);
		
		glassComponentListener = new GlassComponentListener();
		glassMouseListener = new GlassMouseListener();
		glassMouseMotionListener = new GlassMouseMotionListener();
		glassKeyListener = new GlassKeyListener();
		
		// Keeps Tab and Shift+Tab from being consumed as focus traversal, so focus cannot be moved
		// away from the pane that way.
		setFocusTraversalKeysEnabled(false);
	}
	
	//Wait Pane Animator
	private Animator getWaitPaneTimer()
	{
		if (waitPaneTimer == null)
		{
			// Animates progress from 0 to 100 over 4 seconds, then back down, forever. The wait
			// bar sweeps back and forth and never reaches a real completion.
			waitPaneTimer = PropertySetter.createAnimator(4000, MainGlassPane.this, "progress", new Integer[] {0, 100});
			waitPaneTimer.setEndBehavior(Animator.EndBehavior.HOLD);
			waitPaneTimer.setRepeatBehavior(Animator.RepeatBehavior.REVERSE);
			waitPaneTimer.setRepeatCount(Animator.INFINITE);
		}
		return waitPaneTimer;
	}
	
	//TimingFramework Pane Animator
	private Animator getMultiStepHighlighterPaneTimer()
	{
		if (multiStepHighlighterPaneTimer == null)
		{
			// Pulses the highlight alpha between 0 and 1 every 800 ms, reversing forever.
			// isMultiStepGlassPaneShowing relies on this timer still running.
			multiStepHighlighterPaneTimer = PropertySetter.createAnimator(800, MainGlassPane.this, "multiStepAlpha", new Float[] {0.0f, 1.0f});
			multiStepHighlighterPaneTimer.setEndBehavior(Animator.EndBehavior.HOLD);
			multiStepHighlighterPaneTimer.setRepeatBehavior(Animator.RepeatBehavior.REVERSE);
			multiStepHighlighterPaneTimer.setRepeatCount(Animator.INFINITE);
		}
		return multiStepHighlighterPaneTimer;	
	}

	//TimingFramework Pane Animator
	private Animator getMultiStepInstrPaneTimer()
	{
		if (multiStepInstrPaneTimer == null)
		{
			// Slides the panel from fully above the top edge, at -(height + offset), down to
			// offset. Unscaled, that is -110 to 5. The end values are fixed when the animator is
			// first created.
			multiStepInstrPaneTimer = PropertySetter.createAnimator(MULTI_STEP_DURATION, MainGlassPane.this, "multiStepY", new Integer[] {multiStepPanelHeight * -1 - multiStepPanelOffset, multiStepPanelOffset});
			multiStepInstrPaneTimer.setEndBehavior(Animator.EndBehavior.HOLD);
		}
		return multiStepInstrPaneTimer;	
	}
	
	/**
	 *	Removes the glass pane from the entire screen.
	 * */
	public void hideMainGlassPane()
	{
		// The getters create any timer not yet built, so calling this before anything was shown
		// still works. glassType is left unchanged.
		if (getWaitPaneTimer().isRunning())
			waitPaneTimer.stop();
		if (getMultiStepHighlighterPaneTimer().isRunning())
			multiStepHighlighterPaneTimer.stop();
		if (getMultiStepInstrPaneTimer().isRunning())
			multiStepInstrPaneTimer.stop();

		if (widgetImage != null)
		{
			widgetImage.flush();
			widgetImage = null;
		}

		if (widgetShadow != null)
		{
			widgetShadow.flush();
			widgetShadow = null;
		}
		
		// Without these listeners, mouse and key events reach the components below again.
		uninstallBlockingListeners();
		this.removeComponentListener(glassComponentListener);
        setVisible(false);
	}
	
	/**
	 *	Removes the drag drawable widget from visibility.
	 * */
	public void hideDragDrawableAppointment()
	{
		setVisible(false, DRAG_WIDGET_PANE);
	}
	
	/**
	 *	Shows a glass shading, by default.
	 * */
	public void showShadingGlassPane()
	{
		setVisible(true, GLASS_SHADING);
	}	

	/**
	 *	Shows a wait pane over a component, most common being the root pane that covers the whole screen.
	 * */	
	public void showWaitGlassPane(String message)
	{				
		this.message = message;
		
		setVisible(true, WAIT_PANE);		
		if (!getWaitPaneTimer().isRunning())
			waitPaneTimer.start();
	}
	
	/**
	 *	Shows the multi-step instruction pane.
	 *	@param p1 The initial X,Y location of where to draw the rectangle for the highlighted region.
	 *	@param width The width of the rectangle for the highlighted region.
	 *	@param height The height of the rectangle for the highlighted region.
	 * */
	public void showMultiStepGlassPane(Point p1, int width, int height)
	{
		multiStepHighlightP1 = p1;
		multiStepHighlightWidth = width;
		multiStepHighlightHeight = height;
		
		setVisible(true, MULTI_STEP_SERVICE_PANE);
		
		if (!getMultiStepHighlighterPaneTimer().isRunning())
			multiStepHighlighterPaneTimer.start();
		
		if (!getMultiStepInstrPaneTimer().isRunning())
			multiStepInstrPaneTimer.start();
	}
	
	/**
	 *	Shows the drag highlighted widget which resembles a appointment whenever a user drags and drops an appointment item.
	 *	@param image The image widget to be added. This has to be the image containing the full dimensions of the widget, aka not cropped.
	 *	@param location The help point location of the widget.
	 * */
	public void showDragDrawableAppointment(BufferedImage image, Point location)
	{
		this.widgetImage = image;
		// The shadow image is larger than the widget and is drawn from the same origin. The clip
		// region below uses its size.
		this.widgetShadow = new ShadowRenderer(5, 0.3f, Color.BLACK).createShadow(this.widgetImage);
		
		// convertPointFromScreen changes the given Point in place. The caller's Point is rewritten
		// into this component's coordinates, and both locations start as the same object.
		SwingUtilities.convertPointFromScreen(location, this);		
		oldWidgetLocation = location;
		widgetLocation = location;
		
		setVisible(true, DRAG_WIDGET_PANE);
	}
	
	/**
	 *	Repositions the widget onto a new location, upon receiving a location update from a drag performed by a mouse gesture.
	 *  Note that this would automatically performs a repaint, due to a location update that occurs.
	 *	@param location The new constantly updated help point location of the widget.
	 * */
	public void moveDragDrawableAppointment(Point location)
	{
		// The previous position is kept so that paintComponent can include the area the widget
		// just left.
		oldWidgetLocation = widgetLocation;
		
		SwingUtilities.convertPointFromScreen(location, this);
		widgetLocation = location;
		
		repaint();
	}
	
	/**
	 *	Checks whether the initial multi-step pane is showing, such as the background of the multi-step service pane.
	 * */	
	public boolean isMultiStepGlassPaneShowing()
	{
		return isVisible() && getMultiStepHighlighterPaneTimer().isRunning();
	}

	/**
	 *	Checks whether the wait-pane is showing, used commonly to prevent multiple wait-panes from showing.
	 * */	
	public boolean isWaitGlassPaneShowing()
	{
		return isVisible() && glassType == WAIT_PANE;
	}

	/**
	 *	Checks whether the default shading pane is showing, used commonly to prevent multiple shading panes from showing.
	 * */	
	public boolean isShadingGlassPaneShowing()
	{
		return isVisible() && glassType == GLASS_SHADING;
	}

	/**
	 *	Checks whether the drag drawable appointment is showing.
	 * */	
	public boolean isDragDrawableAppointmentShowing()
	{
		return isVisible() && glassType == DRAG_WIDGET_PANE;
	}

	
	/**
	 *	Checks whether the client search highlighted pane is showing.
	 * */	
	public boolean isClientSearchHighlightGlassPaneShowing()
	{
		return isVisible() && glassType == CLIENT_SEARCH_PANE;
	}

	/**
	 *	Overloaded setVisible to output a specific type of pane, such as a wait-pane, multistep-instruction pane 
	 *	whenever visibility of this pane is needed. This is to ensure that transitions can be made between each 
	 * 	type seamlessly. Note that nothing will be painted if this method was not triggered and visibility has
	 *	been set to true via the setVisible(boolean) method. The current parent frame's width and height is also cached, 
	 *	to detect window size changes or maximizing/minimizing of the window.
	 * */
	public void setVisible(boolean visible, int type)
	{		
		// glassType is static, so every instance shares the current pane type, and paintComponent
		// draws only that type. Any listeners from the previous type are dropped first, so
		// switching types never stacks duplicate listeners.
		glassType = type;
		
		uninstallBlockingListeners();
		this.removeComponentListener(glassComponentListener);
		
		MainFrame mainFrame = JeylaStudio.getMainFrame();
		// Caches the root pane size at the moment of showing. paintComponent compares against it
		// to detect a resize and rebuild its state by hiding and showing again.
		lastRootPaneWidth = mainFrame.getRootPane().getWidth();
		lastRootPaneHeight = mainFrame.getRootPane().getHeight();
		
		switch(type)
		{
			case GLASS_SHADING:
				
				// In the shading case, listeners are installed whether visible is true or false.
				installBlockingListeners();
				setFont(new Font(FONT_STYLE, Font.PLAIN, Config.GENERIC_FONT_SIZE + 4));
				setForeground(Config.GENERIC_FONT_COLOUR);
				
				break;
				
			case WAIT_PANE:
				
				if (visible)
				{
					installBlockingListeners();
					addComponentListener(glassComponentListener);
					
					setProgress(0);
					BAR_HEIGHT = Unit.get(10);
					setFont(new Font(Font.DIALOG, Font.BOLD, Config.GENERIC_FONT_SIZE + 4));
					
					// Freezes a snapshot of the whole root pane as the wait backdrop. It is shrunk
					// to half width, e.g. 1200 px to 600 px, then tinted and blurred.
					// paintComponent stretches it back to the full root pane size.
					backDrop = GraphicsUtilities.createCompatibleImage(mainFrame.getRootPane().getWidth(), mainFrame.getRootPane().getHeight());
					Graphics2D g2 = backDrop.createGraphics();
					mainFrame.getRootPane().paint(g2);
					g2.dispose();				
					backDrop = GraphicsUtilities.createThumbnail(backDrop, mainFrame.getRootPane().getWidth() / 2);
					backDrop = new ColorTintFilter(Color.BLACK, 0.1f).filter(backDrop, null);				
					backDrop = new GaussianBlurFilter(12).filter(backDrop, null);
					
				}
				else
				{
					// Hiding the wait pane frees the backdrop. The next show always builds a fresh
					// one.
					if (backDrop != null)
						backDrop.flush();
					
					backDrop = null;
				}
					
				break;
				
			case MULTI_STEP_SERVICE_PANE:
				
				multiStepPanelWidth = Unit.get(270);
				multiStepPanelHeight = Unit.get(105);
				multiStepPanelOffset = Unit.get(5);	
				multiStepPanelInset = Unit.get(15);
				// Parks the instruction panel above the top edge so it is hidden until the
				// slide-in timer moves it down.
				multiStepY = multiStepPanelHeight * -1 - multiStepPanelOffset;

				break;
			
			case DRAG_WIDGET_PANE:
				
				// The drag images are released only on hide. Showing keeps whatever
				// showDragDrawableAppointment set.
				if (!visible)
				{
					if (widgetImage != null)
					{
						widgetImage.flush();
						widgetImage = null;
					}

					if (this.widgetShadow != null)
					{
						this.widgetShadow.flush();
						this.widgetShadow = null;
					}
				}
				
				break;
		}
		
		super.setVisible(visible);
	}

	/**
	 *	Gets the bar progress.
	 * */
	public int getProgress()
	{
		return progress;
	}
	
	/**
	 *	Sets the bar progress. This method dynamically repaints only the portion of bar that is interested and relevant and never the entire bar.
	 * */
	public void setProgress(int value)
	{
		int oldProgress = progress;
		progress = value;
		
		if (value > oldProgress)
		{		
			FontMetrics fm = getGraphics().getFontMetrics(this.getFont());
			// Repaints only the strip between the old and new fill. With BAR_WIDTH 200, going from
			// 40 to 50 gives an offset of 80 and a width of 100 - 80 = 20. The centering offset is
			// then added to x.
			int x = (int) (BAR_WIDTH * (oldProgress / 100f));
			x = x + (((getWidth() - (BAR_WIDTH)) / 2));
			int y = (getHeight() - BAR_HEIGHT) / 2;
			y = y + ((fm.getDescent()/ 2) + 2);
			int w = (int) (BAR_WIDTH * (value / 100f));
			w = w - (int) (BAR_WIDTH * (oldProgress / 100f));
			int h = BAR_HEIGHT;
			repaint(x, y, w, h);
		}
		else
		{
			FontMetrics fm = getGraphics().getFontMetrics(this.getFont());
			int x = (int) (BAR_WIDTH * (oldProgress / 100f));
			x = x + (((getWidth() - (BAR_WIDTH)) / 2));
			int y = (getHeight() - BAR_HEIGHT) / 2;
			y = y + ((fm.getDescent()/ 2) + 2);
			int w = (int) (BAR_WIDTH * (value / 100f));
			w = w + (int) (BAR_WIDTH * (oldProgress / 100f));
			int h = BAR_HEIGHT;
			repaint(x, y, w, h);
		}
		
	}

	/**
	 *	Gets the transparency for the multi-step highlight, used by the timing framework.
	 * */	
	public float getMultiStepAlpha()
	{
		return multiStepAlpha;
	}
	
	/**
	 *	Sets the transparency for the multi-step highlight, used by the timing framework.
	 * */	
	public void setMultiStepAlpha(float alpha)
	{
		multiStepAlpha = alpha;				
		// Repaints only the highlight rectangle plus a Unit-scaled margin. multiStepHighlightP1
		// must already be set, so showMultiStepGlassPane assigns it before starting the timer.
		repaint(multiStepHighlightP1.x - Unit.get(5), multiStepHighlightP1.y - Unit.get(5), multiStepHighlightWidth + Unit.get(10), multiStepHighlightHeight + Unit.get(15));
	}
	
	/**
	 *	Gets the vertical position of the multi-step instruction panel, used by the timing framework.
	 * */	
	public float getMultiStepY()
	{
		return multiStepY;
	}
	
	/**
	 *	Sets the vertical position of the multi-step instruction panel, used by the timing framework.
	 * */	
	public void setMultiStepY(int y)
	{
		multiStepY = y;		
		// The instruction panel only moves within the top-left band, so only that band plus its
		// offset is repainted.
		repaint(0, 0, multiStepPanelWidth + multiStepPanelOffset, multiStepPanelHeight + multiStepPanelOffset);
	}
	
	/**
	 *	Paint Component
	 * */
	@Override
	protected void paintComponent(Graphics g) 
	{
		Graphics2D g2 = (Graphics2D) g;
		Rectangle clip = g.getClipBounds();
		
		AlphaComposite alpha = null;
		Composite composite = null;
		
		MainFrame mainFrame = JeylaStudio.getMainFrame();
		// Sizes come from the main frame's root pane, not from this component, so drawing assumes
		// the pane covers the root pane.
		int width = mainFrame.getRootPane().getWidth();
		int height = mainFrame.getRootPane().getHeight();
		
		switch(glassType)
		{			
			case GLASS_SHADING:
				
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);			
				alpha = AlphaComposite.SrcOver.derive(0.5f);
				composite = g2.getComposite();		
				g2.setComposite(alpha);						
				g2.setColor(getBackground());
				// Fills only the clip area with the background at half opacity. This keeps partial
				// repaints cheap.
				g2.fillRect(clip.x, clip.y, clip.width, clip.height);													
				g2.setComposite(composite);
				
				break;
				
			case WAIT_PANE:
				
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);			
				g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				
				String text = "";
				int x = 0;
				int y = 0;
				
				// A null message falls back to the bundle's default wait text. It is stored so
				// later paints reuse it.
				if (message == null)
					message = JeylaStudio.getResourceBundle().getString("studiojey.glassPane.defaultWaitMessage");
				
				// After a resize the old backdrop no longer matches the screen. Hiding then
				// showing rebuilds it and refreshes the cached size.
				if (width != lastRootPaneWidth || height != lastRootPaneHeight)
				{										
					setVisible(false, MainGlassPane.WAIT_PANE);
					setVisible(true, MainGlassPane.WAIT_PANE);
				}			
							
				g2.drawImage(backDrop, 0, 0, width, height, null);				
			
            	alpha = AlphaComposite.SrcOver.derive(0.75f);
				composite = g2.getComposite();		
				FontMetrics fm = g.getFontMetrics();    	
            	text = this.message;
            	
            	// BAR_WIDTH follows the width of the painted message. setProgress computes its
            	// repaint area from the width of the last paint, not from the initial Unit value.
            	BAR_WIDTH = fm.stringWidth(text);		
            	
            	x = (getWidth() - BAR_WIDTH) / 2;
            	y = (getHeight() - BAR_HEIGHT - fm.getDescent()) / 2;            	
                
                g2.setComposite(alpha);   		
                g2.setColor(Color.BLACK);
                
                // The rounded box extends Unit.get(15) past each side of the bar and spans from
                // above the text ascent to below the bar.
                g2.fillRoundRect(x - Unit.get(15), y - fm.getAscent() - Unit.get(7), BAR_WIDTH + Unit.get(30), BAR_HEIGHT + Unit.get(22) + fm.getAscent(), Unit.get(16), Unit.get(16));     	
                g2.setComposite(composite);
            	g2.setColor(TEXT_COLOR);
            	g2.drawString(text, x, y);              	
            	y = y + (fm.getDescent() + 2);    
            	
                // The fill width is proportional to progress. With BAR_WIDTH 200 and progress 25,
                // 50 px are filled over the full-width background gradient.
                int w = (int) (BAR_WIDTH * (progress / 100f));
                int h = BAR_HEIGHT;    
                
                Paint paint = g2.getPaint(); 
                
                g2.setComposite(alpha);
                
                Paint gradient = new GradientPaint(x, y, GRADIENT_COLOR1, x, y + h, GRADIENT_COLOR2);
            	g2.setPaint(gradient);
				g2.fillRect(x, y, BAR_WIDTH, BAR_HEIGHT);        		 
				
				gradient = new LinearGradientPaint(x, y, x, y + h, GRADIENT_FRACTIONS, GRADIENT_COLORS); 
            	g2.setPaint(gradient);
				g2.fillRect(x, y, w, h); 
				g2.setPaint(paint);
				
				g2.setColor(Color.DARK_GRAY);            	
		        g2.drawRect(x, y, BAR_WIDTH, BAR_HEIGHT);    
		        
		        g2.setComposite(composite);     
		        
				break;
				
			case MULTI_STEP_SERVICE_PANE:

				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);			
				
				alpha = AlphaComposite.SrcOver.derive(multiStepAlpha);
				composite = g2.getComposite();		
				g2.setComposite(alpha);	
				g2.setStroke(new BasicStroke(Unit.get(3.0f)));
				g2.setColor(Color.RED);
				
				if (width != lastRootPaneWidth || height != lastRootPaneHeight)
				{					
					// Grows or shrinks the highlight by the change in root pane size. For example,
					// a cached width of 1000 and a new width of 1200 makes the highlight 200 px
					// wider. This must happen before the hide and show below, because they
					// overwrite the cached size.
					multiStepHighlightWidth = multiStepHighlightWidth - (lastRootPaneWidth - width);
					multiStepHighlightHeight = multiStepHighlightHeight - (lastRootPaneHeight - height);
					
					setVisible(false, MainGlassPane.MULTI_STEP_SERVICE_PANE);
					setVisible(true, MainGlassPane.MULTI_STEP_SERVICE_PANE);					
					if (!getMultiStepInstrPaneTimer().isRunning())
						multiStepInstrPaneTimer.start();
				}
				
				g2.drawRoundRect(multiStepHighlightP1.x, multiStepHighlightP1.y, multiStepHighlightWidth, multiStepHighlightHeight, Unit.get(2), Unit.get(2));

				int ARC = Unit.get(10);

				g2.setColor(Color.WHITE);								
				g2.setStroke(new BasicStroke(Unit.get(1.0f)));
				// The panel is almost opaque, so the covered content barely shows through the
				// instructions.
				alpha = AlphaComposite.SrcOver.derive(.98f);
				g2.setComposite(alpha);
				
				g2.fillRoundRect(multiStepPanelOffset, multiStepY, multiStepPanelWidth, multiStepPanelHeight, ARC, ARC);
			
				g2.setStroke(new BasicStroke(Unit.get(2.0f)));
				alpha = AlphaComposite.SrcOver.derive(1.0f);
				g2.setComposite(alpha);
				g2.setColor(Color.RED);
		
				g2.drawRoundRect(multiStepPanelOffset, multiStepY, multiStepPanelWidth - Unit.get(2), multiStepPanelHeight - Unit.get(2), ARC, ARC);
				
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				FontRenderContext context = g2.getFontRenderContext();
				
				MULTI_STEP_INSTR_FONT_SIZE = Unit.get(14);
				Font fontTitle = new Font(FONT_STYLE, Font.PLAIN, MULTI_STEP_INSTR_FONT_SIZE);
				Font fontMessage = new Font(FONT_STYLE, Font.PLAIN, MULTI_STEP_INSTR_FONT_SIZE);				
				
				float posX = (float) (multiStepPanelOffset + multiStepPanelInset);
				float nextLineY; 	
				TextLayout layout;
				
				g2.setColor(Color.RED);
				layout = new TextLayout(multiStepInstrTitle, fontTitle, context);
				layout.draw(g2, posX, (float) (multiStepY + multiStepPanelOffset + multiStepPanelInset));
				
				// Each next baseline sits one ascent plus one descent plus 1 px below the previous
				// one. The title starts at offset plus inset from the panel's top.
				nextLineY = (float) (multiStepY + multiStepPanelOffset + multiStepPanelInset) + layout.getAscent() + layout.getDescent() + 1;
				
				g2.setColor(Color.BLACK);
				layout = new TextLayout(multiStepInstrLine1, fontMessage, context);
				layout.draw(g2, posX, nextLineY);
				
			    nextLineY = nextLineY + layout.getAscent() + layout.getDescent() + 1;

			    layout = new TextLayout(multiStepInstrLine2, fontMessage, context);
				layout.draw(g2, posX, nextLineY);
				
			    nextLineY = nextLineY + layout.getAscent() + layout.getDescent() + 1;
				
			    layout = new TextLayout(multiStepInstrLine3, fontMessage, context);
				layout.draw(g2, posX, nextLineY);
				
			    nextLineY = nextLineY + layout.getAscent() + layout.getDescent() + 1;
			    
			    layout = new TextLayout(multiStepInstrLine4, fontMessage, context);
				layout.draw(g2, posX, nextLineY);
				
				g2.setComposite(composite);	
				
				break;		
				
			case DRAG_WIDGET_PANE:
					
				if (widgetImage != null && widgetLocation != null)
				{
			        alpha = AlphaComposite.SrcOver.derive(0.80f);
					composite = g2.getComposite();		
					g2.setComposite(alpha);
					
					//Clip region covering the widget and its shadow, at both the old and the new position.
					Rectangle newClip = 
						new Rectangle(widgetLocation.x - (widgetImage.getWidth() / 2), 
										widgetLocation.y - (widgetImage.getHeight() / 2), 
											widgetImage.getWidth(), widgetImage.getHeight());
					// Joins the old and new image and shadow areas, so the area the widget moved
					// away from is part of the clip being redrawn.
					newClip.add(new Rectangle(oldWidgetLocation.x - (widgetImage.getWidth() / 2), 
												oldWidgetLocation.y - (widgetImage.getHeight() / 2), 
												widgetImage.getWidth(), widgetImage.getHeight()));
										
					newClip.add(new Rectangle(widgetLocation.x - (widgetImage.getWidth() / 2), 
							widgetLocation.y - (widgetImage.getHeight() / 2), 
								widgetShadow.getWidth(), widgetShadow.getHeight()));
		
					newClip.add(new Rectangle(oldWidgetLocation.x - (widgetImage.getWidth() / 2), 
												oldWidgetLocation.y - (widgetImage.getHeight() / 2), 
												widgetShadow.getWidth(), widgetShadow.getHeight()));
									
					g2.setClip(newClip);
	
					// The widget is centred on the drag point. The cross drawn afterwards marks
					// that point, with arms lgth long on each side.
					int widgetX = widgetLocation.x - (widgetImage.getWidth() / 2);
					int widgetY = widgetLocation.y - (widgetImage.getHeight() / 2);
					
					g2.drawImage(widgetShadow, widgetX, widgetY, null);
					g2.drawImage(widgetImage, widgetX, widgetY, null);
					
					int lgth = Unit.get(5);				
					g2.setColor(Color.WHITE);								
					g2.setStroke(new BasicStroke(Unit.get(2.0f)));					
					g2.drawLine(widgetLocation.x, widgetLocation.y - lgth, widgetLocation.x, widgetLocation.y + lgth);
					g2.drawLine(widgetLocation.x - lgth, widgetLocation.y, widgetLocation.x + lgth, widgetLocation.y);
					
					g2.setComposite(composite);
				}
				
				break;
		}
	}

	/**
	 *	Uninstalls all listeners that may interfere the blocking of events for the glasspane.
	 * */
	private void uninstallBlockingListeners()
	{
		removeComponentListener(glassComponentListener);
		removeMouseListener(glassMouseListener);
		removeMouseMotionListener(glassMouseMotionListener);
		removeKeyListener(glassKeyListener);
	}

	/**
	 *	Installs all listeners that is responsible for the blocking of events for the glasspane.
	 * */
	private void installBlockingListeners()
	{
		// The adapters are empty on purpose. A component with mouse listeners receives the mouse
		// events itself, which keeps them from reaching the components underneath.
		addMouseListener(glassMouseListener);
		addMouseMotionListener(glassMouseMotionListener);
		addKeyListener(glassKeyListener);
	}
	
	private class GlassMouseListener extends MouseAdapter
	{}
	
	private class GlassMouseMotionListener extends MouseMotionAdapter
	{}
	
	private class GlassKeyListener extends KeyAdapter
	{}
	
	private class GlassComponentListener extends ComponentAdapter
	{		
		@Override
		public void componentShown(ComponentEvent evt)
		{			
			// Taking focus when shown routes key events to this pane and its empty key listener
			// instead of the covered components.
			MainGlassPane.this.requestFocusInWindow();
		}		
	}
}
