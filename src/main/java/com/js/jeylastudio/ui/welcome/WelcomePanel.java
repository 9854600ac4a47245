/*
 * Builds the welcome screen as five stacked layers: a vertical gradient background, animated
 * translucent curves, the icon manager, the alert monitor and a SpringPanel. A 50 ms Swing timer
 * bumps the curves panel's counter and repaints it, and each curve's end and control points swing
 * along a sine of that counter. The gradient is cached as a one pixel wide image and stretched
 * across the panel. cleanUp releases each layer and stops the timer, leaving the fields null.
 */
package com.js.jeylastudio.ui.welcome;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.SpringPanel;
import org.jdesktop.swingx.StackLayout;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.Timer;

public class WelcomePanel extends JPanel {

	// Scaled components
	private GradientPanel gradient = null;
	private WelcomeIconManager iconManager = null;
	private CurvesPanel curves = null;
	private AlertMonitor monitor = null;
	private SpringPanel spring = null;

	// Animation components
	private Timer timer = null;
	private CurvesActionListener curvesAction = null;

	// Cached scalers
	private float F1;
	private float F5;
	private float F7;
	private float negF5;
	private float F15;
	private float negF15;
	private float F9;
	private float F10;
	private float negF10;
	private float F20;
	private float F25;
	private float negF25;
	private float F30;
	private float negF30;
	private float F35;
	private float F40;
	private float F50;
	private float F60;

	public WelcomePanel() {
		setLayout(new StackLayout());

		F1 = Unit.get(1.0f);
		F5 = Unit.get(5.0f);
		F7 = Unit.get(7.0f);
		negF5 = Unit.get(-5.0f);
		F15 = Unit.get(15.0f);
		negF15 = Unit.get(-15.0f);
		F9 = Unit.get(9.0f);
		F10 = Unit.get(10.0f);
		negF10 = Unit.get(-10.0f);
		F20 = Unit.get(20.0f);
		F25 = Unit.get(25.0f);
		negF25 = Unit.get(-25.0f);
		F30 = Unit.get(30.0f);
		negF30 = Unit.get(-30.0f);
		F35 = Unit.get(35.0f);
		F40 = Unit.get(40.0f);
		F50 = Unit.get(50.0f);
		F60 = Unit.get(60.0f);

		buildWelcomePane();
		startAnimation();
	}

	/**
	 * Stacks the background, curves, icons, alert monitor and spring layers
	 */
	private void buildWelcomePane() {
		gradient = new GradientPanel();
		curves = new CurvesPanel();
		monitor = new AlertMonitor();
		// Alert retrieval starts as soon as the monitor exists, before it joins the stack.
		monitor.retrieveAlerts();
		spring = new SpringPanel();
		iconManager = new WelcomeIconManager(spring);
		// Under StackLayout each child fills the panel and "top" places it above those already
		// added, so this order is the painting order from back to front.
		add(gradient, "top");
		add(curves, "top");
		add(iconManager, "top");
		add(monitor, "top");
		add(spring, "top");
	}

	private void startAnimation() {
		curvesAction = new CurvesActionListener();
		// 50 ms between ticks gives about 20 animation steps per second.
		timer = new Timer(50, curvesAction);
		timer.start();
	}

	public WelcomeIconManager getWelcomeIconManager() {
		return iconManager;
	}

	public boolean springVisible() {
		return isVisible();
	}

	private class CurvesActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			curves.animate();
			curves.repaint();
		}
	}

	private class GradientPanel extends JPanel {

		/**
		 * Packed 0xRRGGBB values for new Color(int).
		 */
		private static final int GRADIENT_START_COLOUR = 0x202737;
		private static final int GRADIENT_END_COLOUR = 0x000000;

		protected BufferedImage gradientImage;

		public GradientPanel() {
			this(new BorderLayout());
		}

		public GradientPanel(LayoutManager layout) {
			super(layout);
			addComponentListener(new GradientCacheManager());
		}

		public void cleanUp() {
			if (gradientImage != null) {
				disposeImageCache();
			}
			removeAll();
		}

		@Override
		protected void paintComponent(Graphics g) {
			// Runs on every paint and returns early when nothing needs rebuilding.
			createImageCache();
			if (gradientImage != null) {
				// drawImage stretches the one pixel wide image across the full width and height.
				g.drawImage(gradientImage, 0, 0, getWidth(), getHeight(), null);
			}
		}

		/**
		 * Builds a one pixel wide gradient image, recreated whenever the height changes
		 */
		protected void createImageCache() {
			int width = 1;
			int panelWidth = getWidth();
			int height = getHeight();
			int gradientHeight = 0;

			// A zero width or height builds nothing, and any existing image is kept.
			if (panelWidth == 0 || height == 0) {
				return;
			}

			if (gradientImage != null) {
				// Get the existing image dimensions
				gradientHeight = gradientImage.getHeight();
			}

			// Width is always 1, so only a change of height forces a rebuild.
			if (gradientImage == null || (height != gradientHeight)) {
				if (gradientImage != null) {
					disposeImageCache();
				}

				gradientImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics2D g2 = gradientImage.createGraphics();
				Paint oldPainter = g2.getPaint();
				// A cyclic paint from 22% to 70% of the height: with a height of 500 the start
				// colour sits at y=110 and black at y=350, and outside that span the colours run
				// back and forth, so the top edge is about 46% of the way toward black and the
				// bottom about 62% back toward the start colour.
				g2.setPaint(new GradientPaint(0, height * 0.22f, new Color(GRADIENT_START_COLOUR), 0, height * 0.70f,
						new Color(GRADIENT_END_COLOUR), true));
				Rectangle2D rect = new Rectangle2D.Double(0, 0, width, height);
				g2.fill(rect);
				g2.setPaint(oldPainter);
				g2.dispose();
			}
		}

		private void disposeImageCache() {
			synchronized (gradientImage) {
				gradientImage.flush();
				gradientImage = null;
			}
		}

		private class GradientCacheManager implements ComponentListener {

			@Override
			public void componentResized(ComponentEvent e) {
			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentShown(ComponentEvent e) {
			}

			/**
			 * Hiding drops the image; the first paint after showing builds a new one.
			 */
			@Override
			public void componentHidden(ComponentEvent e) {
				JeylaStudio.getLogger().info("In cache manager hidden listener");
				if (gradientImage != null) {
					disposeImageCache();
				}
			}
		}
	}

	private class CurvesPanel extends JPanel {

		protected RenderingHints hints;
		/**
		 * Incremented by animate on each timer tick and read by drawCurve as the phase of every
		 * curve.
		 */
		protected int counter = 0;
		protected Color start = null;
		protected Color end = null;

		public CurvesPanel() {
			this(new BorderLayout());
		}

		public CurvesPanel(LayoutManager manager) {
			super(manager);
			hints = createRenderingHints();
			// White at alpha 180 fading to fully transparent; drawCurve chooses the direction.
			start = new Color(255, 255, 255, 180);
			end = new Color(255, 255, 255, 0);
		}

		protected final RenderingHints createRenderingHints() {
			RenderingHints hint = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			hint.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			hint.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			return hint;
		}

		public void cleanUp() {
			hints = null;
			start = null;
			end = null;
			removeAll();
		}

		public void animate() {
			counter++;
		}

		/**
		 * Reporting non-opaque makes Swing paint the gradient layer beneath, which shows around
		 * the curves.
		 */
		public boolean isOpaque() {
			return false;
		}

		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			RenderingHints oldHints = g2.getRenderingHints();
			g2.setRenderingHints(hints);

			float width = getWidth();
			float height = getHeight();

			// The first curve is drawn 30 scaled units higher and the shift is undone at once; the
			// second is placed relative to height minus F60; the third uses height-based y values
			// with no shift.
			g2.translate(0, negF30);
			drawCurve(g2, F20, negF10, F20, negF10, width / 2 - F40, F10, 0, negF5, width / 2 + F40, F1, 0, F5, F50, F5,
					false);
			g2.translate(0, F30);

			g2.translate(0, height - F60);

			// Draw one of the swishes
			drawCurve(g2, F30, negF15, F50, F15, width / 2 - F40, F1, F15, negF25, width / 2, F1 / 2, 0, F25, F15, F9,
					false);
			g2.translate(0, -height + F60);

			// Draw one of the swishes
			drawCurve(
					g2,
					height - F35,
					negF5,
					height - F50,
					F10,
					width / 2 - F40,
					F1,
					height - F35,
					negF25,
					width / 2,
					F1 / 2,
					height - F20,
					F25,
					F25,
					F7,
					true);

			g2.setRenderingHints(oldHints);
		}

		protected void drawCurve(Graphics2D g2, float y1, float y1_offset, float y2, float y2_offset, float cx1,
				float cx1_offset, float cy1, float cy1_offset, float cx2, float cx2_offset, float cy2,
				float cy2_offset, float thickness, float speed, boolean invert) {
			float width = getWidth();
			// offset stays within -1..1 and each point moves by its _offset value times it; one
			// full swing takes 2·π²·speed ticks, so a speed of 5 needs about 99 ticks, near 4.9 s
			// at 50 ms a tick, and a larger speed swings more slowly.
			float offset = (float) Math.sin(counter / (speed * Math.PI));

			float start_x = 0;
			float start_y = (offset * y1_offset) + y1;
			float end_x = width;
			float end_y = (offset * y2_offset) + y2;
			float ctrl1_x = (offset * cx1_offset) + cx1;
			float ctrl1_y = (offset * cy1_offset) + cy1;
			float ctrl2_x = (offset * cx2_offset) + cx2;
			float ctrl2_y = (offset * cy2_offset) + cy2;

			// Top edge curves from left to right, drops by thickness at the right, then returns
			// left along the same curve shifted down by thickness, giving a band of constant
			// vertical thickness.
			GeneralPath thickCurve = new GeneralPath();
			thickCurve.moveTo(start_x, start_y);
			thickCurve.curveTo(ctrl1_x, ctrl1_y, ctrl2_x, ctrl2_y, end_x, end_y);
			thickCurve.lineTo(end_x, end_y + thickness);
			thickCurve.curveTo(ctrl2_x, ctrl2_y + thickness, ctrl1_x, ctrl1_y + thickness, start_x,
					start_y + thickness);
			thickCurve.lineTo(start_x, start_y);

			Rectangle bounds = thickCurve.getBounds();
			// A curve outside the area being repainted is skipped.
			if (!bounds.intersects(g2.getClipBounds())) {
				return;
			}

			// Vertical gradient over the band's bounds, from the translucent white at the top to
			// transparent at the bottom, or the reverse when invert is true.
			GradientPaint painter = new GradientPaint(0, bounds.y, (invert ? end : start), 0, bounds.y + bounds.height,
					(invert ? start : end));

			Paint oldPainter = g2.getPaint();
			g2.setPaint(painter);
			g2.fill(thickCurve);
			g2.setPaint(oldPainter);
		}
	}

	/**
	 * Releases the layers in turn, then stops and detaches the animation timer.
	 */
	public void cleanUp() {
		curves.cleanUp();
		curves = null;
		gradient.cleanUp();
		gradient = null;
		monitor.cleanUp();
		monitor = null;
		iconManager.cleanUp();
		iconManager = null;
		spring.cleanUp();
		spring = null;
		if (timer.isRunning()) {
			timer.stop();
		}
		timer.removeActionListener(curvesAction);
		timer = null;
		removeAll();
	}
}
