/*
 * Builds a Swing panel that works as a discount calculator inside a dialog. It has a header, then
 * a rounded section with full-price and percentage inputs and two result labels, then a button
 * section with a single OK button. Both inputs share one document listener, so each edit
 * recomputes the discounted price and the negated discount amount and writes them, currency
 * formatted, to the two flash labels. The panel paints its own rounded gradient background, sized
 * to its parent. Pressing OK, or Escape while the button has focus, hides the main frame's glass
 * pane, empties the panel and disposes the enclosing dialog.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SaleDiscountCalculatorPanel extends JPanel{
    /** 
     * buffer the dialog edge from the parent component
     */
    private int DIALOG_PADDING=Unit.get(30);
    /**
     * Bottom edge of the empty border. DIALOG_PADDING covers the other three sides and, halved,
     * also insets the painted frame, which ignores this bottom value.
     */
    private int DIALOG_PADDING_BOTTOM=Unit.get(25);
    /**
     * the edge radius of the dialog border
     */
    private int DIALOG_ARC=Unit.get(15);
    
    ////Form colour configurations////
    private static Color SECTION_COLOUR=new Color(160,160,160); 	//the border colour of each section
    private float SECTION_STROKE=Unit.get(1.3f);			//the stroke of each section border
    private int SECTION_PADDING=Unit.get(2);				//the distance from the dialog edge to the section rounded rectangular
    private int SECTION_INSET=Unit.get(3);				//the inset within each section panel
    private int SECTION_CORNER=Unit.get(10);				//the edge radius of each section border
    
    ////Field preference constants////
    private static final int PRICE_PREF = 6;        	//the price portion of the total number of digits
    private static final int PRICE_SIZE = 9;		//the maximum price field size
    private static final int PERCENTAGE_PREF = 5;	//the decimal portion of the total number of digits

    ////Document listener////
    private InputDocumentListener fieldDocumentListener = null;

    ////Form sections////
    /* This form is made up of 2 sections.
     * The form is laid out as below:
     * -------------------------------------------------------------------------------------------------
     * |                                     Header Panel				     |
     * -------------------------------------------------------------------------------------------------
     *                                     Computation comp
     * -------------------------------------------------------------------------------------------------
     *                                     Button Panel                                                |
     * Overall layout: GridBagLayout
     */
    private FormFieldPanel compPanel = null;
    private FormFieldPanel btnsPanel = null;

    ////Components for the information header////
    private FormStrongLabel header = null;

    ////Components for the computation comp////
    private FormStrongLabel fullPriceLabel = null;
    private FormStrongLabel percentDiscountLabel = null;
    private FormStrongLabel discountedPriceLabel = null;

    //components to show the calculated results
    private FlashLabel discountedPrice = null;
    /**
     * Shows the discount itself, negated and wrapped in parentheses, in the row under the
     * discounted price.
     */
    private FlashLabel discountedAmount;
    
        //input fields
    private FormNumericInput fullPriceInput = null;
    private FormNumericInput percentDiscountInput = null;

    ////Components for the buttons////
    private FormButton okBtn = null;

    /**
     * The three build methods must run before the layout code below, because it adds the header,
     * compPanel and btnsPanel they create. These go into three consecutive rows.
     */
    public SaleDiscountCalculatorPanel() {
        super(new GridBagLayout());

        JeylaStudio.getLogger().info("Building discount calculator dialog.");

        this.setBorder(new EmptyBorder(DIALOG_PADDING,DIALOG_PADDING,DIALOG_PADDING_BOTTOM,DIALOG_PADDING));
        // Kept non-opaque so that super.paintComponent does not fill a background over the rounded
        // frame drawn in paintComponent.
        this.setOpaque(false);
        this.setFocusable(false);

        this.buildHeader();
        this.buildPanelContent();
        this.buildButton();

        //add the header panel
        GBLHelper helper=new GBLHelper(1);
        helper.setCellWidthRemainder();
        helper.setCellAnchorCenter();
        helper.setCellInset(new Insets(Unit.get(10),Unit.get(5),Unit.get(10),Unit.get(5)));
        this.add(header,helper);
        helper.advanceRow();
        helper.setCellFillHorizontal();
        // Only the computation row is given vertical and horizontal weight, so it absorbs any
        // extra space in the dialog.
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();
        this.add(compPanel,helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0),Unit.get(5),Unit.get(5),Unit.get(5)));
        this.add(btnsPanel,helper);
    }

    /**
     * Creates the centred, bold title label, six scaled units larger than the generic font size,
     * with its text from the resource bundle.
     */
    private void buildHeader() {
        header	= new FormStrongLabel();
        header.setFont(new Font("SansSerif",Font.BOLD,Config.GENERIC_FONT_SIZE+Unit.get(6)));
        header.setText(JeylaStudio.getResourceBundle().getString("sale.discountCalculator.heading"));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(Unit.get(5),Unit.get(5),Unit.get(5),Unit.get(5)));
        header.setFocusable(false);
        header.setIconTextGap(Unit.get(0));
        header.setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Builds the computation section as a two-column grid. Each row puts a label anchored at the
     * line end against a value anchored at the line start, so labels and values meet at the column
     * boundary.
     */
    private void buildPanelContent() {
        //create the comp panel
        compPanel=new FormFieldPanel(new GridBagLayout());
        compPanel.setBorder(new RoundedBorder(SECTION_COLOUR,SECTION_STROKE,SECTION_PADDING,SECTION_INSET,SECTION_CORNER,null));

        //the full price input
        fullPriceLabel=new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.discountCalculator.fullPrice"));
        fullPriceInput= new FormNumericInput(
                PRICE_PREF,
                PRICE_SIZE,
                JeylaStudio.getResourceBundle().getString("sale.label.discountCalculator.popup.fullPriceMessage"),
                this,
                -1,
                1);
        fullPriceInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        fullPriceInput.setPopUpDirection(1);
        // Both inputs get the same listener instance, so an edit in either one recomputes both
        // result labels.
        fullPriceInput.setDocumentListener(getInputDocumentListener());
        
        try {
            // Starts at zero so getInput has a number to return when a recomputation runs. A
            // ParseException is only logged, and construction carries on.
            fullPriceInput.setInput(new BigDecimal(0));
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to initialise full price amount:{0}", ex.getMessage());
        }

        //the percentage discount input
        percentDiscountLabel=new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.discountCalculator.percentDiscount"));
        // Built like the price input but with its own digit and size settings. Its value is later
        // used directly as a multiplier of the price, not divided by 100.
        percentDiscountInput= new FormNumericInput(
                PERCENTAGE_PREF,
                3,
                JeylaStudio.getResourceBundle().getString("sale.label.discountCalculator.popup.percentDiscountMessage"),
                this, 
                4,
                2);
        percentDiscountInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        percentDiscountInput.setPopUpDirection(1);
        percentDiscountInput.setDocumentListener(getInputDocumentListener());
        
        try {
            percentDiscountInput.setInput(new BigDecimal(0));
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to initialise discount percent amount:{0}", ex.getMessage());
        }

        //the discounted amount
        discountedPriceLabel=new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.discountCalculator.discountedPrice"));
        
        //discounted amount and the displaying labels
        discountedPrice=new FlashLabel(NumberFormat.getCurrencyInstance().format(0));
        discountedPrice.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),Unit.get(1),Unit.get(1),Unit.get(1)));
        discountedPrice.setFont(new Font("SansSerif",Font.BOLD,Config.GENERIC_FONT_SIZE));
        discountedPrice.setForeground(Config.GENERIC_FONT_COLOUR);
        discountedPrice.setFocusable(false);
        
        // Like discountedPrice, this starts as zero formatted in the default locale's currency
        // style, matching the zero inputs. It is shown in plain grey, unlike the bold discounted
        // price.
        discountedAmount=new FlashLabel(NumberFormat.getCurrencyInstance().format(0));
        discountedAmount.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),Unit.get(1),Unit.get(1),Unit.get(1)));
        discountedAmount.setFont(new Font("SansSerif",Font.PLAIN,Config.GENERIC_FONT_SIZE));
        discountedAmount.setForeground(Color.GRAY);
        discountedAmount.setFocusable(false);
        
        //add the components to the comp panel
        GBLHelper helper=new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(20),Unit.get(20),Unit.get(0),Unit.get(0)));
        helper.setCellAnchorLineEnd();
        compPanel.add(fullPriceLabel,helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(20),Unit.get(15),Unit.get(0),Unit.get(20)));
        helper.setCellAnchorLineStart();
        compPanel.add(fullPriceInput,helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(20),Unit.get(20),Unit.get(0),Unit.get(0)));
        helper.setCellAnchorLineEnd();
        compPanel.add(percentDiscountLabel,helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(20),Unit.get(15),Unit.get(0),Unit.get(20)));
        helper.setCellAnchorLineStart();
        compPanel.add(percentDiscountInput,helper);
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        helper.setCellInset(new Insets(Unit.get(20),Unit.get(20),Unit.get(0),Unit.get(0)));
        compPanel.add(discountedPriceLabel,helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(20),Unit.get(15),Unit.get(0),Unit.get(20)));
        helper.setCellAnchorLineStart();
        compPanel.add(discountedPrice,helper);
        
        //discount amount is just below the discount price and right aligns to the discount price
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        helper.setCellInset(new Insets(Unit.get(15),Unit.get(20),Unit.get(20),Unit.get(0)));
        // Placeholder in the label column, so that discountedAmount lands in the value column of
        // its own row, right under discountedPrice.
        compPanel.add(Box.createHorizontalStrut(1),helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(15),Unit.get(15),Unit.get(20),Unit.get(20)));
        helper.setCellAnchorLineStart();
        compPanel.add(discountedAmount,helper);
    }

    /**
     * Creates the OK button with its click and key handlers and wraps it in a rounded section that
     * centres it with a flow layout.
     */
    private void buildButton() {
        //ok button
        okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.alertNoteDialog.button.ok"));
        okBtn.setFocusable(true);
        okBtn.addActionListener(new okBtnActionListener());
        okBtn.addKeyListener(new KeyAdapter() {

            @SuppressWarnings("empty-statement")
            @Override
            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();
                switch (keyCode) {
                    // 27 is the Escape key code, so Escape pressed while the button has focus
                    // takes the same close path as a click. There is no other case, so every other
                    // key is ignored.
                    case 27:
                        forceClickOkBtn();

                }
            }
        });

        //the button panel
        btnsPanel=new FormFieldPanel(new FlowLayout(FlowLayout.CENTER,Unit.get(5),Unit.get(10)));
        btnsPanel.setBorder(new RoundedBorder(SECTION_COLOUR,SECTION_STROKE,SECTION_PADDING,SECTION_INSET,SECTION_CORNER,null));
        btnsPanel.add(okBtn);
    }

    /**
     * doClick fires the registered okBtnActionListener just as a mouse click would, so outside
     * callers and the Escape key share one close path.
     */
    public void forceClickOkBtn() {
        okBtn.doClick();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy of the graphics so the anti-aliasing hint, paint and thick stroke do not
        // leak into the painting done through the original g.
        Graphics2D g2=(Graphics2D)g.create();

        //enable anti-aliasing
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        //get the current bound
        int width=this.getParent().getWidth();
        int height=this.getParent().getHeight();

        //fill the dialog background
        LinearGradientPaint bg = new LinearGradientPaint(0, 0, 0, this.getHeight(),
                new float[]{0.8f, 0.9f, 0.99f},
                new Color[]{Config.GENERIC_BACKGROUND_COLOUR, Color.WHITE, Config.GENERIC_BACKGROUND_COLOUR});
        // Gradient stops sit at 0.8, 0.9 and 0.99 of the panel's height. Everything above 80%
        // stays the background colour, then it fades to white at 90% and back again by 99%, giving
        // a light band near the bottom.
        g2.setPaint(bg);
        // The frame is sized from the parent's bounds and inset by half the padding on every side.
        // With a padding of 30 and a parent 400 wide, it spans x from 15 to 385. Integer division
        // makes a padding of 25 inset by 12.
        g2.fillRoundRect(DIALOG_PADDING/2, DIALOG_PADDING/2, width-(DIALOG_PADDING/2)*2, height-(DIALOG_PADDING/2)*2,DIALOG_ARC,DIALOG_ARC);

        //draw the border line
        g2.setStroke(new BasicStroke(Unit.get(3.0f)));
        g2.setColor(new Color(185,185,185));
        g2.drawRoundRect(DIALOG_PADDING/2, DIALOG_PADDING/2, width-(DIALOG_PADDING/2)*2, height-(DIALOG_PADDING/2)*2,DIALOG_ARC,DIALOG_ARC);

        // Disposes only the copy. The original g then goes to super.paintComponent, which adds no
        // background fill over the frame because the panel is not opaque.
        g2.dispose();

        //repaint components
        super.paintComponent(g);
    }

    /**
     * Empties the two sections first and then the panel itself. The OK handler calls it just
     * before the dialog is disposed.
     */
    public void cleanUp() {
        //remove form fields
        compPanel.removeAll();
        btnsPanel.removeAll();

        //remove form
        this.removeAll();
    }

    /**************************
     * Form button listeners  *
     **************************/
    private class okBtnActionListener implements ActionListener {

        public okBtnActionListener() {
        }

        /**
         * Acts only when the button sits inside a JDialog; otherwise the click does nothing. The
         * cast requires the main frame's glass pane to be a MainGlassPane. The glass pane is
         * hidden and the panel emptied before the dialog is disposed.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            //hide the dim pane
            Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
            if (topContainer instanceof JDialog) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                //clean up everything on the form component
                cleanUp();

                //dispose of the dialog
                ((JDialog) topContainer).dispose();
            }
        }
    }
    
    /**
     * Lazily creates the listener on first call and returns that same instance afterwards, so both
     * inputs share it.
     */
    private InputDocumentListener getInputDocumentListener(){
	    if (fieldDocumentListener==null)fieldDocumentListener=new InputDocumentListener();
	    return fieldDocumentListener;
	}
    
    /**
     * Treats inserts, removals and attribute changes alike. Each one recomputes both results from
     * the current values of the two inputs.
     */
    private class InputDocumentListener implements DocumentListener{
	    @Override
	    public void insertUpdate(DocumentEvent e){
		processFieldChange();
	    }
	    
	    @Override
	    public void removeUpdate(DocumentEvent e){
		processFieldChange();
	    }

	    @Override
	    public void changedUpdate(DocumentEvent e){
		processFieldChange();
	    }

	    private void processFieldChange(){
		// Skips recomputation until the inputs and the result label exist, so any document event
		// that arrives while the form is still being built is ignored.
		if (fullPriceInput!=null && percentDiscountInput!=null && discountedPrice!=null){
                    // The input goes through a double, and new BigDecimal(double) keeps that
                    // double's exact binary value. It is then rounded half-up to the field's
                    // fraction size, so 19.99 comes back as exactly 19.99 at scale 2.
                    BigDecimal initialPrice=new BigDecimal(((Number)fullPriceInput.getInput()).doubleValue()).setScale(fullPriceInput.getFractionSize(), RoundingMode.HALF_UP);
                    // The percent is rounded half-up to six decimal places and used as a plain
                    // fraction of the price.
                    BigDecimal percent=new BigDecimal(((Number)percentDiscountInput.getInput()).doubleValue()).setScale(6, RoundingMode.HALF_UP);
		    // The discounted price is the price minus price times percent. For example, a price of
		    // 100.00 with a percent value of 0.25 gives 75.00.
		    discountedPrice.setText(NumberFormat.getCurrencyInstance().format(initialPrice.subtract(initialPrice.multiply(percent))));
                    // Shows the discount as a negative currency amount inside parentheses. The
                    // same example yields the formatted form of -25.00 in brackets.
                    discountedAmount.setText("("+NumberFormat.getCurrencyInstance().format(initialPrice.multiply(percent).negate())+")");
		}
	    }
	}
}
