package com.js.jeylastudio.data;

import com.js.jeylastudio.JeylaStudio;

import java.sql.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This is used to render the time (combobox) in 'hh:mm am/pm' format.
 */
public class TimeComboBoxImp extends Time {

    String midnight = JeylaStudio.getResourceBundle().getString("studiojey.midnight");
    String twelveAm = "12:00 AM";
    /**
     * Create object to represent time.
     * @param time time in milliseconds since January 1, 1970 00:00:00 GMT as
     * per the Time object.
     */
    public TimeComboBoxImp(long time) {
        super(time);
    }
    /**
     * Create object to represent time.
     * @param time the time
     */
    public TimeComboBoxImp (Time time) {
        // Only the time of day is taken from the given Time. The date part, and the milliseconds,
        // come from the current instant.
        super(GregorianCalendar.getInstance().getTimeInMillis());
        // Time.toString gives "hh:mm:ss", so the split yields three parts. For example, "17:05:00"
        // gives hour 17, minute 5 and second 0.
        String[] timeArr = time.toString().split(":");
        GregorianCalendar gc = (GregorianCalendar)GregorianCalendar.getInstance();
        gc.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArr[0]));
        gc.set(Calendar.MINUTE, Integer.parseInt(timeArr[1]));
        gc.set(Calendar.SECOND, Integer.parseInt(timeArr[2]));
        this.setTime(gc.getTimeInMillis());
    }
    @Override
    public String toString() {
        // format example: 5:00 PM
        String newTime = String.format("%tl:%tM %Tp", this, this, this);
        // Midnight formats as "12:00 AM" and is shown as the localised midnight label instead.
        if (newTime.equals(twelveAm)) {
            return midnight;
        } else {
            return newTime;
        }
    }

    /**
     * Two instances are equal when their display text matches, whatever their date or seconds.
     */
    @Override
    public boolean equals(Object i) {
        if (i instanceof TimeComboBoxImp) {
            return toString().equals(i.toString());
        }
        return super.equals(i); 
    }

    @Override
    public int hashCode() {
       // A constant value guarantees that instances which are equal by display text share a hash
       // code.
       return 3;
    }
    
    
}
