/*
 * Paints the placeholder text for the services area when nothing is selected, choosing localized
 * paragraphs from the static configuration and screen held by ServicesContentPanel. Each paragraph
 * comes from the resource bundle, with MessageFormat putting button labels and other words into
 * its placeholders, so the text names the controls the user should press. Each paragraph is
 * word-wrapped with a LineBreakMeasurer and every wrapped line is centred horizontally. A running
 * vertical position carries on from one paragraph to the next.
 */
package com.js.jeylastudio.ui.services;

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

public class ServicesNoSelectionPanel extends DecoratedPanel {

    /**
     * ServicesContentPanel's static state is read on every repaint, so a change of configuration
     * or screen there only changes this text once the panel is repainted.
     */
    @Override
    protected void paintComponent(Graphics g) {

        String[] textParagraphs;

        // Configuration 1 = services, 2 = equipment; screen 1 = introduction, 5 = empty instructions
        if (ServicesContentPanel.getCurrentConfiguration() == 1 && ServicesContentPanel.getCurrentScreen() == 1) {
            // Three paragraphs make up the services introduction; each format call fills the
            // numbered placeholders in the bundle text with the arguments after it, and the third
            // takes both the layout word and the forward button label.
            textParagraphs = new String[]{MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.services.introduction.para1"), JeylaStudio.getResourceBundle().getString("studiojey.organised")),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.services.introduction.para2"), JeylaStudio.getResourceBundle().getString("servicesPanel.services.addNewCategoryBtn")),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.services.introduction.para3"), JsUtils.getLayoutWord(), JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.itemForwardBtn"))};
        } else if (ServicesContentPanel.getCurrentConfiguration() == 2 && ServicesContentPanel.getCurrentScreen() == 1) {
            textParagraphs = new String[]{MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.introduction.para1"), JeylaStudio.getResourceBundle().getString("studiojey.organised")),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.introduction.para2"), JeylaStudio.getResourceBundle().getString("servicesPanel.services.addNewCategoryBtn")),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.introduction.para3"), JsUtils.getLayoutWord(), JeylaStudio.getResourceBundle().getString("studiojey.slidingEquipmentChooser.itemForwardBtn"))};
        } else if (ServicesContentPanel.getCurrentConfiguration() == 1 && ServicesContentPanel.getCurrentScreen() == 5) {
            // Empty-instruction screens show a single paragraph that names the add button the user
            // should press.
            textParagraphs = new String[]{MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.service.emptyInstructions.para1"), JeylaStudio.getResourceBundle().getString("servicesPanel.service.addNewServiceBtn"))};

        } else if (ServicesContentPanel.getCurrentConfiguration() == 2 && ServicesContentPanel.getCurrentScreen() == 5) {
            textParagraphs = new String[]{MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.emptyInstructions.para1"), JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.addNewEquipmentBtn"))};
        } else {
            // Any other pairing returns before super.paintComponent, so the panel paints nothing
            // at all, including whatever the superclass would draw.
            return;
        }

        // The DecoratedPanel painting runs first so the text below is drawn over it.
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;
        Composite composite = g2.getComposite();

        g2.setColor(Config.GENERIC_FONT_COLOUR);
        g2.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        FontRenderContext context = g2.getFontRenderContext();
        // Text starts a ninth of the way down; the division is between ints, so a panel 500 px
        // tall starts at 55, not 55.5.
        float drawPosY = (getHeight() / 9);
        for (String section : textParagraphs) {
            AttributedString text = new AttributedString(section);
            // The font is set as an attribute over the whole string because LineBreakMeasurer
            // measures with the attributed font, not the one set on g2.
            text.addAttribute(TextAttribute.FONT, new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
            AttributedCharacterIterator paraIterator = text.getIterator();
            int paragraphStart = paraIterator.getBeginIndex();
            int paragraphEnd = paraIterator.getEndIndex();
            LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paraIterator, context);
            float wrappingWidth;
            // With three or fewer paragraphs, lines wrap at width/1.6; an 800 px panel gives 500
            // px per line.
            if (textParagraphs.length <= 3) {
                wrappingWidth = (float) (getWidth() / 1.6);
            } else {
                wrappingWidth = (float) (getWidth() / 1.3);

            }

            lineMeasurer.setPosition(paragraphStart);
            TextLayout paralayout = lineMeasurer.nextLayout(wrappingWidth);
            Rectangle2D bounds = paralayout.getBounds();
            // Centres the line, then shifts it 10 px right: an 800 px panel and a 400 px line give
            // x = 210.
            float drawPosX = (float) ((getWidth() - bounds.getWidth()) / 2.0 + 10);
            // The first line of each paragraph drops by 3.8 ascents, truncated to whole pixels,
            // which opens the gap between paragraphs; an ascent of 10 gives 38 px.
            drawPosY += (int) (paralayout.getAscent() * 3.8);
            paralayout.draw(g2, drawPosX, drawPosY);
            drawPosY += paralayout.getDescent() + paralayout.getLeading();
            // Loops until the measurer has used up the whole paragraph, since each nextLayout call
            // advances its position.
            while (lineMeasurer.getPosition() < paragraphEnd) {
                paralayout = lineMeasurer.nextLayout(wrappingWidth);
                bounds = paralayout.getBounds();
                // Later lines advance by two ascents on top of the previous descent and leading,
                // which gives roughly double line spacing.
                drawPosY += paralayout.getAscent() + paralayout.getAscent();
                drawPosX = (float) ((getWidth() - bounds.getWidth()) / 2.0 + 10);
                paralayout.draw(g2, drawPosX, drawPosY);
                drawPosY += paralayout.getDescent() + paralayout.getLeading();
            }
        }
        // Puts back the composite saved before drawing.
        g2.setComposite(composite);
    }

}
