package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * The cell renderer class for the <code>JList</code> <code>DailyRoster</code> elements
 * that will be drawn on the screen.
 * 
 * <p>
 * @see <code>javax.swing.JComponent</code>
 * @see <code>javax.swing.JLabel</code>
 * @see <code>javax.swing.JPanel</code>
 */
public class StaffExtraShiftListCellRenderer extends DefaultListCellRenderer {

    /**********************************
     *******METHOD
     **********************************/
    /**
     * Assigns the value and behavior to the cell renderer object
     * to enable proper painting to the <code>JList</code>.
     * 
     * @return Component returns the component to be drawn for every element
     * passed in.
     * 
     */
    @Override
    public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A new component is built for every cell painted, so no state leaks between cells.
        DailyRosterElementComponent c = new DailyRosterElementComponent(1);
        //Set border of the cell
        c.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(6), Unit.get(5)));

        // The model must hold DailyRoster elements; any other type fails the cast.
        if ( list.getModel().getSize() > 0 ) {
            DailyRoster element = (DailyRoster) value;
            // FULL style in the default locale, so the text depends on the machine's locale.
            c.setShiftDate(DateFormat.getDateInstance(DateFormat.FULL).format(element.getStartShift()));
            String startTime;
            String endTime;
            //Leave out the minutes when the time is on the hour
            String minuteVal = String.format("%tM", element.getStartShift());
            // "%tM" is always two digits, "%tl" is the hour 1 to 12 without padding, and "%tp" is
            // lowercase am/pm. For example, 9:00 gives "9am" and 13:05 gives "1:05pm".
            if ( minuteVal.equals("00") ) {

                startTime = String.format("%tl%tp", element.getStartShift(), element.getStartShift());
            } else {

                startTime = String.format("%tl:%tM%tp", element.getStartShift(), element.getStartShift(), element.getStartShift());
            }
            minuteVal = String.format("%tM", element.getEndShift());
            if ( minuteVal.equals("00") ) {

                endTime = String.format("%tl%tp", element.getEndShift(), element.getEndShift());
            } else {

                endTime = String.format("%tl:%tM%tp", element.getEndShift(), element.getEndShift(), element.getEndShift());
            }
            // For example, "9am - 5:30pm".
            c.setShiftTime(startTime + " - " + endTime);
        }

        // Selected cells use light text over the highlight drawn by setDisplay(true).
        if ( isSelected == true ) {
            c.setDisplay(true);
            c.setShiftDateTextColour(Color.WHITE);
            c.setShiftTimeTextColour(Color.LIGHT_GRAY);
        } else {
            c.setDisplay(false);
            c.setShiftDateTextColour(Config.GENERIC_FONT_COLOUR);
            c.setShiftTimeTextColour(Color.GRAY);
        }

        return c;
    }
}
