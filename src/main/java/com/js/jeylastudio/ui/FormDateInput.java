/*
 * A date field that pairs an optional bold label with a read-only date chooser whose popup is a
 * Monday-first, single-selection calendar. The calendar view and the chooser are built together
 * and linked with setCalendarView. Callers read the date from the calendar view's selection.
 * Setters update both the calendar view and the chooser. Mouse clicks and Enter or Space on the
 * editor toggle the popup, and arrow keys move the chooser's date by one day. A finished calendar
 * selection sends focus back to the field.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.calendar.BasicCalendarHeaderX;
import com.js.jeylastudio.ui.calendar.BasicCalendarUI;
import com.js.jeylastudio.ui.calendar.BasicDateChooserUI;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.ui.calendar.JXDateChooser;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SortedSet;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.calendar.DateSelectionModel;
import org.jdesktop.swingx.event.DateSelectionEvent;
import org.jdesktop.swingx.event.DateSelectionListener;

public class FormDateInput extends FormFieldPanel {

	/**
	 * Two points larger than the generic form font, so the popup calendar reads bigger than the
	 * field text.
	 */
	private int CALENDAR_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;
	
	private String dateLabel = null;

	private FormStrongLabel dateChooserLabel = null;
	
	private JXDateChooser dateChooser = null;
	
	private JXCalendar calendarView = null;
	
	public FormDateInput(String dateLabel) {
		
		// Set field layout
		if(dateLabel != null) {
			// With a label, the gap separates label and chooser; without one the chooser sits
			// flush.
			this.setLayout(new FlowLayout(FlowLayout.CENTER, Config.GENERIC_FIELD_INPUT_TEXT_GAP, 0));
		}
		else {
			this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));	
		}
		
		// Set label
		this.dateLabel = dateLabel;
		
		// Build components
		buildDateInput();
		
		// Add components
		if(this.dateLabel != null) {
			this.add(dateChooserLabel);
		}
		this.add(dateChooser);
	}
	
	private void buildDateInput() {
		
		// Set chooser label
		if(this.dateLabel != null) {
			dateChooserLabel = new FormStrongLabel(this.dateLabel);
		}
	
		// Calendar view
		UIManager.put("CalendarUI", "com.js.jeylastudio.ui.calendar.BasicCalendarUI");
		// The UIManager entry must be set before this constructor runs, so the calendar gets
		// BasicCalendarUI; the casts below that reach the header's arrow buttons depend on it.
		calendarView = new JXCalendar();
		calendarView.setFirstDayOfWeek(Calendar.MONDAY);
		calendarView.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, CALENDAR_FONT_SIZE));
		calendarView.setSelectionBackground(Config.GENERIC_LIST_SELECTION_COLOUR);
		calendarView.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
		calendarView.setSelectionForeground(Color.WHITE);
		calendarView.setForeground(Config.GENERIC_FONT_COLOUR);
		((BasicCalendarUI)calendarView.getUI()).getCalendarHeader().getHeaderComponent().prevButton.setIcon(
				new FormArrowIcon(7, Unit.get(20), Color.DARK_GRAY, 
				((BasicCalendarUI)calendarView.getUI()).getCalendarHeader().getHeaderComponent().prevButton));
		((BasicCalendarUI)calendarView.getUI()).getCalendarHeader().getHeaderComponent().nextButton.setIcon(
				new FormArrowIcon(3, Unit.get(20), Color.DARK_GRAY, 
				((BasicCalendarUI)calendarView.getUI()).getCalendarHeader().getHeaderComponent().nextButton));
		
		// Date chooser
		UIManager.put("DateChooserUI", "com.js.jeylastudio.ui.calendar.BasicDateChooserUI");
		// As with the calendar, the DateChooserUI entry must be in place first; every cast to
		// BasicDateChooserUI in this class relies on it.
		dateChooser = new JXDateChooser();
	    // LONG style is the default; setDateFormat replaces it.
	    dateChooser.setFormats(DateFormat.getDateInstance(DateFormat.LONG));
	    dateChooser.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
	    // The editor text can't be typed into, so a date only changes through the popup, the arrow
	    // keys or the setters here.
	    dateChooser.setEditable(false);
	    dateChooser.setCalendarView(calendarView);
	    
	 // Date chooser mouse listener
	    dateChooser.getEditor().addMouseListener(new DateChooserMouseListener());
	    
		// Date chooser key listener
	    dateChooser.getEditor().addKeyListener(new DateChooserKeyListener());
	    
	    // Scroll to field focus listener
		dateChooser.getEditor().addFocusListener(new ScrollToFieldFocusListener());
		
	 // Date chooser date selection listener
	    calendarView.getDateSelectionModel().addDateSelectionListener(new DateChooserDateSelectionListener());
	}
	
	/**
	 * Writes the same "today" value to the calendar selection and to the chooser so the two stay
	 * in step.
	 */
	public void setToday() {
	    calendarView.setSelectionDate(calendarView.getToday());
	    dateChooser.setDate(calendarView.getToday());
	    dateChooser.revalidate();
	}
	
	/**
	 * Reads the calendar view's selection, not the chooser's date; it is null when nothing is
	 * selected.
	 */
	public Date getSelectedDate() {
		return calendarView.getSelectionDate();
	}
	
	public String getLabel() {
		return this.dateLabel;
	}
	
	public void setSelectedDate(Date date) {
		calendarView.setSelectionDate(date);
	    dateChooser.setDate(date);
	    dateChooser.revalidate();
	}
	
	/**
	 * With no selection it first selects today, so rolling starts from today. Calendar.add keeps
	 * later fields valid: rolling 31 January by one MONTH gives the last day of February.
	 */
	public void rollDate(int field, int amount) {
		Calendar calDate = Calendar.getInstance();
		if(calendarView.getSelectionDate() == null) {
			this.setToday();
		}
		calDate.setTime(calendarView.getSelectionDate());
		calDate.add(field, amount);
		calendarView.setSelectionDate(calDate.getTime());
		// Commits the new selection on the calendar view, unlike setSelectedDate, which sets the
		// chooser's date directly.
		calendarView.commitSelection();
	}
	
	public void setLowerBound(Date lowerBoundDate) {
		calendarView.setLowerBound(lowerBoundDate);
	}
	
	/**
	 * dateFormat is a DateFormat style constant such as SHORT, MEDIUM, LONG or FULL.
	 */
	public void setDateFormat(int dateFormat) {
		dateChooser.setFormats(DateFormat
				.getDateInstance(dateFormat));
	}
	
	@Override
	public boolean requestFocusInWindow() {
		// Focus goes through the chooser UI rather than this panel, which is itself just a
		// container.
		return ((BasicDateChooserUI)dateChooser.getUI()).requestFocusInWindow();
	}
	
    private class DateChooserMouseListener extends MouseAdapter {
    	
        @Override
        public void mouseClicked(MouseEvent e) {
            // Toggles only while the calendar view is enabled, so a disabled field never opens its
            // popup.
            if (dateChooser.getCalendarView().isEnabled()) {
            	((BasicDateChooserUI)dateChooser.getUI()).toggleShowPopup();
            }
        }
    }
    
    private class DateChooserKeyListener extends KeyAdapter {
    	@Override
    	public void keyPressed(KeyEvent e) {
    	    // Enter and Space both toggle the popup, open or closed.
    	    if(e.getKeyCode() == KeyEvent.VK_ENTER){
    	    	((BasicDateChooserUI)dateChooser.getUI()).toggleShowPopup();
    	    }
    	    if(e.getKeyCode() == KeyEvent.VK_SPACE){
    	    	((BasicDateChooserUI)dateChooser.getUI()).toggleShowPopup();
    	    }
    	    
    	    // Arrow keys act only when a date is already set. LEFT and DOWN subtract one day;
    	    // RIGHT and UP add one. For example, LEFT on 1 March gives the last day of February.
    	    if(dateChooser.getDate() != null) {
	    	    if(e.getKeyCode() == KeyEvent.VK_LEFT) {
	    			Calendar currentCalDate = Calendar.getInstance();
				    currentCalDate.setTime(dateChooser.getDate());
				    currentCalDate.add(Calendar.DATE, -1);
				    dateChooser.setDate(currentCalDate.getTime());
	    	    }
	    	    if(e.getKeyCode() == KeyEvent.VK_RIGHT) {
	    			Calendar currentCalDate = Calendar.getInstance();
				    currentCalDate.setTime(dateChooser.getDate());
				    currentCalDate.add(Calendar.DATE, 1);
				    dateChooser.setDate(currentCalDate.getTime());
	    	    }
	    	    if(e.getKeyCode() == KeyEvent.VK_UP) {
	    			Calendar currentCalDate = Calendar.getInstance();
				    currentCalDate.setTime(dateChooser.getDate());
				    currentCalDate.add(Calendar.DATE, 1);
				    dateChooser.setDate(currentCalDate.getTime());
	    	    }
	    	    if(e.getKeyCode() == KeyEvent.VK_DOWN) {
	    			Calendar currentCalDate = Calendar.getInstance();
				    currentCalDate.setTime(dateChooser.getDate());
				    currentCalDate.add(Calendar.DATE, -1);
				    dateChooser.setDate(currentCalDate.getTime());
	    	    }
	    	    dateChooser.revalidate();
    	    }
    	}
    }
    
    private class DateChooserDateSelectionListener implements DateSelectionListener {

		@Override
		public void valueChanged(DateSelectionEvent dse) {
		    // Acts only on final events: a DATES_SET that is not mid-adjustment, or the
		    // ADJUSTING_STOPPED that ends one.
		    if (DateSelectionEvent.EventType.DATES_SET.equals(dse.getEventType())
		            && !dse.isAdjusting()) {
		        dateChanged(dse.getSelection());
		    } 
		    else if (DateSelectionEvent.EventType.ADJUSTING_STOPPED.equals(dse.getEventType())
		            && !dse.isAdjusting()) {
		        dateChanged(dse.getSelection());
		    }
		}
		
		private void dateChanged(SortedSet<Date> newDate) {
			// Goes through the overridden requestFocusInWindow, so focus lands back on the
			// chooser's editor after a pick.
			FormDateInput.this.requestFocusInWindow();
		}
    }
    
    /**
     * These three hooks let callers listen to calendar actions, editor key presses and editor text
     * changes without reaching into the chooser.
     */
    public void addGenericCalendarDateActionListener(ActionListener listener) {
    	 dateChooser.getCalendarView().addActionListener(listener);
    }
	
	public void addGenericDateInputKeyListener(KeyAdapter listener) {
		dateChooser.getEditor().addKeyListener(listener);
	}
	
	public void addGenericDateInputDocumentListener(DocumentListener listener) {
		dateChooser.getEditor().getDocument().addDocumentListener(listener);
	}
	
	public void cleanUp() {
		// Removes the label and chooser from this panel.
		this.removeAll();
	}
}
