/*
 * Paints centred, word-wrapped guidance paragraphs whose content depends on which stock screen
 * StockContentPanel reports as current. Each paint builds the paragraph list from resource bundle
 * templates whose placeholders are filled with button captions. It then lays out each paragraph
 * line by line with a LineBreakMeasurer, stacking the lines downward from a ninth of the panel
 * height.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.util.JsUtils;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.MessageFormat;

/**
 * Message panel displayed when there is no selection on the active stock screen.  
 */
public class StockNoSelectionPanel extends DecoratedPanel {

	@Override
	protected void paintComponent(Graphics g) {
		String[] text = null;
		
		// Only screens 1, 2 and 6 have text, with four, three and two paragraphs; any other value
		// returns before even the inherited painting runs.
		if (StockContentPanel.getCurerntScreen() == 1) {
			// MessageFormat puts the extra arguments into the template's numbered placeholders, so
			// button names in the text match the bundle's button labels.
			text = new String[] {
					MessageFormat.format(
							JeylaStudio.getResourceBundle().getString("stock.stockIntroduction.para1"), // NO I18N
							JeylaStudio
							.getResourceBundle()
							.getString(
									"studiojey.organised")), //nrl
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.stockIntroduction.para2"),
							JeylaStudio.getResourceBundle().getString("stock.addNewCategoryBtn")), //nrl,
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.stockIntroduction.para3"),	
							JsUtils.getLayoutWord(), JeylaStudio.getResourceBundle().getString("studiojey.slidingStockChooser.itemForwardBtn")), //nrl //nrl
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.stockIntroduction.para4"),	
							JeylaStudio.getResourceBundle().getString("stock.searchStockBtn")) //nrl //nrl
					};
		} else if (StockContentPanel.getCurerntScreen() == 2) {
			text = new String[] {
					MessageFormat.format(
							JeylaStudio.getResourceBundle().getString("stock.supplierIntroduction.para1"), // NO I18N
							JeylaStudio
							.getResourceBundle()
							.getString(
									"studiojey.organised"), //nrl
									JeylaStudio.getResourceBundle().getString("stock.addNewSupplierBtn")), //nrl
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.supplierIntroduction.para2"), // NO I18N
									JsUtils.getLayoutWord()), //nrl
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.supplierIntroduction.para3"), // NO I18N
											JeylaStudio.getResourceBundle().getString("stock.editSupplierBtn")) //nrl
			};
		} else if (StockContentPanel.getCurerntScreen() == 6) {
			text = new String[] {
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.stockEmptyInstructions.para1"), // NO I18N
							JeylaStudio.getResourceBundle().getString("stock.addNewStockBtn")), // NO I18N NRL
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.stockEmptyInstructions.para2"), // NO I18N
							JeylaStudio.getResourceBundle().getString("stock.bulkLoadBtn")), //NO I18N
			};		
		} else return;
		
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// Saved so it can be put back once all paragraphs are drawn.
		Composite origComposite = g2.getComposite();

		g2.setColor(Config.GENERIC_FONT_COLOUR);
		g2.setFont(new Font("SansSerif",
				Font.PLAIN, Config.GENERIC_FONT_SIZE));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		FontRenderContext frc = g2.getFontRenderContext();
		LineBreakMeasurer lbm;
		TextLayout layout;
		
		// Vertical offset
		float y = getHeight()/9;
		float wrappingWidth;
		// Draw each paragraph item in the text list title
		for (String paragraph : text) {
			AttributedString para = new AttributedString(paragraph);
			para.addAttribute(TextAttribute.FONT, new Font(
					"SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
			AttributedCharacterIterator paraIterator = para.getIterator();
			int paragraphStart = paraIterator.getBeginIndex();
			int paragraphEnd = paraIterator.getEndIndex();

			lbm = new LineBreakMeasurer(paraIterator, frc);
			// The four-paragraph screen wraps wider: at a width of 800, screen 1 wraps at about
			// 615 pixels (800/1.3), screens 2 and 6 at 500 (800/1.6).
			if (text.length <= 3) {
				wrappingWidth = (float) (getWidth() / 1.6);
			} else {
				wrappingWidth = (float) (getWidth() / 1.3);
			}

			lbm.setPosition(paragraphStart);

			layout = lbm.nextLayout(wrappingWidth);
			Rectangle2D bounds = layout.getBounds();

			// Horizontal offset
			float x = (float) ((getWidth() - bounds.getWidth()) / 2 + 10);
			// The first line of each paragraph drops by 3.8 ascents, truncated to int, which
			// leaves a gap between paragraphs; the start y uses integer division, so a height of
			// 400 starts at 44.
			y += (int) (layout.getAscent() * 3.8);

			layout.draw(g2, x, y);

			// Descent plus leading moves y to the bottom of the drawn line, from which the next
			// line's ascent is added.
			y += layout.getDescent() + layout.getLeading();

			// Paragraph splitter
			while (lbm.getPosition() < paragraphEnd) {
				// The loop ends once the measurer has consumed the paragraph's last character.
				layout = lbm.nextLayout(wrappingWidth);
				bounds = layout.getBounds();
				// Later lines step down by two ascents instead of 3.8, so wrapped lines sit closer
				// than paragraphs.
				y += layout.getAscent() + layout.getAscent();
				// Each line is centred on its own bounds and then moved 10 pixels right: a width
				// of 800 and a 500-wide line give x = 160.
				x = (float) ((getWidth() - bounds.getWidth()) / 2 + 10);
				layout.draw(g2, x, y);
				y += layout.getDescent() + layout.getLeading();
			}
		}

		// Restore composite
		g2.setComposite(origComposite);
	}
}
